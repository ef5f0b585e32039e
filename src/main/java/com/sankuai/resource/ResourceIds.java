/*
 * Holds named integer id constants in a nested Id class, with no behaviour of its own. Names are
 * declared in ASCII order, capitals first, and the values rise strictly with that order, so no two
 * ids share a value. Every field except mtpicasso_view_target is a compile-time constant, which
 * javac copies into each class that reads it, so changing one of those values only takes effect
 * once the readers are recompiled. mtpicasso_view_target is assigned in a static block instead, so
 * readers fetch it from Id at run time.
 */
package com.sankuai.resource;

/**
 * Declared final so it cannot be subclassed; it serves only as the outer scope for Id.
 */
public final class ResourceIds {
    /**
     * Each field is public static final int, so callers refer to an id as ResourceIds.Id.name
     * without creating an instance.
     */
    public static final class Id {
        /**
         * ALT through SYM take six consecutive values, 2131230720 to 2131230725; uppercase letters
         * sort before lowercase ones in ASCII, which is why these names lead the list.
         */
        public static final int ALT = 2131230720;
        public static final int CTRL = 2131230721;
        public static final int FUNCTION = 2131230722;
        public static final int META = 2131230723;
        public static final int SHIFT = 2131230724;
        public static final int SYM = 2131230725;
        /**
         * Values are not contiguous: action0 is 2131230726 and action_bar jumps to 2131230728,
         * leaving 2131230727 unused by any name here.
         */
        public static final int action0 = 2131230726;
        public static final int action_bar = 2131230728;
        public static final int action_bar_activity_content = 2131230729;
        public static final int action_bar_container = 2131230730;
        public static final int action_bar_root = 2131230731;
        public static final int action_bar_spinner = 2131230732;
        public static final int action_bar_subtitle = 2131230733;
        public static final int action_bar_title = 2131230734;
        public static final int action_container = 2131230735;
        public static final int action_context_bar = 2131230736;
        public static final int action_divider = 2131230737;
        public static final int action_image = 2131230738;
        public static final int action_menu_divider = 2131230739;
        public static final int action_menu_presenter = 2131230740;
        public static final int action_mode_bar = 2131230741;
        public static final int action_mode_bar_stub = 2131230742;
        public static final int action_mode_close_button = 2131230743;
        public static final int action_text = 2131230744;
        /**
         * actions sorts after action_text because '_' (95) comes before 's' (115) in ASCII, and
         * its value 2131230745 still exceeds action_text's 2131230744.
         */
        public static final int actions = 2131230745;
        public static final int activity_chooser_view_content = 2131230746;
        public static final int add = 2131230750;
        public static final int alertTitle = 2131230759;
        public static final int always = 2131230761;
        public static final int async = 2131230769;
        public static final int beginning = 2131230776;
        public static final int blocking = 2131230779;
        public static final int bottom = 2131230781;
        public static final int buttonPanel = 2131230789;
        public static final int cancel_action = 2131230795;
        public static final int checkbox = 2131230803;
        public static final int chronometer = 2131230805;
        public static final int collapseActionView = 2131230809;
        public static final int contentPanel = 2131230824;
        public static final int custom = 2131230826;
        public static final int customPanel = 2131230827;
        public static final int decor_content_parent = 2131230829;
        public static final int default_activity_button = 2131230830;
        public static final int disableHome = 2131230837;
        public static final int edit_query = 2131230844;
        public static final int end = 2131230846;
        public static final int end_padder = 2131230847;
        public static final int expand_activities_button = 2131230856;
        public static final int expanded_menu = 2131230857;
        public static final int forever = 2131230873;
        public static final int home = 2131230882;
        public static final int homeAsUp = 2131230883;
        public static final int icon = 2131230885;
        public static final int icon_group = 2131230886;
        public static final int ifRoom = 2131230891;
        public static final int image = 2131230892;
        public static final int info = 2131230897;
        public static final int italic = 2131230899;
        public static final int line1 = 2131230934;
        public static final int line3 = 2131230935;
        /**
         * listMode precedes list_item since 'M' (77) is below '_' (95); their values 2131230936
         * and 2131230937 follow the same order.
         */
        public static final int listMode = 2131230936;
        public static final int list_item = 2131230937;
        public static final int media_actions = 2131230956;
        public static final int message = 2131230957;
        public static final int middle = 2131230959;
        /**
         * A blank final with no initializer here, so it is not a constant expression: it cannot
         * serve as a switch case label, and reading it makes the JVM initialize Id first.
         */
        public static final int mtpicasso_view_target;
        /**
         * Once the static block has run, multiply's 2131231023 is the next value above
         * mtpicasso_view_target's 2131231019, keeping the ascending order intact.
         */
        public static final int multiply = 2131231023;
        public static final int never = 2131231026;
        public static final int none = 2131231028;
        public static final int normal = 2131231029;
        public static final int notification_background = 2131231030;
        public static final int notification_main_column = 2131231031;
        public static final int notification_main_column_container = 2131231032;
        public static final int parentPanel = 2131231037;
        public static final int progress_circular = 2131231067;
        public static final int progress_horizontal = 2131231068;
        public static final int radio = 2131231076;
        public static final int right_icon = 2131231098;
        public static final int right_side = 2131231099;
        public static final int screen = 2131231123;
        public static final int scrollIndicatorDown = 2131231125;
        public static final int scrollIndicatorUp = 2131231126;
        public static final int scrollView = 2131231127;
        public static final int search_badge = 2131231137;
        public static final int search_bar = 2131231138;
        public static final int search_button = 2131231140;
        public static final int search_close_btn = 2131231141;
        public static final int search_edit_frame = 2131231144;
        public static final int search_go_btn = 2131231145;
        public static final int search_mag_icon = 2131231149;
        public static final int search_plate = 2131231150;
        public static final int search_src_text = 2131231151;
        public static final int search_voice_btn = 2131231154;
        public static final int select_dialog_listview = 2131231156;
        public static final int shortcut = 2131231157;
        public static final int showCustom = 2131231158;
        public static final int showHome = 2131231159;
        public static final int showTitle = 2131231160;
        public static final int spacer = 2131231166;
        public static final int split_action_bar = 2131231168;
        public static final int src_atop = 2131231169;
        public static final int src_in = 2131231170;
        public static final int src_over = 2131231171;
        public static final int status_bar_latest_event_content = 2131231174;
        public static final int submenuarrow = 2131231176;
        public static final int submit_area = 2131231177;
        public static final int tabMode = 2131231189;
        public static final int text = 2131231200;
        public static final int text2 = 2131231201;
        public static final int textSpacerNoButtons = 2131231203;
        public static final int textSpacerNoTitle = 2131231204;
        public static final int time = 2131231212;
        public static final int title = 2131231214;
        public static final int titleDividerNoCustom = 2131231218;
        public static final int title_template = 2131231224;
        public static final int top = 2131231226;
        public static final int topPanel = 2131231227;
        /**
         * Gaps can be wide: topPanel is 2131231227 and uniform jumps to 2131231293.
         */
        public static final int uniform = 2131231293;
        public static final int up = 2131231295;
        public static final int useLogo = 2131231297;
        public static final int withText = 2131231314;
        /**
         * wrap_content, at 2131231315, is both the largest value and the last name in ASCII order.
         */
        public static final int wrap_content = 2131231315;

        static {
            // Runs once when Id is initialized; 2131231019 falls between middle (2131230959) and
            // multiply (2131231023), matching where the name sorts.
            mtpicasso_view_target = 2131231019;
        }
    }
}
