/*
 * Holds compile-time int constants split into view ids and layout ids. Three of them drive
 * BaseAdActivity's wrapped layout: activity_base_ads is inflated, main_content_frame receives the
 * caller's layout, and adsBannerView is the stub bound to the ADMOB banner. Because these are
 * static final fields with literal values, javac copies them into every class that reads them, so
 * a changed value takes effect in a caller only after that caller is recompiled. Within each group
 * the values rise in listed order but skip numbers, so one id cannot be worked out from its
 * neighbour.
 */
package com.dramevik.ads;

/**
 * View and layout resource ids of the ads library.
 */

public final class AppResources {

    /**
     * None of these values equal a value in LayoutIds: view ids run from 2131296271 to 2131296520,
     * and layout ids from 2131427328 to 2131427411.
     */
    public static final class ViewIds {

        public static final int action0 = 2131296271;
        public static final int action_bar = 2131296272;
        public static final int action_bar_activity_content = 2131296273;
        public static final int action_bar_container = 2131296274;
        public static final int action_bar_root = 2131296275;
        public static final int action_bar_spinner = 2131296276;
        public static final int action_bar_subtitle = 2131296277;
        public static final int action_bar_title = 2131296278;
        public static final int action_container = 2131296279;
        public static final int action_context_bar = 2131296280;
        public static final int action_divider = 2131296281;
        public static final int action_image = 2131296282;
        public static final int action_menu_divider = 2131296283;
        public static final int action_menu_presenter = 2131296284;
        public static final int action_mode_bar = 2131296285;
        public static final int action_mode_bar_stub = 2131296286;
        public static final int action_mode_close_button = 2131296287;
        public static final int action_text = 2131296288;
        public static final int actions = 2131296289;
        public static final int activity_chooser_view_content = 2131296290;
        public static final int add = 2131296291;
        /**
         * BaseAdActivity casts the view found under this id to ViewStub, so the view carrying it
         * in activity_base_ads must be a ViewStub or setContentView throws ClassCastException; if
         * no view has the id, findViewById returns null and that null is what reaches bindStub.
         */
        public static final int adsBannerView = 2131296292;
        public static final int alertTitle = 2131296293;
        public static final int async = 2131296296;
        public static final int bannerView = 2131296299;
        public static final int blocking = 2131296301;
        public static final int buttonPanel = 2131296304;
        public static final int cancel_action = 2131296305;
        public static final int checkbox = 2131296309;
        public static final int chronometer = 2131296310;
        public static final int contentPanel = 2131296316;
        public static final int custom = 2131296319;
        public static final int customPanel = 2131296320;
        public static final int decor_content_parent = 2131296321;
        public static final int default_activity_button = 2131296322;
        public static final int edit_query = 2131296341;
        public static final int end_padder = 2131296343;
        public static final int expand_activities_button = 2131296347;
        public static final int expanded_menu = 2131296348;
        public static final int forever = 2131296355;
        public static final int home = 2131296359;
        public static final int icon = 2131296368;
        public static final int icon_group = 2131296369;
        public static final int image = 2131296371;
        public static final int info = 2131296381;
        public static final int italic = 2131296382;
        public static final int item_touch_helper_previous_elevation = 2131296383;
        public static final int line1 = 2131296386;
        public static final int line3 = 2131296387;
        public static final int listMode = 2131296392;
        public static final int list_item = 2131296393;
        /**
         * BaseAdActivity casts this view to ViewGroup and inflates the caller's layout into it, so
         * it must name a ViewGroup inside activity_base_ads.
         */
        public static final int main_content_frame = 2131296394;
        public static final int media_actions = 2131296396;
        public static final int message = 2131296397;
        public static final int multiply = 2131296400;
        public static final int none = 2131296403;
        public static final int normal = 2131296404;
        public static final int notification_background = 2131296405;
        public static final int notification_main_column = 2131296406;
        public static final int notification_main_column_container = 2131296407;
        public static final int parentPanel = 2131296409;
        public static final int progress_circular = 2131296412;
        public static final int progress_horizontal = 2131296413;
        public static final int radio = 2131296414;
        public static final int right_icon = 2131296418;
        public static final int right_side = 2131296419;
        public static final int screen = 2131296423;
        public static final int scrollIndicatorDown = 2131296425;
        public static final int scrollIndicatorUp = 2131296426;
        public static final int scrollView = 2131296427;
        public static final int search_badge = 2131296429;
        public static final int search_bar = 2131296430;
        public static final int search_button = 2131296431;
        public static final int search_close_btn = 2131296432;
        public static final int search_edit_frame = 2131296433;
        public static final int search_go_btn = 2131296434;
        public static final int search_mag_icon = 2131296435;
        public static final int search_plate = 2131296436;
        public static final int search_src_text = 2131296437;
        public static final int search_voice_btn = 2131296438;
        public static final int select_dialog_listview = 2131296439;
        public static final int shortcut = 2131296441;
        public static final int spacer = 2131296449;
        public static final int split_action_bar = 2131296452;
        public static final int src_atop = 2131296453;
        public static final int src_in = 2131296454;
        public static final int src_over = 2131296455;
        public static final int status_bar_latest_event_content = 2131296457;
        public static final int submenuarrow = 2131296458;
        public static final int submit_area = 2131296459;
        public static final int tabMode = 2131296460;
        public static final int text = 2131296461;
        public static final int text2 = 2131296462;
        public static final int textSpacerNoButtons = 2131296463;
        public static final int textSpacerNoTitle = 2131296464;
        public static final int time = 2131296476;
        public static final int title = 2131296477;
        public static final int titleDividerNoCustom = 2131296478;
        public static final int title_template = 2131296479;
        public static final int topPanel = 2131296481;
        public static final int uniform = 2131296513;
        public static final int up = 2131296514;
        public static final int wrap_content = 2131296520;
    }

    /**
     * Every name here also appears in SupportResources.SupportLayoutIds with the same value; that
     * class holds one extra entry, layout_admob_banner.
     */
    public static final class LayoutIds {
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
         * Inflated without a parent by BaseAdActivity.setContentView whenever banners are enabled;
         * it must contain both main_content_frame and adsBannerView.
         */
        public static final int activity_base_ads = 2131427356;
        /**
         * Equal to the same-named constant in SupportLayoutIds; changing one without the other
         * makes the two classes disagree.
         */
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
