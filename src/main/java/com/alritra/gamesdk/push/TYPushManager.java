/*
 * Keeps one shared push manager that starts push through an event, stores device tokens and the
 * last seen app version in a private preferences file, and reports feedback. It also hands
 * received messages to a single registered observer. A message that arrives while no observer is
 * set is persisted through TyNotifyReceiver. It is replayed once when setObserver is called, and
 * the stored copy is then removed. init must run before getPushNetService returns a non-null
 * service, and refreshApi rebuilds that service.
 */
package com.alritra.gamesdk.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.gamesdk.notify.TokenSubmit;
import com.alritra.gamesdk.notify.TyNotifyReceiver;
import com.alritra.gamesdk.notify.model.PushMessage;
import com.alritra.gamesdk.notify.network.PushNetService;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.util.List;

/**
 * 推送相关的功能都在这个类中完成.
 * <p/>
 * 包括:
 * 1 启动推送相关服务 : TYPushManager.getInstance().startPush 发布推送启动事件<br>
 * 2 接收推送消息 :TYPushManager.getInstance().setObserver接口获得推送消息<br>
 */

public class TYPushManager {

    /**
     * Preferences file shared by checkNeedStartWork and savePushToken, which write the keys
     * push.appver and push.token.<platformType>.
     */
    private static String PUSH_CONF_FILE = "com.alritra.sdk";
    public static String PUSH_SERVER = "http://notify-server.example/";
    //推送服务广播Intent
    public static final String NOTIFICATION_ACTION_DELETE = "android.intent.action.alritra.notify.delete";
    public static final String NOTIFICATION_ACTION_CLICK = "android.intent.action.alritra.notify.click";
    //推送服务Action
    public static final String ACTION_RECEIVE = "600";
    public static final String ACTION_DELETE = "601";
    public static final String ACTION_CLICK = "602";
    public static final String ACTION_ENTER = "603";

    //单例
    private static TYPushManager ins = null;

    private PushNetService pushNetService = null;
    private TYPushObserver observer = null;
    private PushMessage msg;

    private TYPushManager() {
    }

    /** 应用注册接口定义 */
    public interface TYPushObserver {

        /**
         * 获取推送到手机端的消息
         *
         * @param alert alert to notify
         * @param typushid pushid 用于发送反馈请求到推送服务器
         * @param data notify attach data
         * @param mode mode of the notification */
        void onReceivePushMsg(String alert, String typushid, String data, int mode);
    }

    /**
     * Creates the shared instance on the first call and returns that same instance on later calls.
     */
    public static TYPushManager getInstance() {
        if (null == ins) {
            ins = new TYPushManager();
        }
        return ins;
    }

    public static void initPushService(Application application) {

    }

    /** 推送服务器配置后台API */
    public void init() {
        // Builds the push API from the wrapper's Retrofit, called with the argument true. Until
        // this runs, getPushNetService returns null.
        pushNetService = SDKWrapper.getInstance().getRetrofit(true).create(PushNetService.class);
    }

    public void refreshApi() {
        // Re-runs init, which replaces the service with one built from whatever getRetrofit(true)
        // returns now.
        init();
    }

    /** 启动推送服务 */
    public void startPush(Context context) {
        Context appContext = context.getApplicationContext();
        // Only publishes PUSH_START; whatever subscribes to that event does the actual start. The
        // application context is passed so no Activity is held by subscribers.
        EventBus.publish("PUSH_START", appContext);
    }

    /** 上报推送反馈到服务端 */
    public void feedback(String typushid, String action) {
        // A null or empty id is logged and dropped. Exceptions from LogManager are caught and
        // logged instead of reaching the caller.
        if (!TextUtils.isEmpty(typushid)) {
            try {
                SDKLog.i("log feed back action:[" + action + "]\ttypushid:[" + typushid + "]");
                LogManager.getInstance().feedBack(action, typushid);
            } catch (Exception e) {
                SDKLog.e("feedback ERROR" + e.getLocalizedMessage(), e);
            }
        } else {
            SDKLog.i("typushid is empty");
        }
    }

    /**
     * Returns true once for each new app version. The first call after the version changes stores
     * it and returns true, and later calls with the same version return false. Example: stored ""
     * and current "1.2" gives true and stores "1.2"; the next call gives false.
     */
    public static boolean checkNeedStartWork(Context context) {
        boolean needstart = false;
        SharedPreferences sp = context.getSharedPreferences(
                PUSH_CONF_FILE, Context.MODE_PRIVATE);
        String appver = AlriTraUtil.getVersion(context);
        String appver_last = sp.getString("push.appver", "");
        if (!appver.equals(appver_last)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("push.appver", appver);
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new value for the next call.
            editor.apply();
            needstart = true;
        }
        return needstart;
    }

    /** 保存推送token */
    public void savePushToken(Context context, String token, String platformType, String accessId) {
        SharedPreferences sp = context.getSharedPreferences(PUSH_CONF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        SDKLog.i(platformType + " token is :" + token);
        // The token is submitted to the server before it is saved locally. The local key includes
        // the platform, so tokens from different push platforms do not overwrite each other.
        new TokenSubmit().tryToFeedToken(token, platformType, accessId);
        editor.putString("push.token." + platformType, token);
        editor.apply();
    }

    public PushNetService getPushNetService() {
        return pushNetService;
    }

    public TYPushObserver getObserver() {
        return observer;
    }

    /** 设置数据回调到上层 */
    public void setObserver(TYPushObserver observer) {
        this.observer = observer;
        // Replays a message that was stored while no observer was registered. A stored message
        // with an empty payload is neither delivered nor removed.
        PushMessage msg = TyNotifyReceiver.getPersistedMsg(
                SDKWrapper.getInstance().getContext());
        if (msg != null && !TextUtils.isEmpty(msg.payload)) {
            observer.onReceivePushMsg(msg.alert, msg.typushid, msg.payload,
                    msg.state);
            SDKLog.e("SDK PUSH CALLBACK at setObserver \n" + "alert=" + msg.alert
                    + "\ntypushid=" + msg.typushid + "\npayload=" + msg.payload + "\nstate="
                    + msg.state);
            // Removing the message after delivery keeps it from being replayed on the next
            // setObserver call.
            TyNotifyReceiver.removePersisterMsg(SDKWrapper.getInstance().getContext());
        }
    }

    /**
     * Delivers directly when an observer exists and then clears any persisted message. Otherwise
     * it persists this message so setObserver can replay it; unlike setObserver, this path does
     * not check the payload.
     */
    public void onReceivePushMsg(PushMessage msg) {
        if (observer != null) {
            observer.onReceivePushMsg(msg.alert, msg.typushid, msg.payload,
                    msg.state);
            TyNotifyReceiver.removePersisterMsg(SDKWrapper.getInstance().getContext());
        } else {
            TyNotifyReceiver.persistPushMsg(
                    SDKWrapper.getInstance().getContext(), msg);
        }
    }

    private int getAppState(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // get the info from the currently running task
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(99);
        int count = taskInfo.size();
        for (int i = 0; i < count; i++) {
            ActivityManager.RunningTaskInfo rti = taskInfo.get(i);
            ComponentName componentName = rti.topActivity;
            String packageName = componentName.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                if (packageName.equals(context.getPackageName())) {
                    if (i == 0)
                        return 0;
                    return 2;
                }
            }
        }
        return 3;
    }
}
