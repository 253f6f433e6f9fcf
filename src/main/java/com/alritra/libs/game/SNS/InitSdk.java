/*
 * Keeps the game's context and starts the SDK with a login URL; init must run before initSdk.
 */
package com.alritra.libs.game.SNS;

import android.content.Context;

import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.libs.log.Log;
import com.alritra.main.GameActivity;

public class InitSdk {
	static final String		TAG = InitSdk.class.getSimpleName();
	private static Context 	sContext = null;
	
	public static void init(Context context) {
		sContext = context;
	}
		
	public static void initSdk(String url, int isLight) {		
		try {
			Log.d(TAG, "ClientId = "+SystemInfo.getInstance().clientId);
			Log.d(TAG, "LoginUrl = "+url);
			// Passing "default" takes both the URL and the light-mode flag from SystemInfo, so the
			// isLight argument is ignored in that case.
			if("default".equals(url))
			{
				url = SystemInfo.getInstance().urlList;
				isLight = SystemInfo.getInstance().isLightMode;
				Log.d(TAG, "change default LoginUrl = "+url);
				Log.d(TAG, "change default isLightMode = "+isLight);
			}
			
			SystemInfo.getInstance().loginUrl = url;
			// A context that is not a GameActivity throws here, and the catch below only prints
			// it, so SDKAPI init is skipped.
			GameActivity act = (GameActivity) sContext;
            SDKActionWrapper.getInstance();
			SDKAPI.getIns().init(act, SystemInfo.getInstance().gameid,SystemInfo.getInstance().clientId,url);
            // Only the exact value 1 enables light mode; any other value leaves it unchanged.
            if (isLight == 1){
                SDKAPI.getIns().lightModeEnable();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
