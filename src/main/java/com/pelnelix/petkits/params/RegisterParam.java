/*
 * Registration request parameters holding a mobile number and a type_id, both set once through the
 * constructor.
 */
package com.pelnelix.petkits.params;

import com.pelnelix.petkits.api.ApiParams;

/**
 * 注册 参数类
 */

public class RegisterParam extends ApiParams {
    /**
     * 手机号
     */
    private String mobile;

    private String type_id;

    public RegisterParam(String mobile, String type_id) {
        this.mobile = mobile;
        this.type_id = type_id;
    }
}
