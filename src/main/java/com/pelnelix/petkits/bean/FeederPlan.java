/*
 * Holds one feeding-plan entry for Gson: the device id, the entry id, a portion count, music and
 * on flags, and a run time in epoch seconds. It can be built from AutoFeedData or from JSON. The
 * run time is turned into a local hour and minute for display.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.fenmedex.sdk.device.AutoFeedData;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class FeederPlan implements Serializable {

    /**
     * These annotations set the JSON keys "device_id", "enable_music" and "is_on"; the other
     * fields keep their own names.
     */
    @SerializedName("device_id")
    private String deviceId;

    private Integer id;

    private Integer copies;

    @SerializedName("enable_music")
    private boolean music;

    @SerializedName("is_on")
    private boolean enable;

    /**
     * Seconds since the epoch: the AutoFeedData constructor divides milliseconds by 1000, and
     * getHour and getMinute multiply back.
     */
    private long runtime;

    public FeederPlan() {
    }

    public FeederPlan(AutoFeedData autoFeedData) {
        this.copies = autoFeedData.getCount();
        this.music = autoFeedData.isAudioEnabled();
        this.enable = autoFeedData.isEnabled();
        this.runtime = autoFeedData.getCalendar().getTimeInMillis() / 1000;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The GMT zone gets the device's zone offset plus the DST offset in force now, not at runtime.
     * Example: offset +1h with DST active now gives +2h, so runtime 0 yields hour 2.
     */
    public int getHour() {
        Calendar calendar = Calendar.getInstance();
        int raw = calendar.get(Calendar.ZONE_OFFSET);
        int dst = calendar.get(Calendar.DST_OFFSET);
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        timeZone.setRawOffset(raw + dst);

        // The time is set before the zone so that the hour field is recomputed for the adjusted
        // offset.
        calendar.setTimeInMillis(runtime * 1000);
        calendar.setTimeZone(timeZone);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Uses the same offset rule as getHour, so both always agree on one shifted instant.
     */
    public int getMinute() {
        Calendar calendar = Calendar.getInstance();
        int raw = calendar.get(Calendar.ZONE_OFFSET);
        int dst = calendar.get(Calendar.DST_OFFSET);
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        timeZone.setRawOffset(raw + dst);

        calendar.setTimeInMillis(runtime * 1000);
        calendar.setTimeZone(timeZone);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * The "00" pattern pads each part to two digits; hour 7 and minute 5 give "07:05".
     */
    public String getTime() {
        int hour = getHour();
        int minute = getMinute();
        DecimalFormat formatter = new DecimalFormat("00");
        return (formatter.format(hour)
                + ":"
                + formatter.format(minute));
    }

    public long getRuntime() {
        return runtime;
    }

    public void setRuntime(long runtime) {
        this.runtime = runtime;
    }

    public Integer getCopies() {
        return copies;
    }

    public void setCopies(Integer copies) {
        this.copies = copies;
    }

    public boolean isMusicOn() {
        return music;
    }

    public void setMusic(boolean music) {
        this.music = music;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Gson leaves out null id, copies or deviceId by default, while the primitive booleans and
     * runtime are always written.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Missing keys leave the booleans false, runtime 0 and the objects null.
     */
    public static FeederPlan fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, FeederPlan.class);
    }
}
