// Stand-in for Realm's io.realm.RealmResults (in-memory Realm stand-in): the live result of a
// query, run again whenever the store has changed since it was last read.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private long seenChanges = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        synchronized (query.store) {
            if (seenChanges != query.store.changes) {
                rows = query.evaluate();
                seenChanges = query.store.changes;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the rows as they are now, so deleting while iterating is safe. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<E>(rows()).iterator();
    }

    public boolean deleteAllFromRealm() {
        List<E> objects = rows();
        if (objects.isEmpty()) {
            return false;
        }
        query.store.delete(objects);
        return true;
    }
}
