/*
 * Reads the account's salt from the response's "salt" key; it is null when absent.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;

/**
 * 获取账号的盐
 */
public class SaltResult {
    @SerializedName("salt")
    private String salt;

    public String getSalt() {
        return salt;
    }
}
