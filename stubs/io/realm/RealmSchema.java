// Stand-in for Realm's io.realm.RealmSchema (in-memory Realm stand-in): the classes of a store,
// each with the fields it holds. A class is added when the store first uses it, and migrations
// record their changes here.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public synchronized RealmObjectSchema create(String className) {
        RealmObjectSchema schema = classes.get(className);
        if (schema == null) {
            schema = new RealmObjectSchema();
            classes.put(className, schema);
        }
        return schema;
    }

    public synchronized RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public synchronized boolean contains(String className) {
        return classes.containsKey(className);
    }

    /** Adds a model class (and the classes it links to) with its persisted fields. */
    synchronized RealmObjectSchema register(Class<?> modelClass) {
        RealmObjectSchema schema = classes.get(modelClass.getSimpleName());
        if (schema != null) {
            return schema;
        }
        schema = create(modelClass.getSimpleName());
        for (Field field : Realm.Store.fields(modelClass)) {
            Class<?> linked = Realm.Store.linkedClass(field);
            if (RealmList.class.isAssignableFrom(field.getType()) && linked != null) {
                schema.addRealmListField(field.getName(), register(linked));
            } else {
                schema.addField(field.getName(), field.getType(), Realm.Store.attributes(field));
                if (linked != null) {
                    register(linked);
                }
            }
        }
        return schema;
    }
}
