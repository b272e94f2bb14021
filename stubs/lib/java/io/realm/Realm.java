/*
 * Stand-in for Realm Java's io.realm.Realm (realm-android-library 10.x). Realm's engine is native
 * Android code that does not load on the JVM, so this stand-in keeps each Realm file's objects in
 * memory (RealmStore) for as long as the process runs. It offers the calls the app makes:
 * - writes (copyToRealm, insert, insertOrUpdate) store deep copies; an object with a @PrimaryKey
 *   replaces the stored one with the same key (copyToRealm and insert do so too, where Realm would
 *   refuse a duplicate key);
 * - queries answer with the stored objects themselves, so, as with Realm's managed objects, what a
 *   caller sets on them between beginTransaction and commitTransaction is saved (there is no
 *   rollback); copyFromRealm gives deep, detached copies;
 * - a write transaction holds the store's lock, so one thread writes at a time;
 * - a store keeps its schema version: opened with a newer one, it is deleted or migrated as the
 *   configuration says (see RealmConfiguration.java).
 * Realm's generated-proxy machinery (createObjectInternal, getTable, getSchema's column info) is
 * there only so that the checked-in generated proxy compiles; the stand-in does not use it.
 */
package io.realm;

import android.content.Context;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {

    private static final Map<String, RealmStore> STORES = new HashMap<String, RealmStore>();
    private static RealmConfiguration defaultConfiguration;
    /** The app's files folder, where Realm keeps its files: each app installation has its own stores. */
    static java.io.File directory;

    private final RealmStore store;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration);
        this.store = store;
    }

    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before opening a Realm.");
        }
        RealmStore store = STORES.get(defaultConfiguration.getPath());
        long version = defaultConfiguration.getSchemaVersion();
        if (store != null && store.schemaVersion < version) {
            // an older file: deleted, or moved on by the migration (its fields come from the model classes)
            if (defaultConfiguration.shouldDeleteRealmIfMigrationNeeded()) {
                store = null;
            } else if (defaultConfiguration.getMigration() != null) {
                defaultConfiguration.getMigration().migrate(new DynamicRealm(), store.schemaVersion, version);
                store.schemaVersion = version;
            } else {
                throw new IllegalStateException("Migration is required due to a newer schema version: " + version);
            }
        }
        if (store == null) {
            store = new RealmStore();
            store.schemaVersion = version;
            STORES.put(defaultConfiguration.getPath(), store);
        }
        return new Realm(defaultConfiguration, store);
    }

    /** Deletes the Realm file of the configuration: its store is gone. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        return STORES.remove(configuration.getPath()) != null;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(store, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changes can only be committed in a transaction.");
        }
        inTransaction = false;
        store.writeLock.unlock();
    }

    /** Closing in a transaction ends it; what was written stays. */
    public void close() {
        if (inTransaction) {
            inTransaction = false;
            store.writeLock.unlock();
        }
        closed = true;
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return store.detach(realmObject, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        Map<Object, Object> done = new IdentityHashMap<Object, Object>();
        List<E> copies = new ArrayList<E>();
        for (E object : realmObjects) {
            copies.add(store.detach(object, done));
        }
        return copies;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        return store.put(object, new IdentityHashMap<RealmModel, RealmModel>());
    }

    public void insert(Collection<? extends RealmModel> objects) {
        insertOrUpdate(objects);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealm(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfValid();
        Map<RealmModel, RealmModel> done = new IdentityHashMap<RealmModel, RealmModel>();
        for (RealmModel object : objects) {
            store.put(object, done);
        }
    }

    /** A new stored object with default values. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        return store.create(clazz);
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        store.clear(clazz);
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }

    /** Used by Realm's generated proxies only. */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }

    /** Used by Realm's generated proxies only. */
    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException("the Realm stand-in does not use generated proxies");
    }
}
