package com.alritra.gamesdk.event.data;

import android.content.Intent;

public class GameEventData {

    /**
     * The arguments of Activity.onActivityResult, published as ACTIVITY_RESULT.
     */
    public static class ActivityResult {
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
