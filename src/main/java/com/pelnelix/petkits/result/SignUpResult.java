/*
 * Reads the new account's id from the response's "id" key; it is null when absent.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;

/**
 * 注册结果
 */
public class SignUpResult {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
