/*
 * Realm record for a selectable location, keyed by id, with a host string and a flag for whether
 * it is inland; it also implements Serializable, so it can be passed as a Java-serialized object.
 */
package com.pelnelix.petkits.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Location extends RealmObject implements Serializable {

    @PrimaryKey
    private String id;
    /**
     * Gson reads and writes this field under the JSON key is_inland instead of the field name.
     */
    @SerializedName("is_inland")
    private boolean isInland;
    private String host;
    private String name;

    public Location() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isInland() {
        return isInland;
    }

    public void setInland(boolean inland) {
        isInland = inland;
    }
}
