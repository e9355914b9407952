// Stand-in for Realm Java: io.realm.RealmModel, the marker interface of model classes.
package io.realm;

public interface RealmModel {
}
