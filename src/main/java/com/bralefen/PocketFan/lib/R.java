package com.bralefen.PocketFan.lib;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int gray=0x7f050000;
    }
    public static final class dimen {
        public static final int ButtonTextSize=0x7f060002;
        public static final int DialogTextSize=0x7f060007;
        public static final int DialogTitleTextSize=0x7f060006;
        public static final int LabelTextSize=0x7f060003;
        public static final int OldPaperScrollViewMargin=0x7f060008;
        public static final int OptionsTitleTextSize=0x7f060001;
        public static final int ScoreTextSize=0x7f060005;
        public static final int SectionTitleTextSize=0x7f060004;
        public static final int TitleTextSize=0x7f060000;
    }
    public static final class drawable {
        public static final int facebook_icon=0x7f020000;
        public static final int fan_grill_realistic=0x7f020001;
        public static final int fan_three_blade_realistic_stopped=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int twitter_icon=0x7f020005;
    }
    public static final class id {
        public static final int about_activity_layout_root=0x7f0a0000;
        public static final int about_attribution_label=0x7f0a0008;
        public static final int about_attribution_text=0x7f0a0009;
        public static final int about_copyright_text=0x7f0a0003;
        public static final int about_developer_market_button=0x7f0a0007;
        public static final int about_developer_website_button=0x7f0a0006;
        public static final int about_version_label=0x7f0a0001;
        public static final int about_version_text=0x7f0a0002;
        public static final int aboutAdView=0x7f0a000a;
        public static final int facebook_button=0x7f0a0005;
        public static final int fan_view=0x7f0a000c;
        public static final int main_bottom_layout=0x7f0a000d;
        public static final int main_layout=0x7f0a000b;
        public static final int menu_item_about=0x7f0a0014;
        public static final int menu_item_feedback=0x7f0a0013;
        public static final int menu_item_options=0x7f0a0012;
        public static final int options_layout=0x7f0a000f;
        public static final int options_wake_lock_checkbox=0x7f0a0011;
        public static final int options_wake_lock_row=0x7f0a0010;
        public static final int power_button=0x7f0a000e;
        public static final int tweet_button=0x7f0a0004;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
        public static final int options=0x7f030002;
    }
    public static final class menu {
        public static final int options_menu=0x7f090000;
    }
    public static final class raw {
        public static final int fan_shutdown=0x7f040000;
        public static final int fan_startup=0x7f040001;
        public static final int fan_sustained=0x7f040002;
    }
    public static final class string {
        public static final int about_attribution_label=0x7f070008;
        public static final int about_attribution_text=0x7f070002;
        public static final int about_dialog_title=0x7f070001;
        public static final int about_version_label=0x7f070007;
        public static final int about_website_label=0x7f07000a;
        public static final int app_name=0x7f070000;
        public static final int copyright_text=0x7f070009;
        public static final int developer_facebook_url=0x7f07000e;
        public static final int developer_market_button_text=0x7f07000b;
        public static final int developer_twitter_url=0x7f07000d;
        public static final int developer_website_url=0x7f07000c;
        public static final int dialog_dismiss=0x7f070006;
        public static final int eula=0x7f070013;
        public static final int feedback_email=0x7f07000f;
        public static final int feedback_subject=0x7f070010;
        public static final int keep_phone_on_string=0x7f070011;
        public static final int menu_about=0x7f070005;
        public static final int menu_feedback=0x7f070004;
        public static final int menu_options=0x7f070003;
        public static final int updates=0x7f070012;
    }
    public static final class style {
        public static final int ActivityTitleText=0x7f080001;
        public static final int DialogBodyText=0x7f080003;
        public static final int DialogLabelText=0x7f080002;
        public static final int Theme_MetalTheme=0x7f080000;
    }
}
