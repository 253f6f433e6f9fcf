/*
 * Connects the game SDK to DKPlatform for login, payment, statistics and exit. onApplicationCreate
 * runs from the Application, then init starts DKPlatform; its success callback sets inited and
 * calls invokeBDInit, which stores bd_uid and replays a login requested too early. Logins end in
 * SDKSnsLogin with "bridetra:" plus the uid, and thirdSDKPay turns an OrderInfo into a pay-center
 * call whose result queries or cancels the order. A successful login reported through SDKCallBacks
 * starts ads initialisation once, with LOCK shared with onDestroy.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKBufDir;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONObject;

public class BrideTra {
    /**
     * The activity passed to init(), used for all DKPlatform calls that need an Activity.
     */
    private Activity mAct = null;
    /**
     * Uid from DKPlatform responses; while null or empty, login() calls invokeBDLogin, otherwise
     * it sends the cached uid straight to snsLogin. switchLogin and exitGame clear it.
     */
    private String bduid;
    /**
     * Charge type of the current order. pay() compares it with TYPE_WX and TYPE_ALI to choose the
     * channel, and cancelOrder reports it.
     */
    private String _paytype = "bridetra";
    private String _orderId = "";
    /**
     * Kept from thirdSDKPay so RechargeCallback can query the order; only the latest payment is
     * tracked.
     */
    private PayEventData.PayData payData;
    /**
     * Becomes true only when the init response has function code 5001; until then login() just
     * records needLogin.
     */
    private boolean inited = false;
    /**
     * Set by login() and never reset here, so each later invokeBDInit success with code 7000 or
     * 7007 logs in again.
     */
    private boolean needLogin = false;
    private static final String TYPE_WX = "bridetra.weixin";
    private static final String TYPE_ALI = "bridetra.alipay";
    private final Object LOCK = new Object();
    /**
     * True once bdgameInit has been requested; onDestroy resets it so a later successful login can
     * start ads again.
     */
    private boolean bdAdsCalled = false;

    //    在Application的onCreate方法中调用百度SDK bdInitApplication，完成初始化。
    public void onApplicationCreate(Application app) {
        DKPlatform.getInstance().invokeBDInitApplication(app);
    }

    /**
     * Resets inited, registers the login listener and starts DKPlatform in SDK_PAY mode. Only the
     * exact screen_orientation value landscape selects landscape.
     */
    public void init(Activity act) {
        this.mAct = act;
        inited = false;
        IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {
            @Override
            public void onResponse(String json) {
                SDKLog.i("DKSDK init response" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int iFunctionCode = jsonObject.getInt("function_code");
                    // Any other code leaves inited false, so login() keeps waiting; parse errors
                    // are only logged.
                    if (iFunctionCode == 5001) {
                        SDKLog.i("DKSDK init success");
                        inited = true;
                        initLogin();
                    }

                } catch (Exception e) {
                    SDKLog.e(e.toString());
                }

            }
        };
        boolean isLandScape = false;
        String so = SDKWrapper.getInstance().getStringData("screen_orientation");
        if (so.equals("landscape")) {
            isLandScape = true;
        }
        SDKCallBacks.getIns().addLoginListener(mLoginListener);
        DKPlatform.getInstance().init(mAct,
                isLandScape,
                DKPlatformSettings.SdkMode.SDK_PAY, null, null, null, initcompletelistener);
    }

    //    在初始化成功后，调用bdInit方法进行调用检测。
    private void initLogin() {
        DKPlatform.getInstance().invokeBDInit(mAct, new IDKSDKCallBack() {

            @Override
            public void onResponse(String json) {
                SDKLog.i("invokeBDInit return " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    SDKLog.i("invokeBDInit json : " + jsonObject.toString());
                    int iFunctionCode = jsonObject.getInt("function_code");
                    // Codes 7000 and 7007 are handled alike: both store bd_uid and resume a login
                    // that was asked for before init finished. Other codes are ignored.
                    if (iFunctionCode == 7000) {
                        // do sdk login
                        bduid = jsonObject.optString("bd_uid");
                        if (needLogin) {
                            login();
                        }
                    } else if (iFunctionCode == 7007) {
                        bduid = jsonObject.optString("bd_uid");
                        if (needLogin) {
                            login();
                        }
                    }

                } catch (Exception e) {
                    SDKLog.e(e.toString());
                    // A malformed invokeBDInit response is reported as login failure code 2.
                    LoginManager.getInstance().loginFailed(2, "baidu bridetra login exception : [" + e.toString() + "]");
                }

            }
        });
    }

    /**
     * 切换账号
     * 接入方需要在回调中判断，登录是否成功。
     */
    public void switchLogin() {
        // Clearing the uid first makes the change-account response, not the old uid, decide the
        // next snsLogin.
        bduid = null;
        DKPlatform.getInstance().invokeBDChangeAccount(mAct, loginsdkCallBack());
    }

    /*
    * 调用百度SDK bdLogin方法完成登录
    */
    public void login() {
        needLogin = true;
        // Before init succeeds this only leaves needLogin set, and initLogin replays the call.
        if (inited) {
            // 首先，判断是否是进行过登录
            // 如果没有进行过，需要调用该方法进行百度账号登录。
            if (TextUtils.isEmpty(bduid)) {
                DKPlatform.getInstance().invokeBDLogin(mAct, loginsdkCallBack());
            } else {
                SDKSnsLogin.getIns().snsLogin("bridetra:" + bduid);
            }
        }

    }

    /**
     * 登录返回值
     */
    private IDKSDKCallBack loginsdkCallBack() {
        // Shared by login and switchLogin. bd_uid is read with getString before the code is
        // checked, so a response without it lands in the catch and becomes login failure 2. Codes
        // 7000 and 7007 send "bridetra:" plus the uid to snsLogin; 7001 and any other code report
        // failure 2.
        return new IDKSDKCallBack() {
            @Override
            public void onResponse(String json) {
                SDKLog.i("invokeBDLogin success");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int iFunctionCode = jsonObject.getInt("function_code");
                    bduid = jsonObject.getString("bd_uid");
                    if (iFunctionCode == 7000) {//登录成功
                        // do sdk login
                        SDKSnsLogin.getIns().snsLogin("bridetra:" + bduid);
                    } else if (iFunctionCode == 7001) {//登录失败
                        LoginManager.getInstance().loginFailed(2, "登陆失败");
                    } else if (iFunctionCode == 7007) {//静默登录
                        SDKSnsLogin.getIns().snsLogin("bridetra:" + bduid);

                    } else {
                        //登陆失败
                        LoginManager.getInstance().loginFailed(2, "登陆失败");
                    }
                } catch (Exception e) {
                    SDKLog.e(e.toString());
                    LoginManager.getInstance().loginFailed(2, "baidu bridetra login exception : [" + e.toString() + "]");
                }

            }
        };
    }

    //    初始化信别
    private void initAds() {
        // 初始化百度信别统计
        SDKLog.i("start  bdgameInit");
        // The login listener already holds LOCK when it calls this; Java monitors are reentrant,
        // so locking again is allowed. Setting the flag before bdgameInit stops a second login
        // callback from starting it again.
        synchronized (LOCK) {
            bdAdsCalled = true;
            DKPlatform.getInstance().bdgameInit(mAct, new IDKSDKCallBack() {
                @Override
                public void onResponse(String json) {
                    SDKLog.i("bggameInit success");
                }
            });
        }
    }

    private boolean isDisableBridetraAds() {
        // A true disableBridetraAds flag in the private bridetraConfig preferences blocks ads
        // initialisation; a missing flag means enabled.
        SharedPreferences shareSet = mAct.getSharedPreferences("bridetraConfig", Context.MODE_PRIVATE);
        return shareSet.getBoolean("disableBridetraAds", false);
    }

    //直接调用支付中心接口，走百度的支付流程
    public void thirdSDKPay(PayEventData.PayData payData) {
        this.payData = payData;
        OrderInfo orderInfo = payData.orderInfo;
        JSONObject paydata = orderInfo.chargeData;
        String price = orderInfo.chargeTotal;
        String shortorderid = paydata.optString("orderPlatformId");
        _orderId = orderInfo.platformOrderId;
        _paytype = orderInfo.chargeType;
        String goodsName = orderInfo.buttonName;
        pay(price, goodsName, shortorderid, paydata);
    }

    //多酷支付
    public void pay(String price, String goodsname, String shortoderid, JSONObject paydata) {
        SDKLog.i("bridetraPay");
        GamePropsInfo propsThird = new GamePropsInfo(paydata.optString("mPropsId"),
                price,
                goodsname,
                shortoderid);
        if (_paytype.equals(TYPE_WX)) {
            propsThird.setThirdPay("qpfangshua");//wechat
            DKPlatform.getInstance().
                    invokePayCenterActivity(mAct, propsThird, RechargeCallback, "tencentmm");
        } else if (_paytype.equals(TYPE_ALI)) {
            propsThird.setThirdPay("qpfangshua");//alipay
            DKPlatform.getInstance().
                    invokePayCenterActivity(mAct, propsThird, RechargeCallback, "alipay");
        } else {
            DKPlatform.getInstance().
                    invokePayCenterActivity(mAct, propsThird, null, null, null, null, null, RechargeCallback);
        }
    }

    /**
     * Code 3010 starts an order status query for payData. The other listed codes, and any unknown
     * code, cancel _orderId with a reason text; the last argument is 1 for 3012 and 3014 and 0
     * otherwise. A parse error is written to the config log, and then the order is neither queried
     * nor cancelled.
     */
    IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {

        @Override
        public void onResponse(String json) {
            SDKLog.d("GamePropsActivity", json);
            int mStatusCode;
            try {
                JSONObject jsonObject = new JSONObject(json);
                mStatusCode = jsonObject.getInt("function_status_code");
                if (mStatusCode == 3010) {
                    // 支付正确 查询订单
                    QueryOrder queryorder = new QueryOrder();
                    queryorder.queryOrderStatus(payData);
                } else if (mStatusCode == 3015) {//用户透传数据不合法
                    ActionRecord.cancelOrder(_orderId, _paytype, "用户透传数据不合法", 0);

                } else if (mStatusCode == 3014) {//玩家关闭支付中心
                    ActionRecord.cancelOrder(_orderId, _paytype, "玩家关闭支付中心", 1);

                } else if (mStatusCode == 3011) {//购买失败
                    ActionRecord.cancelOrder(_orderId, _paytype, "购买失败", 0);

                } else if (mStatusCode == 3013) {//购买出现异常

                    ActionRecord.cancelOrder(_orderId, _paytype, "购买出现异常", 0);

                } else if (mStatusCode == 3012) {//玩家取消支付

                    ActionRecord.cancelOrder(_orderId, _paytype, "玩家取消支付", 1);
                } else {

                    ActionRecord.cancelOrder(_orderId, _paytype, "未知情况", 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
                SDKBufDir.writeConfigLog(e.toString());
            }
        }
    };

    /**
     * 游戏暂停
     */
    public void gamePause() {
        SDKLog.d("bggamePause start");
        DKPlatform.getInstance().bdgamePause(mAct, new IDKSDKCallBack() {
            @Override
            public void onResponse(String json) {
                SDKLog.d("bggamePause success");
            }
        });
    }

    /**
     * Forwards the host's resume and pause to DKPlatform statistics, using the activity stored by
     * init.
     */
    public void onResume() {
        SDKLog.i("bridetra onResume");
        DKPlatform.getInstance().resumeBaiduMobileStatistic(mAct);
    }

    public void onPause() {
        SDKLog.i("bridetra onPause");
        DKPlatform.getInstance().pauseBaiduMobileStatistic(mAct);
    }

    /**
     * 游戏退出
     */
    public void exitGame(final SDKCallBack.Exit callback) {
        // Reports EXIT_CODE_DONE for any response, whatever its content, then clears the uid so
        // the next login goes through invokeBDLogin.
        DKPlatform.getInstance().bdgameExit(mAct, new IDKSDKCallBack() {

            @Override
            public void onResponse(String json) {

                callback.callback(SDKCallBack.Exit.EXIT_CODE_DONE);
                bduid = null;
            }
        });
    }


    /**
     * Registered in init. Starts ads only on LOGIN_CODE_SUCCESS, only when they are not started
     * yet and only when the preferences do not disable them.
     */
    private SDKCallBack.Login mLoginListener = new SDKCallBack.Login() {

        @Override
        public void callback(int resultCode, String data) {
            synchronized (LOCK) {
                if (resultCode == SDKCallBack.Login.LOGIN_CODE_SUCCESS && !bdAdsCalled && !isDisableBridetraAds()) {
                    initAds();
                }
            }

        }
    };

    /**
     * Clears bdAdsCalled under LOCK after stopping the service for the given activity, so a later
     * successful login can start ads again.
     */
    public void onDestroy(Activity activity) {
        synchronized (LOCK) {
            DKPlatform.getInstance().stopSuspenstionService(activity);
            bdAdsCalled = false;
        }
    }
}
