/*
 * Declares a matching realmGet$ and realmSet$ method for each field of a system configuration
 * record. The fields are one boolean flag, two time strings, seven URL strings, and RealmList
 * collections of pet types, locations, languages, device types and genders.
 */
package io.realm;

import com.pelnelix.petkits.bean.DeviceType;
import com.pelnelix.petkits.bean.Gender;
import com.pelnelix.petkits.bean.Language;
import com.pelnelix.petkits.bean.Location;
import com.pelnelix.petkits.bean.PetType;

public interface SystemConfigRealmProxyInterface {
    /**
     * isInland is the only primitive field, so unlike the String and list accessors it cannot
     * return null.
     */
    public boolean realmGet$isInland();
    public void realmSet$isInland(boolean value);
    /**
     * System time and time zone are both held as plain strings, not as date or zone types.
     */
    public String realmGet$systemTime();
    public void realmSet$systemTime(String value);
    public String realmGet$timeZone();
    public void realmSet$timeZone(String value);
    public String realmGet$discoverUrl();
    public void realmSet$discoverUrl(String value);
    public String realmGet$shareAppUrl();
    public void realmSet$shareAppUrl(String value);
    public String realmGet$serviceRuleUrl();
    public void realmSet$serviceRuleUrl(String value);
    public String realmGet$scoreRuleUrl();
    public void realmSet$scoreRuleUrl(String value);
    public String realmGet$systemHelpUrl();
    public void realmSet$systemHelpUrl(String value);
    public String realmGet$productWikiUrl();
    public void realmSet$productWikiUrl(String value);
    public String realmGet$servicePrivacyUrl();
    public void realmSet$servicePrivacyUrl(String value);
    /**
     * Each list accessor takes and returns a RealmList typed by its bean class.
     */
    public RealmList<PetType> realmGet$petTypes();
    public void realmSet$petTypes(RealmList<PetType> value);
    public RealmList<Location> realmGet$locations();
    public void realmSet$locations(RealmList<Location> value);
    public RealmList<Language> realmGet$languages();
    public void realmSet$languages(RealmList<Language> value);
    public RealmList<DeviceType> realmGet$deviceTypes();
    public void realmSet$deviceTypes(RealmList<DeviceType> value);
    public RealmList<Gender> realmGet$genders();
    public void realmSet$genders(RealmList<Gender> value);
}
