// Stand-in for io.realm.RealmResults of the Realm Java library (realm-android, pre-0.88 API):
// a snapshot list of the stand-in Realm's objects, sorted in place by sort().
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = new ArrayList<E>(items);
    }

    public void load() {
    }

    public void sort(final String fieldName, final Sort sortOrder) {
        Collections.sort(items, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> va = (Comparable<Object>) Realm.fieldValue(a, fieldName);
                Comparable<Object> vb = (Comparable<Object>) Realm.fieldValue(b, fieldName);
                int ret;
                if (va == null || vb == null) {
                    ret = va == vb ? 0 : (va == null ? -1 : 1);
                } else {
                    ret = va.compareTo(vb);
                }
                return sortOrder == Sort.DESCENDING ? -ret : ret;
            }
        });
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }
}
