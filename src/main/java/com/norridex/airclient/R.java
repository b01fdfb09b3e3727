package com.norridex.airclient;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=2130968604;
        public static final int slide_out_to_bottom=2130968612;
    }
    public static final class color {
        public static final int text_color_window_blue=2131493550;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=2131231979;
        public static final int activity_vertical_margin=2131232036;
    }
    public static final class drawable {
        public static final int conner_gray_winow=2130837763;
        public static final int glyphicons_138_picture=2130837897;
        public static final int glyphicons_173_play=2130837898;
        public static final int ic_action_cast=2130837953;
        public static final int ic_action_picture=2130837958;
        public static final int ic_action_stop=2130837963;
        public static final int ic_action_storage=2130837964;
        public static final int ic_action_video=2130837965;
        public static final int ic_launcher=2130837972;
        public static final int placeholder=2130838419;
        public static final int toast_bg=2130838762;
    }
    public static final class id {
        public static final int btn_cancel=2131559046;
        public static final int btn_searchdevice=2131559450;
        public static final int btn_stop=2131559044;
        public static final int buttons=2131559096;
        public static final int cancel=2131558904;
        public static final int drawer=2131559085;
        public static final int drawer_layout=2131559082;
        public static final int folder=2131559083;
        public static final int grid=2131559084;
        public static final int icon=2131558564;
        public static final int layout=2131558982;
        public static final int list=2131559098;
        public static final int listview_device=2131559045;
        public static final int name=2131558667;
        public static final int select=2131559097;
        public static final int text=2131559068;
        public static final int toast_layout_root=2131559455;
        public static final int tv_title=2131558646;
    }
    public static final class layout {
        public static final int activity_main=2130903147;
        public static final int connect=2130903180;
        public static final int connect_item=2130903181;
        public static final int drawer_item=2130903200;
        public static final int droid_beam=2130903201;
        public static final int folder=2130903204;
        public static final int folder_item=2130903205;
        public static final int test=2130903406;
        public static final int toast=2130903412;
    }
    public static final class string {
        public static final int action_settings=2131165352;
        public static final int app_name=2131165354;
        public static final int hello_world=2131165391;
    }
    public static final class style {
        public static final int AnimBottom=2131296404;
        public static final int AppBaseTheme=2131296267;
        public static final int AppTheme=2131296407;
    }
}
