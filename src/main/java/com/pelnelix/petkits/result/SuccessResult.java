/*
 * Reads the "ok" string of a response; it stays null when the key is absent.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;

/**
 * 操作成功结果
 */
public class SuccessResult {
    @SerializedName("ok")
    private String ok;

    public String getOk() {
        return ok;
    }
}
