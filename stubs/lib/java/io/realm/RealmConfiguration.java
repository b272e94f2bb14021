/*
 * Stand-in for Realm Java's io.realm.RealmConfiguration (realm-android-library): which Realm file
 * to open, by its name in the app's files folder. In the stand-in (see Realm.java) that path picks the in-memory store. A store lives only
 * as long as the process and takes its fields from the model classes; it keeps the schema version it
 * was made with, and a configuration with a newer one either deletes it (deleteRealmIfMigrationNeeded)
 * or has its migration run, as Realm does with an older file.
 */
package io.realm;

public class RealmConfiguration {

    private final String name;
    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;
    private final RealmMigration migration;

    private RealmConfiguration(String name, long schemaVersion, boolean deleteRealmIfMigrationNeeded, RealmMigration migration) {
        this.name = name;
        this.schemaVersion = schemaVersion;
        this.deleteRealmIfMigrationNeeded = deleteRealmIfMigrationNeeded;
        this.migration = migration;
    }

    public String getPath() {
        return name;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        private RealmMigration migration;

        public Builder() {
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new java.io.File(Realm.directory, name).getPath(), schemaVersion,
                    deleteRealmIfMigrationNeeded, migration);
        }
    }
}
