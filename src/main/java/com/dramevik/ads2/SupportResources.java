/*
 * Second set of layout-id constants in another package, matching AppResources.LayoutIds name for
 * name and value for value, plus one additional entry. As literal static final ints they are
 * copied into any reading class at compile time.
 */
package com.dramevik.ads2;

/**
 * Layout resource ids, including the AdMob banner layout.
 */
public final class SupportResources {

    /**
     * Nothing in code ties these values to AppResources.LayoutIds, so any id added or changed here
     * has to be checked against that class by hand.
     */
    public static final class SupportLayoutIds {
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_bar_view_list_nav_layout = 2131427330;
        public static final int abc_action_menu_item_layout = 2131427331;
        public static final int abc_action_menu_layout = 2131427332;
        public static final int abc_action_mode_bar = 2131427333;
        public static final int abc_action_mode_close_item_material = 2131427334;
        public static final int abc_activity_chooser_view = 2131427335;
        public static final int abc_activity_chooser_view_list_item = 2131427336;
        public static final int abc_alert_dialog_button_bar_material = 2131427337;
        public static final int abc_alert_dialog_material = 2131427338;
        public static final int abc_alert_dialog_title_material = 2131427339;
        public static final int abc_dialog_title_material = 2131427340;
        public static final int abc_expanded_menu_layout = 2131427341;
        public static final int abc_list_menu_item_checkbox = 2131427342;
        public static final int abc_list_menu_item_icon = 2131427343;
        public static final int abc_list_menu_item_layout = 2131427344;
        public static final int abc_list_menu_item_radio = 2131427345;
        public static final int abc_popup_menu_header_item_layout = 2131427346;
        public static final int abc_popup_menu_item_layout = 2131427347;
        public static final int abc_screen_content_include = 2131427348;
        public static final int abc_screen_simple = 2131427349;
        public static final int abc_screen_simple_overlay_action_mode = 2131427350;
        public static final int abc_screen_toolbar = 2131427351;
        public static final int abc_search_dropdown_item_icons_2line = 2131427352;
        public static final int abc_search_view = 2131427353;
        public static final int abc_select_dialog_material = 2131427354;
        /**
         * Same value as AppResources.LayoutIds.activity_base_ads, so either constant names the
         * layout BaseAdActivity wraps content in.
         */
        public static final int activity_base_ads = 2131427356;
        /**
         * The only name here with no counterpart in AppResources.LayoutIds; its value 2131427388
         * falls between activity_base_ads (2131427356) and layout_appodeal_banner (2131427389).
         */
        public static final int layout_admob_banner = 2131427388;
        public static final int layout_appodeal_banner = 2131427389;
        public static final int notification_action = 2131427391;
        public static final int notification_action_tombstone = 2131427392;
        public static final int notification_media_action = 2131427393;
        public static final int notification_media_cancel_action = 2131427394;
        public static final int notification_template_big_media = 2131427395;
        public static final int notification_template_big_media_custom = 2131427396;
        public static final int notification_template_big_media_narrow = 2131427397;
        public static final int notification_template_big_media_narrow_custom = 2131427398;
        public static final int notification_template_custom_big = 2131427399;
        public static final int notification_template_icon_group = 2131427400;
        public static final int notification_template_lines_media = 2131427401;
        public static final int notification_template_media = 2131427402;
        public static final int notification_template_media_custom = 2131427403;
        public static final int notification_template_part_chronometer = 2131427404;
        public static final int notification_template_part_time = 2131427405;
        public static final int select_dialog_item_material = 2131427407;
        public static final int select_dialog_multichoice_material = 2131427408;
        public static final int select_dialog_singlechoice_material = 2131427409;
        public static final int support_simple_spinner_dropdown_item = 2131427410;
        public static final int tooltip = 2131427411;
    }

}
