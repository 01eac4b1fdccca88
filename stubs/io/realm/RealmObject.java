// Stand-in for Realm's io.realm.RealmObject (in-memory Realm stand-in): the base of the models.
// A managed object is the one held by its store; deleting it makes it invalid.
package io.realm;

import java.util.Collections;

public abstract class RealmObject {

    transient Realm.Store realm$store;
    transient boolean realm$deleted;

    public final void deleteFromRealm() {
        realm$store.delete(Collections.singletonList(this));
    }

    public final boolean isValid() {
        return !realm$deleted;
    }
}
