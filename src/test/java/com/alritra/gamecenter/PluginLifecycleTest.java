package com.alritra.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;
import com.alritra.gamecenter.android.thirdSDK.SDKLife;
import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeMoreSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.host.Host;
import com.alritra.host.VendorServer;
import com.alritra.main.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PluginLifecycleTest {

    /** A plug-in that notes the lifecycle events it is given, registered as plug-ins register. */
    static class Probe implements SDKLife, SDKLifeMore, SDKDestroy {
        final List<String> got = new ArrayList<>();

        public void onResume(Activity act) { got.add("resume"); }
        public void onPause(Activity act) { got.add("pause"); }
        public void onActivityResult(GameEventData.ActivityResult data) { got.add("result"); }
        public void onNewIntent(Intent data) { got.add("newIntent"); }
        public void onStart() { got.add("start"); }
        public void onStop() { got.add("stop"); }
        public void onRestart() { got.add("restart"); }
        public void exit() { got.add("exit"); }
        public void exit(LoginEventData.Login login) { got.add("exit(login)"); }
        public void onActivityDestroy(Activity act) { got.add("destroy"); }
    }

    /**
     * The game screen's creation reaches each plug-in once, after the SDK's init (each share
     * plug-in fetches its config once, with the client id), its lifecycle the registered ones.
     */
    @Test
    public void lifecycleReachesPlugins() {
        Host.reset();
        ActivityController<GameActivity> game = Host.start(null);
        List<VendorServer.Request> config = VendorServer.get().received("/open/v4/sdk/util/wxshare/getWxShareConfig");
        assertEquals(1, config.size());
        assertTrue(config.get(0).params.get("clientId").length() > 0);

        Probe probe = new Probe();
        LifeSDKs.get().regist(probe);
        LifeMoreSDKs.get().regist(probe);
        DestroySDKs.get().regist("probe", probe);
        game.pause().stop().restart().resume().newIntent(new Intent());
        Host.stop();
        assertEquals("[pause, stop, restart, start, resume, newIntent, pause, stop, destroy]", probe.got.toString());
    }
}
