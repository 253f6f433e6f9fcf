// Stand-in for io.realm.Realm of the Realm Java library (realm-android, pre-0.88 API). The real
// Realm needs its native core; this one keeps the default database in memory for the life of
// the process. Objects are keyed by their @PrimaryKey field and stored as given.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> STORE =
            new HashMap<Class<?>, LinkedHashMap<Object, RealmObject>>();

    private boolean closed = false;

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * The stand-in keeps one in-memory database per process, so the configuration is not used.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return new RealmResults<E>(objects(clazz));
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return copyToRealmOrUpdate(object);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (STORE) {
            LinkedHashMap<Object, RealmObject> table = STORE.get(object.getClass());
            if (table == null) {
                table = new LinkedHashMap<Object, RealmObject>();
                STORE.put(object.getClass(), table);
            }
            table.put(primaryKey(object), object);
            object.realm = this;
        }
        return object;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        synchronized (STORE) {
            List<E> list = new ArrayList<E>();
            LinkedHashMap<Object, RealmObject> table = STORE.get(clazz);
            if (table != null) {
                for (RealmObject object : table.values()) {
                    object.realm = this;
                    list.add((E) object);
                }
            }
            return list;
        }
    }

    boolean contains(RealmObject object) {
        synchronized (STORE) {
            LinkedHashMap<Object, RealmObject> table = STORE.get(object.getClass());
            return table != null && table.get(primaryKey(object)) == object;
        }
    }

    void remove(RealmObject object) {
        synchronized (STORE) {
            LinkedHashMap<Object, RealmObject> table = STORE.get(object.getClass());
            if (table != null && table.get(primaryKey(object)) == object) {
                table.remove(primaryKey(object));
            }
        }
    }

    private static Object primaryKey(RealmObject object) {
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return read(field, object);
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey");
    }

    static Object fieldValue(RealmObject object, String fieldName) {
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            try {
                return read(c.getDeclaredField(fieldName), object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' not found in " + object.getClass().getName());
    }

    private static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
