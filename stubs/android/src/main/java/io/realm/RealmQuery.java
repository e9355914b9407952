// Stand-in for Realm Java: io.realm.RealmQuery, conditions evaluated on the stored objects' fields by reflection.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    /** Each group is a list of AND-ed condition lists, joined by or(); beginGroup() opens a nested one. */
    private final ArrayDeque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final List<Comparator<Object>> sorts = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> add(String field, Predicate<Object> test) {
        // A bad field name throws only when the query runs over a stored object, not when the
        // condition is added as in Realm Java.
        return add(o -> test.test(RealmStore.value(o, field)));
    }

    private static Predicate<Object> matches(List<List<Predicate<Object>>> group) {
        return o -> group.stream().anyMatch(all -> all.stream().allMatch(c -> c.test(o)));
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new UnsupportedOperationException("endGroup() without beginGroup()");
        return add(matches(groups.pop()));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    private RealmQuery<E> is(String field, Object value) {
        // A value whose type differs from the field's just fails to match here, where Realm Java
        // throws on the type mismatch.
        return add(field, v -> RealmStore.same(v, value));
    }

    private RealmQuery<E> isNot(String field, Object value) {
        return add(field, v -> !RealmStore.same(v, value));
    }

    public RealmQuery<E> equalTo(String field, String value) { return is(field, value); }
    public RealmQuery<E> equalTo(String field, Integer value) { return is(field, value); }
    public RealmQuery<E> equalTo(String field, Long value) { return is(field, value); }
    public RealmQuery<E> equalTo(String field, Boolean value) { return is(field, value); }
    public RealmQuery<E> equalTo(String field, Date value) { return is(field, value); }
    public RealmQuery<E> notEqualTo(String field, Integer value) { return isNot(field, value); }
    public RealmQuery<E> notEqualTo(String field, Date value) { return isNot(field, value); }

    public RealmQuery<E> isNull(String field) {
        return add(field, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String field) {
        return add(field, v -> v != null);
    }

    public RealmQuery<E> between(String field, long from, long to) {
        return add(field, v -> v != null && RealmStore.compare(v, from) >= 0 && RealmStore.compare(v, to) <= 0);
    }

    /** A later sort() is the main order; earlier ones break its ties. */
    public RealmQuery<E> sort(String field, Sort order) {
        Comparator<Object> byField = Comparator.comparing(o -> RealmStore.value(o, field), Comparator.nullsFirst(RealmStore::compare));
        sorts.add(order == Sort.DESCENDING ? byField.reversed() : byField);
        return this;
    }

    private List<Object> matching() {
        if (groups.size() != 1) throw new UnsupportedOperationException("Missing endGroup()");
        Predicate<Object> condition = matches(groups.peek());
        List<Object> out = new ArrayList<>();
        for (Object o : realm.store.table(clazz)) if (condition.test(o)) out.add(o);
        return out;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<Object> found = matching();
        for (Comparator<Object> c : sorts) found.sort(c);
        return new RealmResults<>(realm, (List<E>) found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return matching().size();
    }

    private List<Object> values(String field) {
        List<Object> out = new ArrayList<>();
        for (Object o : matching()) {
            Object v = RealmStore.value(o, field);
            if (v != null) out.add(v);
        }
        return out;
    }

    /** Long for integer fields, Double otherwise; null when no object has a value. */
    public Number max(String field) {
        Object best = null;
        for (Object v : values(field)) if (best == null || RealmStore.compare(v, best) > 0) best = v;
        return best == null ? null : RealmStore.integral(best) ? (Number) ((Number) best).longValue() : (Number) ((Number) best).doubleValue();
    }

    public Date maximumDate(String field) {
        Date best = null;
        for (Object v : values(field)) if (best == null || ((Date) v).after(best)) best = (Date) v;
        return best;
    }

    public Number sum(String field) {
        long longs = 0;
        double doubles = 0;
        boolean floating = false;
        for (Object v : values(field)) {
            if (RealmStore.integral(v)) longs += ((Number) v).longValue();
            else { floating = true; doubles += ((Number) v).doubleValue(); }
        }
        return floating ? (Number) (doubles + longs) : (Number) longs;
    }
}
