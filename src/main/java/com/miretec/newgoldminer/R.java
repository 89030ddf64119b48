package com.miretec.newgoldminer;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int doudizhu_icon=0x7f020000;
        public static final int drops_icon=0x7f020001;
        public static final int glcubewallpaper_icon=0x7f020002;
        public static final int goldminers_icon=0x7f020003;
        public static final int herostd_icon=0x7f020004;
        public static final int huntbird_icon=0x7f020005;
        public static final int huntfish_icon=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int millionaire_icon=0x7f020008;
        public static final int newgoldminer_icon=0x7f020009;
        public static final int punchbox_btn_close=0x7f02000a;
        public static final int punchbox_btn_close_l=0x7f02000b;
        public static final int punchbox_btn_close_lpad=0x7f02000c;
        public static final int punchbox_btn_close_pad=0x7f02000d;
        public static final int punchbox_icon_new=0x7f02000e;
        public static final int punchbox_recommended=0x7f02000f;
        public static final int rm_icon=0x7f020010;
        public static final int runningpanda_icon=0x7f020011;
        public static final int supermario_icon=0x7f020012;
        public static final int textpoker_icon=0x7f020013;
        public static final int umeng_common_gradient_green=0x7f020014;
        public static final int umeng_common_gradient_orange=0x7f020015;
        public static final int umeng_common_gradient_red=0x7f020016;
        public static final int zjhmuti_icon=0x7f020017;
    }
    public static final class id {
        public static final int ceshi_btn=0x7f050006;
        public static final int game_gl_surfaceview=0x7f050009;
        public static final int imageView=0x7f050001;
        public static final int info=0x7f050002;
        public static final int layout_main=0x7f050004;
        public static final int layout_main1=0x7f050003;
        public static final int mainLayout=0x7f050007;
        public static final int normal_btn=0x7f050005;
        public static final int test_lv=0x7f050000;
        public static final int textField=0x7f050008;
        public static final int umeng_common_app=0x7f05000a;
        public static final int umeng_common_appIcon=0x7f05000b;
        public static final int umeng_common_description=0x7f050012;
        public static final int umeng_common_notification=0x7f050010;
        public static final int umeng_common_notification_controller=0x7f05000d;
        public static final int umeng_common_progress_bar=0x7f050013;
        public static final int umeng_common_progress_text=0x7f05000c;
        public static final int umeng_common_rich_notification_cancel=0x7f05000f;
        public static final int umeng_common_rich_notification_continue=0x7f05000e;
        public static final int umeng_common_title=0x7f050011;
    }
    public static final class layout {
        public static final int am_adlist=0x7f030000;
        public static final int am_exit_view=0x7f030001;
        public static final int am_test_main=0x7f030002;
        public static final int game_demo=0x7f030003;
        public static final int umeng_common_download_notification=0x7f030004;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f040016;
        public static final int UMBreak_Network=0x7f04000f;
        public static final int UMDialog_InstallAPK=0x7f040019;
        public static final int UMGprsCondition=0x7f040014;
        public static final int UMNewVersion=0x7f040011;
        public static final int UMNotNow=0x7f040017;
        public static final int UMTargetSize=0x7f040013;
        public static final int UMToast_IsUpdating=0x7f040018;
        public static final int UMUpdateNow=0x7f040015;
        public static final int UMUpdateSize=0x7f040012;
        public static final int UMUpdateTitle=0x7f040010;
        public static final int app_name=0x7f040001;
        public static final int btn_ok=0x7f040020;
        public static final int exit_advise=0x7f040005;
        public static final int exit_game_msg=0x7f040002;
        public static final int get_free_gold=0x7f040021;
        public static final int grade_cancle=0x7f04001c;
        public static final int grade_grade=0x7f04001d;
        public static final int grade_message=0x7f04001b;
        public static final int grade_neverrate=0x7f04001e;
        public static final int grade_title=0x7f04001a;
        public static final int hello=0x7f040000;
        public static final int log_msg=0x7f040025;
        public static final int no=0x7f040004;
        public static final int no_market=0x7f040006;
        public static final int product_title=0x7f04001f;
        public static final int quit_msg=0x7f040022;
        public static final int quit_no=0x7f040024;
        public static final int quit_yes=0x7f040023;
        public static final int share_info=0x7f040027;
        public static final int share_msg=0x7f040026;
        public static final int share_ok=0x7f040028;
        public static final int umeng_common_action_cancel=0x7f04000b;
        public static final int umeng_common_action_continue=0x7f04000a;
        public static final int umeng_common_action_info_exist=0x7f040007;
        public static final int umeng_common_action_pause=0x7f040009;
        public static final int umeng_common_download_failed=0x7f04000e;
        public static final int umeng_common_download_notification_prefix=0x7f04000c;
        public static final int umeng_common_info_interrupt=0x7f040008;
        public static final int umeng_common_network_break_alert=0x7f04000d;
        public static final int yes=0x7f040003;
    }
}
