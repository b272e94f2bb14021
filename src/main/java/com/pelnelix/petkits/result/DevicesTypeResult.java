/*
 * Holds the device_types list, which getDeviceTypes returns as stored, or null if unset.
 */
package com.pelnelix.petkits.result;

import com.pelnelix.petkits.bean.DeviceType;

import java.util.List;

public class DevicesTypeResult {
    private List<DeviceType> device_types;

    public List<DeviceType> getDeviceTypes() {
        return device_types;
    }
}
