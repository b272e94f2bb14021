/*
 * The same getter and setter pairs as the device record, kept for the DeviceTemp entity: id, type
 * id, name, serial number, account, password, master flag and DeviceSubType link.
 */
package io.realm;

import com.pelnelix.petkits.bean.DeviceSubType;

public interface DeviceTempRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$typeId();
    public void realmSet$typeId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$serialNo();
    public void realmSet$serialNo(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public Boolean realmGet$isMaster();
    public void realmSet$isMaster(Boolean value);
    public DeviceSubType realmGet$deviceSubType();
    public void realmSet$deviceSubType(DeviceSubType value);
}
