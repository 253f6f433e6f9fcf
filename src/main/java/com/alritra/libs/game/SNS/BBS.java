/*
 * Opens the SDK forum and customer-service screens with this singleton as their listener. When the
 * user leaves either screen, it sends a show_bbs_back_ret command to the native side.
 */
package com.alritra.libs.game.SNS;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.libs.log.Log;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;

import org.json.JSONException;

public class BBS implements AlriTra.showForumListener {
	static final String 					TAG = SNSWrapper.class.getSimpleName();
	private static BBS 						instance = null;
	public AlriTra.showForumListener 			_bbslistener = null;
	
	public static BBS getInstance() {
		Log.i("BBS","BBS, getInstance()");
		if(instance == null) instance = new BBS();
		return instance;
	}
	
	private BBS() {
		// Both SDK calls receive this field, so they get this same object unless something outside
		// replaces it.
		_bbslistener = this;
	}
	
	public void showBBS(String strUrl)
	{		
		AlriTra.showDdzForum(strUrl, _bbslistener);	
	}
	
	public void showCustomerService()
	{
		AlriTra.showCSWithParent(_bbslistener);
	}

	@Override
	public void onBack() {
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.show_bbs_back_ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeOut.onCallNativeFunction(mapobj.getJsonstr());
	}
	
}
