package com.alritra.gamesdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alritra.gamesdk.gameutil.model.GameUtilModel;
import com.alritra.gamesdk.view.BBS.ServiceReponseView;
import com.alritra.gamesdk.view.ddzService.DdzServiceContainer;

/**
 * Full-screen host of the customer-service screen (DdzServiceContainer). Its back button lands in
 * onClick; closing the screen answers the SERVICE callback once.
 */
public class AlriTraMainActivity extends Activity implements View.OnClickListener {

    private static GameUtilModel.SERVICE service = null;

    /**
     * Opens the customer-service screen for a VIEW_SHOW_SERVICE request.
     */
    public static void show(Context context, GameUtilModel.SERVICE data) {
        service = data;
        context.startActivity(new Intent(context, AlriTraMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(new DdzServiceContainer(this));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The replies view is shared; drop it so the next opening builds one for its own screen.
        ServiceReponseView.clearReponseView(this);
        if (isFinishing() && service != null) {
            GameUtilModel.SERVICE closed = service;
            service = null;
            if (closed.callback != null) {
                closed.callback.callback(0, "");
            }
        }
    }
}
