// Stand-in for Realm's io.realm.RealmObjectSchema (in-memory Realm stand-in): records the fields
// of one class of a store, with their types and attributes.
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    private final Map<String, Class<?>> fieldTypes = new LinkedHashMap<>();
    private final Map<String, List<FieldAttribute>> fieldAttributes = new LinkedHashMap<>();
    private final Map<String, RealmObjectSchema> listFields = new LinkedHashMap<>();

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // A field name that is already present is overwritten here; real Realm throws
        // IllegalArgumentException.
        fieldTypes.put(fieldName, fieldType);
        fieldAttributes.put(fieldName, Arrays.asList(attributes));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fieldTypes.put(fieldName, RealmList.class);
        listFields.put(fieldName, objectSchema);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fieldTypes.containsKey(fieldName);
    }

    /**
     * Returns null without a primary key; real Realm throws IllegalStateException.
     */
    public String getPrimaryKey() {
        for (Map.Entry<String, List<FieldAttribute>> entry : fieldAttributes.entrySet()) {
            if (entry.getValue().contains(FieldAttribute.PRIMARY_KEY)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
