/*
 * Keeps the SDK's locally stored login accounts: login results and server bind lists are written
 * into Realm as LocalLoginData rows, and a cached list of LocalLoginDataWrapper built from them
 * feeds the account list. getLocalListSync merges Realm rows with accounts from the older
 * AlriTraDB store and copies old-only accounts into Realm; refreshWrapperList rebuilds the cache
 * from that merge, skipping accounts that UserSourceHelper hides. Most methods share one Realm
 * opened on demand by getRealm and closed by release, while updateUserList opens and closes its
 * own instance. getLastLoginInfo reads only the cache, so init or getLocalList must run first.
 */
package com.alritra.gamesdk.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.data.DataManager;
import com.alritra.gamesdk.login.model.LocalLoginData;
import com.alritra.gamesdk.login.model.LoginResult;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.login.model.data.ServerUserInfo;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.AlriTraDB;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 本地数据仓库
 * 负责向外提供本地数据，网络数据转存本地数据
 */
public class LocalDataManager {
    /**
     * Shared Gson plus the list type used by getLocalLoginData, so the element type is kept when
     * the generic list is serialized.
     */
    private static final Gson gson = new Gson();
    private static final Type jsonArrayTypeToken = new TypeToken<ArrayList<LocalLoginDataWrapper>>() {
    }.getType();

    /**
     * Created on the first getIns call and reused afterwards.
     */
    private static LocalDataManager ins=null;

    public static LocalDataManager getIns() {
        if(ins==null){
            ins=new LocalDataManager();
        }
        return ins;
    }

    /**
     * Shared Realm returned by getRealm; reopened whenever it is null or closed.
     */
    private Realm realm = null;
    /**
     * Wrapper cache rebuilt by refreshWrapperList; stays null until a merge finds at least one
     * account, and keeps its previous contents when a later merge finds none.
     */
    private ArrayList<LocalLoginDataWrapper> localList = null;

    public void init(){
        refreshWrapperList();
    }

    /**
     * Clears the token of every merged account in one transaction instead of deleting rows, so the
     * accounts stay listed; the callback gets 0 from inside the transaction body.
     */
    public void logout(final SDKCallBack.Base callback){
        getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ArrayList<LocalLoginData> localList = getLocalListSync(realm);
                for (LocalLoginData local : localList) {
                    local.setToken("");
                    realm.copyToRealmOrUpdate(local);
                }
                refreshDataOnMainThread();
                if(null!=callback){
                    callback.callback(0);
                }
            }
        });
    }

    /**
     * Schedules the cache rebuild on the Android main thread rather than running it inside the
     * caller's transaction.
     */
    private void refreshDataOnMainThread(){
        Observable.just(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        refreshWrapperList();
                    }
                });
    }

    /**
     * 将登录数据转存为本地数据
     *
     * @param loginResult
     * @return 本地数据
     */
    public LocalLoginData saveLoginInfo(LoginResult loginResult) {
        LocalLoginData loginData;
        // A missing result or loginInfo returns null and writes nothing.
        if (loginResult == null || loginResult.loginInfo == null) {
            SDKLog.e("登陆异常!");
            loginData = null;
        } else {
            final LoginInfo loginInfo = loginResult.loginInfo;
            // Records which login type produced this userId; UserSourceHelper.visible later reads
            // it to decide whether the account is shown.
            UserSourceHelper
                    .write(loginInfo.userId, LoginManager.getInstance().getLastLoginType())
                    .commit();

            SDKLog.i("token:" + loginInfo.token);
            loginData = LocalLoginData.fromLoginInfo(loginInfo);
            final LocalLoginData data = loginData;
            // The logged-in account is stored before updateLocalList writes the bind list, and the
            // cache is rebuilt last so it reflects both writes.
            getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(data);
                }
            });
            updateLocalList(loginResult);
            refreshWrapperList();
        }
        return loginData;
    }

    /**
     * 用于获取绑定账号列表，将其中的userId 表示的账号放置在首位
     * 最终显示在界面上的列表
     *
     * @param loginResult
     * @see LocalLoginData
     */
    private void updateLocalList(LoginResult loginResult) {
        final List<ServerUserInfo> userInfos = loginResult.bindList;
        // A null or empty bind list leaves storage unchanged.
        if (userInfos != null && userInfos.size() > 0) {
            getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (ServerUserInfo userInfo : userInfos) {
                        realm.copyToRealmOrUpdate(LocalLoginData.fromServerUserInfo(userInfo));
                        // Pauses 10 ms after each upsert inside the transaction; an interruption
                        // is ignored and the loop goes on.
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                    }
                    // After the bind list is written, the row for the current SDK uid gets the
                    // current time in milliseconds as a string, placing it at the front of
                    // getLocalListSync's descending time order.
                    LocalLoginData first = realm
                            .where(LocalLoginData.class)
                            .equalTo("id", SDKWrapper.getInstance().getUid())
                            .findFirst();

                    if (first != null && first.isValid()) {
                        first.load();
                        first.setTime(System.currentTimeMillis() + "");
                        realm.copyToRealmOrUpdate(first);
                    }
                }
            });
        }
    }
    /** 获取绑定账号列表，将其中手机号对应的本地账号替换为新返回的列表
     * 最终显示在界面上的列表
     *
     * @param mobole,userList
     * @see LocalLoginData
     */
    public void updateUserList(String mobole,ArrayList<ServerUserInfo> userList) {
        // Runs on its own Realm with explicit begin and commit; nothing is deleted or inserted
        // unless at least one row has this phone, so for an unknown phone userList is ignored.
        Realm realm=Realm.getDefaultInstance();
        RealmResults<LocalLoginData> loginDatas=realm.where(LocalLoginData.class).equalTo("phone",mobole).findAll();
        loginDatas.load();
        ArrayList<LocalLoginData> localLoginDatas=new ArrayList<LocalLoginData>(loginDatas);
        if(loginDatas.size()>0){
            realm.beginTransaction();
            // Iterates over the copied list and looks each id up again, removing every matched row
            // individually.
            for(int i=0;i<localLoginDatas.size();i++){
                LocalLoginData localLoginData=localLoginDatas.get(i);
                LocalLoginData loginDataFilter = realm
                        .where(LocalLoginData.class)
                        .equalTo("id", localLoginData.getId())
                        .findFirst();
                if(loginDataFilter!=null){
                    loginDataFilter.load();
                    loginDataFilter.removeFromRealm();
                }
            }
            // userList must be non-null whenever a phone matched; each entry is upserted with the
            // same 10 ms pause.
            for(ServerUserInfo userInfo:userList){
                String string=userInfo.toString();
                SDKLog.i("new userlist is "+ string);
                LocalLoginData localLoginData=LocalLoginData.fromServerUserInfo(userInfo);
                realm.copyToRealmOrUpdate(localLoginData);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            realm.commitTransaction();
        }
        realm.close();
    }

    private void refreshWrapperList() {
        SDKLog.i("refreshWrapperList");
        ArrayList<LocalLoginData> loginDatas = getLocalListSync(getRealm());
        // When the merge is empty the cache is neither cleared nor created.
        if (loginDatas != null && loginDatas.size() > 0) {
            if (localList == null) {
                localList = new ArrayList<LocalLoginDataWrapper>();
            } else {
                localList.clear();
                SDKLog.i("clear account list in memory");
            }
            for (LocalLoginData d : loginDatas) {
                // Accounts with a phone are always kept; those without one are dropped when their
                // recorded source is hidden, so index 0, which getLastLoginInfo returns, is the
                // first visible account in merge order.
                if(TextUtils.isEmpty(d.getPhone())&&!UserSourceHelper.visible(d.getId())){
                    SDKLog.i("hide user id : " + d.getId());
                    continue;
                }
                LocalLoginDataWrapper lldw = new LocalLoginDataWrapper();
                lldw.read(d);
                localList.add(lldw);
                SDKLog.i("add dataWrapper : " + lldw.getId()+"\t time:"+lldw.getTime());
            }
        }else{
            SDKLog.i("local list size = 0");
        }
    }

    /**
     * Serializes every merged account as a JSON array, without the visibility filter and without
     * touching the cache; an empty merge gives "[]".
     */
    public String getLocalLoginData(){
        SDKLog.i("getLocalLoginData");
        ArrayList<LocalLoginDataWrapper> localList = new ArrayList<LocalLoginDataWrapper>();
        ArrayList<LocalLoginData> loginDatas = getLocalListSync(getRealm());
        if (loginDatas != null && loginDatas.size() > 0) {
            for (LocalLoginData d : loginDatas) {
                LocalLoginDataWrapper lldw = new LocalLoginDataWrapper();
                lldw.read(d);
                localList.add(lldw);
            }
        }
        return gson.toJson(localList, jsonArrayTypeToken);
    }

    /**
     * Looks up only Realm, not the old store, and returns null when no row has this id.
     */
    public LocalLoginDataWrapper getUserInfoWrapperById(String tyUid) {
        LocalLoginData loginData = getRealm()
                .where(LocalLoginData.class)
                .equalTo("id", tyUid)
                .findFirst();
        LocalLoginDataWrapper wrapper;
        if (loginData != null) {
            loginData.load();
            wrapper = new LocalLoginDataWrapper();
            wrapper.read(loginData);
        } else {
            wrapper = null;
        }
        return wrapper;
    }


    /**
     * 合并 Realm 与旧数据库中的账号，旧库中独有的账号会迁移到 Realm
     */
    private ArrayList<LocalLoginData> getLocalListSync(Realm realm) {
        RealmResults<LocalLoginData> realmData = realm
                .where(LocalLoginData.class)
                .findAll();
        realmData.sort("time", Sort.DESCENDING);
        realmData.load();
        final ArrayList<LocalLoginData> oldDBData = AlriTraDB.getDB().getOldAll();
        ArrayList<LocalLoginData> result = new ArrayList<>();

        if (oldDBData != null && oldDBData.size() > 0) {
            if (realmData.size() > 0) {
                result.addAll(new ArrayList(realmData));
                for (int i = 0; i < oldDBData.size(); i++) {
                    LocalLoginData old = oldDBData.get(i);
                    boolean add = true;

                    for (int j = 0; j < realmData.size(); j++) {
                        if (realmData.get(j).getId().equals(old.getId())) {
                            add = false;
                            break;
                        }
                    }

                    if (add) {
                        result.add(old);
                        final LocalLoginData tmp = old;
                        DataManager.getInstance().execute(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.copyToRealm(tmp);
                            }
                        });
                    }
                }
            } else {
                // With Realm empty, old accounts are returned as they are and not copied; with
                // both stores empty the result is an empty list.
                result.addAll(oldDBData);
            }
        } else if (realmData.size() > 0) {
            result.addAll(new ArrayList(realmData));
        }
        return result;
    }

    /**
     * @return UserInfo 实例
     */
    public LocalLoginDataWrapper getLastLoginInfo() {
        // Reads the cache only, so it returns null until a rebuild has found a visible account.
        return (localList != null && localList.size() > 0) ? localList.get(0) : null;
    }

    /**
     * @param token 玩家 token
     * @return UserInfo 实例
     */
    public LocalLoginDataWrapper getUserInfoWrapperByToken(String token) {
        // Looks up only Realm; the first row with exactly this token is returned, or null.
        LocalLoginData loginData = getRealm()
                .where(LocalLoginData.class)
                .equalTo("token", token)
                .findFirst();
        LocalLoginDataWrapper wrapper;
        if (loginData != null) {
            loginData.load();
            wrapper = new LocalLoginDataWrapper();
            wrapper.read(loginData);
        } else {
            wrapper = null;
        }
        return wrapper;
    }

    /**
     * Closes the shared Realm; the next getRealm call opens a new one.
     */
    public void release() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Rebuilds before returning, yet may still return null if no account was ever found.
     */
    public ArrayList<LocalLoginDataWrapper> getLocalList() {
        refreshWrapperList();
        return localList;
    }

    public Realm getRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

}
