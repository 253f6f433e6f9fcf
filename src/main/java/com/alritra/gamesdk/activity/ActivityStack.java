package com.alritra.gamesdk.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own screens that are open, oldest first. AlriTraBaseActivity adds and removes itself.
 */
public class ActivityStack {
    private static ActivityStack ins = null;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        if (ins == null) {
            ins = new ActivityStack();
        }
        return ins;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open SDK screen, newest first.
     */
    public void finishAll() {
        List<Activity> open = new ArrayList<Activity>(activities);
        activities.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
