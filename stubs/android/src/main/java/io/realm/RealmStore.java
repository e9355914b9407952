// Stand-in for Realm Java: the in-memory store behind a Realm (objects per class, kept as the model instances) and its reflection helpers.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<Class<?>, Map<String, Field>> fieldCache = new ConcurrentHashMap<>();

    final RealmConfiguration configuration;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new ConcurrentHashMap<>();

    RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new CopyOnWriteArrayList<>());
    }

    boolean contains(Object object) {
        for (Object o : table(object.getClass())) if (o == object) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    <E> E put(E object) {
        List<Object> table = table(object.getClass());
        if (contains(object)) return object;
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = read(object, key);
            for (Object stored : table) {
                if (Objects.equals(read(stored, key), value)) {
                    for (Field f : fields(object.getClass()).values()) {
                        if (!f.isAnnotationPresent(Ignore.class)) write(stored, f, read(object, f));
                    }
                    return (E) stored;
                }
            }
        }
        // The instance itself is stored and becomes managed, where Realm Java's copyToRealm leaves
        // the argument unmanaged and returns a managed copy.
        table.add(object);
        if (object instanceof RealmObject) ((RealmObject) object).store = this;
        return object;
    }

    void remove(Object object) {
        table(object.getClass()).removeIf(o -> o == object);
        if (object instanceof RealmObject) {
            ((RealmObject) object).store = null;
            ((RealmObject) object).deleted = true;
        }
    }

    /** The model's persisted fields by name (its own and its superclasses' below RealmObject). */
    static Map<String, Field> fields(Class<?> clazz) {
        return fieldCache.computeIfAbsent(clazz, c -> {
            Map<String, Field> out = new java.util.LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Fields marked Ignore stay listed, so queries and sorts can read them, while
                    // Realm Java knows no such field and throws.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || out.containsKey(f.getName())) continue;
                    f.setAccessible(true);
                    out.put(f.getName(), f);
                }
            }
            return out;
        });
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz).values()) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    /** Value of a field name, or of a dotted path through linked objects (null if a link is null). */
    static Object value(Object object, String path) {
        Object current = object;
        for (String name : path.split("\\.")) {
            if (current == null) return null;
            Field f = fields(current.getClass()).get(name);
            if (f == null) throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + current.getClass().getSimpleName());
            current = read(current, f);
        }
        return current;
    }

    private static Object read(Object object, Field f) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field f, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Equality as Realm queries see it: numbers by value, dates by time. */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (integral(a) && integral(b)) return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    static boolean integral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }
}
