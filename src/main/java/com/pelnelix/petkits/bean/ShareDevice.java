/*
 * Holds the two values a shared device's QR code carries, copied from a Device at construction,
 * and writes them out as JSON under the keys device_id and serial_no.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** 分享的设备（二维码内容） */
public class ShareDevice implements Serializable {

    @SerializedName("device_id") private String deviceId; // 设备ID
    @SerializedName("serial_no") private String serialNo; // 序列号

    public ShareDevice(Device device) {
        this.deviceId = device.getId();
        this.serialNo = device.getSerialNo();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Gson writes each field under its SerializedName key; with Gson's default settings a null
     * field is left out of the text.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
