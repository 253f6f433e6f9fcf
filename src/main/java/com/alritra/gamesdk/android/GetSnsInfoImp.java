/*
 * Hook that skips the server login and reports the social identity straight to the caller as an
 * SnsInfo, always with code 0 and an empty message.
 */
package com.alritra.gamesdk.android;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.login.model.SnsInfo;

import java.util.HashMap;

public class GetSnsInfoImp implements SnsCallbackHook {
    private SDKCallBack<SnsInfo> callback;
    private String typeName;

    public GetSnsInfoImp(String typeName, SDKCallBack<SnsInfo> callback) {
        this.typeName = typeName;
        this.callback = callback;
    }

    @Override
    public void snsLogin(String snsId, String snsOthers, Bundle bundle, SDKCallBack.Sns listener) {
        if (callback != null) {
            SnsInfo identityInfo = new SnsInfo();
            identityInfo.indentity = snsId;

            HashMap<String, String> map = new HashMap<>();
            map.put("snsOthers", snsOthers);
            map.put("sdkName", typeName);
            identityInfo.ids = map;
            identityInfo.extras = bundle;
            // The text before the first colon becomes snsType, e.g. "wx:123" gives "wx". With no
            // colon the whole id is used, and a null snsId throws here.
            identityInfo.snsType = snsId.split(":")[0];
            identityInfo.type = typeName;

            callback.call(0, identityInfo, "");
        }
    }
}
