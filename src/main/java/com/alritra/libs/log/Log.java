/*
 * Wraps android.util.Log behind one switch, bLog, so every output method does nothing until isLog
 * has found the buffer directory for the current product. Init stores a context that only Alert
 * uses, to show a dialog. begin, end and method add the calling method's name, taken from a fresh
 * stack trace, and write under the fixed tag TLog with the caller's tag in the message text.
 */
package com.alritra.libs.log;

import android.app.AlertDialog;
import android.content.Context;

import com.alritra.framework.util.BufDir;
import com.alritra.framework.util.SystemInfo;

public final class Log
{
	private static final String TAG = "TLog";
    /**
     * Starts false, so nothing is logged until isLog runs and finds the directory; calling isLog
     * again re-evaluates it.
     */
    private static boolean bLog = false;

    private static Context sContext = null;

    public static void isLog()
    {
        bLog = BufDir.isBufDirExist(SystemInfo.getInstance().product);
    }

    /**
     * A null context is ignored, so a context stored earlier is kept.
     */
    public static void Init(Context context) {
		if (context != null) {
			sContext = context;
		}
	}

	/**
	 * Writes at info level, the same as i.
	 */
	public static void m(String aTag, String aMes)
    {
        if (bLog)
        {
            android.util.Log.i(aTag, aMes);
        }
    }

	public static void e(String aTag, String aMsg)
    {
        if (bLog)
        {
            android.util.Log.e(aTag, aMsg);
        }
    }

	public static void e(String aTag, String aMsg, Throwable aTr)
    {
        if (bLog)
        {
            android.util.Log.e(aTag, aMsg, aTr);
        }
    }

	public static void w(String aTag, String aMsg)
    {
        if (bLog)
        {
            android.util.Log.w(aTag, aMsg);
        }
    }

	public static void w(String aTag, Throwable aTr)
    {
        if (bLog)
        {
            android.util.Log.w(aTag, aTr);
        }
    }

	public static void w(String aTag, String aMsg, Throwable aTr)
    {
        if (bLog)
        {
            android.util.Log.w(aTag, aMsg, aTr);
        }
    }

	public static void i(String aTag, String aMsg)
    {
        if (bLog)
        {
            android.util.Log.i(aTag, aMsg);
        }
    }

	public static void d(String aTag, String aMsg)
    {
        if (bLog)
        {
            android.util.Log.d(aTag, aMsg);
        }
    }

	public static void d(String aTag, String aMsg, Throwable aTr)
    {
        if (bLog)
        {
            android.util.Log.d(aTag, aMsg);
        }
    }

    public static void begin(String aTag)
    {
        if (bLog)
        {
            String msg = aTag + ": " + getMethodName() + " begin";
            android.util.Log.d(TAG, msg);
        }

    }

    public static void end(String aTag)
    {
        if (bLog)
        {
            String msg = aTag + ": " + getMethodName() + " end";
            android.util.Log.d(TAG, msg);
        }
    }

	public static void method(String aTag)
    {
        if (bLog)
        {
            String msg = aTag + ": " + getMethodName();
            android.util.Log.d(TAG, msg);
        }
    }

	public static void v(String aTag, String aMsg)
    {
        if (bLog)
        {
            android.util.Log.v(aTag, aMsg);
        }
	}

	public static void v(String aTag, String aMsg, Throwable aTr)
    {
        if (bLog)
        {
            android.util.Log.v(aTag, aMsg);
        }
	}

    /**
     * Without a stored context the message falls back to Log.i, which still obeys bLog. With a
     * context, the dialog appears only when logging is on.
     */
    public static void Alert(String aTag, String aMsg)
    {
        if (sContext == null)
        {
            Log.i(aTag, aMsg);
            return;
        }

        if (bLog)
        {
            new AlertDialog.Builder(sContext)
                    .setTitle(aTag)
                    .setMessage(aMsg)
                    .setPositiveButton("OK", null)
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    /**
     * Index 0 is getMethodName and index 1 is the wrapper that called it, so index 2 is the method
     * that called begin, end or method. For example, foo calling Log.begin gives frames
     * [getMethodName, begin, foo] and returns foo. A shorter trace yields an empty name.
     */
    private static String getMethodName()
    {
        Exception e = new Exception();
        StackTraceElement[] list = e.getStackTrace();

        String methodName = "";

        if (list != null && list.length > 2)
        {
            methodName = list[2].getMethodName();
        }

        return methodName;
    }
}
