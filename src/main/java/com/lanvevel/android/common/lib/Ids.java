/*
 * Holds integer resource identifiers as public static final int fields that other code reads by
 * name. Most fields get a literal initializer, which makes each of them a compile-time constant.
 * Six are blank finals that receive their values in the static initializer at the end of the
 * class. The class declares no methods, so everything it does is these field values and the moment
 * they are assigned.
 */
package com.lanvevel.android.common.lib;

/**
 * Resource ids used in library
 */
public final class Ids {
    /**
     * A field with a literal initializer is a constant variable, so javac copies its value into
     * every class that reads it. After changing a number here, each dependent class must be
     * recompiled, or it keeps the old value.
     */
    public static final int action0 = 2131690012;
    public static final int action_bar = 2131689590;
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689589;
    public static final int action_bar_root = 2131689585;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689559;
    public static final int action_bar_title = 2131689558;
    public static final int action_context_bar = 2131689591;
    public static final int action_divider = 2131690016;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689587;
    public static final int action_mode_bar_stub = 2131689586;
    public static final int action_mode_close_button = 2131689560;
    public static final int activity_chooser_view_content = 2131689561;
    public static final int alertTitle = 2131689573;
    public static final int alert_dialog_container = 2131689920;
    /**
     * This field and the next four have no initializer, so they are not constant expressions.
     * Readers load them from this class at run time, and they cannot appear as case labels in a
     * switch statement. Their values are assigned in the static block below.
     */
    public static final int alert_dialog_content_stub;
    public static final int alert_dialog_content_text;
    public static final int alert_dialog_negative_button;
    public static final int alert_dialog_neutral_button;
    public static final int alert_dialog_positive_button;
    public static final int always = 2131689532;
    public static final int base_fragment_holder_root = 2131689605;
    public static final int beginning = 2131689525;
    public static final int buttonPanel = 2131689568;
    public static final int cancel_action = 2131690013;
    public static final int checkbox = 2131689582;
    public static final int chronometer = 2131690019;
    public static final int collapseActionView = 2131689533;
    public static final int contentPanel = 2131689574;
    public static final int custom = 2131689580;
    public static final int customPanel = 2131689579;
    public static final int decor_content_parent = 2131689588;
    public static final int default_activity_button = 2131689564;
    public static final int disableHome = 2131689486;
    public static final int edit_query = 2131689592;
    public static final int end = 2131689505;
    public static final int end_padder = 2131690024;
    public static final int expand_activities_button = 2131689562;
    public static final int expanded_menu = 2131689581;
    public static final int home = 2131689476;
    public static final int homeAsUp = 2131689487;
    public static final int icon = 2131689566;
    public static final int ifRoom = 2131689534;
    public static final int image = 2131689563;
    public static final int info = 2131690023;
    public static final int item_touch_helper_previous_elevation = 2131689477;
    public static final int line1 = 2131690017;
    public static final int line3 = 2131690021;
    public static final int listMode = 2131689483;
    public static final int list_item = 2131689565;
    public static final int media_actions = 2131690015;
    public static final int middle = 2131689526;
    public static final int multiply = 2131689511;
    public static final int never = 2131689535;
    public static final int none = 2131689488;
    public static final int normal = 2131689484;
    /**
     * Another blank final. Like the alert dialog fields above, it is read from this class at run
     * time rather than inlined, and it gets its value in the static block.
     */
    public static final int oss_licenses_webview;
    public static final int parentPanel = 2131689570;
    public static final int progress_circular = 2131689478;
    public static final int progress_horizontal = 2131689479;
    public static final int radio = 2131689584;
    public static final int screen = 2131689512;
    public static final int scrollIndicatorDown = 2131689578;
    public static final int scrollIndicatorUp = 2131689575;
    public static final int scrollView = 2131689576;
    public static final int search_badge = 2131689594;
    public static final int search_bar = 2131689593;
    public static final int search_button = 2131689595;
    public static final int search_close_btn = 2131689600;
    public static final int search_edit_frame = 2131689596;
    public static final int search_go_btn = 2131689602;
    public static final int search_mag_icon = 2131689597;
    public static final int search_plate = 2131689598;
    public static final int search_src_text = 2131689599;
    public static final int search_voice_btn = 2131689603;
    public static final int select_dialog_listview = 2131689604;
    public static final int shortcut = 2131689583;
    public static final int showCustom = 2131689489;
    public static final int showHome = 2131689490;
    public static final int showTitle = 2131689491;
    public static final int spacer = 2131689569;
    public static final int split_action_bar = 2131689480;
    public static final int src_atop = 2131689513;
    public static final int src_in = 2131689514;
    public static final int src_over = 2131689515;
    public static final int status_bar_latest_event_content = 2131690014;
    public static final int submit_area = 2131689601;
    public static final int tabMode = 2131689485;
    public static final int text = 2131690022;
    public static final int text2 = 2131690020;
    public static final int textSpacerNoButtons = 2131689577;
    public static final int time = 2131690018;
    public static final int title = 2131689567;
    public static final int title_template = 2131689572;
    public static final int topPanel = 2131689571;
    public static final int up = 2131689481;
    public static final int useLogo = 2131689492;
    public static final int withText = 2131689536;
    public static final int wrap_content = 2131689498;

    static {
        // Runs once, when the class is initialized on first active use, before any outside read
        // can see these fields. Java requires each blank final static to be assigned exactly once
        // here, so dropping or repeating a line is a compile error rather than leaving a zero
        // value.
        alert_dialog_content_stub = 2131689921;
        alert_dialog_content_text = 2131689922;
        alert_dialog_negative_button = 2131689923;
        alert_dialog_neutral_button = 2131689924;
        alert_dialog_positive_button = 2131689925;
        oss_licenses_webview = 2131689926;
    }
}
