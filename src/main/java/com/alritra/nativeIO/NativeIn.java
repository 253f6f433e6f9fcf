/*
 * Dispatches JSON text commands to Java handlers. KeyMap parses each request with Gson into a map,
 * and onCallJavaFunction looks up the map's cmd value in the static mapNativeInProtocol table and
 * hands the whole map to the matching RunCmd. The class also loads the nicai native library when
 * it is first initialized. Its static getters return SNSWrapper login state straight to the caller
 * instead of going through a command.
 */
package com.alritra.nativeIO;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.gamesdk.util.AlriTraUtil;
import com.alritra.libs.game.SNS.SNSWrapper;
import com.alritra.libs.log.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeIn {
	
	
		static {System.loadLibrary("nicai");} 

		
		/**
		 * Command-name-to-handler table, filled once in the static block below. Each handler is
		 * one shared instance that is reused for every call with that name, so handlers must keep
		 * no per-call state in fields. Putting the same name twice would keep only the later
		 * handler.
		 */
		static Map<String, RunCmd> mapNativeInProtocol = new HashMap<String, RunCmd>();
		static 
		{
			mapNativeInProtocol.put("initSdk", new RunInitSdk());
			mapNativeInProtocol.put("login", new RunLogin());
			mapNativeInProtocol.put("upgradeAccount", new RunUpgradeAccount());
			mapNativeInProtocol.put("logoutAccount", new RunLogoutAccount());
			mapNativeInProtocol.put("bindMobile", new RunBindMobile());
			mapNativeInProtocol.put("setUserInfo", new RunSetUserInfo());
			mapNativeInProtocol.put("getUserInfo", new RunGetUserInfo());
			mapNativeInProtocol.put("setPreHeadUrl", new RunSetUserPreHeadUrl());
			mapNativeInProtocol.put("setUserAvatar", new RunSetUserAvatar());
			mapNativeInProtocol.put("postLifePic", new RunPostLifePic());
			mapNativeInProtocol.put("addFriend", new RunAddFriend());
			mapNativeInProtocol.put("deleteFriend", new RunDeleteFriend());
			mapNativeInProtocol.put("sendFriendReqVerify", new RunSendFriendReqVerify());
			mapNativeInProtocol.put("getFriendList", new RunGetFriendList());
			mapNativeInProtocol.put("getReqFriendList", new RunGetReqFriendList());
			mapNativeInProtocol.put("getNearbyPlayer", new RunGetNearbyPlayerList());
			mapNativeInProtocol.put("postFriendContact", new RunPostFriendContact());
			mapNativeInProtocol.put("inviteFriendContact", new InviteFriendContact());
			mapNativeInProtocol.put("getRank", new RunGetRank());
			mapNativeInProtocol.put("inviteFriend", new RunInviteFriend());
			mapNativeInProtocol.put("reportLBS", new RunReportLBS());
			mapNativeInProtocol.put("showForum", new RunShowForum());
			mapNativeInProtocol.put("showCustomerService", new RunShowCustomerService());
			mapNativeInProtocol.put("openFloatWnd", new RunOpenFloatWnd());
			mapNativeInProtocol.put("hideFloatWnd", new RunHideFloatWnd());
			mapNativeInProtocol.put("registerHomeKeyReceiver", new RunRegisterHomeKeyReceiver());
			mapNativeInProtocol.put("unregisterHomeKeyReceiver", new RunUnregisterHomeKeyReceiver());
			mapNativeInProtocol.put("buy", new RunBuy());
			mapNativeInProtocol.put("getProductlist", new RunGetProductlist());
			mapNativeInProtocol.put("requestDiamondList", new RunRequestDiamondList());
			mapNativeInProtocol.put("payDiamond", new RunPayDiamond());
			mapNativeInProtocol.put("consumeDiamond", new RunConsumeDiamond());
			mapNativeInProtocol.put("buyCoinDirect", new RunBuyCoinDirect());
			mapNativeInProtocol.put("buyDanjiProduct", new RunBuyDanjiProudct());
			mapNativeInProtocol.put("thirdExtend", new RunThirdExtend());
			mapNativeInProtocol.put("checkDevice", new RunCheckDevice());			
			mapNativeInProtocol.put("rebootApp", new RunRebootApp());
			mapNativeInProtocol.put("share", new RunShare());
			mapNativeInProtocol.put("clickStat", new RunClickStat());
			mapNativeInProtocol.put("timerStat", new RunTimerStat());
			mapNativeInProtocol.put("ask_sdk_exit_ornot", new RunSDKExit());
			mapNativeInProtocol.put("report_client_instant_log", new ClientInstantLog());
			mapNativeInProtocol.put("complain_the_other_user", new ComplainTheOtherUser());
			mapNativeInProtocol.put("report_user_aciton", new ReportUserAction());
			mapNativeInProtocol.put("open_third_app", new RunOpenThirdApp());
			mapNativeInProtocol.put("third_app_install_or_not", new RunThirdAppInstallOrNot());
			mapNativeInProtocol.put("hideSplashView", new RunHideSplashView());
			mapNativeInProtocol.put("getWaterUDID", new RunGetWaterUDID());
			mapNativeInProtocol.put("getMaxSimultaneousStreams", new RunGetMaxSimultaneousStreams());
			mapNativeInProtocol.put("setMaxSimultaneousStreams", new RunSetMaxSimultaneousStreams());
			mapNativeInProtocol.put("loginByType",new LoginByTypeCmd());
			mapNativeInProtocol.put("getGameLoginType",new GetGameLoginTypeCmd());
			mapNativeInProtocol.put("showLocalAccount",new ShowLocalAccountCmd());
			mapNativeInProtocol.put("updateUrl",new RunUpdateServerUrl());
			mapNativeInProtocol.put("getSnsInfo",new RunGetSnsInfo());
			mapNativeInProtocol.put("getHuaWeiSnsInfo",new RunGetHuaWeiSnsInfo());
			mapNativeInProtocol.put("loginBySnsInfo",new RunLoginBySnsInfo());
			mapNativeInProtocol.put("checkHaveGuest",new RunCheckHaveGuest());
			mapNativeInProtocol.put("callTelephone", new RunCallTelephone());
			
			
		}

		final static String TAG = NativeIn.class.getSimpleName();
		/**
		 * One Gson instance serves all parses. With a Map<String,Object> target, Gson turns JSON
		 * numbers into Double, which is why handlers parse numeric fields from their text.
		 */
		static Gson gson = new Gson();
		
		/**
		 * Never returns null. Empty or null input makes Gson return null, and malformed JSON or a
		 * non-object top level throws; both cases leave the empty HashMap.
		 */
		public static Map<String, Object> KeyMap(String sRequest) {//获取传过来的命令
			Map<String, Object> requestMap = new HashMap<String, Object>();
			String input = sRequest;
			try {	
				Map<String, Object> parsed = gson.fromJson(input,new TypeToken<Map<String, Object>>() {}.getType());
				if (parsed != null) {
					requestMap = parsed;
				}
			} catch (Exception e) {	}
			
			return requestMap;
		}
		
		/**
		 * Runs the handler synchronously on the caller's thread. Example:
		 * {"cmd":"addFriend","friendId":"42"} parses to a two-entry map, passes both checks, finds
		 * RunAddFriend and calls its run with that map.
		 */
		public static void onCallJavaFunction(String dataStr) {//处理命令
			
			Log.i(TAG,"callJavaFunction-dataStr:" + dataStr);
			
			Map<String, Object> map = KeyMap(dataStr);
			
			
			//检查传进来的命令是否为空
			if (map.isEmpty()) {
				Log.e(TAG,"callJavaFunction-dataStr:NULL");
				return;
			}
			
			//检查命令的有效性
			if (!map.containsKey("cmd")){
				Log.e(TAG,"callJavaFunction-dataStr:have not cmd key");
				return;
			}
			
			// The key is looked up as an Object through equals, so only a JSON string cmd can
			// match; a numeric cmd such as 5 arrives as Double 5.0 and finds no handler.
			RunCmd runcmd = NativeIn.mapNativeInProtocol.get(map.get("cmd"));
			
			if (runcmd == null) {
				Log.Alert(TAG,"mapNativeInProtocol:have not the cmd key:"+ map.get("cmd"));
				return;
			}
			
			// Handlers without a try block can throw straight out of this call, for example when a
			// required key is missing.
			runcmd.run(map);
			
		}
		
		/**
		 * 给的cocos提供一个方法
		 * @param inStr 处理目标
		 * @return 处理之后的结果
		 */
		public static String nicaiEnCode(String inStr){
			// Encoding is delegated wholly to AlriTraUtil.desEncodeString.
			return AlriTraUtil.desEncodeString(inStr);
		}
		
		
		
		/**
		 * These getters return SNSWrapper's answers directly; each one is a plain delegation with
		 * no checks.
		 */
		public static List<String> getLoginTypes() {
			return SNSWrapper.getInstance().GetLoginTypes();
		}
		
		public static String getLastLoginType(){
			return SNSWrapper.getInstance().GetLastLoginType();
		}
		
		public static String getTyUidSource(String tyCode){
			return SNSWrapper.getInstance().GetTyUidSource(tyCode);
			
		}
		public static String getLoginData() {
			return SNSWrapper.getInstance().GetLoginData();
		}
		
		public static boolean hasLocalAccount() {
			return SNSWrapper.getInstance().HasLocalAccount();
		}
		
		public static String getTypeName(String type) {
			return SNSWrapper.getInstance().GetTypeName(type);
		}
}
