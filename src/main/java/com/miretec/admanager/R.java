package com.miretec.admanager;

public final class R {
    public static final class drawable {
        public static final int doudizhu_icon = 2130837504;
        public static final int drops_icon = 2130837505;
        public static final int glcubewallpaper_icon = 2130837506;
        public static final int goldminers_icon = 2130837507;
        public static final int herostd_icon = 2130837508;
        public static final int huntbird_icon = 2130837509;
        public static final int huntfish_icon = 2130837510;
        public static final int millionaire_icon = 2130837512;
        public static final int newgoldminer_icon = 2130837513;
        public static final int punchbox_btn_close = 2130837514;
        public static final int punchbox_btn_close_l = 2130837515;
        public static final int punchbox_btn_close_lpad = 2130837516;
        public static final int punchbox_btn_close_pad = 2130837517;
        public static final int punchbox_icon_new = 2130837518;
        public static final int punchbox_recommended = 2130837519;
        public static final int rm_icon = 2130837520;
        public static final int runningpanda_icon = 2130837521;
        public static final int supermario_icon = 2130837522;
        public static final int textpoker_icon = 2130837523;
        public static final int umeng_common_gradient_green = 2130837524;
        public static final int umeng_common_gradient_orange = 2130837525;
        public static final int umeng_common_gradient_red = 2130837526;
        public static final int zjhmuti_icon = 2130837527;
    }
    public static final class id {
        public static final int ceshi_btn = 2131034118;
        public static final int imageView = 2131034113;
        public static final int info = 2131034114;
        public static final int layout_main = 2131034116;
        public static final int layout_main1 = 2131034115;
        public static final int normal_btn = 2131034117;
        public static final int test_lv = 2131034112;
        public static final int umeng_common_app = 2131034122;
        public static final int umeng_common_appIcon = 2131034123;
        public static final int umeng_common_description = 2131034130;
        public static final int umeng_common_notification = 2131034128;
        public static final int umeng_common_notification_controller = 2131034125;
        public static final int umeng_common_progress_bar = 2131034131;
        public static final int umeng_common_progress_text = 2131034124;
        public static final int umeng_common_rich_notification_cancel = 2131034127;
        public static final int umeng_common_rich_notification_continue = 2131034126;
        public static final int umeng_common_title = 2131034129;
    }
    public static final class layout {
        public static final int am_adlist = 2130903040;
        public static final int am_exit_view = 2130903041;
        public static final int am_test_main = 2130903042;
        public static final int umeng_common_download_notification = 2130903044;
    }
    public static final class string {
        public static final int UMAppUpdate = 2130968598;
        public static final int UMBreak_Network = 2130968591;
        public static final int UMDialog_InstallAPK = 2130968601;
        public static final int UMGprsCondition = 2130968596;
        public static final int UMNewVersion = 2130968593;
        public static final int UMNotNow = 2130968599;
        public static final int UMTargetSize = 2130968595;
        public static final int UMToast_IsUpdating = 2130968600;
        public static final int UMUpdateNow = 2130968597;
        public static final int UMUpdateSize = 2130968594;
        public static final int UMUpdateTitle = 2130968592;
        public static final int app_name = 2130968577;
        public static final int exit_advise = 2130968581;
        public static final int exit_game_msg = 2130968578;
        public static final int hello = 2130968576;
        public static final int no = 2130968580;
        public static final int no_market = 2130968582;
        public static final int umeng_common_action_cancel = 2130968587;
        public static final int umeng_common_action_continue = 2130968586;
        public static final int umeng_common_action_info_exist = 2130968583;
        public static final int umeng_common_action_pause = 2130968585;
        public static final int umeng_common_download_failed = 2130968590;
        public static final int umeng_common_download_notification_prefix = 2130968588;
        public static final int umeng_common_info_interrupt = 2130968584;
        public static final int umeng_common_network_break_alert = 2130968589;
        public static final int yes = 2130968579;
    }
}
