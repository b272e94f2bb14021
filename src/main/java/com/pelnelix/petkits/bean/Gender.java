/*
 * Realm record that pairs a gender id, used as its primary key, with a display name; both strings
 * stay null until set.
 */
package com.pelnelix.petkits.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Gender extends RealmObject {

    @PrimaryKey
    private String id;
    private String name;

    public Gender() {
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
}
