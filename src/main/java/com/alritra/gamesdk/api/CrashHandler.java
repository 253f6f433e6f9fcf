/*
 * Installs itself as the process-wide default uncaught-exception handler, keeping the previous
 * one, and on a crash writes a log file of device and account key=value lines followed by stack
 * traces. If the file is written, or there is no previous handler, it finishes tracked activities
 * and ends the process. Otherwise the crash goes to the previous handler. init must run before
 * crashes are captured.
 */
package com.alritra.gamesdk.api;

import android.text.TextUtils;

import com.alritra.gamesdk.activity.ActivityStack;
import com.alritra.gamesdk.log.LogManager;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;

/**
 * crash handler, save crash info to file
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "crash";

    /**
     * This is the default handler from before init, or null if none was set; when it is null,
     * every crash ends in exit.
     */
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    public static CrashHandler get() {
        return CREATOR.HANDLER;
    }

    public void init() {
        SDKLog.i("crash handler init");
        // The current default is read before it is replaced, so it can still be delegated to
        // later.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // A written crash file counts as handled and leads to exit. The previous handler runs only
        // when writing failed.
        if (!handleException(e) && defaultUncaughtExceptionHandler != null) {
            SDKLog.i("crash handled by default handler " + defaultUncaughtExceptionHandler.getClass().getName());
            defaultUncaughtExceptionHandler.uncaughtException(t, e);
        } else {
            exit();
        }
    }

    /**
     * Returns true only when a crash file path came back; a null throwable is not logged and
     * yields false.
     */
    private boolean handleException(final Throwable e) {
        boolean isHandled = false;
        if (e != null) {
            SDKLog.e(TAG, " uncaughtException");
            SDKLog.e(e.getMessage(), e);
            String path = writeFileLog(e);
            SDKLog.e("crash log : " + path);
            if (!TextUtils.isEmpty(path)) {
                isHandled = true;
            }
        }
        return isHandled;
    }

    /**
     * Returns null when the log directory is missing and cannot be created, or when writing the
     * crash file fails. Otherwise it returns the crash file path.
     */
    private String writeFileLog(final Throwable throwable) {
        String path = LogManager.getInstance().getLogDir();
        File dir = new File(path);
        // A missing log directory that mkdirs cannot create makes the crash count as unhandled.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Each crash gets its own file named by the current epoch millis, e.g.
        // <logDir>/crash/<millis>.log.
        File crashLogFile = new File(path + File.separator + "crash", System.currentTimeMillis() + ".log");

        // The mkdirs result is only logged; if the directory still does not exist, the FileWriter
        // below throws and the catch returns null.
        if (!crashLogFile.getParentFile().exists() && crashLogFile.getParentFile().mkdirs()) {
            SDKLog.i("create crash log files dir");
        }

        try {
            final FileWriter crashWriter = new FileWriter(crashLogFile);
            final PrintWriter crashPrintWriter = new PrintWriter(crashWriter);
            gatherInfos(crashPrintWriter);
            throwable.printStackTrace(crashPrintWriter);
            crashPrintWriter.println();
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(crashPrintWriter);
                crashPrintWriter.println();
                cause = cause.getCause();
            }
            crashPrintWriter.flush();
            crashWriter.flush();
            crashPrintWriter.close();
            crashWriter.close();
        } catch (Exception e) {
            SDKLog.e("write crash log failed !", e);
            return null;
        }

        return crashLogFile.getAbsolutePath();
    }

    /**
     * A key missing from the static BI map prints as null because of string concatenation.
     */
    private void gatherInfos(PrintWriter writer) {
        HashMap<String, String> staticBiInfo = LogManager.getInstance().getStaticBiInfo();

        writer.println("cloud_id=" + staticBiInfo.get("cloud_id"));
        writer.println("event_time=" + String.valueOf(System.currentTimeMillis()));
        writer.println("user_id=" + SDKWrapper.getInstance().getUid());
        writer.println("game_id=" + staticBiInfo.get("game_id"));
        writer.println("client_id_init=" + SDKWrapper.getInstance().getClientId());
        writer.println("client_id_pkg=" + SDKWrapper.getInstance().getStringData("alritra_clientId"));
        writer.println("device_id=" + staticBiInfo.get("device_id"));
        writer.println("network_type=" + String.valueOf(AlriTraUtil.getNetworkType4BiLog()));
        writer.println("phone_maker=" + staticBiInfo.get("phone_maker"));
        writer.println("phone_model=" + staticBiInfo.get("phone_model"));
        writer.println("phone_carrier=" + staticBiInfo.get("phone_carrier"));
    }

    private void exit() {
        SDKLog.i("crash exit");
        ActivityStack.getInstance().finishAll();
        System.exit(0);
    }

    /**
     * The holder creates HANDLER when get first touches CREATOR, so all callers share one
     * instance.
     */
    private final static class CREATOR {
        private final static CrashHandler HANDLER = new CrashHandler();
    }
}
