/*
 * Stores a device sub-type as a Realm object keyed by its type id, with a parent type id, a name
 * and an icon URL. It identifies which known model it is by comparing that id with four fixed
 * type-id constants. Device and DeviceTemp call these is* checks through their linked sub-type, so
 * this id drives every model decision there.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.realm.DeviceSubTypeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class DeviceSubType extends RealmObject implements Serializable, DeviceSubTypeRealmProxyInterface {

    /**
     * These are the values that id is compared against. A sub-type with any other id matches none
     * of them.
     */
    public static final String TYPE_CAMERA_C1 = "10310003"; // 摄像机C1
    public static final String TYPE_FEEDER_F1 = "10310004"; // 喂食器F1
    public static final String TYPE_FEEDER_F2 = "10310005"; // 喂食器F2
    public static final String TYPE_FEEDER_F3 = "10310006"; // 喂食器F3

    @PrimaryKey private String id; // 类型ID
    @SerializedName("parent_id") private String parentId; // 上级类型ID
    
    private String name; // 设备类型名称

    @SerializedName("icon_uri") private String iconUri; // 图标URL

    public DeviceSubType() {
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

    public String getParentId() {
        return realmGet$parentId();
    }

    public void setParentId(String parentId) {
        realmSet$parentId(parentId);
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

    public boolean isCameraC1() {
        // Compares ignoring case. A null id throws NullPointerException rather than returning
        // false.
        return realmGet$id().equalsIgnoreCase(TYPE_CAMERA_C1);
    }

    public boolean isFeederF1() {
        return realmGet$id().equalsIgnoreCase(TYPE_FEEDER_F1);
    }

    public boolean isFeederF2() {
        return realmGet$id().equalsIgnoreCase(TYPE_FEEDER_F2);
    }

    public boolean isFeederF3() {
        return realmGet$id().equalsIgnoreCase(TYPE_FEEDER_F3);
    }

    /**
     * Serializes with a new Gson under keys such as parent_id and icon_uri. fromJson below reads
     * the same keys.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static DeviceSubType fromJson(String json) {
        return new Gson().fromJson(json, DeviceSubType.class);
    }

    /**
     * These plain-field accessor pairs back the getters and setters above. A Realm proxy subclass
     * can override them.
     */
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
    public String realmGet$parentId() {
        return parentId;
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

    @Override
    public void realmSet$parentId(String parentId) {
        this.parentId = parentId;
    }
}
