/*
 * Static bridge that passes performance-tracking calls from a game engine to HawkAgent. It finds
 * the host Activity by reflection, with sGameType choosing the lookup: 1 asks Cocos2dxActivity for
 * its context, 2 reads UnityPlayer's currentActivity field, and 3 calls a static method named
 * through setContextInfo. The first Activity found is cached. The init, level-marking, id and tag
 * calls wrap their HawkAgent call in a Runnable that runs on that Activity's UI thread, or on a
 * new thread when no Activity is found. The key-value, latency, debug and check calls go to
 * HawkAgent directly on the caller's thread. The game type has to be set before the first lookup
 * that succeeds.
 */
package com.tencent.hawk.bridge;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TApmAgent {
    /**
     * Both engine classes are named only as strings and loaded at run time, and a class that is
     * not present makes its lookup return null.
     */
    private final static String CLASS_COCOS_ACTIVITY = "org.cocos2dx.lib.Cocos2dxActivity";
    private final static String CLASS_UNITY_PLAYER = "com.unity3d.player.UnityPlayer";

    private static Handler                sHandler          = null;
    /**
     * Chooses the lookup branch in getActivity: 1 for Cocos, 2 for Unity, 3 for the setContextInfo
     * names, and any other value finds nothing. The default of 1 means Cocos is tried unless the
     * type is changed.
     */
    private static int                    sGameType         = 1;
    private static WeakReference<Activity> sContext = null;
    /**
     * Class and static no-argument method used by getSRDActivity. Both must be non-null, and
     * setContextInfo sets them together.
     */
    private static String                 sFullClassName    = null;
    private static String                 sMethodName       = null;

    /**
     * Filled by getActivity and never reset within this class.
     */
    private static Activity               sActivity         = null;

    /**
     * A missing class or field makes the helper return null, and a value that is not an Activity
     * is also turned into null, so callers only ever see null on failure.
     */
    public static Activity getUnityActivity() {
        HawkLogger.d("try get unity activity");
        try {
            Object container = Reflection.getStaticField(CLASS_UNITY_PLAYER, "currentActivity", null);
            return container instanceof Activity ? (Activity) container : null;
        } catch (Exception e) {
            HawkLogger.e("Failed to get the current activity from UnityPlayer");
            e.printStackTrace();
            return null;
        }
    }

    public static Activity getCocosActivity() {
        HawkLogger.d("try get cocos activity");
        try {
            // An empty Class array matches only the zero-parameter getContext, and a null argument
            // array is accepted by Method.invoke for such a method.
            Object container = Reflection.invokeStaticMethod(
                    CLASS_COCOS_ACTIVITY,
                    "getContext",
                    null,
                    new Class[0]);
            return container instanceof Activity ? (Activity) container : null;
        } catch (Exception e) {
            HawkLogger.e("Failed to get the current activity from Cocos2Dx");
            e.printStackTrace();
            return null;
        }
    }

    public static Activity getSRDActivity() {
        HawkLogger.e("try get independent RD activity");

        Activity ret = null;
        // Without both names no reflection is tried and null is returned. getActivity does not
        // cache that null, so a later setContextInfo can still take effect.
        if (sFullClassName != null && sMethodName != null) {
            try {
                Object container = Reflection.invokeStaticMethod(
                        sFullClassName,
                        sMethodName,
                        null,
                        new Class[0]);
                ret = (container instanceof Activity) ? (Activity) container : null;
                if (ret != null) {
                    HawkLogger.e("get independent RD activity successed");
                }
            } catch (Exception e) {
                HawkLogger.e("Failed to get the current activity from independent RD engine");
                e.printStackTrace();
                ret = null;
            }
        } else {
            HawkLogger.e("FullClassName or Method name is null");
        }
        return ret;
    }

    /**
     * The first non-null Activity is cached in sActivity and returned from then on, so a later
     * setGameType or setContextInfo call has no effect once one was found. A null result is not
     * cached, so lookup is retried on the next call.
     */
    private static Activity getActivity() {
        if (sActivity != null) {
            return sActivity;
        }
        else {
            switch (sGameType) {
                case 1:
                    sActivity = getCocosActivity();
                    break;
                case 2:
                    sActivity = getUnityActivity();
                    break;
                case 3:
                    sActivity = getSRDActivity();
                    break;
                // An unknown type leaves sActivity null, so every later call comes back to this
                // switch and logs again.
                default:
                    HawkLogger.e("unknown game engine...");
                    break;
            }
            return sActivity;
        }
    }

    private static Context getApplicationContext() {
        Activity activity = getActivity();
        // The application context is passed on rather than the Activity. It is null when no
        // Activity can be found, which makes both initHawk overloads stop.
        return activity != null ? activity.getApplicationContext() : null;
    }

    /**
     * With an Activity the task goes through runOnUiThread to the main thread. Without one it runs
     * on a fresh background thread, so several calls may then reach HawkAgent off the main thread
     * and in no fixed order.
     */
    private static void runTaskInUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            new Thread(runnable).start();
        }
    }

    public static void setGameType(int gameType) {
        sGameType = gameType;
    }

    /**
     * Also sets the type to 3. A later setGameType call with another value moves the lookup away
     * from these names again.
     */
    public static void setContextInfo(String fullClassName, String methodName) {
        sGameType       = 3;
        sFullClassName  = fullClassName;
        sMethodName     = methodName;
    }

    /**
     * Unlike the no-argument overload, this one reads no GL state itself and uses the strings the
     * caller supplies.
     */
    public static void initHawk(final String vendor, final String renderer, final String version) {
        // Resolving the context here runs the Activity lookup, so the game type and any
        // setContextInfo names must already be set.
        final Context context = getApplicationContext();
        if (context == null) {
            HawkLogger.e("Context is null. tapm initialize terminated.");
        } else {
            sHandler = new Handler(Looper.getMainLooper());
            // setBuildEnv and hawkInit run inside one task, so setBuildEnv always comes first on
            // the same thread.
            runTaskInUiThread(new Runnable() {
                @Override
                public void run() {
                    HawkAgent.setBuildEnv(1);
                    HawkAgent.hawkInit(context, vendor, renderer, version);
                }
            });
        }
    }

    public static void initHawk() {
        final Context context = getApplicationContext();
        if (context == null) {
            HawkLogger.e("Context is null. tapm initialize terminated.");
        } else {
            // glGetString reads from the GL context that is current on the calling thread, so this
            // overload needs to be called from a thread that has one.
            final String vendror = android.opengl.GLES20.glGetString(android.opengl.GLES20.GL_VENDOR);
            final String renderer = android.opengl.GLES20.glGetString(android.opengl.GLES20.GL_RENDERER);
            final String version = android.opengl.GLES20.glGetString(android.opengl.GLES20.GL_VERSION);

            HawkLogger.d(renderer);
            HawkLogger.d(version);
            HawkLogger.d(vendror);

            sHandler = new Handler(Looper.getMainLooper());
            runTaskInUiThread(new Runnable() {
                @Override
                public void run() {
                    HawkAgent.setBuildEnv(1);
                    HawkAgent.hawkInit(context, vendror, renderer, version);
                }
            });
        }
    }

    public static void markLevelLoad(final String levelName, final int val) {
        // TextUtils.isEmpty is true for both null and "", so either case drops the call and queues
        // no task.
        if (!TextUtils.isEmpty(levelName))
            runTaskInUiThread(new Runnable() {
                @Override
                public void run() {
                    HawkAgent.markLevelLoad(levelName, val);
                }
            });
    }

    public static void markLevelLoadCompleted() {
        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.markLevelLoadCompleted();
            }
        });
    }

    public static void markLevelFin() {
        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.markLevelFin();
            }
        });
    }

    public static void setUserId(final String userid) {
        // Null or empty ids are dropped silently, the same way as in markLevelLoad.
        if (!TextUtils.isEmpty(userid))
            runTaskInUiThread(new Runnable() {
                @Override
                public void run() {
                    HawkAgent.setUserId(userid);
                }
            });
    }

    public static void setAppId(final String appid) {
        if (!TextUtils.isEmpty(appid))
            runTaskInUiThread(new Runnable() {
                @Override
                public void run() {
                    HawkAgent.setAppId(appid);
                }
            });
    }

    /**
     * Runs on the caller's thread, so it can reach HawkAgent before tasks that are still queued by
     * runTaskInUiThread.
     */
    public static void postNTL(int latency, int serverip) {
        HawkAgent.postNTL(latency, serverip);
    };

	public static void enableDebugMode() {
		HawkAgent.enableDebugMode();
	}

    /**
     * The putKV calls pass keys straight through, with no empty check and no change of thread.
     */
    public static void putKVI(String key, int value) {
        HawkAgent.putKVI(key, value);
    }
   
    public static void putKVS(String key, String value) {
        HawkAgent.putKVS(key, value);
    }
    
    public static void putKVD(String key, double value) {
        HawkAgent.putKVD(key, value);
    }
    
	public static void putKVArrI(String key, int[] values, int length) {
    }

    public static void putKVArrS(String key, JArrS jarray) {
    }

    public static void putKVArrD(String key, double[] jarray) {
    }

	/**
	 * Returns HawkAgent's result synchronously on the calling thread.
	 */
	public static int checkDCLS() {
		return HawkAgent.checkDCLS();
	}

    /**
     * beginTag and endTag use the same queue, so with an Activity they reach the main thread in
     * call order; with the thread fallback they may not.
     */
    public static void beginTag(final String tagName) {
        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.beginTag(tagName);
            }
        });
    }

    public static void endTag() {
        runTaskInUiThread(new Runnable() {
            @Override
            public void run() {
                HawkAgent.endTag();
            }
        });
    }

        
    /**
     * Reflection helpers catch lookup failures, print them and return null. Callers therefore get
     * null both for a missing member and for a member whose value is null.
     */
    private static class Reflection {
        private static Object getStaticField(String className, String name, Object target) {
            Object val = null;
            try {
                Class clazz = Class.forName(className);
                Field field = clazz.getDeclaredField(name);
                // setAccessible lets private fields be read. For a static field Field.get ignores
                // its target argument, so passing null works.
                field.setAccessible(true);
                val =  field.get(target);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return val;
        }

        private static Object invokeStaticMethod(String className, String methodName, Object[] params, Class<?>[] paramTypes) {
            Object val = null;

            try {
                Class clazz = Class.forName(className);
                // getDeclaredMethod finds only methods declared on that exact class, not inherited
                // ones, so the named method must be declared there.
                Method method = clazz.getDeclaredMethod(methodName, paramTypes);
                if (method == null) {
                    HawkLogger.e("localMethod found error");
                } else {
                    method.setAccessible(true);
                    // A null receiver works only for a static method. For an instance method the
                    // resulting NullPointerException lands in the last catch, and null is
                    // returned.
                    val = method.invoke(null, params);
                }
            } catch (ClassNotFoundException e) {
                HawkLogger.e(e.getMessage());
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                HawkLogger.e(e.getMessage());
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                HawkLogger.e(e.getMessage());
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                HawkLogger.e(e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                HawkLogger.e(e.getMessage());
                e.printStackTrace();
            }

            return val;
        }
    }
  
}
