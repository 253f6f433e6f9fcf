/*
 * Routes game and activity events from the EventBus to registered third-party SDK objects. init
 * subscribes one handler per event name, once, guarded by isInit. Each handler forwards to a call
 * method that either fetches one SDK by name from a map registry (LoginSDKs, PaySDKs, ExtendSDKs,
 * DestroySDKs) or loops over a list registry (LifeSDKs, LifeMoreSDKs, DestroySDKs, FinalExitSDKs).
 * Registries are read when each event arrives, so SDKs registered after init still receive later
 * events. Exit requests end in forceExit, whose behaviour is picked by the forceExit string
 * setting.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;
import com.alritra.gamecenter.android.thirdSDK.SDKExtend;
import com.alritra.gamecenter.android.thirdSDK.SDKFinalExit;
import com.alritra.gamecenter.android.thirdSDK.SDKLife;
import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;
import com.alritra.gamecenter.android.thirdSDK.SDKLogin;
import com.alritra.gamecenter.android.thirdSDK.SDKPayImpl;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.util.SDKLog;

import java.util.Iterator;
import java.util.List;

public class ThirdSDKWrapper {

    private static ThirdSDKWrapper instance = null;

    /**
     * Set before subscribing, so a second init call does nothing instead of subscribing every
     * handler again.
     */
    private boolean isInit = false;

    public static ThirdSDKWrapper get() {
        if (instance == null) {
            instance = new ThirdSDKWrapper();
        }
        return instance;
    }

    private ThirdSDKWrapper() {
    }

    /**
     * Wires each event name to its call method; until this runs, none of the handlers below is
     * subscribed.
     */
    public void init() {
        if (!isInit) {
            isInit = true;
            // Destroy events reach every SDKDestroy through onActivityDestroy only; exit() is
            // called only on the exit path.
            EventBus.subscribe("ACTIVITY_DESTROY", new EventHandler<Activity>() {
                @Override
                public void call(Activity activity) {
                    callOnActivityDestory(activity);
                }
            });
            // Switch-account and login events both carry LoginEventData.Login and select one
            // SDKLogin by its sdkName.
            EventBus.subscribe("THIRD_SWITCH_ACCOUNT", new EventHandler<LoginEventData.Login>() {
                @Override
                public void call(LoginEventData.Login login) {
                    callSwitchLogin(login);
                }
            });
            EventBus.subscribe("THIRD_LOGIN", new EventHandler<LoginEventData.Login>() {
                @Override
                public void call(LoginEventData.Login login) {
                    callLogin(login);
                }
            });
            // Pause and resume go to the LifeSDKs list with the Activity, while start, stop and
            // restart go to LifeMoreSDKs.
            EventBus.subscribe("ACTIVITY_PAUSE", new EventHandler<Activity>() {
                @Override
                public void call(Activity activity) {
                    callOnPause(activity);
                }
            });

            // The Activity argument is dropped here and for stop and start, because the
            // SDKLifeMore calls for them take no argument.
            EventBus.subscribe("ACTIVITY_RESTART", new EventHandler<Activity>() {
                @Override
                public void call(Activity act) {
                    callOnRestart();
                }
            });

            EventBus.subscribe("ACTIVITY_STOP", new EventHandler<Activity>() {
                @Override
                public void call(Activity act) {
                    callOnStop();
                }
            });

            EventBus.subscribe("ACTIVITY_START", new EventHandler<Activity>() {
                @Override
                public void call(Activity act) {
                    callOnStart();
                }
            });

            // New-intent events carry the Intent itself rather than an Activity.
            EventBus.subscribe("ACTIVITY_NEW_INTENT", new EventHandler<Intent>() {
                @Override
                public void call(Intent data) {
                    callOnNewIntent(data);
                }
            });

            EventBus.subscribe("ACTIVITY_RESUME", new EventHandler<Activity>() {
                @Override
                public void call(Activity act) {
                    callOnResume(act);
                }
            });

            EventBus.subscribe("ACTIVITY_RESULT", new EventHandler<GameEventData.ActivityResult>() {
                @Override
                public void call(GameEventData.ActivityResult data) {
                    callOnActivityResult(data);
                }
            });
            // Extended commands reuse the login event data; its sdkName picks one SDKExtend, or
            // all of them when it is empty.
            EventBus.subscribe("THIRD_EXTEND_INTERFACE", new EventHandler<LoginEventData.Login>() {
                @Override
                public void call(LoginEventData.Login data) {
                    callCommand(data);
                }
            });

            EventBus.subscribe("THIRD_SDK_ORDER", new EventHandler<PayEventData.PayData>() {
                @Override
                public void call(PayEventData.PayData data) {
                    callOrder(data);
                }
            });
            // THIRD_SDK_EXIT goes through callExit and can end in forceExit, while
            // THIRD_SDK_EXIT_FINALLY only notifies the final-exit list.
            EventBus.subscribe("THIRD_SDK_EXIT", new EventHandler<LoginEventData.Login>() {
                @Override
                public void call(LoginEventData.Login data) {
                    callExit(data);
                }
            });

            EventBus.subscribe("THIRD_SDK_EXIT_FINALLY", new EventHandler<LoginEventData.Login>() {
                @Override
                public void call(LoginEventData.Login data) {
                    callFinalExit(data);
                }
            });

        }
    }

    /**
     * callOnNewIntent, callOnStart, callOnStop and callOnRestart all read the LifeMoreSDKs list,
     * which is null when nothing is registered, and call each entry in registration order.
     */
    private void callOnNewIntent(Intent data) {
        List<SDKLifeMore> thirds = LifeMoreSDKs.get().getAll();
        if (thirds != null && thirds.size() > 0) {
            for (SDKLifeMore third : thirds) {
                third.onNewIntent(data);
            }
        }
    }

    private void callOnStart() {
        List<SDKLifeMore> thirds = LifeMoreSDKs.get().getAll();
        if (thirds != null && thirds.size() > 0) {
            for (SDKLifeMore third : thirds) {
                third.onStart();
            }
        }
    }

    private void callOnStop() {
        List<SDKLifeMore> thirds = LifeMoreSDKs.get().getAll();
        if (thirds != null && thirds.size() > 0) {
            for (SDKLifeMore third : thirds) {
                third.onStop();
            }
        }
    }

    private void callOnRestart() {
        List<SDKLifeMore> thirds = LifeMoreSDKs.get().getAll();
        if (thirds != null && thirds.size() > 0) {
            for (SDKLifeMore third : thirds) {
                third.onRestart();
            }
        }
    }

    /**
     * The pay type string is the registry key. A PayData whose payType.paytype equals a name given
     * to PaySDKs.regist reaches that SDK's order; an unknown type only logs an empty sdk name and
     * does nothing more.
     */
    protected void callOrder(PayEventData.PayData data) {

        SDKPayImpl impl = PaySDKs.get().getSDK(data.payType.paytype);
        SDKLog.i("call order for pay type : " + data.payType.paytype + "   sdk : " + (impl == null ? "" :
                impl.getClass().getSimpleName()));
        if (impl != null) {
            impl.order(data);
        }

    }

    /**
     * Reads a named string setting from SDKWrapper; forceExit uses it to choose how the app ends.
     */
    protected String getString(String key) {
        return SDKWrapper.getInstance().getStringData(key);
    }

    /**
     * Calls onActivityDestroy on every registered destroy SDK, skipping null entries. The order is
     * the HashMap's, not registration order, because the list is copied from the map's values.
     */
    protected void callOnActivityDestory(Activity act) {
        List<SDKDestroy> thirds = DestroySDKs.get().getAll();
        if (thirds != null) {
            Iterator<SDKDestroy> it = thirds.iterator();
            while (it.hasNext()) {
                SDKDestroy third = it.next();
                if (third != null) {
                    third.onActivityDestroy(act);
                }
            }
        }
    }

    /**
     * callOnActivityResult, callOnResume and callOnPause iterate the LifeSDKs list in registration
     * order and skip null entries; a null list means nothing is registered.
     */
    protected void callOnActivityResult(GameEventData.ActivityResult data) {
        List<SDKLife> thirds = LifeSDKs.get().getAll();
        if (thirds != null) {
            Iterator<SDKLife> it = thirds.iterator();
            while (it.hasNext()) {
                SDKLife third = it.next();
                if (third != null) {
                    third.onActivityResult(data);
                }
            }
        }
    }

    /**
     * Exactly one SDK handles a login, chosen by login.sdkName; a name with no registration only
     * writes a log line.
     */
    protected void callLogin(LoginEventData.Login login) {
        SDKLogin third = LoginSDKs.get().getSDK(login.sdkName);
        if (third != null) {
            third.login(login);
        } else {
            SDKLog.i("third sdk for login:[" + login.sdkName + "] is null");
        }
    }


    protected void callOnResume(Activity act) {
        List<SDKLife> thirds = LifeSDKs.get().getAll();
        if (thirds != null) {
            Iterator<SDKLife> it = thirds.iterator();
            while (it.hasNext()) {
                SDKLife third = it.next();
                if (third != null) {
                    third.onResume(act);
                }
            }
        }
    }

    protected void callOnPause(Activity act) {
        List<SDKLife> thirds = LifeSDKs.get().getAll();
        if (thirds != null) {
            Iterator<SDKLife> it = thirds.iterator();
            while (it.hasNext()) {
                SDKLife third = it.next();
                if (third != null) {
                    third.onPause(act);
                }
            }
        }
    }

    /**
     * A null or empty sdkName broadcasts the command to every registered SDKExtend; any other name
     * runs only that one. For example, sdkName "" reaches all of them, while a name that was never
     * registered reaches none and is logged.
     */
    protected void callCommand(LoginEventData.Login login) {

        SDKLog.i("thirdExtend info ==>" + login.thirdExtendInfo);
        if (login.sdkName == null || login.sdkName.length() <= 0) {
            List<SDKExtend> thirds = ExtendSDKs.get().getAll();
            if (thirds != null) {
                Iterator<SDKExtend> it = thirds.iterator();
                while (it.hasNext()) {
                    SDKExtend third = it.next();
                    if (third != null) {
                        third.command(login);
                    }
                }
            }
        } else {
            SDKExtend third = ExtendSDKs.get().getSDK(login.sdkName);
            if (third != null) {
                third.command(login);
            } else {
                SDKLog.i("third sdk for extend:[" + login.sdkName + "] is null");
            }
        }
    }

    /**
     * Notifies every final-exit SDK in registration order with the same login data; unlike
     * callExit it never reaches forceExit or ends the process.
     */
    protected void callFinalExit(final LoginEventData.Login login) {
        SDKLog.w("ThirdSDKWrapper.callFinalExit");
        final List<SDKFinalExit> thirds = FinalExitSDKs.get().getAll();
        if (thirds != null && thirds.size() > 0) {
            for (SDKFinalExit third : thirds) {
                third.finalExit(login);
            }
        }
    }


    /**
     * An empty name or "alritra" exits directly with code 0 or 1. Any other name hands the exit to
     * that SDK with a wrapped callback.
     */
    protected void callExit(final LoginEventData.Login login) {

        SDKLog.w("ThirdSDKWrapper.callExit sdk:" + login.sdkName);

        // Direct path: the exit code stays EXIT_CODE_DONE for an empty name and becomes
        // EXIT_CODE_ALRITRA for the reserved name.
        if (TextUtils.isEmpty(login.sdkName) || "alritra".equals(login.sdkName)) {
            int exitCode = SDKCallBack.Exit.EXIT_CODE_DONE;
            if ("alritra".equals(login.sdkName)) {
                exitCode = SDKCallBack.Exit.EXIT_CODE_ALRITRA;
            }
            // Every registered destroy SDK gets exit() first, then forceExit runs once. With a
            // null or empty list forceExit still runs, so the game is still answered. Both steps
            // are skipped entirely when login.exit is null.
            final List<SDKDestroy> thirds = DestroySDKs.get().getAll();
            if (login != null && login.exit != null) {
                if (thirds != null && !thirds.isEmpty()) {
                    Iterator<SDKDestroy> it = thirds.iterator();
                    while (it.hasNext()) {
                        SDKDestroy third = it.next();
                        if (third != null) {
                            third.exit();
                        }
                    }
                    forceExit(login.exit, exitCode);
                } else {
                    forceExit(login.exit, exitCode);
                }
            }
        } else {
            // Looked up before login.exit is replaced and kept in a final local, so the wrapper
            // below can leave this SDK out when shutting down the others.
            final SDKDestroy third = DestroySDKs.get().getSDK(login.sdkName);

            // Keeps the game's own callback. forceExit receives this one rather than the wrapper,
            // so the outcome reaches the game directly.
            final SDKCallBack.Exit exit4Game = login.exit;
            // wrap the game's callback so the other SDKs are shut down once this one has exited
            login.exit = new SDKCallBack.Exit() {
                @Override
                public void callback(int status) {
                    // The status picks the outcome. Cancel does nothing, so the game keeps running
                    // and its callback is not called. Done exits the other destroy SDKs and then
                    // force-exits. Any other status force-exits with that status and leaves the
                    // other SDKs alone.
                    switch (status) {
                        case SDKCallBack.Exit.EXIT_CODE_CANCEL:
                            break;
                        case SDKCallBack.Exit.EXIT_CODE_DONE:
                            final List<SDKDestroy> thirds = DestroySDKs.get().getAll();
                            // forceExit here runs only for a non-empty list. When the named SDK
                            // itself invoked this callback it is registered, so the list holds at
                            // least that entry.
                            if (thirds != null && !thirds.isEmpty()) {
                                for (SDKDestroy sdkDestroy : thirds) {
                                    // equals leaves out the SDK that has just exited, so its exit
                                    // is not run a second time.
                                    if (sdkDestroy != null && !sdkDestroy.equals(third)) {
                                        sdkDestroy.exit();

                                    }
                                }
                                forceExit(exit4Game, status);
                            }
                            break;
                        default:
                            forceExit(exit4Game, status);
                            break;
                    }

                }
            };

            // The exit starts only when the name is registered; otherwise a log line is written
            // and neither the wrapper nor the game callback is called.
            if (third != null) {
                third.exit(login);
            } else {
                SDKLog.i("third sdk for exit:[" + login.sdkName + "] is null");
            }
        }
    }

    /**
     * Ends the exit flow according to the forceExit setting. "true" or "1" relaunches the launch
     * activity with an ExitGame extra and kills the process. "2" calls the game callback, then
     * kills the process. "3" starts the game activity by class name and kills the process. "4"
     * shows the home screen and exits the VM. Anything else, including a missing setting, only
     * calls the game callback. Modes "true", "1", "3" and "4" never call exit4Game.
     */
    private void forceExit(SDKCallBack.Exit exit4Game, int status) {
        // tell the game about the exit action
        if (SDKCallBacks.getIns().getUserAction() != null) {
            SDKCallBacks.getIns().getUserAction().callback(SDKCallBack.UserAction.USER_ACTION_CODE_CLOSE_MUSIC);
        }

        String forceExit = getString("forceExit");
        if (forceExit != null && (forceExit.equals("true") || forceExit.equals("1"))) {
            Log.d("exitGame", "forceExit...");
            SDKLog.i("exitGame", "start GameActivity with CHINATELECOM");

            Intent intent = SDKWrapper.getInstance().getContext().getPackageManager().getLaunchIntentForPackage
                    (SDKWrapper.getInstance().getContext().getPackageName());
            // CLEAR_TOP closes any activities stacked above an existing instance of the launch
            // activity in the task, so the ExitGame extra reaches the launch activity rather than
            // landing on top of the old stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ExitGame", true);

            SDKWrapper.getInstance().getContext().startActivity(intent);
            // The current activity is finished right after the relaunch is requested, then the
            // process is killed and the VM exit follows.
            SDKWrapper.getInstance().getAct().finish();

            Process.killProcess(Process.myPid());
            System.exit(0);
        } else if (forceExit != null && forceExit.equals("2")) {
            // Mode "2" reports the status to the game before the process is killed, so the game's
            // callback gets to run first.
            if (exit4Game != null) {
                exit4Game.callback(status);
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
        } else if (forceExit != null && forceExit.equals("3")) {
            SDKLog.i("exitGame", "start GameActivity with FLAG_ACTIVITY_CLEAR_TOP");

            // Mode "3" names the activity class directly instead of using the package's launch
            // intent, then finishes, kills and exits as mode "true" does.
            Class<?> gameClazz = null;
            try {
                gameClazz = Class.forName("com.alritra.main.GameActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(SDKWrapper.getInstance().getContext(), gameClazz);
            intent.putExtra("ExitGame", true);
            SDKWrapper.getInstance().getContext().startActivity(intent);
            SDKWrapper.getInstance().getAct().finish();
            Process.killProcess(Process.myPid());
            System.exit(0);
        } else if (forceExit != null && forceExit.equals("4")) {

            // Mode "4" sends the user to the home screen and ends with System.exit(0) alone.
            // NEW_TASK lets startActivity work from a non-activity context.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SDKWrapper.getInstance().getContext().startActivity(home);
            System.exit(0);
        } else {
            // As in mode "2", the callback is only called when present.
            if (exit4Game != null) {
                exit4Game.callback(status);
            }
        }
    }


    /**
     * Uses the same name lookup as callLogin but calls switchLogin; it is reached from
     * THIRD_SWITCH_ACCOUNT events.
     */
    protected void callSwitchLogin(LoginEventData.Login login) {
        SDKLogin third = LoginSDKs.get().getSDK(login.sdkName);
        if (third != null) {
            third.switchLogin(login);
        } else {
            SDKLog.i("third sdk for switch login:[" + login.sdkName + "] is null");
        }
    }
}
