/*
 * Holds fixed integer handles for drawables, view ids, layouts and styled attributes, grouped into
 * nested classes that hold only constants. Styleable pairs each attribute array with index
 * constants that pick a position inside that array. Every field is a static final int or int
 * array, and nothing else lives here.
 */
package com.d.a.pulltorefresh;

/**
 * Generated resource identifiers used by the pull-to-refresh views.
 */
public final class ResourceIds {
    /**
     * These fields are compile-time constants, so Java copies their values into any class that
     * reads them. Changing a number here therefore only takes effect in callers once they are
     * recompiled too.
     */
    public static final class Drawable2 {
        public static final int default_ptr_drawable = 2131165401;
        public static final int indicator_bg_bottom = 2131165474;
        public static final int indicator_bg_top = 2131165475;
        public static final int pull_end_animation = 2131165575;
        public static final int pull_end_image_frame_01 = 2131165576;
        public static final int pull_end_image_frame_02 = 2131165577;
        public static final int pull_end_image_frame_03 = 2131165578;
        public static final int pull_end_image_frame_04 = 2131165579;
        public static final int pull_end_image_frame_05 = 2131165580;
        public static final int pull_image = 2131165581;
        public static final int pull_refresh_arrow_down = 2131165582;
        public static final int pull_refresh_arrow_up = 2131165583;
        public static final int refresh_image = 2131165597;
        public static final int refreshing_animtaion = 2131165598;
        public static final int refreshing_center_animation = 2131165599;
        public static final int refreshing_image_01 = 2131165600;
        public static final int refreshing_image_02 = 2131165601;
        public static final int refreshing_image_frame_01 = 2131165602;
        public static final int refreshing_image_frame_02 = 2131165603;
        public static final int refreshing_image_frame_03 = 2131165604;
        public static final int refreshing_image_frame_05 = 2131165605;
        public static final int refreshing_image_frame_06 = 2131165606;
        public static final int refreshing_image_frame_07 = 2131165607;
    }

    /**
     * View id handles, used the same way as the drawable handles. Each value in this class differs
     * from the others, so a lookup by one of them cannot match a different field here.
     */
    public static final class Id {
        public static final int both = 2131230780;
        public static final int disabled = 2131230838;
        public static final int gridview = 2131230879;
        public static final int item_touch_helper_previous_elevation = 2131230902;
        public static final int pullDownFromTop = 2131231069;
        public static final int pullUpFromBottom = 2131231070;
        public static final int pull_to_refresh_frame_image = 2131231071;
        public static final int pull_to_refresh_image = 2131231072;
        public static final int pull_to_refresh_sub_text = 2131231073;
        public static final int pull_to_refresh_text = 2131231074;
        public static final int refreshing_image = 2131231085;
        public static final int scrollview = 2131231130;
        public static final int webview = 2131231311;
    }

    public static final class Layout {
        public static final int pull_to_refresh_center_header = 2131361933;
        public static final int pull_to_refresh_header = 2131361934;
    }

    /**
     * Each index constant is a position in the array declared just after its group. For example,
     * PullToRefresh_ptrMode = 5 selects the sixth entry of PullToRefresh, which is 2130903354.
     */
    public static final class Styleable {
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        public static final int PullToRefresh_ptrDrawable = 1;
        public static final int PullToRefresh_ptrHeaderBackground = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextColor = 4;
        public static final int PullToRefresh_ptrMode = 5;
        public static final int PullToRefresh_ptrShowIndicator = 6;
        /**
         * The seven entries must stay in this order, because indices 0 through 6 above refer to
         * them by position. Reordering or inserting entries would make each index read a different
         * attribute.
         */
        public static final int[] PullToRefresh = new int[]{2130903349, 2130903350, 2130903351, 2130903352, 2130903353,
                2130903354, 2130903355};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        /**
         * There are eleven entries, matching indices 0 through 10. The first two, 16842948 and
         * 16842993, pair with RecyclerView_android_orientation and
         * RecyclerView_android_descendantFocusability. RecyclerView_stackFromEnd = 10 reads the
         * last entry, 2130903391.
         */
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130903222, 2130903223, 2130903224,
                2130903225, 2130903226, 2130903278, 2130903363, 2130903385, 2130903391};
    }
}
