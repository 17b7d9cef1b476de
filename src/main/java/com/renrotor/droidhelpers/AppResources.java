/*
 * Holds resource IDs as int fields in nested classes named after Android resource types, so code
 * can refer to colors, dimensions, drawables, view IDs, layouts and XML files by field name. The
 * fields are public static but not final, so they are read at run time rather than inlined. They
 * cannot serve as switch case labels, and any caller can reassign them.
 */
package com.renrotor.droidhelpers;

public final class AppResources {

    /**
     * Private constructors here and in each nested class mean only the static fields can be used.
     */
    private AppResources() {}

    /**
     * Each value must match the ID the built resources assign to that name; a stale number sends a
     * lookup to a different or missing resource.
     */
    public static final class color {

        public static int background_danger = 2131034141;
        public static int background_default = 2131034142;
        public static int background_info = 2131034145;
        public static int background_primary = 2131034148;
        public static int background_secondary = 2131034149;
        public static int background_success = 2131034150;
        public static int background_warning = 2131034151;
        public static int black = 2131034152;
        public static int border_danger = 2131034153;
        public static int border_default = 2131034154;
        public static int border_info = 2131034155;
        public static int border_primary = 2131034156;
        public static int border_secondary = 2131034157;
        public static int border_success = 2131034158;
        public static int border_warning = 2131034159;
        public static int color_danger = 2131034182;
        public static int icon_close = 2131034259;
        public static int color_default = 2131034183;
        public static int color_info = 2131034184;
        public static int color_primary = 2131034185;
        public static int color_secondary = 2131034186;
        public static int color_success = 2131034187;
        public static int color_warning = 2131034188;
        public static int white = 2131034952;
        private color() {}
    }

    /**
     * Dimension IDs are plain ints like the others, so nothing in the type stops one from being
     * passed where a color or drawable ID is expected.
     */
    public static final class dimen {

        public static int alert_radius = 2131099733;
        public static int alert_text_content = 2131099740;
        public static int alert_text_title = 2131099741;
        public static int icon_close_size = 2131099838;
        private dimen() {}
    }

    public static final class drawable {

        public static int ic_close = 2131165351;
        public static int ic_notification = 2131165365;
        public static int shape_alert_danger = 2131165449;
        public static int shape_alert_default = 2131165450;
        public static int shape_alert_info = 2131165451;
        public static int shape_alert_primary = 2131165452;
        public static int shape_alert_secondary = 2131165453;
        public static int shape_alert_success = 2131165454;
        public static int shape_alert_warning = 2131165455;
        private drawable() {}
    }

    /**
     * View IDs differ from layout IDs: a view ID names a view inside an inflated layout, while a
     * layout ID names the layout file itself.
     */
    public static final class id {

        public static int alertContainer = 2131230798;
        public static int alertContent = 2131230799;
        public static int alertTitle = 2131230801;
        public static int closeBtn = 2131230862;
        public static int closeBtnContainer = 2131230863;
        public static int txtViewHtml = 2131231294;
        private id() {}
    }

    public static final class layout {

        public static int layout_alert = 2131427382;
        public static int layout_alert_html = 2131427384;
        private layout() {}
    }

    public static final class xml {

        public static int backup_rules = 2132017153;
        public static int data_extraction_rules = 2132017154;
        private xml() {}
    }
}
