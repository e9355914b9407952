// Stand-in for Realm Java: io.realm.RealmObject, the models' superclass; managed = held by a RealmStore.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient RealmStore store;
    transient boolean deleted;

    public final void deleteFromRealm() {
        if (store == null) throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        Realm realm = Realm.forStore(store);
        realm.checkInTransaction();
        store.remove(this);
    }

    /** Unmanaged objects are valid; managed ones until deleted. */
    public final boolean isValid() {
        return !deleted;
    }

    public final boolean isManaged() {
        return store != null;
    }

    /** The Realm holding this object on the calling thread, null when unmanaged. */
    public Realm getRealm() {
        return store == null ? null : Realm.forStore(store);
    }
}
