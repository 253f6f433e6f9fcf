package com.alritra.gamesdk.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.libs.game.tools.AlritraToast;

/**
 * Toasts over the SDK's current context. They are posted to the main thread, so network and
 * timer threads may call them too.
 */
public class SDKToast {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void Toast(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AlritraToast.Toast(SDKWrapper.getInstance().getContext(), msg);
            }
        });
    }

    public static void Toast(final String msg, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SDKWrapper.getInstance().getContext(), msg, duration).show();
            }
        });
    }
}
