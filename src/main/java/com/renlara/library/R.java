package com.renlara.library;

public final class R {
    private R() {}

    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
        public static final int Dialog_Fullscreen = 0x7f090002;
        public static final int Transparent = 0x7f09000d;

        private style() {}
    }

    public static final class string {
        public static final int app_name = 0x7f080000;
        public static final int back_cancel = 0x7f080001;
        public static final int back_config = 0x7f080002;
        public static final int back_content = 0x7f080003;
        public static final int back_title = 0x7f080004;
        public static final int test_app_name = 0x7f080006;
        public static final int txt_customer_service = 0x7f080120;
        public static final int update_cancel = 0x7f080007;
        public static final int update_confirm = 0x7f080008;
        public static final int update_content = 0x7f080009;
        public static final int update_doing = 0x7f08000a;

        private string() {}
    }

    public static final class layout {
        public static final int activity_test_login = 0x7f070001;
        public static final int activity_test_sdk = 0x7f070002;
        public static final int cg_toolbar_float = 0x7f070003;
        public static final int dialog_choose_login_way = 0x7f070004;
        public static final int pack_view = 0x7f070014;
        public static final int softupdate_progress = 0x7f070015;
        public static final int webview_library = 0x7f070237;

        private layout() {}
    }

    public static final class id {
        public static final int account_test = 0x7f050000;
        public static final int button1 = 0x7f05000c;
        public static final int button2 = 0x7f05000d;
        public static final int button3 = 0x7f05000e;
        public static final int button4 = 0x7f05000f;
        public static final int editText1 = 0x7f050017;
        public static final int editText2 = 0x7f050018;
        public static final int editText4 = 0x7f050019;
        public static final int img_hide_left = 0x7f050022;
        public static final int img_hide_right = 0x7f050023;
        public static final int img_show = 0x7f050024;
        public static final int layout_float = 0x7f050027;
        public static final int login_test = 0x7f05002b;
        public static final int login_way_list = 0x7f05002c;
        public static final int logout_back_cancel = 0x7f05002d;
        public static final int logout_back_config = 0x7f05002e;
        public static final int logout_tips_cancel = 0x7f05002f;
        public static final int logout_tips_config = 0x7f050030;
        public static final int logout_title = 0x7f050031;
        public static final int logout_txt = 0x7f050032;
        public static final int ly_login = 0x7f050033;
        public static final int ly_pay = 0x7f050034;
        public static final int password_test = 0x7f05003b;
        public static final int textView1 = 0x7f050047;
        public static final int textView2 = 0x7f050048;
        public static final int textView3 = 0x7f050049;
        public static final int textView4 = 0x7f05004a;
        public static final int textView5 = 0x7f05004b;
        public static final int txt_progress = 0x7f05004f;
        public static final int update_progress = 0x7f050050;
        public static final int webview = 0x7f0501ab;
        public static final int webview_back = 0x7f0501ac;
        public static final int webview_close = 0x7f0501ad;

        private id() {}
    }

    public static final class drawable {
        public static final int barcolor = 0x7f040001;
        public static final int cg_img_back1 = 0x7f04008e;
        public static final int cg_img_close1 = 0x7f040092;
        public static final int choose_dialog = 0x7f040002;
        public static final int qq_btn = 0x7f040010;
        public static final int weixin_btn = 0x7f040011;

        private drawable() {}
    }

    public static final class color {
        public static final int login_way_txt_black = 0x7f020003;
        public static final int login_way_txt_gray = 0x7f020004;
        public static final int login_way_txt_white = 0x7f020005;
        public static final int trans = 0x7f02000d;

        private color() {}
    }
}
