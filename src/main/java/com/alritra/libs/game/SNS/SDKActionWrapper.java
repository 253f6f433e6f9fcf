/*
 * Bridges the SDK and the native game layer. Each SDK callback builds a MapTool with a
 * nativeOutProtocol command and optional fields, then sends its JSON through
 * NativeOut.onCallNativeFunction. The singleton registers itself with AlriTra when it is
 * constructed, so getInstance must run before the SDK can deliver user actions or log lines to it.
 * It also carries calls from the game to the SDK: exit, BI scene reports, instant client logs and
 * complaints about another user. The results of a complaint come back as further native commands.
 */
package com.alritra.libs.game.SNS;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.gamesdk.util.CAlritraLogSystem;
import com.alritra.gamesdk.util.Http;
import com.alritra.libs.log.Log;
import com.alritra.main.FrameworkHelper;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKActionWrapper implements AlriTra.UserActionCallback, CAlritraLogSystem.IAlritraLogSystemOb {
    static final String TAG = SDKActionWrapper.class.getSimpleName();
    private static SDKActionWrapper instance = null;

    private SDKActionWrapper() {
        AlriTra.setUserActionCallback(this);
        AlriTra.setAlritraLogSystemOb(this);
    }

    /**
     * InitSdk calls this before SDKAPI init, so both registrations in the constructor are in place
     * when the SDK starts.
     */
    public static SDKActionWrapper getInstance() {
        Log.i("snswrapper", "snswrapper, getInstance()");
        if (instance == null) {
            instance = new SDKActionWrapper();
        }
        return instance;
    }

    public void SDKExit(String strText) {


        // The callback passes the exit code on as "code"; onClickExit sends the same command
        // without that field.
        SDKAPI.getIns().exit(strText, new SDKCallBack.Exit() {
            @Override
            public void callback(int code) {
                android.util.Log.d(TAG, "call back game to exit new...");
                try {
                    MapTool mapobj = new MapTool();
                    mapobj.setCmd(NativeOut.nativeOutProtocol.user_click_exit_in_sdk);
                    mapobj.set("code", code);
                    NativeOut.onCallNativeFunction(mapobj.getJsonstr());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClickExit() {
        android.util.Log.d(TAG, "call back game to exit...");
        try {
            MapTool mapobj = new MapTool();
            mapobj.setCmd(NativeOut.nativeOutProtocol.user_click_exit_in_sdk);
            NativeOut.onCallNativeFunction(mapobj.getJsonstr());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCloseMusic() {
        android.util.Log.d(TAG, "call back game to close music ...");
        // Ends Cocos2d-x audio here in Java; no command goes to the native side.
        Cocos2dxHelper.end();
    }

    @Override
    public void onOpenServiceView() {
        try {
            MapTool mapobj = new MapTool();
            mapobj.setCmd(NativeOut.nativeOutProtocol.user_click_service_view_in_sdk);
            NativeOut.onCallNativeFunction(mapobj.getJsonstr());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEnterThirdAPK() {
        Log.i(TAG, "snswrapper, onEnterThirdAPK()");
        MapTool mapobj = new MapTool();
        try {
            mapobj.setCmd(NativeOut.nativeOutProtocol.user_enter_third_apk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(mapobj.getJsonstr());
    }

    @Override
    public void onExitThirdAPK() {
        Log.i(TAG, "snswrapper, onExitThirdAPK()");
        MapTool mapobj = new MapTool();
        try {
            mapobj.setCmd(NativeOut.nativeOutProtocol.user_exit_third_apk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(mapobj.getJsonstr());
    }

    @Override
    public void onWeiXinCallback(int callBackCode) {
        Log.i(TAG, "snswrapper, onWeiXinCallback() callback:" + callBackCode);
        MapTool mapobj = new MapTool();
        try {
            // Only code 0 counts as success, and any other value, e.g. -2, sends
            // weixin_share_failed_ret. In both cases errCode carries the raw code, here -2.
            if (callBackCode == 0) {
                mapobj.setCmd(NativeOut.nativeOutProtocol.weixin_share_success_ret);
            } else {
                mapobj.setCmd(NativeOut.nativeOutProtocol.weixin_share_failed_ret);
            }
            mapobj.set("errCode", callBackCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(mapobj.getJsonstr());
    }

    @Override
    public void bindMobileSuccess() {
        Log.i(TAG, "snswrapper, bindMobileSuccess()");
        MapTool mapobj = new MapTool();
        try {
            mapobj.setCmd(NativeOut.nativeOutProtocol.bind_mobile_success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeOut.onCallNativeFunction(mapobj.getJsonstr());
    }

    /**
     * Reports the scene the player entered in a game as a BI event: the scene id is the event id,
     * the game id its extra field.
     */
    public void reportUserAction(String pluginGameId, String sceneId) {
        LogManager.getInstance().reportLog(sceneId, pluginGameId);
    }

    /**
     * Packs one client event and its six numeric parameters into a Bundle and posts it to strHost
     * through AlriTra.reportRealLog; nothing is returned to the caller.
     */
    public void reportInstantLog(String strHost, String strClientID, int iUserID,
                                 int iGameID, String strUUID, String strTime, String strEvent,
                                 String strDetail, int iTaskID, int iType, int iStyle, int iGoldCoin,
                                 int iMoney, int iCoin) {
        // The six numbers travel as param1 to param6 in argument order: task id, type, style, gold
        // coin, money, coin.
        Bundle bundle = new Bundle();
        bundle.putString("clientid", strClientID);

        bundle.putInt("userid", iUserID);
        bundle.putInt("gameid", iGameID);
        bundle.putString("uuid", strUUID);
        bundle.putString("time", strTime);
        bundle.putString("eventid", strEvent);
        bundle.putString("detail", strDetail);
        bundle.putInt("param1", iTaskID);
        bundle.putInt("param2", iType);
        bundle.putInt("param3", iStyle);
        bundle.putInt("param4", iGoldCoin);
        bundle.putInt("param5", iMoney);
        bundle.putInt("param6", iCoin);
        // strHost is passed unchanged as the report URL.
        String url = strHost;
        Log.d(TAG, "logreporturl in SDKActionWrapper sever = " + url
                + " and params = " + bundle.toString());
        AlriTra.reportRealLog(url, bundle);
    }

    /**
     * Only logs the error text; nothing is sent to the native side.
     */
    public void onReportErr(String strError) {
        Log.e(TAG, "ClientInstantLog report error: " + strError);
    }

    public void onReportSucc(String strResult) {
        Log.d(TAG, "ClientInstantLog report succ: " + strResult);
        try {
            // Unparsable text or a missing "result" object throws JSONException, which is only
            // printed, so the native side gets no command.
            JSONObject jsonRoot = new JSONObject(strResult);
            JSONObject jsonResult = jsonRoot.getJSONObject("result");
            // An explicit ok of 0 is treated as a rejected answer. A missing ok, or any other
            // value, falls through to the field checks.
            if (jsonResult.has("ok") && (jsonResult.getInt("ok") == 0)) {
                Log.e(TAG, "Instant Client log answer is not right....");
            } else if (!jsonResult.has("uploadtime") || !jsonResult.has("loglevel")) {
                // incomplete answer, nothing to forward
            } else {
                // Example: {"result":{"uploadtime":30,"loglevel":2}} sends
                // report_client_instant_log with uploadTime 30 and logLevel 2. A non-numeric value
                // makes getInt throw before anything is sent.
                int uploadTime = jsonResult.getInt("uploadtime");
                int logLevel = jsonResult.getInt("loglevel");
                MapTool mapobj = new MapTool();
                mapobj.setCmd(NativeOut.nativeOutProtocol.report_client_instant_log);
                mapobj.set("uploadTime", uploadTime);
                mapobj.set("logLevel", logLevel);
                NativeOut.onCallNativeFunction(mapobj.getJsonstr());
                Log.d(TAG, "ClientInstantLog nativeOut content = " + mapobj.getJsonstr());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWriteLog(String strLog)
    {
        // Each log line the SDK emits is handed to FrameworkHelper.writeClientLog.
        FrameworkHelper.writeClientLog(strLog);
    }

    public void complainUser(String reportUserId, String reason) {
        Log.d(TAG, "complainUser userId:" + reportUserId + " and type:" + reason);
        // Both outcomes parse errorDesc as JSON with a "result" object and forward its
        // reportuserid and info fields. optString turns absent fields into empty strings, and a
        // parse failure sends no command.
        AlriTra.reportUser(reportUserId, reason, new AlriTra.ReportUserListener() {
            @Override
            public void onReportFail(int errorCode, String errorDesc) {
                Log.d(TAG, "投诉失败：" + errorDesc);
                MapTool mapobj = new MapTool();
                try {

                    mapobj.setCmd(NativeOut.nativeOutProtocol.complain_the_other_user_fail);
                    JSONObject jsonRoot = Http.parseJson(errorDesc);
                    JSONObject jsonResult = jsonRoot.getJSONObject("result");
                    // This local shadows the method parameter, so the id sent back is the one in
                    // the answer, not the one the game passed in.
                    String reportUserId = jsonResult.optString("reportuserid");
                    mapobj.set("reportUserId", reportUserId);
                    mapobj.set("info", jsonResult.optString("info"));
                    NativeOut.onCallNativeFunction(mapobj.getJsonstr());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReportSuccess(int errorCode, String errorDesc) {
                Log.d(TAG, "投诉成功：" + errorDesc);
                MapTool mapobj = new MapTool();
                try {
                    mapobj.setCmd(NativeOut.nativeOutProtocol.complain_the_other_user_succ);

                    JSONObject jsonRoot = Http.parseJson(errorDesc);
                    JSONObject jsonResult = jsonRoot.getJSONObject("result");
                    String reportUserId = jsonResult.optString("reportuserid");
                    mapobj.set("reportUserId", reportUserId);
                    mapobj.set("info", jsonResult.optString("info"));
                    NativeOut.onCallNativeFunction(mapobj.getJsonstr());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
