/*
 * Pins the text formats of DateUtils in both directions, and MD5Util's encoding. Formatting takes
 * a DateStyle or a raw pattern. Parsing either takes a style and rejects text that does not fit
 * it, or detects the style from the text itself.
 */
package com.pelnelix.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryUtilsTest {

    /**
     * Local midnight of a fixed day, the exact value each parse must give, so parsed dates must
     * carry no time of day.
     */
    private static final Date BIRTHDAY = new GregorianCalendar(2019, Calendar.MARCH, 7).getTime();

    @Test
    public void datesAreWrittenInTheirStyle() {
        Date time = new GregorianCalendar(2020, Calendar.FEBRUARY, 10, 9, 5, 30).getTime();

        assertEquals("20190307", DateUtils.dateToString(BIRTHDAY, DateStyle.YYYYMMDD));
        assertEquals("2019年03月07日", DateUtils.dateToString(BIRTHDAY, DateStyle.YYYY_MM_DD_CN));
        assertEquals("09:05", DateUtils.dateToString(time, DateStyle.HH_MM));
        assertEquals("2020年02月10日 09:05:30", DateUtils.dateToString(time, DateStyle.YYYY_MM_DD_HH_MM_SS_CN));
        // A raw pattern works too; SSS adds milliseconds, zero here because the calendar was built
        // without any.
        assertEquals("20200210090530000", DateUtils.dateToString(time, "yyyyMMddHHmmssSSS"));
        assertNull(DateUtils.dateToString(null, DateStyle.YYYYMMDD));
    }

    @Test
    public void datesAreReadInTheirStyleOrByDetection() {
        assertEquals(BIRTHDAY, DateUtils.stringToDate("20190307", DateStyle.YYYYMMDD));
        assertNull(DateUtils.stringToDate("2019-03-07", DateStyle.YYYYMMDD));
        // A month of 13 must give null, so the parse is expected not to roll the date over.
        assertNull(DateUtils.stringToDate("20191307", DateStyle.YYYYMMDD));

        assertEquals(BIRTHDAY, DateUtils.stringToDate("20190307"));
        assertEquals(BIRTHDAY, DateUtils.stringToDate("2019-03-07"));
        assertEquals(BIRTHDAY, DateUtils.stringToDate("2019年03月07日"));
        // Text that matches no known style gives null rather than an exception.
        assertNull(DateUtils.stringToDate("7 March"));
        assertNull(DateUtils.stringToDate(null));
    }

    @Test
    public void md5IsLowerCaseHexOfUtf8() {
        // Each expected digest is 32 lower-case hex digits.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.MD5Encode("123456"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.MD5Encode("abc"));
    }
}
