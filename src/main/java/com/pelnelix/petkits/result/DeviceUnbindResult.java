/*
 * Reads the "ok" field of an unbind response as a string; it is null when missing.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;

/**
 * 设备解绑结果
 */
public class DeviceUnbindResult {
    @SerializedName("ok")
    private String ok;

    public String getOk() {
        return ok;
    }
}
