/*
 * Adds the "ok" string to the error fields of ErrorResult, so one response type covers both
 * success and failure.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;

/**
 * 发送手机/邮箱验证码结果：失败时带错误信息
 */
public class SignMobileResult extends ErrorResult {
    @SerializedName("ok")
    private String ok;

    public String getOk() {
        return ok;
    }
}
