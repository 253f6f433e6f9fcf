/*
 * Bridges a game's calls to a native performance monitor through static state. Startup goes
 * initContext, then hawkInit, which resolves a Context, gathers device data, reads CC
 * configuration and launches the native side. isHawkEnabled is set only when that whole path
 * returns 0, and it gates the scene, tag and key-value methods. Scenes must run markLevelLoad,
 * then markLevelLoadCompleted, then markLevelFin. At most one tag is open inside a scene, and
 * beginTag and markLevelFin close it automatically.
 */
package com.tencent.hawk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES10;
import android.opengl.GLES20;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Locale;

public class HawkAgent
{
	/**
	 * Cached Context that hawkInit and setUserId read; it is filled by hawkInit(Context, ...) or
	 * by the lookups in hawkInit.
	 */
	private static Context sCtx = null;
	/**
	 * Set once native init is reached, even when it throws, so hawkInit never runs its body twice.
	 */
	private static boolean bCtxInit = false;
	private static boolean isHawkEnabled = false;
	/**
	 * Each markLevelLoad copies this into backward_start_idx and then increments it, so the first
	 * scene gets id 30000 and the second 30001.
	 */
	private static int forward_start_idx = 30000;
	/**
	 * Id of the current scene, sent with every levelControl call for that scene and its tags.
	 */
	private static int backward_start_idx = forward_start_idx;
	private static String currentSceneName = null;
	private static String currentTagName = null;
	/**
	 * Stops a second markLevelLoadCompleted for the same scene.
	 */
	private static boolean levalLoaded = false;
	/**
	 * While false, markLevelLoad refuses a scene with the same name as the current one.
	 */
	private static boolean levelFin = false;
	private static String mAppId = null;
	private static String sUserId = null;
	/**
	 * Makes initContext run only once, even if the hawkInit it calls fails.
	 */
	private static boolean mUe4Init = false;
	
	/**
	 * Only a call made while mAppId is still null takes effect; passing null leaves it unset, so a
	 * later call can still set it.
	 */
	public static void setAppId(String appid)
	{
		if (mAppId == null) {
			mAppId = appid;
			HawkNative.setAppId(appid);
		}
	}
	
	/**
	 * Returns at once for a null ctx or a repeat call. Each GL string falls back from the GLES20
	 * query to the GLES10 query and then to "NA" when a query yields null.
	 */
	public static void initContext(Context ctx, String appid)
	{
		if (ctx == null || mUe4Init) {
			return;
		}
		mUe4Init = true;
		setBuildEnv(8);
		enableDebugMode();
		setAppId(appid);
		String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
		String version = GLES20.glGetString(GLES20.GL_VERSION);
		String vendror = GLES20.glGetString(GLES20.GL_VENDOR);
		if (renderer == null) {
			renderer = GLES10.glGetString(GLES10.GL_RENDERER);
			if (renderer == null) {
				renderer = "NA";
			}
		}
		if (version == null) {
			version = GLES10.glGetString(GLES10.GL_VERSION);
			if (version == null) {
				version = "NA";
			}
		}
		if (vendror == null) {
			vendror = GLES10.glGetString(GLES10.GL_VENDOR);
			if (vendror == null) {
				vendror = "NA";
			}
		}
		HawkLogger.d(renderer);
		HawkLogger.d(version);
		HawkLogger.d(vendror);
		hawkInit(ctx, vendror, renderer, version);
	}
	
	public static void setBuildEnv(int type)
	{
		HawkNative.setBuildEnv(type);
	}
	
	public static void setFBCheckPb(int pbValue)
	{
		HawkNative.setFBCheckPb(pbValue);
	}
	
  /**
   * A null id is ignored. The id is saved to the "APMCfg" preferences only if a Context is already
   * cached; otherwise hawkInit saves sUserId later.
   */
  public static void setUserId(String userid)
  {
    if (userid == null) {
      return;
    }
    sUserId = userid;
    if (sCtx != null)
    {
      SharedPreferences settings = sCtx.getSharedPreferences("APMCfg", Context.MODE_PRIVATE);
      if (settings != null)
      {
        SharedPreferences.Editor editor = settings.edit();
        if (editor != null)
        {
          editor.putString("apm_user_name", userid);
          editor.commit();
        }
      }
    }
    HawkNative.setUserId(userid);
  }
  
  /**
   * Example: with current scene "A" unfinished, markLevelLoad("A") is rejected but
   * markLevelLoad("B") is accepted. An empty name becomes "A_DEF_NULL_". beginHawk runs before
   * levelControl code 1.
   */
  public static void markLevelLoad(String scene_name, int quality)
  {
    if ((mAppId == null) || (scene_name == null) || (!isHawkEnabled)) {
      return;
    }
    if ((scene_name.equals(currentSceneName)) && (!levelFin))
    {
      HawkLogger.e("mark-level-load: scene name is the same, but the latest is not finished : " + scene_name + " : " + currentSceneName);
      return;
    }
    levelFin = false;
    levalLoaded = false;
    if (scene_name.length() == 0) {
      scene_name = "A_DEF_NULL_";
    }
    currentSceneName = scene_name;
    backward_start_idx = forward_start_idx;
    forward_start_idx++;
    HawkNative.beginHawk();
    HawkNative.levelControl(backward_start_idx, 1, quality, scene_name);
  }
  
  /**
   * Sends code 2 once per scene; levalLoaded blocks repeats until the next markLevelLoad or
   * markLevelFin resets it.
   */
  public static void markLevelLoadCompleted()
  {
    if ((mAppId == null) || (!isHawkEnabled)) {
      return;
    }
    if (currentSceneName == null)
    {
      HawkLogger.e("mark-level-load-completed:  no current scene set");
      return;
    }
    if (levalLoaded)
    {
      HawkLogger.e("mark-level-load-completed:  the current level is loaded, " + currentSceneName);
      return;
    }
    levalLoaded = true;
    HawkNative.levelControl(backward_start_idx, 2, 0, currentSceneName);
  }
  
  public static void markLevelFin()
  {
    if ((mAppId == null) || (!isHawkEnabled)) {
      return;
    }
    if (currentSceneName == null)
    {
      HawkLogger.e("mark-level-fin:  no current scene set");
      return;
    }
    // Setting levelFin lets the same scene name be loaded again.
    levelFin = true;
    levalLoaded = false;
    ExtMsg.cleanIdxMap();
    // Any open tag is ended first, so its code 13 goes out before the scene's code 3.
    if (currentTagName != null)
    {
      HawkLogger.e("call end scene, auto end tag");
      endTag();
    }
    HawkNative.levelControl(backward_start_idx, 3, 0, currentSceneName);
    HawkNative.endHawk();
    // With the scene cleared, tags, key-value puts and postNTL are refused until the next
    // markLevelLoad.
    currentSceneName = null;
  }
  
  /**
   * The log line comes before any check. Reopening the tag that is already open is rejected, and a
   * different open tag is ended before the new one starts.
   */
  public static void beginTag(String tagName)
  {
    HawkLogger.e("enter begin tag");
    if ((mAppId == null) || (!isHawkEnabled)) {
      return;
    }
    if (currentSceneName == null)
    {
      HawkLogger.e("addTag:  no current scene set");
      return;
    }
    if ((currentTagName != null) && (currentTagName.equals(tagName)))
    {
      HawkLogger.e("addTag: last tag name is equals with request tag name, but last tag is not end,error " + tagName);
      return;
    }
    if (currentTagName != null) {
      endTag();
    }
    currentTagName = tagName;
    HawkNative.levelControl(backward_start_idx, 11, 0, currentTagName);
  }
  
  /**
   * Has no enabled or scene checks of its own; markLevelFin and beginTag call it only when a tag
   * is open.
   */
  public static void endTag()
  {
    HawkNative.levelControl(backward_start_idx, 13, 0, currentTagName);
    currentTagName = null;
  }
  
  /**
   * Finds the process Application by reflection on ActivityThread.currentActivityThread and its
   * mInitialApplication field, then caches it. Returns null if any step throws.
   */
  public static Context getAppContext()
  {
    if (sCtx == null) {
      try
      {
        Object currentActivityThread = RefInvoke.invokeStaticMethod("android.app.ActivityThread", "currentActivityThread", new Class[0], new Object[0]);
        Object application = RefInvoke.getFieldObject("android.app.ActivityThread", currentActivityThread, "mInitialApplication");
        sCtx = ((Context)application);
      }
      catch (Exception e)
      {
        HawkLogger.e("get app context fail");
        sCtx = null;
      }
    }
    return sCtx;
  }
  
  /**
   * Reads a static currentActivity field by reflection. Returns null when that field is missing,
   * null or not an Activity.
   */
  public static Activity getUnityCurrentActivity()
  {
    try
    {
      Object obj = RefInvoke.getStaticFieldObject("com.unity3d.player.UnityPlayer", "currentActivity");
      if ((obj != null) && ((obj instanceof Activity))) {
        return (Activity)obj;
      }
    }
    catch (Exception e)
    {
      HawkLogger.e("Failed to get the current activity from UnityPlayer ");
      return null;
    }
    return null;
  }
  
  public static void disableOpts(int opts)
  {
    // Values above 511 are dropped. hawkInit returns early on a mask of exactly 511 and on -1, so
    // from there only other values reach here.
    if (opts <= 511) {
      HawkNative.disableOpts(opts);
    }
  }
  
  public static int hawkInit(Context context, String gpuvendor, String gpurenderer, String gpuversion)
  {
    // Overwrites any cached Context, even with null, in which case the lookups in the other
    // overload run.
    sCtx = context;
    return hawkInit(gpuvendor, gpurenderer, gpuversion);
  }
  
  /**
   * Returns -1 on most failures and when already initialized. It returns 1 when the init marker
   * file cannot be opened and 0 on success. The steps run in order, and each early return leaves
   * isHawkEnabled false.
   */
  public static int hawkInit(String gpuvendor, String gpurenderer, String gpuversion)
  {
    long imei = 0L;
    String androidId = "NA";
    if (mAppId == null)
    {
      HawkLogger.e("AppId is null");
      return -1;
    }
    if (bCtxInit) {
      return -1;
    }
    if (sCtx == null)
    {
      sCtx = getAppContext();
      if (sCtx == null)
      {
        HawkLogger.e("get context error, try alternative ways");
        sCtx = getUnityCurrentActivity();
      }
    }
    if (sCtx == null)
    {
      HawkLogger.e("init context error");
      return -1;
    }
    // Test mode turns on when a marker file is in the app's files directory, or else at the fixed
    // path checked by checkTMode.
    File file = sCtx.getFileStreamPath("__apmtmode");
    if ((file != null) && (file.exists())) {
      turnOnTMode();
    } else {
      checkTMode();
    }
    HawkNative.setSDKVersion(530);
    HawkLogger.i("jar version: 530");
    
    FileUtil.cleanSpace(sCtx);
    
    FileOutputStream fos = null;
    try
    {
      // Opening "hawk_data_init" for writing creates or empties that file; if it cannot be opened,
      // init stops here with 1.
      fos = sCtx.openFileOutput("hawk_data_init", Context.MODE_PRIVATE);
    }
    catch (FileNotFoundException fnfe)
    {
      if (fos != null) {
        try
        {
          fos.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      return 1;
    }
    finally
    {
      if (fos != null) {
        try
        {
          fos.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    // A user id set before init is saved now; without one, the id from the last run is restored,
    // with "APM_HN" as the default.
    if (sUserId != null)
    {
      SharedPreferences settings = sCtx.getSharedPreferences("APMCfg", Context.MODE_PRIVATE);
      if (settings != null)
      {
        SharedPreferences.Editor editor = settings.edit();
        if (editor != null)
        {
          editor.putString("apm_user_name", sUserId);
          editor.commit();
        }
      }
    }
    if (sUserId == null)
    {
      SharedPreferences settings = sCtx.getSharedPreferences("APMCfg", Context.MODE_PRIVATE);
      if (settings != null)
      {
        String userid = settings.getString("apm_user_name", "APM_HN");
        HawkLogger.i("retrive last login name : " + userid);
        if (userid != null) {
          HawkNative.setUserId(userid);
        }
      }
    }
    MetaInfo.initMetaCtx(sCtx);
    if (!MetaInfo.isInitSuccessed())
    {
      HawkLogger.e("init failed");
      return -1;
    }
    if (MetaInfo.isAvm())
    {
      HawkLogger.e("iToolAvm");
      return -1;
    }
    // Bit 1 is set for either of two manufacturer names and bit 2 for an ARM64 ABI, so a matching
    // ARM64 device gives 3. The value goes to launchHawk.
    int initFlag = 0;
    if ((MetaInfo.getManu().toUpperCase().equals("HUAWEI")) || (MetaInfo.getManu().toUpperCase().equals("HONOR"))) {
      initFlag++;
    }
    if (MetaInfo.getAbi().toUpperCase().contains("ARM64")) {
      initFlag += 2;
    }
    HawkLogger.d(MetaInfo.toMsg());
    
    CC.initCC(MetaInfo.getManu(), MetaInfo.getModel(), MetaInfo.getAbi(), MetaInfo.getMacAddr(), MetaInfo.getIpAddr(), MetaInfo.getBuildInt(), 530, MetaInfo.getOsLevel());
    boolean bHawkEnabled = CC.isHawkEnabled(sCtx, mAppId);
    // The fetch is started before the enabled result is checked, so it runs even when init then
    // returns -1.
    Fetcher fetcher = new Fetcher(sCtx, mAppId);
    fetcher.asynFetch();
    if (!bHawkEnabled)
    {
      HawkLogger.e("hawk disabled");
      return -1;
    }
    if (CC.getBlockMask() == 511)
    {
      HawkLogger.e("mask is 511");
      return -1;
    }
    // -1 means no mask; any other value except 511 goes to disableOpts.
    if (CC.getBlockMask() != -1) {
      disableOpts(CC.getBlockMask());
    }
    HawkNative.setFBCheckPb(CC.getFBCheckGray());
    // Writes a fixed value under a fixed key in a second preferences file, but only when the key
    // is absent or still holds its default.
    SharedPreferences buglysettings = sCtx.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE);
    if (buglysettings != null)
    {
      String buglyIden = buglysettings.getString("b563002ef4", "buglydefault");
      if ((buglyIden == null) || (buglyIden.equals("buglydefault")))
      {
        SharedPreferences.Editor editor = buglysettings.edit();
        editor.putString("b563002ef4", "1.6.0");
        editor.commit();
      }
    }
    // Null or empty GPU strings become "NA" so the native calls always get text.
    if ((gpuvendor == null) || (gpuvendor.length() == 0)) {
      gpuvendor = "NA";
    }
    if ((gpurenderer == null) || (gpurenderer.length() == 0)) {
      gpurenderer = "NA";
    }
    if ((gpuversion == null) || (gpuversion.length() == 0)) {
      gpuversion = "NA";
    }
    HawkLogger.d("java getIMEIUnderPermission");
    imei = DevPacket.getIMEIUnderPermission(sCtx, CC.getPermissionFlag());
    
    HawkLogger.d("java getAndroidId");
    androidId = DevPacket.getAndroidId(sCtx);
    
    HawkLogger.d("java getUUID");
    Pair<Long, Long> uuidPair = DevPacket.getUUID(sCtx);
    
    HawkLogger.d("java native");
    HawkNative.setIMEI(imei);
    HawkLogger.d("setIMEI : " + imei);
    HawkNative.setAndroidId(androidId);
    HawkLogger.d("setAndroidId : " + androidId);
    HawkNative.setUUID(uuidPair.getLeft().longValue(), uuidPair.getRight().longValue());
    HawkLogger.d("setUUID : " + uuidPair.getLeft() + " " + uuidPair.getRight());
    // Flash size is reported as 0 unless CC enables it.
    int flashSz = 0;
    if (CC.isFlashSzEnabled()) {
      flashSz = DevPacket.GetFlashSz();
    }
    HawkNative.setFlashSz(flashSz);
    if (CC.isHardwareEnabled()) {
      HawkNative.setHardwareInfo(DevPacket.getHardwareInfo());
    } else {
      HawkNative.setHardwareInfo("NA");
    }
    try
    {
      HawkNative.initCommitter(MetaInfo.getRandSeed(), MetaInfo.getMacAddr(), MetaInfo.getImei(), MetaInfo.getPkgName(), MetaInfo.getBuildStr(), MetaInfo.getManu(), MetaInfo.getModel(), MetaInfo.getAbi(), gpuvendor, gpurenderer, gpuversion, MetaInfo.getBuildInt(), MetaInfo.getCpuCore(), MetaInfo.getRam(), MetaInfo.getCpuFreq(), MetaInfo.getOsLevel(), MetaInfo.getNetworkType());
      HawkLogger.i("begin init hawk");
      HawkNative.launchHawk(MetaInfo.getPkgName(), MetaInfo.getRandSeed(), initFlag, MetaInfo.getOsLevel());
      HawkLogger.i("end init hawk");
    }
    catch (Exception e)
    {
      // bCtxInit is set even on failure, so there is no retry, while isHawkEnabled stays false.
      bCtxInit = true;
      HawkLogger.e("HawkNative.initCommitter exception");
      e.printStackTrace();
      return -1;
    }
    // ExtMsg is ready before isHawkEnabled lets the put methods through.
    ExtMsg.initExtMsg();
    bCtxInit = true;
    isHawkEnabled = true;
    return 0;
  }
  
  /**
   * The int and long overloads go to different native calls. Both drop data silently when disabled
   * and only log when no scene is active.
   */
  public static void postNTL(int latency, int serverip)
  {
    if ((!isHawkEnabled) || (!CC.extEnabled)) {
      return;
    }
    if (currentSceneName == null) {
      HawkLogger.e("current scene name is null");
    } else {
      HawkNative.postNTL(latency, serverip);
    }
  }
  
  public static void postNTL(int latency, long serverip)
  {
    if ((!isHawkEnabled) || (!CC.extEnabled)) {
      return;
    }
    if (currentSceneName == null) {
      HawkLogger.e("current scene name is null");
    } else {
      HawkNative.postNTL2(latency, serverip);
    }
  }
  
  public static void enableDebugMode()
  {
    HawkLogger.enableDebug();
    HawkNative.enableLogPrint();
  }
  
  /**
   * Turns on debug logging and test mode on both the Java and native sides.
   */
  private static void turnOnTMode()
  {
    HawkLogger.w("TMODE");
    HawkLogger.enableDebug();
    HawkNative.enableLogPrint();
    HawkLogger.enableTMode();
    HawkNative.enableTMode();
  }
  
  private static void checkTMode()
  {
    File file = new File("/data/local/tmp/__apmtmode");
    if ((file != null) && (file.exists())) {
      turnOnTMode();
    }
  }
  
  /**
   * Logs when no scene is active, so every put method refused for that reason leaves a trace.
   */
  private static boolean checkCurrentScene()
  {
    boolean currentSceneOK = false;
    if (currentSceneName == null)
    {
      HawkLogger.e("current scene name is null");
      currentSceneOK = false;
    }
    else
    {
      currentSceneOK = true;
    }
    return currentSceneOK;
  }
  
  /**
   * Every put method follows the same gate: enabled, then CC.extEnabled, then an active scene, and
   * only then does it forward to ExtMsg.
   */
  public static void putKVI(String key, int value)
  {
    if (!isHawkEnabled) {
      return;
    }
    if (!CC.extEnabled)
    {
      HawkLogger.d("Ext Diasbled");
      return;
    }
    if (checkCurrentScene()) {
      ExtMsg.putKVI(key, value);
    }
  }
  
  public static void putKVS(String key, String value)
  {
    if (!isHawkEnabled) {
      return;
    }
    if (!CC.extEnabled)
    {
      HawkLogger.d("Ext Diasbled");
      return;
    }
    if (checkCurrentScene()) {
      ExtMsg.putKVS(key, value);
    }
  }
  
  /**
   * Same gate as putKVI, for a double.
   */
  public static void putKVD(String key, double value)
  {
    if (!isHawkEnabled) {
      return;
    }
    if (!CC.extEnabled)
    {
      HawkLogger.d("Ext Diasbled");
      return;
    }
    if (checkCurrentScene()) {
      ExtMsg.putKVD(key, value);
    }
  }
  
  public static void putKVArrI(String key, int[] values)
  {
    if (!isHawkEnabled) {
      return;
    }
    if (!CC.extEnabled)
    {
      HawkLogger.d("Ext Diasbled");
      return;
    }
    if (checkCurrentScene()) {
      ExtMsg.putKVArrI(key, values);
    }
  }
  
  /**
   * Same gate as putKVI; the strings travel wrapped in a JArrS.
   */
  public static void putKVArrS(String key, JArrS jarray)
  {
    if (!isHawkEnabled) {
      return;
    }
    if (!CC.extEnabled)
    {
      HawkLogger.d("Ext Diasbled");
      return;
    }
    if (checkCurrentScene()) {
      ExtMsg.putKVArrS(key, jarray);
    }
  }
  
  /**
   * Same gate as putKVI, for a double array.
   */
  public static void putKVArrD(String key, double[] jarray)
  {
    if (!isHawkEnabled) {
      return;
    }
    if (!CC.extEnabled)
    {
      HawkLogger.d("Ext Diasbled");
      return;
    }
    if (checkCurrentScene()) {
      ExtMsg.putKVArrD(key, jarray);
    }
  }
  
  /**
   * Returns 0 when CC disables the check. Otherwise it passes RAM and the renderer tokens to
   * native and returns its level.
   */
  public static int checkDCLS()
  {
    if (!CC.isDeviceCLsEnabled())
    {
      HawkLogger.e("device class check disabled return 0");
      return 0;
    }
    int mRam = DevPacket.getMemory();
    String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
    if (renderer == null)
    {
      renderer = GLES10.glGetString(GLES10.GL_RENDERER);
      if (renderer == null) {
        renderer = "NA";
      }
    }
    HawkLogger.d("check dcls renderer : " + renderer);
    // Lower-casing with Locale.ENGLISH keeps the result the same on every device locale. The split
    // is on whitespace, '-', '.', '+' and ':', so "abc-12.3" gives ["abc","12","3"], while "---"
    // gives no tokens and the method returns 0.
    String[] tokens = renderer.toLowerCase(Locale.ENGLISH).split("\\s|-|\\.|\\+|\\t|:");
    if ((tokens == null) || (tokens.length == 0))
    {
      HawkLogger.e("invalid renderer");
      return 0;
    }
    int retValue = HawkNative.checkDCLS(mRam, tokens.length, tokens);
    HawkLogger.d("result level : " + retValue);
    
    return retValue;
  }
  
  /**
   * Overwrites "apm_cc" in private storage with a fixed string; failures are only logged.
   */
  public static void genTmpCCFile(Context ctx)
  {
    BufferedWriter bw = null;
    try
    {
      FileOutputStream fos = ctx.openFileOutput("apm_cc", Context.MODE_PRIVATE);
      bw = new BufferedWriter(new OutputStreamWriter(fos));
      String ccStr = "1048575;0;112;0;0;0;0;0;0;0;0;0;100;1;3420460397";
      bw.write(ccStr);
      bw.flush();
    }
    catch (FileNotFoundException fnfe)
    {
      fnfe.printStackTrace();
      HawkLogger.e(fnfe.getMessage());
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
    finally
    {
      if (bw != null) {
        try
        {
          bw.close();
        }
        catch (IOException ioe)
        {
          ioe.printStackTrace();
        }
      }
    }
  }
}
