/*
 * Getter and setter pairs for a device subtype's stored id, parent id, name and icon URI.
 */
package io.realm;

public interface DeviceSubTypeRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$parentId();
    public void realmSet$parentId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$iconUri();
    public void realmSet$iconUri(String value);
}
