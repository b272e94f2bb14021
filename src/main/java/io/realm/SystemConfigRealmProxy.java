/*
 * Maps the SystemConfig model onto one row of a Realm table: getters and setters read and write
 * columns through a ProxyState filled by realm$injectObjectContext, using column indexes held in
 * SystemConfigColumnInfo. The schema has nine nullable strings, one required boolean and five link
 * lists to Gender, Location, Language, PetType and DeviceType, declared in the same order as
 * FIELD_NAMES. Static helpers bring data into a Realm by three routes: JSON parsing,
 * copy/copyOrUpdate through managed setters with an identity cache, and insert/insertOrUpdate
 * writing straight to the native table. createDetachedCopy goes the other way and builds unmanaged
 * copies down to a depth limit. equals and hashCode identify a proxy by Realm path, table name and
 * row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.pelnelix.petkits.bean.DeviceType;
import com.pelnelix.petkits.bean.Gender;
import com.pelnelix.petkits.bean.Language;
import com.pelnelix.petkits.bean.Location;
import com.pelnelix.petkits.bean.PetType;
import com.pelnelix.petkits.result.SystemConfig;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides every realmGet$/realmSet$ accessor of the model so field access goes to the backing
 * row instead of Java fields. The proxyState and columnInfo fields have no initializers, so every
 * accessor needs realm$injectObjectContext to have run first.
 */
public class SystemConfigRealmProxy extends SystemConfig
    implements RealmObjectProxy, SystemConfigRealmProxyInterface {

    /**
     * Holds the column index of each of the 15 persisted properties as found in the opened Realm's
     * schema. The indexes are looked up by name at run time, so accessors must read them from here
     * and must not hard-code them.
     */
    static final class SystemConfigColumnInfo extends ColumnInfo {
        /**
         * Each index field pairs with one addColumnDetails call in the schema constructor and one
         * assignment in copy(ColumnInfo, ColumnInfo); a new property needs all three, or copies
         * keep the default 0 for it.
         */
        long systemTimeIndex;
        long timeZoneIndex;
        long discoverUrlIndex;
        long serviceRuleUrlIndex;
        long servicePrivacyUrlIndex;
        long systemHelpUrlIndex;
        long scoreRuleUrlIndex;
        long productWikiUrlIndex;
        long shareAppUrlIndex;
        long isInlandIndex;
        long gendersIndex;
        long locationsIndex;
        long languagesIndex;
        long petTypesIndex;
        long deviceTypesIndex;

        /**
         * Resolves each property by name in the "SystemConfig" object schema; the 15 passed to
         * super matches the 15 addColumnDetails calls below.
         */
        SystemConfigColumnInfo(OsSchemaInfo schemaInfo) {
            super(15);
            // getObjectSchemaInfo looks the class up by the same name that
            // createExpectedObjectSchemaInfo and getSimpleClassName use, so the three strings must
            // stay in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SystemConfig");
            this.systemTimeIndex = addColumnDetails("systemTime", objectSchemaInfo);
            this.timeZoneIndex = addColumnDetails("timeZone", objectSchemaInfo);
            this.discoverUrlIndex = addColumnDetails("discoverUrl", objectSchemaInfo);
            this.serviceRuleUrlIndex = addColumnDetails("serviceRuleUrl", objectSchemaInfo);
            this.servicePrivacyUrlIndex = addColumnDetails("servicePrivacyUrl", objectSchemaInfo);
            this.systemHelpUrlIndex = addColumnDetails("systemHelpUrl", objectSchemaInfo);
            this.scoreRuleUrlIndex = addColumnDetails("scoreRuleUrl", objectSchemaInfo);
            this.productWikiUrlIndex = addColumnDetails("productWikiUrl", objectSchemaInfo);
            this.shareAppUrlIndex = addColumnDetails("shareAppUrl", objectSchemaInfo);
            this.isInlandIndex = addColumnDetails("isInland", objectSchemaInfo);
            this.gendersIndex = addColumnDetails("genders", objectSchemaInfo);
            this.locationsIndex = addColumnDetails("locations", objectSchemaInfo);
            this.languagesIndex = addColumnDetails("languages", objectSchemaInfo);
            this.petTypesIndex = addColumnDetails("petTypes", objectSchemaInfo);
            this.deviceTypesIndex = addColumnDetails("deviceTypes", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class takes the mutability flag, then
         * copy(src, this) transfers all fifteen indexes.
         */
        SystemConfigColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Runs after super so the base part is set up before the subclass fields are
            // overwritten from src.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SystemConfigColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if a ColumnInfo of another model is passed, so
            // callers must pair this with SystemConfig column info only.
            final SystemConfigColumnInfo src = (SystemConfigColumnInfo) rawSrc;
            final SystemConfigColumnInfo dst = (SystemConfigColumnInfo) rawDst;
            dst.systemTimeIndex = src.systemTimeIndex;
            dst.timeZoneIndex = src.timeZoneIndex;
            dst.discoverUrlIndex = src.discoverUrlIndex;
            dst.serviceRuleUrlIndex = src.serviceRuleUrlIndex;
            dst.servicePrivacyUrlIndex = src.servicePrivacyUrlIndex;
            dst.systemHelpUrlIndex = src.systemHelpUrlIndex;
            dst.scoreRuleUrlIndex = src.scoreRuleUrlIndex;
            dst.productWikiUrlIndex = src.productWikiUrlIndex;
            dst.shareAppUrlIndex = src.shareAppUrlIndex;
            dst.isInlandIndex = src.isInlandIndex;
            dst.gendersIndex = src.gendersIndex;
            dst.locationsIndex = src.locationsIndex;
            dst.languagesIndex = src.languagesIndex;
            dst.petTypesIndex = src.petTypesIndex;
            dst.deviceTypesIndex = src.deviceTypesIndex;
        }
    }

    /**
     * Property names in schema order, shared by every caller of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Initial capacity 15 matches the number of names added below.
        List<String> fieldNames = new ArrayList<String>(15);
        fieldNames.add("systemTime");
        fieldNames.add("timeZone");
        fieldNames.add("discoverUrl");
        fieldNames.add("serviceRuleUrl");
        fieldNames.add("servicePrivacyUrl");
        fieldNames.add("systemHelpUrl");
        fieldNames.add("scoreRuleUrl");
        fieldNames.add("productWikiUrl");
        fieldNames.add("shareAppUrl");
        fieldNames.add("isInland");
        fieldNames.add("genders");
        fieldNames.add("locations");
        fieldNames.add("languages");
        fieldNames.add("petTypes");
        fieldNames.add("deviceTypes");
        // The list is wrapped as unmodifiable so the shared instance returned by getFieldNames
        // cannot be changed by a caller.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set once in realm$injectObjectContext from the creation context; every accessor uses it to
     * turn a property into a column index.
     */
    private SystemConfigColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm, row, default-value flag and excluded fields; null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<SystemConfig> proxyState;
    /**
     * Each list field caches the managed RealmList built on the first realmGet$ call for its
     * column and is returned on later calls. Because the cached list wraps the row's own OsList,
     * writes made by the matching setter through a fresh OsList on the same column show up in it.
     */
    private RealmList<Gender> gendersRealmList;
    private RealmList<Location> locationsRealmList;
    private RealmList<Language> languagesRealmList;
    private RealmList<PetType> petTypesRealmList;
    private RealmList<DeviceType> deviceTypesRealmList;

    /**
     * Package-private, so instances come from the Realm object factory, not from user code.
     */
    SystemConfigRealmProxy() {
        // The field has no initializer, so this needs realm$injectObjectContext to have run during
        // construction, otherwise it throws NullPointerException. After this call
        // isUnderConstruction no longer holds, which moves every setter from the default-value
        // branch to the validated branch.
        proxyState.setConstructionFinished();
    }

    /**
     * Fills proxyState from the thread-local creation context set up by the Realm that is creating
     * this object. Later calls do nothing.
     */
    @Override
    public void realm$injectObjectContext() {
        // The early return makes repeat calls harmless and keeps an existing proxyState from being
        // replaced by a newer context.
        if (this.proxyState != null) {
            return;
        }
        // BaseRealm.objectContext is thread-local, so this must run on the thread that set the
        // context, during the object's creation.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SystemConfigColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SystemConfig>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The getters share one pattern: checkIfValid on the owning Realm runs first, so an access the
     * Realm refuses throws before the row is touched; then the column is read by its index from
     * columnInfo. A null cell comes back as null.
     */
    @Override
    public String realmGet$systemTime() {
        // Validation comes before getRow$realm so a refused access fails with the Realm's error
        // rather than a row-level one.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.systemTimeIndex);
    }

    /**
     * The setters share one scheme. While the object is under construction, the value is written
     * through the Table with a trailing true that marks it as a default value, and only if the
     * context accepts defaults; otherwise the call is dropped. After construction the Realm is
     * validated and the row is written directly. Null goes through setNull and never through
     * setString.
     */
    @Override
    public void realmSet$systemTime(String value) {
        // Creation-time branch: no checkIfValid here, and the write goes through row.getTable()
        // with the row index instead of the row itself.
        if (proxyState.isUnderConstruction()) {
            // copy creates its object with defaults refused, so initial values are dropped here
            // and the column keeps whatever the new row had until copy sets it after construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is fetched once and used for both table and index in the writes below.
            final Row row = proxyState.getRow$realm();
            // A null string is stored as a null cell; the column is declared nullable in
            // createExpectedObjectSchemaInfo, so this does not violate the schema.
            if (value == null) {
                row.getTable().setNull(columnInfo.systemTimeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.systemTimeIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction every write validates the Realm first, so writing outside an
        // allowed context fails here before the row changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.systemTimeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.systemTimeIndex, value);
    }

    /**
     * Reads timeZone with the same validate-then-read pattern; createOrUpdateUsingJsonObject and
     * the JSON stream parser store a JSON null here as a null cell.
     */
    @Override
    public String realmGet$timeZone() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.timeZoneIndex);
    }

    /**
     * Follows the two-path scheme of realmSet$systemTime for the timeZone column; each branch
     * returns right after its write, so exactly one write happens per call.
     */
    @Override
    public void realmSet$timeZone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeZoneIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.timeZoneIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeZoneIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.timeZoneIndex, value);
    }

    /**
     * Returns the discoverUrl column; null when nothing was stored or null was set explicitly.
     */
    @Override
    public String realmGet$discoverUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.discoverUrlIndex);
    }

    /**
     * Writes discoverUrl. In insertOrUpdate this column receives an explicit null when the source
     * is null; in insert it is skipped instead.
     */
    @Override
    public void realmSet$discoverUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.discoverUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.discoverUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.discoverUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.discoverUrlIndex, value);
    }

    /**
     * Returns the serviceRuleUrl column after validating the Realm.
     */
    @Override
    public String realmGet$serviceRuleUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.serviceRuleUrlIndex);
    }

    /**
     * Writes serviceRuleUrl. During creation with defaults refused, as copy requests, the value is
     * ignored; copy sets it again once construction is over.
     */
    @Override
    public void realmSet$serviceRuleUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serviceRuleUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.serviceRuleUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serviceRuleUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.serviceRuleUrlIndex, value);
    }

    /**
     * Returns the servicePrivacyUrl column after validating the Realm.
     */
    @Override
    public String realmGet$servicePrivacyUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.servicePrivacyUrlIndex);
    }

    /**
     * Writes servicePrivacyUrl with the default-value path during construction and the validated
     * row write afterwards.
     */
    @Override
    public void realmSet$servicePrivacyUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.servicePrivacyUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.servicePrivacyUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.servicePrivacyUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.servicePrivacyUrlIndex, value);
    }

    /**
     * Returns the systemHelpUrl column; toString prints "null" when this returns null.
     */
    @Override
    public String realmGet$systemHelpUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.systemHelpUrlIndex);
    }

    /**
     * Writes systemHelpUrl. The null check comes before any write, so a null value never reaches
     * setString.
     */
    @Override
    public void realmSet$systemHelpUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.systemHelpUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.systemHelpUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.systemHelpUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.systemHelpUrlIndex, value);
    }

    /**
     * Returns the scoreRuleUrl column after validating the Realm.
     */
    @Override
    public String realmGet$scoreRuleUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.scoreRuleUrlIndex);
    }

    /**
     * Writes scoreRuleUrl; the structure matches the other string setters, so a change to the
     * scheme has to be made in all nine.
     */
    @Override
    public void realmSet$scoreRuleUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.scoreRuleUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.scoreRuleUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.scoreRuleUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.scoreRuleUrlIndex, value);
    }

    /**
     * Returns the productWikiUrl column after validating the Realm.
     */
    @Override
    public String realmGet$productWikiUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.productWikiUrlIndex);
    }

    /**
     * Writes productWikiUrl through the shared two-path scheme.
     */
    @Override
    public void realmSet$productWikiUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productWikiUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.productWikiUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productWikiUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.productWikiUrlIndex, value);
    }

    /**
     * Returns the shareAppUrl column, the last of the nine string columns.
     */
    @Override
    public String realmGet$shareAppUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.shareAppUrlIndex);
    }

    /**
     * Writes shareAppUrl through the shared two-path scheme.
     */
    @Override
    public void realmSet$shareAppUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shareAppUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.shareAppUrlIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shareAppUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shareAppUrlIndex, value);
    }

    /**
     * The boolean column is declared required in the schema, so the getter returns a primitive and
     * has no null case.
     */
    @Override
    public boolean realmGet$isInland() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isInlandIndex);
    }

    /**
     * A primitive boolean cannot be null, so each path does a single setBoolean with no null
     * branch; a JSON null for this field is rejected earlier, by the parsers.
     */
    @Override
    public void realmSet$isInland(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The trailing true marks this as a default-value write, as in the string setters.
            row.getTable().setBoolean(columnInfo.isInlandIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isInlandIndex, value);
    }

    /**
     * Validates the Realm on every call, even when the cached list is returned, so a refused
     * access still throws. On the first call it wraps the row's link list for genders in a managed
     * RealmList of Gender and caches it.
     */
    @Override
    public RealmList<Gender> realmGet$genders() {
        // The validity check stays ahead of the cache lookup so that a cached list cannot be
        // handed out without the Realm being checked.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (gendersRealmList != null) {
            return gendersRealmList;
        } else {
            // getModelList gives the native list for the link column; the RealmList built on it
            // reads and writes the stored links directly.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.gendersIndex);
            gendersRealmList = new RealmList<Gender>(Gender.class, osList, proxyState.getRealm$realm());
            return gendersRealmList;
        }
    }

    /**
     * Replaces the genders links. During creation it honours the default-value flag and the
     * exclude list, and copies unmanaged elements into the Realm. It then writes row indexes into
     * the native list: if the sizes match, slots are overwritten in place; otherwise the list is
     * cleared and refilled. A null value leaves the list empty.
     */
    @Override
    public void realmSet$genders(RealmList<Gender> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields listed as excluded are filled by the caller after creation;
            // createOrUpdateUsingJsonObject excludes every list key present in the JSON, so that
            // list is not set twice.
            if (proxyState.getExcludeFields$realm().contains("genders")) {
                return;
            }
            // An unmanaged list is rebuilt into a new list: null and managed items pass through,
            // and unmanaged items are replaced by the result of copyToRealm. The caller's list is
            // left unchanged. The cast to Realm means this path needs a Realm instance.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Gender> original = value;
                value = new RealmList<Gender>();
                for (Gender item : original) {
                    // Managed items are kept as they are, which lets already stored rows be linked
                    // without being copied again.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Reached both after the creation branch and for normal writes, so the Realm is validated
        // on each path that changes the list.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.gendersIndex);
        // objects is 0 for a null value, so the loops below are safe even when value is null.
        int objects = (value == null) ? 0 : value.size();
        // Example: stored list of 3 and new list of 3 gives setRow at positions 0, 1 and 2; a new
        // list of 2 gives removeAll, then two addRow calls. Matching sizes avoid clearing and
        // rebuilding the native list.
        if (value != null && value.size() == osList.size()) {
            // Same length: overwrite the entries in place.
            for (int i = 0; i < objects; i++) {
                Gender linkedObject = value.get(i);
                // checkValidObject is called on each element before the cast to RealmObjectProxy
                // and the row-index lookup below, so elements it rejects never reach those steps.
                proxyState.checkValidObject(linkedObject);
                // Only the element's row index is stored; the link points to that row in the
                // element's own table.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // The list is cleared before the null check, so passing null empties the stored list
            // rather than leaving old links.
            osList.removeAll();
            // After clearing, null means "no links", so there is nothing to append.
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                Gender linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached construction as realmGet$genders, for the Location link list.
     */
    @Override
    public RealmList<Location> realmGet$locations() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (locationsRealmList != null) {
            return locationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.locationsIndex);
            locationsRealmList = new RealmList<Location>(Location.class, osList, proxyState.getRealm$realm());
            return locationsRealmList;
        }
    }

    /**
     * Replaces the locations links with the same creation-time handling and size-based overwrite
     * or rebuild as realmSet$genders.
     */
    @Override
    public void realmSet$locations(RealmList<Location> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped during creation when the JSON import will fill locations itself after the
            // object exists.
            if (proxyState.getExcludeFields$realm().contains("locations")) {
                return;
            }
            // Unmanaged Location items are copied into the Realm one by one so each has a row
            // index to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Location> original = value;
                value = new RealmList<Location>();
                for (Location item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.locationsIndex);
        int objects = (value == null) ? 0 : value.size();
        // Example: two stored Location links and a new list of two are overwritten in place; a
        // null value clears the list.
        if (value != null && value.size() == osList.size()) {
            // Same length: overwrite the entries in place.
            for (int i = 0; i < objects; i++) {
                Location linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                Location linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached construction as realmGet$genders, for the Language link list.
     */
    @Override
    public RealmList<Language> realmGet$languages() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (languagesRealmList != null) {
            return languagesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.languagesIndex);
            languagesRealmList = new RealmList<Language>(Language.class, osList, proxyState.getRealm$realm());
            return languagesRealmList;
        }
    }

    /**
     * Replaces the languages links using the same creation-time handling and overwrite-or-rebuild
     * logic.
     */
    @Override
    public void realmSet$languages(RealmList<Language> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded during JSON object creation when the JSON carries a languages key.
            if (proxyState.getExcludeFields$realm().contains("languages")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Language> original = value;
                value = new RealmList<Language>();
                for (Language item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.languagesIndex);
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes overwrite positions; any other size, including a null value, clears the list
        // first.
        if (value != null && value.size() == osList.size()) {
            // Same length: overwrite the entries in place.
            for (int i = 0; i < objects; i++) {
                Language linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                Language linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached construction as realmGet$genders, for the PetType link list.
     */
    @Override
    public RealmList<PetType> realmGet$petTypes() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (petTypesRealmList != null) {
            return petTypesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.petTypesIndex);
            petTypesRealmList = new RealmList<PetType>(PetType.class, osList, proxyState.getRealm$realm());
            return petTypesRealmList;
        }
    }

    /**
     * Replaces the petTypes links using the same creation-time handling and overwrite-or-rebuild
     * logic.
     */
    @Override
    public void realmSet$petTypes(RealmList<PetType> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded during JSON object creation when the JSON carries a petTypes key.
            if (proxyState.getExcludeFields$realm().contains("petTypes")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PetType> original = value;
                value = new RealmList<PetType>();
                for (PetType item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.petTypesIndex);
        int objects = (value == null) ? 0 : value.size();
        // Example: five stored links and a new list of zero gives removeAll and no appends,
        // leaving an empty list.
        if (value != null && value.size() == osList.size()) {
            // Same length: overwrite the entries in place.
            for (int i = 0; i < objects; i++) {
                PetType linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                PetType linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached construction as realmGet$genders, for the DeviceType link list.
     */
    @Override
    public RealmList<DeviceType> realmGet$deviceTypes() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (deviceTypesRealmList != null) {
            return deviceTypesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.deviceTypesIndex);
            deviceTypesRealmList = new RealmList<DeviceType>(DeviceType.class, osList, proxyState.getRealm$realm());
            return deviceTypesRealmList;
        }
    }

    /**
     * Replaces the deviceTypes links using the same creation-time handling and
     * overwrite-or-rebuild logic.
     */
    @Override
    public void realmSet$deviceTypes(RealmList<DeviceType> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded during JSON object creation when the JSON carries a deviceTypes key.
            if (proxyState.getExcludeFields$realm().contains("deviceTypes")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<DeviceType> original = value;
                value = new RealmList<DeviceType>();
                for (DeviceType item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.deviceTypesIndex);
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes overwrite in place; otherwise the list is cleared and rebuilt from value.
        if (value != null && value.size() == osList.size()) {
            // Same length: overwrite the entries in place.
            for (int i = 0; i < objects; i++) {
                DeviceType linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                DeviceType linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the table layout this class expects: the class name with 15 persisted and 0
     * computed properties, in the same order as FIELD_NAMES. The schema and column lookups use
     * this layout by name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts 15 and 0 must match the number of properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SystemConfig", 15, 0);
        // The three false flags mark the string columns as not primary key, not indexed and not
        // required, which is why the setters may store null.
        builder.addPersistedProperty("systemTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("timeZone", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("discoverUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("serviceRuleUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("servicePrivacyUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("systemHelpUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("scoreRuleUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productWikiUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shareAppUrl", RealmFieldType.STRING, false, false, false);
        // The last flag is true, so isInland is required; this is why the JSON parsers throw on a
        // null isInland.
        builder.addPersistedProperty("isInland", RealmFieldType.BOOLEAN, false, false, true);
        // Each list column links to the named class; those names must match the element models'
        // own class names.
        builder.addPersistedLinkProperty("genders", RealmFieldType.LIST, "Gender");
        builder.addPersistedLinkProperty("locations", RealmFieldType.LIST, "Location");
        builder.addPersistedLinkProperty("languages", RealmFieldType.LIST, "Language");
        builder.addPersistedLinkProperty("petTypes", RealmFieldType.LIST, "PetType");
        builder.addPersistedLinkProperty("deviceTypes", RealmFieldType.LIST, "DeviceType");
        return builder.build();
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Returns the shared schema description; it is built once, not on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column indexes for an opened Realm by resolving the names against that Realm's
     * schema; called once per schema, not per object.
     */
    public static SystemConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SystemConfigColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable name list; callers cannot add or remove entries.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed object from a parsed JSON object. Keys that are absent leave the new row
     * as created, JSON null stores null, and a null isInland throws IllegalArgumentException. Each
     * list present as an array is cleared and rebuilt from its elements through that element
     * type's own createOrUpdateUsingJsonObject, with the update flag passed on. No branch here
     * looks for an existing SystemConfig row, so every call makes a new one.
     */
    public static SystemConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 5 matches the five list keys that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(5);
        if (json.has("genders")) {
            excludeFields.add("genders");
        }
        if (json.has("locations")) {
            excludeFields.add("locations");
        }
        if (json.has("languages")) {
            excludeFields.add("languages");
        }
        if (json.has("petTypes")) {
            excludeFields.add("petTypes");
        }
        if (json.has("deviceTypes")) {
            excludeFields.add("deviceTypes");
        }
        // true accepts default values; excluded fields keep the list setters from running during
        // creation, since the code below fills those lists itself.
        SystemConfig obj = realm.createObjectInternal(SystemConfig.class, true, excludeFields);

        // Setters are called through the proxy interface, so each write goes to the row of the
        // object just created.
        final SystemConfigRealmProxyInterface objProxy = (SystemConfigRealmProxyInterface) obj;
        // has() is checked before isNull(), so a missing key and a key set to null are handled
        // differently: missing leaves the cell unchanged, null writes null.
        if (json.has("systemTime")) {
            if (json.isNull("systemTime")) {
                objProxy.realmSet$systemTime(null);
            } else {
                objProxy.realmSet$systemTime(json.getString("systemTime"));
            }
        }
        if (json.has("timeZone")) {
            if (json.isNull("timeZone")) {
                objProxy.realmSet$timeZone(null);
            } else {
                objProxy.realmSet$timeZone(json.getString("timeZone"));
            }
        }
        if (json.has("discoverUrl")) {
            if (json.isNull("discoverUrl")) {
                objProxy.realmSet$discoverUrl(null);
            } else {
                objProxy.realmSet$discoverUrl(json.getString("discoverUrl"));
            }
        }
        if (json.has("serviceRuleUrl")) {
            if (json.isNull("serviceRuleUrl")) {
                objProxy.realmSet$serviceRuleUrl(null);
            } else {
                objProxy.realmSet$serviceRuleUrl(json.getString("serviceRuleUrl"));
            }
        }
        if (json.has("servicePrivacyUrl")) {
            if (json.isNull("servicePrivacyUrl")) {
                objProxy.realmSet$servicePrivacyUrl(null);
            } else {
                objProxy.realmSet$servicePrivacyUrl(json.getString("servicePrivacyUrl"));
            }
        }
        if (json.has("systemHelpUrl")) {
            if (json.isNull("systemHelpUrl")) {
                objProxy.realmSet$systemHelpUrl(null);
            } else {
                objProxy.realmSet$systemHelpUrl(json.getString("systemHelpUrl"));
            }
        }
        if (json.has("scoreRuleUrl")) {
            if (json.isNull("scoreRuleUrl")) {
                objProxy.realmSet$scoreRuleUrl(null);
            } else {
                objProxy.realmSet$scoreRuleUrl(json.getString("scoreRuleUrl"));
            }
        }
        if (json.has("productWikiUrl")) {
            if (json.isNull("productWikiUrl")) {
                objProxy.realmSet$productWikiUrl(null);
            } else {
                objProxy.realmSet$productWikiUrl(json.getString("productWikiUrl"));
            }
        }
        if (json.has("shareAppUrl")) {
            if (json.isNull("shareAppUrl")) {
                objProxy.realmSet$shareAppUrl(null);
            } else {
                objProxy.realmSet$shareAppUrl(json.getString("shareAppUrl"));
            }
        }
        // isInland is read with getBoolean, which throws JSONException if the value cannot be read
        // as a boolean.
        if (json.has("isInland")) {
            if (json.isNull("isInland")) {
                // Thrown after the row has already been created above; this method does not remove
                // that row.
                throw new IllegalArgumentException("Trying to set non-nullable field 'isInland' to null.");
            } else {
                objProxy.realmSet$isInland(json.getBoolean("isInland"));
            }
        }
        // A JSON null for a list goes through the setter, which clears the stored list.
        if (json.has("genders")) {
            if (json.isNull("genders")) {
                objProxy.realmSet$genders(null);
            } else {
                // Clearing first makes the JSON array replace the list instead of appending to it;
                // realmGet$ returns the cached list, so the clear and the adds act on the same
                // list.
                objProxy.realmGet$genders().clear();
                JSONArray array = json.getJSONArray("genders");
                for (int i = 0; i < array.length(); i++) {
                    // Each element becomes a managed object through its type's own JSON import
                    // before being linked, and getJSONObject throws if an element is not an
                    // object.
                    Gender item = GenderRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$genders().add(item);
                }
            }
        }
        if (json.has("locations")) {
            if (json.isNull("locations")) {
                objProxy.realmSet$locations(null);
            } else {
                objProxy.realmGet$locations().clear();
                JSONArray array = json.getJSONArray("locations");
                for (int i = 0; i < array.length(); i++) {
                    Location item = LocationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$locations().add(item);
                }
            }
        }
        if (json.has("languages")) {
            if (json.isNull("languages")) {
                objProxy.realmSet$languages(null);
            } else {
                objProxy.realmGet$languages().clear();
                JSONArray array = json.getJSONArray("languages");
                for (int i = 0; i < array.length(); i++) {
                    Language item = LanguageRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$languages().add(item);
                }
            }
        }
        if (json.has("petTypes")) {
            if (json.isNull("petTypes")) {
                objProxy.realmSet$petTypes(null);
            } else {
                objProxy.realmGet$petTypes().clear();
                JSONArray array = json.getJSONArray("petTypes");
                for (int i = 0; i < array.length(); i++) {
                    PetType item = PetTypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$petTypes().add(item);
                }
            }
        }
        if (json.has("deviceTypes")) {
            if (json.isNull("deviceTypes")) {
                objProxy.realmSet$deviceTypes(null);
            } else {
                objProxy.realmGet$deviceTypes().clear();
                JSONArray array = json.getJSONArray("deviceTypes");
                for (int i = 0; i < array.length(); i++) {
                    DeviceType item = DeviceTypeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$deviceTypes().add(item);
                }
            }
        }
        // Returns the managed object created at the start, with all present keys applied.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged SystemConfig and copies it into the
     * Realm only at the end. The reader must be positioned at the start of an object. Unknown keys
     * are skipped, and a null isInland throws IllegalArgumentException.
     */
    public static SystemConfig createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unmanaged instance, so its setters store plain Java fields and nothing reaches the Realm
        // until copyToRealm below.
        SystemConfig result = new SystemConfig();
        final SystemConfigRealmProxyInterface objProxy = (SystemConfigRealmProxyInterface) result;
        // beginObject and the matching endObject bracket the loop; the reader must be positioned
        // at an object when this method is called.
        reader.beginObject();
        // Each loop step reads one name and must consume exactly one value, or the reader falls
        // out of step with the JSON.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("systemTime")) {
                // peek decides the branch without consuming; nextString then takes the value, and
                // it may throw if the token is not a string.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$systemTime(reader.nextString());
                } else {
                    // The null token still has to be consumed before the null is stored, or the
                    // next nextName call would fail.
                    reader.skipValue();
                    objProxy.realmSet$systemTime(null);
                }
            } else if (name.equals("timeZone")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timeZone(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$timeZone(null);
                }
            } else if (name.equals("discoverUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$discoverUrl(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$discoverUrl(null);
                }
            } else if (name.equals("serviceRuleUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serviceRuleUrl(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serviceRuleUrl(null);
                }
            } else if (name.equals("servicePrivacyUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$servicePrivacyUrl(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$servicePrivacyUrl(null);
                }
            } else if (name.equals("systemHelpUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$systemHelpUrl(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$systemHelpUrl(null);
                }
            } else if (name.equals("scoreRuleUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$scoreRuleUrl(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$scoreRuleUrl(null);
                }
            } else if (name.equals("productWikiUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$productWikiUrl(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$productWikiUrl(null);
                }
            } else if (name.equals("shareAppUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shareAppUrl(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shareAppUrl(null);
                }
            } else if (name.equals("isInland")) {
                // nextBoolean consumes the value and may throw if the token is not a boolean.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isInland(reader.nextBoolean());
                } else {
                    // The null is consumed before throwing; the parse stops here and this object
                    // is not copied into the Realm.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isInland' to null.");
                }
            } else if (name.equals("genders")) {
                // Non-null lists must be JSON arrays; beginArray below throws otherwise.
                if (reader.peek() != JsonToken.NULL) {
                    // A new empty list is set first so that realmGet$ below returns a list to add
                    // to.
                    objProxy.realmSet$genders(new RealmList<Gender>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Gender item = GenderRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$genders().add(item);
                    }
                    // Closes the array after the last element has been read by the element type's
                    // stream parser.
                    reader.endArray();
                } else {
                    reader.skipValue();
                    objProxy.realmSet$genders(null);
                }
            } else if (name.equals("locations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$locations(new RealmList<Location>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Location item = LocationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$locations().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    objProxy.realmSet$locations(null);
                }
            } else if (name.equals("languages")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$languages(new RealmList<Language>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Language item = LanguageRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$languages().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    objProxy.realmSet$languages(null);
                }
            } else if (name.equals("petTypes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$petTypes(new RealmList<PetType>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PetType item = PetTypeRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$petTypes().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    objProxy.realmSet$petTypes(null);
                }
            } else if (name.equals("deviceTypes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceTypes(new RealmList<DeviceType>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        DeviceType item = DeviceTypeRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$deviceTypes().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceTypes(null);
                }
            } else {
                // Unknown names have their value skipped, so extra JSON keys are ignored without
                // error.
                reader.skipValue();
            }
        }
        // Ends the object; it may throw if the reader is not at the closing brace.
        reader.endObject();
        // Copies the parsed object and its list contents into the Realm and returns the managed
        // result.
        return realm.copyToRealm(result);
    }

    /**
     * Returns the input unchanged when it is already managed by a Realm at this path. Throws if it
     * belongs to a Realm on another thread. Otherwise it returns an earlier copy from this
     * operation's cache, or makes a new copy.
     */
    public static SystemConfig copyOrUpdate(Realm realm, SystemConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Applies only to managed proxies; unmanaged objects skip straight to the cache lookup.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so an object from the same file opened
            // on another thread is still rejected.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same path means same Realm file, so the object is already stored and no copy is
            // needed.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the copies made during this operation, so one source
        // object referenced twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SystemConfig) cachedRealmObject;
        }

        // The update flag is passed on to copy and then to the element types' copyOrUpdate calls.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed object with defaults refused and copies every field into it through
     * the managed setters. Each list is rebuilt from cached copies or fresh copies of its
     * elements.
     */
    public static SystemConfig copy(Realm realm, SystemConfig newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checked again here because copy can be called without copyOrUpdate in front of it.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SystemConfig) cachedRealmObject;
        }

        // default values are not accepted for the new object
        SystemConfig realmObject = realm.createObjectInternal(SystemConfig.class, false, Collections.<String>emptyList());
        // Registered before any field is copied, so a later encounter of the same source during
        // this operation maps to this row instead of starting a second copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        SystemConfigRealmProxyInterface realmObjectSource = (SystemConfigRealmProxyInterface) newObject;
        SystemConfigRealmProxyInterface realmObjectCopy = (SystemConfigRealmProxyInterface) realmObject;

        // The construction phase ends in createObjectInternal, so these calls take the validated
        // branch of each setter; null strings become null cells.
        realmObjectCopy.realmSet$systemTime(realmObjectSource.realmGet$systemTime());
        realmObjectCopy.realmSet$timeZone(realmObjectSource.realmGet$timeZone());
        realmObjectCopy.realmSet$discoverUrl(realmObjectSource.realmGet$discoverUrl());
        realmObjectCopy.realmSet$serviceRuleUrl(realmObjectSource.realmGet$serviceRuleUrl());
        realmObjectCopy.realmSet$servicePrivacyUrl(realmObjectSource.realmGet$servicePrivacyUrl());
        realmObjectCopy.realmSet$systemHelpUrl(realmObjectSource.realmGet$systemHelpUrl());
        realmObjectCopy.realmSet$scoreRuleUrl(realmObjectSource.realmGet$scoreRuleUrl());
        realmObjectCopy.realmSet$productWikiUrl(realmObjectSource.realmGet$productWikiUrl());
        realmObjectCopy.realmSet$shareAppUrl(realmObjectSource.realmGet$shareAppUrl());
        // Copied unconditionally; the primitive getter gives a value for both managed and
        // unmanaged sources.
        realmObjectCopy.realmSet$isInland(realmObjectSource.realmGet$isInland());

        // An unmanaged source's list field may be null; a managed source returns its live list.
        RealmList<Gender> gendersList = realmObjectSource.realmGet$genders();
        // When the source list is null, the copy's list is not touched.
        if (gendersList != null) {
            RealmList<Gender> gendersRealmList = realmObjectCopy.realmGet$genders();
            // Clearing first makes the copy hold exactly the source items in source order.
            gendersRealmList.clear();
            for (int i = 0; i < gendersList.size(); i++) {
                Gender gendersItem = gendersList.get(i);
                // The cache holds copies made earlier in this operation; a hit links that copy
                // instead of making another.
                Gender cachegenders = (Gender) cache.get(gendersItem);
                if (cachegenders != null) {
                    gendersRealmList.add(cachegenders);
                } else {
                    // copyOrUpdate of the element type copies or reuses the element and records it
                    // in the shared cache.
                    gendersRealmList.add(GenderRealmProxy.copyOrUpdate(realm, gendersItem, update, cache));
                }
            }
        }

        RealmList<Location> locationsList = realmObjectSource.realmGet$locations();
        if (locationsList != null) {
            RealmList<Location> locationsRealmList = realmObjectCopy.realmGet$locations();
            locationsRealmList.clear();
            for (int i = 0; i < locationsList.size(); i++) {
                Location locationsItem = locationsList.get(i);
                Location cachelocations = (Location) cache.get(locationsItem);
                if (cachelocations != null) {
                    locationsRealmList.add(cachelocations);
                } else {
                    locationsRealmList.add(LocationRealmProxy.copyOrUpdate(realm, locationsItem, update, cache));
                }
            }
        }

        RealmList<Language> languagesList = realmObjectSource.realmGet$languages();
        if (languagesList != null) {
            RealmList<Language> languagesRealmList = realmObjectCopy.realmGet$languages();
            languagesRealmList.clear();
            for (int i = 0; i < languagesList.size(); i++) {
                Language languagesItem = languagesList.get(i);
                Language cachelanguages = (Language) cache.get(languagesItem);
                if (cachelanguages != null) {
                    languagesRealmList.add(cachelanguages);
                } else {
                    languagesRealmList.add(LanguageRealmProxy.copyOrUpdate(realm, languagesItem, update, cache));
                }
            }
        }

        RealmList<PetType> petTypesList = realmObjectSource.realmGet$petTypes();
        if (petTypesList != null) {
            RealmList<PetType> petTypesRealmList = realmObjectCopy.realmGet$petTypes();
            petTypesRealmList.clear();
            for (int i = 0; i < petTypesList.size(); i++) {
                PetType petTypesItem = petTypesList.get(i);
                PetType cachepetTypes = (PetType) cache.get(petTypesItem);
                if (cachepetTypes != null) {
                    petTypesRealmList.add(cachepetTypes);
                } else {
                    petTypesRealmList.add(PetTypeRealmProxy.copyOrUpdate(realm, petTypesItem, update, cache));
                }
            }
        }

        RealmList<DeviceType> deviceTypesList = realmObjectSource.realmGet$deviceTypes();
        if (deviceTypesList != null) {
            RealmList<DeviceType> deviceTypesRealmList = realmObjectCopy.realmGet$deviceTypes();
            deviceTypesRealmList.clear();
            for (int i = 0; i < deviceTypesList.size(); i++) {
                DeviceType deviceTypesItem = deviceTypesList.get(i);
                DeviceType cachedeviceTypes = (DeviceType) cache.get(deviceTypesItem);
                if (cachedeviceTypes != null) {
                    deviceTypesRealmList.add(cachedeviceTypes);
                } else {
                    deviceTypesRealmList.add(DeviceTypeRealmProxy.copyOrUpdate(realm, deviceTypesItem, update, cache));
                }
            }
        }

        // Returns the managed copy whose lists now link to managed elements.
        return realmObject;
    }

    /**
     * Writes one object straight to the native table without building a managed proxy and returns
     * its row index. A managed object of this Realm returns its existing index. Otherwise a new
     * row is created, null strings are left unwritten, the boolean is written, and each list gets
     * appended links to element rows found in the cache or inserted through that type's insert.
     */
    public static long insert(Realm realm, SystemConfig object, Map<RealmModel, Long> cache) {
        // The three checks run in order, so getPath is only called once the object is known to be
        // a proxy with a Realm.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Looks up the table, native pointer and column map once for all the native writes below.
        Table table = realm.getTable(SystemConfig.class);
        // The raw native pointer lets the static Table.nativeSet calls skip per-call wrapper
        // lookups.
        long tableNativePtr = table.getNativePtr();
        // Column indexes come from the Realm's own schema, not from a proxy, because the object
        // may be unmanaged.
        SystemConfigColumnInfo columnInfo = (SystemConfigColumnInfo) realm.getSchema().getColumnInfo(SystemConfig.class);
        // createRow adds an empty row; with no primary key there is nothing to match against, so
        // each call adds a row.
        long rowIndex = OsObject.createRow(table);
        // Recorded before the lists are written so an element that links back to this object
        // resolves to this row.
        cache.put(object, rowIndex);
        String realmGet$systemTime = ((SystemConfigRealmProxyInterface) object).realmGet$systemTime();
        // Null strings are skipped and keep whatever the new row holds; insertOrUpdate writes them
        // as null instead.
        if (realmGet$systemTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemTimeIndex, rowIndex, realmGet$systemTime, false);
        }
        String realmGet$timeZone = ((SystemConfigRealmProxyInterface) object).realmGet$timeZone();
        if (realmGet$timeZone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, realmGet$timeZone, false);
        }
        String realmGet$discoverUrl = ((SystemConfigRealmProxyInterface) object).realmGet$discoverUrl();
        if (realmGet$discoverUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.discoverUrlIndex, rowIndex, realmGet$discoverUrl, false);
        }
        String realmGet$serviceRuleUrl = ((SystemConfigRealmProxyInterface) object).realmGet$serviceRuleUrl();
        if (realmGet$serviceRuleUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serviceRuleUrlIndex, rowIndex, realmGet$serviceRuleUrl, false);
        }
        String realmGet$servicePrivacyUrl = ((SystemConfigRealmProxyInterface) object).realmGet$servicePrivacyUrl();
        if (realmGet$servicePrivacyUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.servicePrivacyUrlIndex, rowIndex, realmGet$servicePrivacyUrl, false);
        }
        String realmGet$systemHelpUrl = ((SystemConfigRealmProxyInterface) object).realmGet$systemHelpUrl();
        if (realmGet$systemHelpUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemHelpUrlIndex, rowIndex, realmGet$systemHelpUrl, false);
        }
        String realmGet$scoreRuleUrl = ((SystemConfigRealmProxyInterface) object).realmGet$scoreRuleUrl();
        if (realmGet$scoreRuleUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scoreRuleUrlIndex, rowIndex, realmGet$scoreRuleUrl, false);
        }
        String realmGet$productWikiUrl = ((SystemConfigRealmProxyInterface) object).realmGet$productWikiUrl();
        if (realmGet$productWikiUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productWikiUrlIndex, rowIndex, realmGet$productWikiUrl, false);
        }
        String realmGet$shareAppUrl = ((SystemConfigRealmProxyInterface) object).realmGet$shareAppUrl();
        if (realmGet$shareAppUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareAppUrlIndex, rowIndex, realmGet$shareAppUrl, false);
        }
        // Written without a check, since a primitive boolean always has a value; the final false
        // marks a normal write, not a default.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInlandIndex, rowIndex, ((SystemConfigRealmProxyInterface) object).realmGet$isInland(), false);

        // For an unmanaged object this is its plain field and may be null, in which case no links
        // are written.
        RealmList<Gender> gendersList = ((SystemConfigRealmProxyInterface) object).realmGet$genders();
        if (gendersList != null) {
            // An OsList over the new row's column for appending links; this path only appends and
            // never clears.
            OsList gendersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gendersIndex);
            for (Gender gendersItem : gendersList) {
                // A cache hit is an element already written in this operation, so its row is
                // linked rather than inserted again.
                Long cacheItemIndexgenders = cache.get(gendersItem);
                if (cacheItemIndexgenders == null) {
                    // insert of the element type writes the element and records its row index in
                    // the shared cache.
                    cacheItemIndexgenders = GenderRealmProxy.insert(realm, gendersItem, cache);
                }
                // Appends by row index; list order follows the source list order.
                gendersOsList.addRow(cacheItemIndexgenders);
            }
        }

        RealmList<Location> locationsList = ((SystemConfigRealmProxyInterface) object).realmGet$locations();
        if (locationsList != null) {
            OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsIndex);
            for (Location locationsItem : locationsList) {
                Long cacheItemIndexlocations = cache.get(locationsItem);
                if (cacheItemIndexlocations == null) {
                    cacheItemIndexlocations = LocationRealmProxy.insert(realm, locationsItem, cache);
                }
                locationsOsList.addRow(cacheItemIndexlocations);
            }
        }

        RealmList<Language> languagesList = ((SystemConfigRealmProxyInterface) object).realmGet$languages();
        if (languagesList != null) {
            OsList languagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.languagesIndex);
            for (Language languagesItem : languagesList) {
                Long cacheItemIndexlanguages = cache.get(languagesItem);
                if (cacheItemIndexlanguages == null) {
                    cacheItemIndexlanguages = LanguageRealmProxy.insert(realm, languagesItem, cache);
                }
                languagesOsList.addRow(cacheItemIndexlanguages);
            }
        }

        RealmList<PetType> petTypesList = ((SystemConfigRealmProxyInterface) object).realmGet$petTypes();
        if (petTypesList != null) {
            OsList petTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.petTypesIndex);
            for (PetType petTypesItem : petTypesList) {
                Long cacheItemIndexpetTypes = cache.get(petTypesItem);
                if (cacheItemIndexpetTypes == null) {
                    cacheItemIndexpetTypes = PetTypeRealmProxy.insert(realm, petTypesItem, cache);
                }
                petTypesOsList.addRow(cacheItemIndexpetTypes);
            }
        }

        RealmList<DeviceType> deviceTypesList = ((SystemConfigRealmProxyInterface) object).realmGet$deviceTypes();
        if (deviceTypesList != null) {
            OsList deviceTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.deviceTypesIndex);
            for (DeviceType deviceTypesItem : deviceTypesList) {
                Long cacheItemIndexdeviceTypes = cache.get(deviceTypesItem);
                if (cacheItemIndexdeviceTypes == null) {
                    cacheItemIndexdeviceTypes = DeviceTypeRealmProxy.insert(realm, deviceTypesItem, cache);
                }
                deviceTypesOsList.addRow(cacheItemIndexdeviceTypes);
            }
        }

        // Returns the row index of the written object, which callers can put into their own caches
        // or link lists.
        return rowIndex;
    }

    /**
     * Batch form of insert: table, pointer and column map are fetched once for all objects. Cached
     * objects are skipped, managed objects of this Realm are only recorded with their existing row
     * index, and each other object gets a new row written the same way as in the single-object
     * insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Done once before the loop, so each object in the batch reuses the same table handle and
        // column map.
        Table table = realm.getTable(SystemConfig.class);
        long tableNativePtr = table.getNativePtr();
        SystemConfigColumnInfo columnInfo = (SystemConfigColumnInfo) realm.getSchema().getColumnInfo(SystemConfig.class);
        SystemConfig object = null;
        // Each element is cast to SystemConfig, so an iterator mixing other model types throws
        // ClassCastException.
        while (objects.hasNext()) {
            object = (SystemConfig) objects.next();
            // An object already in the cache was written earlier, so a duplicate in the iterator
            // gives one row, not two.
            if (cache.containsKey(object)) {
                continue;
            }
            // Managed objects from this Realm get no new row; their current index goes into the
            // cache so other objects can link to them.
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Unlike copy, there is no thread check here; only the path comparison above decides
            // whether a new row is needed.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$systemTime = ((SystemConfigRealmProxyInterface) object).realmGet$systemTime();
            if (realmGet$systemTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.systemTimeIndex, rowIndex, realmGet$systemTime, false);
            }
            String realmGet$timeZone = ((SystemConfigRealmProxyInterface) object).realmGet$timeZone();
            if (realmGet$timeZone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, realmGet$timeZone, false);
            }
            String realmGet$discoverUrl = ((SystemConfigRealmProxyInterface) object).realmGet$discoverUrl();
            if (realmGet$discoverUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.discoverUrlIndex, rowIndex, realmGet$discoverUrl, false);
            }
            String realmGet$serviceRuleUrl = ((SystemConfigRealmProxyInterface) object).realmGet$serviceRuleUrl();
            if (realmGet$serviceRuleUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serviceRuleUrlIndex, rowIndex, realmGet$serviceRuleUrl, false);
            }
            String realmGet$servicePrivacyUrl = ((SystemConfigRealmProxyInterface) object).realmGet$servicePrivacyUrl();
            if (realmGet$servicePrivacyUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.servicePrivacyUrlIndex, rowIndex, realmGet$servicePrivacyUrl, false);
            }
            String realmGet$systemHelpUrl = ((SystemConfigRealmProxyInterface) object).realmGet$systemHelpUrl();
            if (realmGet$systemHelpUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.systemHelpUrlIndex, rowIndex, realmGet$systemHelpUrl, false);
            }
            String realmGet$scoreRuleUrl = ((SystemConfigRealmProxyInterface) object).realmGet$scoreRuleUrl();
            if (realmGet$scoreRuleUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.scoreRuleUrlIndex, rowIndex, realmGet$scoreRuleUrl, false);
            }
            String realmGet$productWikiUrl = ((SystemConfigRealmProxyInterface) object).realmGet$productWikiUrl();
            if (realmGet$productWikiUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productWikiUrlIndex, rowIndex, realmGet$productWikiUrl, false);
            }
            String realmGet$shareAppUrl = ((SystemConfigRealmProxyInterface) object).realmGet$shareAppUrl();
            if (realmGet$shareAppUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareAppUrlIndex, rowIndex, realmGet$shareAppUrl, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isInlandIndex, rowIndex, ((SystemConfigRealmProxyInterface) object).realmGet$isInland(), false);

            RealmList<Gender> gendersList = ((SystemConfigRealmProxyInterface) object).realmGet$genders();
            if (gendersList != null) {
                OsList gendersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gendersIndex);
                for (Gender gendersItem : gendersList) {
                    Long cacheItemIndexgenders = cache.get(gendersItem);
                    if (cacheItemIndexgenders == null) {
                        cacheItemIndexgenders = GenderRealmProxy.insert(realm, gendersItem, cache);
                    }
                    gendersOsList.addRow(cacheItemIndexgenders);
                }
            }

            RealmList<Location> locationsList = ((SystemConfigRealmProxyInterface) object).realmGet$locations();
            if (locationsList != null) {
                OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsIndex);
                for (Location locationsItem : locationsList) {
                    Long cacheItemIndexlocations = cache.get(locationsItem);
                    if (cacheItemIndexlocations == null) {
                        cacheItemIndexlocations = LocationRealmProxy.insert(realm, locationsItem, cache);
                    }
                    locationsOsList.addRow(cacheItemIndexlocations);
                }
            }

            RealmList<Language> languagesList = ((SystemConfigRealmProxyInterface) object).realmGet$languages();
            if (languagesList != null) {
                OsList languagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.languagesIndex);
                for (Language languagesItem : languagesList) {
                    Long cacheItemIndexlanguages = cache.get(languagesItem);
                    if (cacheItemIndexlanguages == null) {
                        cacheItemIndexlanguages = LanguageRealmProxy.insert(realm, languagesItem, cache);
                    }
                    languagesOsList.addRow(cacheItemIndexlanguages);
                }
            }

            RealmList<PetType> petTypesList = ((SystemConfigRealmProxyInterface) object).realmGet$petTypes();
            if (petTypesList != null) {
                OsList petTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.petTypesIndex);
                for (PetType petTypesItem : petTypesList) {
                    Long cacheItemIndexpetTypes = cache.get(petTypesItem);
                    if (cacheItemIndexpetTypes == null) {
                        cacheItemIndexpetTypes = PetTypeRealmProxy.insert(realm, petTypesItem, cache);
                    }
                    petTypesOsList.addRow(cacheItemIndexpetTypes);
                }
            }

            RealmList<DeviceType> deviceTypesList = ((SystemConfigRealmProxyInterface) object).realmGet$deviceTypes();
            if (deviceTypesList != null) {
                OsList deviceTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.deviceTypesIndex);
                for (DeviceType deviceTypesItem : deviceTypesList) {
                    Long cacheItemIndexdeviceTypes = cache.get(deviceTypesItem);
                    if (cacheItemIndexdeviceTypes == null) {
                        cacheItemIndexdeviceTypes = DeviceTypeRealmProxy.insert(realm, deviceTypesItem, cache);
                    }
                    deviceTypesOsList.addRow(cacheItemIndexdeviceTypes);
                }
            }

        }
    }

    /**
     * Single-object write like insert, but null strings are written explicitly as null and each
     * list is reconciled. When the stored and source lists have the same size, slots are
     * overwritten by position; otherwise the list is cleared and refilled, and a null source list
     * leaves it empty. Elements are written through their own insertOrUpdate. A managed object of
     * this Realm returns its existing row index.
     */
    public static long insertOrUpdate(Realm realm, SystemConfig object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SystemConfig.class);
        long tableNativePtr = table.getNativePtr();
        SystemConfigColumnInfo columnInfo = (SystemConfigColumnInfo) realm.getSchema().getColumnInfo(SystemConfig.class);
        // A new row is created on each call past the managed-object check; nothing here looks up
        // an existing SystemConfig row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$systemTime = ((SystemConfigRealmProxyInterface) object).realmGet$systemTime();
        if (realmGet$systemTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemTimeIndex, rowIndex, realmGet$systemTime, false);
        } else {
            // Writing null explicitly keeps the column null even if the row started with another
            // value; the final false marks a normal write.
            Table.nativeSetNull(tableNativePtr, columnInfo.systemTimeIndex, rowIndex, false);
        }
        String realmGet$timeZone = ((SystemConfigRealmProxyInterface) object).realmGet$timeZone();
        if (realmGet$timeZone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, realmGet$timeZone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, false);
        }
        String realmGet$discoverUrl = ((SystemConfigRealmProxyInterface) object).realmGet$discoverUrl();
        if (realmGet$discoverUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.discoverUrlIndex, rowIndex, realmGet$discoverUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.discoverUrlIndex, rowIndex, false);
        }
        String realmGet$serviceRuleUrl = ((SystemConfigRealmProxyInterface) object).realmGet$serviceRuleUrl();
        if (realmGet$serviceRuleUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serviceRuleUrlIndex, rowIndex, realmGet$serviceRuleUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serviceRuleUrlIndex, rowIndex, false);
        }
        String realmGet$servicePrivacyUrl = ((SystemConfigRealmProxyInterface) object).realmGet$servicePrivacyUrl();
        if (realmGet$servicePrivacyUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.servicePrivacyUrlIndex, rowIndex, realmGet$servicePrivacyUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.servicePrivacyUrlIndex, rowIndex, false);
        }
        String realmGet$systemHelpUrl = ((SystemConfigRealmProxyInterface) object).realmGet$systemHelpUrl();
        if (realmGet$systemHelpUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemHelpUrlIndex, rowIndex, realmGet$systemHelpUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.systemHelpUrlIndex, rowIndex, false);
        }
        String realmGet$scoreRuleUrl = ((SystemConfigRealmProxyInterface) object).realmGet$scoreRuleUrl();
        if (realmGet$scoreRuleUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scoreRuleUrlIndex, rowIndex, realmGet$scoreRuleUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scoreRuleUrlIndex, rowIndex, false);
        }
        String realmGet$productWikiUrl = ((SystemConfigRealmProxyInterface) object).realmGet$productWikiUrl();
        if (realmGet$productWikiUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productWikiUrlIndex, rowIndex, realmGet$productWikiUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productWikiUrlIndex, rowIndex, false);
        }
        String realmGet$shareAppUrl = ((SystemConfigRealmProxyInterface) object).realmGet$shareAppUrl();
        if (realmGet$shareAppUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareAppUrlIndex, rowIndex, realmGet$shareAppUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareAppUrlIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isInlandIndex, rowIndex, ((SystemConfigRealmProxyInterface) object).realmGet$isInland(), false);

        // The native list for the new row is built before the size comparison, which needs its
        // current length.
        OsList gendersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gendersIndex);
        RealmList<Gender> gendersList = ((SystemConfigRealmProxyInterface) object).realmGet$genders();
        // Example: a source list of 2 against the new row's list of 0 has different sizes, so
        // removeAll runs and two addRow calls follow; only an empty source list takes the
        // overwrite branch, looping zero times.
        if (gendersList != null && gendersList.size() == gendersOsList.size()) {
            // Same length: overwrite the entries in place.
            int objectCount = gendersList.size();
            for (int i = 0; i < objectCount; i++) {
                Gender gendersItem = gendersList.get(i);
                Long cacheItemIndexgenders = cache.get(gendersItem);
                if (cacheItemIndexgenders == null) {
                    cacheItemIndexgenders = GenderRealmProxy.insertOrUpdate(realm, gendersItem, cache);
                }
                gendersOsList.setRow(i, cacheItemIndexgenders);
            }
        } else {
            // Clearing before the null check means a null source list leaves the stored list
            // empty.
            gendersOsList.removeAll();
            if (gendersList != null) {
                for (Gender gendersItem : gendersList) {
                    Long cacheItemIndexgenders = cache.get(gendersItem);
                    if (cacheItemIndexgenders == null) {
                        cacheItemIndexgenders = GenderRealmProxy.insertOrUpdate(realm, gendersItem, cache);
                    }
                    gendersOsList.addRow(cacheItemIndexgenders);
                }
            }
        }

        // Same reconcile logic for locations, with elements written by the Location type's
        // insertOrUpdate.
        OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsIndex);
        RealmList<Location> locationsList = ((SystemConfigRealmProxyInterface) object).realmGet$locations();
        if (locationsList != null && locationsList.size() == locationsOsList.size()) {
            // Same length: overwrite the entries in place.
            int objectCount = locationsList.size();
            for (int i = 0; i < objectCount; i++) {
                Location locationsItem = locationsList.get(i);
                Long cacheItemIndexlocations = cache.get(locationsItem);
                if (cacheItemIndexlocations == null) {
                    cacheItemIndexlocations = LocationRealmProxy.insertOrUpdate(realm, locationsItem, cache);
                }
                locationsOsList.setRow(i, cacheItemIndexlocations);
            }
        } else {
            locationsOsList.removeAll();
            if (locationsList != null) {
                for (Location locationsItem : locationsList) {
                    Long cacheItemIndexlocations = cache.get(locationsItem);
                    if (cacheItemIndexlocations == null) {
                        cacheItemIndexlocations = LocationRealmProxy.insertOrUpdate(realm, locationsItem, cache);
                    }
                    locationsOsList.addRow(cacheItemIndexlocations);
                }
            }
        }

        OsList languagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.languagesIndex);
        RealmList<Language> languagesList = ((SystemConfigRealmProxyInterface) object).realmGet$languages();
        if (languagesList != null && languagesList.size() == languagesOsList.size()) {
            // Same length: overwrite the entries in place.
            int objectCount = languagesList.size();
            for (int i = 0; i < objectCount; i++) {
                Language languagesItem = languagesList.get(i);
                Long cacheItemIndexlanguages = cache.get(languagesItem);
                if (cacheItemIndexlanguages == null) {
                    cacheItemIndexlanguages = LanguageRealmProxy.insertOrUpdate(realm, languagesItem, cache);
                }
                languagesOsList.setRow(i, cacheItemIndexlanguages);
            }
        } else {
            languagesOsList.removeAll();
            if (languagesList != null) {
                for (Language languagesItem : languagesList) {
                    Long cacheItemIndexlanguages = cache.get(languagesItem);
                    if (cacheItemIndexlanguages == null) {
                        cacheItemIndexlanguages = LanguageRealmProxy.insertOrUpdate(realm, languagesItem, cache);
                    }
                    languagesOsList.addRow(cacheItemIndexlanguages);
                }
            }
        }

        OsList petTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.petTypesIndex);
        RealmList<PetType> petTypesList = ((SystemConfigRealmProxyInterface) object).realmGet$petTypes();
        if (petTypesList != null && petTypesList.size() == petTypesOsList.size()) {
            // Same length: overwrite the entries in place.
            int objectCount = petTypesList.size();
            for (int i = 0; i < objectCount; i++) {
                PetType petTypesItem = petTypesList.get(i);
                Long cacheItemIndexpetTypes = cache.get(petTypesItem);
                if (cacheItemIndexpetTypes == null) {
                    cacheItemIndexpetTypes = PetTypeRealmProxy.insertOrUpdate(realm, petTypesItem, cache);
                }
                petTypesOsList.setRow(i, cacheItemIndexpetTypes);
            }
        } else {
            petTypesOsList.removeAll();
            if (petTypesList != null) {
                for (PetType petTypesItem : petTypesList) {
                    Long cacheItemIndexpetTypes = cache.get(petTypesItem);
                    if (cacheItemIndexpetTypes == null) {
                        cacheItemIndexpetTypes = PetTypeRealmProxy.insertOrUpdate(realm, petTypesItem, cache);
                    }
                    petTypesOsList.addRow(cacheItemIndexpetTypes);
                }
            }
        }

        OsList deviceTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.deviceTypesIndex);
        RealmList<DeviceType> deviceTypesList = ((SystemConfigRealmProxyInterface) object).realmGet$deviceTypes();
        if (deviceTypesList != null && deviceTypesList.size() == deviceTypesOsList.size()) {
            // Same length: overwrite the entries in place.
            int objectCount = deviceTypesList.size();
            for (int i = 0; i < objectCount; i++) {
                DeviceType deviceTypesItem = deviceTypesList.get(i);
                Long cacheItemIndexdeviceTypes = cache.get(deviceTypesItem);
                if (cacheItemIndexdeviceTypes == null) {
                    cacheItemIndexdeviceTypes = DeviceTypeRealmProxy.insertOrUpdate(realm, deviceTypesItem, cache);
                }
                deviceTypesOsList.setRow(i, cacheItemIndexdeviceTypes);
            }
        } else {
            deviceTypesOsList.removeAll();
            if (deviceTypesList != null) {
                for (DeviceType deviceTypesItem : deviceTypesList) {
                    Long cacheItemIndexdeviceTypes = cache.get(deviceTypesItem);
                    if (cacheItemIndexdeviceTypes == null) {
                        cacheItemIndexdeviceTypes = DeviceTypeRealmProxy.insertOrUpdate(realm, deviceTypesItem, cache);
                    }
                    deviceTypesOsList.addRow(cacheItemIndexdeviceTypes);
                }
            }
        }

        // Returns the new row's index for callers that link to this object.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: shares one table handle and column map, skips cached objects,
     * records managed objects of this Realm by their index, and writes every other object with
     * explicit nulls and reconciled lists.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SystemConfig.class);
        long tableNativePtr = table.getNativePtr();
        SystemConfigColumnInfo columnInfo = (SystemConfigColumnInfo) realm.getSchema().getColumnInfo(SystemConfig.class);
        SystemConfig object = null;
        while (objects.hasNext()) {
            object = (SystemConfig) objects.next();
            // Skipping cached objects prevents a second row for a duplicate entry and keeps the
            // first write's row index in the cache.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$systemTime = ((SystemConfigRealmProxyInterface) object).realmGet$systemTime();
            if (realmGet$systemTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.systemTimeIndex, rowIndex, realmGet$systemTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.systemTimeIndex, rowIndex, false);
            }
            String realmGet$timeZone = ((SystemConfigRealmProxyInterface) object).realmGet$timeZone();
            if (realmGet$timeZone != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, realmGet$timeZone, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.timeZoneIndex, rowIndex, false);
            }
            String realmGet$discoverUrl = ((SystemConfigRealmProxyInterface) object).realmGet$discoverUrl();
            if (realmGet$discoverUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.discoverUrlIndex, rowIndex, realmGet$discoverUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.discoverUrlIndex, rowIndex, false);
            }
            String realmGet$serviceRuleUrl = ((SystemConfigRealmProxyInterface) object).realmGet$serviceRuleUrl();
            if (realmGet$serviceRuleUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serviceRuleUrlIndex, rowIndex, realmGet$serviceRuleUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serviceRuleUrlIndex, rowIndex, false);
            }
            String realmGet$servicePrivacyUrl = ((SystemConfigRealmProxyInterface) object).realmGet$servicePrivacyUrl();
            if (realmGet$servicePrivacyUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.servicePrivacyUrlIndex, rowIndex, realmGet$servicePrivacyUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.servicePrivacyUrlIndex, rowIndex, false);
            }
            String realmGet$systemHelpUrl = ((SystemConfigRealmProxyInterface) object).realmGet$systemHelpUrl();
            if (realmGet$systemHelpUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.systemHelpUrlIndex, rowIndex, realmGet$systemHelpUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.systemHelpUrlIndex, rowIndex, false);
            }
            String realmGet$scoreRuleUrl = ((SystemConfigRealmProxyInterface) object).realmGet$scoreRuleUrl();
            if (realmGet$scoreRuleUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.scoreRuleUrlIndex, rowIndex, realmGet$scoreRuleUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.scoreRuleUrlIndex, rowIndex, false);
            }
            String realmGet$productWikiUrl = ((SystemConfigRealmProxyInterface) object).realmGet$productWikiUrl();
            if (realmGet$productWikiUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productWikiUrlIndex, rowIndex, realmGet$productWikiUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productWikiUrlIndex, rowIndex, false);
            }
            String realmGet$shareAppUrl = ((SystemConfigRealmProxyInterface) object).realmGet$shareAppUrl();
            if (realmGet$shareAppUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareAppUrlIndex, rowIndex, realmGet$shareAppUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareAppUrlIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isInlandIndex, rowIndex, ((SystemConfigRealmProxyInterface) object).realmGet$isInland(), false);

            // Per-object native list for genders; the reconcile below chooses overwrite or rebuild
            // by comparing sizes.
            OsList gendersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gendersIndex);
            RealmList<Gender> gendersList = ((SystemConfigRealmProxyInterface) object).realmGet$genders();
            if (gendersList != null && gendersList.size() == gendersOsList.size()) {
                // Same length: overwrite the entries in place.
                int objectCount = gendersList.size();
                for (int i = 0; i < objectCount; i++) {
                    Gender gendersItem = gendersList.get(i);
                    Long cacheItemIndexgenders = cache.get(gendersItem);
                    if (cacheItemIndexgenders == null) {
                        cacheItemIndexgenders = GenderRealmProxy.insertOrUpdate(realm, gendersItem, cache);
                    }
                    gendersOsList.setRow(i, cacheItemIndexgenders);
                }
            } else {
                gendersOsList.removeAll();
                if (gendersList != null) {
                    for (Gender gendersItem : gendersList) {
                        Long cacheItemIndexgenders = cache.get(gendersItem);
                        if (cacheItemIndexgenders == null) {
                            cacheItemIndexgenders = GenderRealmProxy.insertOrUpdate(realm, gendersItem, cache);
                        }
                        gendersOsList.addRow(cacheItemIndexgenders);
                    }
                }
            }

            OsList locationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.locationsIndex);
            RealmList<Location> locationsList = ((SystemConfigRealmProxyInterface) object).realmGet$locations();
            if (locationsList != null && locationsList.size() == locationsOsList.size()) {
                // Same length: overwrite the entries in place.
                int objectCount = locationsList.size();
                for (int i = 0; i < objectCount; i++) {
                    Location locationsItem = locationsList.get(i);
                    Long cacheItemIndexlocations = cache.get(locationsItem);
                    if (cacheItemIndexlocations == null) {
                        cacheItemIndexlocations = LocationRealmProxy.insertOrUpdate(realm, locationsItem, cache);
                    }
                    locationsOsList.setRow(i, cacheItemIndexlocations);
                }
            } else {
                locationsOsList.removeAll();
                if (locationsList != null) {
                    for (Location locationsItem : locationsList) {
                        Long cacheItemIndexlocations = cache.get(locationsItem);
                        if (cacheItemIndexlocations == null) {
                            cacheItemIndexlocations = LocationRealmProxy.insertOrUpdate(realm, locationsItem, cache);
                        }
                        locationsOsList.addRow(cacheItemIndexlocations);
                    }
                }
            }

            OsList languagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.languagesIndex);
            RealmList<Language> languagesList = ((SystemConfigRealmProxyInterface) object).realmGet$languages();
            if (languagesList != null && languagesList.size() == languagesOsList.size()) {
                // Same length: overwrite the entries in place.
                int objectCount = languagesList.size();
                for (int i = 0; i < objectCount; i++) {
                    Language languagesItem = languagesList.get(i);
                    Long cacheItemIndexlanguages = cache.get(languagesItem);
                    if (cacheItemIndexlanguages == null) {
                        cacheItemIndexlanguages = LanguageRealmProxy.insertOrUpdate(realm, languagesItem, cache);
                    }
                    languagesOsList.setRow(i, cacheItemIndexlanguages);
                }
            } else {
                languagesOsList.removeAll();
                if (languagesList != null) {
                    for (Language languagesItem : languagesList) {
                        Long cacheItemIndexlanguages = cache.get(languagesItem);
                        if (cacheItemIndexlanguages == null) {
                            cacheItemIndexlanguages = LanguageRealmProxy.insertOrUpdate(realm, languagesItem, cache);
                        }
                        languagesOsList.addRow(cacheItemIndexlanguages);
                    }
                }
            }

            OsList petTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.petTypesIndex);
            RealmList<PetType> petTypesList = ((SystemConfigRealmProxyInterface) object).realmGet$petTypes();
            if (petTypesList != null && petTypesList.size() == petTypesOsList.size()) {
                // Same length: overwrite the entries in place.
                int objectCount = petTypesList.size();
                for (int i = 0; i < objectCount; i++) {
                    PetType petTypesItem = petTypesList.get(i);
                    Long cacheItemIndexpetTypes = cache.get(petTypesItem);
                    if (cacheItemIndexpetTypes == null) {
                        cacheItemIndexpetTypes = PetTypeRealmProxy.insertOrUpdate(realm, petTypesItem, cache);
                    }
                    petTypesOsList.setRow(i, cacheItemIndexpetTypes);
                }
            } else {
                petTypesOsList.removeAll();
                if (petTypesList != null) {
                    for (PetType petTypesItem : petTypesList) {
                        Long cacheItemIndexpetTypes = cache.get(petTypesItem);
                        if (cacheItemIndexpetTypes == null) {
                            cacheItemIndexpetTypes = PetTypeRealmProxy.insertOrUpdate(realm, petTypesItem, cache);
                        }
                        petTypesOsList.addRow(cacheItemIndexpetTypes);
                    }
                }
            }

            OsList deviceTypesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.deviceTypesIndex);
            RealmList<DeviceType> deviceTypesList = ((SystemConfigRealmProxyInterface) object).realmGet$deviceTypes();
            if (deviceTypesList != null && deviceTypesList.size() == deviceTypesOsList.size()) {
                // Same length: overwrite the entries in place.
                int objectCount = deviceTypesList.size();
                for (int i = 0; i < objectCount; i++) {
                    DeviceType deviceTypesItem = deviceTypesList.get(i);
                    Long cacheItemIndexdeviceTypes = cache.get(deviceTypesItem);
                    if (cacheItemIndexdeviceTypes == null) {
                        cacheItemIndexdeviceTypes = DeviceTypeRealmProxy.insertOrUpdate(realm, deviceTypesItem, cache);
                    }
                    deviceTypesOsList.setRow(i, cacheItemIndexdeviceTypes);
                }
            } else {
                deviceTypesOsList.removeAll();
                if (deviceTypesList != null) {
                    for (DeviceType deviceTypesItem : deviceTypesList) {
                        Long cacheItemIndexdeviceTypes = cache.get(deviceTypesItem);
                        if (cacheItemIndexdeviceTypes == null) {
                            cacheItemIndexdeviceTypes = DeviceTypeRealmProxy.insertOrUpdate(realm, deviceTypesItem, cache);
                        }
                        deviceTypesOsList.addRow(cacheItemIndexdeviceTypes);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth. It returns
     * null for null input or when currentDepth is past maxDepth. The cache keeps one copy per
     * source along with the smallest depth it was reached at, so shared or cyclic references reuse
     * the same copy. At maxDepth the five lists are set to null instead of copied.
     */
    public static SystemConfig createDetachedCopy(SystemConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: maxDepth 1 copies the root at depth 0 with its list elements at depth 1; those
        // elements get null lists, and any deeper call would return null here.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed source object and shared across all element types in
        // one detach operation.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SystemConfig unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SystemConfig();
            // Registered before the fields and lists are filled, so a cycle back to this source
            // returns this copy instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Met again at the same or a deeper level: the cached copy already reaches at
                // least as far, so it is returned unchanged.
                return (SystemConfig) cachedObject.object;
            }
            // Met at a shallower level: the existing copy is refilled below so its lists can reach
            // further than the first visit allowed.
            unmanagedObject = (SystemConfig) cachedObject.object;
            // Records the new, smaller depth so later visits compare against it.
            cachedObject.minDepth = currentDepth;
        }
        SystemConfigRealmProxyInterface unmanagedCopy = (SystemConfigRealmProxyInterface) unmanagedObject;
        SystemConfigRealmProxyInterface realmSource = (SystemConfigRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$systemTime(realmSource.realmGet$systemTime());
        unmanagedCopy.realmSet$timeZone(realmSource.realmGet$timeZone());
        unmanagedCopy.realmSet$discoverUrl(realmSource.realmGet$discoverUrl());
        unmanagedCopy.realmSet$serviceRuleUrl(realmSource.realmGet$serviceRuleUrl());
        unmanagedCopy.realmSet$servicePrivacyUrl(realmSource.realmGet$servicePrivacyUrl());
        unmanagedCopy.realmSet$systemHelpUrl(realmSource.realmGet$systemHelpUrl());
        unmanagedCopy.realmSet$scoreRuleUrl(realmSource.realmGet$scoreRuleUrl());
        unmanagedCopy.realmSet$productWikiUrl(realmSource.realmGet$productWikiUrl());
        unmanagedCopy.realmSet$shareAppUrl(realmSource.realmGet$shareAppUrl());
        unmanagedCopy.realmSet$isInland(realmSource.realmGet$isInland());

        // At the depth limit the lists are set to null, not empty, so a caller can tell "not
        // loaded" from "no elements".
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$genders(null);
        } else {
            RealmList<Gender> managedgendersList = realmSource.realmGet$genders();
            RealmList<Gender> unmanagedgendersList = new RealmList<Gender>();
            unmanagedCopy.realmSet$genders(unmanagedgendersList);
            // Elements are copied one level deeper; the child's own call returns null once its
            // depth passes maxDepth.
            int nextDepth = currentDepth + 1;
            int size = managedgendersList.size();
            for (int i = 0; i < size; i++) {
                // The element type's createDetachedCopy shares the same cache, so an element
                // reached through two lists becomes one unmanaged object.
                Gender item = GenderRealmProxy.createDetachedCopy(managedgendersList.get(i), nextDepth, maxDepth, cache);
                unmanagedgendersList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$locations(null);
        } else {
            RealmList<Location> managedlocationsList = realmSource.realmGet$locations();
            RealmList<Location> unmanagedlocationsList = new RealmList<Location>();
            unmanagedCopy.realmSet$locations(unmanagedlocationsList);
            int nextDepth = currentDepth + 1;
            int size = managedlocationsList.size();
            for (int i = 0; i < size; i++) {
                Location item = LocationRealmProxy.createDetachedCopy(managedlocationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedlocationsList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$languages(null);
        } else {
            RealmList<Language> managedlanguagesList = realmSource.realmGet$languages();
            RealmList<Language> unmanagedlanguagesList = new RealmList<Language>();
            unmanagedCopy.realmSet$languages(unmanagedlanguagesList);
            int nextDepth = currentDepth + 1;
            int size = managedlanguagesList.size();
            for (int i = 0; i < size; i++) {
                Language item = LanguageRealmProxy.createDetachedCopy(managedlanguagesList.get(i), nextDepth, maxDepth, cache);
                unmanagedlanguagesList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$petTypes(null);
        } else {
            RealmList<PetType> managedpetTypesList = realmSource.realmGet$petTypes();
            RealmList<PetType> unmanagedpetTypesList = new RealmList<PetType>();
            unmanagedCopy.realmSet$petTypes(unmanagedpetTypesList);
            int nextDepth = currentDepth + 1;
            int size = managedpetTypesList.size();
            for (int i = 0; i < size; i++) {
                PetType item = PetTypeRealmProxy.createDetachedCopy(managedpetTypesList.get(i), nextDepth, maxDepth, cache);
                unmanagedpetTypesList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$deviceTypes(null);
        } else {
            RealmList<DeviceType> manageddeviceTypesList = realmSource.realmGet$deviceTypes();
            RealmList<DeviceType> unmanageddeviceTypesList = new RealmList<DeviceType>();
            unmanagedCopy.realmSet$deviceTypes(unmanageddeviceTypesList);
            int nextDepth = currentDepth + 1;
            int size = manageddeviceTypesList.size();
            for (int i = 0; i < size; i++) {
                DeviceType item = DeviceTypeRealmProxy.createDetachedCopy(manageddeviceTypesList.get(i), nextDepth, maxDepth, cache);
                unmanageddeviceTypesList.add(item);
            }
        }

        // Returns the new or refilled unmanaged copy; returning from the cache earlier skips
        // refilling.
        return unmanagedObject;
    }

    /**
     * Returns a fixed text for an object that is no longer valid, so its row is not read.
     * Otherwise it prints each scalar, with "null" for missing strings, and each list only by
     * size, e.g. {genders:RealmList<Gender>[3]}.
     */
    @Override
    public String toString() {
        // Checked first because the getters below would fail on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SystemConfig = proxy[");
        stringBuilder.append("{systemTime:");
        stringBuilder.append(realmGet$systemTime() != null ? realmGet$systemTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeZone:");
        stringBuilder.append(realmGet$timeZone() != null ? realmGet$timeZone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discoverUrl:");
        stringBuilder.append(realmGet$discoverUrl() != null ? realmGet$discoverUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceRuleUrl:");
        stringBuilder.append(realmGet$serviceRuleUrl() != null ? realmGet$serviceRuleUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{servicePrivacyUrl:");
        stringBuilder.append(realmGet$servicePrivacyUrl() != null ? realmGet$servicePrivacyUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{systemHelpUrl:");
        stringBuilder.append(realmGet$systemHelpUrl() != null ? realmGet$systemHelpUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scoreRuleUrl:");
        stringBuilder.append(realmGet$scoreRuleUrl() != null ? realmGet$scoreRuleUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productWikiUrl:");
        stringBuilder.append(realmGet$productWikiUrl() != null ? realmGet$productWikiUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareAppUrl:");
        stringBuilder.append(realmGet$shareAppUrl() != null ? realmGet$shareAppUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isInland:");
        stringBuilder.append(realmGet$isInland());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{genders:");
        // Calling realmGet$genders here also builds and caches the list if it was not built
        // before.
        stringBuilder.append("RealmList<Gender>[").append(realmGet$genders().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locations:");
        stringBuilder.append("RealmList<Location>[").append(realmGet$locations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{languages:");
        stringBuilder.append("RealmList<Language>[").append(realmGet$languages().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{petTypes:");
        stringBuilder.append("RealmList<PetType>[").append(realmGet$petTypes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceTypes:");
        stringBuilder.append("RealmList<DeviceType>[").append(realmGet$deviceTypes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the same ProxyState the accessors use; copy, insert and the list setters read the
     * Realm and row index of other objects through this.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its field values: Realm path, table name and row index,
     * combined with the usual 17/31 scheme. It compares the same three values as equals, so equal
     * proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starting at 17 and multiplying by 31 for each part spreads the three values into one
        // int.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by xoring its high and low halves; for rowIndex 5
        // the high half is 0, so it adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same Realm path, same table name and
     * same row index. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means a proxy is never equal to an unmanaged SystemConfig, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        SystemConfigRealmProxy aSystemConfig = (SystemConfigRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSystemConfig.proxyState.getRealm$realm().getPath();
        // Null paths count as equal only to each other; otherwise string equality decides.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSystemConfig.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, once the path and table name match.
        if (proxyState.getRow$realm().getIndex() != aSystemConfig.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the model's class name as used by the schema and column-info lookups in this class.
     */
    public static String getSimpleClassName() {
        return "SystemConfig";
    }

}
