package com.alritra.doudizhu.main;

public final class R {

	public static final class id {
		public static final int id=0x7f0b0277;
		public static final int item_img=0x7f0b0192;
		public static final int item_main=0x7f0b0191;
		public static final int item_name=0x7f0b0193;
		public static final int item_extra=0x7f0b0194;
		public static final int item_extra_txt=0x7f0b0195;
		public static final int tv1=0x7f0b01dd;
		public static final int tv2=0x7f0b01de;
		public static final int line_vertical=0x7f0b01b0;
		public static final int tv3=0x7f0b01e0;
		public static final int lineText=0x7f0b01d0;

		public static final int ivBtnClose=0x7f0b00d3;
		public static final int txt_login_type=0x7f0b0084;
		public static final int txt_now_logining=0x7f0b0085;
		public static final int password=0x7f0b000d;
		public static final int sapi_webview=0x7f0b00ba;
		public static final int iv_banner_fix=0x7f0b00bb;
		public static final int iv_banner_fix_close=0x7f0b00bc;
		public static final int vp_banner_insert_icon=0x7f0b00bd;
		public static final int iv_banner_insert_close=0x7f0b00be;
		public static final int v_dot0=0x7f0b00bf;
		public static final int v_dot1=0x7f0b00c0;
		public static final int v_dot2=0x7f0b00c1;
		public static final int v_dot3=0x7f0b00c2;
		public static final int rl_banner_slide=0x7f0b00c3;
		public static final int iv_banner_slide=0x7f0b00c4;
		public static final int relativeLayout1=0x7f0b0242;
		public static final int layout_username=0x7f0b0243;
		public static final int text_username=0x7f0b0244;
		public static final int layout_password=0x7f0b0247;
		public static final int text_password=0x7f0b0248;
		public static final int layout_captcha=0x7f0b024c;
		public static final int text_captcha=0x7f0b024d;
		public static final int rl_linkParent=0x7f0b0202;
        public static final int title_icon=0x7f0b0203;
        public static final int title_text=0x7f0b0204;

		public static final int one_key_bind=0x7f0b0005;
		public static final int linHistory=0x7f0b0042;
		public static final int linOtherLogin=0x7f0b004d;
		public static final int sub_tip1=0x7f0b0006;
		public static final int sub_tip2=0x7f0b0007;
		public static final int linButtons=0x7f0b0049;
		public static final int regist=0x7f0b0026;
		public static final int linBaiduChannel=0x7f0b004c;


		public static final int lin_phone_no=0x7f0b0072;
		public static final int lin_get_verifycode=0x7f0b0075;
		public static final int lin_verifycode=0x7f0b0078;

		public static final int txtLoginMail=0x7f0b007d;
		public static final int txtTabLogin=0x7f0b00a6;
		public static final int txtTabRegister=0x7f0b00a7;
		public static final int txtOk=0x7f0b00a3;
		public static final int lin_password=0x7f0b00a5;
		public static final int lin_account=0x7f0b0083;
		public static final int lin_pwd=0x7f0b0088;

		public static final int warn=0x7f0b0146;
		public static final int phone=0x7f0b0147;

		public static final int left=0x7f0b027c;
		public static final int right=0x7f0b027e;
		public static final int level_10=0x7f0b0285;
		public static final int level_20=0x7f0b0286;
		public static final int level_30=0x7f0b0287;
		public static final int level_50=0x7f0b0288;
		public static final int level_100=0x7f0b0289;
		public static final int level_200=0x7f0b028a;
		public static final int level_300=0x7f0b028b;
		public static final int level_500=0x7f0b028c;
		public static final int juan=0x7f0b027a;
		public static final int jine=0x7f0b0294;

		public static final int userloginroot=0x7f0b0163;

		public static final int payname=0x7f0b01d5;

		public static final int pay_discount_layout=0x7f0b01f9;
		public static final int title_linearlayout=0x7f0b01f7;

		public static final int loadingImageView=0x7f0b010c;

		public static final int notification_image=0x7f0b0199;
		public static final int tv_customer_number=0x7f0b019e;
		public static final int nomalDownloadbtn=0x7f0b014f;
		public static final int startAndSaveDownloadbtn=0x7f0b014e;

		public static final int logo_layout=0x7f0b017d;
		public static final int logo_loading=0x7f0b017c;
		public static final int pay_tencent_icon_iv=0x7f0b018b;
		public static final int pay_recent_linearlayout=0x7f0b0187;
		public static final int shanping=0x7f0b017b;
		public static final int logo_time=0x7f0b017e;
		public static final int logo_skip=0x7f0b017f;

		public static final int ll_content=0x7f0b0016;
		public static final int local_accounts=0x7f0b0019;
		public static final int logout=0x7f0b0011;
		public static final int tip=0x7f0b0015;
		public static final int login_btn=0x7f0b0017;
		public static final int login_btn_0=0x7f0b001a;
		public static final int login_btn_1=0x7f0b001c;
		public static final int login_btn_2=0x7f0b001e;
		public static final int separator1=0x7f0b001b;
		public static final int separator2=0x7f0b001d;
		public static final int separator3=0x7f0b001f;
		public static final int protocol=0x7f0b0023;
		public static final int version=0x7f0b0020;
		public static final int title=0x7f0b0014;

		public static final int sms_code=0x7f0b000a;
		public static final int tip_text=0x7f0b0003;
		public static final int one_key_container=0x7f0b0004;
		public static final int tip_text_sub=0x7f0b000f;
		public static final int payicon=0x7f0b01d4;

		public static final int tvDialogTitle=0x7f0b00d1;
		public static final int tvRechargeTip=0x7f0b00d7;
		public static final int rl1=0x7f0b0205;
		public static final int rl3=0x7f0b020d;
		public static final int star_icon=0x7f0b0206;

		public static final int sdk_text_goods_name=0x7f0b0293;

		public static final int sdk_text_goods_price=0x7f0b0295;

		public static final int sdk_text_services=0x7f0b0296;

		public static final int sdk_btn_left=0x7f0b027d;
		public static final int sdk_btn_right=0x7f0b027f;

		public static final int sdk_sub_container=0x7f0b0297;

		public static final int txtAccount=0x7f0b00a0;
		public static final int txtRemark=0x7f0b00a1;
		public static final int txt_back=0x7f0b00a2;

		public static final int verifyLayoutParent = 0x7f0b0254;
		public static final int verifyLayout=0x7f0b0255;
		public static final int mainView=0x7f0b002a;
		public static final int pushPrograssBar=0x7f0b0265;
		public static final int tvRichpushTitle=0x7f0b0264;
		public static final int rlRichpushTitleBar=0x7f0b0261;
		public static final int wvPopwin=0x7f0b025f;
		public static final int popLayoutId=0x7f0b025e;
		public static final int main_flipper=0x7f0b0256;
		public static final int webview=0x7f0b021b;

		public static final int loadmore=0x7f0b01d9;
		public static final int pay_type_name = 0x7f0b029f;

		public static final int submit = 0x7f0b000c;
		public static final int tv_tip=0x7f0b0029;

		public static final int nd_account_email_item_title=0x7f0b002c;
		public static final int textView1=0x7f0b0207;
		public static final int vpView=0x7f0b0082;
		public static final int lin_tip=0x7f0b007a;

		public static final int lin_sent_tip=0x7f0b0092;
		public static final int txt_tip=0x7f0b005d;

		public static final int txt_content=0x7f0b00ad;

		public static final int linCaptcha=0x7f0b0097;

		public static final int linAccountPass=0x7f0b0034;

		public static final int sv_view=0x7f0b0032;
		public static final int progress_bar=0x7f0b0030;
		public static final int progress_tip=0x7f0b0031;
		public static final int tv_text=0x7f0b0127;
		public static final int txtNewTip=0x7f0b0079;
		public static final int txtSentTip=0x7f0b0077;
		public static final int txtSkip=0x7f0b0096;

		public static final int txtGameName = 0x7f0b014a;
		public static final int txtGameSize = 0x7f0b014b;
		public static final int txtGameContent = 0x7f0b014c;

		public static final int item_banklist_iv_credit=0x7f0b01db;
		public static final int item_banklist_iv_debit=0x7f0b01dc;
		public static final int item_banklist_tv_bankname=0x7f0b01da;

		public static final int iv_dk_suspend_logo=0x7f0b0221;
		public static final int iv_dk_suspend_r_reddot=0x7f0b0223;
		public static final int iv_dk_suspend_reddot=0x7f0b0222;
		public static final int iv_exit_dl=0x7f0b00cd;
		public static final int iv_h5_return=0x7f0b0218;
		public static final int iv_notice_close=0x7f0b0196;
		public static final int iv_notice_icon=0x7f0b0198;
		public static final int label_password=0x7f0b0249;
		public static final int label_username=0x7f0b0245;
		public static final int layout_bank_manage=0x7f0b01ae;
		public static final int layout_reh5_net_error=0x7f0b021c;
		public static final int linBindedMail=0x7f0b007b;
		public static final int linBindedPhone=0x7f0b007f;
		public static final int linOtherAccount=0x7f0b003c;
		public static final int linVerifycode=0x7f0b0043;
		public static final int linView=0x7f0b0087;
		public static final int lin_account_pass=0x7f0b009d;
		public static final int line_xian=0x7f0b0232;
		public static final int line_xian_1=0x7f0b0234;
		public static final int mainbody=0x7f0b0253;
		public static final int messageListView=0x7f0b0267;
		public static final int messageText=0x7f0b0268;
		public static final int name=0x7f0b0278;
		public static final int notification_content=0x7f0b0273;
		public static final int notification_img=0x7f0b0272;
		public static final int notification_pb=0x7f0b019c;
		public static final int notification_text=0x7f0b019b;
		public static final int notification_title=0x7f0b019a;
		public static final int openglLayout=0x7f0b0257;
		public static final int pay1=0x7f0b01fb;
		public static final int pay2=0x7f0b01fc;
		public static final int pay3=0x7f0b01fd;
		public static final int pay4=0x7f0b01fe;
		public static final int pay5=0x7f0b01ff;
		public static final int pay6=0x7f0b0200;
		public static final int pay_type_icon=0x7f0b029e;
		public static final int pay_type_list=0x7f0b029a;
		public static final int pay_type_special=0x7f0b02a1;
		public static final int pay_type_tips=0x7f0b02a0;
		public static final int pay_types=0x7f0b029b;
		public static final int phone2=0x7f0b0201;
		public static final int price=0x7f0b01d8;
		public static final int pstsTitle=0x7f0b0081;
		public static final int pwdLogin=0x7f0b0018;
		public static final int relayout_custom_icon=0x7f0b026d;
		public static final int rl2=0x7f0b0209;
		public static final int rl4=0x7f0b0211;
		public static final int rl_container=0x7f0b02a3;
		public static final int rl_title=0x7f0b0216;
		public static final int scrollView1=0x7f0b013c;
		public static final int sdk_image_close=0x7f0b0291;
		public static final int sendMessage=0x7f0b026b;
		public static final int show_all=0x7f0b029d;
		public static final int star_icon1=0x7f0b0217;
		public static final int star_icon2=0x7f0b020a;
		public static final int star_icon3=0x7f0b020e;
		public static final int svView=0x7f0b006a;
		public static final int textView2=0x7f0b020b;
		public static final int textView3=0x7f0b020f;
		public static final int tip_icon=0x7f0b0212;
		public static final int tips=0x7f0b0280;
		public static final int topLine=0x7f0b0231;
		public static final int tv_billing_index=0x7f0b0027;
		public static final int tv_charge_type=0x7f0b0028;
		public static final int tv_custom_content=0x7f0b0271;
		public static final int tv_custom_time=0x7f0b0270;
		public static final int tv_custom_title=0x7f0b026f;
		public static final int tv_exit_update=0x7f0b0126;
		public static final int tv_h5_title=0x7f0b0219;
		public static final int tv_notice_des=0x7f0b0197;
		public static final int tv_warn=0x7f0b0213;
		public static final int txtAge=0x7f0b006d;
		public static final int txtAgreement=0x7f0b009f;
		public static final int txtBack=0x7f0b006f;
		public static final int txtBindedMail=0x7f0b007c;
		public static final int txtBindedPhone=0x7f0b0080;
		public static final int txtContent=0x7f0b0050;
		public static final int txtCreateAccount=0x7f0b004b;
		public static final int txtDes=0x7f0b0053;
		public static final int txtFastUpgrade=0x7f0b00a9;
		public static final int txtFindPass=0x7f0b003a;
		public static final int txtGetVerifycode=0x7f0b0091;
		public static final int txtId=0x7f0b006c;
		public static final int txtMessage=0x7f0b0233;
		public static final int txtName=0x7f0b006b;
		public static final int txtTip=0x7f0b0071;
		public static final int txtTips=0x7f0b0063;
		public static final int txtTitle=0x7f0b0070;
		public static final int txt_account=0x7f0b002d;
		public static final int txt_payment_dialog_title=0x7f0b00d2;
		public static final int usernameText=0x7f0b0167;
		public static final int v_divider=0x7f0b002f;
		public static final int view1=0x7f0b0141;
		public static final int viewcontainer=0x7f0b00b2;
		public static final int webView=0x7f0b002b;

	}

	public static final class drawable {
		public static final int bd_account_back_normal=0x7f020002;
		public static final int bd_account_back_pressed=0x7f020003;
		public static final int bd_account_bg_top=0x7f020004;
		public static final int bdp_bg_dialog=0x7f02003b;
		public static final int bdp_horizontal_line = 0x7f020059;
		public static final int bdp_icon_logo_default=0x7f02006b;
		public static final int bdp_logo_baidu=0x7f020073;
		public static final int bdp_progress_loading_xml=0x7f020079;
		public static final int bdp_title_bg=0x7f02007a;
		public static final int bg_commit_btn=0x7f020086;

		public static final int bdp_account_logo_dk = 0x7f020020;

		public static final int bdp_account_bg_upgrade_main=0x7f020005;
		public static final int bdp_bg_pay_order_list_unfold=0x7f020040;


		public static final int bdp_account_lin_account_pass=0x7f02001e;

		public static final int bdp_account_logo_by=0x7f02001f;

		public static final int bdp_account_icon_pwd_hidden=0x7f02000e;
		public static final int bdp_account_icon_txweibo = 0x7f020013;

		public static final int banklist_bg = 0x7f020000;

		public static final int bdp_bg_gray_round=0x7f02003d;
		public static final int bdp_btn_01_pressed = 0x7f020045;
		public static final int bdp_amazing_column_square=0x7f02002b;
		public static final int bdp_anim_loading_small_blue_012=0x7f02003a;
		public static final int bdp_bg_light_gray_round=0x7f02003e;
		public static final int bdp_bg_light_gray_round_no_padding = 0x7f02003f;
		public static final int bdp_bg_white_border_blue=0x7f020041;
		public static final int bdp_ic_off_normal=0x7f02005d;
		public static final int bdp_ic_off_pressed = 0x7f02005e;
		public static final int bdp_icon_checkbox_checked=0x7f020062;
		public static final int bdp_icon_checkbox_unchecked=0x7f020064;
		public static final int bdp_btn_blue_normal=0x7f020048;
		public static final int bdp_logo_baidu_top=0x7f020075;
		public static final int bdp_btn_blue_pressed=0x7f020049;

		public static final int bdp_btn_gray_selector=0x7f02004d;
		public static final int bdp_web_bg_bbs_menu=0x7f02007c;
		public static final int bdp_web_progress_bar_in=0x7f020084;


		public static final int bdp_bg_white_round=0x7f020042;
		public static final int bdp_icon_back2=0x7f020060;
		public static final int bdp_icon_back_selector=0x7f020061;

		public static final int bdp_amazing_list_loading_bg=0x7f02002c;
		public static final int bdp_account_icon_code_refresh_selector = 0x7f020008;

		public static final int banner_normal=0x7f020001;
		public static final int bdp_account_icon_code_refresh_1=0x7f020006;
		public static final int bdp_account_icon_code_refresh_2=0x7f020007;
		public static final int bdp_account_icon_fold1=0x7f020009;
		public static final int bdp_account_icon_fold2=0x7f02000a;
		public static final int bdp_account_icon_fold_selector=0x7f02000b;
		public static final int bdp_account_icon_login_account=0x7f02000c;
		public static final int bdp_account_icon_login_pass=0x7f02000d;
		public static final int bdp_account_icon_pwd_shown=0x7f02000f;
		public static final int bdp_account_icon_qq=0x7f020010;
		public static final int bdp_account_icon_renren=0x7f020011;
		public static final int bdp_account_icon_sina=0x7f020012;
		public static final int bdp_account_icon_unfold1=0x7f020014;
		public static final int bdp_account_icon_unfold2=0x7f020015;
		public static final int bdp_account_icon_unfold_selector=0x7f020016;
		public static final int bdp_account_icon_upgrade_close_1=0x7f020017;
		public static final int bdp_account_icon_upgrade_close_2=0x7f020018;
		public static final int bdp_account_icon_upgrade_close_selector=0x7f020019;
		public static final int bdp_account_icon_upgrade_tip=0x7f02001a;
		public static final int bdp_account_icon_verifycode_refresh1=0x7f02001b;
		public static final int bdp_account_icon_verifycode_refresh2=0x7f02001c;
		public static final int bdp_account_icon_verifycode_refresh_selector=0x7f02001d;
		public static final int bdp_account_tip_btn_bottom=0x7f020021;
		public static final int bdp_amazing_column_rounded=0x7f020022;
		public static final int bdp_amazing_column_rounded1=0x7f020023;
		public static final int bdp_amazing_column_rounded2=0x7f020024;
		public static final int bdp_amazing_column_rounded_half=0x7f020025;
		public static final int bdp_amazing_column_rounded_half1=0x7f020026;
		public static final int bdp_amazing_column_rounded_half2=0x7f020027;
		public static final int bdp_amazing_column_rounded_half_down=0x7f020028;
		public static final int bdp_amazing_column_rounded_half_down1=0x7f020029;
		public static final int bdp_amazing_column_rounded_half_down2=0x7f02002a;
		public static final int bdp_amazing_loading_progress=0x7f02002d;
		public static final int bdp_anim_loading_small_blue=0x7f02002e;
		public static final int bdp_anim_loading_small_blue_001=0x7f02002f;
		public static final int bdp_anim_loading_small_blue_002=0x7f020030;
		public static final int bdp_anim_loading_small_blue_003=0x7f020031;
		public static final int bdp_anim_loading_small_blue_004=0x7f020032;
		public static final int bdp_anim_loading_small_blue_005=0x7f020033;
		public static final int bdp_anim_loading_small_blue_006=0x7f020034;
		public static final int bdp_anim_loading_small_blue_007=0x7f020035;
		public static final int bdp_anim_loading_small_blue_008=0x7f020036;
		public static final int bdp_anim_loading_small_blue_009=0x7f020037;
		public static final int bdp_anim_loading_small_blue_010=0x7f020038;
		public static final int bdp_anim_loading_small_blue_011=0x7f020039;
		public static final int bdp_bg_dialog_alert=0x7f02003c;
		public static final int bdp_bg_white_round_border=0x7f020043;
		public static final int bdp_btn_01_normal=0x7f020044;
		public static final int bdp_btn_auth_selector=0x7f020046;
		public static final int bdp_btn_back_selector=0x7f020047;
		public static final int bdp_btn_blue_selector=0x7f02004a;
		public static final int bdp_btn_close_selector=0x7f02004b;
		public static final int bdp_btn_gray_font=0x7f02004c;
		public static final int bdp_btn_pay_order_list_gray1=0x7f02004e;
		public static final int bdp_btn_pay_order_list_gray2=0x7f02004f;
		public static final int bdp_btn_yellow_font=0x7f020050;
		public static final int bdp_btn_yellow_normal=0x7f020051;
		public static final int bdp_btn_yellow_pressed=0x7f020052;
		public static final int bdp_btn_yellow_selector=0x7f020053;
		public static final int bdp_column_square_blue=0x7f020054;
		public static final int bdp_column_square_normal=0x7f020055;
		public static final int bdp_drop_black_down=0x7f020056;
		public static final int bdp_drop_black_up=0x7f020057;
		public static final int bdp_font_blue_selector=0x7f020058;
		public static final int bdp_ic_back_normal=0x7f02005a;
		public static final int bdp_ic_back_press=0x7f02005b;
		public static final int bdp_ic_network_info=0x7f02005c;
		public static final int bdp_icon_back1=0x7f02005f;
		public static final int bdp_icon_checkbox_selector=0x7f020063;
		public static final int bdp_icon_close1=0x7f020065;
		public static final int bdp_icon_close2=0x7f020066;
		public static final int bdp_icon_close_selector=0x7f020067;
		public static final int bdp_icon_del1=0x7f020068;
		public static final int bdp_icon_del2=0x7f020069;
		public static final int bdp_icon_del_selector=0x7f02006a;
		public static final int bdp_icon_password_show=0x7f02006c;
		public static final int bdp_icon_password_unshow=0x7f02006d;
		public static final int bdp_icon_smile=0x7f02006e;
		public static final int bdp_icon_text_clear1=0x7f02006f;
		public static final int bdp_icon_text_clear2=0x7f020070;
		public static final int bdp_icon_text_clear_selector=0x7f020071;
		public static final int bdp_list_white_selector=0x7f020072;
		public static final int bdp_logo_baidu_bottom=0x7f020074;
		public static final int bdp_pager_sliding_background_tab=0x7f020076;
		public static final int bdp_paycenter_bg_dialog_alert=0x7f020077;
		public static final int bdp_progress_loading=0x7f020078;
		public static final int bdp_title_bg_web=0x7f02007b;
		public static final int bdp_web_menu_bbs_0=0x7f02007d;
		public static final int bdp_web_menu_bbs_0_disable=0x7f02007e;
		public static final int bdp_web_menu_bbs_1=0x7f02007f;
		public static final int bdp_web_menu_bbs_1_disable=0x7f020080;
		public static final int bdp_web_menu_bbs_4=0x7f020081;
		public static final int bdp_web_menu_bbs_5=0x7f020082;
		public static final int bdp_web_progress_bar=0x7f020083;
		public static final int bdp_web_progressbar=0x7f020085;
		public static final int bg_dialog=0x7f020087;
	}
}
