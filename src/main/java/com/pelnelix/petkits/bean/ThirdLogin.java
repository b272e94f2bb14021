/*
 * Carries the result of a third-party sign-in: openId, token, platform name, nickname, avatar URL
 * and gender. Fields are filled through setters after the no-argument constructor and read back
 * through getters. Being Serializable, it can travel in an Intent or a Bundle.
 */
package com.pelnelix.petkits.bean;

import java.io.Serializable;

/** 第三方登录授权信息 */
public class ThirdLogin implements Serializable {

    private String userId; // 第三方openId
    private String token; // 第三方token
    private String grantType; // 平台名称
    private String userName; // 昵称
    private String userIcon; // 头像URL
    private String gender; // 性别

    /**
     * Every field starts null until its setter runs.
     */
    public ThirdLogin() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
