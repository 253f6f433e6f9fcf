/*
 * A static front door that game code calls to start the SDK, log in, pay, spend diamonds, manage
 * friends, write logs and receive user actions. Most methods pass the work on to a singleton
 * (SDKAPI, GameUtil, LoginManager, AlriTraFriend or TYPushManager). They wrap the game's listener
 * in an SDKCallBack adapter that turns an integer result code into a call on a named listener
 * method. Static fields keep state shared across calls: the app id, server, client id object,
 * captured activity, log system and user action listener. setAlritraLogSystemOb must run before
 * writeClientLog or reportRealLog can do anything. setUserActionCallback must run before onExit
 * can tell the game about an exit.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alritra.gamesdk.activity.AlriTraFriend;
import com.alritra.gamesdk.config.Platform;
import com.alritra.gamesdk.config.AlriTraInterface;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.gameutil.GameUtil;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.gamesdk.util.CAlritraLogSystem;
import com.alritra.gamesdk.util.CUserInfo;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;
import com.alritra.gamesdk.util.AlriTraLocation;
import com.alritra.gamesdk.util.Util;

import org.json.JSONObject;

import rx.Subscriber;

public class AlriTra {
    static public boolean isNewPay = true;
    /**
     * Set from init's server argument; it stays null until init has run.
     */
    public static String SERVER;
    /**
     * init rebuilds this on every call; getClientIdObj returns null before the first init.
     */
    private static AlriTraClientID _clientIdObj = null;
    /**
     * Created lazily by setAlritraLogSystemOb; while it is null, writeClientLog and reportRealLog
     * only log an error.
     */
    private static CAlritraLogSystem _alritraLogSystem = null;
    /**
     * Stored by setUserActionCallback and read by onExit, which checks it for null before use.
     */
    private static UserActionCallback _userActionListener = null;
    /**
     * init keeps the first non-null activity it is given, but onCreate overwrites this field with
     * no conditions.
     */
    private static Activity _act = null;
    /**
     * Set by init and forwarded to SDKAPI.init; it is separate from the String id that getAppId
     * reads from SDKWrapper.
     */
    public  static int _appId;
    private static boolean isExit = false;

    /**
     * 充值监听
     */
    public interface PurchaseListener {
        //兑换完成
        void onComplete(int errCode, String message);

        //兑换成功
        void onSuccess(String message);

        //兑换失败
        void onFail(String message);

        //兑换取消
        void onCancel(String message);

        //支付处理中
        void onPayInProcess(String message);

        //发起支付回调
        void onPayInitiated(String message);
    }
    /**
     * 单机充值监听
     */
    public interface DanjiPurchaseListener {

        //兑换成功
        void onSuccess(String message);

        //兑换失败
        void onFail(String message);

        //兑换取消
        void onCancel(String message);


    }
    /**
     * 钻石监听
     */
    public interface DiamondCallback {
        /**
         * Receives code 0 together with the whole response JSON as text.
         */
        void onSuccess(int errCode, String message);

        /**
         * Receives the server's code, or -1 when the response has no result object or the request
         * raised an error.
         */
        void onFailure(int errCode, String message);
    }

    //请求钻石列表：服务器的 result.diamonds
    public static void requestDiamondList(final DiamondCallback listener) {
        // The list comes back through the subscriber rather than as a return value, and each JSON
        // object emitted is judged on its own.
        PayNetMsgCenter.getIns().diamondList().subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                SDKLog.e(e.getMessage(), e);
                // String.valueOf turns a null exception message into the text "null", so the
                // listener never receives a null message.
                listener.onFailure(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(JSONObject json) {
                // A missing result object gives code -1, which means failure. optInt returns 0
                // when result has no "code" key, so that case counts as success. Example:
                // {"result":{"code":3}} leads to onFailure(3, ...).
                JSONObject result = json.optJSONObject("result");
                int code = result == null ? -1 : result.optInt("code");
                if (code == 0) {
                    // The whole response is passed on, not just result, so the caller reads
                    // result.diamonds out of it.
                    listener.onSuccess(code, json.toString());
                } else {
                    listener.onFailure(code, json.toString());
                }
            }
        });
    }

    /**
     * 购买接口监听返回
     *
     */

    private static SDKCallBack.Pay getPayCallBack(final PurchaseListener callback) {
        // Maps SDK pay codes to the listener: -2 and 2 go to onPayInitiated, -1 to onCancel, 0 to
        // onSuccess and 1 to onFail. Any other code is dropped. This adapter never calls
        // onComplete or onPayInProcess.
        return new  SDKCallBack.Pay() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case -2:
                        callback.onPayInitiated(msg);
                        break;

                    //兑换取消
                    case -1:
                        callback.onCancel(msg);
                        break;
                    //兑换成功
                    case 0:
                        callback.onSuccess(msg);
                        break;
                    //兑换失败
                    case 1:
                        callback.onFail(msg);
                        break;
                    case 2:
                        callback.onPayInitiated(msg);
                    default:
                        break;
                }
            }
        };

    }


    /**
     * 发起支付
     *
     * @param param    支付参数(商品短代)
     * @param productName     商品名称(商品短代)
     * @param storeApp    订单号（未使用）
     * @param callback 支付结果监听
     */
    public static void pay(String param, String productName, String storeApp, PurchaseListener callback) {
        // The quantity is fixed at "1" and the extension field sent is the empty string.
        SDKAPI.getIns().pay(param, productName, "1", getPayCallBack(callback), "");

    }

    /**
     * 发起支付
     *
     * @param productId     商品id(商品短代)
     * @param productName     商品名称(商品短代)
     * @param gameId     游戏ID
     * @param callback 支付结果监听
     */
    public static void pay(String productId, String productName, int gameId, PurchaseListener callback) {
        // Same as the overload above, but uses SDKAPI's pay variant that carries a game id.
        SDKAPI.getIns().pay(productId, productName, "1", gameId, getPayCallBack(callback), "");

    }
    /**
     * 钻石接口
     *
     * @param prodId    产品ID(计费)
     * @param prodName  产品名称
     * @param prodCount 产品数量
     * @param prodPrice 产品总价 (未使用)
     * @param appInfo   cp信息
     * @param callback  支付结果监听
     */
    public static void consumeDiamond(String prodId, String prodName,
                                      String prodCount, String prodPrice, String appInfo, PurchaseListener callback) {
        // prodCount is forwarded as given, and appInfo goes in the trailing extension slot.
        SDKAPI.getIns().consumeDiamond(prodId ,prodName, prodCount,getPayCallBack(callback),appInfo);
    }
    public static void consumeDiamond(String prodId, String prodName,
                                      String prodCount, String prodPrice, String appInfo, int gameId,PurchaseListener callback) {
        // Identical to the overload above, except it routes through the consumeDiamond variant
        // that takes a game id.
        SDKAPI.getIns().consumeDiamond(prodId ,prodName, prodCount, gameId,getPayCallBack(callback),appInfo);
    }

    /**
     * 购买中心购买钻石
     * @param diamonId
     * @param diamondCount
     * @param diamondName
     * @param diamondPrice
     * @param appInfo
     * @param buyListener
     */
    public static void payDiamond(String diamonId, String diamondCount, String diamondName, String diamondPrice, String appInfo, PurchaseListener buyListener) {
        // SDKAPI.pay takes id, name, count in that order, while this method receives count before
        // name, so the two are swapped here. Example: payDiamond("d1","10","Gem",...) calls
        // pay("d1","Gem","10",...).
        SDKAPI.getIns().pay(diamonId,diamondName, diamondCount, getPayCallBack(buyListener),appInfo);
    }
    public static void payDiamond(String diamonId, String diamondCount, String diamondName, String diamondPrice, String appInfo, int gameId,PurchaseListener buyListener) {
        SDKAPI.getIns().pay(diamonId, diamondName,diamondCount, gameId,getPayCallBack(buyListener),appInfo);
    }
    /**
     * dlgTag is accepted but not passed on, so this call sends the same request as the
     * six-argument overload.
     */
    public static void payDiamond(String diamonId, String diamondCount, String diamondName, String diamondPrice, String appInfo, boolean dlgTag, PurchaseListener buyListener) {
        SDKAPI.getIns().pay(diamonId,diamondName, diamondCount, getPayCallBack(buyListener),appInfo);
    }
    /**
     * dlgTag is not forwarded here either; the request is the same as the gameId overload without
     * the flag.
     */
    public static void payDiamond(String diamonId, String diamondCount, String diamondName, String diamondPrice, String appInfo, int gameId,boolean dlgTag,PurchaseListener buyListener) {
        SDKAPI.getIns().pay(diamonId, diamondName,diamondCount, gameId,getPayCallBack(buyListener),appInfo);
    }
    /**
     * 直接购买
     *
     * @param param     产品id
     * @param prodName  产品名称
     * @param itemCount 产品数量
     * @param prodPrice 产品总价 (未使用)
     * @param storeApp  扩展字段
     * @param callback  支付结果监听
     */
    public static void buyCoinDirect(String param, String prodName, String itemCount,
                                     String prodPrice, String storeApp, PurchaseListener callback) {
        // Unlike pay(...), this forwards itemCount as the quantity and storeApp as the extension
        // field.
        SDKAPI.getIns().pay(param, prodName, itemCount, getPayCallBack(callback), storeApp);
    }

    public static void buyCoinDirect(String param, String prodName, String itemCount,
                                     String prodPrice, String storeApp, int gameId, PurchaseListener callback) {
        // The game id variant of the direct purchase, with the same argument forwarding.
        SDKAPI.getIns().pay(param, prodName, itemCount, gameId, getPayCallBack(callback), storeApp);
    }

    /**
     * 单机充值
     *
     * @param productId 商品ID （请于CP确保正确）
     * @param productName 商品名称 （请与CP确保正确）
     * @param productPrice 该商品总价
     * @param callback 回调接口
     */
    public static void buyDanJiProds(final String productId, String productName, String productPrice, final DanjiPurchaseListener callback ) {
        // The quantity is fixed at "1", the extension argument is null rather than the empty
        // string used by pay, and productPrice is not sent. The listener may be null because it is
        // checked before each outcome.
        SDKAPI.getIns().pay(productId, productName,"1", new SDKCallBack.Pay() {
            @Override
            public void callback(int code, String msg) {
                if(callback != null) {
                    // Every outcome reports the product id (productId), not the SDK
                    // message. Codes other than 0, -1 and 1 are dropped silently.
                    switch (code) {
                        case SDKCallBack.Pay.PAY_CODE_SUCCESS:
                            callback.onSuccess(productId);
                            break;
                        case SDKCallBack.Pay.PAY_CODE_CANCEL:
                            callback.onCancel(productId);
                            break;
                        case SDKCallBack.Pay.PAY_CODE_FAILED:
                            callback.onFail(productId);
                            break;
                    }
                }
            }
        }, null);

    }

    /**
     * Works like the overload above but uses the gameId pay variant. Each outcome reports
     * productId, and codes other than success, cancel and failure are dropped.
     */
    public static void buyDanJiProds(final String productId, String productName, String productPrice, int gameId, final DanjiPurchaseListener callback ) {
        SDKAPI.getIns().pay(productId, productName,"1", gameId, new SDKCallBack.Pay() {
            @Override
            public void callback(int code, String msg) {
                if(callback != null) {
                    switch (code) {
                        case SDKCallBack.Pay.PAY_CODE_SUCCESS:
                            callback.onSuccess(productId);
                            break;
                        case SDKCallBack.Pay.PAY_CODE_CANCEL:
                            callback.onCancel(productId);
                            break;
                        case SDKCallBack.Pay.PAY_CODE_FAILED:
                            callback.onFail(productId);
                            break;
                    }
                }
            }
        }, null);

    }

    /**
     * A named alias for TYLoginListener that callers can write as AlriTra.LoginListener;
     * alritraAccount takes this type.
     */
    public interface LoginListener extends TYLoginListener {

    }

    /**
     * 自动登录接口
     *
     */
    public static void autoLogin(final TYLoginListener listener) {
        // The adapter goes straight to SDKAPI.login. Cancel calls onBack, success calls onSuccess,
        // failure calls onFailure, single calls onExtend with null, and logout calls onExtend with
        // null. Any other code is ignored.
        SDKAPI.getIns().login(new  SDKCallBack.Login() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case SDKCallBack.Login.LOGIN_CODE_CANCEL:
                        listener.onBack();
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_SUCCESS:
                        // The floating window is announced through EventBus before the listener
                        // hears of success, so the game's handler runs with the window already
                        // requested.
                        AlriTra.OpenFloatCrossWnd();
                        listener.onSuccess(code, msg);
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_FAILED:
                        listener.onFailure(code, msg);
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_SINGLE:
                        // Single login also shows the floating window; logout, below, reports the
                        // code without showing it.
                        AlriTra.OpenFloatCrossWnd();
                        listener.onExtend(code, null);
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_LOGOUT:
                        listener.onExtend(code, null);
                        break;
                    default:
                        break;

                }

            }
        });
    }

    /**
     * 一键快速注册接口
     *
     */
    public static void oneKeyRegister(final TYLoginListener listener){
        // The listener is registered with SDKCallBacks before the login flow starts, so a result
        // that the flow reports is delivered to it. The code mapping is the same as in autoLogin.
        SDKCallBacks.getIns().addLoginListener(new SDKCallBack.Login() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case SDKCallBack.Login.LOGIN_CODE_CANCEL:
                        listener.onBack();
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_SUCCESS:
                        AlriTra.OpenFloatCrossWnd();
                        listener.onSuccess(code, msg);
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_FAILED:
                        listener.onFailure(code, msg);
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_SINGLE:
                        AlriTra.OpenFloatCrossWnd();
                        listener.onExtend(code, null);
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_LOGOUT:
                        listener.onExtend(code, null);
                        break;
                    default:
                        break;

                }
            }
        });
        // The flow is started with the context held by SDKWrapper, not with the activity kept in
        // _act.
        LoginManager.getInstance().onekeyLogin(SDKWrapper.getInstance().getContext());
    }
    /**
     * 游客登陆接口
     *
     */
    public static void guestLogin( final TYLoginListener listener){
        // Follows the same register-then-start order and code mapping as oneKeyRegister, but
        // starts a guest login.
        SDKCallBacks.getIns().addLoginListener(new SDKCallBack.Login() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case SDKCallBack.Login.LOGIN_CODE_CANCEL:
                        listener.onBack();
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_SUCCESS:
                        AlriTra.OpenFloatCrossWnd();
                        listener.onSuccess(code, msg);
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_FAILED:
                        listener.onFailure(code, msg);
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_SINGLE:
                        AlriTra.OpenFloatCrossWnd();
                        listener.onExtend(code, null);
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_LOGOUT:
                        listener.onExtend(code, null);
                        break;
                    default:
                        break;

                }
            }
        });
        // This runs only after the listener has been added, for the same reason as in
        // oneKeyRegister.
        LoginManager.getInstance().guestLogin(SDKWrapper.getInstance().getContext());
    }

    /**
     * 用户信息回调
     *
     */
    public interface UserInfoCallback {
        void onSuccess(int errCode, String message);

        void onFailure(int errCode, String message);
    }

    public static void setPlatformUserInfo(String nature_name, String name, String address,
                                           String id_card, String mobile, String sex, String platform, final UserInfoCallback callback) {
        // Only codes 0 (success) and 1 (failure) reach the callback; other codes are ignored. The
        // callback is not checked for null.
        GameUtil.getIns().setUserInfo(nature_name, name, address, id_card, mobile, sex, platform, new  SDKCallBack.UserInfo(){
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        callback.onSuccess(code, msg);
                        break;
                    case 1:
                        callback.onFailure(code, msg);
                        break;

                }
            }
        });
    }

    public static void setPlatformUserInfo(String nature_name, String name, String address,
                                           String id_card, String mobile, String sex, UserInfoCallback callback) {
        // Sends an empty platform string through the full overload.
        setPlatformUserInfo(nature_name, name, address, id_card, mobile, sex, "", callback);
    }

    public static void getPlatformUserInfo(final UserInfoCallback callback) {
        // Uses the same 0/1 mapping as setPlatformUserInfo; any other code produces no callback.
        GameUtil.getIns().getUserInfo(new  SDKCallBack.UserInfo(){
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        callback.onSuccess(code, msg);
                        break;
                    case 1:
                        callback.onFailure(code, msg);
                        break;

                }
            }
        });
    }

    /**
     * 第三方调用
     *
     */
    public interface thirdExtendCallback {
        void onSucc(int errCode, String msg);

        void onFail(int errCode, String msg);
    }

    public static void thirdExtend(String jsonData, final thirdExtendCallback callback) {
        // jsonData is passed through unchanged. Code 0 calls onSucc, 1 calls onFail, and other
        // codes are dropped.
        SDKAPI.getIns().thirdExtend(jsonData, new SDKCallBack.Extend() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        callback.onSucc(code, msg);
                        break;
                    case 1:
                        callback.onFail(code, msg);
                        break;
                }
            }
        });
    }

    public static void switchAccount(String thirdId, final TYLoginListener listener) {

        // Uses literal codes: -1 calls onBack, 0 shows the floating window and calls onSuccess, 1
        // calls onFailure, 2 shows the window and calls onExtend, and 3 calls onExtend without the
        // window. In both extend cases the message is replaced by null.
        SDKAPI.getIns().switchAccount(thirdId, new  SDKCallBack.Login(){
            @Override
            public void callback(int code, String msg) {
                switch (code) {

                    case -1:
                        listener.onBack();
                        break;
                    case 0:
                        AlriTra.OpenFloatCrossWnd();
                        listener.onSuccess(code, msg);
                        break;

                    case 1:
                        listener.onFailure(code, msg);
                        break;
                    case 2:
                        AlriTra.OpenFloatCrossWnd();
                        listener.onExtend(code, null);
                        break;
                    case 3:
                        listener.onExtend(code, null);
                        break;
                    default:
                        break;

                }
            }
        });
    }



    /**
     * 获取当前 AppId
     *
     * @return
     */
    public static String getAppId() {

        // Returns the String id held by SDKWrapper, not the int _appId that init stores in this
        // class.
        return SDKWrapper.getInstance().getAppId();
    }

    /**
     * 获取clientId
     *
     * @return
     */
    public static String getClientId() {

        return SDKWrapper.getInstance().getClientId();
    }


    /**
     * The current dialog lives in SDKWrapper, so any code that reaches that wrapper sees the same
     * dialog.
     */
    public static Dialog getCurrentDialog() {
        return SDKWrapper.getInstance().getCurDialog();
    }

    public static void setCurrentDialog(Dialog currentDialog) {
        SDKWrapper.getInstance().setCurDialog(currentDialog);
    }

    /**
     * Returns the pay callback SDKCallBacks currently holds. The private overload that takes a
     * PurchaseListener builds a new adapter instead.
     */
    public static SDKCallBack.Pay getPayCallBack() {
        return SDKCallBacks.getIns().getPayCallBack();
    }

    /**
     * Returns whatever login callback SDKCallBacks currently holds.
     */
    public static SDKCallBack.Login getLoginListener() {
        return SDKCallBacks.getIns().getLoginListener();
    }

    public static String getAuthCode() {
        return SDKWrapper.getInstance().getAuthCode();
    }

    public static String getUid() {
        return SDKWrapper.getInstance().getUid();
    }

    public static Platform getPf() {
        return Platform.getIns();
    }

    public static AlriTraDiamond getDiamond() {
        return AlriTraDiamond.getIns();
    }

    static public interface StringsProvider {
        String getStringData(String key);
    }

    /**
     * SDK 总入口
     *
     *
     * @param act      游戏入口类
     * @param appId    游戏 ID
     * @param clientId 客户端 ID
     * @param server   服务器地址
     * @param provider 字符串提供者（未使用）
     */
    public static void init(Activity act, int appId, String clientId, String server, StringsProvider provider) {
        // init stores the id, server and a new client id object first, so these are updated even
        // when the activity is null.
        SDKLog.i("AlriTra", "AlriTra.init");
        _appId = appId;
        SERVER = server;
        _clientIdObj = new AlriTraClientID(clientId);
        // A non-null _act is kept. Example: if init(a1, ...) runs and then init(a2, ...),
        // SDKAPI.init still gets a1 while onActivityCreate gets a2, unless onCreate has replaced
        // _act in between.
        if (_act == null && act != null)
            _act = act;
        if (act != null) {
            // SDKAPI is initialised with the kept activity, and then the lifecycle create hook
            // gets the activity passed to this call.
            SDKAPI.getIns().init(_act, _appId, clientId, server);
            SDKAPI.getIns().onActivityCreate(act);
        } else {
            // A null activity only logs here; SDKAPI is neither initialised nor told about
            // activity creation.
            SDKLog.e("onCreate--->act== null");
        }
    }

    public static AlriTraClientID getClientIdObj() {
        return _clientIdObj;
    }

    public static void onExit(String param) {
        // Only exit code 0 notifies the game, and only if setUserActionCallback has stored a
        // listener; other codes are ignored.
        SDKAPI.getIns().exit(param, new SDKCallBack.Exit() {

            @Override
            public void callback(int code) {
                switch (code) {
                    case 0:
                        if (_userActionListener != null)
                            _userActionListener.onClickExit();
                        break;
                }
            }

        });
    }

    /**
     * nType 0 goes to upLoadNativeHead and 1 to upLoadPreHead. Any other value fails at once with
     * -1 without calling GameUtil. Success passes only the message on.
     */
    public static void uploadHead(String dir, int nType, final CUserInfo.IUploadHeadOb ob) {
        if (nType == 0)
            GameUtil.getIns().upLoadNativeHead(dir, new SDKCallBack.UserInfo() {
                @Override
                public void callback(int code, String msg) {
                    switch (code) {
                        case 0:
                            ob.onUploadSucc(msg);
                            break;
                        case 1:
                            ob.onUploadFail(code, msg);
                            break;
                    }
                }
            });
        else if (1 == nType)
            GameUtil.getIns().upLoadPreHead(dir, new SDKCallBack.UserInfo() {
                @Override
                public void callback(int code, String msg) {
                    switch (code) {
                        case 0:
                            ob.onUploadSucc(msg);
                            break;
                        case 1:
                            ob.onUploadFail(code, msg);
                            break;
                    }
                }
            });
        else
            ob.onUploadFail(-1, "不支持的自定义头像方式");
    }

    //---------------------好友关系链相关-----------------------/
    //玩家请求加某人为好友
    public static void friendAdd(String otheruid,
                                 AlriTraInterface.FriendCallback friendCallback) {

        // The friend methods pass straight to AlriTraFriend's static methods with the caller's
        // callback unchanged.
        AlriTraFriend.friendAdd(otheruid, friendCallback);
    }

    //玩家删除某个好友
    public static void friendDel(String otheruid,
                                 AlriTraInterface.FriendCallback friendCallback) {

        AlriTraFriend.friendDelete(otheruid, friendCallback);
    }

    //玩家同意或者拒绝某人添加自己为好友
    public static void friendRequestVerify(String otheruid, int agreed
            , AlriTraInterface.FriendCallback friendCallback) {
        // agreed is forwarded as given; the values it may take are decided by AlriTraFriend.
        AlriTraFriend.friendRequestVerify(otheruid, agreed, friendCallback);
    }

    //获取玩家所有好友列表
    public static void friendList(AlriTraInterface.FriendCallback friendCallback) {
        AlriTraFriend.friendList(friendCallback);
    }

    //获取玩家所有请求添加自己为好友的用户列表
    public static void friendRequestList(AlriTraInterface.FriendCallback friendCallback) {

        AlriTraFriend.friendRequestList(friendCallback);

    }

    //获取附近的玩家
    public static void friendNearby(AlriTraInterface.FriendCallback friendCallback) {

        AlriTraFriend.friendNearby(friendCallback);

    }

    /**
     * 获取通讯录好友
     */

    public static void friendContact(AlriTraInterface.FriendCallback friendCallback) {
        AlriTraFriend.friendContact(friendCallback);

    }

    /**
     * 邀请通讯录联系人，未检测到 SIM 卡时仅提示
     */

    public static void inviteContact(AlriTraInterface.FriendCallback friendCallback) {
        // When no SIM card is present, the user sees a toast and the method returns without
        // calling friendCallback. Any other SIM state continues to the invite.
        if (Util.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            SDKToast.Toast("未检测到SIM卡");
            return;
        }
        AlriTraFriend.inviteContact(friendCallback);

    }

    //邀请好友
    public static void inviteFriend() {
        // Starts the invite with no callback, so the caller gets no result here.
        GameUtil.getIns().inviteFriend();
    }

    /**
     * 获取排行榜
     */

    public static void getRank(String page, String page_offset, String page_count, AlritraCallback callback) {
        // The paging values are passed on as strings, without parsing or checks.
        AlriTraFriend.getRank(page, page_offset, page_count, callback);

    }


    //上报位置信息
    public static void reportLBS(final AlritraCallback callback) {
        // The location lookup's code and message are forwarded unchanged, and a null callback is
        // allowed.
        AlriTraLocation.getLocation(new SDKCallBack.Base1() {
            @Override
            public void callback(int code, String msg) {
                if (callback != null) callback.onComplete(code, msg);
            }
        });
    }

    //-----用户中心相关
    public static void uploadLifePic(String param, final CUserInfo.IUploadHeadOb ob) {
        // Forwards to CUserInfo with the same observer that uploadHead uses.
        CUserInfo.uploadLifePic(param, ob);

    }

    /**
     * appid is ignored, and act replaces _act even when it is null, which clears the activity init
     * kept.
     */
    public static void onCreate(String appid, Activity act) {
        SDKLog.i("AlriTra", "AlriTra.onCreate");
        _act = act;
    }

    public static boolean onPluginCreate(Application app) {

        // Returns SDKAPI's result directly.
        return SDKAPI.getIns().onPluginCreate(app);
    }

    public static void onApplicationCreate(String appid, Application app) {
        // appid is not forwarded; only the Application reaches SDKAPI.
        SDKAPI.getIns().onApplicationCreate(app);
    }

    public static void onAttachBaseContext(Context context, Application app) {
        // Both arguments go to SDKAPI unchanged.
        SDKAPI.getIns().onAttachBaseContext(context, app);
    }

    public static void onPause(String clientId) {
        // clientId is ignored; the activity comes from SDKWrapper rather than from this class's
        // _act.
        SDKAPI.getIns().onActivityPause(SDKWrapper.getInstance().getAct());
    }

    public static void onResume(String clientId) {
        // Uses the same SDKWrapper activity as onPause, and clientId is again ignored.
        SDKAPI.getIns().onActivityResume(SDKWrapper.getInstance().getAct());
    }

    public static void OpenFloatCrossWnd() {
        // Publishes an event with no payload, and EventBus subscribers show the window. The login
        // paths above call this on success.
        EventBus.publish("VIEW_FLOAT_WIN_SHOW", null);
    }

    public static void HideFloatCrossWnd() {
        // The counterpart event, published when the home key is pressed.
        EventBus.publish("VIEW_FLOAT_WIN_HIDE", null);
    }

    //------------------------------home键广播监听/ --------------------------
    static HomeKeyEventBroadCastReceiver homeKeyReceiver;

    /**
     * Listens for the system's close-dialogs broadcast. The "reason" extra tells a home key press,
     * which hides the floating window, from the recent apps key, which is only logged.
     */
    public static class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        static final String SYSTEM_REASON = "reason";
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions are ignored, although the filter registered below only admits this
            // one.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // A broadcast without a reason extra does nothing.
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        AlriTra.HideFloatCrossWnd();
                        Log.e("homekey", "home键被点击");

                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        Log.e("homekey", "长按home键");
                    }
                }
            }
        }

    }

    /**
     * Registers on SDKWrapper's context; unregisterHomeKeyReceiver uses the same context, so
     * register and unregister must be paired. Each call stores a new receiver in homeKeyReceiver.
     */
    public static void registerHomeKeyReceiver() {
        IntentFilter homeFilter = null;
        homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
        SDKWrapper.getInstance().getContext().registerReceiver(homeKeyReceiver, homeFilter);
    }

    public static void unregisterHomeKeyReceiver() {
        // The null check makes repeated unregister calls do nothing, and clearing the field lets a
        // later register start fresh.
        if (homeKeyReceiver != null) {
            SDKWrapper.getInstance().getContext().unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    public static Activity getAct() {

        // Reads the activity from SDKWrapper, not the _act field that init and onCreate set.
        return SDKWrapper.getInstance().getAct();
    }

    public interface guestUpgradeListener {
        void onSuccess(int errCode, String message);

        void onFailure(int errCode, String message);

        void onBack();
    }


    public interface userEditPasswordListener {
        void onSuccess(int errCode, String message);

        void onFailure(int errCode, String message);

        void onBack();
    }


    /**
     * guestlistener is not called; the method switches to the "tyGuest" account and reports
     * through loginlistener with switchAccount's code mapping.
     */
    public static void alritraAccount(guestUpgradeListener guestlistener, LoginListener loginlistener) {

        switchAccount("tyGuest", loginlistener);
    }

    public static void oneKeyBind(final guestUpgradeListener listener) {
        // Only cancel, success and failure are passed on, and success here does not show the
        // floating window as the login paths do.
        SDKAPI.getIns().bindAccountByMobile(new SDKCallBack.Login() {
            @Override
            public void callback(int errCode, String message) {
                switch (errCode) {
                    case SDKCallBack.Login.LOGIN_CODE_CANCEL:
                        listener.onBack();
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_SUCCESS:
                        listener.onSuccess(errCode, message);
                        break;
                    case SDKCallBack.Login.LOGIN_CODE_FAILED:
                        listener.onFailure(errCode, message);
                        break;
                    default:
                        break;

                }

            }
        });
    }

    public static void setPassword(userEditPasswordListener listener) {}

    public interface showForumListener {

        void onBack();
    }

    public static void showForum(showForumListener listener) {

    }

    public static void showDdzForum(String forumPath, final showForumListener listener) {
        // Every result code calls onBack, and the code and message are discarded. A null listener
        // would throw.
        GameUtil.getIns().showService(forumPath, new  SDKCallBack.UserInfo(){
            @Override
            public void callback(int code, String msg) {
                listener.onBack();
            }
        });
    }

    public static void showCSWithParent(showForumListener listener) {
        // The customer-service screen is the forum's screen, opened with no forum path.
        showDdzForum(null, listener);
    }

    public static boolean hasAlritraDB(Context context) {
        return true;
    }

    public interface UserActionCallback {
        void onClickExit();
        void onOpenServiceView();
        void onEnterThirdAPK();
        void onExitThirdAPK();
        void bindMobileSuccess();
        void onCloseMusic();
        void onWeiXinCallback(int code);
    }

    /**
     * Keeps the listener for onExit and installs two adapters in SDKCallBacks. The adapters call
     * the listener without a null check, so it must not be null.
     */
    static public void setUserActionCallback(final UserActionCallback callback) {
        _userActionListener = callback;

        SDKCallBacks.getIns().setUserAction(new SDKCallBack.UserAction() {
            @Override
            public void callback(int code) {
                // Six action codes are mapped to listener methods; any other code is ignored.
                switch (code) {
                    case SDKCallBack.UserAction.USER_ACTION_CODE_EXIT:
                        callback.onClickExit();
                        break;
                    case SDKCallBack.UserAction.USER_ACTION_CODE_SERVICE:
                        callback.onOpenServiceView();
                        break;
                    case SDKCallBack.UserAction.USER_ACTION_CODE_THIRD_IN:
                        callback.onEnterThirdAPK();
                        break;
                    case SDKCallBack.UserAction.USER_ACTION_CODE_THIRD_OUT:
                        callback.onExitThirdAPK();
                        break;
                    case SDKCallBack.UserAction.USER_ACTION_CODE_BIND_MOBILE:
                        callback.bindMobileSuccess();
                        break;
                    case SDKCallBack.UserAction.USER_ACTION_CODE_CLOSE_MUSIC:
                        callback.onCloseMusic();
                        break;
                }

            }
        });
        SDKCallBacks.getIns().setWeixin(new SDKCallBack.Weixin() {
            @Override
            public void callback(int code) {
                // WeChat codes are forwarded unchanged, with no filtering.
                callback.onWeiXinCallback(code);
            }
        });
    }

    //-----------------------------------
    static public interface ReportUserListener {
        void onReportSuccess(int errCode, String message);

        void onReportFail(int errCode, String message);

    }
    static public void reportUser(String accusedUid, String reportType, final ReportUserListener reportUserListener) {

        GameUtil.getIns().reportUser(accusedUid, reportType, new  SDKCallBack.UserInfo(){
            @Override
            public void callback(int code, String msg) {
                // Here code 1 means success, unlike the user-info calls where 0 means success;
                // every other code, including 0, goes to onReportFail.
                if (code == 1) {
                    reportUserListener.onReportSuccess(code, msg);
                } else {
                    reportUserListener.onReportFail(code, msg);
                }
            }
        });
    }

    //----------------------------
    //set Alritra Log System Observer
    static public void setAlritraLogSystemOb(CAlritraLogSystem.IAlritraLogSystemOb ob) {
        // One log system is created and then reused, so a later call only swaps its observer.
        if (_alritraLogSystem == null)
            _alritraLogSystem = new CAlritraLogSystem();
        _alritraLogSystem.setOb(ob);

    }

    static public void writeClientLog(String strLog) {
        if (_alritraLogSystem != null) {
            // Example: with strLog "login ok" and a clock reading of 12345, the written line is
            // "[AndroidSDK]login ok[time=12345]".
            strLog = "[AndroidSDK]" + strLog + "[time=" + System.currentTimeMillis() + "]";
            _alritraLogSystem.writeLog(strLog);
        } else {
            SDKLog.e("_alritraLogSystem is null...");
        }
    }

    static public void reportRealLog(String strUrl, Bundle params) {
        if (_alritraLogSystem != null) {
            // Passes the log system's own current observer along with the url and parameters.
            _alritraLogSystem.reportRealLog(strUrl, params, _alritraLogSystem.getOb());
        } else {
            SDKLog.e("_alritraLogSysem is null...");
        }
    }

//------------------PushManager相关--------------------------
    //设置推送消息监听
    public static void setPushObserver(TYPushManager.TYPushObserver observer) {
        // The observer is held by the TYPushManager singleton, so setting it replaces any earlier
        // one for all callers.
        TYPushManager.getInstance().setObserver(observer);
    }

    //获取当前的推送消息监听
    public static TYPushManager.TYPushObserver getPushObserver() {
        // Returns whatever observer the push manager holds, which is null if none has been set
        // there.
        return TYPushManager.getInstance().getObserver();
    }
}
