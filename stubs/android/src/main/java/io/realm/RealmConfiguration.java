// Stand-in for Realm Java: io.realm.RealmConfiguration; the name picks the in-memory store, the rest is kept as given.
package io.realm;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final RealmMigration migration;
    final byte[] encryptionKey;

    private RealmConfiguration(Builder b) {
        name = b.name;
        schemaVersion = b.schemaVersion;
        migration = b.migration;
        encryptionKey = b.encryptionKey;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private byte[] encryptionKey;

        public Builder() {
        }

        public Builder name(String name) { this.name = name; return this; }
        public Builder schemaVersion(long schemaVersion) { this.schemaVersion = schemaVersion; return this; }
        public Builder migration(RealmMigration migration) { this.migration = migration; return this; }
        /**
         * Any key length is taken here; Realm Java rejects keys that are not 64 bytes.
         */
        public Builder encryptionKey(byte[] key) { this.encryptionKey = key; return this; }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
