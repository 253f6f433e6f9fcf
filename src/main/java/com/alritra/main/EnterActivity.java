/*
 * Copies the from and enterParams query parameters of the launching URI into AppContext, then
 * hands off to GameActivity and finishes itself.
 */
package com.alritra.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class EnterActivity extends Activity {
	public static String TAG = "EnterActivity";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Log.i(TAG, ">>>onCreate");
		AppContext appIns = AppContext.getIns();
		
		Uri uInfo = getIntent().getData();
		if (uInfo != null)
        {
			String strFrom = uInfo.getQueryParameter("from");
			String strEP = uInfo.getQueryParameter("enterParams");
			// Both parameters must be present. A link with only one of them stores nothing, and
			// nothing is stored if AppContext does not exist yet.
			if (strFrom != null && strEP != null && appIns != null)
			{
				Log.i(TAG, "save scheme info to AppContext: " + strFrom + " " + strEP);
				appIns.setStrFrom(strFrom);
				appIns.setStrParams(strEP);
			}
		}

		Intent intent = new Intent();
		intent.setClass(this, GameActivity.class);
		startActivity(intent);
		finish();
	}

	
	@Override
	protected void onPause() {
		Log.i(TAG, ">>onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, ">>>onResume");
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, ">>onDestroy");
		super.onDestroy();
	}
}
