package com.alritra.gamesdk.util;

import android.content.Context;

/**
 * Finds the app's resources by name (Resources.getIdentifier in the context's package). An id
 * method gives 0 for a missing name; getString and getDimens then throw NotFoundException.
 */
public class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(getStringId(context, name));
    }

    /**
     * The dimension in whole pixels.
     */
    public static int getDimens(Context context, String name) {
        return context.getResources().getDimensionPixelSize(getIdentifier(context, name, "dimen"));
    }
}
