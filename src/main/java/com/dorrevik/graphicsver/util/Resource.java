/*
 * Maps the verification dialog's layout, view and drawable ids onto the host app's R class. The
 * nested classes mirror R's own layout, id and drawable grouping, so dialog code can refer to them
 * through Resource.
 */
package com.dorrevik.graphicsver.util;

import com.dorrevik.syg.R;

/**
 * Resource ids of the verification dialog, which is built into the app: the app's R.
 */
public final class Resource {

    public static final class layout {
        public static final int gv_main = R.layout.gv_main;
    }

    public static final class id {
        public static final int gv_ver_hint_tv = R.id.gv_ver_hint_tv;
        public static final int gv_ver_image = R.id.gv_ver_image;
        public static final int gv_code_et = R.id.gv_code_et;
        public static final int gv_refresh = R.id.gv_refresh;
        public static final int gv_close = R.id.gv_close;
    }

    public static final class drawable {
        public static final int gv_img_placeholder = R.drawable.gv_img_placeholder;
        public static final int gv_img_error = R.drawable.gv_img_error;
    }
}
