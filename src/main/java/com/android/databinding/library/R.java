package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968822;
        public static final int fontProviderAuthority = 2130968824;
        public static final int fontProviderCerts = 2130968825;
        public static final int fontProviderFetchStrategy = 2130968826;
        public static final int fontProviderFetchTimeout = 2130968827;
        public static final int fontProviderPackage = 2130968828;
        public static final int fontProviderQuery = 2130968829;
        public static final int fontStyle = 2130968830;
        public static final int fontWeight = 2130968832;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099904;
        public static final int notification_icon_bg_color = 2131099905;
        public static final int ripple_material_light = 2131099923;
        public static final int secondary_text_default_material_light = 2131099925;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165268;
        public static final int compat_button_inset_vertical_material = 2131165269;
        public static final int compat_button_padding_horizontal_material = 2131165270;
        public static final int compat_button_padding_vertical_material = 2131165271;
        public static final int compat_control_corner_material = 2131165272;
        public static final int notification_action_icon_size = 2131165388;
        public static final int notification_action_text_size = 2131165389;
        public static final int notification_big_circle_margin = 2131165390;
        public static final int notification_content_margin_start = 2131165391;
        public static final int notification_large_icon_height = 2131165392;
        public static final int notification_large_icon_width = 2131165393;
        public static final int notification_main_column_padding_top = 2131165394;
        public static final int notification_media_narrow_margin = 2131165395;
        public static final int notification_right_icon_size = 2131165396;
        public static final int notification_right_side_padding_top = 2131165397;
        public static final int notification_small_icon_background_padding = 2131165398;
        public static final int notification_small_icon_size_as_large = 2131165399;
        public static final int notification_subtext_size = 2131165400;
        public static final int notification_top_pad = 2131165401;
        public static final int notification_top_pad_large_text = 2131165402;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231119;
        public static final int notification_bg = 2131231120;
        public static final int notification_bg_low = 2131231121;
        public static final int notification_bg_low_normal = 2131231122;
        public static final int notification_bg_low_pressed = 2131231123;
        public static final int notification_bg_normal = 2131231124;
        public static final int notification_bg_normal_pressed = 2131231125;
        public static final int notification_icon_background = 2131231126;
        public static final int notification_template_icon_bg = 2131231127;
        public static final int notification_template_icon_low_bg = 2131231128;
        public static final int notification_tile_bg = 2131231129;
        public static final int notify_panel_notification_icon_bg = 2131231130;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296277;
        public static final int action_divider = 2131296280;
        public static final int action_image = 2131296281;
        public static final int action_text = 2131296290;
        public static final int actions = 2131296291;
        public static final int async = 2131296305;
        public static final int blocking = 2131296323;
        public static final int chronometer = 2131296383;
        public static final int dataBinding;
        public static final int forever = 2131296524;
        public static final int icon = 2131296570;
        public static final int icon_group = 2131296571;
        public static final int info = 2131296591;
        public static final int italic = 2131296603;
        public static final int line1 = 2131296700;
        public static final int line3 = 2131296701;
        public static final int normal = 2131296806;
        public static final int notification_background = 2131296810;
        public static final int notification_main_column = 2131296811;
        public static final int notification_main_column_container = 2131296812;
        public static final int right_icon = 2131296909;
        public static final int right_side = 2131296910;
        public static final int text = 2131297010;
        public static final int text2 = 2131297012;
        public static final int time = 2131297055;
        public static final int title = 2131297056;

        static {
            dataBinding = 2131296448;
        }

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493097;
        public static final int notification_action_tombstone = 2131493098;
        public static final int notification_template_custom_big = 2131493105;
        public static final int notification_template_icon_group = 2131493106;
        public static final int notification_template_part_chronometer = 2131493110;
        public static final int notification_template_part_time = 2131493111;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755833;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820845;
        public static final int TextAppearance_Compat_Notification_Info = 2131820846;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820848;
        public static final int TextAppearance_Compat_Notification_Time = 2131820851;
        public static final int TextAppearance_Compat_Notification_Title = 2131820853;
        public static final int Widget_Compat_NotificationActionContainer = 2131821021;
        public static final int Widget_Compat_NotificationActionText = 2131821022;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829};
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
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968822, 2130968830, 2130968831, 2130968832, 2130969254};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
