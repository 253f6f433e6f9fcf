package com.alritra.doudizhu.main;

public final class R {
    public static final class string {
        public static final int sdk_switch_tip02 = 0x7f0803b5;
        public static final int sdk_switch_tip03 = 0x7f0803b6;

        public static final int sdk_title = 0x7f0803c3;

        public static final int sdk_title_bind = 0x7f0803a2;
        public static final int sdk_title_login = 0x7f08039e;
        public static final int sdk_title_regist = 0x7f08039f;
        public static final int sdk_title_regist_sms_login_failed = 0x7f0803a3;
        public static final int sdk_title_reset_pwd = 0x7f0803a0;
        public static final int sdk_title_switch = 0x7f0803a1;
        public static final int single_login = 0x7f080383;
        public static final int slogen1 = 0x7f0801b0;
        public static final int slogen2 = 0x7f0801b1;
        public static final int slogen3 = 0x7f0801b2;
        public static final int slogen4 = 0x7f0801b3;
        public static final int smbusinesscode = 0x7f0801b7;
        public static final int smfillincode = 0x7f0801b9;
        public static final int smgamecode = 0x7f0801b8;
        public static final int smphonenumber = 0x7f0801ba;
        public static final int smtop2 = 0x7f0801b6;
        public static final int starting_email = 0x7f0801c5;
        public static final int startup = 0x7f0801af;
        /**
         * 最新游戏/热门游戏标题
         */
        public static final int su_hotgame = 0x7f0802e9;
        public static final int su_newgame = 0x7f0802e8;
        public static final int third_with_single = 0x7f080387;
        public static final int tip_card_recharge_price = 0x7f08020d;
        public static final int tip_deal_result = 0x7f0802da;
        public static final int title_activity_qqstart = 0x7f0801bd;
        public static final int alritra_all_sdk = 0x7f080372;
        public static final int alritra_appId = 0x7f08037b;
        public static final int alritra_appKey = 0x7f08037c;

        public static final int alritra_build_number = 0x7f08037a;
        public static final int alritra_channelName = 0x7f080381;

        public static final int alritra_clientId = 0x7f08037d;

        public static final int alritra_cloudId = 0x7f08038b;

        public static final int alritra_gameId = 0x7f08038c;

        public static final int alritra_gameName = 0x7f08037f;
        public static final int alritra_login_error_msg_0 = 0x7f0803d7;
        public static final int alritra_login_error_msg_1 = 0x7f0803d8;
        public static final int alritra_login_error_msg_2 = 0x7f0803d9;
        public static final int alritra_login_error_msg_3 = 0x7f0803da;

        public static final int alritra_login_error_msg_4 = 0x7f0803db;

        public static final int alritra_login_error_msg_5 = 0x7f0803dc;

        public static final int alritra_login_error_msg_6 = 0x7f0803dd;

        public static final int alritra_login_error_msg_7 = 0x7f0803de;

        public static final int alritra_login_lotteries = 0x7f08038d;
        public static final int alritra_login_sdk = 0x7f080373;

        public static final int alritra_login_tips = 0x7f080388;

        public static final int alritra_main_channel = 0x7f080377;
        public static final int alritra_packageName = 0x7f08037e;

        public static final int alritra_passwd_login = 0x7f080389;

        public static final int alritra_pay_properties = 0x7f080386;
        public static final int alritra_pay_sdk = 0x7f080375;
        public static final int alritra_product = 0x7f080376;
        public static final int alritra_subGameName = 0x7f080380;

        public static final int alritra_sub_channel = 0x7f080378;
        public static final int alritra_thirdLogin = 0x7f080374;

        public static final int alritra_third_exit = 0x7f080371;

        public static final int alritra_third_properties = 0x7f080385;
        public static final int alritra_versionName = 0x7f080382;
        public static final int alritra_version_number = 0x7f080379;
        public static final int ty_forget_pwd_newpwd = 0x7f0803e7;
        public static final int ty_forget_pwd_phone = 0x7f0803e5;

        public static final int ty_forget_pwd_verifycode = 0x7f0803e6;
        public static final int ty_input_tip_password = 0x7f0803e2;
        public static final int ty_input_tip_username = 0x7f0803e1;
        public static final int ty_login = 0x7f0803e3;
        public static final int ty_login_password = 0x7f0803e0;
        public static final int ty_login_username = 0x7f0803df;
        public static final int ty_otherlogintype = 0x7f0803e4;

        public static final int ty_server_url = 0x7f08036e;
        public static final int uc_appId = 0x7f0801a9;

        public static final int uc_cpId = 0x7f0801aa;
        public static final int uninstall_url = 0x7f0801c8;
        public static final int version = 0x7f080182;
        public static final int vivo_appId = 0x7f0801e5;

        public static final int wannew_appID = 0x7f08018b;

        public static final int wannew_secretKey = 0x7f08018c;
        public static final int weakChinaMobile_appID = 0x7f08019e;

        public static final int weakChinaMobile_appKey = 0x7f08019f;

        public static final int woStore_appID = 0x7f0801c9;
        public static final int woStore_channelId = 0x7f0801cf;

        public static final int woStore_company = 0x7f0801cc;

        public static final int woStore_cpCode = 0x7f0801ca;
        public static final int woStore_cpId = 0x7f0801cb;
        public static final int woStore_gameName = 0x7f0801ce;

        public static final int woStore_telephone = 0x7f0801cd;
        public static final int xiaomi_appID = 0x7f0801d5;
        public static final int xiaomi_appKey = 0x7f0801d6;
        public static final int xiaomidanji_appID = 0x7f0801d3;

        public static final int xiaomidanji_appKey = 0x7f0801d4;

        public static final int youku_appId = 0x7f0801df;
        public static final int youku_appKey = 0x7f0801dd;

        public static final int youku_payKey = 0x7f0801de;

        public static final int yumi_id = 0x7f0801ef;
        public static final int yy_appId = 0x7f0801ed;
        public static final int yy_appKey = 0x7f0801ee;
        public static final int yyh_appID = 0x7f0801a0;

        public static final int yyh_chnid = 0x7f0801a1;

        public static final int zhangyue_appId = 0x7f0801e2;
        public static final int zhangyue_merId = 0x7f0801e3;
        public static final int zhangyue_privateKey = 0x7f0801e4;
    }

    public static final class raw {
        public static final int bdp_error = 0x7f050000;
        public static final int json_paychannel = 0x7f050001;
        public static final int json_thirdsupport = 0x7f050002;
        public static final int opening_sound = 0x7f050003;
    }

    public static final class menu {
        public static final int main = 0x7f0a0000;
    }

    public static final class layout {
        public static final int activity_alipay_h5 = 0x7f030000;
        public static final int activity_base = 0x7f030001;
        public static final int activity_bind = 0x7f030002;
        public static final int activity_find_pwd = 0x7f030003;
        public static final int activity_local = 0x7f030004;
        public static final int activity_logout = 0x7f030005;
        public static final int activity_mobile_login = 0x7f030006;
        public static final int activity_pre_login = 0x7f030007;
        public static final int activity_pwd_login = 0x7f030008;
        public static final int activity_regist = 0x7f030009;
        public static final int activity_switch = 0x7f03000a;
        public static final int adapter_demo_layout = 0x7f03000b;
        public static final int alipay_h5_main = 0x7f03000c;
        public static final int bdp_adapter_account_email_item = 0x7f03000d;

        public static final int bdp_adapter_account_history_list_item = 0x7f03000e;


        public static final int bdp_amazing_loading_view = 0x7f03000f;
        public static final int bdp_blank = 0x7f030010;
        public static final int bdp_controller_account_login_91 = 0x7f030011;
        public static final int bdp_controller_account_login_baidu = 0x7f030012;
        public static final int bdp_controller_account_login_dk = 0x7f030013;


        public static final int bdp_dialog_confirm = 0x7f030014;
        public static final int bdp_dialog_loading = 0x7f030015;
        public static final int bdp_dialog_suggestion_username = 0x7f030016;

        /**
         * Web专用TitleBar
         */
        public static final int bdp_title_web = 0x7f030017;
        public static final int bdp_toast_account_welcome = 0x7f030018;
        public static final int bdp_view_controller_account_authenticate = 0x7f030019;
        /**
         * 实名认证H5
         */
        public static final int bdp_view_controller_account_authenticate_h5 = 0x7f03001a;
        public static final int bdp_view_controller_account_authenticate_success = 0x7f03001b;
        /**
         * 绑定手机
         */
        public static final int bdp_view_controller_account_bind_phone = 0x7f03001c;
        /**
         * 发送邮件获的验证码
         */
        public static final int bdp_view_controller_account_bind_phone_check_mail = 0x7f03001d;
        /**
         * 发送短信获的验证码
         */
        public static final int bdp_view_controller_account_bind_phone_check_phone = 0x7f03001e;
        public static final int bdp_view_controller_account_login_91 = 0x7f03001f;
        /**
         * 自动登录
         */
        public static final int bdp_view_controller_account_login_auto = 0x7f030020;
        public static final int bdp_view_controller_account_login_baidu = 0x7f030021;
        public static final int bdp_view_controller_account_login_dk = 0x7f030022;
        public static final int bdp_view_controller_account_modify_password = 0x7f030023;
        public static final int bdp_view_controller_account_not_baidu_bind = 0x7f030024;
        public static final int bdp_view_controller_account_phonereg = 0x7f030025;

        /**
         * 设置密码界面
         */
        public static final int bdp_view_controller_account_phonereg_set_pass = 0x7f030026;
        /**
         * 验证码和发送验证码界面
         */
        public static final int bdp_view_controller_account_phonereg_valid = 0x7f030027;
        public static final int bdp_view_controller_account_register_baidu = 0x7f030028;
        public static final int bdp_view_controller_account_success_tip = 0x7f030029;
        public static final int bdp_view_controller_account_third_party_no_bind = 0x7f03002a;
        public static final int bdp_view_controller_account_tip_baidu_login = 0x7f03002b;
        public static final int bdp_view_controller_account_tip_upgrade_done = 0x7f03002c;
        public static final int bdp_view_controller_account_visitor_bind = 0x7f03002d;
        public static final int bdp_view_controller_user_upgrade = 0x7f03002e;
        public static final int bdp_web_frame = 0x7f03002f;
        /**
         * 可以展开的TextView
         */
        public static final int bdp_widget_expandable_text_layout = 0x7f030030;
        public static final int copyof_dk_new_main_payview = 0x7f030031;
        public static final int dk_account_container = 0x7f030032;
        public static final int dk_account_security_upgrade = 0x7f030033;
        public static final int dk_account_view = 0x7f030034;
        public static final int dk_banner_fix_view = 0x7f030035;
        public static final int dk_banner_insert_view = 0x7f030036;
        public static final int dk_banner_slide_view = 0x7f030037;
        public static final int dk_container = 0x7f030038;
        public static final int dk_custom_progress = 0x7f030039;
        public static final int dk_dialog_confirm = 0x7f03003a;
        public static final int dk_dialog_footer = 0x7f03003b;
        public static final int dk_dialog_footer_draw = 0x7f03003c;
        public static final int dk_dialog_header = 0x7f03003d;
        public static final int dk_dialog_header_draw = 0x7f03003e;
        public static final int dk_dialog_header_noicon = 0x7f03003f;
        public static final int dk_dialog_notallow_pay = 0x7f030040;
        public static final int dk_dialog_rechargecard_body = 0x7f030041;
        public static final int dk_dialog_verify_exit = 0x7f030042;
        public static final int dk_divide = 0x7f030043;
        public static final int dk_divide_vertical = 0x7f030044;
        public static final int dk_draw_historyrecord_listitem = 0x7f030045;
        public static final int dk_draw_lvheader = 0x7f030046;
        public static final int dk_draw_pannel_gamesolo = 0x7f030047;
        public static final int dk_draw_pannel_listview = 0x7f030048;
        public static final int dk_draw_pannel_recommendbuttons = 0x7f030049;
        public static final int dk_draw_pannel_resultreminder = 0x7f03004a;
        public static final int dk_draw_pannel_txtdetail = 0x7f03004b;
        public static final int dk_draw_pannel_verifyinput = 0x7f03004c;
        public static final int dk_draw_progress = 0x7f03004d;
        public static final int dk_exit_good_games_dialog = 0x7f03004e;
        public static final int dk_exit_recommend_game_item = 0x7f03004f;
        public static final int dk_game_dialog_item = 0x7f030050;
        public static final int dk_h5_progress = 0x7f030051;
        public static final int dk_item_flip_lv = 0x7f030052;
        public static final int dk_layout_dialog = 0x7f030053;
        public static final int dk_layout_dialog_adviceaccount = 0x7f030054;
        public static final int dk_layout_dialog_bind = 0x7f030055;
        public static final int dk_layout_dialog_draw = 0x7f030056;
        public static final int dk_layout_dialog_mobile = 0x7f030057;
        public static final int dk_layout_dialog_sms_rdo = 0x7f030058;
        public static final int dk_layout_download_dialog = 0x7f030059;
        public static final int dk_layout_download_dialog_transparent = 0x7f03005a;
        public static final int dk_layout_flip_lv = 0x7f03005b;
        public static final int dk_layout_flip_viewpager = 0x7f03005c;
        public static final int dk_layout_minor_dialog = 0x7f03005d;
        public static final int dk_layout_pointer_game_style_vertical = 0x7f03005e;
        public static final int dk_layout_toast_view = 0x7f03005f;
        public static final int dk_login_error_toast = 0x7f030060;
        public static final int dk_login_no_network = 0x7f030061;
        public static final int dk_login_time_out = 0x7f030062;
        public static final int dk_login_view = 0x7f030063;
        public static final int dk_logoview = 0x7f030064;
        public static final int dk_networktoast = 0x7f030065;
        public static final int dk_new_draw_dialog = 0x7f030066;
        public static final int dk_new_main_payview = 0x7f030067;
        public static final int dk_new_payment_dialog = 0x7f030068;
        public static final int dk_new_payment_dropdown = 0x7f030069;
        public static final int dk_new_payment_item = 0x7f03006a;
        public static final int dk_notice_view = 0x7f03006b;
        public static final int dk_notification_with_custom_icon = 0x7f03006c;
        public static final int dk_notification_with_single_icon = 0x7f03006d;
        public static final int dk_pay_discount_background = 0x7f03006e;
        public static final int dk_payment_bottom = 0x7f03006f;
        public static final int dk_payment_cardnumber_input = 0x7f030070;
        public static final int dk_payment_channel_gamecard = 0x7f030071;
        public static final int dk_payment_channel_rechargecard = 0x7f030072;
        public static final int dk_payment_credit_bind = 0x7f030073;
        public static final int dk_payment_credit_input = 0x7f030074;
        public static final int dk_payment_debit_input = 0x7f030075;
        public static final int dk_payment_default_bind = 0x7f030076;
        public static final int dk_payment_discount_item = 0x7f030077;
        public static final int dk_payment_discount_item_loadmore = 0x7f030078;
        public static final int dk_payment_item_banklist = 0x7f030079;
        public static final int dk_payment_item_banklist_head = 0x7f03007a;
        public static final int dk_payment_item_credit_bind = 0x7f03007b;
        public static final int dk_payment_item_dialog_bind = 0x7f03007c;
        public static final int dk_payment_layout_dialog = 0x7f03007d;
        public static final int dk_payment_sms_tip = 0x7f03007e;
        public static final int dk_payment_third_part = 0x7f03007f;
        /**
         * dk实名认证
         */
        public static final int dk_real_name_vertify = 0x7f030080;
        public static final int dk_recommend_container = 0x7f030081;
        public static final int dk_recommend_game_item = 0x7f030082;
        public static final int dk_recommend_main_view = 0x7f030083;
        public static final int dk_simple_adapter_item = 0x7f030084;
        public static final int dk_su_lottery_view = 0x7f030085;
        public static final int dk_su_seckill_view = 0x7f030086;
        public static final int dk_suspendlogoview = 0x7f030087;
        public static final int dk_suspension_item = 0x7f030088;
        public static final int dk_suspension_left_view = 0x7f030089;
        public static final int dk_suspension_progress_load = 0x7f03008a;
        public static final int dk_suspension_view2 = 0x7f03008b;

        public static final int dk_tip_dialog = 0x7f03008c;
        public static final int dk_user_bottom_logo_baidu = 0x7f03008d;
        public static final int dk_user_login_header = 0x7f03008e;
        public static final int dk_user_register = 0x7f03008f;
        /**
         * 实名认证H5
         */
        public static final int dk_view_controller_account_authenticate_h5_land = 0x7f030090;
        public static final int dk_view_controller_account_authenticate_h5_port = 0x7f030091;
        public static final int fragment_bind_account = 0x7f030092;
        public static final int fragment_local_accounts = 0x7f030093;
        public static final int fragment_login = 0x7f030094;
        public static final int fragment_logout = 0x7f030095;
        public static final int fragment_one_key_bind = 0x7f030096;
        public static final int fragment_regist = 0x7f030097;
        public static final int fragment_reset_pwd = 0x7f030098;
        public static final int fragment_switch_accounts = 0x7f030099;
        public static final int gamemain = 0x7f03009a;
        public static final int gp_notification_custom_layout = 0x7f03009b;
        public static final int jpush_popwin_layout = 0x7f03009c;
        public static final int jpush_webview_layout = 0x7f03009d;
        public static final int messageapp = 0x7f03009e;
        public static final int notification_message_icon = 0x7f03009f;
        public static final int notification_message_pic = 0x7f0300a0;
        public static final int sdk_accounts_item = 0x7f0300a1;
        public static final int sdk_accounts_list = 0x7f0300a2;
        public static final int sdk_card_pay_dialog = 0x7f0300a3;
        public static final int sdk_card_pay_level = 0x7f0300a4;
        public static final int sdk_card_types = 0x7f0300a5;
        public static final int sdk_dialog_loading = 0x7f0300a6;
        public static final int sdk_dialog_login_confirm = 0x7f0300a7;
        public static final int sdk_dialog_one_btn = 0x7f0300a8;
        public static final int sdk_dialog_pay = 0x7f0300a9;
        public static final int sdk_dialog_protocol = 0x7f0300aa;
        public static final int sdk_dialog_two_btn = 0x7f0300ab;
        public static final int sdk_pay_failed_dialog = 0x7f0300ac;
        public static final int sdk_pay_success_dialog = 0x7f0300ad;
        public static final int sdk_pay_type_dialog = 0x7f0300ae;
        public static final int sdk_pay_type_group = 0x7f0300af;
        public static final int sdk_pay_type_group_footer = 0x7f0300b0;
        public static final int sdk_pay_type_item = 0x7f0300b1;
        public static final int sdk_pay_type_list_item = 0x7f0300b2;
        public static final int sdk_pay_waiting_dialog = 0x7f0300b3;
        public static final int sdk_sms_pay_dialog = 0x7f0300b4;
        public static final int sdk_title_bar = 0x7f0300b5;
        public static final int tuyoowc_activity = 0x7f0300b6;
    }

    public static final class id {
        public static final int LinearLayout01 = 0x7f0b0269;
        public static final int TextView01 = 0x7f0b01ed;
        public static final int TextView02 = 0x7f0b01ef;
        public static final int TextView03 = 0x7f0b01f1;
        public static final int View01 = 0x7f0b01df;
        public static final int account = 0x7f0b0009;
        public static final int account_list = 0x7f0b000e;
        public static final int account_verifycode_layout = 0x7f0b016f;
        public static final int action_settings = 0x7f0b02a4;
        public static final int actionbarLayoutId = 0x7f0b0260;
        public static final int actvAccount = 0x7f0b00a4;
        public static final int another_way = 0x7f0b0284;
        public static final int arrow_right = 0x7f0b02a2;
        public static final int arrowright = 0x7f0b01d7;
        public static final int auth_h5_title = 0x7f0b0064;
        public static final int back = 0x7f0b0012;
        public static final int back_btn = 0x7f0b0013;
        public static final int bar = 0x7f0b0001;
        public static final int bd_account_input_edit = 0x7f0b0168;
        public static final int bd_account_pop_fold_unfold = 0x7f0b016b;
        public static final int bd_account_pop_fold_unfold_container = 0x7f0b0169;
        public static final int bd_btn_forgot_pwd = 0x7f0b016e;
        public static final int bd_btn_login = 0x7f0b0176;
        public static final int bd_btn_register = 0x7f0b0178;
        public static final int bd_btn_register_phone = 0x7f0b0177;
        public static final int bd_close = 0x7f0b00d5;
        public static final int bd_dialog_close = 0x7f0b0128;
        public static final int bd_dialog_text1 = 0x7f0b0129;
        public static final int bd_dialog_text2 = 0x7f0b012b;
        public static final int bd_dialog_text3 = 0x7f0b012d;
        public static final int bd_login_account_back = 0x7f0b0238;
        public static final int bd_ok = 0x7f0b00d6;
        public static final int bd_pwd_input_edit = 0x7f0b016c;
        public static final int bd_try_play = 0x7f0b0179;
        public static final int bd_verify_input_login_baidu = 0x7f0b0174;
        public static final int bd_verify_input_login_baidu_edit = 0x7f0b0171;
        public static final int bd_verifycode_img = 0x7f0b0175;
        public static final int bdmg_webview_layout = 0x7f0b021a;
        public static final int bdp_btn_back = 0x7f0b0059;
        public static final int bdp_btn_retry = 0x7f0b0068;
        public static final int bdp_content_frame = 0x7f0b00ac;
        public static final int bdp_iv_close = 0x7f0b005b;
        public static final int bdp_layout_net_error = 0x7f0b0065;
        public static final int bdp_layout_web_frame = 0x7f0b00aa;
        public static final int bdp_title_frame = 0x7f0b00ab;
        public static final int bdp_tv_title = 0x7f0b005a;
        public static final int bdp_web_view_loading = 0x7f0b0069;
        public static final int bind_container = 0x7f0b0008;
        public static final int btn = 0x7f0b027b;
        public static final int btnA = 0x7f0b0051;
        public static final int btnB = 0x7f0b0052;
        public static final int btnCardRechargeDianxin = 0x7f0b01be;
        public static final int btnCardRechargeLiantong = 0x7f0b01bd;
        public static final int btnCardRechargeYidong = 0x7f0b01bc;
        public static final int btnComplete = 0x7f0b006e;
        public static final int btnContainer = 0x7f0b0139;
        public static final int btnContainer2 = 0x7f0b013d;
        public static final int btnGameCard1 = 0x7f0b01b1;
        public static final int btnGameCard10 = 0x7f0b01ba;
        public static final int btnGameCard11 = 0x7f0b01bb;
        public static final int btnGameCard2 = 0x7f0b01b2;
        public static final int btnGameCard3 = 0x7f0b01b3;
        public static final int btnGameCard4 = 0x7f0b01b4;
        public static final int btnGameCard5 = 0x7f0b01b5;
        public static final int btnGameCard6 = 0x7f0b01b6;
        public static final int btnGameCard7 = 0x7f0b01b7;
        public static final int btnGameCard8 = 0x7f0b01b8;
        public static final int btnGameCard9 = 0x7f0b01b9;
        public static final int btnGetCode = 0x7f0b0149;
        public static final int id = 0x7f0b0277;
    }
}
