/*
 * Runs the SDK password-change flow with this singleton as its listener and reports the outcome to
 * native code. Success forwards the user id and new password, and failure forwards the error text
 * through NativeOut.returnFailedInfor. Leaving the screen sends set_password_back_ret.
 */
package com.alritra.libs.game.SNS;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.util.Http;
import com.alritra.libs.log.Log;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEditPassWord implements AlriTra.userEditPasswordListener {
	static final String 							TAG = SNSWrapper.class.getSimpleName();
	private static UserEditPassWord 				instance = null;
	public AlriTra.userEditPasswordListener	 		_userEditPasswordListener = null;
	
	public static UserEditPassWord getInstance() {
		Log.i("EditPassWord","EditPassWord, getInstance()");
		if(instance == null) instance = new UserEditPassWord();
		return instance;
	}

	private UserEditPassWord() {
		_userEditPasswordListener = this;
	}
	
	public void changePassword()
	{
		AlriTra.setPassword(_userEditPasswordListener);
	}

	@Override
	public void onSuccess(int code, String message) {
		// Any exception, such as a message without a "result" object, is only printed and no
		// command is sent.
		try {
			Log.d(TAG, "onSuccess--------------");
			JSONObject jsonRoot = Http.parseJson(message);
			JSONObject jsonResult = jsonRoot.getJSONObject("result");	
			// Absent fields default to userId 0 and an empty password, and native code still gets
			// the success command. For example, {"result":{"userId":7}} sends userId 7 and userPwd
			// "".
			int intuserid = 0;
			String strpd="";
			if(jsonResult.has("userId"))
				intuserid = jsonResult.getInt("userId");
			if(jsonResult.has("userPwd"))
				strpd = jsonResult.getString("userPwd");
			
			MapTool mapobj = new MapTool();
			mapobj.setCmd(NativeOut.nativeOutProtocol.set_password_success_ret);
			mapobj.set("userId", intuserid);
			mapobj.set("userPwd",strpd);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	public void onFailure(int errorCode, String errorDesc) {
		Log.d(TAG, "onFailure--------------");		
		NativeOut.returnFailedInfor(errorDesc, NativeOut.nativeOutProtocol.set_password_failed_ret);
	}

	@Override
	public void onBack() {
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(NativeOut.nativeOutProtocol.set_password_back_ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeOut.onCallNativeFunction(mapobj.getJsonstr());
	}
	
}
