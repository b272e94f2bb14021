/*
 * Embedded in a Notice as its data. Gson reads device_name into deviceName and the device object
 * into a DeviceTemp record.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/** 设备消息的数据：设备名称和设备（存为 DeviceTemp，不覆盖设备列表） */
public class NoticeData extends RealmObject {

    @SerializedName("device_name") private String deviceName; // 设备名称
    private DeviceTemp device; // 设备

    public NoticeData() {
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceTemp getDevice() {
        return device;
    }
}
