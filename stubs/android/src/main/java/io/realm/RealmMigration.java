// Stand-in for Realm Java: io.realm.RealmMigration. The in-memory store is always created at the configured schema version, so it is never called.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
