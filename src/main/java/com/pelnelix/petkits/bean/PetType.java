/*
 * Pet type record stored in Realm, holding its id, name, icon URI and list of PetBreed entries. It
 * implements PetTypeRealmProxyInterface, whose realmGet$/realmSet$ methods read and write the
 * fields directly, and the public getters call those accessors rather than the fields.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.PetTypeRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class PetType extends RealmObject implements Serializable, PetTypeRealmProxyInterface {

    @PrimaryKey private String id; // ID
    private String name; // 宠物类型名称

    @SerializedName("icon_uri") private String iconUri; // 图标URL
    /**
     * Gson fills this from pet_breeds, and getPetBreeds returns the same list.
     */
    @SerializedName("pet_breeds") private RealmList<PetBreed> petBreeds; // 品种列表

    /**
     * An instance that is a RealmObjectProxy binds itself to its Realm object context here; a
     * plain instance, such as one Gson creates, skips this step.
     */
    public PetType() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Property accessors

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public RealmList<PetBreed> getPetBreeds() {
        return realmGet$petBreeds();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$iconUri() {
        return iconUri;
    }

    @Override
    public void realmSet$iconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    @Override
    public RealmList<PetBreed> realmGet$petBreeds() {
        return petBreeds;
    }

    @Override
    public void realmSet$petBreeds(RealmList<PetBreed> petBreeds) {
        this.petBreeds = petBreeds;
    }
}
