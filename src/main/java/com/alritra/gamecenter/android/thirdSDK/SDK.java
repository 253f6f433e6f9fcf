package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Base of every plug-in SDK. ThirdSDKManager creates subclasses by name through their public
 * no-arg constructor and forwards the app lifecycle to them; a plug-in registers itself into the
 * role registries (LoginSDKs, PaySDKs, ...) for the roles it implements. Every hook does nothing
 * unless overridden.
 */
public abstract class SDK {

    public void onAttachBaseContext(Context context, Application app) {
    }

    public void onApplicationCreate(Application app) {
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
