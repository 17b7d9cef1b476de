/*
 * Holds int identifiers for the app's resources, sorted into nested classes by kind: colours,
 * dimensions, drawables, view ids, layouts, menus, launcher images, strings, styles and XML files.
 * Other code names a resource through its kind, as in AppResources.layout.activity_main. There is
 * no logic here. Each nested class is a holder of public static int fields that cannot be
 * instantiated, and the outer class only groups them. The fields need no call order, but none is
 * final, so all readers share one copy of each value that any code could overwrite. Every value is
 * distinct across all the classes and rises in declaration order.
 */
package com.renrotor.dns_changer_plus;

/**
 * Declared final with only a private constructor, so outside code can neither subclass nor
 * instantiate it. Its nested classes are reached statically, never through an instance.
 */
public final class AppResources {
    /**
     * Private and empty, so only code inside this class could create an AppResources, and nothing
     * here does.
     */
    private AppResources() {}

    /**
     * Colour identifiers. The lowercase class name is legal Java and reads as
     * AppResources.color.text where it is used. Java is case-sensitive, so it does not clash with
     * any capitalised type of a similar spelling.
     */
    public static final class color {
        /**
         * Each field is public static but not final, so it is not a compile-time constant. It is
         * read from the field at run time and cannot be a switch case label or an annotation
         * argument, so callers must compare with if statements. Any code may also overwrite it,
         * which changes what every later reader sees.
         */
        public static int bt_black = 2131034166;
        public static int bt_danger = 2131034167;
        public static int bt_info = 2131034168;
        public static int bt_secondary = 2131034169;
        public static int bt_success = 2131034170;
        public static int bt_white = 2131034171;
        public static int btn_info = 2131034172;
        /**
         * Values skip numbers: btn_info is 2131034172 and cardview_bg is 2131034177, so 2131034173
         * through 2131034176 belong to no field here. Never derive one identifier by adding an
         * offset to another.
         */
        public static int cardview_bg = 2131034177;
        public static int dialog_ping_bg = 2131034238;
        public static int dialog_title = 2131034239;
        public static int dialog_title_background = 2131034240;
        public static int dialog_title_divider = 2131034241;
        public static int home_btn_connect_bg = 2131034252;
        public static int home_btn_connect_border_off = 2131034253;
        public static int home_btn_connect_border_on = 2131034254;
        public static int home_btn_connect_ripple_off = 2131034255;
        public static int home_btn_connect_ripple_on = 2131034256;
        public static int home_server_arrow = 2131034257;
        public static int ic_launcher_background = 2131034258;
        public static int icon_delete = 2131034260;
        public static int icon_nav_bottom = 2131034261;
        public static int icon_tint_default = 2131034262;
        public static int item_address = 2131034263;
        public static int layout_background = 2131034264;
        public static int primary_200 = 2131034922;
        public static int primary_400 = 2131034923;
        public static int ripple = 2131034932;
        public static int ripple_normal = 2131034935;
        public static int secondary_200 = 2131034936;
        public static int secondary_400 = 2131034937;
        /**
         * color.splashscreen (2131034942) and drawable.splashscreen (2131165463) share a simple
         * name but hold different numbers. The nested class named in the reference decides which
         * resource is meant, so check it when copying a reference from one kind to another.
         */
        public static int splashscreen = 2131034942;
        public static int text = 2131034949;
        public static int widget_background = 2131034953;
        public static int widget_border = 2131034954;

        /**
         * Same pattern as the outer class: the private constructor blocks instances, while the
         * static fields stay reachable as AppResources.color.name.
         */
        private color() {}
    }

    /**
     * Dimension identifiers for paddings, margins, radii, text sizes and minimum sizes. Each field
     * holds only an int handle, so the numbers below say nothing about the size itself.
     */
    public static final class dimen {
        public static int alert_info_child_padding = 2131099729;
        public static int alert_info_content_txt = 2131099730;
        public static int alert_info_parent_padding = 2131099731;
        public static int alert_info_title_txt = 2131099732;
        /**
         * Gap example: alert_info_title_txt is 2131099732 and this field is 2131099734, so
         * 2131099733 is skipped. The list is ascending but not contiguous.
         */
        public static int alert_sync_btn_min_height = 2131099734;
        public static int alert_sync_btn_radius = 2131099735;
        public static int alert_sync_child_padding = 2131099736;
        public static int alert_sync_info_size = 2131099737;
        public static int alert_sync_parent_padding = 2131099738;
        public static int alert_sync_title_size = 2131099739;
        public static int float_btn_margin = 2131099808;
        public static int home_box_server_arrow_size = 2131099816;
        public static int home_box_server_icon_vpn = 2131099817;
        public static int home_box_server_icon_vpn_padding = 2131099818;
        public static int home_box_server_img_size = 2131099819;
        public static int home_box_server_margin = 2131099820;
        public static int home_box_server_padding = 2131099821;
        public static int home_box_server_protocol_min_height = 2131099822;
        public static int home_box_server_protocol_min_width = 2131099823;
        public static int home_box_server_protocol_txt = 2131099824;
        public static int home_btn_connect_border = 2131099825;
        public static int home_btn_connect_radius = 2131099826;
        public static int home_btn_connect_size = 2131099827;
        public static int home_btn_connect_text = 2131099828;
        public static int home_btn_padding_parent = 2131099829;
        public static int home_child_padding = 2131099830;
        public static int home_no_items_content_margin = 2131099831;
        public static int home_no_items_min_height = 2131099832;
        public static int home_no_items_padding = 2131099833;
        public static int home_no_items_radius = 2131099834;
        public static int home_no_items_stroke = 2131099835;
        public static int home_no_items_title_padding = 2131099836;
        public static int home_parent_padding = 2131099837;
        public static int logs_child_padding = 2131099842;
        public static int logs_duration_margin_end = 2131099843;
        public static int logs_parent_padding = 2131099844;
        public static int logs_text_size = 2131099845;
        /**
         * The run jumps from 2131099845 (logs_text_size) to 2131100491 here. The dimension values
         * still rise throughout, staying above every colour value and below every drawable value.
         */
        public static int profile_btn_start_min_height = 2131100491;
        public static int profile_btn_start_radius = 2131100492;
        public static int profile_child_padding = 2131100493;
        public static int profile_input_margin_top = 2131100494;
        public static int profile_input_radius = 2131100495;
        public static int profile_parent_padding = 2131100496;
        public static int profile_protocol_padding_start = 2131100497;
        public static int profile_protocol_txt_size = 2131100498;
        public static int servers_box_min_height = 2131100499;
        public static int servers_box_protocol_margin = 2131100500;
        public static int servers_box_protocol_min_height = 2131100501;
        public static int servers_box_protocol_min_width = 2131100502;
        public static int servers_box_protocol_txt = 2131100503;
        public static int servers_parent_padding = 2131100504;
        public static int toolbar_icon_size = 2131100505;
        public static int toolbar_text_size = 2131100506;

        private dimen() {}
    }

    /**
     * Drawable identifiers for icons, shapes and the splash image. Every value lies between
     * 2131165339 and 2131165463, above all dimension values and below all view ids.
     */
    public static final class drawable {
        public static int ic_add = 2131165339;
        public static int ic_arrow_right = 2131165342;
        public static int ic_delete = 2131165352;
        public static int ic_edit = 2131165353;
        public static int ic_help = 2131165354;
        public static int ic_info = 2131165355;
        public static int ic_nav_globe = 2131165364;
        public static int ic_notification = 2131165365;
        public static int ic_notification_circle = 2131165366;
        public static int ic_save = 2131165367;
        public static int ic_share = 2131165369;
        public static int ic_speed = 2131165370;
        public static int ic_styled_bars = 2131165371;
        public static int ic_vpn = 2131165372;
        public static int logo_intro_180px = 2131165374;
        public static int selector_cardview = 2131165448;
        /**
         * The off and on connect-button shapes are consecutive (2131165456, 2131165457). Code that
         * switches between the two states should still name each field rather than add one to the
         * other, because nothing in the code promises that adjacency.
         */
        public static int shape_btn_connect_off = 2131165456;
        public static int shape_btn_connect_on = 2131165457;
        public static int shape_home_server = 2131165458;
        public static int shape_item_server = 2131165459;
        public static int shape_no_items = 2131165460;
        public static int shape_protocol = 2131165461;
        public static int shape_server = 2131165462;
        public static int splashscreen = 2131165463;

        private drawable() {}
    }

    /**
     * View identifiers, the largest group here. Names are sorted by character code, so boxServer
     * comes before box_dns_info because 'S' sorts before '_'. Values rise in that same order. Each
     * value is unique across all nested classes, so comparing a view id with == against, say, a
     * string identifier never matches by accident.
     */
    public static final class id {
        public static int action_edit = 2131230782;
        public static int action_remove = 2131230789;
        public static int action_save = 2131230790;
        public static int alertBtn = 2131230797;
        public static int alertContent = 2131230799;
        public static int alertParent = 2131230800;
        public static int alertTitle = 2131230801;
        public static int boxServer = 2131230831;
        public static int box_dns_info = 2131230832;
        public static int btnAdd = 2131230833;
        public static int btnConnect = 2131230834;
        public static int btnContainer = 2131230835;
        public static int btnInfo = 2131230836;
        public static int btnSaveServer = 2131230837;
        public static int btn_edit = 2131230838;
        public static int btn_ping = 2131230839;
        public static int btn_remove = 2131230840;
        public static int container = 2131230869;
        public static int dialogContent = 2131230895;
        public static int dialogRoot = 2131230896;
        public static int dialogTitle = 2131230897;
        public static int dialog_dns_info = 2131230899;
        public static int dialog_dns_primary = 2131230900;
        public static int dialog_dns_secondary = 2131230901;
        public static int dialog_info_title = 2131230902;
        public static int divider = 2131230910;
        public static int divider2 = 2131230911;
        public static int divider3 = 2131230912;
        public static int divider4 = 2131230913;
        public static int dnsAddress = 2131230914;
        public static int dnsName = 2131230915;
        public static int fragmentContainer = 2131230956;
        public static int homeServerCountry = 2131230973;
        public static int homeServerFlag = 2131230974;
        public static int iconArrow = 2131230979;
        public static int imageView3 = 2131230987;
        public static int includeNoItems = 2131230989;
        public static int inputDnsName = 2131230993;
        public static int inputDnsPrimary = 2131230994;
        public static int inputDnsSecondary = 2131230995;
        public static int itemContainer = 2131230999;
        public static int layoutCurrentServer = 2131231005;
        public static int layoutDnsName = 2131231006;
        public static int layoutDnsPrimary = 2131231007;
        public static int layoutDnsSecondary = 2131231008;
        public static int layoutNoServer = 2131231009;
        public static int linearBtn = 2131231017;
        public static int linearContent = 2131231018;
        public static int linearDivider = 2131231019;
        public static int linearResult = 2131231020;
        public static int linearTitle = 2131231021;
        public static int mainContainer = 2131231027;
        public static int masked = 2131231029;
        public static int msgContainer = 2131231063;
        /**
         * id.nav_about_us is 2131231088 while string.nav_about_us is 2131820804. The same name in
         * two nested classes gives two unrelated numbers, so code that handles the item and code
         * that fetches its label each need the right class.
         */
        public static int nav_about_us = 2131231088;
        public static int nav_exit = 2131231089;
        public static int nav_more_apps = 2131231090;
        public static int nav_rate = 2131231091;
        public static int nav_report = 2131231092;
        public static int nav_share = 2131231093;
        public static int nav_support_us = 2131231094;
        public static int parentItemContainer = 2131231136;
        public static int recyclerView = 2131231157;
        public static int scroll_view = 2131231177;
        public static int serverContainer = 2131231194;
        public static int server_address = 2131231195;
        public static int server_name = 2131231196;
        public static int statusContainer = 2131231231;
        public static int swipe_layout = 2131231237;
        public static int tabLayout = 2131231239;
        /**
         * These three follow character order, not numeric order: textView2 (2131231261),
         * textView200 (2131231262), textView4 (2131231263). A digit inside a name therefore tells
         * nothing about the field's value.
         */
        public static int textView2 = 2131231261;
        public static int textView200 = 2131231262;
        public static int textView4 = 2131231263;
        public static int txtMsg = 2131231292;
        public static int txtStatus = 2131231293;
        public static int txt_complete = 2131231295;
        public static int txt_process = 2131231296;
        public static int viewPager = 2131231304;

        private id() {}
    }

    /**
     * Layout identifiers. Activity, fragment, dialog and list-row layouts all share this one
     * class, so a caller inflating any of them draws from the same nested class whatever kind of
     * screen it builds.
     */
    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_profile = 2131427357;
        public static int activity_settings = 2131427358;
        public static int fragment_home = 2131427376;
        public static int fragment_servers = 2131427377;
        public static int layout_active_server = 2131427381;
        public static int layout_alert_general = 2131427383;
        public static int layout_dialog_app_info = 2131427385;
        public static int layout_dialog_ping = 2131427386;
        public static int layout_home_server = 2131427387;
        public static int layout_item_no_server = 2131427388;
        public static int layout_listitem_server = 2131427389;
        public static int layout_no_items = 2131427390;
        public static int layout_server_info = 2131427391;

        /**
         * Private constructor again, so AppResources.layout is only ever used as a namespace for
         * its static fields.
         */
        private layout() {}
    }

    /**
     * Menu identifiers: two entries, consecutive at 2131558400 and 2131558401. As elsewhere, they
     * follow name order, with home before profile.
     */
    public static final class menu {
        public static int menu_actionbar_home = 2131558400;
        public static int menu_actionbar_profile = 2131558401;

        private menu() {}
    }

    /**
     * Launcher image identifiers, kept apart from drawable. mipmap.ic_launcher (2131623936) equals
     * no drawable value, so passing a drawable field where a mipmap one is expected names a
     * different resource, or none.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {}
    }

    /**
     * String identifiers, in name order like every other group. Each field is an int, so a caller
     * needs a lookup to get the text. Concatenating the field itself would print the number, for
     * example 2131820582 for app_name.
     */
    public static final class string {
        public static int activity_add_server_title = 2131820572;
        public static int activity_servers_title = 2131820573;
        public static int activity_settings_title = 2131820574;
        public static int activity_update_server_title = 2131820575;
        public static int ads_warning_button = 2131820576;
        public static int ads_warning_content = 2131820577;
        public static int ads_warning_title = 2131820578;
        public static int app_inactive_content = 2131820580;
        public static int app_inactive_title = 2131820581;
        public static int app_name = 2131820582;
        public static int ask_again = 2131820584;
        public static int btn_add_server = 2131820591;
        public static int btn_save_server = 2131820592;
        public static int btn_update_server = 2131820593;
        public static int btn_use_it = 2131820594;
        public static int cancel = 2131820602;
        public static int close = 2131820607;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820608;
        public static int connected = 2131820627;
        public static int connecting = 2131820628;
        public static int developer = 2131820630;
        public static int dialog_about_us_content = 2131820631;
        public static int dialog_about_us_title = 2131820632;
        public static int dialog_custom_dns_success = 2131820633;
        public static int dialog_custom_dns_title = 2131820634;
        public static int dialog_dns_connect = 2131820635;
        public static int dialog_dns_save = 2131820636;
        public static int disable_ads_msg = 2131820637;
        public static int disable_ads_title = 2131820638;
        public static int disconnect_first = 2131820639;
        public static int disconnected = 2131820640;
        public static int dns_1 = 2131820641;
        public static int dns_1_hint = 2131820642;
        public static int dns_2 = 2131820643;
        public static int dns_2_hint = 2131820644;
        public static int dns_already_exists = 2131820645;
        public static int dns_disconnected = 2131820646;
        public static int dns_edit_server_success = 2131820647;
        public static int dns_name = 2131820648;
        public static int dns_name_hint = 2131820649;
        public static int dns_name_required = 2131820650;
        public static int dns_primary = 2131820651;
        public static int dns_primary_not_reachable = 2131820652;
        public static int dns_primary_required = 2131820653;
        public static int dns_secondary = 2131820654;
        public static int dns_secondary_not_reachable = 2131820655;
        public static int email_contact = 2131820656;
        public static int email_report = 2131820657;
        public static int exit_message = 2131820660;
        public static int exit_title = 2131820661;
        public static int fetch_failed = 2131820667;
        public static int gcm_defaultSenderId = 2131820668;
        public static int go_settings = 2131820669;
        public static int google_api_key = 2131820670;
        public static int google_app_id = 2131820671;
        public static int google_crash_reporting_api_key = 2131820672;
        public static int google_storage_bucket = 2131820673;
        public static int home_btn_connect_start = 2131820675;
        public static int home_btn_connect_stop = 2131820676;
        public static int home_no_items_content = 2131820677;
        public static int home_no_items_title = 2131820678;
        public static int home_select_server_first = 2131820679;
        public static int home_server_protocol_http = 2131820680;
        public static int home_server_protocol_socks = 2131820681;
        public static int home_status_connected = 2131820682;
        public static int home_status_connecting = 2131820683;
        public static int home_status_disconnected = 2131820684;
        public static int home_status_running = 2131820685;
        public static int invalid_primary_dns = 2131820687;
        public static int invalid_secondary_dns = 2131820688;
        public static int link_apps = 2131820690;
        public static int link_donation = 2131820691;
        public static int link_privacy = 2131820692;
        public static int link_website = 2131820693;
        public static int loading_servers = 2131820694;
        public static int menu_edit = 2131820733;
        public static int menu_exit = 2131820734;
        public static int menu_help = 2131820735;
        public static int menu_rate = 2131820736;
        public static int menu_remove = 2131820737;
        public static int menu_report = 2131820738;
        public static int menu_save = 2131820739;
        public static int menu_settings = 2131820740;
        public static int menu_share_it = 2131820741;
        public static int nav_about_us = 2131820804;
        public static int nav_exit = 2131820805;
        public static int nav_info = 2131820806;
        public static int nav_more_apps = 2131820807;
        public static int nav_rate_us = 2131820808;
        public static int nav_report = 2131820809;
        public static int nav_share = 2131820810;
        public static int nav_support_us = 2131820811;
        /**
         * no_network (2131820812) directly follows nav_support_us (2131820811) because "nav" sorts
         * before "no". No number is free between them, so the values cannot absorb a name that
         * would sort in between without shifting what follows.
         */
        public static int no_network = 2131820812;
        public static int permission_denied_msg = 2131820819;
        public static int permission_denied_title = 2131820820;
        public static int permission_required = 2131820821;
        public static int permission_required_msg = 2131820822;
        public static int permission_required_title = 2131820823;
        public static int pref_about = 2131820824;
        public static int pref_always_on_summary = 2131820825;
        public static int pref_always_on_title = 2131820826;
        public static int pref_boot_summary = 2131820827;
        public static int pref_contact_summary = 2131820828;
        public static int pref_contact_title = 2131820829;
        public static int pref_cpu_on_title = 2131820830;
        public static int pref_cpu_summary = 2131820831;
        public static int pref_developer_summary = 2131820832;
        public static int pref_developer_title = 2131820833;
        public static int pref_disable_ads = 2131820834;
        public static int pref_disable_ads_summary = 2131820835;
        public static int pref_general = 2131820836;
        public static int pref_links = 2131820837;
        public static int pref_more_apps = 2131820838;
        public static int pref_night_title = 2131820839;
        public static int pref_privacy = 2131820840;
        public static int pref_rate_us = 2131820841;
        public static int pref_reset_summary = 2131820842;
        public static int pref_reset_title = 2131820843;
        public static int pref_settings = 2131820844;
        public static int pref_version_summary = 2131820845;
        public static int pref_version_title = 2131820846;
        public static int pref_website = 2131820847;
        public static int profile_btn_start = 2131820849;
        public static int profile_input_hint_address = 2131820850;
        public static int profile_input_hint_password = 2131820851;
        public static int profile_input_hint_port = 2131820852;
        public static int profile_input_hint_profile = 2131820853;
        public static int profile_input_hint_username = 2131820854;
        public static int profile_input_txt_profile = 2131820855;
        public static int profile_invalid_address = 2131820856;
        public static int profile_invalid_port = 2131820857;
        public static int profile_password_required = 2131820858;
        public static int profile_protocol = 2131820859;
        public static int profile_protocol_http = 2131820860;
        public static int profile_protocol_socks = 2131820861;
        public static int profile_server_removed = 2131820862;
        public static int profile_socks_alert_content = 2131820863;
        public static int profile_socks_alert_title = 2131820864;
        public static int profile_username_required = 2131820865;
        public static int project_id = 2131820866;
        public static int report_subject = 2131820867;
        public static int server_is_removed = 2131820872;
        public static int server_remove_failed = 2131820873;
        public static int servers_remove_server = 2131820874;
        public static int servers_server_already_running = 2131820875;
        public static int servers_server_removed = 2131820876;
        public static int servers_update_success = 2131820877;
        public static int service_notification_stop = 2131820878;
        public static int service_notification_text = 2131820879;
        public static int share_app_msg = 2131820880;
        public static int stop_dns = 2131820884;
        public static int tab_home = 2131820886;
        public static int tab_logs = 2131820887;
        public static int tab_servers = 2131820888;
        public static int try_again = 2131820889;
        public static int update_failed_msg = 2131820890;
        public static int update_failed_title = 2131820891;
        public static int yes = 2131820894;

        /**
         * Blocks instantiation of the string holder. Callers read AppResources.string.name
         * directly, and the class name does not conflict with java.lang.String because case
         * differs.
         */
        private string() {}
    }

    /**
     * Style identifiers. There are only three names, with gaps of over a hundred between them
     * (2131886371, 2131886516, 2131886665), which again shows the numbering cannot be stepped
     * through.
     */
    public static final class style {
        /**
         * Style names keep their capitals and underscores. Like every field here, each must be
         * referenced exactly as spelled, case included, or the reference does not compile.
         */
        public static int DarkDialogTheme = 2131886371;
        public static int SplashTheme = 2131886516;
        public static int Theme_DroidProxy = 2131886665;

        private style() {}
    }

    /**
     * Identifiers for XML files: preference screens, plus backup and data-extraction rules. These
     * four are the highest values in the document, starting at 2132017152, so they stay clear of
     * every other group.
     */
    public static final class xml {
        public static int about_us_preferences = 2132017152;
        public static int backup_rules = 2132017153;
        public static int data_extraction_rules = 2132017154;
        public static int settings_preferences = 2132017155;

        /**
         * Last private constructor. Like the others, it only stops instantiation and does not make
         * the mutable static fields above read-only.
         */
        private xml() {}
    }
}
