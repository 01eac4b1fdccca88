// Stand-in for Realm's io.realm.RealmList (in-memory Realm stand-in): a list field of a model.
// Once its owner is stored, objects added to it are copied into the store too.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RealmList<E> extends ArrayList<E> {

    transient Realm.Store store;

    public RealmList() {
    }

    @Override
    public boolean add(E object) {
        return super.add(managed(object));
    }

    @Override
    public void add(int index, E object) {
        super.add(index, managed(object));
    }

    @Override
    public boolean addAll(Collection<? extends E> objects) {
        for (E object : new ArrayList<E>(objects)) {
            add(object);
        }
        return !objects.isEmpty();
    }

    @Override
    public E set(int index, E object) {
        return super.set(index, managed(object));
    }

    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        List<E> objects = new ArrayList<E>(this);
        super.clear();
        if (store != null) {
            store.delete(objects);
        }
        return true;
    }

    /** Replaces the content with objects that are already managed. */
    void replaceWith(List<?> objects) {
        super.clear();
        for (Object object : objects) {
            super.add((E) object);
        }
    }

    private E managed(E object) {
        return store == null ? object : store.managed(object);
    }
}
