/*
 * Activity that the WXAPI SDK opens to deliver its responses. onCreate builds an IWXAPI with the
 * app id currently chosen by WeixinShare and passes the launching intent to handleIntent.
 * onNewIntent does the same for intents that arrive while the activity is alive. handleIntent
 * calls back onReq or onResp; onResp logs responses of type 1 and sends every other type to
 * onRespShare. onRespShare shows a toast for the error code, forwards the code to SDKCallBacks and
 * closes the activity.
 */
package com.alritra.doudizhu.main.wxapi;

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
		
		// 注册微信
		api = WXAPIFactory.createWXAPI(this, WeixinShare.getInstance().getCurrentWxAppId(), false);

		// 不要忘记调用handleIntent方法，用来处理消息
    	api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent rather than the one that
		// first created the activity.
		setIntent(intent);
		// 处理从微信发出的广播，需要处理并返回给微信
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	// 微信返回的消息
	public void onRespShare(BaseResp resp) {
		Log.i("weixin", "onRespShare errCode="+resp.errCode);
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
		// The raw error code is forwarded whichever toast was shown, so the callback sees
		// cancellation and denial as well as success.
		SDKCallBacks.getIns().onWeixinCallback(resp.errCode);
		finish();
	}
	@Override
	public void onResp(BaseResp resp) {
		// 1: 授权请求的回应
		if (resp.getType() == 1) {
			// Authorization responses are only logged, and the activity is not finished on this
			// path.
			SDKLog.i("授权！！");
		}else{
			SDKLog.i("分享！！");
			onRespShare(resp);
		}
	}
}
