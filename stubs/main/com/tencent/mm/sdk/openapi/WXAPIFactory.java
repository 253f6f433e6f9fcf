// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk). There is no WeChat client here: a
// request counts as handed over once the app id is registered and the WeChat package is
// installed, and a reply arrives as an intent (to WXEntryActivity) carrying the extras
// "_wxapi_command_type" and "_wxapi_baseresp_errcode", which handleIntent turns into a BaseResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    /** The requests handed over to WeChat, oldest first (what WeChat would have received). */
    public static final List<BaseReq> sent = new CopyOnWriteArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = TextUtils.isEmpty(id) ? null : id;
                return registered != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || registered == null || context == null) {
                    return false;
                }
                try {
                    context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                    sent.add(req);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
                if (type == 0) {
                    return false;
                }
                handler.onResp(new BaseResp(type, intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM)));
                return true;
            }
        };
    }
}
