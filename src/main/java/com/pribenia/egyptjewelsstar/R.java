package com.pribenia.egyptjewelsstar;

public final class R {
    public static final class attr {
    }
    public static final class color {
    }
    public static final class dimen {
    }
    public static final class drawable {
        public static final int adactivity_bn_bg=0x7f020000;
        public static final int back_touming=0x7f020001;
        public static final int box=0x7f020002;
        public static final int btn_close=0x7f020003;
        public static final int btn_free_0=0x7f020004;
        public static final int btn_free_1=0x7f020005;
        public static final int btn_more_0=0x7f020006;
        public static final int btn_more_1=0x7f020007;
        public static final int btn_no_0=0x7f020008;
        public static final int btn_no_1=0x7f020009;
        public static final int btn_yes_0=0x7f02000a;
        public static final int btn_yes_1=0x7f02000b;
        public static final int cast_ic_notification_0=0x7f02000c;
        public static final int cast_ic_notification_1=0x7f02000d;
        public static final int cast_ic_notification_2=0x7f02000e;
        public static final int cast_ic_notification_connecting=0x7f02000f;
        public static final int cast_ic_notification_on=0x7f020010;
        public static final int common_button_exitcancel=0x7f020011;
        public static final int common_button_exitmore=0x7f020012;
        public static final int common_button_exityes=0x7f020013;
        public static final int common_button_free=0x7f020014;
        public static final int common_full_open_on_phone=0x7f020015;
        public static final int common_ic_googleplayservices=0x7f020016;
        public static final int common_signin_btn_icon_dark=0x7f020017;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020018;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020019;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02001a;
        public static final int common_signin_btn_icon_disabled_light=0x7f02001b;
        public static final int common_signin_btn_icon_focus_dark=0x7f02001c;
        public static final int common_signin_btn_icon_focus_light=0x7f02001d;
        public static final int common_signin_btn_icon_light=0x7f02001e;
        public static final int common_signin_btn_icon_normal_dark=0x7f02001f;
        public static final int common_signin_btn_icon_normal_light=0x7f020020;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020021;
        public static final int common_signin_btn_icon_pressed_light=0x7f020022;
        public static final int common_signin_btn_text_dark=0x7f020023;
        public static final int common_signin_btn_text_disabled_dark=0x7f020024;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020025;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020026;
        public static final int common_signin_btn_text_disabled_light=0x7f020027;
        public static final int common_signin_btn_text_focus_dark=0x7f020028;
        public static final int common_signin_btn_text_focus_light=0x7f020029;
        public static final int common_signin_btn_text_light=0x7f02002a;
        public static final int common_signin_btn_text_normal_dark=0x7f02002b;
        public static final int common_signin_btn_text_normal_light=0x7f02002c;
        public static final int common_signin_btn_text_pressed_dark=0x7f02002d;
        public static final int common_signin_btn_text_pressed_light=0x7f02002e;
        public static final int dialog_bg=0x7f02002f;
        public static final int dialog_frame_0=0x7f020030;
        public static final int dialog_frame_1=0x7f020031;
        public static final int dialog_frame_2=0x7f020032;
        public static final int dialog_frame_3=0x7f020033;
        public static final int dialog_frame_4=0x7f020034;
        public static final int dialog_frame_5=0x7f020035;
        public static final int dialog_free=0x7f020036;
        public static final int dialog_hot=0x7f020037;
        public static final int dialog_new=0x7f020038;
        public static final int dm_single=0x7f020039;
        public static final int dm_single_down=0x7f02003a;
        public static final int exit=0x7f02003b;
        public static final int free=0x7f02003c;
        public static final int googleplay=0x7f02003d;
        public static final int ic_plusone_medium_off_client=0x7f02003e;
        public static final int ic_plusone_small_off_client=0x7f02003f;
        public static final int ic_plusone_standard_off_client=0x7f020040;
        public static final int ic_plusone_tall_off_client=0x7f020041;
        public static final int icon=0x7f020042;
        public static final int loading=0x7f020043;
        public static final int pic_exitgame=0x7f020044;
        public static final int powered_by_google_dark=0x7f020045;
        public static final int powered_by_google_light=0x7f020046;
        public static final int star=0x7f020047;
        public static final int wallpapermarket_arrow=0x7f020048;
        public static final int wallpapermarket_free=0x7f020049;
        public static final int wallpapermarket_head=0x7f02004a;
    }
    public static final class id {
        public static final int adLay=0x7f080044;
        public static final int adimg=0x7f080026;
        public static final int adjust_height=0x7f080001;
        public static final int adjust_width=0x7f080002;
        public static final int adlay=0x7f080046;
        public static final int adlayout=0x7f08003c;
        public static final int app_icon=0x7f080041;
        public static final int book_now=0x7f080012;
        public static final int bottom_l_img=0x7f080035;
        public static final int bottom_l_tv=0x7f080036;
        public static final int bottom_m_img=0x7f080037;
        public static final int bottom_m_tv=0x7f080038;
        public static final int bottom_r_img=0x7f080039;
        public static final int bottom_r_tv=0x7f08003a;
        public static final int buttons=0x7f080021;
        public static final int buyButton=0x7f08000e;
        public static final int buy_now=0x7f080013;
        public static final int buy_with_google=0x7f080014;
        public static final int cancel=0x7f08003b;
        public static final int cast_notification_id=0x7f080000;
        public static final int classic=0x7f080016;
        public static final int close=0x7f080027;
        public static final int closelayout=0x7f08003f;
        public static final int container=0x7f080040;
        public static final int desc=0x7f08002e;
        public static final int donate_with_google=0x7f080015;
        public static final int exit=0x7f080048;
        public static final int exit_title=0x7f08001f;
        public static final int frame=0x7f080025;
        public static final int free=0x7f080049;
        public static final int fullbanner=0x7f080020;
        public static final int fullimg=0x7f08002f;
        public static final int gamead=0x7f080024;
        public static final int gameviewLay=0x7f080043;
        public static final int googleplay=0x7f08004a;
        public static final int grayscale=0x7f080017;
        public static final int holo_dark=0x7f080008;
        public static final int holo_light=0x7f080009;
        public static final int hybrid=0x7f080004;
        public static final int icon=0x7f08002c;
        public static final int image=0x7f08003d;
        public static final int image1=0x7f080028;
        public static final int image2=0x7f080029;
        public static final int image3=0x7f08002a;
        public static final int image4=0x7f08002b;
        public static final int img=0x7f080022;
        public static final int layout_root=0x7f08001e;
        public static final int mainLay=0x7f080042;
        public static final int mainlay=0x7f080047;
        public static final int match_parent=0x7f080010;
        public static final int middle_img=0x7f080034;
        public static final int monochrome=0x7f080018;
        public static final int more=0x7f08001c;
        public static final int no=0x7f08001d;
        public static final int none=0x7f080003;
        public static final int normal=0x7f080005;
        public static final int production=0x7f08000a;
        public static final int quit_question=0x7f08001a;
        public static final int sandbox=0x7f08000b;
        public static final int satellite=0x7f080006;
        public static final int selectionDetails=0x7f08000f;
        public static final int slide=0x7f080019;
        public static final int strict_sandbox=0x7f08000c;
        public static final int tag=0x7f080023;
        public static final int terrain=0x7f080007;
        public static final int test=0x7f08000d;
        public static final int title=0x7f08002d;
        public static final int top_l_img=0x7f080030;
        public static final int top_l_tv=0x7f080031;
        public static final int top_r_img=0x7f080032;
        public static final int top_r_tv=0x7f080033;
        public static final int tv=0x7f08003e;
        public static final int tvWallpaperDesc=0x7f08004d;
        public static final int tvWallpaperIcon=0x7f08004b;
        public static final int tvWallpaperName=0x7f08004c;
        public static final int wallpaperlistview=0x7f080045;
        public static final int wrap_content=0x7f080011;
        public static final int yes=0x7f08001b;
    }
    public static final class integer {
    }
    public static final class layout {
        public static final int common_exit_dialog=0x7f030000;
        public static final int common_full_exit_dialog=0x7f030001;
        public static final int common_in_dialog=0x7f030002;
        public static final int common_multi_banner=0x7f030003;
        public static final int common_single_banner=0x7f030004;
        public static final int common_splash_banner=0x7f030005;
        public static final int exitdialog=0x7f030006;
        public static final int float_view=0x7f030007;
        public static final int layout_widget=0x7f030008;
        public static final int main=0x7f030009;
        public static final int market_activity=0x7f03000a;
        public static final int startlay=0x7f03000b;
        public static final int wallpaperlistview_item=0x7f03000c;
    }
    public static final class raw {
    }
    public static final class string {
    }
    public static final class style {
    }
    public static final class styleable {
        public static final int[] adViewAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int[] walletThemeAttrs = {
            0x7f010025
        };
        public static final int[] loadingImageAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int[] mapViewAttrs = {
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        public static final int[] walletOptionsAttrs = {
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
        };
        public static final int[] walletStyleAttrs = {
            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
            0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
            0x7f010022, 0x7f010023, 0x7f010024
        };
    }
    public static final class xml {
    }
}
