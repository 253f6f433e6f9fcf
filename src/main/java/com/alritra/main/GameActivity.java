/*
 * Hosts the Cocos2d-x game as the app's one live game activity. On the first launch of each app
 * version it deletes old extracted game files and engine local storage. When both 7z archives are
 * bundled, it extracts them into internal storage behind a splash and a paced progress text, and
 * later loads the native library from there. A second instance stores its launch-link values in
 * AppContext, finishes and brings the first task forward. Links and push messages both reach
 * FrameworkHelper on the GL thread, and gallery, crop and camera results are reported back through
 * mHandler delays followed by a hop to the GL thread.
 */
package com.alritra.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hu.andun7z.AndUn7z;
import com.alritra.doudizhu.main.R;
import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.framework.util.BufDir;
import com.alritra.framework.util.PicUriUtil;
import com.alritra.framework.util.ScreenLock;
import com.alritra.framework.util.SystemInfo;
import com.alritra.framework.util.Validator;
import com.alritra.gamesdk.api.LightModeHelper;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.gamesdk.push.TYPushManager;
import com.alritra.libs.game.SNS.InitSdk;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.game.statistic.UMengStat;
import com.alritra.libs.game.tools.AlritraToast;
import com.alritra.libs.log.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * onCreate registers this activity as push observer only when it is AppContext's game activity,
 * while onRestart registers it again with no such check.
 */
public class GameActivity extends Cocos2dxActivity implements
		TYPushManager.TYPushObserver {

	public static String TAG = "GameActivity";
	public Handler mHandler;
	/**
	 * Together with OPEN_CAMERA_CODE, these request codes drive the dispatch in onActivityResult.
	 * Any code not handled there is passed to SDKAPI.
	 */
	private static final int IMAGE_REQUEST_CODE = 10010;
	private static final int CUTIMAGE_REQUEST_CODE = 10011;
	private static final int USER_POST_LIFE_PIC = 10012;
	/**
	 * The values stored in mPickImagePurpos decide whether a cropped image becomes a custom head
	 * or is resaved as a file for the engine.
	 */
	private final int PICK_PURPOSE_HEADDEFINE = 0;
	private final int PICK_PURPOSE_RESAVE = 1;

	/**
	 * Set by userDefineHead and pickAndResavePhoto. postLifePic leaves it unchanged.
	 */
	private int mPickImagePurpos;
    private final int OPEN_CAMERA_CODE = 1001;
    /**
     * Directory, not file, for the camera result: resaveBitmap appends its own file name. It is
     * also reported as-is when the capture is cancelled.
     */
    private String mImageFilePath = null;
    ScreenLock screenLock;

    private final String BI_EVENT_ID_ENTER_GAME = "10001";
    private final String BI_EVENT_ID_SDK_INIT = "10016";

    ImageView splashView = null;

    /**
     * Directory given by pickAndResavePhoto. It is reported back unchanged when the pick or crop
     * fails.
     */
    private String mPickSavePath = null;

    /**
     * Random name fixed per instance, so getTempUri and the crop-result branch on API 23+ point at
     * the same file.
     */
    private String mCropPicPath = UUID.randomUUID().toString() + ".jpg";

    ViewFlipper mMainFlipper;

	/**
	 * Starts as landscape, matching viewModeID 0. Only changeViewMode updates it.
	 */
	private boolean mIsLand = true;
    private int viewModeID = 0; // 0:横屏，1竖屏


	boolean bPause = false;
	/**
	 * Set by changeViewMode and consumed once in onFinishViewChanged, so only rotations requested
	 * through changeViewMode are reported to the engine.
	 */
	boolean mGameChangeViewModeFlag = false;
	/**
	 * Keeps unregisterReceiver in onPause paired with the registration made in every onResume.
	 */
	boolean bBatteryRecieverRegisted = false;

	/**
	 * Static, so it outlives any one activity instance in the process. It becomes true only after
	 * an extraction run completes.
	 */
	static boolean isUncompressExecuted = false;
	/**
	 * Volatile because the extraction thread writes it while the progress thread in
	 * showUncompressUI polls it.
	 */
	private volatile boolean isUncompressing = false;
	private long startUncompressMS = 0;

    /**
     * Reads "from" and "enterParams" from getIntent(), not from the argument; onNewIntent calls
     * setIntent first so the new link is seen. Returns false unless both are valid strings. On a
     * non-game instance the values are parked in AppContext for getSchemeParamsFromAppContext. On
     * the game activity they go to processPushSchemeMsg after nDelay ms. For example, from "share"
     * and enterParams "room1" lead to processPushSchemeMsg("", "", "room1", 0, "share").
     */
    private boolean ParseSchemeUri(Intent intent, int nDelay) {
        boolean result = true;
        String from = "";
        String enterParams = "";

        Uri uri = getIntent().getData();
        if (uri != null) {
            android.util.Log.d(TAG, uri.toString());
            from = uri.getQueryParameter("from");
            if (from != null)
                android.util.Log.d(TAG, "start game from: " + from);

            enterParams = uri.getQueryParameter("enterParams");
            if (enterParams != null)
                android.util.Log.d(TAG, "start game params: " + enterParams);
        }

        if (Validator.isValidString(from)
                && Validator.isValidString(enterParams)) {
            android.util.Log.d(TAG, "Scheme from: " + from + " params: " + enterParams);
            AppContext appIns = AppContext.getIns();
            // A second instance never creates mHandler, so this branch only stores the values
            // without posting.
            if(null != appIns && appIns.getGameActivity() != this)
            {
                appIns.setStrFrom(from);
                appIns.setStrParams(enterParams);
                android.util.Log.d(TAG, "Save info to AppContext, Scheme from: " + from + " params: " + enterParams);
            }
            else {
                final String  sFrom = from;
                final String sParams = enterParams;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.util.Log.d(TAG, "PUSH 1");
                        processPushSchemeMsg("", "", sParams, 0, sFrom);
                    }
                }, nDelay);
            }
        } else {
            result = false;
        }

        return result;
    }

	/**
	 * True only once an extraction in this process has finished.
	 */
	public static boolean getUncompressExecuted() {
		return isUncompressExecuted;
	}

	/**
	 * Cleanup and the extraction check run before super.onCreate, so old files are gone and the
	 * need is known before engine setup starts.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "GameActivity onCreate");
		LogManager.getInstance().setBiServer("http://bi.example/");
        deleteObsoletedFiles();
		boolean needUncompress = needUncompress7z();
		Log.d(TAG, "Need uncompress 7z? " + (needUncompress ? "true" : "false"));
		if (needUncompress) {
			startWaittingUncompress();
		}

        // Without an AppContext instance this returns before super.onCreate.
        final AppContext appIns = AppContext.getIns();
        if(null == appIns)
            return;
		super.onCreate(savedInstanceState);
		hideNavigationBar();
		// Only the first instance initialises the game. Later ones take the else branch below.
		if (null == appIns.getGameActivity()) {
			Log.d(TAG, "Init Game With init OpenGL...");
            appIns.setGameActivity(this);
			mHandler = new Handler();

            // When extraction is needed, showUncompressUI adds its own splash instead.
            if(!needUncompress) {

                Log.d(TAG, "Show splashView");

                splashView = new ImageView(this);
                ViewGroup.LayoutParams splashlayout_params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                splashView.setLayoutParams(splashlayout_params);
                splashView.setImageResource(R.drawable.splash_alritra);
                splashView.setScaleType(ImageView.ScaleType.FIT_XY);
                mFrameLayout.addView(splashView);
            }

            Log.d(TAG, "FrameworkHelper init");

            FrameworkHelper.init(this);

			SNSWrapper.getInstance().setContent(this);

			// An empty login-data JSON array marks a new user. Unparseable data leaves newUser
			// false.
			String loginDataStr = LightModeHelper.getInstance().getLoginData();
			boolean newUser = false;
			try {
				JSONArray ja = new JSONArray(loginDataStr);
				newUser = (ja.length() == 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final boolean isNewUser = newUser;

			screenLock = new ScreenLock(this);
			Log.d(TAG, "onCreate clientId:"+SystemInfo.getInstance().clientId);
			SystemInfo.getInstance().gatherInfo();
			Log.isLog();

			// With no link on this intent, any link values parked by an earlier second instance
			// are picked up instead.
			if(!ParseSchemeUri(getIntent(), 100))
            {
                getSchemeParamsFromAppContext();
            }

			// Extraction runs on a background thread. The enter-game event is reported from the
			// callback, after the progress text reaches 100, rather than immediately.
			if (needUncompress) {
				UMengStat.clickStat("C_Un7zStart");
				doUncompress7z(true);

				Runnable callback = new Runnable() {
					public void run() {
						finishWaittingUncompress();
                        LogManager.getInstance().setEnable(SystemInfo.getInstance()
                                .isBIOpen());
                        LogManager.getInstance().reportLog(
                                BI_EVENT_ID_ENTER_GAME, isNewUser ? "1" : "0");
                        android.util.Log.d("BI_EVENT_ID_ENTER_GAME",
								isNewUser ? "true" : "false");
						UMengStat.clickStat("C_Un7zEnd");
					}
				};
				showUncompressUI(callback);
			} else {
                LogManager.getInstance().setEnable(SystemInfo.getInstance()
                        .isBIOpen());
                LogManager.getInstance().reportLog(
                        BI_EVENT_ID_ENTER_GAME, isNewUser ? "1" : "0");
                android.util.Log.d("BI_EVENT_ID_ENTER_GAME",
						isNewUser ? "true" : "false");
			}
		} else {
			// A later launch, for example from a link, forwards its link values, finishes itself
			// and brings the existing game task to the front.
			Log.d(TAG, "Init Game Without init OpenGL...");
            ParseSchemeUri(getIntent(), 100);
			finish();
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.moveTaskToFront(appIns.getGameActivity().getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
		}

        // Runs for every instance, including a second one that has just called finish.
        InitSdk.initSdk("default", 1);
        LogManager.getInstance().reportLog(BI_EVENT_ID_SDK_INIT);
        if (appIns.getGameActivity() == this) {
            AlriTra.setPushObserver(this);
            TYPushManager.getInstance().startPush(this);
        }
	}

    /**
     * Runs once per app version: the marker is named versionName_versionCode.checkme, so version
     * "2.1" with code 21 gives "2.1_21.checkme". The marker is created before the deletions, so a
     * run cut short by an exception is not repeated on the next launch.
     */
    private void deleteObsoletedFiles()
    {
        try {
            String filesPath = this.getFilesDir().getPath();
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            String stubFileName = pi.versionName +"_"+Integer.toString(pi.versionCode)+".checkme";
            File stubFile = new File(filesPath + "/" + stubFileName);
            if(!stubFile.exists()) {
                stubFile.createNewFile();
            }
            else
            {
                return;
            }

            File hallDir = new File(filesPath+"/games/hall");
            File commonDir = new File(filesPath+"/games/common");
            File inflatedDir = new File(filesPath+"/inflate");
            File libgameso = new File(filesPath+"/libgame.so");

            if(hallDir.exists())
            {
                deleteFileOrDirectory(hallDir);
            }

            if(commonDir.exists())
                deleteFileOrDirectory(commonDir);

            if(inflatedDir.exists())
                deleteFileOrDirectory(inflatedDir);

            if(libgameso.exists())
                deleteFileOrDirectory(libgameso);

            // Sets sContext around the local-storage calls and clears it afterwards. The calls
            // empty table "data" of "jsb.sqlite".
            Cocos2dxActivity.sContext = this;
            Cocos2dxLocalStorage.init("jsb.sqlite", "data");
            Cocos2dxLocalStorage.removeAll();
            Cocos2dxLocalStorage.destory();
            Cocos2dxActivity.sContext = null;

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first, so children are deleted before their parent, as File.delete removes only empty
     * directories.
     */
    private void deleteFileOrDirectory(File f)
    {
        if(f.isFile() || f.list().length == 0)
            f.delete();
        else
        {
            File[] files = f.listFiles();
            for(File sub : files)
                deleteFileOrDirectory(sub);
            f.delete();
        }
    }

	@SuppressWarnings("deprecation")
	private void hideNavigationBar() {
		Log.d(TAG, "hideNavigationBar");
		// The window and system-UI flags are applied on API 19 and above. The API 14–18 branch
		// only hides the navigation bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window _window = getWindow();
			_window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			WindowManager.LayoutParams params = _window.getAttributes();
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			_window.setAttributes(params);
		} else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Window _window = getWindow();
			_window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			WindowManager.LayoutParams params = _window.getAttributes();
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			_window.setAttributes(params);
		}
	}

	/**
	 * Lays out the splash and a bottom-centred text, then a background thread updates the text
	 * about every 20 ms while isUncompressing is true. Once extraction ends it counts up by 1
	 * every 10 ms to 100. For example, ending at 3.5 s with progress 49 gives 51 steps, about 0.5
	 * s. Finally, on the UI thread it removes both views, runs the callback and adds the splash
	 * again, so hideSplashView can hide it later.
	 */
	private void showUncompressUI(final Runnable callback) {

        initFrameLayout();

        splashView = new ImageView(this);
        ViewGroup.LayoutParams splashlayout_params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        splashView.setLayoutParams(splashlayout_params);
        splashView.setImageResource(R.drawable.splash_alritra);
        splashView.setScaleType(ImageView.ScaleType.FIT_XY);
        mFrameLayout.addView(splashView);

		final TextView tv = new TextView(this);
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.CENTER);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
		lp.bottomMargin = 60;
        mFrameLayout.addView(tv, lp);

		// Recorded before the thread starts, so forgeUncompressProgress measures time from this
		// point.
		startUncompressMS = System.currentTimeMillis();
		new Thread(new Runnable() {
			public void run() {
				try {
					int progress = 0;
					// The placeholder {0} is replaced with the current percentage on each update.
					String tip = "正在解压资源 {0}%........(仅首次启动)";

					while (isUncompressing) {

						Thread.sleep(20);
                        progress = forgeUncompressProgress();
						final String _tip = tip.replace("{0}", String.valueOf(progress));
						mHandler.post(new Runnable() {
							public void run() {
								tv.setText(_tip);
							}
						});
					}
                    // finish the remaining progress quickly once extraction is done
                    while (progress < 100) {
                        Thread.sleep(10);

                        progress +=1;

                        final String _tip = tip.replace("{0}", String.valueOf(progress));
                        mHandler.post(new Runnable() {
                            public void run() {
                                tv.setText(_tip);
                            }
                        });
                    }

					mHandler.post(new Runnable() {
						public void run() {
							mFrameLayout.removeView(tv);
                            mFrameLayout.removeView(splashView);
							callback.run();
                            mFrameLayout.addView(splashView);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage());
				}
			}
		}).start();
	}

    // fake progress: grows linearly to 99% over 7 seconds
    private int forgeUncompressProgress()
    {
        long start = System.currentTimeMillis();
        long diff = start - startUncompressMS;
        int result = 0;
        if(diff >= 7000)
            result = 99;
        else
        {
            int TimeThreshold = 7000;
            // Example: 1750 ms elapsed gives 0.25 and floor(24.75) = 24. The 99 cap leaves 100 to
            // the finishing loop in showUncompressUI.
            double percent = ((double)diff) / ((double)TimeThreshold);
            result = (int) Math.floor(99*percent);
        }

        return result;
    }

	/**
	 * Returns true only when both archives are in the assets and the
	 * versionName_versionCode.nothing marker is absent. If only one archive or neither is bundled,
	 * it returns false, and so does a failed package lookup.
	 */
	private boolean needUncompress7z() {
		boolean result = false;
		boolean exist7zlib = IsAssetExist("libgame.so.7z");
		boolean exist7zgames = IsAssetExist("games.7z");
		if (!exist7zlib && !exist7zgames) {
			return result;
		}
		if (exist7zlib && !exist7zgames) {
			return result;
		}
		if (!exist7zlib && exist7zgames) {
			return result;
		}

		try {
			String filesPath = this.getFilesDir().getPath();
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			String stubFileName = pi.versionName +"_"+Integer.toString(pi.versionCode)+".nothing";
			File stubFile = new File(filesPath + "/" + stubFileName);
			if(!stubFile.exists()) {
				result = true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private void doUncompress7z(boolean otherThread) {
		final String filesPath = this.getFilesDir().getPath();
		// Set before the task starts, so the progress loop waits for it from its first check.
		isUncompressing = true;
		Runnable extractTask = new Runnable() {
			public void run() {
                Log.d(TAG, "start uncompress 7z");

                String libgameso7z = "libgame.so.7z";
                String games7z = "games.7z";
				// Both archives are unpacked into the files directory, where onLoadNativeLibraries
				// looks for libgame.so.
				AndUn7z.extractAssets(getApplicationContext(), libgameso7z, filesPath);
				AndUn7z.extractAssets(getApplicationContext(), games7z, filesPath);

                PackageInfo pi = null;
                try {
                    pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                String stubFileName = pi.versionName +"_"+Integer.toString(pi.versionCode)+".nothing";
                File stub = new File(filesPath + "/" + stubFileName);

                try {
                    // The marker makes needUncompress7z return false on later launches of this
                    // version. A failure to create it is only logged.
                    stub.createNewFile();

                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d(TAG, "finish uncompress 7z");

				// Cleared only after both extractions and the marker step, which ends the polling
				// loop in showUncompressUI.
				isUncompressing = false;
				isUncompressExecuted = true;
			}
		};
		if (otherThread) {
			new Thread(extractTask).start();
		} else {
			extractTask.run();
		}
	}

	/**
	 * Opens and closes the asset. Any exception, including a missing asset, yields false.
	 */
	protected boolean IsAssetExist(String pathInAsset) {
		boolean result = false;
		InputStream in = null;
		try {
			AssetManager am = getResources().getAssets();
			in = am.open(pathInAsset);
			in.close();
			in = null;
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Prefers a libgame.so extracted to internal storage and otherwise falls back to the engine's
	 * default loading.
	 */
	@Override
	protected void onLoadNativeLibraries() {
		String libgamesoPath = getFilesDir().getPath() + "/libgame.so";
		File f = new File(libgamesoPath);
		if (f.exists()) {
			System.load(libgamesoPath);
		} else {
			super.onLoadNativeLibraries();
		}
	}

	public void hideSplashView() {
		// Hidden rather than removed, so the view stays in mFrameLayout.
		splashView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Log.d(TAG, ">>onNewIntent");

		// Must come before ParseSchemeUri, which reads getIntent() rather than its argument.
		setIntent(intent);

		SDKAPI.getIns().onNewIntent(intent);
        ParseSchemeUri(intent, 1000);
	}

	/**
	 * An orientation of 2 toggles between landscape and portrait, while 0 and 1 force landscape or
	 * portrait only when that differs from now. For example, with mIsLand true, 2 requests
	 * portrait and sets viewModeID to 1. Other values only set the flag. The flag is raised in
	 * every case, so the next onFinishViewChanged reports the current mode.
	 */
	public void changeViewMode(int orientation) {

		mGameChangeViewModeFlag = true;
		if (orientation == 2) {
			if (!mIsLand) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mIsLand = true;
                setViewModeID(0);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mIsLand = false;
                setViewModeID(1);
			}
		}
		else {
			if (orientation == 0 && mIsLand == false) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mIsLand = true;
                setViewModeID(0);
			}
			if (orientation == 1 && mIsLand) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mIsLand = false;
                setViewModeID(1);
			}
		}
	}

	@Override
	protected void onPause() {
		Log.i(TAG, ">>onPause");

		super.onPause();
		MobclickAgent.onPause(this);

		// Pairs with acquireLock in onResume.
		screenLock.releaseLock();

		// The flag prevents a second unregister, because the receiver is registered again on every
		// onResume.
		if (bBatteryRecieverRegisted) {
			try{
				unregisterReceiver(SystemInfo.getInstance().batteryActionReceiver);
			}catch(Exception e){
				e.printStackTrace();
			}
			bBatteryRecieverRegisted = false;
		}
		bPause = true;
		Log.d(TAG, "onPause clientId:"+SystemInfo.getInstance().clientId);
		
		SDKAPI.getIns().onActivityPause(this);
		FrameworkHelper.setIsForeGround(false);
	}

    /**
     * Takes the parked values and clears them at once, so each link is delivered at most once.
     * Delivery is posted 1000 ms later. Called from onCreate and from every onResume.
     */
    private void getSchemeParamsFromAppContext()
    {
        AppContext  appIns = AppContext.getIns();
        if(null == appIns)
            return;
        final String from = appIns.getStrFrom();
        final String params  = appIns.getStrParams();
        appIns.setStrFrom(null);
        appIns.setStrParams(null);
        if (Validator.isValidString(from)
                && Validator.isValidString(params)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.util.Log.d(TAG, "PUSH 2");
                    processPushSchemeMsg("", "", params, 0, from);
                }
            }, 1000);

        }
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, ">>>onResume");

		MobclickAgent.onResume(this);

		screenLock.acquireLock();
		hideNavigationBar();

        // Registered on every resume and unregistered in onPause.
        registerReceiver(SystemInfo.getInstance().batteryActionReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        bBatteryRecieverRegisted = true;

		bPause = false;
		Log.d(TAG, "onResume clientId:"+SystemInfo.getInstance().clientId);

		SDKAPI.getIns().onActivityResume(this);
		FrameworkHelper.setIsForeGround(true);
        // Picks up link values parked by a second instance that finished and brought this task
        // forward.
        getSchemeParamsFromAppContext();
    }

	@Override
	public void onDestroy() {
		Log.i(TAG, ">>onDestroy");

		SDKAPI.getIns().onActivityDestroy(this);

        super.onDestroy();
	}

	/**
	 * The crop output file on API 23+. The crop-result branch in onActivityResult rebuilds the
	 * same path to read it back.
	 */
	private Uri getTempUri() {
		String dir = BufDir.GetBufDir(SystemInfo.getInstance().product);
		dir = dir + File.separator + mCropPicPath;
		return Uri.fromFile(new File(dir));
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in but places no call. A failure to
	 * start it is only logged.
	 */
	public void CallTelephone(String phoneNum) {
		try {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNum));
            startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap imageBitmap = null;

        Log.i(TAG, "onActivityResult requestCode = " + requestCode );

        // A cancelled capture reports failure with the original directory. A successful one
        // resaves the "data" extra bitmap, and success means resaveBitmap returned a non-empty
        // path.
        if(requestCode == OPEN_CAMERA_CODE)
        {
            if(resultCode != Activity.RESULT_OK)
            {
                finishOpenCamera(false, mImageFilePath);
            }
            else
            {
                Bundle extras = data != null ? data.getExtras() : null;
                imageBitmap = extras != null ? (Bitmap) extras.get("data") : null;
                String fp = imageBitmap != null ? resaveBitmap(mImageFilePath, imageBitmap) : "";
                finishOpenCamera(fp.length() > 0, fp);
            }
        }
        else if (requestCode == USER_POST_LIFE_PIC && resultCode == RESULT_OK) { 
    		if(data!=null){
    			Uri selectedImage = data.getData();
    			// The real file path is read from the MediaStore DATA column. If the cursor or
    			// column is missing, nothing is posted.
    			String[] filePath = { MediaStore.Images.Media.DATA };
    			Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
    			String picPath = null;
    			if(cursor != null){
    				int columnIndex = cursor.getColumnIndex(filePath[0]);
    				if(cursor.moveToFirst() && columnIndex >= 0)
    					picPath = cursor.getString(columnIndex);
    				cursor.close();
    			}
    			if(picPath != null)
    				SNSWrapper.getInstance().userPostLifePic(picPath);
    		}

        } else if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
        	Uri uri = data.getData();
        	
        	// On API 19+ the returned content URI is turned into a file URI through PicUriUtil
        	// before cropping. If the path cannot be found, only the resave purpose reports
        	// failure, then the method returns.
        	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
        		String strZoomPath = PicUriUtil.getPath(this, uri);

        		if(Validator.isValidString(strZoomPath)){
        			Log.d(TAG, "In Android 4.4, photo(upload) real path is " + strZoomPath);
        			
        			File picFile = new File(strZoomPath);
        			if(picFile.exists()){
            			uri = Uri.fromFile(picFile);
        			}
        			else{
        				Log.e(TAG, "In Android 4.4, photo(upload)'s real path is not right!!!!!");
        				if(mPickImagePurpos == PICK_PURPOSE_RESAVE) finishPickSave(false, mPickSavePath);
        				return;
        			}
        		}
        		else{
        			Log.e(TAG, "In Android 4.4, photo(upload)'s real path is null");
        			if(mPickImagePurpos == PICK_PURPOSE_RESAVE) finishPickSave(false, mPickSavePath);
        			return;
        		}
        		
        	}
            Log.d(TAG, "photo(upload) uri is "+ uri.toString());
            startPhotoZoom(uri);
        } else if (resultCode == RESULT_OK
                && requestCode == CUTIMAGE_REQUEST_CODE) {
        	// On API 23+ the crop is read from the temp file, so a null data intent is accepted
        	// there. Older versions need the bitmap in the intent extras.
        	if(data!=null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
        		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
            		String dir = BufDir.GetBufDir(SystemInfo.getInstance().product);
            		dir = dir + File.separator + mCropPicPath;
        			
            		File picFile = new File(dir);
            		if(picFile.exists()){
            			if(mPickImagePurpos == PICK_PURPOSE_HEADDEFINE){
            				SNSWrapper.getInstance().setDefineHeadByFile(dir);
            			}
            			else{
            				String fp = resaveBitmap(mPickSavePath, BitmapFactory.decodeFile(dir));
            				finishPickSave(fp.length() > 0, fp);
            			}
            		}
        		}
        		else{
        			Bundle extras = data.getExtras();
                    if(extras!=null){
        				Bitmap photo = extras.getParcelable("data");
                            if(photo == null){
        						// A missing bitmap shows a toast asking for a picture larger than
        						// 128x128 pixels and reports nothing to the engine.
        						Log.e(TAG, "获取自定义图片数据有误");
        						AlritraToast.Toast(this, "剪切图片有误，请选择大于128X128像素的图片");
        						return;
            				}
        				if(mPickImagePurpos == PICK_PURPOSE_HEADDEFINE){
	                        SNSWrapper.getInstance().setDefineHead(photo);
        				}
        				else{
        					String fp = resaveBitmap(mPickSavePath, photo);
        					finishPickSave(fp.length() > 0, fp);
        				}
        			}
        		}
        	}
        	else{
        		// Shows a toast saying the custom head operation was cancelled.
        		Log.e(TAG, "剪裁图片有误");
				AlritraToast.Toast(this, "自定义头像操作已取消，请重试");
				return;
        	}
		} else if ((requestCode == IMAGE_REQUEST_CODE || requestCode == CUTIMAGE_REQUEST_CODE)
				&& mPickImagePurpos == PICK_PURPOSE_RESAVE) {
			// A cancelled pick or crop still answers the engine's pickAndResavePhoto.
			finishPickSave(false, mPickSavePath);
		} else {
			// Cancelled results for the head purpose and every unknown request code end up here.
			SDKAPI.getIns().onActivityResult(requestCode, resultCode, data);
		}
	}

	void openCamera(String savepath) {
		Log.i(TAG, "open camera in game activity");

		mImageFilePath = savepath;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Starts only if some app can handle the capture. Otherwise nothing is reported back.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, OPEN_CAMERA_CODE);
		}
	}

	/**
	 * The picked image goes through startPhotoZoom and is then saved under savepath by
	 * resaveBitmap.
	 */
	public void pickAndResavePhoto(String savepath){
		mPickImagePurpos = PICK_PURPOSE_RESAVE;
		mPickSavePath = savepath;
    	Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
    	if (intentFromGallery.resolveActivity(getPackageManager()) != null) {
    		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
        }
	}

	/**
	 * Writes IMG_<yyyyMMdd_HHmmss>.png under dir, with the timestamp taken in the US locale. The
	 * quality of 90 is ignored for PNG. It returns "" when the file cannot be created or the write
	 * throws. A failed flush is only logged, and the path is still returned.
	 */
	private String resaveBitmap(String dir, Bitmap bmp){
		String filepath = dir;
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		filepath += File.separator + "IMG_" + timeStamp + ".png";

		AndroidFileOperation fileOperator = AndroidFileOperation.getInstance();
		fileOperator.setContext(this);
        boolean success = fileOperator.createFile(filepath);
        if (!success) {
        	filepath = "";
        }
        else {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            FileOutputStream fo = null;
            try {
                fo = new FileOutputStream(filepath);
                bmp.compress(format, 90, fo);
                try {
                    fo.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
            	filepath = "";
            } finally {
                if (fo != null) {
                    try {
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return filepath;
	}
	
    private void finishPickSaveInternal(
    		final boolean success, final String savepath){
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				FrameworkHelper.finishPickResave(success, savepath);
			}
		});  	
    }
    
	/**
	 * Posts to the UI handler 100 ms later, then hops to the GL thread, where the engine callback
	 * runs.
	 */
	private void finishPickSave(final boolean success, final String savepath) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finishPickSaveInternal(success, savepath);
			}
		}, 100);
	}
	
    private void finishOpenCameraInternal(
    		final boolean success, final String savepath){
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				FrameworkHelper.finishOpenCamera(success, savepath);
			}
		});  	
    }
    
	/**
	 * Same 100 ms delay and GL-thread hop as finishPickSave, but it reports to the engine's camera
	 * callback.
	 */
	private void finishOpenCamera(final boolean success, final String savepath) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finishOpenCameraInternal(success, savepath);
			}
		}, 100);
	}
    
	/**
	 * The result goes through startPhotoZoom, and the crop becomes the custom head through
	 * SNSWrapper.
	 */
	public void userDefineHead() {
		mPickImagePurpos = PICK_PURPOSE_HEADDEFINE;
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);

	}
	
	/**
	 * Leaves mPickImagePurpos unchanged. The result is handled by the USER_POST_LIFE_PIC branch
	 * without cropping.
	 */
	public void postLifePic() {  
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, USER_POST_LIFE_PIC);
	}

	@Override
	public void onStart() {
		super.onStart();
		SDKAPI.getIns().onActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		SDKAPI.getIns().onActivityStop(this);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.d(TAG, "onRestart....");
		
		SDKAPI.getIns().onActivityRestart(this);
		
		AlriTra.setPushObserver(this);
	}

	/**
	 * Requests a square crop scaled to 128x128, with the bitmap returned in the result. On API 23+
	 * it also asks for output to getTempUri, which onActivityResult reads back.
	 */
	public void startPhotoZoom(Uri uri) {
		Log.d(TAG, "startPhotoZoom: pic uri is "+ uri.toString());

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("scale", true);

		intent.putExtra("return-data", true);

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
		}
		
		startActivityForResult(intent, CUTIMAGE_REQUEST_CODE);

	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "GameActivity onKeyDown");

        // A first back press, not a key repeat, goes to the GL surface so the game handles it. It
        // is consumed, so the activity does not finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            getGLSurfaceView().requestFocus();
            getGLSurfaceView().onKeyDown(keyCode, event);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		SDKAPI.getIns().onConfigurationChanged(newConfig);
		
		Log.d(TAG, "onConfigurationChanged====================");
        final GameActivity activity = this;
        // Waits 100 ms after the configuration change before telling the engine.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.onFinishViewChanged();
            }
        }, 100);
	}

	public void onFinishViewChanged() {
		Log.d(TAG, "onFinishViewChanged====================");
		// On the GL thread, it reports 1 for landscape or 0 for portrait, but only if
		// changeViewMode asked for the change. The flag is cleared either way.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
                int isLandInt = mIsLand == true ? 1: 0;
				if (mGameChangeViewModeFlag) {
					FrameworkHelper.onChangeViewMode(isLandInt);
				}
                mGameChangeViewModeFlag = false;
			}
		});
	}

    /**
     * Invalid strings become "" and the source is appended to the key. A push with key "k1"
     * becomes "k1|TYPUSH", and a link becomes "|" plus its from value.
     */
    private void processPushSchemeMsg(String strMsg, String strKey,
                        String payload, int state, String from) {
		if(!Validator.isValidString(strMsg))
			strMsg = "";

		if(!Validator.isValidString(payload))
			payload = "";

		if(!Validator.isValidString(strKey))
			strKey = "";
        final String fstrMsg = strMsg;
        final String fstrKey = strKey + "|" + from;
        final String fPayLoad = payload;
        final int fState = state;
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				FrameworkHelper.handleRemoteNotification(fstrMsg, fstrKey,
						fPayLoad, fState);
			}
		});
    }

	@Override
	public void onReceivePushMsg(String strMsg, String strKey,
			String payload, int state) {
        android.util.Log.d(TAG, "PUSH 3");
        // The fixed source "TYPUSH" lets the engine tell pushes apart from link launches.
        processPushSchemeMsg(strMsg, strKey, payload, state, "TYPUSH");

	}

    /**
     * Holds 0 for landscape and 1 for portrait. It is updated only by changeViewMode through
     * setViewModeID.
     */
    public int getViewModeID() {
        return viewModeID;
    }

    public void setViewModeID(int viewModeID) {
        this.viewModeID = viewModeID;
    }
}
