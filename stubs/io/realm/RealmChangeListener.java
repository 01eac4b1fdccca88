// Stand-in for Realm's io.realm.RealmChangeListener (in-memory Realm stand-in): called after each
// committed write transaction.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
