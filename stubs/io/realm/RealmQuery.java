// Stand-in for Realm's io.realm.RealmQuery (in-memory Realm stand-in): filters and sorts the
// objects a store holds of one class, by field name.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    final Realm.Store store;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    /**
     * An unknown field name only throws when the query runs here; real Realm throws as the
     * condition is added.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(object -> Objects.equals(Realm.Store.value(object, fieldName), value));
        return this;
    }

    /**
     * An empty values array matches nothing here; real Realm throws IllegalArgumentException.
     */
    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> list = Arrays.asList(values);
        conditions.add(object -> list.contains(Realm.Store.value(object, fieldName)));
        return this;
    }

    public RealmQuery<E> isNull(String fieldName) {
        conditions.add(object -> Realm.Store.value(object, fieldName) == null);
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        conditions.add(object -> Realm.Store.value(object, fieldName) != null);
        return this;
    }

    /** Nulls sort before values; objects with equal values keep their stored order. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> comparator = Comparator.comparing(
                object -> (Comparable<Object>) Realm.Store.value(object, fieldName),
                Comparator.nullsFirst(Comparator.<Comparable<Object>>naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator;
        return this;
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(this);
    }

    List<E> evaluate() {
        List<E> found = new ArrayList<>();
        synchronized (store) {
            for (Object object : store.table(clazz)) {
                if (conditions.stream().allMatch(condition -> condition.test(object))) {
                    found.add(clazz.cast(object));
                }
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return found;
    }
}
