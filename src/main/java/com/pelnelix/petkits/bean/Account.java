/*
 * Holds one account's login credentials as a Realm object: the account (phone number or email),
 * password and salt, plus the grant type and third-party openId and token for social logins. Every
 * public getter and setter except those for osType calls the matching realmGet$/realmSet$ method
 * instead of touching the field, so a Realm proxy subclass that overrides those methods can serve
 * managed copies. osType is read and written directly.
 */
package com.pelnelix.petkits.bean;

import io.realm.AccountRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.internal.RealmObjectProxy;

public class Account extends RealmObject implements AccountRealmProxyInterface {

    // Fields
    private String account; // 手机号、邮箱账号
    private String password; // 密码

    private String grantType; // 认证类型
    private String openId; // 第三方openId
    private String openToken; // 第三方token
    @Ignore
    private String osType = "1"; // 操作系统类型

    private String salt; // 盐

    public Account() {
        // Only a Realm proxy subclass passes this check and injects its object context here. A
        // plain instance built with new skips the call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Property accessors

    public String getAccount() {
        return realmGet$account();
    }

    public void setAccount(String account) {
        realmSet$account(account);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public String getOpenId() {
        return realmGet$openId();
    }

    public void setOpenId(String openId) {
        realmSet$openId(openId);
    }

    public String getOpenToken() {
        return realmGet$openToken();
    }

    public void setOpenToken(String openToken) {
        realmSet$openToken(openToken);
    }

    /**
     * Reads the field directly because osType, being ignored by Realm, has no realmGet$/realmSet$
     * pair.
     */
    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getGrantType() {
        return realmGet$grantType();
    }

    public void setGrantType(String grantType) {
        realmSet$grantType(grantType);
    }

    public String getSalt() {
        return realmGet$salt();
    }

    public void setSalt(String salt) {
        realmSet$salt(salt);
    }

    /**
     * These accessor pairs are the plain-field storage that the public getters and setters above
     * call. On an unmanaged instance they simply read and write the fields.
     */
    @Override
    public String realmGet$account() {
        return account;
    }

    @Override
    public String realmGet$grantType() {
        return grantType;
    }

    @Override
    public String realmGet$openId() {
        return openId;
    }

    @Override
    public String realmGet$openToken() {
        return openToken;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public String realmGet$salt() {
        return salt;
    }

    @Override
    public void realmSet$account(String account) {
        this.account = account;
    }

    @Override
    public void realmSet$grantType(String grantType) {
        this.grantType = grantType;
    }

    @Override
    public void realmSet$openId(String openId) {
        this.openId = openId;
    }

    @Override
    public void realmSet$openToken(String openToken) {
        this.openToken = openToken;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$salt(String salt) {
        this.salt = salt;
    }
}
