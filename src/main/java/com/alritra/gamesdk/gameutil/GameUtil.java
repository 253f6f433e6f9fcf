package com.alritra.gamesdk.gameutil;

import android.os.Bundle;

import com.google.gson.Gson;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.gameutil.model.FriendResult;
import com.alritra.gamesdk.gameutil.model.GameUtilModel;
import com.alritra.gamesdk.util.MD5Util;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUtil {
	private static GameUtil gameUtil = null;

	public static GameUtil getIns() {
		if (gameUtil == null) {
			gameUtil = new GameUtil();
		}
		return gameUtil;
	}
	 
	/*
	 * 显示客服
	 */
	public void showService(String url, SDKCallBack.UserInfo callback) {

		GameUtilModel.SERVICE servicedata = new GameUtilModel.SERVICE();
		servicedata.url = url;
		servicedata.callback = callback;
		EventBus.publish("VIEW_SHOW_SERVICE", servicedata);

	}

	/*
	 * 上传预设照片
	 */
	public void upLoadPreHead(String url, SDKCallBack.UserInfo callback) {

		GameUtilModel.PIC headData = new GameUtilModel.PIC();
		headData.headURL = url;
		headData.uploadCallBack = callback;
		EventBus.publish("NET_POST_PREHEAD", headData);

	}

	/*
	 * 上传本地照片
	 */
	public void upLoadNativeHead(String headPath, SDKCallBack.UserInfo callback) {
		GameUtilModel.PIC headData = new GameUtilModel.PIC();
		headData.headPath = headPath;
		headData.uploadCallBack = callback;
		EventBus.publish("NET_POST_NATIVE_HEAD", headData);
	}

	/*
	 * 上传生活照
	 */
	public void upLoadLifePic(String path, SDKCallBack.UserInfo callback) {
		GameUtilModel.PIC picData = new GameUtilModel.PIC();
		picData.headPath = path;
		picData.uploadCallBack = callback;
		EventBus.publish("NET_POST_LIFE_PIC", picData);
	}

	/*
	 * 设置用户信息
	 * 
	 * @param name 姓名/应用内的昵称
	 * 
	 * @param truename 真实姓名
	 * 
	 * @param address 地址
	 * 
	 * @param idcardno 身份证号
	 * 
	 * @param phonenumber 电话
	 * 
	 * @param strSex 性别
	 * 
	 * @param callback 用户信息回调
	 */
	public void setUserInfo(String name, String truename, String address,
			String idcardno, String phonenumber, String strSex, String platform,
			SDKCallBack.UserInfo callback) {
		GameUtilModel.USERINFO userinfo = new GameUtilModel.USERINFO();
		userinfo.platform = platform;
		userinfo.name = name;
		userinfo.trueName = truename;
		userinfo.address = address;
		userinfo.idcardno = idcardno;
		userinfo.phoneNumber = phonenumber;
		userinfo.sex = strSex;
		userinfo.callback = callback;

		if (null != platform && "weixin".equals(platform)) {
			EventBus.publish("NET_SET_USERINFO_WEIXIN", userinfo);
		} else {
			EventBus.publish("NET_SET_USERINFO", userinfo);
		}
	}

	/*
	 * 获取用户信息
	 */
	public void getUserInfo(SDKCallBack.UserInfo callback) {
		EventBus.publish("NET_GET_USERINFO", callback);
	}

	/**
	 * 添加好友
	 * 
	 * @param friend_id
	 * @param callback
	 */
	public void addFriend(String friend_id, final SDKCallBack.UserInfo callback) {
		GameUtilModel.NETWORK network = new GameUtilModel.NETWORK();
		Bundle params = new Bundle();
		params.putString("authorCode",
				SDKWrapper.getInstance().getAuthCode());
		params.putString("userId", SDKWrapper.getInstance().getUid());
		params.putString("clientId", SDKWrapper.getInstance().getClientId());
		params.putString("appId", SDKWrapper.getInstance().getAppId());
		params.putString("friend_uid", friend_id);

		network.sendParams = params;
		network.url = SDKWrapper.getInstance().getServer()
				+ "open/v3/friend/addFriend";

		network.callback = new SDKCallBack.Login() {
			@Override
			public void callback(int code, String msg) {
				FriendResult friendResult = new Gson().fromJson(msg,
						FriendResult.class);
				if (friendResult != null && friendResult.getResult() != null) {
					if (friendResult.getResult().getCode() == 0) {// 成功
						callback.callback(0, msg);
					} else {// 失败
						callback.callback(1, msg);
					}
				} else {
					callback.callback(1, msg);
				}

			}
		};
		EventBus.publish("NET_SEND_PARAM", network);
	}

	/**
	 * 删除好友
	 * 
	 * @param uid
	 * @param callback
	 */
	public void deleteFriend(String uid, final SDKCallBack.UserInfo callback) {
		GameUtilModel.NETWORK network = new GameUtilModel.NETWORK();
		Bundle params = new Bundle();
		params.putString("authorCode",
				SDKWrapper.getInstance().getAuthCode());
		params.putString("userId", SDKWrapper.getInstance().getUid());
		params.putString("clientId", SDKWrapper.getInstance().getClientId());
		params.putString("appId", SDKWrapper.getInstance().getAppId());
		params.putString("friend_uid", uid);
		network.sendParams = params;
		network.url = SDKWrapper.getInstance().getServer()
				+ "open/v3/friend/delFriend";
		network.callback = new SDKCallBack.Login() {
			@Override
			public void callback(int code, String msg) {
				FriendResult friendResult = new Gson().fromJson(msg,
						FriendResult.class);
				if (friendResult != null && friendResult.getResult() != null) {
					if (friendResult.getResult().getCode() == 0) {// 成功
						callback.callback(0, msg);
					} else {// 失败
						callback.callback(1, msg);
					}
				} else {
					callback.callback(1, msg);
				}

			}
		};
		EventBus.publish("NET_SEND_PARAM", network);

	}

	/**
	 * 确认好友请求
	 * 
	 * @param friendId
	 * @param isAgree
	 * @param callback
	 */
	public void confirmFriendRequest(String friendId, int isAgree,
			final SDKCallBack.UserInfo callback) {

		GameUtilModel.NETWORK network = new GameUtilModel.NETWORK();
		Bundle params = new Bundle();
		params.putString("authorCode",
				SDKWrapper.getInstance().getAuthCode());
		params.putString("userId", SDKWrapper.getInstance().getUid());
		params.putString("clientId", SDKWrapper.getInstance().getClientId());
		params.putString("appId", SDKWrapper.getInstance().getAppId());
		params.putString("friend_uid", friendId);
		params.putString("is_agree", isAgree + "");
		network.sendParams = params;
		network.url = SDKWrapper.getInstance().getServer()
				+ "open/v3/friend/verifyFriend";
		network.callback = new SDKCallBack.Login() {
			@Override
			public void callback(int code, String msg) {
				FriendResult friendResult = new Gson().fromJson(msg,
						FriendResult.class);
				if (friendResult != null && friendResult.getResult() != null) {
					if (friendResult.getResult().getCode() == 0) {// 成功
						callback.callback(0, msg);
					} else {// 失败
						callback.callback(1, msg);
					}
				} else {
					callback.callback(1, msg);
				}

			}
		};
		EventBus.publish("NET_SEND_PARAM", network);
	}

	/**
	 * 
	 * 获取好友列表
	 * 
	 * @param callback
	 */
	public void getFriendList(final SDKCallBack.UserInfo callback) {
		GameUtilModel.NETWORK network = new GameUtilModel.NETWORK();
		Bundle params = userParams();
		network.sendParams = params;
		network.url = SDKWrapper.getInstance().getServer()
				+ "open/v3/friend/getFriendList";
		network.callback = new SDKCallBack.Login() {
			@Override
			public void callback(int code, String msg) {
				FriendResult friendResult = new Gson().fromJson(msg,
						FriendResult.class);
				if (friendResult != null && friendResult.getResult() != null) {
					if (friendResult.getResult().getCode() == 0) {// 成功
						callback.callback(0, msg);
					} else {// 失败
						callback.callback(1, msg);
					}
				} else {
					callback.callback(1, msg);
				}

			}
		};
		EventBus.publish("NET_SEND_PARAM", network);
	}

	public void getFriendRequestList(SDKCallBack.UserInfo callback) {
		sendFriendMsg("open/v3/friend/getFriendRequestList", userParams(), callback);
	}

	/**
	 * 获取附近的人列表
	 * 
	 * @param callback
	 */
	public void getFriendListNearby(SDKCallBack.UserInfo callback) {
		sendFriendMsg("open/v3/friend/getNearbyList", userParams(), callback);
	}

	/**
	 * 获取通讯录里好友
	 * 
	 * @param callback
	 */
	public void getFriendListContact(SDKCallBack.UserInfo callback) {
		Bundle params = userParams();
		params.putString("contacts", Util.getContactNumbers());
		sendFriendMsg("open/v3/friend/getContactList", params, callback);
	}

	/**
	 * 邀请通讯录里的用户加入游戏
	 * 
	 * @param userInfo
	 */
	public void inviteContact(SDKCallBack.UserInfo userInfo) {
		Bundle params = userParams();
		params.putString("contacts", Util.getContactNumbers());
		sendFriendMsg("open/v3/friend/inviteContact", params, userInfo);
	}

	public void getRank(String type, String rankName, String topCount,
			SDKCallBack.UserInfo userInfo) {
		Bundle params = userParams();
		params.putString("type", type);
		params.putString("rankName", rankName);
		params.putString("topCount", topCount);
		sendFriendMsg("open/v3/friend/getRank", params, userInfo);
	}

	/**
	 * The signed-in user's fields that every friend request carries.
	 */
	private Bundle userParams() {
		Bundle params = new Bundle();
		params.putString("authorCode", SDKWrapper.getInstance().getAuthCode());
		params.putString("userId", SDKWrapper.getInstance().getUid());
		params.putString("clientId", SDKWrapper.getInstance().getClientId());
		params.putString("appId", SDKWrapper.getInstance().getAppId());
		return params;
	}

	/**
	 * Posts params to a friend path of the SDK server; result.code 0 in the answer is a success
	 * (0), anything else a failure (1), with the answer as the message.
	 */
	private void sendFriendMsg(String path, Bundle params, final SDKCallBack.UserInfo callback) {
		GameUtilModel.NETWORK network = new GameUtilModel.NETWORK();
		network.sendParams = params;
		network.httpMethod = "POST";
		network.url = SDKWrapper.getInstance().getServer() + path;
		network.callback = new SDKCallBack.Login() {
			@Override
			public void callback(int code, String msg) {
				FriendResult friendResult = code == 0 ? new Gson().fromJson(msg, FriendResult.class) : null;
				if (friendResult != null && friendResult.getResult() != null
						&& friendResult.getResult().getCode() == 0) {
					callback.callback(0, msg);
				} else {
					callback.callback(1, msg);
				}
			}
		};
		EventBus.publish("NET_SEND_PARAM", network);
	}

	/**
	 * 显示CS
	 * 
	 * @param bbslistener
	 */
	public void showCSWithParent(SDKCallBack.UserInfo bbslistener) {
	}

	/**
	 * 举报用户
	 * 
	 * @param strUid
	 * @param strType
	 * @param userInfo
	 */
	public void reportUser(final String strUid, String strType,
			final SDKCallBack.UserInfo userInfo) {
		String signstr = String.format(
				"report.sdk.example-api-userid=%saccused_userid=%sclientid=%sgameid=%stype=%s-report.sdk.example-api",
				SDKWrapper.getInstance().getUid(), strUid, SDKWrapper
						.getInstance().getClientId(), SDKWrapper.getInstance()
						.getAppId(), strType);

		String md5signstr = MD5Util.MD5(signstr);

		Bundle bundle = new Bundle();
		bundle.putString("act", "api.reportUser");
		bundle.putString("userid", SDKWrapper.getInstance().getUid());
		bundle.putString("clientid", SDKWrapper.getInstance().getClientId());
		bundle.putString("gameid", SDKWrapper.getInstance().getAppId());
		bundle.putString("accused_userid", strUid);
		bundle.putString("type", strType);
		bundle.putString("sign", md5signstr);

		Util.sendMsg("http://report.sdk.example", bundle, false,
				new Util.RequestListener() {
					@Override
					public void onIOException(IOException ex) {

					}

					@Override
					public void onFileNotFoundException(FileNotFoundException ex) {							
					}

					@Override
					public void onMalformedURLException(MalformedURLException ex) {
					}

					@Override
					public void onComplete(String server, String response) {
						try {
							JSONObject json = new JSONObject(response);
							int retcode = json.optInt("retcode");
							String info = json.optString("retmsg");

							JSONObject reJson = new JSONObject();
							JSONObject resultJson = new JSONObject();
							resultJson.put("code", retcode);
							resultJson.put("info", info);
							resultJson.put("reportuserid", strUid);
							reJson.put("result", resultJson);
							
							// 回调
							userInfo.callback(retcode, reJson.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, null);
	}

	/**
	 * 邀请好友
	 */
	public void inviteFriend() {
		sendFriendMsg("open/v3/friend/inviteFriend", userParams(), new SDKCallBack.UserInfo() {
			@Override
			public void callback(int code, String msg) {
				SDKLog.d("invite friend back====>" + code + " " + msg);
			}
		});
	}

	/**
	 * 上报位置信息
	 */
	public void reportLBS(SDKCallBack.UserInfo userInfo) {
	}

	/**
	 * 设置密码
	 */
	public void setPassword(SDKCallBack.UserInfo userInfo) {

	}

	/**
	 * 请求服务器
	 */
	public void reportRealLog(final String server, Bundle params) {

	}
}
