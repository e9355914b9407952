// Stand-in for Realm Java: io.realm.RealmResults, the objects a query found (a snapshot list).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Deletes every object of the results from the Realm; true if there was any. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        for (E item : items) realm.store.remove(item);
        boolean any = !items.isEmpty();
        items.clear();
        return any;
    }
}
