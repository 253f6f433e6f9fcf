/*
 * Declares the operations a game uses to drive a platform SDK: setup at application and activity
 * level, login and account calls, payments, order and balance queries, pages for user center,
 * forum and pay center, lifecycle hooks and release. Most operations report through an
 * IDKSDKCallBack passed with the call. initSdk instead takes a SdkCallback, and registerCallback
 * supplies an IDKSDKCallBack separately. The interface itself enforces no call order.
 */
package com.bridetra.platform.single.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.callback.SdkCallback;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.DKCpWoStoreData;
import com.bridetra.platform.single.item.GamePropsInfo;

public interface SdkFacade {
	void initSdk(Activity activity, boolean debug, DKPlatformSettings.SdkMode mode, DKCMMMData mmData, DKCMGBData gbData, DKCpWoStoreData woData, SdkCallback callback);
	boolean isLoggedIn();
	void registerCallback(IDKSDKCallBack callback);
	void login(Activity activity, IDKSDKCallBack callback);
	void switchAccount(Activity activity, IDKSDKCallBack callback);
	void getUserInfo(Context context, IDKSDKCallBack callback);
	/**
	 * Takes the item to buy together with one data object for each supported payment channel.
	 */
	void pay(Context context, GamePropsInfo gamePropsInfo, DKCMMdoData mmData, DKCMMMData data, DKCMGBData cmgbData, DKCMYBKData ybkData, DKCpWoStoreData woStoreData, IDKSDKCallBack callback);
	void exit(Context context, IDKSDKCallBack callback);
	void onAppTerminate(Application application);
	void onApplicationCreate(Application application);
	void queryOrder(Context context, String tradeSeq, int price, IDKSDKCallBack callback);
	void attachContext(Context context);
	boolean isSdkAvailable(Activity activity);
	void initApplication(Application application);
	void getBalance(Context context, IDKSDKCallBack callback);
	void queryAccount(Context context, IDKSDKCallBack callback);
	void onPause(Context mContext);
	void openUserCenter(Activity activity, IDKSDKCallBack callback);
	void openForum(Context context, IDKSDKCallBack callback);
	/**
	 * Same parameters as pay, plus an order id placed last, after the callback.
	 */
	void payWithOrder(Context context, GamePropsInfo gamePropsInfo, DKCMMdoData mmData, DKCMMMData data, DKCMGBData cmgbData, DKCMYBKData ybkData, DKCpWoStoreData woData, IDKSDKCallBack callback, String orderId);
	void openPayCenter(Context context, IDKSDKCallBack callback);
	void release();

}
