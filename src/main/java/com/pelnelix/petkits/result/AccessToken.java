/*
 * Token record from the server, stored through Realm, with Gson mapping the snake_case JSON keys
 * onto camelCase fields via @SerializedName. Plain getters and setters expose the access token,
 * refresh token, user id, expiry and guest flag.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AccessToken extends RealmObject {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("user_id")
    private String userId;
    /**
     * expires_in is kept as the String received; nothing here parses it or turns it into a time.
     */
    @SerializedName("expires_in")
    private String expires;
    @SerializedName("is_guest")
    private boolean isGuest;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean guest) {
        isGuest = guest;
    }
}
