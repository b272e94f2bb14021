/*
 * Models one device as a Realm object keyed by id, carrying name, serial number, device account
 * and password, a master flag and a linked DeviceSubType. Gson converts it to and from JSON using
 * the snake_case keys in the annotations. The model checks and feed limits are derived from the
 * linked sub-type: isCamera and isFeeder fan out to the per-model checks, which ask DeviceSubType
 * to compare its id, and the two limit methods return a fixed number per feeder model. Field
 * access goes through realmGet$/realmSet$ so a Realm proxy subclass can override it.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelnelix.library.utils.StringUtils;

import io.realm.DeviceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Device extends RealmObject implements Serializable, DeviceRealmProxyInterface {

    @PrimaryKey private String id; // ID
    @SerializedName("type_id") private String typeId; // 类型ID
    
    private String name; // 设备名称

    @SerializedName("serial_no") private String serialNo; // 序列号
    private String account; // 设备帐号
    private String password; // 设备密码

    /**
     * This is a boxed Boolean, so it is null when the JSON omits is_master. Callers that unbox it
     * must handle that.
     */
    @SerializedName("is_master") private Boolean isMaster;
    @SerializedName("device_sub_type") private DeviceSubType deviceSubType; // 设备子类型

    public Device() {
        // Only a Realm proxy subclass passes this check and injects its object context. An
        // instance made with new or by Gson skips it.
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

    public String getTypeId() {
        return realmGet$typeId();
    }

    public void setTypeId(String typeId) {
        realmSet$typeId(typeId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getSerialNo() {
        return realmGet$serialNo();
    }

    public void setSerialNo(String serialNo) {
        realmSet$serialNo(serialNo);
    }

    public String getAccount() {
        return realmGet$account();
    }

    public void setAccount(String account) {
        realmSet$account(account);
    }

    public String getPassword() {
        // Falls back to the fixed default "123456" when StringUtils.isEmpty reports the stored
        // password empty. The stored field itself is left unchanged.
        return StringUtils.isEmpty(realmGet$password())? "123456" : realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public Boolean getIsMaster() {
        return realmGet$isMaster();
    }

    public void setIsMaster(Boolean isMaster) {
        realmSet$isMaster(isMaster);
    }

    public DeviceSubType getDeviceSubType() {
        return realmGet$deviceSubType();
    }

    public void setDeviceSubType(DeviceSubType type) {
        realmSet$deviceSubType(type);
    }

    public static Device fromJson(String json) {
        return new Gson().fromJson(json, Device.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public boolean isCamera() {
        return isCameraC1();
    }

    /**
     * Returns true for any of the three feeder models F1, F2 and F3.
     */
    public boolean isFeeder() {
        return isFeederF1() || isFeederF2() || isFeederF3();
    }

    public boolean isCameraC1() {
        // Needs a non-null deviceSubType whose id is set. Otherwise this check, and every check or
        // limit built on the sub-type, throws NullPointerException.
        return realmGet$deviceSubType().isCameraC1();
    }

    public boolean isFeederF1() {
        return realmGet$deviceSubType().isFeederF1();
    }

    public boolean isFeederF2() {
        return realmGet$deviceSubType().isFeederF2();
    }

    public boolean isFeederF3() {
        return realmGet$deviceSubType().isFeederF3();
    }

    /**
     * Gives the per-model upper bound on feed copies: F1 10, F2 1, F3 8, and 0 for any other
     * sub-type, including the camera.
     */
    public int getMaxFeedCopies() {
        if (realmGet$deviceSubType().isFeederF1())
            return 10;
        if (realmGet$deviceSubType().isFeederF2())
            return 1;
        if (realmGet$deviceSubType().isFeederF3())
            return 8;
        return 0;
    }

    /**
     * Gives the per-model plan limit: F1 and F2 allow 4, F3 allows 6, and any other sub-type gets
     * 0. The checks run in the order F1, F2, F3 and stop at the first match.
     */
    public int getMaxFeedPlanNums() {
        if (realmGet$deviceSubType().isFeederF1())
            return 4;
        if (realmGet$deviceSubType().isFeederF2())
            return 4;
        if (realmGet$deviceSubType().isFeederF3())
            return 6;
        return 0;
    }

    @Override
    public String realmGet$account() {
        return account;
    }

    @Override
    public DeviceSubType realmGet$deviceSubType() {
        return deviceSubType;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$isMaster() {
        return isMaster;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$password() {
        return password;
    }

    @Override
    public String realmGet$serialNo() {
        return serialNo;
    }

    @Override
    public String realmGet$typeId() {
        return typeId;
    }

    @Override
    public void realmSet$account(String account) {
        this.account = account;
    }

    @Override
    public void realmSet$deviceSubType(DeviceSubType deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isMaster(Boolean isMaster) {
        this.isMaster = isMaster;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$serialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public void realmSet$typeId(String typeId) {
        this.typeId = typeId;
    }
}
