// Stand-in for the DK single-player platform SDK (com.bridetra.platform.single): gives the
// running application as the SDK's context.
package com.bridetra.platform.single.gameplus.app;

import android.content.Context;

public class GamePlusAPI {

    private static GamePlusAPI instance = null;

    public static GamePlusAPI getInstance() {
        if (instance == null)
            instance = new GamePlusAPI();
        return instance;
    }

    /**
     * Null if the application cannot be found.
     */
    public Context getContextInstance() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
