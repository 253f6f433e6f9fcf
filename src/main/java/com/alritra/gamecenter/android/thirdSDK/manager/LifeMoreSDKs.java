/*
 * Single lazily created list of SDKLifeMore objects that ThirdSDKWrapper calls for start, stop,
 * restart and new-intent events. regist appends, keeping both registration order and duplicates.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;

import java.util.ArrayList;
import java.util.List;

public class LifeMoreSDKs {
    private static LifeMoreSDKs instance = null;

    private List<SDKLifeMore> lifeSDKs = null;

    private LifeMoreSDKs() {
        lifeSDKs = new ArrayList<SDKLifeMore>();
    }

    public static LifeMoreSDKs get() {
        if (instance == null)
            instance = new LifeMoreSDKs();
        return instance;
    }

    public void regist(SDKLifeMore sdk) {
        lifeSDKs.add(sdk);
    }

    /**
     * Returns the live list itself, not a copy, and null rather than an empty list when nothing
     * has been registered.
     */
    public List<SDKLifeMore> getAll() {
        if (lifeSDKs.size() > 0)
            return lifeSDKs;
        return null;
    }

}
