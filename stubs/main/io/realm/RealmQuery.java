// Stand-in for io.realm.RealmQuery of the Realm Java library (realm-android): filters the
// in-memory stand-in Realm's objects of one class by field equality.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<String>();
    private final List<String> values = new ArrayList<String>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<E>();
        for (E object : realm.objects(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<E>(found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.size() > 0 ? all.get(0) : null;
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = Realm.fieldValue(object, fields.get(i));
            if (value == null ? values.get(i) != null : !value.equals(values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
