/*
 * Host side of the stand-in for the native game: starts the application and its launcher screen
 * under Robolectric, as the device would, against the vendor-server stand-in, and sends engine
 * commands the way libgame.so does, through FrameworkHelper.callJavaFunction.
 */
package com.alritra.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;

import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.login.LocalDataManager;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.main.EnterActivity;
import com.alritra.main.FrameworkHelper;
import com.alritra.main.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class Host {
    private static ActivityController<GameActivity> game = null;
    /** The login server stand-in the app talks to. */
    public static LoginServer login = null;
    /** The pay server stand-in the app talks to. */
    public static final PayServer pay = new PayServer(VendorServer.get());
    /** The customer-service server stand-in. */
    public static ServiceServer service = null;
    /** The profile, friend, log and push servers' stand-in. */
    public static SocialServer social = null;

    /**
     * Starts the launcher GameActivity as the device does, or through EnterActivity when a deep link
     * is given, with the vendor servers answering.
     */
    public static ActivityController<GameActivity> start(String deepLink) {
        if (login == null) {
            login = new LoginServer(VendorServer.get());
        }
        if (service == null) {
            service = new ServiceServer(VendorServer.get());
        }
        social = social == null ? new SocialServer(VendorServer.get()) : social;
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (deepLink != null) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            next = shadowOf(Robolectric.buildActivity(EnterActivity.class, link).setup().get()).getNextStartedActivity();
        }
        game = Robolectric.buildActivity(GameActivity.class, next).setup();
        settle(1000);
        return game;
    }

    /** Closes the game screen that start opened, as leaving the game does. */
    public static void stop() {
        if (game != null) {
            game.pause().stop().destroy();
            game = null;
        }
    }

    /**
     * A new device and new servers, as for a separate run: the SDK's singletons keep what earlier
     * tests in this JVM left (accounts, the logged-in user, login listeners, light mode), and the
     * engine's record starts empty.
     */
    public static void reset() {
        ShadowFrameworkHelper.reset();
        login = new LoginServer(VendorServer.get());
        social = new SocialServer(VendorServer.get());
        VendorServer.get().received.clear();
        VendorServer.get().down.clear();
        try {
            clear(io.realm.Realm.class, null, "STORE");
            clear(SDKCallBacks.class, SDKCallBacks.getIns(), "loginListeners");
            set(LocalDataManager.class, "ins");
            set(LoginManager.class, "loginManager");
            set(SNSWrapper.class, "snsInfo");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SDKWrapper.getInstance().setLightMode(false);
        SDKWrapper.getInstance().setLoginConfig(null);
        SDKWrapper.getInstance().clearLoginInfo();
        SDKSnsLogin.getIns().setSnsCallbackHook(null);
    }

    private static void clear(Class<?> cls, Object owner, String name) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        Object v = f.get(owner);
        if (v instanceof Map) {
            ((Map<?, ?>) v).clear();
        } else {
            ((Collection<?>) v).clear();
        }
    }

    private static void set(Class<?> cls, String name) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Opens the screen of this class that the app asked to start, as the device would, or returns
     * null when it asked for none; other screens asked for before it are passed over.
     */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                T act = Robolectric.buildActivity(screen, next).setup().get();
                settle(1000);
                return act;
            }
        }
        return null;
    }

    /**
     * Makes one of the engine's direct calls from the engine's own thread, as libgame.so does
     * (some of them wait for the UI thread), running the main looper until it returns.
     */
    public static <T> T ask(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        long end = System.currentTimeMillis() + 5000;
        while (!task.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        return task.get(1, TimeUnit.SECONDS);
    }

    /**
     * The phone's radio: the last SMS the app sent goes out from this number (its sent intent
     * reports success) and reaches the login server through the operator's gateway.
     */
    public static void deliverSms(String fromMobile) throws Exception {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        login.smsArrived(fromMobile, sms.getText());
        sms.getSentIntent().send(Activity.RESULT_OK);
    }

    /** Runs the app until the engine gets a reply with this cmd, or the time is up. */
    public static boolean waitForReply(String cmd, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            synchronized (ShadowFrameworkHelper.replies) {
                for (String r : ShadowFrameworkHelper.replies) {
                    if (r.contains("\"cmd\":\"" + cmd + "\"")) {
                        return true;
                    }
                }
            }
            settle(500);
        }
        return false;
    }

    /** Sends one engine command and lets the Java side answer. */
    public static void send(String json) {
        FrameworkHelper.callJavaFunction(json);
        settle(1000);
    }

    /**
     * Runs the main looper, moving its clock on, until nothing new reaches the engine or the
     * servers for a while (work on background threads posts back to it) or the time is up.
     */
    public static void settle(long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        long quietSince = System.currentTimeMillis();
        int seen = -1;
        VendorServer server = VendorServer.get();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int now = ShadowFrameworkHelper.replies.size() + ShadowFrameworkHelper.calls.size()
                    + server.received.size();
            if (now != seen || !shadowOf(Looper.getMainLooper()).isIdle() || server.busy.get() > 0) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400
                    && System.currentTimeMillis() - server.lastActive > 300) {
                return;
            }
            seen = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
