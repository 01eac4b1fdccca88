// Stand-in for Realm's io.realm.Realm (Realm's native core can't load on the JVM): an in-memory
// store per file (the configuration's name in the files folder of the Context given to init, as
// Realm keeps its files there), shared by every Realm instance of that file in the process.
// Stored objects are the managed objects: queries return them, copyToRealmOrUpdate copies into
// them (replacing by @PrimaryKey, linked objects and lists included), and listeners are called
// after each commit. Opening a store whose schema version is older than the configuration's runs
// the configuration's migration.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static String directory = "";

    final Store store;
    private boolean closed;
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        directory = context.getFilesDir().getAbsolutePath() + "/";
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * Each call makes a new instance in this stub, where real Realm hands back the cached,
     * reference-counted instance of the calling thread.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        Store store;
        synchronized (STORES) {
            String path = directory + configuration.getRealmFileName();
            store = STORES.get(path);
            if (store == null) {
                store = new Store(configuration.getSchemaVersion());
                STORES.put(path, store);
            } else if (store.version < configuration.getSchemaVersion()) {
                if (configuration.getMigration() != null) {
                    configuration.getMigration().migrate(new DynamicRealm(store), store.version,
                            configuration.getSchemaVersion());
                }
                store.version = configuration.getSchemaVersion();
            }
        }
        Realm realm = new Realm(store);
        store.open.add(realm);
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(store, clazz);
    }

    /**
     * Does nothing in this stub, and no write here needs an open transaction; real Realm starts a
     * write transaction, throws IllegalStateException if one is already in progress, and throws
     * when data is changed outside one.
     */
    public void beginTransaction() {
    }

    /**
     * Calls the listeners of every instance open on this store right away, on the calling thread,
     * with no transaction needed; real Realm throws IllegalStateException when no write
     * transaction is in progress.
     */
    public void commitTransaction() {
        synchronized (store) {
            store.changes++;
        }
        for (Realm realm : store.open) {
            for (RealmChangeListener<Realm> listener : realm.listeners) {
                listener.onChange(realm);
            }
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            return (E) store.copy(object, new IdentityHashMap<>());
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (store) {
            Map<RealmObject, RealmObject> copied = new IdentityHashMap<>();
            for (E object : objects) {
                copies.add((E) store.copy(object, copied));
            }
        }
        return copies;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            store.delete(new ArrayList<>(store.table(clazz)));
        }
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
        store.open.remove(this);
    }

    /** The objects of one named store, by model class, and the Realm instances open on it. */
    static final class Store {

        private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

        long version;
        long changes;
        final RealmSchema schema = new RealmSchema();
        final List<Realm> open = new CopyOnWriteArrayList<>();
        private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

        Store(long version) {
            this.version = version;
        }

        synchronized List<RealmObject> table(Class<?> clazz) {
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                schema.register(clazz);
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        synchronized <E> E managed(E object) {
            if (!(object instanceof RealmObject)) {
                return object;
            }
            return (E) copy((RealmObject) object, new IdentityHashMap<>());
        }

        /**
         * Copies an object into the store: into the stored object with the same primary key if there
         * is one, else into a new stored object. A stored object is copied onto itself, which only
         * brings the objects it links to into the store.
         */
        synchronized RealmObject copy(RealmObject source, Map<RealmObject, RealmObject> copied) {
            RealmObject target = copied.get(source);
            if (target != null) {
                return target;
            }
            Class<?> clazz = source.getClass();
            List<RealmObject> table = table(clazz);
            if (source.realm$store == this) {
                target = source;
            } else {
                Field primaryKey = primaryKey(clazz);
                // A class without @PrimaryKey gets a new stored object on each copy in this stub,
                // where real copyToRealmOrUpdate throws IllegalArgumentException for such a class.
                if (primaryKey != null) {
                    Object key = get(primaryKey, source);
                    for (RealmObject stored : table) {
                        if (Objects.equals(get(primaryKey, stored), key)) {
                            target = stored;
                            break;
                        }
                    }
                }
                if (target == null) {
                    target = newInstance(clazz);
                    target.realm$store = this;
                    table.add(target);
                }
            }
            copied.put(source, target);
            for (Field field : fields(clazz)) {
                Object value = get(field, source);
                if (value instanceof RealmObject) {
                    value = copy((RealmObject) value, copied);
                } else if (RealmList.class.isAssignableFrom(field.getType())) {
                    List<Object> items = new ArrayList<>();
                    if (value != null) {
                        for (Object item : (List<?>) value) {
                            items.add(item instanceof RealmObject ? copy((RealmObject) item, copied) : item);
                        }
                    }
                    RealmList<Object> list = (RealmList<Object>) get(field, target);
                    if (list == null || list.store != this) {
                        list = new RealmList<>();
                        list.store = this;
                    }
                    list.replaceWith(items);
                    value = list;
                }
                set(field, target, value);
            }
            changes++;
            return target;
        }

        /** Removes objects from the store, and from the links and lists that point at them. */
        synchronized void delete(Collection<?> objects) {
            Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
            deleted.addAll(objects);
            for (Object object : deleted) {
                ((RealmObject) object).realm$deleted = true;
            }
            for (List<RealmObject> table : tables.values()) {
                table.removeIf(deleted::contains);
            }
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject stored : table) {
                    for (Field field : fields(stored.getClass())) {
                        Object value = get(field, stored);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(deleted::contains);
                        } else if (value != null && deleted.contains(value)) {
                            set(field, stored, null);
                        }
                    }
                }
            }
            changes++;
        }

        /** The persisted fields of a model class: not static, transient or @Ignore. */
        static synchronized List<Field> fields(Class<?> clazz) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0
                                && !field.isAnnotationPresent(Ignore.class)) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }

        static Field primaryKey(Class<?> clazz) {
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
            return null;
        }

        static FieldAttribute[] attributes(Field field) {
            List<FieldAttribute> attributes = new ArrayList<>();
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                attributes.add(FieldAttribute.PRIMARY_KEY);
            }
            if (field.isAnnotationPresent(Required.class)) {
                attributes.add(FieldAttribute.REQUIRED);
            }
            if (field.isAnnotationPresent(Index.class)) {
                attributes.add(FieldAttribute.INDEXED);
            }
            return attributes.toArray(new FieldAttribute[0]);
        }

        /** The model class a field links to (directly or as list elements), or null. */
        static Class<?> linkedClass(Field field) {
            Class<?> type = field.getType();
            if (RealmList.class.isAssignableFrom(type) && field.getGenericType() instanceof ParameterizedType) {
                Object element = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                type = element instanceof Class ? (Class<?>) element : Object.class;
            }
            return RealmObject.class.isAssignableFrom(type) ? type : null;
        }

        /** A field's value for queries, looked up by the field's name. */
        static Object value(Object object, String fieldName) {
            for (Field field : fields(object.getClass())) {
                if (field.getName().equals(fieldName)) {
                    return get(field, object);
                }
            }
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in "
                    + object.getClass().getSimpleName());
        }

        private static Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void set(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static RealmObject newInstance(Class<?> clazz) {
            try {
                java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
