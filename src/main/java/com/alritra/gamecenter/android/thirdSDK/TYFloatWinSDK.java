package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;

/**
 * The SDK's float window over the game. ThirdSDKManager creates it for the type "tyFloatWin" of
 * alritra_all_sdk; VIEW_FLOAT_WIN_SHOW shows the window on the current screen and
 * VIEW_FLOAT_WIN_HIDE (also sent by the home key) hides it. The topics are subscribed once for the
 * process, however often the manager creates the plug-in.
 */
public class TYFloatWinSDK extends SDK {

    private static TextView floatView = null;

    static {
        EventBus.subscribe("VIEW_FLOAT_WIN_SHOW", new EventHandler<Object>() {
            @Override
            public void call(Object data) {
                show(true);
            }
        });
        EventBus.subscribe("VIEW_FLOAT_WIN_HIDE", new EventHandler<Object>() {
            @Override
            public void call(Object data) {
                show(false);
            }
        });
    }

    private static void show(final boolean visible) {
        final Activity act = SDKWrapper.getInstance().getAct();
        if (act == null) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (floatView == null || floatView.getContext() != act) {
                    if (!visible) {
                        return;
                    }
                    floatView = new TextView(act);
                    floatView.setText("悬浮窗");
                    floatView.setTextColor(Color.WHITE);
                    floatView.setBackgroundColor(Color.rgb(8, 108, 158));
                    act.addContentView(floatView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.TOP | Gravity.LEFT));
                }
                floatView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
