/*
 * Realm record that describes one language by lang, country, locale and display name, keyed by the
 * integer id.
 */
package com.pelnelix.petkits.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Language extends RealmObject {
    @PrimaryKey
    private int id;
    private String lang;
    private String country;
    /**
     * Stored as a separate string beside lang and country; nothing in this class keeps the three
     * consistent with each other.
     */
    private String locale;
    private String name;


    public Language() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
