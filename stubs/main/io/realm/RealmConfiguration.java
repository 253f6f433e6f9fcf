// Stand-in for io.realm.RealmConfiguration of the Realm Java library (realm-android, pre-0.88
// API). The in-memory stand-in Realm keeps one database per process, so the configuration holds
// nothing.
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
