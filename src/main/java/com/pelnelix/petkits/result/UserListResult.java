/*
 * Gson fills the list of users sharing a device from the response's "users" array; the list stays
 * null when absent.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;
import com.pelnelix.petkits.bean.User;

import java.util.List;

/**
 * 共享设备的用户列表
 */
public class UserListResult {
    @SerializedName("users")
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }
}
