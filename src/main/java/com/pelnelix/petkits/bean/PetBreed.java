/*
 * Breed record stored in Realm and parsed from snake_case JSON. getId and getTypeId satisfy
 * WizardObject, and getPinyin derives an index letter from pinyinName for grouping breeds
 * alphabetically.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.annotations.SerializedName;
import com.pelnelix.petkits.inter.WizardObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/** 宠物品种 */
public class PetBreed extends RealmObject implements Serializable, WizardObject {

    @PrimaryKey private String id; // ID
    /**
     * Refers to the id of the PetType this breed belongs to.
     */
    @SerializedName("type_id") private String typeId; // 宠物类型ID
    private String name; // 品种名称
    @SerializedName("pinyin_name") private String pinyinName; // 名称拼音
    @SerializedName("icon_uri") private String iconUri; // 图标URL

    public PetBreed() {
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    /** 拼音首字母（大写），按字母分组用；不是字母时为 "#" */
    public String getPinyin() {
        // A null or empty pinyinName falls back to "#". Otherwise only the first character counts
        // after upper-casing, so "bulldog" gives "B", a leading digit gives "#", and any non-ASCII
        // letter also gives "#".
        if (pinyinName == null || pinyinName.isEmpty()) {
            return "#";
        }
        char letter = Character.toUpperCase(pinyinName.charAt(0));
        return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
    }
}
