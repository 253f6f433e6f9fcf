/*
 * Creates third-party channel SDK objects from the comma-separated type list in the
 * "alritra_all_sdk" string resource, then passes Application, Activity and configuration calls on
 * to them. Each type is cut at its first underscore and looked up in a fixed type-to-class-name
 * table. The class is built by reflection from the thirdSDK package, with one instance per class
 * name. Creation starts in onAttachBaseContext, or in init or onPluginCreate when nothing exists
 * yet. init then calls onApplicationCreate on each instance, and onActCreate later hands the
 * current Activity to each. A list of requested types, a label table filled by init, and lookups
 * in LoginSDKs and ExLoginSDKs back the validation methods.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.SDK;
import com.alritra.gamecenter.android.thirdSDK.SDKExLogin;
import com.alritra.gamecenter.android.thirdSDK.SDKLogin;
import com.alritra.gamecenter.android.thirdSDK.SDKPlugin;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.gamesdk.log.network.LogEvents;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.util.ResourceUtil;
import com.alritra.gamesdk.util.SDKLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton that maps channel type strings from the "alritra_all_sdk" resource to SDK classes,
 * creates them by reflection, and forwards lifecycle calls to every one created.
 */
public class ThirdSDKManager {

    /**
     * Last value passed to onActCreate, which may be null; getContext tries it first.
     */
    private Activity mActivity;
    /**
     * Context given to onAttachBaseContext; getContext uses it only when both the Activity and the
     * static Application are null.
     */
    private Context mContext;

    /**
     * Delegates to LoginSDKs, so the result does not depend on which types this manager created.
     */
    public List<String> getAllLoginTypes() {
        return LoginSDKs.get().getKeys();
    }

    /**
     * Type string to simple class name, filled once by the constructor; several keys share one
     * value, such as the three WeiXinPaySDK keys.
     */
    private HashMap<String, String> mapSDK = null;
    /**
     * key是sdk标识，value是登录标签
     */
    private HashMap<String, String> sdkLabelMap = null;

    /**
     * Keyed by class name, not by type, so every type mapped to the same class finds the same
     * instance here.
     */
    private HashMap<String, SDK> sdkObjectMap = null;
    /**
     * Each created instance appears once, in creation order; every lifecycle loop walks this list.
     * The constructor sets it, so it is never null.
     */
    private List<SDK> sdks = null;

    /**
     * Every type passed to createSdk, in call order, repeats included, and also types with no
     * mapping or whose class failed to load.
     */
    private List<String> sdkNames;

    /**
     * Set by init and onPluginCreate and cleared by onDestory; getContext uses it when no Activity
     * is held.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application app = null;

    /**
     * The JVM initializes this holder on the first getIns call, so the singleton is built lazily
     * and exactly once under class-initialization locking.
     */
    private static final class CREATOR {
        @SuppressLint("StaticFieldLeak")
        private final static ThirdSDKManager ins = new ThirdSDKManager();
    }

    public static ThirdSDKManager getIns() {
        return CREATOR.ins;
    }

    /**
     * Order is Activity, then Application, then base context. For example, after onDestory with no
     * Activity, this falls back to the base context.
     */
    public Context getContext() {
        return null != mActivity ? mActivity
                : (null != app ? app : mContext);
    }

    /**
     * The label table stays empty here and is filled only in init, so getSDKLabel returns null for
     * every key before init runs.
     */
    private ThirdSDKManager() {
        mapSDK = new HashMap<>();
        sdkLabelMap = new HashMap<>();
        sdkObjectMap = new HashMap<>();
        sdks = new ArrayList<>();
        sdkNames = new ArrayList<>();
        initSDKMap();
    }


    /**
     * A type listed twice, or two types sharing a class (for example "360,360dj"), makes attachSdk
     * call onAttachBaseContext again on the same shared instance.
     */
    public void onAttachBaseContext(Context context, Application app) {
        this.mContext = context;
        // 这里初始化log管理模块
        LogManager.getInstance().init();
        // getString turns any resource failure into "", so a missing resource creates no SDK and
        // leaves sdks empty.
        String allSdkTypes = getString(context, "alritra_all_sdk");
        if (!TextUtils.isEmpty(allSdkTypes)) {
            String[] allSdkTypeArray = allSdkTypes.split(",");
            if (allSdkTypeArray.length > 0) {
                for (String sdkType : allSdkTypeArray) {
                    // Only the part before the first underscore is used: "ysdk_qq" becomes "ysdk".
                    // A type starting with "_" becomes "", which has no mapping and is only
                    // logged.
                    if (sdkType.contains("_")) {
                        sdkType = sdkType.split("_")[0];
                    }
                    attachSdk(context, app, sdkType);
                }
            }
        }
    }

    /**
     * Unlike onActCreate, there is no per-SDK catch, so an exception from one SDK skips the SDKs
     * after it in the list.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != sdks && sdks.size() > 0) {
            for (SDK sdk : sdks) {
                sdk.onConfigurationChanged(newConfig);
            }
        } else {
            SDKLog.i("perform onConfigurationChanged: failed cause no sdk initialized yet");
        }
    }

    /**
     * Types with no mapping, or whose class cannot be built, are skipped after createSdk logs the
     * error.
     */
    public void attachSdk(Context context, Application app, String sdkType) {
        SDK sdk = createSdk(sdkType);
        if (null != sdk)
            sdk.onAttachBaseContext(context, app);

    }

    /**
     * Returns null when the type has no mapping or the class cannot be instantiated. Several types
     * share one class name (for example "360", "360dj" and "360sy" all map to QihooSDK), and they
     * share the one instance created for that name.
     */
    private SDK createSdk(String type) {
        // Recorded before the lookup, so validateSdkName later accepts this type even when no
        // instance was created.
        sdkNames.add(type);
        String sdkName = mapSDK.get(type);
        SDK sdk = null;
        if (TextUtils.isEmpty(sdkName)) {
            SDKLog.e("can not find sdk by type =>" + type);
        } else {
            // An instance already built for this class name is returned without adding it to sdks
            // again, keeping one entry per class there.
            sdk = sdkObjectMap.get(sdkName);
            if (null != sdk)
                return sdk;
            String className = "com.alritra.gamecenter.android.thirdSDK.";
            try {
                // newInstance needs a public no-argument constructor. Any failure, such as an
                // unknown class or a cast error, is caught and leaves sdk null.
                sdk = (SDK) Class.forName(className + sdkName).newInstance();
            } catch (Exception e) {
                SDKLog.e(e.toString());
            }

            if (sdk == null) {
                SDKLog.e("can not find sdk =>" + sdkName);
            } else {
                sdks.add(sdk);
                sdkObjectMap.put(sdkName, sdk);
                SDKLog.i("create sdk ==>type:[" + type + "]\tname:[" + sdkName + "]");
            }
        }
        return sdk;
    }

    /**
     * Must run before onActCreate so the SDKs get onApplicationCreate first. The labels are filled
     * first, and PushSDKWrapper is initialized last, after every SDK.
     */
    public void init(Application app) {
        ThirdSDKManager.app = app;
        // Entries added earlier through putLoginLabel under the same keys are overwritten here.
        initSdkLabel();

        if (null == sdks || sdks.size() == 0) {
            // Creates and attaches the SDKs with the application context only if nothing was
            // created yet, so an earlier onAttachBaseContext is not repeated.
            onAttachBaseContext(app.getApplicationContext(), app);
        }
        for (SDK sdk : sdks) {
            sdk.onApplicationCreate(app);
        }
        PushSDKWrapper.get().init();
    }

    /**
     * SDKs are only created here, with no onAttachBaseContext call. The result is true as soon as
     * one plugin returns true, and false when none does or the plugin list is null.
     */
    public boolean onPluginCreate(Application app) {
        ThirdSDKManager.app = app;
        boolean result = false;
        if (null == sdks || sdks.size() == 0) {
            // Reads the resource through the Application itself, because no base context has been
            // stored on this path.
            String allSdkTypes = getString(app, "alritra_all_sdk");
            if (!TextUtils.isEmpty(allSdkTypes)) {
                String[] allSdkTypeArray = allSdkTypes.split(",");
                if (allSdkTypeArray.length > 0) {
                    for (String sdkType : allSdkTypeArray) {
                        if (sdkType.contains("_")) {
                            sdkType = sdkType.split("_")[0];
                        }
                        createSdk(sdkType);
                    }
                }
            }
        }
        List<SDKPlugin> allSDKs = PluginSDKs.get().getAll();
        if (null != allSDKs) {
            for (SDKPlugin plug : allSDKs) {
                // Each plugin's answer replaces the previous one, and the loop stops at the first
                // true, so plugins after it are never asked.
                result = plug.onPluginCreate(app);
                if (result) {
                    break;
                }
            }

        }

        return result;
    }

    public void onActCreate(Activity context) {
        // The third-SDK init event is sent on every Activity creation, before the SDKs are notified.
        LogManager.getInstance().reportLog(LogEvents.SDK_INIT_THIRD);
        // Stored before the null check, so passing null drops the held Activity and getContext
        // falls back to the Application.
        mActivity = context;

        if (null != context && sdks.size() > 0) {
            for (SDK sdk : sdks) {
                SDKLog.i("sdk:[" + sdk.getClass().getSimpleName() + "] init on ActivityCreate");
                // Each SDK gets its own catch, so one failing onActivityCreate still lets the SDKs
                // after it run.
                try {
                    sdk.onActivityCreate(context);
                } catch (Exception e) {
                    SDKLog.e(e.toString(), e);
                }
            }
        }
    }

    /**
     * Calls onApplicationCreate without onAttachBaseContext. For a type whose class already
     * exists, the shared instance is notified again.
     */
    @Deprecated
    public void initSDKByClientType(Application app, String customCpClientType) {
        // createSdk 自己按类型查找 sdk 名称
        SDK sdk = createSdk(customCpClientType);
        if (null != sdk)
            sdk.onApplicationCreate(app);
    }

    /**
     * Any exception yields "", so callers test the result with TextUtils.isEmpty rather than
     * catching.
     */
    public static String getString(Context context, String name) {
        String result = "";
        try {
            result = ResourceUtil.getString(context, name);
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Same as the two-argument form, but reads through the context held by SDKWrapper.
     */
    public static String getString(String name) {
        String result = "";
        try {
            result = ResourceUtil.getString(SDKWrapper.getInstance().getContext(), name);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns the live list, so changes made by a caller change what validateSdkName accepts.
     */
    public List<String> getSdkNames() {
        return sdkNames;
    }

    /**
     * A later init overwrites this value when the key is also in the built-in label table.
     */
    public void putLoginLabel(String type, String content) {
        sdkLabelMap.put(type, content);
    }

    /**
     * Returns null both for unknown keys and for any lookup made before init fills the table.
     */
    public String getSDKLabel(String sdk) {
        String result = null;
        if (sdkLabelMap.containsKey(sdk))
            result = sdkLabelMap.get(sdk);
        return result;
    }


    /**
     * Exact, case-sensitive match against the requested types, after the underscore cut. It
     * returns false for null or empty names and before any type was requested.
     */
    public boolean validateSdkName(String name) {
        boolean result = false;
        if (!TextUtils.isEmpty(name) && sdkNames.size() > 0) {
            for (String item : sdkNames) {
                if (item.equals(name)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True only when LoginSDKs returns an entry for the type; empty or null types return false
     * without a lookup.
     */
    public boolean validateLoginType(String type) {
        boolean ret = false;
        if (!TextUtils.isEmpty(type)) {
            SDKLogin login = LoginSDKs.get().getSDK(type);
            if (null != login) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * True when the type was requested here and its extended-login SDK reports at least one
     * sub-login entry.
     */
    public boolean exLoginTypeSupported(String sdk) {
        boolean ret = false;
        if (validateSdkName(sdk)) {
            ArrayList<LoginConfig.SdkInfo> exloginType = getSubLoginTypes(sdk);
            if (null != exloginType && exloginType.size() > 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * subSdk must be a registered login type and must equal the label of one entry in the parent's
     * sub-login list. For example, subSdk "x" passes only if LoginSDKs knows "x" and some entry's
     * label is "x".
     */
    public boolean validateSubLoginType(String sdk, String subSdk) {
        boolean ret = false;
        if (validateSdkName(sdk) && validateLoginType(subSdk)) {
            List<LoginConfig.SdkInfo> exLoginTypeList = getSubLoginTypes(sdk);
            if (null != exLoginTypeList && exLoginTypeList.size() > 0) {
                for (int i = 0, size = exLoginTypeList.size(); i < size; i++) {
                    if (exLoginTypeList.get(i).label.equals(subSdk)) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns null when the type is not registered in ExLoginSDKs, and otherwise whatever
     * getExLoginType returns, so callers check for null and empty.
     */
    public ArrayList<LoginConfig.SdkInfo> getSubLoginTypes(String sdk) {
        SDKExLogin exLogin = ExLoginSDKs.get().getSDK(sdk);
        ArrayList<LoginConfig.SdkInfo> exloginType = null;
        if (null != exLogin)
            exloginType = exLogin.getExLoginType();
        else
            SDKLog.i("sdk : " + sdk + " is not a SDKExLogin or has not regist yet");
        return exloginType;
    }

    /**
     * Keys are the type strings used in "alritra_all_sdk" and are case-sensitive: "getui" and
     * "GETUI" map to different classes. Values are simple class names inside the thirdSDK package.
     */
    private void initSDKMap() {
        mapSDK.put("wannew", "WdjSDK");// 豌豆荚
        mapSDK.put("lenovo", "LenovoSDK");// 联想登陆
        mapSDK.put("360", "QihooSDK");// 360登陆SDK
        mapSDK.put("360dj", "QihooSDK");// 360登陆SDK(单机)
        mapSDK.put("360sy", "QihooSDK");// 360登陆SDK(首游单机)
        mapSDK.put("jd", "JdSDK");// 京东SDK
        mapSDK.put("momo", "MomoSDK");// 陌陌SDK
        mapSDK.put("EFT", "EFTSDK");// 易付通
        mapSDK.put("weakChinaMobile", "WeakChinaMobileSDK");// 手机号登录
        mapSDK.put("YDJD", "YDJDSDK");// 移动基地SDK
        mapSDK.put("YDJDDanji", "YDJDDanjiSDK");// 移动单机
        mapSDK.put("YDJDMain", "YDJDMainSDK");// 渠道SDK为移动Main
        mapSDK.put("mi", "XiaomiSDK");// 小米网游
        mapSDK.put("midanji", "XiaomiDanJiSDK");// 小米单机
        mapSDK.put("kugou", "KugouSDK");// 酷狗
        mapSDK.put("nearme", "OppoSDK");// OPPO
        mapSDK.put("woStore", "WoStoreSDK");// 沃商店
        mapSDK.put("huawei", "HuaWeiSDK");// 华为SDK
        mapSDK.put("aigame", "EGameSDK");// 电信爱游戏
        mapSDK.put("bridetra", "BrideTraSDK");// 多酷SDK
        mapSDK.put("huabeidianhua", "HuaBeiDianHuaSDK");// 华北电话SDK
        mapSDK.put("youku", "YouKuSDK");// 优酷SDK
        mapSDK.put("qtld", "QTLDSDK");// 奇天乐地
        mapSDK.put("doumeng", "DouMengSDK");// 斗盟SDK
        mapSDK.put("facebook", "FacebookSDK");// FACEBOOK
        mapSDK.put("vivo", "VivoSDK");// VIVO
        mapSDK.put("pps", "PPSSDK");// PPS
        mapSDK.put("zhangyue", "ZhangYueSDK");// 掌阅SDK

        mapSDK.put("uc", "UCSDK");// uc
        mapSDK.put("9xiu", "JiuXiuSDK"); // 9秀
        mapSDK.put("lenovodj", "LenovoDanjiSDK"); // 联想单机
        mapSDK.put("yisdkpay", "YiPaySDK"); // 优易付
        // Both keys resolve to YiPaySDK, so listing both in the resource yields a single instance
        // that is attached once per key.
        mapSDK.put("yisdkpay4", "YiPaySDK"); // 优易付4
        mapSDK.put("muzhiwan", "MuZhiWanSDK");// 拇指玩
        mapSDK.put("mzwonline", "MuZhiWanSDK");// 拇指玩
        mapSDK.put("jinri", "JinRiSDK");// 今日SDK
        mapSDK.put("yyduowan", "YYduowanSDK");// yy多玩
        mapSDK.put("meizu", "MeizuSDK");// 魅族SDK
        mapSDK.put("meizudj", "MeizuDanjiSDK");// 魅族SDK
        mapSDK.put("jinritoutiao", "JinRiTouTiaoSDK");// 今日头条
        mapSDK.put("maopao", "MaoPaoSDK");// 冒泡SDK
        mapSDK.put("gefusdk", "GeFuSDK");// 个付SDK
        mapSDK.put("getui", "GeTuiSDK");// 个推SDK
        mapSDK.put("jinli", "JinLiSDK");// 金立SDK
        mapSDK.put("jinlionline", "JinLiSDK");// 金立SDK
        mapSDK.put("ppzhushou", "PPHelperSDK");//pp助手
        mapSDK.put("alipay", "AliPayEasySDK");//支付宝支付
        mapSDK.put("tyGuest", "TyGuestSDK");//快速开始
        mapSDK.put("tyAccount", "TyAccountSDK");//自有账号系统
        mapSDK.put("tyOneKey", "TyOneKeySDK");//移动、电信一键登录
        mapSDK.put("ucdanji", "UCDJSDK");// UC单机
        mapSDK.put("migu", "MiguSDK");    //  咪咕阅读登录
        mapSDK.put("anzhi", "AnzhiSDK");   //  安智
        mapSDK.put("Midas", "MidasSDK");  //  米大师
        mapSDK.put("iappay", "IappaySDK");  //  爱贝
        mapSDK.put("SMSPay", "SMSPaySDK");  //  短信支付
        mapSDK.put("tyCard", "TyCardSDK");//第三方用户卡类型登录SDK
        mapSDK.put("gameService", "GameService");
        mapSDK.put("weixin", "WeiXinSDK"); // 微信登录
        mapSDK.put("weixinPay", "WeiXinPaySDK"); // 微信支付
        mapSDK.put("baidupush", "BaiduPushSDK"); // 百度推送
        mapSDK.put("GETUI", "GetuiPushSDK"); // 个推推送
        mapSDK.put("tyFloatWin", "TYFloatWinSDK"); // 悬浮窗
        mapSDK.put("unionpay", "UnionPaySDK"); //银联
        mapSDK.put("mumayi", "MumayiSDK"); //木蚂蚁登录
        mapSDK.put("pyw", "PywSDK"); //朋友玩登录
        mapSDK.put("4399", "M4399SDK");// 4399
        mapSDK.put("sogou", "SogouSDK");// 搜狗SDK
        mapSDK.put("alipayweb", "AliPayWebSDK");  // 支付宝支付
        mapSDK.put("coolpad", "CoolpadSDK");  // 酷派
        mapSDK.put("mipush", "MiPushSDK");  //  小米推送
        mapSDK.put("xgpush", "XgPushSDK");  //  信鸽推送
        mapSDK.put("weixinWap", "WeixinWapSDK"); // 微信wap支付
        mapSDK.put("weixinPap", "WeiXinPaySDK"); // 微信pap支付
        mapSDK.put("tyGuestPro", "TyGuestProSDK"); //快速开始
        mapSDK.put("googleplay", "GooglePlaySDK");
        mapSDK.put("htc", "HTCSDK");
        mapSDK.put("changba", "ChangbaSDK");
        mapSDK.put("alipayFree", "AliPayFreeSDK");  // RSA支付宝余额支付
        mapSDK.put("papa", "PapaSDK");
        mapSDK.put("letv", "LeshitvSDK");//乐视网登陆
        mapSDK.put("nubia", "NubiaSDK");//  努比亚账号登录
        mapSDK.put("bdgame", "BDGameSdk");//  百度游戏sdk
        mapSDK.put("zhuoyi", "ZhuoyiSDK");//  卓异sdk
        mapSDK.put("yiwan", "YiWanSDK");//  益玩sdk
        mapSDK.put("lizi", "LiziSDK");//  口袋栗子
        mapSDK.put("ysdk", "YsdkSDK");//  应用宝SDK
        mapSDK.put("jusdk", "JubaopenSDK");//  聚宝盆
        mapSDK.put("kuaiwan", "KuaiwanSDK");//  快玩
        mapSDK.put("sanxing", "SanxingSDK");// 三星登陆
        mapSDK.put("hejiaoyu", "HejiaoyuSDK"); // 和教育
        mapSDK.put("apkplug", "APKPlugSDK");// APKPlug
        mapSDK.put("baiduloc", "BaiduLocSDK");//  百度定位
        mapSDK.put("wandoujiadanji", "WdjdanjiSDK");//  豌豆荚单机
        mapSDK.put("kuyumore", "KuyuMoreSDK");// 酷宇
        mapSDK.put("woyouxintong", "WoyouxintongSDK");// 沃游
        mapSDK.put("yunos", "YunosSDK");// Yunos
        mapSDK.put("16wifi", "M16WifiSDK");//  16wifi sdk
        mapSDK.put("weixinWeile", "WeixinWeileSDK");// 为乐微信登录
        mapSDK.put("weixinShare", "WeixinShareSDK");// 微信分享
        mapSDK.put("liebao", "LiebaoSDK");// 猎豹登录
        mapSDK.put("ledou", "LedouSDK");// 乐逗登录
        mapSDK.put("4399wy", "M4399wySDK");//  4399网游SDK
        mapSDK.put("huaweidj", "HuaWeiDJSDK");//  华为单机
        mapSDK.put("baiduad", "BaiduAdSDK");//  百度广告
        mapSDK.put("dianyou", "DianYouSDK");//  点游登录
        mapSDK.put("57k","M57KSDK");// 57k登录
        mapSDK.put("wifikey","WifiKeySDK");// wifikey登录
        mapSDK.put("yingyonghuioff","YingYongHuiSDK");// 应用汇官方登录
        mapSDK.put("huiyou", "HuiYouSDK");// 惠游聚合登录
        // Shares WeiXinPaySDK with "weixinPay" and "weixinPap", so any combination of these types
        // produces one payment instance.
        mapSDK.put("wxcode","WeiXinPaySDK");
        mapSDK.put("jpush","JPushSDK");//  JPush sdk

        mapSDK.put("lianzhong","LianZhongSDK");// 联众移联无界SDK

        mapSDK.put("lianzhongVivo","LianZhongVivoSDK");// 联众移联无界SDK Vivo 离线

        mapSDK.put("lianzhongOppo","LianZhongOppoSDK");// 联众移联无界SDK Oppo 离线
        // Shares YsdkSDK with "ysdk"; both keys also have their own labels.
        mapSDK.put("ysdk841", "YsdkSDK");
        mapSDK.put("douyu", "DouYuSDK");// 斗鱼登录
        mapSDK.put("eoe", "EoeSDK");// 优亿登录
        mapSDK.put("jinwan", "JinWanSDK");// 劲玩登录
    }

    /**
     * 新增渠道后  要在此处添加渠道名称
     */
    private void initSdkLabel() {
        sdkLabelMap.put("liebao", "猎豹移动");
        sdkLabelMap.put("wannew", "豌豆荚登录");
        sdkLabelMap.put("lenovo", "联想登录");
        sdkLabelMap.put("360", "360登录");
        sdkLabelMap.put("360dj", "360登录");
        sdkLabelMap.put("360sy", "360登录");
        sdkLabelMap.put("jd", "京东");
        sdkLabelMap.put("momo", "陌陌登录");
        sdkLabelMap.put("EFT", "易付通");


        sdkLabelMap.put("weakChinaMobile", "移动");
        sdkLabelMap.put("YDJD", "移动基地");
        sdkLabelMap.put("YDJDDanji", "移动单机");
        sdkLabelMap.put("YDJDMain", "移动");
        sdkLabelMap.put("mi", "小米登录");
        sdkLabelMap.put("midanji", "小米登录");


        sdkLabelMap.put("kugou", "酷狗登录");
        sdkLabelMap.put("nearme", "OPPO登录");
        sdkLabelMap.put("woStore", "沃商店");
        sdkLabelMap.put("huawei", "华为登录");
        sdkLabelMap.put("aigame", "电信爱游戏");
        sdkLabelMap.put("bridetra", "多酷登录");
        sdkLabelMap.put("huabeidianhua", "华北电话");
        sdkLabelMap.put("youku", "优酷登录");
        sdkLabelMap.put("qtld", "奇天乐地");
        sdkLabelMap.put("doumeng", "斗盟");
        sdkLabelMap.put("facebook", "FaceBook登录");
        sdkLabelMap.put("vivo", "VIVO登录");
        sdkLabelMap.put("pps", "PPS登录");
        sdkLabelMap.put("zhangyue", "掌阅");
        sdkLabelMap.put("uc", "UC登录");
        sdkLabelMap.put("9xiu", "9秀");
        sdkLabelMap.put("lenovodj", "联想登录");
        sdkLabelMap.put("yisdkpay", "优易付");
        sdkLabelMap.put("yisdkpay4", "优易付");
        sdkLabelMap.put("muzhiwan", "拇指玩");
        sdkLabelMap.put("mzwonline", "拇指玩");
        sdkLabelMap.put("jinri", "金日");
        sdkLabelMap.put("yyduowan", "YY");
        sdkLabelMap.put("meizu", "魅族登录");
        sdkLabelMap.put("meizudj", "魅族登录");
        sdkLabelMap.put("jinritoutiao", "今日头条");
        sdkLabelMap.put("maopao", "冒泡");
        sdkLabelMap.put("gefusdk", "个付");
        sdkLabelMap.put("getui", "个推");
        sdkLabelMap.put("jinli", "金立登录");
        sdkLabelMap.put("jinlionline", "金立登录");
        sdkLabelMap.put("ppzhushou", "PP助手");
        sdkLabelMap.put("alipay", "支付宝");
        sdkLabelMap.put("tyGuest", "快速开始");
        // Resolved once, while init runs, from the app-id resource, not on each lookup.
        sdkLabelMap.put("tyAccount", getTyAccountLabel());
        sdkLabelMap.put("tyOneKey", "手机一键登录");
        sdkLabelMap.put("ucdanji", "UC登录");
        sdkLabelMap.put("migu", "咪咕");
        sdkLabelMap.put("anzhi", "安智");
        sdkLabelMap.put("Midas", "米大师");
        sdkLabelMap.put("iappay", "爱贝");
        sdkLabelMap.put("gameService", "客服");
        sdkLabelMap.put("weixin", "微信登录");
        sdkLabelMap.put("weixinPay", "微信登录");
        sdkLabelMap.put("GETUI", "个推");
        sdkLabelMap.put("tyFloatWin", "悬浮窗");
        sdkLabelMap.put("unionpay", "银联");
        sdkLabelMap.put("mumayi", "木蚂蚁登录");
        sdkLabelMap.put("pyw", "朋友玩");
        sdkLabelMap.put("4399", "4399登录");
        sdkLabelMap.put("sogou", "搜狗");
        sdkLabelMap.put("alipayweb", "支付宝");
        sdkLabelMap.put("coolpad", "酷派");
        sdkLabelMap.put("mipush", "小米");
        sdkLabelMap.put("xgpush", "信鸽");
        sdkLabelMap.put("weixinWap", "微信登录");
        sdkLabelMap.put("googleplay", "Google登录");
        sdkLabelMap.put("htc", "HTC");
        sdkLabelMap.put("changba", "唱吧");
        sdkLabelMap.put("alipayFree", "支付宝");
        sdkLabelMap.put("papa", "啪啪游戏");
        sdkLabelMap.put("letv", "乐视登录");
        sdkLabelMap.put("nubia", "努比亚登录");
        sdkLabelMap.put("bdgame", "百度游戏");
        sdkLabelMap.put("zhuoyi", "卓异酷比登录");//  卓异sdk
        sdkLabelMap.put("yiwan", "益玩");//  益玩sdk
        sdkLabelMap.put("lizi", "口袋栗子");
        sdkLabelMap.put("ysdk", "应用宝登录");//  应用宝sdk
        sdkLabelMap.put("ysdk841", "应用宝登录");//  应用宝sdk
        // Underscored keys never come out of the resource parsing, which cuts at "_", so they can
        // only be read by passing the full key to getSDKLabel.
        sdkLabelMap.put("ysdk_qq", "QQ账号登录");//  应用宝sdk
        sdkLabelMap.put("ysdk_wx", "微信登录");//  应用宝sdk
        sdkLabelMap.put("jusdk", "聚宝盆");
        sdkLabelMap.put("kuaiwan", "快玩");
        sdkLabelMap.put("sanxing", "三星登录");
        sdkLabelMap.put("hejiaoyu", "和教育");
        sdkLabelMap.put("miguqipai", "咪咕棋牌");
        sdkLabelMap.put("wandoujiadanji", "豌豆荚单机");
        sdkLabelMap.put("woyouxintong", "沃游信通");
        sdkLabelMap.put("kuyumore", "酷宇登录");
        sdkLabelMap.put("16wifi", "16WIFI登录");
        sdkLabelMap.put("ledou", "乐逗");
        sdkLabelMap.put("4399wy", "4399网游");
        sdkLabelMap.put("huaweidj", "华为登录");
        sdkLabelMap.put("dianyou", "点游登录");
        sdkLabelMap.put("57k", "57K登录");
        sdkLabelMap.put("wifikey","wifikey登录");
        sdkLabelMap.put("yingyonghuioff","应用汇登录");
        sdkLabelMap.put("huiyou","惠游登录");
        // Replaces the value put for this key earlier in this method, so getSDKLabel returns this
        // later label.
        sdkLabelMap.put("weakChinaMobile", "手机号登录");
        sdkLabelMap.put("douyu","斗鱼登录");
        sdkLabelMap.put("eoe","优亿登录");
        sdkLabelMap.put("jinwan","劲玩登录");
    }

    /**
     * Values above 9999 choose the phone label: "10000" gives the phone label, while "9999" or an
     * empty resource keeps the account label.
     */
    private String getTyAccountLabel() {
        String label = "账号登录";
        String tyLoginType = getString("alritra_appId");
        if (!TextUtils.isEmpty(tyLoginType)) {
            int loginType = Integer.parseInt(tyLoginType);
            if (loginType > 9999) {
                label = "手机登录";
            }
        }
        return label;
    }

    /**
     * Clears only the static Application. The Activity, base context and created SDK instances
     * stay, so getContext then returns the held Activity or the base context.
     */
    public void onDestory() {
        app = null;
    }
}
