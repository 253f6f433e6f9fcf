/*
 * Bridges the Cocos2d-x engine's native code and Android: native code calls these static methods,
 * and the `native` methods declared here carry results and events back. init(Context) must run
 * first with the game activity, because nearly every other method reads the shared sContext, the
 * recorder, the player, the connector, the file operator or the system info objects it stores, and
 * casts sContext to Cocos2dxActivity or GameActivity. Recorder events reach the engine through a
 * listener that hops onto the GL thread. Several getters block their caller until a task posted to
 * the UI thread fills a static result field. shareWithSystem copies images into a share folder and
 * builds a send intent from a key map.
 */
package com.alritra.main;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Vibrator;

import com.alritra.framework.connect.ConnectorManager;
import com.alritra.framework.recorder.AudioPlayer;
import com.alritra.framework.recorder.RecorderListener;
import com.alritra.framework.recorder.RecorderManager;
import com.alritra.framework.util.Alert;
import com.alritra.framework.util.AndroidFileOperation;
import com.alritra.framework.util.BufDir;
import com.alritra.framework.util.SendMS;
import com.alritra.framework.util.SystemInfo;
import com.alritra.framework.util.Validator;
import com.alritra.libs.appmgr.AppMgr;
import com.alritra.libs.game.SNS.InitSdk;
import com.alritra.libs.game.statistic.UMengStat;
import com.alritra.libs.game.tools.AlritraToast;
import com.alritra.libs.log.Log;
import com.alritra.libs.res.GetStringFromIR;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeIn;
import com.alritra.nativeIO.NativeOut;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;

public class FrameworkHelper 
{
    private static String TAG = FrameworkHelper.class.getSimpleName();

    /**
     * Set only by init; null before it, which makes isForeGround return false. Methods that cast
     * it require a Cocos2dxActivity, and some require a GameActivity.
     */
    private static Context sContext = null;
    /**
     * Shared by the record, stop and play-from-data methods and by the listener's onEncodedAudio,
     * which reads the file name this recorder last saved.
     */
    private static RecorderManager sRecorder = null;
    private static AudioPlayer sRecorderPlayer = null;
    private static ConnectorManager connectorManager = null;
    /**
     * Built at the end of init; the same listener instance is handed to both startRecord and
     * stopRecorder.
     */
    private static RecorderListener audioListener = null;
    private static AndroidFileOperation sFileOperator = null;
    private static SystemInfo sSystemInfo = null;
    

	/**
	 * Steps run in a fixed order: the file operator and notification contexts are set first,
	 * system info is gathered, then sContext and the foreground timer are set, the recorder,
	 * player and connector are created, the SDK helpers are set up, and the recorder listener is
	 * built last. Calling any other static method here before init reaches a null static field.
	 */
	public static void init(Context ctx) {
		Log.d(TAG, "setContext");
		AndroidFileOperation.getInstance().setContext(ctx);
		NotificationCenter.getInstance().setContext(ctx);
		GetStringFromIR.setContext(ctx);
        sFileOperator = AndroidFileOperation.getInstance();

		Log.d(TAG, "Gather systemInfo");
        sSystemInfo = SystemInfo.getInstance();
        sSystemInfo.setContext(ctx);
		sSystemInfo.gatherInfo();
		AppMgr.getInstance().setContext(ctx);
		
		sContext = ctx;
		// Starts the one-minute window that isForeGround waits out before it can report true.
		mInitTime = System.currentTimeMillis();
		
		sRecorder = new RecorderManager(ctx);
	    sRecorderPlayer = new AudioPlayer(ctx);
	    connectorManager = new ConnectorManager(ctx);
		
		Log.d(TAG, "Sdk init");
	    InitSdk.init(ctx);
	    Log.d(TAG, "Umeng init");
		UMengStat.init(ctx);
		AlritraToast.init(ctx);
		NativeOut.init(ctx);
		
		Alert.init(ctx);
		Log.d(TAG, "SendMS init");
		SendMS.getInstance().init(ctx);
		BufDir.init(ctx);
		Log.Init(ctx);
		// The cast throws ClassCastException if ctx is not a Cocos2dxActivity; by then every
		// service above has already been initialised.
		final Cocos2dxActivity glActivity = (Cocos2dxActivity) ctx;

		Log.d(TAG, "AudioListener init");
	    // Each callback runs on the recorder's thread and is reposted with runOnGLThread, so the
	    // native recorder* methods always run on the engine's GL thread.
	    audioListener = new RecorderListener(){

		    @Override
			public void onTimePassed(final int passed) {
				Log.i("FrameworkHelper", "current passed time:"+passed);
				glActivity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							recorderTimePassed(passed);
						}
					});
				
			}
		    
	    	@Override
	    	public void onVolumeChanged(final int newAmplitude) 
	    	{
				Log.i("FrameworkHelper", "current 振幅:"+newAmplitude);
				glActivity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							recorderVolumeChanged(newAmplitude);
						}
					});
				
			}
	    	
			@Override
			public void onError(final int err) {
				Log.i("FrameworkHelper", "出现错误:" + err);
				glActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						recorderError(err);
					}
				});
			}
			
			@Override
			public void onEncodedAudio( final String msg) 
			{
				Log.i("FrameworkHelper", "开始发送逻辑，数据如下:" + msg);
				// Read on the callback thread before posting, so the posted task sends the name
				// that was current when the audio was encoded.
				final String fileName = sRecorder.getSavedAudioFileName();
				Log.i("filename", ":"+fileName);
				glActivity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							// getBytes() encodes the message with the platform default charset.
							recorderSendAudio(msg.getBytes(), fileName);
						}
					});
			}
		};
	}
	
	/**
	 * 0 means "not foreground". Any other value is the time of init or of the last
	 * setIsForeGround(true), in milliseconds.
	 */
	public static long mInitTime = 0;
	/**
	 * Returns true only when sContext is set, more than 60000 ms have passed since mInitTime, and
	 * the top task's activity class name contains GameActivity's simple name. Example: after
	 * setIsForeGround(true) at time t, a call at t+30s gives false and a call at t+61s with the
	 * game on top gives true. The running-task query runs before the time check, so it also runs
	 * on calls that return false.
	 */
	public static boolean isForeGround() {
	    boolean result = false;
	    if (sContext != null) {
	    	ActivityManager am = (ActivityManager) sContext
	            .getSystemService(Context.ACTIVITY_SERVICE);
	       
	        // get(0) assumes at least one running task is returned.
	        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
	        Log.d("", "pkg:" + cn.getPackageName());
	        String strClassName = cn.getClassName();
	        Log.d("", "cls:" + cn.getClassName());
	        
	        // Only counts as foreground once more than a minute has passed since init
	        if (mInitTime == 0 || System.currentTimeMillis() - mInitTime <= 1000 * 60) {
	            return result;
	        }

	        // This is a substring match, so any top activity whose class name includes that simple
	        // name counts as foreground.
	        result = strClassName.contains(GameActivity.class.getSimpleName());
	    }
	    return result;
	}
	
	/**
	 * true restarts the one-minute grace window. false sets mInitTime to 0, so isForeGround
	 * returns false until the window is armed again.
	 */
	public static void setIsForeGround(boolean isFore) {
	    if (isFore) {
	        mInitTime = System.currentTimeMillis();
	    } else {
	        mInitTime = 0;
	    }
	}
	
	/**
	 * Requires sContext to be a GameActivity. The orientation change runs later on the UI thread,
	 * not inside this call.
	 */
	public static void changeViewMode(final int orientation)
	{
		final GameActivity act = (GameActivity)sContext;
		act.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				act.changeViewMode(orientation);
			}
		});
	}
	
	/**
	 * The file path is created and returned at once on the calling thread, while recording starts
	 * later on the UI thread, so the file may not exist yet when the caller receives the path.
	 */
	public static String startRecordAudio() 
	{
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		final String filepath = sRecorder.initRecordFilepath();
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sRecorder.startRecord(audioListener);				
			}
		});
		
		return filepath;
	}
	
	public static void stopRecorder() 
	{
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sRecorder.stopRecorder(audioListener);				
			}
		});
	}
	
	/**
	 * The file name is set on the calling thread before Play is posted, so the posted task plays
	 * this file unless another call changes the name first.
	 */
	public static void playRecordedAudio(String fileName) 
	{
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		sRecorderPlayer.setFileName(fileName);
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sRecorderPlayer.Play();
			}
		});
	}
	
	/**
	 * Saves the data to a file synchronously, then points the player at the name the recorder
	 * reports as saved, and only then posts playback.
	 */
	public static void playRecordedAudioFromData(String data)
	{
		Log.e("fuck", "fuck, play data :" + data);
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		sRecorder.saveRecordFile(data);
		sRecorderPlayer.setFileName(sRecorder.getSavedAudioFileName());
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sRecorderPlayer.Play();
			}
		});
	}
	
	public static native void callNativeFunction(String data);
	public static native boolean isBIOpen();
	public static native String getBIConfigInfo();
	public static native void onChangeViewMode(int orientaion);
	public static native void onMemoryWarning();
	public static native void onNetworkStateChange(boolean isconnect, boolean highnetwork);
	/**
	 * These private entry points are called only from audioListener's tasks on the GL thread.
	 */
	private native static void recorderSendAudio(byte[] msg, String fileName);
	private native static void recorderError(int err);
	private native static void recorderVolumeChanged(int amp);
	private native static void recorderTimePassed(int passed);
	public static native void retSendMsResult(int isok, long taskid);
	public static native void writeClientLog(String log);

	// 获取登陆类型
	public static String getLoginTypes(){
		// Turns the list into a JSON array string. For example, ["a","b"] becomes "[\"a\",\"b\"]",
		// and an empty list becomes "[]".
		List<String> list = NativeIn.getLoginTypes();
		JSONArray json = new JSONArray ();
		for (String str : list) {
			json.put(str);
		}
		return json.toString();
	}
	
	// copy图片到可读路径
	public static void copyImgToDisk(final String imgName, final String targetName){
		Log.d(TAG, " copyImgToDisk");
		FileOutputStream out = null;
		try {
			File file	=	new File(targetName);
			Bitmap	bmp	=	BitmapFactory.decodeFile(imgName);
			if (bmp == null) {
				Log.e(TAG, " copyImgToDisk decode failed: " + imgName);
				return;
			}
			out = new FileOutputStream(file);
			// PNG is lossless, so Android ignores the quality value 99 for this format.
			bmp.compress(Bitmap.CompressFormat.PNG, 99, out);
			out.flush();
			Log.d(TAG, " copyImgToDisk OK");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//获取分享图片需存在的sd卡路径
	public static String getSdCardSharePicPath(){
		// Builds <writable path>/<package name>/images. mkdir creates one level at a time, so each
		// level needs its parent to exist already. Example: writable path "/x" and package "p"
		// give "/x/p/images".
		String filesPath =  AndroidFileOperation.getInstance().getWritablePath(true);
		String myPkg = sContext.getPackageName();
		filesPath += File.separator + myPkg;
		File root = new File(filesPath);
		if (!root.exists()) root.mkdir();

		filesPath += File.separator + "images";
		File images = new File(filesPath);
		if (!images.exists()) images.mkdir();
		Log.d(TAG, " getSdCardSharePicPath-filesPath :" + filesPath);
		return filesPath;
	}
	
	//判断应用是否已安装
	public static Boolean checkPackageInstalled(final String packageName){
		PackageInfo info = null;
		try {		
			info = sContext.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			info = null;
			e.printStackTrace();
		}
		return (info == null) ? false : true;
	}
	
	//分享图文信息
	public static void shareWithSystem(final String dataStr){
		Log.i(TAG, "shareWithSystem-dataStr:" + dataStr);
		// Expected keys are package ("choose" opens a chooser), packageText for the not-installed
		// toast, title, content, picPath0 to picPath8, customType and sharType. An empty map only
		// logs.
		Map<String, Object> map	=	NativeIn.KeyMap(dataStr);
		if (map.isEmpty()){
			Log.e(TAG, "shareWithSystem-dataStr:NULL");
		}else{
			String packageName	= "com.tencent.mm";
			if (map.containsKey("package"))
				packageName =  map.get("package").toString();
			String packageText = "微信";
			if (map.containsKey("packageText"))
				packageText =  map.get("packageText").toString();
			// An effectively final copy is needed because packageText is reassigned, and the
			// anonymous Runnable in the not-installed branch cannot capture it otherwise.
			String packageTextFinal = packageText;
			Log.i(TAG, "shareWithSystem-package:" + packageName);
			if (packageName.equals("choose") || checkPackageInstalled(packageName)){
				String title = "分享";
				if (map.containsKey("title"))
					title =  map.get("title").toString();
				Log.i(TAG, "shareWithSystem-title:" + title);
				String content = "";
				if (map.containsKey("content"))
					content = map.get("content").toString();
				Log.i(TAG, "shareWithSystem-content:" + content);
				String keyStr = "";
				ArrayList<Uri> images = new ArrayList<Uri>();
				String sdFilePath = getSdCardSharePicPath();
				// Keys are read in order from picPath0 up to picPath8 and stop at the first
				// missing index. Example: with picPath0 and picPath2, only picPath0 is shared.
				for(int j=0; j<9; j++){
					keyStr 	= "picPath"+String.valueOf(j);
					if (!map.containsKey(keyStr)){
						break;
					}
					String fileName = map.get(keyStr).toString();
					// The last path segment becomes the name inside the share folder. A value such
					// as "/" splits into an empty array, which is logged and skipped.
					String[] fileNames = fileName.split(File.separator);
					if (fileNames.length <  1){
						Log.e(TAG, "shareWithSystem-fileName error :" + fileName);
						continue;
					}
					String appFileName = fileName;
					String sdFileName = sdFilePath + File.separator + fileNames[fileNames.length - 1];
					Log.d(TAG, j + " shareWithSystem-appFileName :" + appFileName);
					Log.d(TAG, j + " shareWithSystem-sdFileName :" + sdFileName);
					File appFile = new File(appFileName);
					if (!appFile.exists()){
						Log.e(TAG, "shareWithSystem-appFileName not exist:");
						continue;
					}
					// The old copy is removed first so that the existence check after
					// copyImgToDisk reflects this copy and not a leftover file.
					File oldSdFile = new File(sdFileName);
					if (oldSdFile.isFile() && oldSdFile.exists()){
						oldSdFile.delete();
					}
					copyImgToDisk(appFileName, sdFileName);
					File copiedSdFile = new File(sdFileName);
					if (copiedSdFile.exists()){
						images.add(Uri.fromFile(copiedSdFile));
					}else{
						Log.e(TAG, "shareWithSystem-sdFileName not exist");
					}
				}
				
				final int picNum = images.size();
				Log.i(TAG, "shareWithSystem-images.size:" + picNum);
				if (picNum < 1) {
					Log.e(TAG, "shareWithSystem-images.size:"+picNum);
				}
				
				boolean isCustom = false ;
				if (map.containsKey("customType")) {
					isCustom = true;
				}
						
				try {
					Intent shareIntent = new Intent();
					shareIntent.setType("image/*");
					Boolean ismultiple = false;
					shareIntent.putExtra("Kdescription", content);
					if (picNum > 0){
						if (picNum == 1){
							shareIntent.putExtra(Intent .EXTRA_STREAM, images.get(0));
						}else{
							shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
							shareIntent.putParcelableArrayListExtra(Intent .EXTRA_STREAM, images);
							ismultiple = true;
						}
					}else if (!isCustom){
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_TEXT, content);
					}
					
					// ACTION_SEND is set in every case except the multi-image one; the customType
					// branch below replaces it with ACTION_MAIN.
					if (!ismultiple){
						shareIntent.setAction(Intent.ACTION_SEND);
					}
					if (packageName.equals("choose")){
						sContext.startActivity(Intent.createChooser(shareIntent, title));
					}else{
						// For the default package the intent gets an explicit component: the
						// timeline UI by default, the image-share UI when sharType is "friend", or
						// the customType class launched as a new task. Any other package name is
						// sent with no component or package set.
						if (packageName.equals("com.tencent.mm")){
							String sharType = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
							if (isCustom) {
								sharType = map.get("customType").toString();
								shareIntent.setAction(Intent.ACTION_MAIN);
								shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
								shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							} else if (map.containsKey("sharType") && map.get("sharType").toString().equals("friend")) {
								sharType = "com.tencent.mm.ui.tools.ShareImgUI";
							}
							Log.i(TAG, "shareWithSystem-sharType:"+sharType);
							shareIntent.setComponent(new ComponentName(packageName, sharType));
						}
						sContext.startActivity(shareIntent);
					}
				}catch (Exception e) {
					Log.d("cocos2dx", "shareWithSystem error !");
					((GameActivity)sContext).runOnUiThread( new Runnable()
				    {
				        public void run()
				        {
				            AlritraToast.Toast( (GameActivity)sContext, "操作失败");
				        }
				    });
					e.printStackTrace();
				}
			}else{
				((GameActivity)sContext).runOnUiThread( new Runnable()
			    {
			        public void run()
			        {
			            AlritraToast.Toast( (GameActivity)sContext, "未安装"+ packageTextFinal);
			        }
			    });
			}
		}
		
	}

	
	//获取上一次登录使用的类型
	private static String _lastLoginType;
	/**
	 * Posts a task to the UI thread and waits on the task's monitor until run() stores the result
	 * in a static field and calls notify. The caller holds the monitor while posting, so run()
	 * cannot enter its synchronized block until wait() releases it, and the notify cannot come too
	 * early. Calling this from the UI thread itself would block the thread that has to run the
	 * task.
	 */
	public static String getLastLoginType(){
		Cocos2dxActivity activity = (Cocos2dxActivity) sContext;
		Runnable task = new Runnable(){
			public void run(){
				_lastLoginType = NativeIn.getLastLoginType();
				synchronized (this) {
					notify();
				}
			}
		};
		synchronized (task) {
			activity.runOnUiThread(task);
			try {
				task.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _lastLoginType;
	}
	//获取登录数据
	private static String _loginData;
	/**
	 * Same blocking UI-thread handoff as getLastLoginType, with the result stored in _loginData.
	 */
	public static String getLoginData(){
		Cocos2dxActivity activity = (Cocos2dxActivity) sContext;
		Runnable task = new Runnable(){
			public void run(){
				_loginData = NativeIn.getLoginData();
				synchronized (this) {
					notify();
				}
			}
		};
		synchronized (task) {
			activity.runOnUiThread(task);
			try {
				task.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _loginData;
	}
	
	// 检测是否有本地帐号
	private static boolean _hasLocalAccount;
	/**
	 * Same blocking handoff. The static field keeps its earlier value, false at first, if the wait
	 * ends without the task having run.
	 */
	public static boolean hasLocalAccount(){
		Cocos2dxActivity activity = (Cocos2dxActivity) sContext;
		Runnable task = new Runnable(){
			public void run(){
				_hasLocalAccount = NativeIn.hasLocalAccount();
				synchronized (this) {
					notify();
				}
			}
		};
		synchronized (task) {
			activity.runOnUiThread(task);
			try {
				task.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _hasLocalAccount;
	}
	
	// 根据type获取到相应的名称
	private static String _typeName;
	/**
	 * Same blocking handoff. The type parameter is captured by the posted task, which works
	 * because it is never reassigned.
	 */
	public static String getTypeName(String type){
		Cocos2dxActivity activity = (Cocos2dxActivity) sContext;
		Runnable task = new Runnable(){
			public void run(){
				_typeName = NativeIn.getTypeName(type);
				synchronized (this) {
					notify();
				}
			}
		};
		synchronized (task) {
			activity.runOnUiThread(task);
			try {
				task.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _typeName;
	}
	
	// 根据uid获取相应的登录类型
	private static String _loginType;
	/**
	 * Same blocking handoff, looking up the source of the given uid into _loginType.
	 */
	public static String getTyUidSource(String uid){
		Cocos2dxActivity activity = (Cocos2dxActivity) sContext;
		Runnable task = new Runnable(){
			public void run(){
				_loginType = NativeIn.getTyUidSource(uid);
				synchronized (this) {
					notify();
				}
			}
		};
		synchronized (task) {
			activity.runOnUiThread(task);
			try {
				task.wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _loginType;
	}
	
	public static String readFromResource(String path)
	{
        // Any string that Validator rejects becomes "", so callers never receive null for a
        // missing or unreadable asset.
        String strFile = sFileOperator.readFileFromAssets(path);
        if (!Validator.isValidString(strFile))
            strFile = "";
        return strFile;
	}
	
	/**
	 * This and the wrappers below delegate to the AndroidFileOperation instance stored in init and
	 * pass results through unchanged.
	 */
	public static String getFilesPath() 
	{
		return sFileOperator.getFilesPath();
	}
	
	public static String getWritablePath(boolean bFromSdcard) {
		return sFileOperator.getWritablePath(bFromSdcard);
	}
	
	public static double getAvailablelCapacity(boolean bSdcard) {
		return sFileOperator.getAvailableCapacity(bSdcard);
	}
	
	public static boolean checkFileExist(String path) {
		return sFileOperator.checkFileExist(path);
	}
	
	public static boolean createDir(String dir) {
		return sFileOperator.createDir(dir);	
	}
	
	public static boolean createFile(String path) {
		return sFileOperator.createFile(path);
	}
	
	public static boolean deleteFile(String fileName) {
		return sFileOperator.deleteAFile(fileName);
	}
	
	public static String[] listSubFiles(String path) {
		return sFileOperator.listSubFiles(path);
	}
	
	/**
	 * Returns before the data is handled: NativeIn.onCallJavaFunction runs later on the UI thread.
	 */
	public static void callJavaFunction(final String dataStr){
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		act.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() {
				NativeIn.onCallJavaFunction(dataStr);
			}
		});
	}
	
	static public native void clickedalertbutton(final int indication, final int button );
	
	/**
	 * Runs synchronously on the calling thread, unlike the UI-posted calls around it.
	 */
	public static String callJavaNiCaiEnCode(String inStr){
		return NativeIn.nicaiEnCode(inStr);
	}
	
	/**
	 * Creates a new Alert on the UI thread for each call and passes it indication, the title, the
	 * content and three button labels.
	 */
	public static void tuyooalert(final int indication,final String titles,final String content,final String button_first,final String button_second,final String button_third){
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		 act.runOnUiThread(new Runnable() 
		    {
		        @Override
		        public void run() 
		        {
		        	Alert alritra_alert = new Alert();
		        	alritra_alert.set(indication, titles, content, button_first, button_second, button_third);
		        }
		    });
    }
	
	/**
	 * Sending is posted to the UI thread; canSenMs below queries SendMS synchronously on the
	 * caller's thread.
	 */
	public static void sendMs(final String msBody, final String recipients){
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		act.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() {
				SendMS.getInstance().sendSMS(msBody, recipients);
			}
		});
	}

	public static boolean canSenMs() {
		return SendMS.getInstance().canSendMs();
	}
	
	public static void downLoadAppByBrowser(String url){
		// Only URLs that Validator accepts are opened. They go to an ACTION_VIEW intent with
		// FLAG_ACTIVITY_NEW_TASK, and failures such as no handler are only printed.
		if (Validator.isValidString(url)){
		    try {
                Log.i("FrameworkHelper", "DownApp " + url);
                Intent intent = new Intent();  
                intent.setAction("android.intent.action.VIEW");  
                Uri content_url = Uri.parse(url);  
                intent.setData(content_url);  
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sContext.startActivity(intent);  
            } catch (Exception e) {
                e.printStackTrace();
            } 
		}
	}
	
	// 获取系统静态的信息
	public static String getAllStaticInfo()
	{
		Log.d(TAG, "getAllStaticInfo in FrameworkHelper.java");
		return sSystemInfo.getAllStaticInfo();
	}
	
	// 获取实时变化的信息
	public static String getRealTimeDynamicInfo()
	{
		return sSystemInfo.getRealTimeDynamicInfo();
	}
	
	// 将一个消息添加到通知中心
	public static void pushLocalNotification(String key, String content, double delaysec)
	{
		NotificationCenter.getInstance().pushLocalNotification(key, content, delaysec);
	}
	
	// 本地通知
	public native static void handleLocalNotification(String key);
	
	// 远程通知
	public native static void handleRemoteNotification(String key,String content,String title,int flag);

	
	// 取消一个 正在等待通知的 消息
	public static void cancelLocalNotification(String key) {
		NotificationCenter.getInstance().cancelLocalNotification(key);
	}
	
	public static void resetLocalNotification(String key, double delay) {
		NotificationCenter.getInstance().resetLocalNotification(key, delay);
	}
	
	// 取消所有本地通知
	public static void cancelAllLocalNotifications(){
		NotificationCenter.getInstance().cancelAllLocalNotifications();
	}
	
	public static void openCamera(String savepath){
        final GameActivity gameActivity = (GameActivity) sContext;  
        gameActivity.openCamera(savepath);
	}	
	public static native void finishOpenCamera(boolean status, String savepath);	
	public static void userDefineHead(){
        final GameActivity gameActivity = (GameActivity) sContext;  
        gameActivity.userDefineHead();
	}
	
	public static void pickAndResavePhoto(String savepath){
        final GameActivity gameActivity = (GameActivity) sContext;  
        gameActivity.pickAndResavePhoto(savepath);
	}
	public static native void finishPickResave(boolean status, String savepath);
	public static void postLifePic(){
        final GameActivity gameActivity = (GameActivity) sContext;  
        gameActivity.postLifePic();
	}
	
	
	public static void vibrate(String pattern, int repeat){
		// The pattern is space-separated milliseconds, so "0 100 200 100" becomes {0,100,200,100}.
		// A token that is not a number, including the empty token from a double space, makes
		// parseLong throw. Per Vibrator's API, repeat is the index to loop from, and -1 plays the
		// pattern once.
		String[] p = pattern.split(" ");
		long[] times = new long[p.length];
		for (int i = 0; i < p.length; i++){
			times[i] = Long.parseLong(p[i]);
		}
		Vibrator v = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);		 
		v.vibrate(times, repeat);
	}
	
	public static void cancelVibrate(){
		Vibrator v = (Vibrator) sContext.getSystemService(Context.VIBRATOR_SERVICE);
		v.cancel();
	}
	
	// 手机通信
	public static void connectorInit(final String model)
	{
		// The connector methods delegate to the ConnectorManager created in init, so they fail if
		// called before it. The second init argument is always null here.
		connectorManager.init(model, null);
	}
	
	public static void connectorClose()
	{
		connectorManager.close();
	}
	
	public static void connectorStartServer(int isServer)
	{
		Log.d("FrameworkHelper", "connectorGameInit.isCreator=" + isServer);
		connectorManager.startServer();
	}
	
	public static void connectorCloseConnection()
	{
		connectorManager.closeConnection();
	}
	
	public static void connectorConnectServer(final String peerId)
	{
		connectorManager.connectServer(peerId);
	}
	
	public static void connectorStartSearch()
	{
		connectorManager.startSearch();
	}
	
	public static void connectorSendMsg(final String message, final String peerId)
	{
		connectorManager.send(message, peerId);
	}
	
	/**
	 * These connector callbacks are implemented on the native side.
	 */
	public static native void nativeConnectorDeviceSearchEnd();
	public static native void nativeConnectorDeviceOpened(int isOpen);
	public static native void nativeConnectorServerFound(String name, String address);
	public static native void nativeConnectorDeviceConnect(String name, String address, boolean isConnected, int isCreator);
	public static native void nativeConnectorDeviceDisconnect(String name, String address);
	public static native void nativeConnectorMessageReceived(String name, String address, String message, int isCreator);
	public static native void nativeConnectorError(int code, String desc);
	
	public static void installAPK(String strAPK) {
		// An archive the package manager cannot parse returns null, and then nothing happens.
		PackageInfo packageInfo = sContext.getPackageManager().getPackageArchiveInfo(strAPK, PackageManager.GET_ACTIVITIES);  
		 if (packageInfo != null) { 
			 Log.d(TAG, "APKTOINSTALL pkg: " + packageInfo.packageName);
			 Log.d(TAG, "APKTOINSTALL ver: " + packageInfo.versionCode);		
			 String strPkg = packageInfo.packageName;
			 String myPkg = sContext.getPackageName();
			 try {
				// Only an APK with the same package name is compared by MD5 against the installed
				// APK. An identical file is deleted rather than installed, and a different package
				// goes straight to the installer.
				if (strPkg.equals(myPkg)) {
					 String oldApkPath =	sContext.getPackageManager().getApplicationInfo(myPkg, 0).sourceDir;
					 Log.d(TAG, "oldApkPath: " + oldApkPath);
					 String oldMD5 = AndroidFileOperation.getFileMD5(new File(oldApkPath));  
					 String newMD5 = AndroidFileOperation.getFileMD5(new File(strAPK));		
					 if (Validator.isValidString(newMD5) && oldMD5.equalsIgnoreCase(newMD5)) {
						 Log.d(TAG, "oldApkPath is equal with newAPK, del newAPK file...");
						 BufDir.DelFile(strAPK);
						 return;
					  }
				 }
				
				Log.d(TAG, "install new apk....");
				Intent intent = new Intent(Intent.ACTION_VIEW);  
				intent.setDataAndType(Uri.fromFile(new File(strAPK)), "application/vnd.android.package-archive");  
				// Hands the file to the system installer through ACTION_VIEW with the
				// package-archive MIME type.
				sContext.startActivity(intent);  
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			 
		 }
	}
	
	public static native void nativePatchAPK(String oldApkPath, String patchPath, String md5);
	
	/**
	 * Checks that the patch path is valid and the file exists, and that the MD5 is non-empty. It
	 * then passes the installed APK's path, the patch and the MD5 to the native patch routine.
	 */
	public static void patchAndInstallAPK(String strPatch, String strMD5) {
		Log.d(TAG, "DiffUpdate, patch file: " + strPatch);
		Log.d(TAG, "DiffUpdate, merge apk md5: " + strMD5);
		if (!Validator.isValidString(strPatch)) {
			Log.e(TAG, "patch file is empty!!!");
			return;
		} else {
			File patchFile = new File(strPatch);
			if (!patchFile.exists()) {
				Log.e(TAG, "patch file not exist!!!");
				return;
			}
		}
		
		if (!Validator.isValidString(strMD5)) {
			Log.e(TAG, "md5 is empty!!!");
			return;
		}
		String myPkg = sContext.getPackageName();
		try {
			String oldApkPath =	sContext.getPackageManager().getApplicationInfo(myPkg, 0).sourceDir;
			Log.d(TAG, "oldApkPath: " + oldApkPath);
			nativePatchAPK(oldApkPath, strPatch, strMD5);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		 
	}
	
	/**
	 * These values, 0, 1 and 2, are what javaPhoneStateChanged forwards to phoneStateChanged.
	 */
	public static int PHONESTATERINGRING = 0;
	public static int PHONESTATEOFFHOOK = 1;
	public static int PHONESTATECUTOFF = 2;
	public static native void phoneStateChanged(int phonestate);
	public static void javaPhoneStateChanged(int phonestate)
	{
	    try {
	        // The change is forwarded only when isForeGround is true (so never within a minute of
	        // init or re-arming) and background music is playing. Exceptions are printed and
	        // swallowed.
	        if (FrameworkHelper.isForeGround() && Cocos2dxHelper.isBackgroundMusicPlaying()) {
	            phoneStateChanged(phonestate);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	public static void openThirdApp(final String packageName, final String scheme, final int appCode) {
		if (sContext != null) {
			if(Validator.isValidString(packageName)) {
				try {
					// getLaunchIntentForPackage returns null for a package with no launcher
					// activity. startActivity then throws, and that exception is caught below.
					Intent intent = sContext.getPackageManager().getLaunchIntentForPackage(packageName);
					sContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
		}
	}
	
	static public void thirdAppInstallOrNot(final String packageName, final String scheme, final int appCode) {
		if (sContext != null) {
			if(Validator.isValidString(packageName)) {
				boolean bInstalled = false;
			    List<PackageInfo> pInfo = sContext.getPackageManager()
			          .getInstalledPackages(0);
			    // Compares package names case-insensitively against every installed package and
			    // stops at the first match.
			    for (int n = 0; n < pInfo.size(); n++) {
			      String pn = pInfo.get(n).packageName;
			      if (packageName.equalsIgnoreCase(pn)) {
			    	bInstalled = true;
			        break;
			      }
			    }
			    
			    try {
					// Whenever the context is set and the name is valid, native code gets a JSON
					// message with the third_app_install_ret command, echoing packageName, scheme
					// and appCode together with the installed flag.
					MapTool mapobj = new MapTool();
					mapobj.setCmd(NativeOut.nativeOutProtocol.third_app_install_ret);
					mapobj.set("packageName", packageName);
					mapobj.set("scheme", scheme);
					mapobj.set("appCode", appCode);
					mapobj.set("installed", bInstalled);
					NativeOut.onCallNativeFunction(mapobj.getJsonstr());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
    /**
     * Requires sContext to be a GameActivity.
     */
    static public void hideSplashView() {
        GameActivity act = (GameActivity) sContext;
        act.hideSplashView();
    }
    
    static public boolean getUncompressExecuted() {
        GameActivity sContext = (GameActivity) FrameworkHelper.sContext;
        // Returns the static flag from GameActivity.
        return GameActivity.getUncompressExecuted();
    }

	public static String getPackageName(){
		return sContext.getPackageName();
	}
}
