// Stand-in for io.realm.Sort of the Realm Java library (realm-android).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
