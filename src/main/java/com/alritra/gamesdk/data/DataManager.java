package com.alritra.gamesdk.data;

import android.app.Application;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets up the SDK's Realm database and runs write transactions on it.
 */
public class DataManager {

    private static final class CREATOR {
        private static final DataManager ins = new DataManager();
    }

    public static DataManager getInstance() {
        return CREATOR.ins;
    }

    /**
     * Cached Realm tied to the thread that opened it; reopened after release closes it.
     */
    private Realm realm = null;

    private DataManager() {
    }

    /**
     * Makes the default Realm configuration, which Realm.getDefaultInstance() uses everywhere.
     */
    public void init(Application app) {
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(app).build());
    }

    public void execute(Realm.Transaction transaction) {
        getRealm().executeTransaction(transaction);
    }

    public void release() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    private Realm getRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }
}
