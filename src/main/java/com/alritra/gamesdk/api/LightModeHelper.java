/*
 * Gives login screens one entry point. getLoginConfig fetches the login-type configuration from
 * the server asynchronously, while the other methods synchronously read stored login data through
 * the login, local-data and third-party SDK managers. One shared instance comes from getInstance.
 */
package com.alritra.gamesdk.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.data.ApiHelper;
import com.alritra.gamesdk.data.ApiResult;
import com.alritra.gamesdk.login.LocalDataManager;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.UserSourceHelper;
import com.alritra.gamesdk.login.model.data.LocalLoginDataWrapper;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONObject;

import rx.Subscriber;

public class LightModeHelper {

    public static LightModeHelper getInstance() {
        return LightModeHelperCreator.modeHelper;
    }

    /**
     * The result reaches callback either from onNext, as the parsed ApiResult code and JSON, or
     * from onError, as code 1 with the error's localized message; a null callback gets nothing.
     */
    public void getLoginConfig(final SDKCallBack.Base1 callback) {
        String url = SDKWrapper.getInstance().getServer() + "open/v4/sdk/util/login/getLoginType";
        Bundle params = new Bundle();
        params.putString("appId", SDKWrapper.getInstance().getAppId());
        params.putString("packageName", SDKWrapper.getInstance().getContext().getPackageName());
        params.putString("clientId", SDKWrapper.getInstance().getClientId());
        ApiHelper.getInstance().get(url, params, true, 0).subscribe(new Subscriber<JSONObject>() {
            // onCompleted does nothing, so a request that completes without emitting a JSON object
            // never calls back.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                SDKLog.i(throwable.toString());
                // The error goes to SDKWrapper's shared network-error handling before the caller
                // hears of it.
                SDKWrapper.getInstance().handledNetworkError(throwable);
                if (callback != null) {
                    callback.callback(1, throwable.getLocalizedMessage());
                }
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                if (jsonObject != null && callback != null) {
                    ApiResult apiResult = new ApiResult().parse(jsonObject);
                    callback.callback(apiResult.getCode(), apiResult.getJson());
                }
            }
        });
    }

    public String getLastLoginType() {
        return LoginManager.getInstance().getLastLoginType();
    }

    public String getTypeName(String type) {
        return ThirdSDKManager.getIns().getSDKLabel(type);
    }

    public String getLoginData() {
        return LocalDataManager.getIns().getLocalLoginData();
    }

    public String getTyUidSource(String tyUid) {
        return UserSourceHelper.get(tyUid);
    }

    /**
     * True only when a local record for tyUid exists and it either has a non-empty phone or
     * UserSourceHelper marks the id visible. For example, an id with no local record gives false
     * even if it is marked visible.
     */
    public boolean getTyUidDefaultVisibility(String tyUid) {
        LocalLoginDataWrapper info = LocalDataManager.getIns().getUserInfoWrapperById(tyUid);
        return info != null && (!TextUtils.isEmpty(info.getPhone()) || UserSourceHelper.visible(tyUid));
    }

    private static final class LightModeHelperCreator {
        private static final LightModeHelper modeHelper = new LightModeHelper();
    }
}
