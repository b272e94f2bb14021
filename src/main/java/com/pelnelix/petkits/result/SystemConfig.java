/*
 * Holds the server's system configuration as a Realm-persistable object that Gson fills from JSON:
 * server time, time zone, several web page URLs, lists of genders, locales, languages, pet types
 * and device types, and an is_inland flag. Beyond plain accessors, getLocation maps a location
 * onto the stored entry with the same id. getLang picks the best stored language for a locale
 * through up to three fallback passes.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;
import com.pelnelix.library.utils.LocaleUtils;
import com.pelnelix.library.utils.StringUtils;
import com.pelnelix.petkits.bean.DeviceType;
import com.pelnelix.petkits.bean.Gender;
import com.pelnelix.petkits.bean.Language;
import com.pelnelix.petkits.bean.Location;
import com.pelnelix.petkits.bean.PetType;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;
import java.util.Locale;

/**
 * 系统配置信息
 */
public class SystemConfig extends RealmObject {
    @SerializedName("this_time")
    private String systemTime;

    @SerializedName("discover_url")
    private String discoverUrl;

    @SerializedName("time_zone")
    private String timeZone;

    @SerializedName("service_rule_url")
    private String serviceRuleUrl;

    @SerializedName("system_privacy_url")
    private String servicePrivacyUrl;

    @SerializedName("system_help_url")
    private String systemHelpUrl;

    @SerializedName("score_rule_url")
    private String scoreRuleUrl;

    @SerializedName("product_wiki_url")
    private String productWikiUrl;

    @SerializedName("share_app_url")
    private String shareAppUrl;

    /**
     * List fields are RealmList because Realm stores lists only in that type; their getters return
     * List, but the setters still require RealmList.
     */
    @SerializedName("gender_types")
    private RealmList<Gender> genders;

    @SerializedName("locale_list")
    private RealmList<Location> locations;

    @SerializedName("language_list")
    private RealmList<Language> languages;

    @SerializedName("pet_types")
    private RealmList<PetType> petTypes;

    @SerializedName("device_types")
    private RealmList<DeviceType> deviceTypes;

    @SerializedName("is_inland")
    private boolean isInland;


    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getDiscoverUrl() {
        return discoverUrl;
    }

    public void setDiscoverUrl(String discoverUrl) {
        this.discoverUrl = discoverUrl;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getServiceRuleUrl() {
        return serviceRuleUrl;
    }

    public void setServiceRuleUrl(String serviceRuleUrl) {
        this.serviceRuleUrl = serviceRuleUrl;
    }

    public String getServicePrivacyUrl() {
        return servicePrivacyUrl;
    }

    public void setServicePrivacyUrl(String servicePrivacyUrl) {
        this.servicePrivacyUrl = servicePrivacyUrl;
    }

    public String getSystemHelpUrl() {
        return systemHelpUrl;
    }

    public void setSystemHelpUrl(String systemHelpUrl) {
        this.systemHelpUrl = systemHelpUrl;
    }

    public String getScoreRuleUrl() {
        return scoreRuleUrl;
    }

    public void setScoreRuleUrl(String scoreRuleUrl) {
        this.scoreRuleUrl = scoreRuleUrl;
    }

    public String getProductWikiUrl() {
        return productWikiUrl;
    }

    public void setProductWikiUrl(String productWikiUrl) {
        this.productWikiUrl = productWikiUrl;
    }

    public String getShareAppUrl() {
        return shareAppUrl;
    }

    public void setShareAppUrl(String shareAppUrl) {
        this.shareAppUrl = shareAppUrl;
    }

    public List<Gender> getGenders() {
        return genders;
    }

    public void setGenders(RealmList<Gender> genders) {
        this.genders = genders;
    }

    public List<Location> getLocations() {
        return locations;
    }

    /**
     * Returns the stored location whose id equals location's id, ignoring case; with no match it
     * returns the argument unchanged. locations must be set before calling.
     */
    public Location getLocation(Location location){
        for(Location l:locations){
            if(l.getId().equalsIgnoreCase(location.getId())){
                return l;
            }
        }
        return location;
    }

    public void setLocations(RealmList<Location> locations) {
        this.locations = locations;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public void setLanguages(RealmList<Language> languages) {
        this.languages = languages;
    }

    /**
     * Passes on the locale's language and country codes; Locale.getCountry gives an empty string
     * when no country is set.
     */
    public Language getLang(Locale locale) {
        return getLang(locale.getLanguage(), locale.getCountry());
    }

    /**
     * Runs up to three passes over languages: the requested pair, then the device default from
     * LocaleUtils, then English. Within a pass, an entry whose language and country both match,
     * ignoring case, is returned at once wherever it sits. Example with entries zh/CN, zh with no
     * country, and en: a request for zh/TW skips zh/CN, remembers the country-less zh and returns
     * it, while fr/FR finds nothing, so the default pass runs.
     */
    public Language getLang(String lang, String country) {
        Language language = null;
        for (Language item : languages) {
            if (item.getLang().equalsIgnoreCase(lang)) {
                // Only the first same-language entry without a country is kept as the fallback,
                // and a later exact country match still wins over it.
                if (StringUtils.isEmpty(item.getCountry()) && null == language) {
                    language = item;
                }
                if (country.equalsIgnoreCase(item.getCountry())) {
                    return item;
                }
            }
        }
        // A later pass runs only when the earlier one kept no fallback, so a country-less match
        // for the requested language blocks the default and English passes even where they would
        // find an exact match.
        if (null == language) {//找不到匹配就用默认的语言
            Locale defaultLocale = LocaleUtils.getDefault();
            String defaultLang = defaultLocale.getLanguage();
            String defaultCountry = defaultLocale.getCountry();
            for (Language item : languages) {
                if (item.getLang().equalsIgnoreCase(defaultLang)) {
                    if (StringUtils.isEmpty(item.getCountry()) && null == language) {
                        language = item;
                    }
                    if (defaultCountry.equalsIgnoreCase(item.getCountry())) {
                        return item;
                    }
                }
            }
        }
        if (null == language) {//还是找不到匹配就用默认的默认语言
            // Locale.ENGLISH has an empty country code, so this pass can select only an English
            // entry with no country.
            String defaultLang = Locale.ENGLISH.getLanguage();
            String defaultCountry = Locale.ENGLISH.getCountry();
            for (Language item : languages) {
                if (item.getLang().equalsIgnoreCase(defaultLang)) {
                    if (StringUtils.isEmpty(item.getCountry()) && null == language) {
                        language = item;
                    }
                    if (defaultCountry.equalsIgnoreCase(item.getCountry())) {
                        return item;
                    }
                }
            }
        }
        // Null when no pass found any entry.
        return language;
    }

    public RealmList<PetType> getPetTypes() {
        return petTypes;
    }

    public void setPetTypes(RealmList<PetType> petTypes) {
        this.petTypes = petTypes;
    }

    public RealmList<DeviceType> getDeviceTypes() {
        return deviceTypes;
    }

    public void setDeviceTypes(RealmList<DeviceType> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public boolean isInland() {
        return isInland;
    }

    public void setInland(boolean inland) {
        isInland = inland;
    }
}
