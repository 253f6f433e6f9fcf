package com.alritra.gamecenter.android.thirdSDK;

import android.app.Application;

/**
 * Plug-in start hook, registered in PluginSDKs; returning true stops the other plug-ins.
 */
public interface SDKPlugin {

    boolean onPluginCreate(Application app);
}
