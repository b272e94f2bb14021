/*
 * Error response holding a numeric id and a message, read from and written to JSON with Gson. The
 * fields keep the snake_case JSON key names, so Gson maps them without annotations, and fromJson
 * and toJson each create a fresh Gson instance.
 */
package com.pelnelix.petkits.result;

import com.google.gson.Gson;
import com.pelnelix.petkits.api.ApiResult;

/**
 * 错误信息
 */
public class ErrorResult extends ApiResult {
    private int error_id;
    private String error_message;


    public int getErrorId() {
        return error_id;
    }

    public void setErrorId(int error_id) {
        this.error_id = error_id;
    }

    public String getErrorMessage() {
        return error_message;
    }

    public void setErrorMessage(String error_message) {
        this.error_message = error_message;
    }

    public static ErrorResult fromJson(String json) {
        return new Gson().fromJson(json,ErrorResult.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
