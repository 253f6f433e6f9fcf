/*
 * Connects the game's native layer to login, account, profile, friend, ranking and sharing
 * services. Each public method passes a request to SDKAPI, AlriTra, AlriTraFriend, LightModeHelper
 * or a ThirdSDK. The callbacks turn each result into a JSON message, built with MapTool and a
 * nativeOutProtocol command, and hand it to NativeOut; failures go through
 * NativeOut.returnFailedInfor with the raw error text. The class is a lazily created singleton and
 * implements both login listener interfaces, so most login results funnel into its own onSuccess,
 * onFailure, onExtend and onBack. setContent must run before rebootApp or callTelephone, and the
 * static snsInfo written by a failed SNS bind is what loginBySnsInfo later sends.
 */
package com.alritra.libs.game.SNS;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;

import com.alritra.doudizhu.main.R;
import com.alritra.framework.util.BitmapScale;
import com.alritra.framework.util.BufDir;
import com.alritra.framework.util.SystemInfo;
import com.alritra.framework.util.Validator;
import com.alritra.gamecenter.android.thirdSDK.ThirdSDK;
import com.alritra.gamesdk.activity.AlriTraFriend;
import com.alritra.gamesdk.api.LightModeHelper;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.ThirdSDKConfig;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.api.AlritraCallback;
import com.alritra.gamesdk.config.AlriTraInterface;
import com.alritra.gamesdk.config.AlriTraInterface.FriendCallback;
import com.alritra.gamesdk.login.model.SnsInfo;
import com.alritra.gamesdk.util.CUserInfo.IUploadHeadOb;
import com.alritra.gamesdk.util.Http;
import com.alritra.libs.log.Log;
import com.alritra.main.FrameworkHelper;
import com.alritra.main.GameActivity;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;
import com.alritra.nativeIO.NativeOut.nativeOutProtocol;

import java.io.File;
import java.util.List;

import net.sourceforge.simcpux.wxapi.CWeiXin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because the class implements both AlriTra.LoginListener and SDKCallBack.Login, passing this to
 * any login call routes the outcome to the same set of handlers further down.
 */
public class SNSWrapper implements AlriTra.LoginListener,
		SDKCallBack.Login {
	final static String TAG = SNSWrapper.class.getSimpleName();
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static SNSWrapper instance = null;
	public static int UID = 0;
	/**
	 * Built once in the constructor and shared by upgradeAccount and bindMobile, so both report
	 * back with the same upgrade_account_* commands.
	 */
	private AlriTra.guestUpgradeListener upgradeOb = null;
	/**
	 * Stays null until setContent is called; rebootApp and callTelephone dereference it directly.
	 */
	private Context sContent = null;
	/**
	 * Static so it outlives a single callback: getSnsInfo and getHuaWeiSnsInfo store the SnsInfo
	 * here only when binding by SNS id fails, and loginBySnsInfo reads it, so it is null until
	 * such a failure has happened.
	 */
	private static SnsInfo snsInfo;

	/**
	 * The constructor is private so instances only come from getInstance; its only work is
	 * building the upgrade listener shared by the account upgrade and mobile bind flows.
	 */
	private SNSWrapper() {
		upgradeOb = new AlriTra.guestUpgradeListener() {

			@Override
			public void onSuccess(int code, String info) {
				Log.d(TAG, "onSuccess--------------");
				// If setCmd throws, the exception is only printed and the message is still sent,
				// just without its command.
				MapTool mapobj = new MapTool();
				try {
					mapobj.setCmd(nativeOutProtocol.upgrade_account_success_ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapobj.getJsonstr());
			}

			@Override
			public void onFailure(int code, String info) {
				Log.d(TAG, "onFailure--------------");
				// The failure text from the SDK is passed through unchanged under the upgrade
				// failure command.
				NativeOut.returnFailedInfor(info, nativeOutProtocol.upgrade_account_failed_ret);
			}

			@Override
			public void onBack() {
				MapTool mapobj = new MapTool();
				try {
					mapobj.setCmd(nativeOutProtocol.upgrade_account_back_ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapobj.getJsonstr());
			}
		};
	}

	/**
	 * Not synchronized: the null check and the assignment are not atomic.
	 */
	public static SNSWrapper getInstance() {
		Log.i("snswrapper", "snswrapper, getInstance()");

		if (instance == null) {
			instance = new SNSWrapper();
		}
		return instance;
	}

	/**
	 * Looks up a ThirdSDK by name and starts its login only when the SDK exists and reports
	 * isLogin(); otherwise the call only logs and native code receives no reply.
	 */
	public void Login(String sdk) {
		Log.d(TAG, "Login");
		ThirdSDK third = ThirdSDKConfig.getThirdSDKByName(sdk);
		if (third != null && third.isLogin()) {
			// Passing this makes the third-party result arrive at this class's onSuccess,
			// onFailure, onExtend or onBack.
			third.login(this);
		} else {
			Log.e(TAG, "Not support login.... sdk name:" + sdk);
		}
	}

	public void Login(boolean singleEnable) {
		Log.d(TAG, "Login with singleEnable come in singleEnable = " + singleEnable);
		// The result arrives later through callback(int, String), which maps the SDK's login codes
		// onto the handlers below.
		SDKAPI.getIns().login(singleEnable, this);
		Log.d(TAG, "Login with singleEnable come over");
	}

	/**
	 * The sdk argument is not used. The upgrade always goes through the AlriTra account flow.
	 */
	public void upgradeAccount(String sdk) {
		Log.d(TAG, "upgradeAccount");
		// this is passed as the second listener, so a login finished inside the account flow is
		// handled by the same login handlers as a normal login.
		AlriTra.alritraAccount(upgradeOb, this);
	}

	/**
	 * Only the exact filter string selects logout(false); any other value, null included, falls to
	 * the no-argument logout. equals is called on the literal, so a null sdk does not throw.
	 */
	public void logoutAccount(String sdk) {
		Log.d(TAG, "logoutAccount");
		String filter = "huawei";
		if (filter.equals(sdk)){
			SDKAPI.getIns().logout(false);
		}
		else{
			SDKAPI.getIns().logout();
		}
	}

	/**
	 * The sdk argument is ignored, and since upgradeOb is reused, results come back under the
	 * upgrade_account_* commands, not a bind-specific one.
	 */
	public void bindMobile(String sdk) {
		AlriTra.oneKeyBind(upgradeOb);
	}

	public void setContent(Context ctx) {
		this.sContent = ctx;
	}

	/**
	 * Relaunches the app's own launcher activity and then kills the current process. startActivity
	 * must come before killProcess, otherwise nothing would bring the app back. Requires
	 * setContent to have been called.
	 */
	public void rebootApp() {
		PackageManager packageManager = sContent.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(sContent.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		sContent.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void checkDevice() {
		// The reply carries the SDK code and message unchanged under check_tyguest_device_ret; any
		// exception while building it is printed and nothing is sent.
		SDKAPI.getIns().checkDevice(new SDKCallBack.Base1() {
			public void callback(int code, String msg) {
				Log.i("log", "checkDevice callback:[" + msg + "]");
				MapTool mapobj = new MapTool();
				try {
					mapobj.setCmd(nativeOutProtocol.check_tyguest_device_ret);
					mapobj.set("code", code);
					mapobj.set("result", msg);
					NativeOut.onCallNativeFunction(mapobj.getJsonstr());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * sdkName is not used. Every reply shares third_extend_ret, so the original strExtend is
	 * echoed back as action to let native code match the reply to its request.
	 */
	public void thirdExtend(final String strExtend, final String sdkName) {
		Log.d(TAG, "thirdExtend cmd - " + strExtend);
		SDKAPI.getIns().thirdExtend(strExtend, new SDKCallBack.Extend() {
			@Override
			public void callback(int code, String msg) {
				MapTool mapobj = new MapTool();
				try {
					mapobj.setCmd(nativeOutProtocol.third_extend_ret);
					mapobj.set("action", strExtend);
					mapobj.set("code", code);
					mapobj.set("result", msg);
					Log.d(TAG, "return value = " + mapobj.getJsonstr());
					NativeOut.onCallNativeFunction(mapobj.getJsonstr());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * On success the SDK's info string is parsed by setAccountInfoWithSDK with the caller's sdk
	 * label; on failure the raw info is sent under set_user_info_failed_ret.
	 */
	public void setUserInfo(String name, String truename, String address,
			String idcardno, String phonenumber, String strSex, final String sdk) {
		Log.d(TAG, "setUserInfo name:" + name + " truename:" + truename
				+ " address:" + address + " idCardNo:" + idcardno
				+ " phoneNumber:" + phonenumber + " Sex:" + strSex + " sdk:" + sdk);
		AlriTra.setPlatformUserInfo(name, truename, address, idcardno,
				phonenumber, strSex, sdk, new AlriTra.UserInfoCallback() {

					@Override
					public void onSuccess(int code, String info) {
						Log.e(TAG, "setUserInfo SUCC, code is " + code + " and info is " + info);
						setAccountInfoWithSDK(info, nativeOutProtocol.set_user_info_success_ret, sdk);
					}

					@Override
					public void onFailure(int code, String info) {
						Log.e(TAG, "setUserInfo fail, fail code is " + code + " and fail info is " + info);
						NativeOut.returnFailedInfor(info, nativeOutProtocol.set_user_info_failed_ret);
					}
				});
	}

	/**
	 * Success goes through setAccountInfo, so the reported sdk label is always "alritra" here,
	 * unlike setUserInfo.
	 */
	public void getUserInfo() {
		Log.d(TAG, "getUserInfo");
		AlriTra.getPlatformUserInfo(new AlriTra.UserInfoCallback() {

			@Override
			public void onSuccess(int code, String info) {
				Log.e(TAG, "setUserInfo SUCC, code is " + code + " and info is " + info);
				setAccountInfo(info, nativeOutProtocol.get_platform_user_success_ret);
			}

			@Override
			public void onFailure(int code, String info) {
				Log.e(TAG, "getUserInfo fail, fail code is " + code + " and fail info is " + info);
				NativeOut.returnFailedInfor(info, nativeOutProtocol.get_platform_user_failed_ret);
			}
		});
	}

	/**
	 * An invalid url returns at once without any reply to native code.
	 */
	public void setPreHeadUrl(String url) {
		Log.d(TAG, "setPreHeadUrl");
		if (!Validator.isValidString(url)) {
			return;
		}

		AlriTra.uploadHead(url, 1, new IUploadHeadOb() {

			@Override
			public void onUploadSucc(String info) {
				// A successful upload with an invalid info string sends nothing, so native code
				// gets neither success nor failure in that case.
				if (Validator.isValidString(info)) {
					Log.e(TAG, "Post Head File SUCC, info is " + info);
					setAccountInfo(info, nativeOutProtocol.set_pre_head_success_ret);
				}
			}

			@Override
			public void onUploadFail(int code, String info) {
				Log.e(TAG, "Post Head File Fail, Fail err msg is " + info);
				NativeOut.returnFailedInfor(info, nativeOutProtocol.set_pre_head_failed_ret);
			}
		});
	}

	/**
	 * Only starts the head-picture flow in FrameworkHelper; no reply is sent from this method.
	 */
	public void setUserAvatar() {
		Log.d(TAG, "setUserAvatar");
		FrameworkHelper.userDefineHead();
	}

	/**
	 * Writes the bitmap to a fixed file name in the product's buffer directory, overwriting any
	 * earlier picture, then uploads it. The save result is not returned, so the file's existence
	 * is checked before uploading; a null bitmap or a missing file only logs.
	 */
	public void setDefineHead(Bitmap bm) {
		Log.d(TAG, "setDefineHead");
		if (bm != null) {
			String strDefine = BufDir.GetBufDir(SystemInfo.getInstance().product);
			strDefine += File.separator + "user_new_head.jpg";
			Log.d(TAG, "Save bitmap data to file: " + strDefine);
			BitmapScale.savePic(bm, strDefine);
			File pic=new File(strDefine);
			if(pic.exists()){
				setDefineHeadByFile(strDefine);
			}
			else{
				Log.e(TAG, "Save bitmap data to file err, path: " + strDefine);
			}

		} else {
			Log.e(TAG, "上传的图片为空");
		}
	}

	/**
	 * Uploads an image file already on disk; setDefineHead uses it after saving, and it can be
	 * called directly with a path.
	 */
	public void setDefineHeadByFile(String strDefine) {
		Log.d(TAG, "setDefineHead");    
		AlriTra.uploadHead(strDefine, 0, new IUploadHeadOb() {

			@Override
			public void onUploadSucc(String info) {
				if (Validator.isValidString(info)) {
					Log.e(TAG, "Post Head File SUCC, info is " + info);
					setAccountInfo(info, nativeOutProtocol.set_user_avatar_success_ret);
				}
			}

			@Override
			public void onUploadFail(int code, String info) {
				Log.e(TAG, "Post Head File Fail, Fail err msg is " + info);
				NativeOut.returnFailedInfor(info, nativeOutProtocol.set_user_avatar_failed_ret);
			}
		});
	}

	/**
	 * Uses "alritra" as the sdk label when no SDK name is given.
	 */
	void setAccountInfo(String str, nativeOutProtocol protocol) {
		setAccountInfoWithSDK(str, protocol, "alritra");
	}

	/**
	 * Expects a JSON string shaped like {"result":{"code":0,...}}. Only code 0 sends a message;
	 * missing fields default through optString to "" and optInt to 0. Example:
	 * {"result":{"code":0,"name":"a","sex":1}} sends purl "", name "a", sex 1, phonenumber "" and
	 * the given sdk. A non-zero code, or a missing result or code (the JSONException is printed),
	 * sends nothing.
	 */
	void setAccountInfoWithSDK(String str, nativeOutProtocol protocol, String sdk) {
		Log.d(TAG, "setAccountInfo");
		try {
			JSONObject result = new JSONObject(str).getJSONObject("result");

			int code = result.getInt("code");
			if (code == 0) {
				String head = result.optString("purl");
				String name = result.optString("name");
				int nSex = result.optInt("sex");
				String phonenumber = result.optString("phonenumber");

				MapTool mapobj = new MapTool();
				mapobj.setCmd(protocol);
				mapobj.set("purl", head);
				mapobj.set("name", name);
				mapobj.set("sex", nSex);
				mapobj.set("phonenumber", phonenumber);
				mapobj.set("sdk", sdk);
				NativeOut.onCallNativeFunction(mapobj.getJsonstr());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only starts the picture flow in FrameworkHelper; the chosen file path is expected to reach
	 * userPostLifePic.
	 */
	public void postLifePic() {
		Log.d(TAG, "postLifePic");
		FrameworkHelper.postLifePic();
	}

	public void userPostLifePic(String strPic) {
		Log.d(TAG, "userPostLifePic");
		// Success carries only the command; the SDK's info string is logged but not forwarded.
		AlriTra.uploadLifePic(strPic, new IUploadHeadOb() {

			@Override
			public void onUploadSucc(String info) {
				Log.d(TAG, "Upload SUCC, and succ info is " + info);
				MapTool mapobj = new MapTool();
				try {
					mapobj.setCmd(nativeOutProtocol.post_life_pic_success_ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapobj.getJsonstr());
			}

			@Override
			public void onUploadFail(int code, String info) {
				Log.d(TAG, "ErrCode is " + code + " and error info is " + info);
				NativeOut.returnFailedInfor(info, nativeOutProtocol.post_life_pic_failed_ret);
			}
		});
	}

	/**
	 * On success only the command is sent; the result text is logged, not forwarded.
	 */
	public void addFriend(String friendUid) {
		Log.d(TAG, "addFriend");
		AlriTra.friendAdd(friendUid, new AlriTraInterface.FriendCallback() {
			public void onSuccess(String result) {
				Log.d(TAG, "addFriend onSuccess and result is " + result);
				MapTool mapobj = new MapTool();
				try {
					mapobj.setCmd(nativeOutProtocol.add_friend_success_ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapobj.getJsonstr());
			}

			public void onFailure(String error) {
				Log.d(TAG, "addFriend onFailure and error info is " + error);
				NativeOut.returnFailedInfor(error, nativeOutProtocol.add_friend_failed_ret);
			}
		});
	}

	/**
	 * Same reply pattern as addFriend, with the delete_friend_* commands.
	 */
	public void deleteFriend(String friendUid) {
		Log.d(TAG, "addFriend");
		AlriTra.friendDel(friendUid, new FriendCallback() {
			public void onSuccess(String result) {
				Log.d(TAG, "deleteFriend onSuccess and result is " + result);
				MapTool mapobj = new MapTool();
				try {
					mapobj.setCmd(nativeOutProtocol.delete_friend_success_ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapobj.getJsonstr());
			}

			public void onFailure(String error) {
				Log.d(TAG, "deleteFriend onFailure and error is " + error);
				NativeOut.returnFailedInfor(error, nativeOutProtocol.delete_friend_failed_ret);
			}
		});
	}

	/**
	 * isAgree is passed to the SDK unchanged; success carries only the command.
	 */
	public void sendFriendReqVerify(String friendId, int isAgree) {
		Log.d(TAG, "getFriendReqVerify");
		AlriTra.friendRequestVerify(friendId, isAgree, new FriendCallback() {
			public void onSuccess(String result) {
				Log.d(TAG, "sendFriendReqVerify onSuccess and result is " + result);
				MapTool mapobj = new MapTool();
				try {
					mapobj.setCmd(nativeOutProtocol.send_friend_request_verify_success_ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapobj.getJsonstr());
			}

			public void onFailure(String error) {
				Log.d(TAG, "friendRequestVerify onFailure and error is " + error);
				NativeOut.returnFailedInfor(error, nativeOutProtocol.send_friend_request_verify_failed_ret);
			}
		});
	}

	/**
	 * Forwards the result.data array of the SDK response under get_friend_list_success_ret.
	 */
	public void getFriendList() {
		Log.d(TAG, "getFriendList");
		AlriTra.friendList(new FriendCallback() {
			// 返回好友列表
			public void onSuccess(String result) {
				Log.d(TAG, "getFriendList onSuccess and result is " + result);
				JSONObject json = null;
				try {
					// Any exception here, including a missing result object, is printed and no
					// message reaches native code.
					json = Http.parseJson(result).getJSONObject("result");
					JSONArray dataArray = null;
					// When data is absent, null is passed as data, so native code must accept a
					// missing or null list.
					if (json.has("data")) {
						dataArray = json.getJSONArray("data");
					}

					MapTool mapobj = new MapTool();

					mapobj.setCmd(nativeOutProtocol.get_friend_list_success_ret);
					mapobj.set("data", dataArray);

					NativeOut.onCallNativeFunction(mapobj.getJsonstr());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFailure(String error) {
				Log.d(TAG, "getFriendList onFailure and error is " + error);
				NativeOut.returnFailedInfor(error, nativeOutProtocol.get_friend_list_failed_ret);
			}
		});
	}

	/**
	 * Same parsing as getFriendList: result.data is forwarded, or null when absent; any parse
	 * error sends nothing.
	 */
	public void getReqAddFriendList() {
		Log.d(TAG, "getReqAddFriendList");
		AlriTra.friendRequestList(new FriendCallback() {
			// 返回好友请求列表
			public void onSuccess(String result) {
				Log.d(TAG, "getReqAddFriendList onSuccess and result is "
						+ result);
				JSONObject json;
				try {
					json = Http.parseJson(result).getJSONObject("result");
					JSONArray dataArray = null;
					if (json.has("data")) {
						dataArray = json.getJSONArray("data");
					}

					MapTool mapobj = new MapTool();
					mapobj.setCmd(nativeOutProtocol.get_friend_req_list_success_ret);
					mapobj.set("data", dataArray);

					NativeOut.onCallNativeFunction(mapobj.getJsonstr());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFailure(String error) {
				Log.d(TAG, "friendRequestList onFailure and error is " + error);
				NativeOut.returnFailedInfor(error, nativeOutProtocol.get_friend_req_list_failed_ret);
			}
		});
	}

	/**
	 * Same parsing as getFriendList, under the nearby-player commands.
	 */
	public void getNearByList() {
		Log.d(TAG, "getNearByList");
		AlriTra.friendNearby(new FriendCallback() {
			// 返回附近的人列表
			public void onSuccess(String result) {
				Log.d(TAG, "getNearByList onSuccess and result is " + result);
				JSONObject json;
				try {
					json = Http.parseJson(result).getJSONObject("result");
					JSONArray dataArray = null;
					if (json.has("data")) {
						dataArray = json.getJSONArray("data");
					}

					MapTool mapobj = new MapTool();
					mapobj.setCmd(nativeOutProtocol.get_nearby_player_success_ret);
					mapobj.set("data", dataArray);

					NativeOut.onCallNativeFunction(mapobj.getJsonstr());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFailure(String error) {
				Log.d(TAG, "getNearByList onFailure and error is " + error);
				NativeOut.returnFailedInfor(error, nativeOutProtocol.get_nearby_player_failed_ret);
			}
		});
	}

	/**
	 * Like getFriendList, but also forwards result.sms, which stays "" when the field is absent.
	 */
	public void getFriendContact() {
		Log.d(TAG, "getFriendContact");
		AlriTra.friendContact(new FriendCallback() {
			// 获取联系人中的好友
			public void onSuccess(String result) {
				Log.d(TAG, "getFriendContact onSuccess！and result is " + result);
				JSONObject json;
				try {
					json = Http.parseJson(result).getJSONObject("result");
					JSONArray dataArray = null;
					String sms = "";
					if (json.has("data")) {
						dataArray = json.getJSONArray("data");
					}
					if (json.has("sms")) {
						sms = json.getString("sms");
					}

					MapTool mapobj = new MapTool();

					mapobj.setCmd(nativeOutProtocol.get_contact_list_success_ret);
					mapobj.set("sms", sms);
					mapobj.set("data", dataArray);

					NativeOut.onCallNativeFunction(mapobj.getJsonstr());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFailure(String error) {
				Log.d(TAG, "getFriendContact onFailure and error is " + error);
				NativeOut.returnFailedInfor(error, nativeOutProtocol.get_contact_list_failed_ret);
			}
		});
	}

	public void inviteFriendContact() {
		Log.d(TAG, "inviteFriendContact");
		// Goes through AlriTraFriend, not AlriTra; the parsing matches getFriendContact, but the
		// reply uses the invite_contact_friend_* commands.
		AlriTraFriend.inviteContact(new FriendCallback() {

			@Override
			public void onSuccess(String result) {
				Log.d(TAG, "getFriendContact onSuccess！and result is " + result);
				JSONObject json;
				try {
					json = Http.parseJson(result).getJSONObject("result");
					JSONArray dataArray = null;
					String sms = "";
					if (json.has("data")) {
						dataArray = json.getJSONArray("data");
					}
					if (json.has("sms")) {
						sms = json.getString("sms");
					}

					MapTool mapobj = new MapTool();

					mapobj.setCmd(nativeOutProtocol.invite_contact_friend_success_ret);
					mapobj.set("sms", sms);
					mapobj.set("data", dataArray);

					NativeOut.onCallNativeFunction(mapobj.getJsonstr());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String error) {
				Log.d(TAG, "getFriendContact onFailure and error is " + error);
				NativeOut.returnFailedInfor(error, nativeOutProtocol.invite_contact_friend_fail_ret);
			}
		});
	}

	/**
	 * retCode from the SDK is ignored; success depends only on result.code in retVal.
	 */
	public void getRank(String type, String rankName, String topCount) {
		Log.d(TAG, "getRank");
		AlriTra.getRank(type, rankName, topCount, new AlritraCallback() {
            public void onComplete(int retCode, String retVal) {
                JSONObject json;
                try {
                    json = Http.parseJson(retVal).getJSONObject("result");
                    // Starts at -1 so a response without code takes the failure branch. Example:
                    // {"result":{"data":{}}} leaves hereCode at -1 and sends the whole retVal as
                    // failure info.
                    int hereCode = -1;
                    if (json.has("code")) {
                        hereCode = json.getInt("code");
                    }
                    if (hereCode == 0) {
                        JSONObject dataObj = null;
                        if (json.has("data")) {
                            // Unlike the friend lists, rank data is read as a JSON object, not an
                            // array.
                            dataObj = json.getJSONObject("data");
                        }

                        MapTool mapobj = new MapTool();
                        mapobj.setCmd(nativeOutProtocol.get_rank_list_success_ret);
                        mapobj.set("data", dataObj);

                        NativeOut.onCallNativeFunction(mapobj.getJsonstr());

                    } else {
                        Log.d(TAG, "getRank failed and error is " + retVal);
                        NativeOut.returnFailedInfor(retVal, nativeOutProtocol.get_rank_list_failed_ret);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
	}

	public void inviteFriend() {
		Log.d(TAG, "inviteFriend");
		AlriTra.inviteFriend();
	}

	/**
	 * Uses the same rule as getRank: only result.code == 0 counts as success, and a missing code
	 * falls back to -1 and is reported as failure with the full retVal.
	 */
	public void reportLBS() {
		Log.d(TAG, "reportLBS");

		AlriTra.reportLBS(new AlritraCallback() {
			public void onComplete(int retCode, String retVal) {
				JSONObject json;
				try {
					json = Http.parseJson(retVal).getJSONObject("result");
					int hereCode = -1;
					if (json.has("code")) {
						hereCode = json.getInt("code");
					}
					if (hereCode == 0) {
						Log.d(TAG, "reportLBS success and result is " + retVal);
						MapTool mapobj = new MapTool();
						mapobj.setCmd(nativeOutProtocol.report_lbs_success_ret);
						NativeOut.onCallNativeFunction(mapobj.getJsonstr());
					} else {
						Log.d(TAG, "reportLBS failed and error is " + retVal);
						NativeOut.returnFailedInfor(retVal, nativeOutProtocol.report_lbs_failed_ret);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Logs under a different label than the method name; it only calls AlriTra.OpenFloatCrossWnd.
	 */
	public void openFloatCrossWnd() {
		Log.d(TAG, "openFloatWnd");
		AlriTra.OpenFloatCrossWnd();
	}

	public void hideFloatCrossWnd() {
		Log.d(TAG, "hideFloatCrossWnd");
		AlriTra.HideFloatCrossWnd();
	}

	/**
	 * This call and unregisterHomeKeyReceiver are meant to be used in pairs; both only delegate to
	 * AlriTra.
	 */
	public void registerHomeKeyReceiver() {
		Log.d(TAG, "registerHomeKeyReceiver");
		AlriTra.registerHomeKeyReceiver();
	}

	public void unregisterHomeKeyReceiver() {
		Log.d(TAG, "unregisterHomeKeyReceiver");
		AlriTra.unregisterHomeKeyReceiver();
	}

	/**
	 * The icon comes from the app drawable. AlriTra.getAct() has to return a live activity.
	 */
	public static void weixinShare(String strRoom, String strPrize, String strUrl, int nType) {
		CWeiXin wx = new CWeiXin(AlriTra.getAct());
		wx.SendApp(strRoom, strPrize, R.drawable.icon, strUrl, nType);
	}

	/**
	 * Same as weixinShare, except the icon is read from the file at strPath instead of the app
	 * drawable.
	 */
	public static void weixinShareWithIconFile(String strRoom, String strPrize, String strUrl, String strPath, int nType) {
		CWeiXin wx = new CWeiXin(AlriTra.getAct());
		wx.SendApp(strRoom, strPrize, strPath, strUrl, nType);
	}

	/**
	 * The shared picture comes from strPic; the app icon is passed along from resources.
	 */
	public static void weixinShareWithPic(String strTitle, String strDes, String strPic, int nType) {
		CWeiXin wx = new CWeiXin(AlriTra.getAct());// 分享微信图片
		wx.SendPicToWeChat(strTitle, strDes, R.drawable.icon, strPic, nType);
	}

	/**
	 * Logs in with the static snsInfo, which holds a value only after a failed bind in getSnsInfo
	 * or getHuaWeiSnsInfo. The literal result codes are handled here, not the SDKCallBack.Login
	 * constants used in callback.
	 */
	public void loginBySnsInfo() {
		SDKAPI.getIns().loginBySnsInfo(snsInfo, new SDKCallBack.Login() {

			@Override
			public void callback(final int code, String msg) {
				Log.d(TAG, "----------code" + code + " , msg" + msg);

				switch (code) {
				case 0:
					// The floating window is opened before the success message so it is up when
					// native code handles the login.
					openFloatCrossWnd();
					onSuccess(code, msg);
					break;
				case 1:
				// 1, -1 and -2 are all sent as a plain login failure with the raw message.
				case -1:
				case -2:
					onFailure(code, msg);
					break;
				case 2:// 离线游戏
					// Unlike onExtend, the offline-game command is sent here at once, with no 500
					// ms delay. Any code not listed in the switch is ignored.
					openFloatCrossWnd();
					JSONObject obj = new JSONObject();
					try {
						obj.put("cmd", nativeOutProtocol.longin_offline_game_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(obj.toString());
					break;
				case 3:// 登出
					JSONObject loginout = new JSONObject();
					try {
						loginout.put("cmd", nativeOutProtocol.login_out_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(loginout.toString());
					break;
				}
			}
		});
	}

	// 请求第三方library获取SnsInfo
	public void getSnsInfo(final String sdkName, final String userId) {
		// Fetches the SnsInfo from the named SDK and, if that works, binds it to userId. A fetch
		// failure sends only the failed command; both bind outcomes also carry msgStr and code.
		Log.d(TAG, "callback come in sdkName = " + sdkName);
		SDKAPI.getIns().getSnsInfo(sdkName, new SDKCallBack<SnsInfo>() {
			@Override
			public void call(final int code, final SnsInfo snsInfo, final String msg) {
				Log.d(TAG, "v2GetSnsInfo callback code : " + code + " , msg:" + msg + " ,snsInfo :" + snsInfo.toString());
				if (code == 0) {
					SDKAPI.getIns().bindBySnsId(snsInfo, userId, new SDKCallBack.Base1() {
						@Override
						public void callback(final int code, final String msg) {
							Log.d(TAG, "bind by snsId code : " + code + " , msg :" + msg);
							try {
								MapTool mapobj = new MapTool();
								if (code == 0) {
									mapobj.setCmd(nativeOutProtocol.getSnsInfo_success_ret);
								} else {
									// Saving the SnsInfo on a failed bind is what lets a later
									// loginBySnsInfo use it.
									SNSWrapper.snsInfo = snsInfo;
									mapobj.setCmd(nativeOutProtocol.getSnsInfo_failed_ret);
								}
								mapobj.set("msgStr", msg);
								mapobj.set("code", code);
								NativeOut.onCallNativeFunction(mapobj.getJsonstr());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					try {
						MapTool mapobj = new MapTool();
						mapobj.setCmd(nativeOutProtocol.getSnsInfo_failed_ret);
						NativeOut.onCallNativeFunction(mapobj.getJsonstr());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	// 请求第三方library获取SnsInfo
	public void getHuaWeiSnsInfo(final String sdkName, final String userId) {
		// Same fetch-then-bind flow as getSnsInfo with the HuaWei-named commands. It writes the
		// same static snsInfo, so whichever bind failed last decides what loginBySnsInfo sends.
		Log.d(TAG, "getHuaWeiSnsInfo come in sdkName = " + sdkName);
		SDKAPI.getIns().getSnsInfo(sdkName, new SDKCallBack<SnsInfo>() {
			@Override
			public void call(final int code, final SnsInfo snsInfo, final String msg) {
				Log.d(TAG, "getHuaWeiSnsInfo v2GetSnsInfo callback code : " + code + " , msg:" + msg + " ,snsInfo :" + snsInfo.toString());
				if (code == 0) {
					SDKAPI.getIns().bindBySnsId(snsInfo, userId, new SDKCallBack.Base1() {
						@Override
						public void callback(final int code, final String msg) {
							Log.d(TAG, "getHuaWeiSnsInfo bind by snsId code : " + code + " , msg :" + msg);
							try {
								MapTool mapobj = new MapTool();
								if (code == 0) {
									mapobj.setCmd(nativeOutProtocol.getHuaWeiSnsInfo_success_ret);
								} else {
									SNSWrapper.snsInfo = snsInfo;
									mapobj.setCmd(nativeOutProtocol.getHuaWeiSnsInfo_failed_ret);
								}
								mapobj.set("msgStr", msg);
								mapobj.set("code", code);
								NativeOut.onCallNativeFunction(mapobj.getJsonstr());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					try {
						MapTool mapobj = new MapTool();
						mapobj.setCmd(nativeOutProtocol.getHuaWeiSnsInfo_failed_ret);
						NativeOut.onCallNativeFunction(mapobj.getJsonstr());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Only forwards the server string to SDKAPI; no reply is sent.
	 */
	public void updateServer(String server) {
		Log.d(TAG, "callback come in arg0 = " + server);
		SDKAPI.getIns().updateServer(server);
	}

	/**
	 * sContent is cast to GameActivity, so setContent must have been given that activity. The call
	 * is posted with runOnUiThread so CallTelephone runs on the UI thread whatever thread calls
	 * this.
	 */
	public void callTelephone(String phoneNum) {
		final String phoneArg = phoneNum;
		final GameActivity activity = (GameActivity) sContent;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.CallTelephone(phoneArg);
			}
		});
	}

	/**
	 * Sends login_back_ret with no data for a cancelled login.
	 */
	@Override
	public void onBack() {
		MapTool mapobj = new MapTool();
		try {
			mapobj.setCmd(nativeOutProtocol.login_back_ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeOut.onCallNativeFunction(mapobj.getJsonstr());
	}

	/**
	 * The code is only logged; native code receives the raw result text under login_failed_ret.
	 */
	@Override
	public void onFailure(int code, String result) {
		Log.d(TAG, "login onFailure code = " + code + " and result = " + result);
		NativeOut.returnFailedInfor(result, nativeOutProtocol.login_failed_ret);
	}

	/**
	 * Reads the login response from its result object. Each field keeps its default unless the key
	 * is present: strings "", numbers 0, connectTimeOut 35 and heartBeat 6. The code argument is
	 * ignored.
	 */
	@Override
	public void onSuccess(int code, String result) {
		try {
			JSONObject json = Http.parseJson(result).getJSONObject("result");
			String ip = "";
			int port = 0;
			int uid = 0;
			int userType = 0;
			int isCreate = 0;
			String mobile = "";
			int changePwdCount = 0;

			String authorCode = "";
			String authInfo = "";
			// deviceModel always comes from the device, never from the response.
			String model = Build.MODEL;
			String uName = "";
			String userEmail = "";
			String userPwd = "";
			String snsId = "";
			String token = "";
			int connectTimeOut = 35;
			int heartBeat = 6;
			String loguploadurl = "";
			String logreporturl = "";
			if (json.has("userId")) {
				uid = json.getInt("userId");
			}
			if (json.has("token")) {
				token = json.getString("token");
			}
			if (json.has("authorCode")) {
				authorCode = json.getString("authorCode");
			}
			if (json.has("authInfo")) {
				authInfo = json.getString("authInfo");
			}
			// The nested tcpsrv.ip and tcpsrv.port are sent as server and port. Example:
			// {"result":{"userId":5,"tcpsrv":{"ip":"h","port":9}}} sends userId 5, server "h",
			// port 9, heartBeat 6, connectTimeOut 35.
			if (json.has("tcpsrv")) {
				JSONObject serv = json.getJSONObject("tcpsrv");
				if (serv.has("ip")) {
					ip = serv.getString("ip");
				}
				if (serv.has("port")) {
					port = serv.getInt("port");
				}
			}
			if (json.has("userName")) {
				uName = json.getString("userName");
			}
			if (json.has("userEmail")) {
				userEmail = json.getString("userEmail");
			}
			if (json.has("userPwd")) {
				userPwd = json.getString("userPwd");
			}
			if (json.has("snsId")) {
				snsId = json.getString("snsId");
			}
			if (json.has("mobile")) {
				mobile = json.getString("mobile");
			}
			if (json.has("isCreate")) {
				isCreate = json.getInt("isCreate");
			}
			if (json.has("userType")) {
				userType = json.getInt("userType");
			}
			if (json.has("changePwdCount")) {
				changePwdCount = json.getInt("changePwdCount");
			}
			if (json.has("connectTimeOut")) {
				connectTimeOut = json.getInt("connectTimeOut");
			}
			if (json.has("heartBeat")) {
				heartBeat = json.getInt("heartBeat");
			}
			// The nested logclient URLs are sent flat as loguploadurl and logreporturl.
			if (json.has("logclient")) {
				JSONObject logClient = json.getJSONObject("logclient");
				if (logClient.has("loguploadurl")) {
					loguploadurl = logClient.getString("loguploadurl");
				}
				if (logClient.has("logreporturl")) {
					logreporturl = logClient.getString("logreporturl");
				}
			}
			Log.d(TAG, "uid - " + uid + " and userEmail is " + userEmail + " and model is " + model);
			MapTool mapobj = new MapTool();
			mapobj.setCmd(nativeOutProtocol.login_success_ret);
			mapobj.set("userId", uid);
			mapobj.set("userName", uName);
			mapobj.set("mobile", mobile);
			mapobj.set("userEmail", userEmail);
			mapobj.set("userType", userType);
			mapobj.set("isCreate", isCreate);
			mapobj.set("changePwdCount", changePwdCount);
			mapobj.set("token", token);
			mapobj.set("authorCode", authorCode);
			mapobj.set("userPwd", userPwd);
			mapobj.set("snsId", snsId);
			mapobj.set("deviceModel", model);
			mapobj.set("server", ip);
			mapobj.set("port", port);
			mapobj.set("authInfo", authInfo);
			mapobj.set("heartBeat", heartBeat);
			mapobj.set("connectTimeOut", connectTimeOut);
			mapobj.set("loguploadurl", loguploadurl);
			mapobj.set("logreporturl", logreporturl);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Code 2 sends the offline-game command after a 500 ms delay through onCallNativeDelay; code 3
	 * sends the logout command at once; any other code is only logged. The "onExtend" fallback
	 * text is only for the log.
	 */
	@Override
	public void onExtend(int code, String message) {
		String s = message;
		if (!Validator.isValidString(message))
			s = "onExtend";
		Log.d(TAG, "login onExtend code = " + code + " and result = " + s);
		if (2 == code) {
			MapTool mapobj = new MapTool();
			try {
				mapobj.setCmd(nativeOutProtocol.longin_offline_game_ret);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			NativeOut.onCallNativeDelay(mapobj.getJsonstr(), 500);
		} else if (3 == code) {
			MapTool mapobj = new MapTool();
			try {
				mapobj.setCmd(nativeOutProtocol.login_out_ret);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		}
	}

	/**
	 * Entry point for SDKAPI logins started with this as the callback. It maps the SDK's named
	 * login codes onto the handlers above; the single and logout codes both go to onExtend, and
	 * unknown codes are dropped.
	 */
	@Override
	public void callback(int code, String msg) {
		Log.d(TAG, "callback come in arg0 = " + code);
		switch (code) {
		case SDKCallBack.Login.LOGIN_CODE_SUCCESS:
			onSuccess(code, msg);
			break;
		case SDKCallBack.Login.LOGIN_CODE_FAILED:
			onFailure(code, msg);
			break;
		case SDKCallBack.Login.LOGIN_CODE_SINGLE:
		case SDKCallBack.Login.LOGIN_CODE_LOGOUT:
			onExtend(code, msg);
			break;
		}
	}

	/**
	 * Same code handling as loginBySnsInfo: 0 opens the floating window then reports success,
	 * 1/-1/-2 fail, 2 sends offline-game, 3 sends logout, anything else is ignored.
	 */
	public void LoginByType(String loginType) {
		Log.d(TAG, "LoginByType");
		SDKAPI.getIns().loginByType(loginType, new SDKCallBack.Login() {
			@Override
			public void callback(final int code, String msg) {
				Log.d(TAG, "----------code" + code + " , msg" + msg);
				switch (code) {
				case 0:
					openFloatCrossWnd();
					onSuccess(code, msg);
					break;
				case 1:
				case -1:
				case -2:
					onFailure(code, msg);
					break;
				case 2:// 离线游戏
					openFloatCrossWnd();
					JSONObject obj = new JSONObject();
					try {
						obj.put("cmd", nativeOutProtocol.longin_offline_game_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(obj.toString());
					break;
				case 3:// 登出
					JSONObject loginout = new JSONObject();
					try {
						loginout.put("cmd", nativeOutProtocol.login_out_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(loginout.toString());
					break;
				}
			}
		});
	}

	public void ShowLocalAccount() {
		Log.d(TAG, "ShowLocalAccount");
		// Same switch as LoginByType except that -2 is not listed, so that code is ignored here.
		SDKAPI.getIns().showLocalAccount(new SDKCallBack.Login() {
			@Override
			public void callback(int code, String msg) {
				switch (code) {
				case 0:
					openFloatCrossWnd();
					onSuccess(code, msg);
					break;
				case 1:
				case -1:
					onFailure(code, msg);
					break;
				case 2:// 离线游戏
					openFloatCrossWnd();
					JSONObject obj = new JSONObject();
					try {
						obj.put("cmd", nativeOutProtocol.longin_offline_game_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(obj.toString());
					break;
				case 3:// 登出
					JSONObject loginout = new JSONObject();
					try {
						loginout.put("cmd", nativeOutProtocol.login_out_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(loginout.toString());
					break;
				}
			}
		});
	}

	/**
	 * Returns whatever list SDKAPI reports, with no copy or filtering.
	 */
	public List<String> GetLoginTypes() {
		Log.d(TAG, "GetLoginTypes");
		List<String> list = SDKAPI.getIns().getRegistLoginTypes();
		return list;
	}

	/**
	 * Forwards result.config from the response. cmd is put first, so if parsing fails the message
	 * still goes out with only its command and no config.
	 */
	private void onGetGameLoginTypeSuccess(String str) {
		Log.d(TAG, "onSuccess--------------");
		JSONObject retJson = new JSONObject();
		try {
			retJson.put("cmd", nativeOutProtocol.get_game_login_type_success_ret);
			JSONObject jsonResult = new JSONObject(str);
			JSONObject config = jsonResult.getJSONObject("result").getJSONObject("config");
			retJson.put("config", config);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeOut.onCallNativeFunction(retJson.toString());
	}

	/**
	 * Sends the raw callback text as errorinfo; the log label is the same as in the success
	 * handler.
	 */
	private void onGetGameLoginTypeFailed(String str) {
		Log.d(TAG, "onSuccess--------------");
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("cmd", nativeOutProtocol.get_game_login_type_failed_ret);
			jsonobj.put("errorinfo", str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeOut.onCallNativeFunction(jsonobj.toString());
	}

	/**
	 * Code 0 counts as success; every other code, negative ones included, is treated as failure.
	 */
	public void GetGameLoginType() {
		LightModeHelper.getInstance().getLoginConfig(new SDKCallBack.Base1() {

			@Override
			public void callback(int code, String str) {
				switch (code) {
				case 0:// 成功
					onGetGameLoginTypeSuccess(str);
					break;
				default:// 错误
					onGetGameLoginTypeFailed(str);
					break;
				}
			}

		});
	}

	public String GetLastLoginType() {
		Log.d(TAG, "GetLastLoginType");
		String type = LightModeHelper.getInstance().getLastLoginType();
		return type;
	}

	/**
	 * Static, unlike the other lookups, so it can be called without the singleton.
	 */
	public static String GetTypeName(String typeStr) {
		String type = LightModeHelper.getInstance().getTypeName(typeStr);
		return type;
	}

	/**
	 * Treats GetLoginData as a JSON array of objects with an id and returns true when at least one
	 * id is visible by default. Example: [{"id":"1"},{"id":"2"}] with visibilities false and true
	 * gives a count of 1 and returns true. An empty array returns false; on a parse error the
	 * count reached so far decides the result.
	 */
	public boolean HasLocalAccount() {
		String loginData = GetLoginData();
		JSONArray loginDataJson;
		String uid;
		int visibleCount = 0;
		try {
			loginDataJson = new JSONArray(loginData);
			for (int i = 0; i < loginDataJson.length(); i++) {
				// optString gives "" for an entry without id, and that "" is still passed to the
				// visibility lookup.
				uid = ((JSONObject) loginDataJson.get(i)).optString("id");
				if (GetTyUidDefaultVisibility(uid))
					visibleCount++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return visibleCount > 0;
	}

	/**
	 * Returns the stored login data string that HasLocalAccount parses as a JSON array.
	 */
	public String GetLoginData() {
		Log.d(TAG, "getLoginData");

		return LightModeHelper.getInstance().getLoginData();
	}

	/**
	 * Both this and GetTyUidDefaultVisibility only forward the uid string to LightModeHelper.
	 */
	public String GetTyUidSource(String uidStr) {
		Log.d(TAG, "GetTyUidSource" + uidStr);
		return LightModeHelper.getInstance().getTyUidSource(uidStr);
	}

	public boolean GetTyUidDefaultVisibility(String uidStr) {
		Log.d(TAG, "GetTyUidDefaultVisibility");
		return LightModeHelper.getInstance().getTyUidDefaultVisibility(uidStr);
	}

}
