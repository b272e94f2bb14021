/*
 * Gson fills avatar from the response's "avatar_uri" key; the field's name differs from the key.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;

/**
 * 更新头像结果
 */
public class UpdateAvatarResult {
    @SerializedName("avatar_uri")
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
