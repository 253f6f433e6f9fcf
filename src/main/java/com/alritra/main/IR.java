/*
 * Maps symbolic names to fixed int identifiers. They are grouped into nested classes laid out like
 * an Android R class: string and drawable, plus style, attr and anim, which have no members. Every
 * field is a public static final int with a literal initializer, so each one is a compile-time
 * constant that javac copies into any class that reads it. Changing a value here therefore has no
 * effect on callers until they are recompiled too. Nothing here holds text, keys or images, only
 * the int handles, and there are no methods or mutable state.
 */
package com.alritra.main;

/**
 * Final, so no subclass can add or shadow entries. It has no fields of its own and serves only as
 * the outer namespace, as in IR.string.app_name.
 */
public final class IR {
	/**
	 * Declares no constants, so a reference such as IR.style followed by any member name does not
	 * compile; only the class name itself is available.
	 */
	public static final class style {
	}

	/**
	 * Holds one int per named string entry. The values are not declared in ascending order, so
	 * code must look entries up by name and never derive one entry from another by adding an
	 * offset.
	 */
	public final static class string {
		/**
		 * 微信
		 */
		public final static int WXAPPID = 2131231107;
		/**
		 * Paired with WXAPPID only by name. The two values are adjacent (2131231107 and
		 * 2131231108), but nothing in the class enforces the pairing, so it has to be kept by hand
		 * if either value changes.
		 */
		public final static int WXAPPKEY = 2131231108;
		// 新浪微博
		public final static int WBAPPKEY = 2131231109;
		/**
		 * 微博秘钥
		 */
		public final static int WBAPPSecret = 2131231110;
		/**
		 * 微博地址
		 */
		public final static int WBAPPURL = 2131231111;
		/* 腾讯微博  */
		public final static int TXWBAPPKEY = 2131231112;
		/**
		 * 微博秘钥
		 */
		public final static int TXWBAPPSecret = 2131231113;
		/**
		 * 微博地址
		 */
		public final static int TXWBAPPURL = 2131231114;

		/**
		 * Like the other *_appID, *_appKey and *_secretKey fields, these hold only an int
		 * identifier. No credential text is stored in this class.
		 */
		public final static int wannew_appID = 2131231115;
		public final static int wannew_secretKey = 2131231116;

		/**
		 * From aipay_appID (2131231120) through newYinHe_clientID (2131231150), the values rise by
		 * one per declaration, so in this run the declaration order and the value order agree.
		 * That is not true elsewhere in the class.
		 */
		public final static int aipay_appID = 2131231120;
		public final static int aipay_appKey = 2131231121;
		public final static int chinaMobile_appID = 2131231122;
		public final static int chinaMobile_appKey = 2131231123;
		public final static int chinaMobile_secretKey = 2131231124;
		public final static int chinaMobile_tuyou_appID = 2131231125;
		public final static int chinaMobile_tuyou_appKey = 2131231126;
		public final static int chinaMobile_tuyou_secretKey = 2131231127;
		public final static int chinaUnicom_appID = 2131231128;
		public final static int chinaUnicom_prmCode = 2131231129;
		public final static int chinaUnicom_cpid = 2131231130;
		public final static int chinaUnicom_company = 2131231131;
		public final static int chinaUnicom_telephone = 2131231132;
		public final static int chinaUnicom_gameName = 2131231133;
		public final static int weakChinaMobile_appID = 2131231134;
		public final static int weakChinaMobile_appKey = 2131231135;
		public final static int yyh_appID = 2131231136;
		public final static int yyh_chnid = 2131231137;

		public final static int jd_appKey = 2131231138;
		public final static int TYMLD_secretKey = 2131231139;
		public final static int TY_secretKey = 2131231140;

		public final static int laohu_secretKey = 2131231141;
		public final static int laohu_URL = 2131231142;
		public final static int momo_appKey = 2131231143;
		public final static int momo_appSecriet = 2131231144;
		public final static int uc_appId = 2131231145;
		public final static int uc_cpId = 2131231146;

		public final static int feixin_appId = 2131231147;
		public final static int feixin_appKey = 2131231148;
		public final static int newYinHe_appID = 2131231149;
		public final static int newYinHe_clientID = 2131231150;
		/**
		 * The lenovo entries take 2131231117 to 2131231119, the slot between wannew_secretKey
		 * (2131231116) and aipay_appID (2131231120), even though they are declared after
		 * newYinHe_clientID (2131231150). The numbers, not the layout, decide which entry is
		 * which.
		 */
		public final static int lenovo_appID = 2131231117;
		public final static int lenovo_appKey = 2131231118;
		public final static int lenovodanji_appID = 2131231119;
		/**
		 * xiaomi_appID and xiaomi_appKey (2131231189, 2131231190) are declared before the danji
		 * pair, yet their values sit above it (2131231187, 2131231188). A lookup that assumed
		 * adjacent declarations have adjacent ascending values would pick the wrong entry.
		 */
		public final static int xiaomi_appID = 2131231189;
		public final static int xiaomi_appKey = 2131231190;
		public final static int xiaomidanji_appID = 2131231187;
		public final static int xiaomidanji_appKey = 2131231188;

		/**
		 * nearme (2131231184 to 2131231186) continues from woStore_channelId (2131231183), which
		 * is declared further down, at the end of the woStore group.
		 */
		public final static int nearme_appId = 2131231184;
		public final static int nearme_appKey = 2131231185;
		public final static int nearme_appSecret = 2131231186;
		/**
		 * huaWei_payId is declared before huaWei_appKey but has the larger value (2131231196
		 * versus 2131231195). The three huaWei entries therefore cannot be treated as a block
		 * ordered by declaration.
		 */
		public final static int huaWei_appId = 2131231194;
		public final static int huaWei_payId = 2131231196;
		public final static int huaWei_appKey = 2131231195;
		public final static int youku_appKey = 2131231197;
		public final static int youku_payKey = 2131231198;
		public final static int youku_appId = 2131231199;
		public final static int yy_appId = 2131231213;
		public final static int yy_appKey = 2131231214;
		/**
		 * JRTT (2131231211, 2131231212) is declared before mz (2131231209, 2131231210).
		 * jpush_appkey takes 2131231216, directly below channel_yeepay (2131231217), which is
		 * declared later.
		 */
		public final static int JRTT_clientId = 2131231211;
		public final static int JRTT_clientSecret = 2131231212;
		public final static int jpush_appkey = 2131231216;

		public final static int mz_appId = 2131231209;
		public final static int mz_appKey = 2131231210;
		/**
		 * vivo_appId has 2131231205, between zhangyue_privateKey (2131231204) and YiSdkPay_appID
		 * (2131231206), both declared near the end of the class.
		 */
		public final static int vivo_appId = 2131231205;

		/**
		 * The bridetra entries take 2131231191 to 2131231193, directly under the huaWei values
		 * that start at 2131231194. yumi_id, declared right after them, jumps to 2131231215.
		 */
		public final static int bridetra_gameID = 2131231191;
		public final static int bridetra_ProductKey = 2131231192;
		public final static int bridetra_secret = 2131231193;
		public final static int yumi_id = 2131231215;

		/**
		 * The seven woStore fields run from 2131231177 to 2131231183 in declaration order. They
		 * share suffixes with the chinaUnicom_* fields (appID, company, telephone, gameName), but
		 * their values are unrelated, so each group has to be read through its own names.
		 */
		public final static int woStore_appID = 2131231177;
		public final static int woStore_cpCode = 2131231178;
		public final static int woStore_cpId = 2131231179;
		public final static int woStore_company = 2131231180;
		public final static int woStore_telephone = 2131231181;
		public final static int woStore_gameName = 2131231182;
		public final static int woStore_channelId = 2131231183;

		/**
		 * Ensure and Cancel differ from ensure and cancel only in case. Java names are
		 * case-sensitive, so these are four separate constants with four values (2131231243,
		 * 2131231244, 2131231461, 2131231462). Changing the case at a call site silently selects
		 * the other entry.
		 */
		public final static int Ensure = 2131231243;
		public final static int Cancel = 2131231244;
		public final static int alert_card_num_cannot_null = 2131231248;
		public final static int alert_card_pwd_cannot_null = 2131231249;

		/**
		 * The bd_* fields are not in value order: bd_regist_baidu_account (2131231527) and
		 * bd_update_baidu_account (2131231528) come before bd_account_input (2131231529) by value.
		 * The bd_account_login group below starts lower still, at 2131231523.
		 */
		public final static int bd_account_input = 2131231529;
		public final static int bd_fast_try_play = 2131231530;
		public final static int bd_regist_baidu_account = 2131231527;
		public final static int bd_update_baidu_account = 2131231528;

		public final static int bd_account_login = 2131231523;
		public final static int bd_register_username_hint = 2131231524;
		public final static int bd_register_userpwd_hint = 2131231525;
		public final static int bd_register_userpwd_hint2 = 2131231526;

		/**
		 * From here to dialog_useotherpay, entries are listed in alphabetical order of name rather
		 * than by value. For example, dialog_cardeight is 2131231503, while dialog_cardeleven,
		 * next in the list, is 2131231506.
		 */
		public final static int bdp_realname_auth_tips = 2131231472;
		public final static int bdp_realname_auth_under_age = 2131231473;
		public final static int cancel = 2131231462;
		public final static int channel_name = 2131231459;
		public final static int confirm_title = 2131231460;
		public final static int dialog_baidu_account = 2131231480;
		public final static int dialog_bankname = 2131231493;
		public final static int dialog_bind_bank = 2131231486;
		public final static int dialog_bindinformation = 2131231479;
		public final static int dialog_bindsuccess = 2131231476;
		/**
		 * For dialog_cardone through dialog_cardeleven, the word suffixes map to consecutive
		 * values in counting order, from cardone at 2131231496 up to cardeleven at 2131231506,
		 * even though the alphabetical listing scatters them.
		 */
		public final static int dialog_cardeight = 2131231503;
		public final static int dialog_cardeleven = 2131231506;
		public final static int dialog_cardfive = 2131231500;
		public final static int dialog_cardfour = 2131231499;
		public final static int dialog_cardnine = 2131231504;
		public final static int dialog_cardone = 2131231496;
		public final static int dialog_cardseven = 2131231502;
		public final static int dialog_cardsix = 2131231501;
		public final static int dialog_cardten = 2131231505;
		public final static int dialog_cardthree = 2131231498;
		public final static int dialog_cardtwo = 2131231497;
		public final static int dialog_checkIdverify = 2131231471;
		public final static int dialog_checkcode = 2131231475;
		public final static int dialog_confirm = 2131231485;
		public final static int dialog_confirmexit = 2131231470;
		public final static int dialog_credit = 2131231494;
		public final static int dialog_debit = 2131231495;
		public final static int dialog_discount = 2131231507;
		public final static int dialog_gamemname = 2131231490;
		public final static int dialog_lastpay = 2131231488;
		public final static int dialog_lotterygame = 2131231487;
		public final static int dialog_paymethods = 2131231491;
		public final static int dialog_paymoney = 2131231492;
		public final static int dialog_phoneno = 2131231481;
		public final static int dialog_phonenowrite = 2131231477;
		public final static int dialog_prizeinfo = 2131231482;
		public final static int dialog_purchaseinfo = 2131231489;
		public final static int dialog_sendphoneuse = 2131231483;
		public final static int dialog_smsphoneno = 2131231478;
		public final static int dialog_try_otherpay = 2131231474;
		public final static int dialog_unbind_bank = 2131231484;
		public final static int dialog_useotherpay = 2131231508;

		/**
		 * The four channel_* entries take 2131231217 to 2131231220, with channel_yeepay lowest
		 * though declared last. app_name and version below (2131231105, 2131231106) are the lowest
		 * values in the string class.
		 */
		public final static int channel_alipay = 2131231218;
		public final static int channel_quickpay = 2131231219;
		public final static int channel_tencentmm = 2131231220;
		public final static int channel_yeepay = 2131231217;
		public final static int app_name = 2131231105;
		public final static int version = 2131231106;


		/**
		 * The pay_* entries (2131231466 to 2131231469) continue right after su_hotgame
		 * (2131231465), which is declared much later among the general entries.
		 */
		public final static int pay_commodityname = 2131231468;
		public final static int pay_current_account = 2131231466;
		public final static int pay_payamount = 2131231469;
		public final static int pay_purchase_item = 2131231467;

		/**
		 * The amount in each name does not match the declaration order. _10 is 2131231359, _30 is
		 * 2131231360, _50 is 2131231361 and _100 is 2131231362, so the ids follow the amounts in
		 * ascending order, while the declarations, sorted as text, put _100 second.
		 */
		public final static int dk_alipay_choose_amount_10 = 2131231359;
		public final static int dk_alipay_choose_amount_100 = 2131231362;
		public final static int dk_alipay_choose_amount_30 = 2131231360;
		public final static int dk_alipay_choose_amount_50 = 2131231361;
		public final static int dk_alipay_recharge_failure = 2131231351;
		public final static int dk_alipay_recharge_success = 2131231371;
		public final static int dk_bank_card = 2131231278;
		public final static int dk_btn_bank_manage = 2131231399;
		public final static int dk_btn_gold_coin = 2131231283;
		public final static int dk_btn_next_step = 2131231271;
		public final static int dk_btn_pointer_game_recommend_txt = 2131231254;
		public final static int dk_btn_quit_game_txt = 2131231255;
		public final static int dk_btn_start_download = 2131231256;
		public final static int dk_btn_string_back = 2131231287;
		public final static int dk_btn_string_check_network = 2131231288;
		public final static int dk_btn_string_exchange = 2131231285;
		public final static int dk_btn_string_get_verify_code = 2131231262;
		public final static int dk_btn_string_pay = 2131231282;
		public final static int dk_btn_string_repay = 2131231286;
		public final static int dk_btn_string_return = 2131231284;
		public final static int dk_current_consume = 2131231289;
		public final static int dk_customer_service_number = 2131231301;
		public final static int dk_customer_service_title = 2131231300;
		public final static int dk_download_error = 2131231257;
		public final static int dk_game_card = 2131231279;
		public final static int dk_game_data_get_fail = 2131231270;
		public final static int dk_last_pay_mode = 2131231294;
		public final static int dk_last_recharge_mode = 2131231296;
		public final static int dk_other_pay_mode = 2131231295;
		public final static int dk_other_recharge_mode = 2131231297;
		public final static int dk_pay_card = 2131231277;
		public final static int dk_payemnt_dialog_cc = 2131231228;
		public final static int dk_payemnt_dialog_telephone = 2131231229;
		public final static int dk_payment_channel_confirm = 2131231227;
		public final static int dk_payment_channel_recharege = 2131231233;
		public final static int dk_payment_channel_rechargecard = 2131231250;
		public final static int dk_payment_channel_rechargecard_cmobile = 2131231230;
		public final static int dk_payment_channel_rechargecard_cunicom = 2131231231;
		public final static int dk_payment_channel_rechargecard_ctelcom = 2131231232;
		public final static int dk_payment_dialog_title = 2131231222;
		public final static int dk_payment_dialog_title_notice = 2131231223;
		/**
		 * The numeric suffixes 1001 and 2003 are part of the names only and do not relate to the
		 * values 2131231251 and 2131231234. The lower suffix carries the higher id.
		 */
		public final static int dk_payment_error_1001 = 2131231251;
		public final static int dk_payment_error_2003 = 2131231234;
		public final static int dk_payment_hint_yuan = 2131231221;
		public final static int dk_payment_order_failed = 2131231240;
		public final static int dk_payment_order_failed_choice_other = 2131231241;
		public final static int dk_payment_order_failed_choice_weixin = 2131231242;
		/**
		 * Declared in the order cm, ct, cu, but valued cm 2131231224, cu 2131231225, ct
		 * 2131231226, so the alphabetical listing and the value order disagree for the last two.
		 */
		public final static int dk_payment_sms_cm = 2131231224;
		public final static int dk_payment_sms_ct = 2131231226;
		public final static int dk_payment_sms_cu = 2131231225;
		public final static int dk_payment_sms_failed = 2131231239;
		public final static int dk_payment_the_amount = 2131231235;
		public final static int dk_payment_yeepay_net_error = 2131231238;
		public final static int dk_payment_yeepay_num_pwd_error = 2131231236;
		public final static int dk_payment_yeepay_timeout = 2131231237;
		/**
		 * The four dk_rank_* refresh entries run backwards from their listing: release is
		 * 2131231258, pullup 2131231259, pulldown 2131231260 and refreshing 2131231261, while the
		 * listing is alphabetical.
		 */
		public final static int dk_rank_pulldown_refresh = 2131231260;
		public final static int dk_rank_pullup_refresh = 2131231259;
		public final static int dk_rank_refreshing = 2131231261;
		public final static int dk_rank_release_refresh = 2131231258;
		public final static int dk_recharge_card = 2131231276;
		public final static int dk_tip_card_number = 2131231317;
		public final static int dk_tip_card_number_error = 2131231325;
		public final static int dk_tip_card_number_hint = 2131231319;
		public final static int dk_tip_card_pass = 2131231318;
		public final static int dk_tip_card_password_error = 2131231326;
		public final static int dk_tip_card_password_hint = 2131231320;
		public final static int dk_tip_current_amount = 2131231290;
		public final static int dk_tip_current_charge_title = 2131231292;
		public final static int dk_tip_exchange_amount = 2131231304;
		public final static int dk_tip_exchange_fail = 2131231310;
		public final static int dk_tip_exchange_gold_amount = 2131231305;
		public final static int dk_tip_exchange_gold_number = 2131231306;
		public final static int dk_tip_exchange_gold_success = 2131231307;
		public final static int dk_tip_exchange_no_enough = 2131231311;
		public final static int dk_tip_exchange_rate = 2131231309;
		public final static int dk_tip_game_card_number_hint = 2131231323;
		public final static int dk_tip_game_card_please_select = 2131231312;
		public final static int dk_tip_payment_abort = 2131231324;
		public final static int dk_tip_payment_fail = 2131231313;
		public final static int dk_tip_payment_success = 2131231314;
		public final static int dk_tip_quickpay_amount = 2131231291;
		public final static int dk_tip_recharge_amount_error = 2131231336;
		public final static int dk_txt_apk_error = 2131231269;
		public final static int dk_txt_download_running = 2131231267;
		public final static int dk_txt_game_installed = 2131231268;
		public final static int dk_txt_game_name = 2131231264;
		public final static int dk_txt_game_size = 2131231265;
		public final static int dk_txt_start_download = 2131231266;
		public final static int dk_userinfo_error = 2131231263;

		/**
		 * From here the listing switches from alphabetical to mostly ascending value. It starts at
		 * 2131231253, steps back to 2131231252 on the next line, and climbs to dk_hint_for_alipay
		 * at 2131231355.
		 */
		public final static int dk_text_quit_game_confirm_txt = 2131231253;
		public final static int dk_incorrect_type_of_card_num_or_pwd = 2131231252;
		public final static int dk_tv_string_loading = 2131231272;
		public final static int dk_pay_centre = 2131231273;
		public final static int dk_pay_by_game_card = 2131231274;
		public final static int dk_pay_mode_select = 2131231275;
		public final static int dk_quickpay = 2131231280;
		public final static int dk_payment_notice = 2131231281;
		public final static int dk_tip_other_bank_title = 2131231293;
		public final static int dk_select_kubi_pay_title = 2131231298;
		public final static int dk_select_kubi_pay_not_engouth = 2131231299;
		public final static int dk_select_card_amount = 2131231302;
		public final static int dk_tip_input_card_number = 2131231315;
		public final static int dk_tip_input_card_password = 2131231316;
		public final static int dk_tip_mobile_card_number_hint = 2131231321;
		public final static int dk_tip_mobile_card_password_hint = 2131231322;
		public final static int dk_tip_payment_error = 2131231327;
		public final static int dk_tip_progress_get_info = 2131231328;
		public final static int dk_tip_progress_pay_info = 2131231329;
		public final static int dk_tip_payment_network_error = 2131231339;
		public final static int dk_hint_for_alipay = 2131231355;

		/**
		 * dk_dialog_string_close through dk_dialog_string_card_invalid take 2131231383 to
		 * 2131231398, one step per line. dk_dialog_string_card_number then jumps to 2131231427,
		 * inside the range used by the bank-card tips that follow.
		 */
		public final static int dk_dialog_string_close = 2131231383;
		public final static int dk_dialog_string_get = 2131231384;
		public final static int dk_dialog_string_reget = 2131231385;
		public final static int dk_dialog_string_rewrite = 2131231386;
		public final static int dk_dialog_string_geting = 2131231387;
		public final static int dk_dialog_string_get_fail = 2131231388;
		public final static int dk_dialog_string_unbind = 2131231389;
		public final static int dk_dialog_string_fail_title = 2131231390;
		public final static int dk_dialog_string_next_title = 2131231391;
		public final static int dk_dialog_string_fail_left = 2131231392;
		public final static int dk_dialog_string_next_left = 2131231393;
		public final static int dk_dialog_string_validate_fail = 2131231394;
		public final static int dk_dialog_string_validate_left = 2131231395;
		public final static int dk_dialog_string_message = 2131231396;
		public final static int dk_dialog_string_leaving = 2131231397;
		public final static int dk_dialog_string_card_invalid = 2131231398;
		public final static int dk_dialog_string_card_number = 2131231427;

		/**
		 * The bank-card tips run from 2131231400 to 2131231430 in declaration order. They skip
		 * only 2131231427, which belongs to dk_dialog_string_card_number above. 2131231399 sits
		 * with dk_btn_bank_manage in the alphabetical block.
		 */
		public final static int dk_tip_support_bank = 2131231400;
		public final static int dk_tip_credit_security = 2131231401;
		public final static int dk_tip_input_credit_info = 2131231402;
		public final static int dk_tip_input_debit_info = 2131231403;
		public final static int dk_tip_input_bankcard_number = 2131231404;
		public final static int dk_tip_credit_card_number_hint = 2131231405;
		public final static int dk_tip_debit_card_number_hint = 2131231406;
		public final static int dk_tip_dialog_credit_card_bind_title = 2131231407;
		public final static int dk_tip_dialog_debit_card_bind_title = 2131231408;
		public final static int dk_tip_credit_card_phone_hint = 2131231409;
		public final static int dk_tip_credit_unbind_success = 2131231410;
		public final static int dk_tip_credit_card_date_hint = 2131231411;
		public final static int dk_tip_credit_card_code_hint = 2131231412;
		public final static int dk_tip_debit_card_username_hint = 2131231413;
		public final static int dk_tip_debit_card_userid_hint = 2131231414;
		public final static int dk_tip_debit_card_password_hint = 2131231415;
		public final static int dk_tip_debit_card_phone_hint = 2131231416;
		public final static int dk_tip_debit_unbind_success = 2131231417;
		public final static int dk_text_credit_card_bind_last = 2131231418;
		public final static int dk_tip_progress_validate_info = 2131231419;
		public final static int dk_tip_input_message = 2131231420;
		public final static int dk_hint_mobile_message_validate = 2131231421;
		public final static int dk_tip_dialog_get_mobile_message = 2131231422;
		public final static int dk_tip_dialog_message_error = 2131231423;
		public final static int dk_tip_dialog_card_bind_title = 2131231424;
		public final static int dk_tip_credit_support_bank_list = 2131231425;
		public final static int dk_tip_debit_support_bank_list = 2131231426;
		public final static int dk_tip_dialog_credit_card_bind_text = 2131231428;
		public final static int dk_text_credit_card_bind_title = 2131231429;
		public final static int dk_text_credit_card_bind_content = 2131231430;

		/**
		 * The entries from dk_toast_input_bank_number through dk_tip run from 2131231431 to
		 * 2131231449, one per line. The next entry then jumps to 2131231452; 2131231450 and
		 * 2131231451 belong to tip_deal_result and payment_sms_pay_success, declared further down.
		 */
		public final static int dk_toast_input_bank_number = 2131231431;
		public final static int dk_toast_error_bank_number = 2131231432;
		public final static int dk_toast_input_card_phone = 2131231433;
		public final static int dk_toast_error_credit_phone_length = 2131231434;
		public final static int dk_toast_input_credit_date = 2131231435;
		public final static int dk_toast_input_credit_code = 2131231436;
		public final static int dk_toast_error_credit_code = 2131231437;
		public final static int dk_toast_error_credit_date = 2131231438;
		public final static int dk_toast_amount_max_title = 2131231439;
		public final static int dk_tip_dialog_pay_success = 2131231440;
		public final static int dk_tip_dialog_pay_select_order = 2131231441;
		public final static int dk_phonenum_rule_error = 2131231442;
		public final static int dk_toast_input_debit_name = 2131231443;
		public final static int dk_toast_input_debit_userid = 2131231444;
		public final static int dk_toast_error_debit_userid = 2131231445;
		public final static int dk_toast_input_debit_password = 2131231446;
		public final static int dk_toast_error_debit_password = 2131231447;
		public final static int dk_tip_payment_useotherpayment = 2131231448;
		public final static int dk_tip = 2131231449;
		public final static int please_enter_right_creditcard_or_bankcard_number = 2131231452;
		public final static int dk_normalDownload = 2131231456;
		public final static int dk_saveDownload = 2131231457;
		public final static int dk_sp_alert_network_inavailble = 2131231458;

		/**
		 * dk_draw_check_result (2131231509) through dk_exit_update_number (2131231522) are
		 * consecutive in declaration order. bd_account_login then continues at 2131231523 from the
		 * bd_* group above.
		 */
		public final static int dk_draw_check_result = 2131231509;
		public final static int dk_draw_norecord = 2131231510;
		public final static int dk_draw_left_time_three = 2131231511;
		public final static int dk_draw_next_time = 2131231512;
		public final static int dk_draw_more_games = 2131231513;
		public final static int dk_draw_download_and_enjoy = 2131231514;
		public final static int dk_guodongtowerdefend = 2131231515;
		public final static int dk_draw_downloadcancontinueenjoy = 2131231516;
		public final static int dk_draw_lottery_record = 2131231517;
		public final static int dk_delete = 2131231518;
		public final static int pull_to_refresh_pull_label = 2131231519;
		public final static int pull_to_refresh_release_label = 2131231520;
		public final static int pull_to_refresh_refreshing_label = 2131231521;
		public final static int dk_exit_update_number = 2131231522;

		/**
		 * From dk_baidu_account (2131231531) to dk_image (2131231596), each line adds one. The
		 * exceptions are 2131231590 and 2131231592, which are skipped here and assigned to dk_exit
		 * and dk_account_authenticate_title near the end of the class.
		 */
		public final static int dk_baidu_account = 2131231531;
		public final static int dk_bd_find_pwd = 2131231532;
		public final static int dk_bd_modify_pwd = 2131231533;
		public final static int dk_tyr_player_to_commonuser = 2131231534;
		public final static int dk_pwd_login_hint = 2131231535;
		public final static int dk_username_login_hint = 2131231536;
		public final static int dk_forget_pwd_text = 2131231537;
		public final static int dk_et_string_verifycode_hint = 2131231538;
		public final static int dk_login = 2131231539;
		public final static int dk_phone_send_textmsg_default = 2131231540;
		public final static int dk_imagview_contentdesc = 2131231541;
		public final static int dk_register_phone = 2131231542;
		public final static int dk_username_register = 2131231543;
		public final static int dk_logining = 2131231544;
		public final static int dk_register_text = 2131231545;
		public final static int dk_register_users = 2131231546;
		public final static int dk_register_psd = 2131231547;
		public final static int dk_register_users2 = 2131231548;
		public final static int dk_tv_text_adv = 2131231549;
		public final static int dk_modify_pwd_success = 2131231550;
		public final static int dk_enter_phone_num = 2131231551;
		public final static int dk_enter_sms_verifycode = 2131231552;
		public final static int dk_get_sms_verifycode = 2131231553;
		public final static int dk_submit = 2131231554;
		public final static int dk_paying_please_wait = 2131231555;
		public final static int dk_begin_download = 2131231556;
		public final static int dk_init_uncompleted = 2131231557;
		public final static int dk_enter_cuphone_num = 2131231558;
		public final static int dk_enter_ctphone_num = 2131231559;
		public final static int dk_real_name = 2131231560;
		public final static int dk_phone_num = 2131231561;
		public final static int dk_idcard_num = 2131231562;
		public final static int dk_input_real_name = 2131231563;
		public final static int dk_input_phone_num = 2131231564;
		public final static int dk_input_idcard_num = 2131231565;
		public final static int dk_safe_real_name_vertify = 2131231566;
		public final static int dk_content1 = 2131231567;
		public final static int dk_content2 = 2131231568;
		public final static int dk_content3 = 2131231569;
		public final static int dk_content4 = 2131231570;
		public final static int dk_tip_msg = 2131231571;
		public final static int dk_commit = 2131231572;
		public final static int dk_real_name_error = 2131231573;
		public final static int dk_verify_success = 2131231574;
		public final static int dk_link_parents_guardianship = 2131231575;
		public final static int dk_verify_ID_num_error = 2131231576;
		public final static int dk_verify_phone_num_error = 2131231577;
		public final static int dk_network_toast = 2131231578;
		public final static int dk_paycenter_weixin_app_not_installed = 2131231579;
		public final static int dk_paycenter_weixin_app_need_update = 2131231580;
		public final static int dk_paycenter_weixin_pay_by_others = 2131231581;
		public final static int dk_paycenter_weixin_app_install = 2131231582;
		public final static int dk_paycenter_weixin_app_update = 2131231583;
		public final static int dk_paycenter_weixin_app_downloading = 2131231584;
		public final static int dk_paycenter_weixin_app_processing = 2131231585;
		public final static int dk_paycenter_weixin_app_update_neterror = 2131231586;
		public final static int dk_paycenter_weixin_app_update_error = 2131231587;
		public final static int dk_paycenter_weixin_app_install_error = 2131231588;
		public final static int dk_tips = 2131231589;
		public final static int dk_retry_verify = 2131231591;
		public final static int dk_error_network_error = 2131231593;
		public final static int dk_retry = 2131231594;
		public final static int dk_dialog_loading = 2131231595;
		public final static int dk_image = 2131231596;

		/**
		 * These general entries fill gaps left by the dk_* runs, taking 2131231450 to 2131231455
		 * and 2131231461 to 2131231465. They are not in declaration order: download (2131231454)
		 * precedes payment_not_finish_tip (2131231453).
		 */
		public final static int download = 2131231454;
		public final static int new_version = 2131231455;
		public final static int payment_not_finish_tip = 2131231453;
		public final static int payment_sms_pay_success = 2131231451;
		public final static int tip_deal_result = 2131231450;
		public final static int ensure = 2131231461;
		public final static int processing = 2131231463;
		public final static int su_hotgame = 2131231465;
		public final static int su_newgame = 2131231464;
		/**
		 * startup through smphonenumber take 2131231151 to 2131231162, one per line, directly
		 * above newYinHe_clientID (2131231150) from the platform block.
		 */
		public final static int startup = 2131231151;
		public final static int slogen1 = 2131231152;
		public final static int slogen2 = 2131231153;
		public final static int slogen3 = 2131231154;
		public final static int slogen4 = 2131231155;
		public final static int net_error_tip = 2131231156;
		public final static int datacache = 2131231157;
		public final static int smtop2 = 2131231158;
		public final static int smbusinesscode = 2131231159;
		public final static int smgamecode = 2131231160;
		public final static int smfillincode = 2131231161;
		public final static int smphonenumber = 2131231162;

		/**
		 * hello_world, menu_settings and title_activity_qqstart continue at 2131231163 to
		 * 2131231165. localversion (2131231166), declared in the next group, and crashtitle onward
		 * (2131231167 to 2131231171) fill the numbers before getting_log at 2131231172.
		 */
		public final static int hello_world = 2131231163;
		public final static int menu_settings = 2131231164;
		public final static int title_activity_qqstart = 2131231165;

		public final static int getting_log = 2131231172;
		public final static int starting_email = 2131231173;
		public final static int get_log_failed = 2131231174;
		public final static int noservice = 2131231175;
		public final static int uninstall_url = 2131231176;
		public final static int localversion = 2131231166;


		public final static int crashtitle = 2131231167;
		public final static int crashed = 2131231168;

		public final static int report = 2131231169;
		public final static int close = 2131231170;
		public final static int clear_state = 2131231171;


		/**
		 * The values in this block are mixed. It starts at 2131231330 but includes
		 * dk_tip_card_info_title at 2131231303 and dk_pay_session_invalid at 2131231363, so no
		 * sub-range here can be assumed to belong to one name prefix.
		 */
		public final static int dk_tip_pay_dialog_all_amount = 2131231330;
		public final static int dk_tip_pay_dialog_good_price = 2131231331;
		public final static int dk_tip_pay_dialog_kubi_save = 2131231332;
		public final static int dk_tip_pay_dialog_kubi_ratio = 2131231333;
		public final static int dk_tip_typewrong_timeleft = 2131231334;
		public final static int dk_tip_is_not_pay = 2131231335;
		public final static int dk_tip_payment_other_error = 2131231337;
		public final static int dk_tip_payment_draw_server_error = 2131231338;
		public final static int dk_tip_payment_network_time_out = 2131231340;
		public final static int dk_tip_payment_webview_generic_error = 2131231341;
		public final static int dk_tip_kubi_pay_info = 2131231342;
		public final static int dk_tip_kubi_not_enougth = 2131231343;
		public final static int dk_tip_kubi_not_enougth_dia = 2131231345;
		public final static int dk_tip_pay_desc = 2131231349;
		public final static int dk_tip_pay_desc_simple = 2131231350;
		public final static int dk_tip_alipay_exchange_ratio = 2131231354;
		public final static int dk_tip_choose_recharge_ratio = 2131231353;
		public final static int dk_tip_choose_recharge_amount = 2131231352;
		public final static int dk_tip_card_info_content = 2131231344;
		public final static int dk_tip_alipay_tip_jinbiamount = 2131231356;
		public final static int dk_tip_alipay_tip_jinbiamount1 = 2131231357;
		public final static int dk_tip_alipay_tip_jinbiamount2 = 2131231358;
		public final static int dk_tip_card_info_extend_mobile = 2131231346;
		public final static int dk_tip_card_info_extend_unicom = 2131231347;
		public final static int dk_tip_card_info_extend_specity = 2131231348;
		public final static int dk_tip_card_info_title = 2131231303;
		public final static int dk_tip_exchange_amount_most = 2131231308;
		public final static int dk_tip_lock_pay_info = 2131231370;
		public final static int dk_tip_recharge_already_submit = 2131231372;
		public final static int dk_tip_history_none = 2131231365;
		public final static int dk_tip_history_none_extend = 2131231367;
		public final static int dk_tip_history_success = 2131231366;
		public final static int dk_tip_history_failed = 2131231378;
		public final static int dk_tip_history_retry_load = 2131231377;
		public final static int dk_tip_history_pay_method = 2131231368;
		public final static int dk_tip_history_order_id = 2131231369;
		public final static int dk_tip_history_order_id_extend = 2131231375;
		public final static int dk_tip_history_status = 2131231364;
		public final static int dk_tip_history_order_status = 2131231376;
		public final static int dk_tip_history_recharge_amount = 2131231373;
		public final static int dk_tip_history_recharge_method = 2131231374;
		public final static int dk_tip_history_ongoing = 2131231379;
		public final static int dk_tip_history_ongoing_info = 2131231382;
		public final static int dk_tip_history_use = 2131231380;
		public final static int dk_tip_hisotry_recharge = 2131231381;
		public final static int dk_pay_session_invalid = 2131231363;

		/**
		 * These three take 2131231245 to 2131231247, filling the gap between Cancel (2131231244)
		 * and alert_card_num_cannot_null (2131231248), which are declared near the top.
		 */
		public final static int tip_card_recharge_price = 2131231245;
		public final static int hint_recharge_card_number = 2131231246;
		public final static int hint_recharge_card_password = 2131231247;

		/**
		 * The YiSdkPay values 2131231206 to 2131231208 sit between vivo_appId (2131231205) and
		 * mz_appId (2131231209), though they are declared far from both.
		 */
		public final static int YiSdkPay_appID = 2131231206;             //应用id
		public final static int YiSdkPay_merID = 2131231207;              //商户id
		public final static int YiSdkPay_channel = 2131231208;      //渠道号 字符串

		/**
		 * pps and zhangyue take 2131231200 to 2131231204, directly after youku_appId (2131231199),
		 * even though they are declared far below it.
		 */
		public final static int pps_appId = 2131231200;
		public final static int pps_appKey = 2131231201;
		public final static int zhangyue_appId = 2131231202;   //掌阅
		public final static int zhangyue_merId = 2131231203;
		public final static int zhangyue_privateKey = 2131231204;


		/**
		 * Each value from 2131231597 to 2131231629 is used exactly once, either by the alritra_*
		 * group or by the entries mixed into it: dksdk_appid, ty_server_url, forceExit,
		 * hideLocalAccount, single_login, protocol_url, third_with_single, dk_exit's neighbours
		 * aside, and screen_orientation. The declarations jump around inside that range.
		 */
		public final static int alritra_appId = 2131231611;
		public final static int alritra_appKey = 2131231612;
		public final static int alritra_clientId = 2131231613;
		public final static int alritra_packageName = 2131231614;
		public final static int alritra_gameName = 2131231615;
		public final static int alritra_subGameName = 2131231616;
		public final static int alritra_channelName = 2131231617;

		/**
		 * alritra_versionName (2131231618) is separate from alritra_version_number (2131231609)
		 * and from version (2131231106) near the top. These are three distinct entries with
		 * similar names and unrelated values.
		 */
		public final static int alritra_versionName = 2131231618;

		public final static int single_login = 2131231619;

		public final static int protocol_url = 2131231620;

		public final static int alritra_login_tips = 2131231624;
		public final static int alritra_passwd_login = 2131231625;

		/**
		 * dksdk_appid and ty_server_url (2131231597, 2131231598) open the range used by this
		 * group. The next values go to forceExit (2131231599) and hideLocalAccount (2131231600),
		 * declared further down.
		 */
		public final static int dksdk_appid = 2131231597;
		public final static int ty_server_url = 2131231598;

		public final static int alritra_version_number = 2131231609;
		public final static int alritra_build_number = 2131231610;

		public final static int third_with_single = 2131231623;
		public final static int alritra_third_properties = 2131231621;
		public final static int alritra_pay_properties = 2131231622;
		/**
		 * dk_account_authenticate_title (2131231592) and dk_exit (2131231590) fill the two gaps in
		 * the dk_baidu_account to dk_image run above. The extra tabs before the equals sign do not
		 * affect the value.
		 */
		public final static int dk_account_authenticate_title 				= 2131231592;

		public final static int dk_exit = 2131231590;

		/**
		 * forceExit through alritra_sub_channel take 2131231599 to 2131231608, but
		 * hideLocalAccount, declared last, holds 2131231600, second in that sequence.
		 */
		public final static int forceExit = 2131231599;
		public final static int alritra_third_exit = 2131231601;
		public final static int alritra_all_sdk = 2131231602;
		public final static int alritra_login_sdk = 2131231603;
		public final static int alritra_thirdLogin = 2131231604;
		public final static int alritra_pay_sdk = 2131231605;
		public final static int alritra_product = 2131231606;
		public final static int alritra_main_channel = 2131231607;
		public final static int alritra_sub_channel = 2131231608;
		public final static int hideLocalAccount = 2131231600;

		/**
		 * alritra_cloudId, alritra_gameId and alritra_login_lotteries (2131231627 to 2131231629)
		 * hold the highest values in this class.
		 */
		public final static int alritra_cloudId = 2131231627;
		public final static int alritra_gameId = 2131231628;
		public final static int alritra_login_lotteries = 2131231629;

		/**
		 * screen_orientation (2131231626) fills the slot between alritra_passwd_login (2131231625)
		 * and alritra_cloudId (2131231627).
		 */
		public final static int screen_orientation = 2131231626;

	}

	/**
	 * Drawable ids lie in a lower numeric range than the string ids: 2130837912 and 2130838139,
	 * against 2131231105 and up. So a drawable id here never equals a string id, yet passing one
	 * where the other is expected still compiles, since both are plain int.
	 */
	public final static class drawable {
		public static final int icon = 2130837912;
		public static final int splash_alritra = 2130838139;
	}

	/**
	 * attr and anim, like style, declare no members. They reserve the nested names only, and a
	 * lookup through them fails at compile time rather than at run time.
	 */
	public static final class attr {
	}

	public static final class anim {
	}
}
