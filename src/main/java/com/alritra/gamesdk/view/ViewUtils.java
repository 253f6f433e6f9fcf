package com.alritra.gamesdk.view;

import android.content.Context;

public class ViewUtils {

    /**
     * Dip to pixels with the screen density, rounded: 10 dip on a density-2 screen is 20 px.
     */
    public static int dipToPx(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
