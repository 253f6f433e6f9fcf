package com.alritra.nativeIO;

import android.content.Context;
import android.os.Handler;

import com.alritra.framework.util.StringUtils;
import com.alritra.gamesdk.util.Http;
import com.alritra.main.FrameworkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Sends results back to the cocos layer; init must run with a Cocos2dxActivity before any call.
 */
public class NativeOut {
	/**
	 * Constant names travel as cmd strings, so renaming one breaks the native side that matches on
	 * it.
	 */
	public static enum nativeOutProtocol {
		/*login callback cmd*/
		login_success_ret,
		login_failed_ret,
		login_back_ret,
		longin_offline_game_ret,
		login_out_ret,
		
		/*set local password callback cmd*/
		set_password_success_ret,
		set_password_failed_ret,
		set_password_back_ret,
		
		upgrade_account_success_ret,
		upgrade_account_failed_ret,
		upgrade_account_back_ret,
		
		/*set userinfo callback cmd*/
		set_user_info_success_ret,
		set_user_info_failed_ret,
		
		/*get platform user callback cmd*/
		get_platform_user_success_ret,
		get_platform_user_failed_ret,
		
		/*set userhead url callback cmd*/
		set_pre_head_success_ret,
		set_pre_head_failed_ret,
		
		/*set useravatar callback cmd*/
		set_user_avatar_success_ret,
		set_user_avatar_failed_ret,
		
		/*post life pic callback cmd*/
		post_life_pic_success_ret,
		post_life_pic_failed_ret,
		
		/*add friend callback cmd*/
		add_friend_success_ret,
		add_friend_failed_ret,
		
		/*delete friend callback cmd*/
		delete_friend_success_ret,
		delete_friend_failed_ret,
		
		/*send friend verify callback cmd*/
		send_friend_request_verify_success_ret,
		send_friend_request_verify_failed_ret,
		
		/*get friend list callback cmd*/
		get_friend_list_success_ret,
		get_friend_list_failed_ret,
		
		/*get friend req list callback cmd*/
		get_friend_req_list_success_ret,
		get_friend_req_list_failed_ret,
		
		/*get nearby player list callback cmd*/
		get_nearby_player_success_ret,
		get_nearby_player_failed_ret,
		
		/*get contact list callback cmd*/
		get_contact_list_success_ret,
		get_contact_list_failed_ret,
		invite_contact_friend_success_ret,
		invite_contact_friend_fail_ret,
		
		/*get rank list callback cmd*/
		get_rank_list_success_ret,
		get_rank_list_failed_ret,
		
		/*report lbs callback cmd*/
		report_lbs_success_ret,
		report_lbs_failed_ret,
		
		/*show bbs callback cmd*/
		show_bbs_back_ret,

		/*buy success back cmd*/
		buy_success_ret,
		buy_failed_ret,
		buy_back_ret,
		
		/*get pay channel list back cmd*/
		get_product_list_ret,
		
		/* consume diamond success or not */
		consume_diamond_success_ret,
		consume_diamond_failed_ret,
		//pay process over time
		pay_process_timeout,
		/**
		 * pay process is not over
		 */
		pay_processing_ret,
		//直接支付元宝
		buy_coin_direct_success_ret,
		buy_coin_direct_failed_ret,
		//砖石返回
		request_diamond_list_success_ret,
		request_diamond_list_failed_ret,
		pay_diamond_success_ret,
		pay_diamond_failed_ret,
		pay_diamond_back_ret,
		third_extend_ret,
		weixin_share_success_ret,
		weixin_share_failed_ret,
		
		/*tuyoosdk _back cmd*/
		user_click_exit_in_sdk,
		user_click_service_view_in_sdk,
		user_enter_third_apk,
		user_exit_third_apk,
		bind_mobile_success,
		
		report_client_instant_log,
		
		//单机支付
		buy_danji_product_success_ret,
		buy_danji_product_failed_ret,
		buy_danji_product_cancel_ret,
		
		//call if  complain_the_other_user  succ or fail
		complain_the_other_user_succ,
		complain_the_other_user_fail,
		
		//notification ,"type":"push"
		ty_push_msg_ret,
		
		//Third APp install or not
		third_app_install_ret,
		
		get_max_simultaneous_streams_ret,
		
		set_max_simultaneous_streams_ret,
		
		get_game_login_type_success_ret,
		get_game_login_type_failed_ret,
		
		bind_by_sns_id_ret,
		
		v2_charge_code_ret,
		
		v2_consume_code_ret,
		
		v2_pay_code_ret,
		
		third_sdk_exit_ret,
		
		get_game_config_ret,
		
		get_verify_code_ret,
		
		check_tyguest_device_ret,
		
		reset_moblie_password_ret,
		
		get_bind_code_ret,
		
		get_login_data_ret,
		
		getSnsInfo_failed_ret,
		getSnsInfo_success_ret,
		
		getHuaWeiSnsInfo_failed_ret,
		getHuaWeiSnsInfo_success_ret,
		
		getCheckGuest_failed_ret,
		getGetCheckGuest_success_ret,
		
	};
		
	private static Context sContext = null;
	
	public static void init(Context context){
		sContext = context;		
	}
		
	/**
	 * Pulls info, code and tips from a server error body and forwards them under the given
	 * protocol.
	 */
	public static void returnFailedInfor(String result, nativeOutProtocol protocol) {
		String erroInf = "";
		String tips = "";
		// Stays -1 when no code field is present or parsing fails.
		int code = -1;
		try{
			JSONObject resultObj = Http.parseJson(result);
			JSONObject json = null;
			// Lookup order is result, then error, then the top-level object itself.
			if(resultObj.has("result")){
				json = resultObj.getJSONObject("result");
			}
			if(json == null && resultObj.has("error")){
				json = resultObj.getJSONObject("error");
			}
			if(json == null){
				json = resultObj;
			}
			if(json.has("info")) {
				erroInf = json.getString("info");
			}
			if(json.has("code")){
				code = json.getInt("code");
			}
			if(json.has("tips")){
				tips = json.getString("tips");
			}
		} catch(Exception e) {
			e.printStackTrace();
			erroInf = result;
		}
		
		try {
			MapTool mapobj = new MapTool();
			mapobj.setCmd(protocol);
			mapobj.set("errorCode",code);
			mapobj.set("errorInf",erroInf);
			// The same text goes to both errorInf and content, so readers of either key see it.
			mapobj.set("content",erroInf);
			mapobj.set("tips",tips);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void onCallNativeFunction(final String dataStr) {	
		// The cast throws if init was given a plain Context, and sContext is null before init.
		Cocos2dxActivity act = (Cocos2dxActivity) sContext;
		act.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// The payload is Base64-encoded before crossing to native code; getBytes uses the
				// platform default charset.
				String strBase64 = StringUtils.base64String( dataStr.getBytes() );
					FrameworkHelper.callNativeFunction(strBase64);
			}

		});
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called from a Looper
	 * thread such as the UI thread.
	 */
	public static void onCallNativeDelay(final String dataStr, int delayMillis) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				NativeOut.onCallNativeFunction(dataStr);
			}
		}, delayMillis);
	}
}
