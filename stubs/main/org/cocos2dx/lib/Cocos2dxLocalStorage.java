/*
 * Stand-in for the Cocos2d-x engine's local storage: a key/value table in an SQLite database in the
 * app's files, opened with the engine activity's context.
 */
package org.cocos2dx.lib;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Cocos2dxLocalStorage {
    private static String sTableName = "data";
    private static SQLiteOpenHelper sHelper = null;
    private static SQLiteDatabase sDatabase = null;

    public static boolean init(String dbName, String tableName) {
        if (Cocos2dxActivity.getContext() == null) {
            return false;
        }
        sTableName = tableName;
        sHelper = new SQLiteOpenHelper(Cocos2dxActivity.getContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + sTableName + "(key TEXT PRIMARY KEY, value TEXT);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sDatabase = sHelper.getWritableDatabase();
        return true;
    }

    public static void removeAll() {
        if (sDatabase != null) {
            sDatabase.delete(sTableName, null, null);
        }
    }

    public static void destory() {
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
            sHelper = null;
        }
    }
}
