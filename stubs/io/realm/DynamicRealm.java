// Stand-in for Realm's io.realm.DynamicRealm (in-memory Realm stand-in): what a migration gets,
// giving the store's schema.
package io.realm;

public class DynamicRealm {

    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }
}
