// Stand-in for Realm Java: io.realm.Realm, one instance per thread and configuration over a shared in-memory RealmStore.
package io.realm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Realm implements java.io.Closeable {
    private static Context appContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, RealmStore> stores = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> instances = ThreadLocal.withInitial(HashMap::new);

    final RealmStore store;
    private boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** A new application (a new process, or a new test) starts with empty stores, as with a fresh files dir. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            stores.clear();
            defaultConfiguration = null;
        }
        appContext = app;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
            configuration = defaultConfiguration;
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        RealmStore store;
        synchronized (Realm.class) {
            store = stores.get(configuration.name);
            if (store == null) {
                store = new RealmStore(configuration);
                stores.put(configuration.name, store);
            }
        }
        return forStore(store);
    }

    static Realm forStore(RealmStore store) {
        Map<String, Realm> mine = instances.get();
        Realm realm = mine.get(store.configuration.name);
        if (realm == null || realm.store != store) {
            realm = new Realm(store);
            mine.put(store.configuration.name, realm);
        }
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Waits while another thread writes, as Realm does. */
    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.writeLock.unlock();
    }

    /** Ends the transaction; writes reach the store at once here, so nothing is rolled back. */
    public void cancelTransaction() {
        commitTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (inTransaction) commitTransaction();
            throw e;
        }
        commitTransaction();
    }

    void checkInTransaction() {
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    /** Stores the object, or copies its fields onto the stored object with the same primary key, and returns the stored one. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return store.put(object);
    }

    /** The instance stays usable: the store lives in memory for the whole process. */
    @Override
    public void close() {
    }
}
