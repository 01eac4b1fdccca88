// Stand-in for Realm's io.realm.FieldAttribute (in-memory Realm stand-in).
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
