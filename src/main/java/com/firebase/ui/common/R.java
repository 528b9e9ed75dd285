package com.firebase.ui.common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968994;
        public static final int fontProviderAuthority = 2130968996;
        public static final int fontProviderCerts = 2130968997;
        public static final int fontProviderFetchStrategy = 2130968998;
        public static final int fontProviderFetchTimeout = 2130968999;
        public static final int fontProviderPackage = 2130969000;
        public static final int fontProviderQuery = 2130969001;
        public static final int fontStyle = 2130969002;
        public static final int fontWeight = 2130969004;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099867;
        public static final int notification_icon_bg_color = 2131099868;
        public static final int ripple_material_light = 2131099891;
        public static final int secondary_text_default_material_light = 2131099893;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165270;
        public static final int compat_button_inset_vertical_material = 2131165271;
        public static final int compat_button_padding_horizontal_material = 2131165272;
        public static final int compat_button_padding_vertical_material = 2131165273;
        public static final int compat_control_corner_material = 2131165274;
        public static final int notification_action_icon_size = 2131165527;
        public static final int notification_action_text_size = 2131165528;
        public static final int notification_big_circle_margin = 2131165529;
        public static final int notification_content_margin_start = 2131165530;
        public static final int notification_large_icon_height = 2131165531;
        public static final int notification_large_icon_width = 2131165532;
        public static final int notification_main_column_padding_top = 2131165533;
        public static final int notification_media_narrow_margin = 2131165534;
        public static final int notification_right_icon_size = 2131165535;
        public static final int notification_right_side_padding_top = 2131165536;
        public static final int notification_small_icon_background_padding = 2131165537;
        public static final int notification_small_icon_size_as_large = 2131165538;
        public static final int notification_subtext_size = 2131165539;
        public static final int notification_top_pad = 2131165540;
        public static final int notification_top_pad_large_text = 2131165541;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231179;
        public static final int notification_bg = 2131231180;
        public static final int notification_bg_low = 2131231181;
        public static final int notification_bg_low_normal = 2131231182;
        public static final int notification_bg_low_pressed = 2131231183;
        public static final int notification_bg_normal = 2131231184;
        public static final int notification_bg_normal_pressed = 2131231185;
        public static final int notification_icon_background = 2131231186;
        public static final int notification_template_icon_bg = 2131231187;
        public static final int notification_template_icon_low_bg = 2131231188;
        public static final int notification_tile_bg = 2131231189;
        public static final int notify_panel_notification_icon_bg = 2131231190;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361914;
        public static final int action_divider = 2131361916;
        public static final int action_image = 2131361917;
        public static final int action_text = 2131361923;
        public static final int actions = 2131361924;
        public static final int async = 2131361940;
        public static final int blocking = 2131361951;
        public static final int chronometer = 2131361989;
        public static final int forever = 2131362074;
        public static final int icon = 2131362098;
        public static final int icon_group = 2131362099;
        public static final int info = 2131362112;
        public static final int italic = 2131362118;
        public static final int line1 = 2131362128;
        public static final int line3 = 2131362129;
        public static final int normal = 2131362187;
        public static final int notification_background = 2131362188;
        public static final int notification_main_column = 2131362189;
        public static final int notification_main_column_container = 2131362190;
        public static final int right_icon = 2131362241;
        public static final int right_side = 2131362242;
        public static final int text = 2131362330;
        public static final int text2 = 2131362331;
        public static final int time = 2131362359;
        public static final int title = 2131362360;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427350;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558518;
        public static final int notification_action_tombstone = 2131558519;
        public static final int notification_template_custom_big = 2131558526;
        public static final int notification_template_icon_group = 2131558527;
        public static final int notification_template_part_chronometer = 2131558531;
        public static final int notification_template_part_time = 2131558532;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886344;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952008;
        public static final int TextAppearance_Compat_Notification_Info = 2131952009;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952011;
        public static final int TextAppearance_Compat_Notification_Time = 2131952014;
        public static final int TextAppearance_Compat_Notification_Title = 2131952016;
        public static final int Widget_Compat_NotificationActionContainer = 2131952248;
        public static final int Widget_Compat_NotificationActionText = 2131952249;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130969003, R.attr.fontWeight, 2130969469};

        private styleable() {
        }
    }
}
