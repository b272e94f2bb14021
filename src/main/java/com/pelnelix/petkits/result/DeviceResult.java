/*
 * Gson fills the device list from the response's "devices" array; the list stays null when that
 * key is absent.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;
import com.pelnelix.petkits.bean.Device;

import java.util.List;

/**
 * 设备列表
 */
public class DeviceResult {
    @SerializedName("devices")
    private List<Device> devices;

    public List<Device> getDevices() {
        return devices;
    }
}
