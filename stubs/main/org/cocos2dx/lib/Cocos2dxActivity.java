/*
 * Stand-in for the Cocos2d-x engine's Java host activity (the engine and libgame.so are native code
 * that is not in this repository). It keeps the members the project calls: the frame layout the
 * game view sits in, the deferred engine start used while assets are extracted, and a "GL thread"
 * that is the main looper here, since no renderer runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    private static final String TAG = Cocos2dxActivity.class.getSimpleName();

    public static Context sContext = null;

    protected FrameLayout mFrameLayout = null;
    private View mGLSurfaceView = null;
    private boolean mWaitUncompress = false;
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        if (!mWaitUncompress) {
            onLoadNativeLibraries();
            init();
        }
    }

    /** Loads the library named by the activity's meta-data android.app.lib_name. */
    protected void onLoadNativeLibraries() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            String libName = info.metaData == null ? null : info.metaData.getString("android.app.lib_name");
            if (libName != null) {
                System.loadLibrary(libName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "native game library not present: " + e.getMessage());
        }
    }

    /** Defers loading the native game until finishWaittingUncompress. */
    public void startWaittingUncompress() {
        mWaitUncompress = true;
    }

    public void finishWaittingUncompress() {
        mWaitUncompress = false;
        onLoadNativeLibraries();
        init();
    }

    public void initFrameLayout() {
        if (mFrameLayout == null) {
            mFrameLayout = new FrameLayout(this);
            mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(mFrameLayout);
        }
    }

    private void init() {
        initFrameLayout();
        mGLSurfaceView = new View(this);
        mGLSurfaceView.setFocusableInTouchMode(true);
        mFrameLayout.addView(mGLSurfaceView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public View getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }
}
