// Stand-in for Realm Java: io.realm.DynamicRealm, the migration's view of a Realm (its schema).
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
