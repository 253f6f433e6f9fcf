/*
 * Stand-in for the native game (libgame.so): Robolectric shadow of FrameworkHelper's native
 * methods. Each call the Java side makes into the game is recorded; the JSON replies sent through
 * callNativeFunction are decoded from Base64 and kept, so a run can read what the game was told.
 */
package com.alritra.host;

import android.util.Base64;

import com.alritra.main.FrameworkHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(FrameworkHelper.class)
public class ShadowFrameworkHelper {
    /** JSON replies to the engine, decoded, in the order they were sent. */
    public static final List<String> replies = Collections.synchronizedList(new ArrayList<String>());
    /** Every other native call, as "name(arg, arg)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** What the game answers to isBIOpen and getBIConfigInfo. */
    public static boolean biOpen = true;
    public static String biConfig = "{}";

    public static void reset() {
        replies.clear();
        calls.clear();
    }

    private static void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            sb.append(i == 0 ? "" : ", ").append(a instanceof byte[] ? Arrays.toString((byte[]) a) : a);
        }
        calls.add(sb.append(')').toString());
    }

    @Implementation
    protected static void callNativeFunction(String data) {
        replies.add(new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Implementation
    protected static boolean isBIOpen() {
        return biOpen;
    }

    @Implementation
    protected static String getBIConfigInfo() {
        return biConfig;
    }

    @Implementation
    protected static void onChangeViewMode(int orientation) {
        record("onChangeViewMode", orientation);
    }

    @Implementation
    protected static void onMemoryWarning() {
        record("onMemoryWarning");
    }

    @Implementation
    protected static void onNetworkStateChange(boolean isConnect, boolean highNetwork) {
        record("onNetworkStateChange", isConnect, highNetwork);
    }

    @Implementation
    protected static void recorderSendAudio(byte[] msg, String fileName) {
        record("recorderSendAudio", new String(msg, StandardCharsets.UTF_8), fileName);
    }

    @Implementation
    protected static void recorderError(int err) {
        record("recorderError", err);
    }

    @Implementation
    protected static void recorderVolumeChanged(int amp) {
        record("recorderVolumeChanged", amp);
    }

    @Implementation
    protected static void recorderTimePassed(int passed) {
        record("recorderTimePassed", passed);
    }

    @Implementation
    protected static void retSendMsResult(int isOk, long taskId) {
        record("retSendMsResult", isOk, taskId);
    }

    @Implementation
    protected static void writeClientLog(String log) {
        record("writeClientLog", log);
    }

    @Implementation
    protected static void clickedalertbutton(int indication, int button) {
        record("clickedalertbutton", indication, button);
    }

    @Implementation
    protected static void handleLocalNotification(String key) {
        record("handleLocalNotification", key);
    }

    @Implementation
    protected static void handleRemoteNotification(String key, String content, String title, int flag) {
        record("handleRemoteNotification", key, content, title, flag);
    }

    @Implementation
    protected static void finishOpenCamera(boolean status, String savePath) {
        record("finishOpenCamera", status, savePath);
    }

    @Implementation
    protected static void finishPickResave(boolean status, String savePath) {
        record("finishPickResave", status, savePath);
    }

    @Implementation
    protected static void nativeConnectorDeviceSearchEnd() {
        record("nativeConnectorDeviceSearchEnd");
    }

    @Implementation
    protected static void nativeConnectorDeviceOpened(int isServerOrClient) {
        record("nativeConnectorDeviceOpened", isServerOrClient);
    }

    @Implementation
    protected static void nativeConnectorServerFound(String id, String name) {
        record("nativeConnectorServerFound", id, name);
    }

    @Implementation
    protected static void nativeConnectorDeviceConnect(String id, String name, boolean isClient, int from) {
        record("nativeConnectorDeviceConnect", id, name, isClient, from);
    }

    @Implementation
    protected static void nativeConnectorDeviceDisconnect(String id, String name) {
        record("nativeConnectorDeviceDisconnect", id, name);
    }

    @Implementation
    protected static void nativeConnectorMessageReceived(String id, String message, String type, int from) {
        record("nativeConnectorMessageReceived", id, message, type, from);
    }

    @Implementation
    protected static void nativeConnectorError(int flag, String msg) {
        record("nativeConnectorError", flag, msg);
    }

    @Implementation
    protected static void nativePatchAPK(String oldApkPath, String patchPath, String md5) {
        record("nativePatchAPK", oldApkPath, patchPath, md5);
    }

    @Implementation
    protected static void phoneStateChanged(int phoneState) {
        record("phoneStateChanged", phoneState);
    }
}
