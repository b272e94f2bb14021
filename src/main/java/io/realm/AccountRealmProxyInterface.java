/*
 * Getter and setter pairs for an account record's stored fields (account, password, grant type,
 * open id, open token and salt), through which Realm reads and writes them.
 */
package io.realm;

public interface AccountRealmProxyInterface {
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public String realmGet$grantType();
    public void realmSet$grantType(String value);
    public String realmGet$openId();
    public void realmSet$openId(String value);
    public String realmGet$openToken();
    public void realmSet$openToken(String value);
    public String realmGet$salt();
    public void realmSet$salt(String value);
}
