/*
 * Stand-in for Realm Java's io.realm.RealmConfiguration (realm-android-library): which Realm file
 * to open, by its name in the app's files folder. In the stand-in (see Realm.java) that path picks the in-memory store. A store lives only
 * as long as the process and takes its fields from the model classes, so there is never an older
 * schema to migrate: the schema version and the migration setting have nothing to act on.
 */
package io.realm;

public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public String getPath() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder() {
        }

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new java.io.File(Realm.directory, name).getPath());
        }
    }
}
