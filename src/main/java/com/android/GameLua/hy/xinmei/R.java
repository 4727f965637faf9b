package com.android.GameLua.hy.xinmei;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int dragon_back_nor=0x7f020000;
        public static final int dragon_back_sel=0x7f020001;
        public static final int dragon_bg_title=0x7f020002;
        public static final int dragon_btn_nor=0x7f020003;
        public static final int dragon_btn_sel=0x7f020004;
        public static final int dragon_window_icon=0x7f020005;
        public static final int ic_action_search=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int login=0x7f020009;
        public static final int xm_splash_image_0=0x7f02000a;
        public static final int xm_splash_image_1=0x7f02000b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int web_view=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int charge_button_namee=0x7f050002;
        public static final int hello_world=0x7f050003;
        public static final int login_button_name=0x7f050001;
        public static final int menu_settings=0x7f050004;
        public static final int title_activity_main=0x7f050005;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
    public static final class id {
        public static final int charge_button=0x7f070003;
        public static final int charge_result_text=0x7f070005;
        public static final int check_login_button=0x7f070001;
        public static final int login_button=0x7f070000;
        public static final int logout_button=0x7f070002;
        public static final int pay_button=0x7f070004;
        public static final int webView=0x7f070006;
    }
    public static final class dimen {
        public static final int padding_large=0x7f040002;
        public static final int padding_medium=0x7f040001;
        public static final int padding_small=0x7f040000;
    }
}
