/*
 * On startup, gathers SystemInfo and gives the application context to the buffer directory and
 * string lookup, then starts push and the SDK and publishes the instance for getIns. It also holds
 * the game activity and the from and enterParams values that EnterActivity passes in.
 */
package com.alritra.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alritra.framework.util.BufDir;
import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.libs.log.Log;
import com.alritra.libs.res.GetStringFromIR;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppContext extends Application {
	
	private static String TAG = AppContext.class.getSimpleName();
	
	private static AppContext appIns = null;
	private Activity gameActivity = null;
	
	private String strFrom = null; 	
	private String strParams = null;	
		
	public String getStrFrom()
	{
		return strFrom;
	}
	public void setStrFrom(String strFrom)
	{
		this.strFrom = strFrom;
	}

	public String getStrParams()
	{
		return strParams;
	}
	public void setStrParams(String strParams)
	{
		this.strParams = strParams;
	}
	
	
	public void onCreate()
	{
		super.onCreate();
		
        SystemInfo sys = SystemInfo.getInstance();
        // SystemInfo needs its context and gathered info before getClientId is read below.
        sys.setContext(this);
        sys.gatherInfo();
		
		Log.d(TAG, "AppContext onCreate...");
		
		BufDir.init(this);
		GetStringFromIR.setContext(this);
		
		TYPushManager.initPushService(this);
		AlriTra.onApplicationCreate(sys.getClientId(), this);
		AlriTra.onPluginCreate(this);
		
		// Published last, so getIns returns null until onCreate has finished.
		appIns = this;
	}
	
	public void setGameActivity(Activity act)
	{
		gameActivity = act;
	}
	
	public Activity getGameActivity()
	{
		return gameActivity;
	}
	
	public static AppContext getIns()
	{
		return appIns != null ? appIns : null;
    }
	
	@Override
	protected void attachBaseContext(Context base) 
	{
	    super.attachBaseContext(base);
	    // Hands the base context to the SDK as soon as it is attached, which is before onCreate
	    // runs.
	    SDKAPI.getIns().onAttachBaseContext(base, this);
	}
	
	@Override
	public void onLowMemory()
	{
		sendMemoryWarningBroadCast();
	}
	
	@Override
	public void onTrimMemory(int level)
	{
		// RUNNING_LOW and higher levels count as a warning; for example, RUNNING_CRITICAL and
		// UI_HIDDEN qualify and RUNNING_MODERATE does not.
		if(level >= TRIM_MEMORY_RUNNING_LOW)
		{
			sendMemoryWarningBroadCast();
		}
	}

	private void sendMemoryWarningBroadCast()
	{
		// Told to the native game on its GL thread, once a game screen has loaded the game.
		if (gameActivity instanceof Cocos2dxActivity) {
			((Cocos2dxActivity) gameActivity).runOnGLThread(new Runnable() {
				@Override
				public void run() {
					FrameworkHelper.onMemoryWarning();
				}
			});
		}
	}
	
	@Override
	public void onTerminate()
	{
		super.onTerminate();	
	}
}
