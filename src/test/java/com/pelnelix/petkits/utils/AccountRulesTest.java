/*
 * Checks StringSecurityUtil's rules for account passwords and device passwords, the masking of
 * accounts for display, and SpaceFilter on a real EditText. Robolectric supplies the Android
 * classes, so the filter runs through the same Editable edits as it would in an app.
 */
package com.pelnelix.petkits.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void accountPasswordNeedsLettersAndDigitsOf6To18() {
        // Accepted passwords have 6 to 18 characters and contain both letters and digits; "_" and
        // "." are allowed, as the 18-character second case shows.
        assertTrue(StringSecurityUtil.isSecurityPassword("abc123"));
        assertTrue(StringSecurityUtil.isSecurityPassword("Pass_word.123456_x"));
        assertFalse(StringSecurityUtil.isSecurityPassword("123456"));
        assertFalse(StringSecurityUtil.isSecurityPassword("abcdef"));
        assertFalse(StringSecurityUtil.isSecurityPassword("ab12c"));
        // This case has 19 characters, one more than the limit; a space is refused, and null
        // yields false rather than an exception.
        assertFalse(StringSecurityUtil.isSecurityPassword("abc1234567890123456"));
        assertFalse(StringSecurityUtil.isSecurityPassword("abc 123"));
        assertFalse(StringSecurityUtil.isSecurityPassword(null));
    }

    @Test
    public void devicePasswordTakesTheDefaultAndLettersOrDigits() {
        // The six-digit default is accepted, as is a mix of letters and digits; five digits or a
        // hyphen are refused.
        assertTrue(StringSecurityUtil.isPassword("123456"));
        assertTrue(StringSecurityUtil.isPassword("feeder2024"));
        assertFalse(StringSecurityUtil.isPassword("12345"));
        assertFalse(StringSecurityUtil.isPassword("1234-56"));
    }

    @Test
    public void accountIsMaskedForDisplay() {
        // Phone numbers keep their first 3 and last 4 digits: "13800138000" gives 138, ****, 8000.
        // Emails keep the first two characters of the part before @, then *** and the domain.
        assertEquals("138****8000", StringSecurityUtil.formation("13800138000"));
        assertEquals("jo***@mail.com", StringSecurityUtil.formation("john.doe@mail.com"));
        assertEquals("", StringSecurityUtil.formation(null));
    }

    @Test
    public void spaceFilterDropsSpacesFromTypedText() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new SpaceFilter()});

        // The filter applies to every edit: "ab c 12" is stored as "abc12", the appended space is
        // dropped, and inserting "x y" at index 2 adds "xy", which gives "abxyc12".
        field.setText("ab c 12");
        field.getText().append(" ");
        field.getText().insert(2, "x y");

        assertEquals("abxyc12", field.getText().toString());
    }
}
