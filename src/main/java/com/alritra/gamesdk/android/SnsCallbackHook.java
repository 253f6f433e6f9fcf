/*
 * Single-method contract for handling a social login; SDKSnsLogin and GetSnsInfoImp implement it.
 */
package com.alritra.gamesdk.android;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;

public interface SnsCallbackHook {
    void snsLogin(String snsId, String snsOthers, Bundle params, SDKCallBack.Sns listener);
}
