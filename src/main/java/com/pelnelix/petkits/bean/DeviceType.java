/*
 * Describes a top-level device category as a Realm object keyed by id, with a name, an icon URL
 * and a Realm list of its DeviceSubType children. Gson fills it from JSON using the keys icon_uri
 * and device_sub_types. Its getters and setters route through realmGet$/realmSet$ like the other
 * beans.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.DeviceTypeRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class DeviceType extends RealmObject implements Serializable, DeviceTypeRealmProxyInterface {

    @PrimaryKey private String id; // ID
    private String name; // 设备类型名称

    @SerializedName("icon_uri") private String iconUri; // 图标URL
    /**
     * A RealmList lets the children be stored as links to DeviceSubType rows, each keyed by its
     * own id. On an unmanaged instance the list is null until it is set or deserialized.
     */
    @SerializedName("device_sub_types") private RealmList<DeviceSubType> deviceSubTypes; // 子类型列表

    public DeviceType() {
        // Only a Realm proxy subclass injects its object context here. A plain instance skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Property accessors

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getIconUri() {
        return realmGet$iconUri();
    }

    public void setIconUri(String iconUri) {
        realmSet$iconUri(iconUri);
    }

    public RealmList<DeviceSubType> getDeviceSubTypes() {
        return realmGet$deviceSubTypes();
    }

    public void setDeviceSubTypes(RealmList<DeviceSubType> deviceSubTypes) {
        realmSet$deviceSubTypes(deviceSubTypes);
    }

    /**
     * Declared with a raw RealmList to match the proxy interface. The typed getter above returns
     * it as RealmList<DeviceSubType> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$deviceSubTypes() {
        return deviceSubTypes;
    }

    @Override
    public String realmGet$iconUri() {
        return iconUri;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$deviceSubTypes(RealmList deviceSubTypes) {
        this.deviceSubTypes = deviceSubTypes;
    }

    @Override
    public void realmSet$iconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
