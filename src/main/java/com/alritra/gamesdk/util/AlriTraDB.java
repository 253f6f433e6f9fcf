package com.alritra.gamesdk.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.model.LocalLoginData;
import com.alritra.gamesdk.login.model.data.ServerUserInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 旧版 SDK 的账号库（SQLite，放在账号目录下）。只读出其中的账号，由 LocalDataManager 合并进 Realm。
 * 读出的账号标为旧数据（token 失效时可用 id+密码重新登录），time 为 "0"，排在本地账号之后。
 */
public class AlriTraDB {
    private static final String DB_NAME = "alritra_account.db";
    private static final String TABLE = "account";

    private static AlriTraDB db = null;

    public static AlriTraDB getDB() {
        if (db == null) {
            db = new AlriTraDB();
        }
        return db;
    }

    /**
     * @return 旧库中的账号；没有旧库时为 null
     */
    public ArrayList<LocalLoginData> getOldAll() {
        File file = new File(SDKBufDir.GetAccountDBPath(SDKWrapper.getInstance().getContext(), "com.alritra.game")
                + DB_NAME);
        if (!file.exists()) {
            return null;
        }
        ArrayList<LocalLoginData> list = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            cursor = database.query(TABLE, new String[]{"userId", "userPwd", "mobile", "userName"},
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                ServerUserInfo info = new ServerUserInfo();
                info.userId = cursor.getString(0);
                info.userPwd = cursor.getString(1);
                info.mobile = cursor.getString(2);
                info.userName = cursor.getString(3);
                LocalLoginData data = LocalLoginData.fromServerUserInfo(info);
                data.setOldData(true);
                data.setTime("0");
                list.add(data);
            }
        } catch (Exception e) {
            SDKLog.e(e.getLocalizedMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return list;
    }
}
