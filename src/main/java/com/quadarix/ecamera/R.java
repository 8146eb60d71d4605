package com.quadarix.ecamera;

public final class R {

    public static final class attr {
        public static final int layoutManager = 2130772071;
        public static final int reverseLayout = 2130772073;
        public static final int spanCount = 2130772072;
        public static final int stackFromEnd = 2130772074;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165199;
        public static final int activity_vertical_margin = 2131165276;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165325;
    }

    public static final class drawable {
        public static final int camera_del = 2130837569;
        public static final int camera_filter = 2130837570;
        public static final int camera_filter_selected = 2130837571;
        public static final int camera_focus_frame_big_fail = 2130837572;
        public static final int camera_focus_frame_big_processing = 2130837573;
        public static final int camera_focus_frame_big_success = 2130837574;
        public static final int camera_focus_frame_fail = 2130837575;
        public static final int camera_focus_frame_processing = 2130837576;
        public static final int camera_focus_frame_success = 2130837577;
        public static final int camera_images = 2130837578;
        public static final int camera_lamp_close = 2130837579;
        public static final int camera_lamp_open = 2130837580;
        public static final int camera_ok = 2130837581;
        public static final int camera_take_picture = 2130837582;
        public static final int crop_iv_bg = 2130837595;
        public static final int loading_img = 2130837707;
        public static final int loading_logo = 2130837708;
        public static final int optimizing_bg = 2130837718;
        public static final int progress_bar_loading = 2130837721;
    }

    public static final class id {
        public static final int camera_controller_view_internal = 2131558672;
        public static final int camera_flash_mode = 2131558675;
        public static final int camera_gallery = 2131558673;
        public static final int item_touch_helper_previous_elevation = 2131558410;
        public static final int operation_bar = 2131558527;
        public static final int photo_del = 2131558791;
        public static final int photo_ok = 2131558793;
        public static final int photo_optimize = 2131558792;
        public static final int photo_optimzing_view = 2131558790;
        public static final int shutter = 2131558674;
        public static final int crop_cancel = 2131558528;
        public static final int crop_ok = 2131558529;
        public static final int title = 2131558474;
        public static final int iv_photo = 2131558525;
        public static final int square_ayout = 2131558526;
    }

    public static final class layout {
        public static final int camera_conroller_view = 2130903092;
        public static final int photo_optimizing_view = 2130903149;
        public static final int activity_crop = 2130903069;
    }

    public static final class string {
        public static final int fail_to_deal_image = 2131099731;
        public static final int crop_image = 2131099720;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230744;
        public static final int AppTheme = 2131230842;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {16842948, 2130772071, 2130772072, 2130772073, 2130772074};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
