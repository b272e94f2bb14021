/*
 * Pet record stored in Realm, with snake_case JSON keys mapped through SerializedName. It is
 * Serializable, and toJson/fromJson round-trip it through Gson under the same keys. isDog and
 * isCat are decided by the id of the nested PetType, not by any field of the pet itself.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/** 宠物 */
public class Pet extends RealmObject implements Serializable {

    public static final String TYPE_DOG = "1"; // 狗
    public static final String TYPE_CAT = "2"; // 猫

    /**
     * Primary key kept as a String, so ids are compared as text.
     */
    @PrimaryKey private String id; // ID
    private String name; // 名字
    @SerializedName("avatar_uri") private String avatar; // 头像URL
    private String gender; // 1：公，2：母
    @SerializedName("is_sterilized") private Boolean isSterilized; // 是否绝育，未填为null
    @SerializedName("birthdate") private String birthDate; // 出生日期
    private String weight; // 体重
    @SerializedName("pet_type") private PetType petType; // 宠物类型
    @SerializedName("pet_breed") private PetBreed petBreed; // 宠物品种

    public Pet() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Boolean getIsSterilized() {
        return isSterilized;
    }

    public void setIsSterilized(Boolean isSterilized) {
        this.isSterilized = isSterilized;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthdate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public PetType getPetType() {
        return petType;
    }

    public PetBreed getPetBreed() {
        return petBreed;
    }

    /**
     * A pet without a petType is neither dog nor cat.
     */
    public boolean isDog() {
        return petType != null && TYPE_DOG.equals(petType.getId());
    }

    public boolean isCat() {
        return petType != null && TYPE_CAT.equals(petType.getId());
    }

    /**
     * Each call uses a new Gson, which writes every field under its SerializedName key; avatar,
     * for example, goes out as avatar_uri.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * The result is a plain instance built by Gson, not attached to any Realm.
     */
    public static Pet fromJson(String json) {
        return new Gson().fromJson(json, Pet.class);
    }
}
