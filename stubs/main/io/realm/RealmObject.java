// Stand-in for io.realm.RealmObject of the Realm Java library (realm-android, pre-0.88 API).
// An object is "managed" once it is stored in (or read from) the in-memory stand-in Realm.
package io.realm;

public abstract class RealmObject {

    transient Realm realm;

    public void load() {
    }

    public boolean isValid() {
        return realm != null && realm.contains(this);
    }

    public void removeFromRealm() {
        if (realm != null) {
            realm.remove(this);
            realm = null;
        }
    }
}
