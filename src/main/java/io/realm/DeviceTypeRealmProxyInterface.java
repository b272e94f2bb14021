/*
 * Getter and setter pairs for a device type's id, name and icon URI, plus its RealmList of
 * DeviceSubType entries.
 */
package io.realm;

import com.pelnelix.petkits.bean.DeviceSubType;

public interface DeviceTypeRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$iconUri();
    public void realmSet$iconUri(String value);
    public RealmList<DeviceSubType> realmGet$deviceSubTypes();
    public void realmSet$deviceSubTypes(RealmList<DeviceSubType> value);
}
