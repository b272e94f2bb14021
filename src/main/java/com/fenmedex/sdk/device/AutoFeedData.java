/*
 * Value object for one automatic feeding entry: a Calendar time, an enabled flag, a count and an
 * audio flag, with getters but no setters. equals and hashCode use the same four fields, so
 * instances can serve as set members or map keys as long as the shared Calendar is left unchanged.
 */
package com.fenmedex.sdk.device;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class AutoFeedData {
    private Calendar calendar;
    private boolean enabled;
    private int count;

    private boolean audioEnabled;

    public AutoFeedData() {
        // The default entry sits at epoch millisecond 0 in the default time zone, disabled, with
        // count 0 and audio off.
        this.calendar = Calendar.getInstance();
        this.calendar.setTimeInMillis(0);
        this.enabled = false;
        this.count = 0;
        this.audioEnabled = false;
    }

    public AutoFeedData(Calendar calendar, boolean enabled, int count, boolean audioEnabled) {
        // Keeps the caller's Calendar reference itself, so later changes to that Calendar change
        // this entry, its equality and its hash.
        this.calendar = calendar;
        this.enabled = enabled;
        this.count = count;

        this.audioEnabled = audioEnabled;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    @Override
    public String toString() {
        // Shows only the time of day in the default locale's time format; the date part of
        // calendar is dropped.
        return String.format(Locale.getDefault(), "time:%s, enabled:%s,count:%d,audio:%s", SimpleDateFormat.getTimeInstance().format(calendar.getTime()), enabled, count, audioEnabled);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof AutoFeedData)) {
            return false;
        }

        AutoFeedData other = (AutoFeedData) that;

        if (this.enabled != other.isEnabled()) {
            return false;
        }

        if (this.count != other.getCount()) {
            return false;
        }

        if (this.audioEnabled != other.isAudioEnabled()) {
            return false;
        }

        // Calendar.equals also compares settings such as the time zone, so the same instant held
        // in two zones counts as unequal.
        if (!this.calendar.equals(other.getCalendar())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(calendar, enabled, count, audioEnabled);
    }
}
