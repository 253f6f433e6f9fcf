/*
 * Receives results that the WeChat app sends back through the IWXAPI event handler. onCreate
 * builds an IWXAPI for the app id held by WeixinShare and passes it the launching intent, and
 * onNewIntent does the same for each later intent, after which the SDK calls onReq or onResp.
 * onResp sends every response whose type is not 1 to onRespShare, which shows a toast chosen by
 * errCode, passes errCode to SDKCallBacks and finishes the activity.
 */
package com.alritra.main.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alritra.gamecenter.android.third.WeixinShare;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, 
        		WeixinShare.getInstance().getCurrentWxAppId(), false);
        api.handleIntent(this.getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return this intent instead of
        // the one that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    public void onRespShare(BaseResp resp) {
        Log.i("weixin", "onRespShare errCode=" + resp.errCode);
        // Each listed errCode picks its own toast, and any other value falls to the default
        // message; every case then reaches the callback and finish().
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                SDKToast.Toast("微信分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                SDKToast.Toast("微信分享取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                SDKToast.Toast("微信分享发送被拒绝");
                break;
            default:
            	SDKToast.Toast("微信分享发送返回");
                break;
        }
        SDKCallBacks.getIns().onWeixinCallback(resp.errCode);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // type 1 is an auth response, everything else is treated as a share response
        if (resp.getType() == 1) {
        	SDKLog.i("授权！！");
        } else {
        	SDKLog.i("分享！！");
            this.onRespShare(resp);
        }
    }

}
