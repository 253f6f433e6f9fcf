/*
 * Checks which Android runtime permissions from a given set are not yet granted, and when some are
 * missing it either asks the system to request them or shows a blocking dialog that leads to the
 * app's settings page. checkAndRequestPermissions drives this by calling getDeniedPermissions and
 * then reading the shared static flag isFirstEnter, so the first call with missing permissions
 * always issues a system request. Later calls request again only when a rationale should be shown
 * for every denied permission, and otherwise fall back to showTipsDialog and startAppSettings.
 * checkPermissions is a separate read-only check, and the outcome of a request arrives later in
 * the Activity's permission callback.
 */
package com.alritra.gamesdk.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * description:运行时权限申请
 */

public class PermissionsHelper {

    /**
     * Not read inside this class; callers can pass it as permissionRequestCode so their result
     * callback can match the request.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 98;//请求码

    /**
     * Process-wide mutable flag shared by all callers, set to false by the first call that finds a
     * missing permission and never reset here.
     */
    public static boolean isFirstEnter = true;


    /**
     * 检查、申请权限
     *
     * @param activity act
     * @param tipMsg   弹框提示语
     * @param perms    手机需要的权限
     * @return 是否有这些权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkAndRequestPermissions(final Context activity, final String[] perms, String tipMsg, final int permissionRequestCode) {
        SDKLog.i("---checkAndRequestPermissions--");
        // An empty perms array yields an empty denied array, so the method returns true without
        // requesting anything.
        String[] deniedPermissions = getDeniedPermissions(activity, perms);
        SDKLog.i("deniedPermissions:" + deniedPermissions.length);
        boolean isHavePermissions;//拥有全部权限为true
        if (deniedPermissions.length > 0) {
            isHavePermissions = false;
            if (isFirstEnter) {
                isFirstEnter = false;
                // Requests the full perms array, not just the denied ones; the cast requires the
                // Context to be an Activity.
                ActivityCompat.requestPermissions((Activity) activity, perms, permissionRequestCode);
            } else {
                // Re-request only if every denied permission reports a rationale; one false result
                // sends the user to the settings dialog instead.
                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(activity, deniedPermissions);
                if (shouldShowRequestPermissionRationale) {
                    ActivityCompat.requestPermissions((Activity) activity, perms, permissionRequestCode);
                } else {
                    showTipsDialog(activity, tipMsg);
                }
            }
        } else {
            isHavePermissions = true;
        }
        // False means a request or dialog was started, not that access was refused, so callers
        // must check again after the user responds.
        return isHavePermissions;
    }

    /**
     * All-or-nothing: with denied permissions [A (rationale true), B (rationale false)] it returns
     * false at B; below M it always returns false, and on M or later an empty array returns true.
     */
    private static boolean shouldShowRequestPermissionRationale(Context activity, String... deniedPermissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String deniedPermission : deniedPermissions) {
                boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale((Activity) activity, deniedPermission);
                SDKLog.i("rationale" + shouldShow + "permission:" + deniedPermission);
                if (!shouldShow) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 显示提示弹框
     *
     * @param context 上下文
     * @param msg     提示消息
     */
    public static void showTipsDialog(final Context context, String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog has an empty title and cannot be cancelled, so the user must choose one of
        // the two buttons.
        builder.setTitle("")
                .setMessage(msg)

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing cancel terminates the whole process with status 0.
                        System.exit(0);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm only opens settings; nothing here re-checks permissions when the
                        // user returns.
                        startAppSettings(context);
                    }
                }).setCancelable(false).show();
    }

    /**
     * 启动权限设置界面
     * 跳转到应用的设置界面进行授权
     *
     * @param context 上下文
     */
    private static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI scopes the settings screen to this app's details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 判断是否缺少权限
     *
     * @param context     上下文
     * @param permissions 待判断权限集合
     * @return 是否有权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkPermissions(Context context, String[] permissions) {
        // Below M the loop is skipped and every permission counts as granted; an empty array also
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int sdkVersion = context.getApplicationInfo().targetSdkVersion;
                // Apps targeting M or later use the plain self-check, while older targets go
                // through PermissionChecker, which also takes app-op state into account.
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(context, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                } else {
                    if (PermissionChecker.checkSelfPermission(context, permission)
                            != PermissionChecker.PERMISSION_GRANTED) {
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * 获取权限集合中所有没有通过的权限
     *
     * @param context           上下文
     * @param requestPermission 权限
     * @return 没有通过的权限
     */
    private static String[] getDeniedPermissions(Context context, String[] requestPermission) {
        List<String> deniedPermissionList = new ArrayList<>();
        for (String permission : requestPermission) {
            // The version check sits inside the loop, so below M nothing is added and the result
            // is empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int sdkVersion = context.getApplicationInfo().targetSdkVersion;
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    // This branch adds only on an exact PERMISSION_DENIED, whereas the legacy
                    // branch adds on any result other than granted.
                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                        deniedPermissionList.add(permission);
                    }
                } else {
                    if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                        deniedPermissionList.add(permission);
                    }
                }

            }
        }
        // Denied permissions keep the order in which they appeared in the input array.
        return deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
    }
}
