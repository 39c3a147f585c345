package com.netease.cc.record;

public final class R {
    /**
     * Integer resource identifiers for the record module's colors, one constant per color name.
     */
    public static final class color {
        public static final int ccrecord__bg_delete = 2131099651;
        public static final int ccrecord__bg_login_input = 2131099650;
        public static final int ccrecord__common_top_title = 2131099648;
        public static final int ccrecord__line = 2131099652;
        public static final int ccrecord__widget_managesetting_bg = 2131099649;
    }

    /**
     * Resource identifiers for the two activity margin dimensions.
     */
    public static final class dimen {
        public static final int ccrecord__activity_horizontal_margin = 2131165184;
        public static final int ccrecord__activity_vertical_margin = 2131165185;
    }

    /**
     * Integer resource identifiers for the record module's drawables, numbered consecutively in
     * alphabetical order of the constant names. Many images come as a base entry and a _pressed entry
     * with adjacent values. The selector_ constants are separate entries alongside those images. Code
     * reaches every image only through these constants, so renaming one means changing each reference
     * to it.
     */
    public static final class drawable {
        /**
         * Values rise by one per name, from bg_btn_comment at 2130837508 to sign_devider at
         * 2130837583, which makes 76 entries in all.
         */
        public static final int ccrecord__bg_btn_comment = 2130837508;
        public static final int ccrecord__bg_btn_comment_pressed = 2130837509;
        public static final int ccrecord__bg_btn_login = 2130837510;
        public static final int ccrecord__bg_btn_login_pressed = 2130837511;
        public static final int ccrecord__bg_btn_more = 2130837512;
        public static final int ccrecord__bg_btn_more_pressed = 2130837513;
        public static final int ccrecord__bg_btn_publish = 2130837514;
        public static final int ccrecord__bg_btn_publish_pressed = 2130837515;
        public static final int ccrecord__bg_btn_register = 2130837516;
        public static final int ccrecord__bg_btn_register_pressed = 2130837517;
        public static final int ccrecord__bg_btn_share = 2130837518;
        public static final int ccrecord__bg_btn_share_pressed = 2130837519;
        public static final int ccrecord__bg_btn_upload = 2130837520;
        public static final int ccrecord__bg_btn_upload_pressed = 2130837521;
        /**
         * bg_float_record_bar through bg_publish_input have no _pressed partner, and the login input
         * uses _down and _up suffixes instead.
         */
        public static final int ccrecord__bg_float_record_bar = 2130837522;
        public static final int ccrecord__bg_login_input_down = 2130837523;
        public static final int ccrecord__bg_login_input_up = 2130837524;
        public static final int ccrecord__bg_publish_input = 2130837525;
        /**
         * Sharpness and fps backgrounds each come in four states: plain, _checked, _checked_pressed
         * and _pressed. For example, bg_sharpness is 2130837526 and bg_sharpness_pressed is
         * 2130837529, so the numbers follow name order, not state order.
         */
        public static final int ccrecord__bg_sharpness = 2130837526;
        public static final int ccrecord__bg_sharpness_checked = 2130837527;
        public static final int ccrecord__bg_sharpness_checked_pressed = 2130837528;
        public static final int ccrecord__bg_sharpness_pressed = 2130837529;
        public static final int ccrecord__bg_video_fps = 2130837530;
        public static final int ccrecord__bg_video_fps_checked = 2130837531;
        public static final int ccrecord__bg_video_fps_checked_pressed = 2130837532;
        public static final int ccrecord__bg_video_fps_pressed = 2130837533;
        public static final int ccrecord__btn_back = 2130837534;
        public static final int ccrecord__btn_back_pressed = 2130837535;
        public static final int ccrecord__btn_float_cancel = 2130837536;
        public static final int ccrecord__btn_float_cancel_pressed = 2130837537;
        public static final int ccrecord__btn_float_setting = 2130837538;
        public static final int ccrecord__btn_float_setting_pressed = 2130837539;
        public static final int ccrecord__btn_float_start = 2130837540;
        public static final int ccrecord__btn_float_start_pressed = 2130837541;
        public static final int ccrecord__btn_float_stop = 2130837542;
        public static final int ccrecord__btn_float_stop_pressed = 2130837543;
        public static final int ccrecord__btn_float_upload = 2130837544;
        public static final int ccrecord__btn_float_upload_pressed = 2130837545;
        /**
         * btn_login_default stands alone, with no pressed image.
         */
        public static final int ccrecord__btn_login_default = 2130837546;
        public static final int ccrecord__btn_personal_share = 2130837547;
        public static final int ccrecord__btn_personal_share_pressed = 2130837548;
        public static final int ccrecord__btn_play = 2130837549;
        public static final int ccrecord__btn_play_pressed = 2130837550;
        public static final int ccrecord__btn_top_setting = 2130837551;
        public static final int ccrecord__btn_top_setting_pressed = 2130837552;
        public static final int ccrecord__icon_arrow = 2130837553;
        public static final int ccrecord__icon_float_record = 2130837554;
        public static final int ccrecord__icon_float_recording = 2130837555;
        public static final int ccrecord__icon_input_loginname = 2130837556;
        public static final int ccrecord__icon_input_passwd = 2130837557;
        public static final int ccrecord__icon_pause = 2130837558;
        /**
         * switch_off and switch_on are adjacent at 2130837559 and 2130837560; the icon_ entries have
         * no pressed variants.
         */
        public static final int ccrecord__icon_switch_off = 2130837559;
        public static final int ccrecord__icon_switch_on = 2130837560;
        public static final int ccrecord__icon_uploaded = 2130837561;
        public static final int ccrecord__icon_waiting = 2130837562;
        public static final int ccrecord__progress_record = 2130837563;
        public static final int ccrecord__selector_bg_normal_list_view_item = 2130837564;
        public static final int ccrecord__selector_btn_back = 2130837565;
        public static final int ccrecord__selector_btn_comment = 2130837566;
        public static final int ccrecord__selector_btn_float_remove = 2130837567;
        public static final int ccrecord__selector_btn_float_setting = 2130837568;
        public static final int ccrecord__selector_btn_float_start = 2130837569;
        public static final int ccrecord__selector_btn_float_stop = 2130837570;
        public static final int ccrecord__selector_btn_float_upload = 2130837571;
        public static final int ccrecord__selector_btn_login = 2130837572;
        public static final int ccrecord__selector_btn_more_record = 2130837573;
        /**
         * Each selector_ constant is its own identifier, distinct from the plain image with a matching
         * name: selector_btn_play is 2130837574, while btn_play is 2130837549.
         */
        public static final int ccrecord__selector_btn_play = 2130837574;
        public static final int ccrecord__selector_btn_publish = 2130837575;
        public static final int ccrecord__selector_btn_register = 2130837576;
        public static final int ccrecord__selector_btn_share = 2130837577;
        public static final int ccrecord__selector_btn_toggle = 2130837578;
        public static final int ccrecord__selector_btn_top_setting = 2130837579;
        public static final int ccrecord__selector_btn_upload = 2130837580;
        public static final int ccrecord__selector_sharpness = 2130837581;
        public static final int ccrecord__selector_video_fps = 2130837582;
        /**
         * sign_devider is spelled as it stands, and every reference must use exactly this name.
         */
        public static final int ccrecord__sign_devider = 2130837583;
    }

    /**
     * Integer identifiers for the record module's views. Unlike the other resource classes here, the
     * values do not follow the alphabetical order of the constant names. Neighboring names can
     * therefore have distant numbers, and no value should be worked out from another by offset.
     */
    public static final class id {
        /**
         * The six frame-rate ids rise with the rate: 8 is 2131230776, then 10, 12, 15, 24 and 30. The
         * one exception is 2131230779, which falls between 12 and 15 and belongs to
         * layout_video_FPS_group2.
         */
        public static final int ccrecord__10_video_FPS = 2131230777;
        public static final int ccrecord__12_video_FPS = 2131230778;
        public static final int ccrecord__15_video_FPS = 2131230780;
        public static final int ccrecord__24_video_FPS = 2131230781;
        public static final int ccrecord__30_video_FPS = 2131230782;
        public static final int ccrecord__8_video_FPS = 2131230776;
        public static final int ccrecord__btn_cancel_upload = 2131230818;
        public static final int ccrecord__btn_comment = 2131230816;
        public static final int ccrecord__btn_delete = 2131230821;
        /**
         * btn_login (2131230743) and btn_register (2131230742) are numbered in the reverse of their
         * name order.
         */
        public static final int ccrecord__btn_login = 2131230743;
        public static final int ccrecord__btn_play = 2131230748;
        public static final int ccrecord__btn_portrait = 2131230756;
        public static final int ccrecord__btn_publish = 2131230750;
        public static final int ccrecord__btn_register = 2131230742;
        public static final int ccrecord__btn_share = 2131230819;
        public static final int ccrecord__btn_topback = 2131230793;
        public static final int ccrecord__btn_topother = 2131230795;
        public static final int ccrecord__btn_upload = 2131230817;
        public static final int ccrecord__common_top = 2131230735;
        /**
         * The four sharpness ids run from low at 2131230768 through standard and high to super at
         * 2131230771.
         */
        public static final int ccrecord__high_sharpness = 2131230770;
        public static final int ccrecord__input_password = 2131230740;
        public static final int ccrecord__input_record_brief = 2131230752;
        public static final int ccrecord__input_record_name = 2131230749;
        public static final int ccrecord__input_username = 2131230737;
        public static final int ccrecord__item_back = 2131230820;
        /**
         * Every identifier from 2131230800 to 2131230819 lies numerically between item_front
         * (2131230799) and item_back (2131230820).
         */
        public static final int ccrecord__item_front = 2131230799;
        public static final int ccrecord__item_mask = 2131230802;
        public static final int ccrecord__item_pause_icon = 2131230804;
        public static final int ccrecord__item_record_size = 2131230813;
        public static final int ccrecord__item_record_size_prefix = 2131230812;
        public static final int ccrecord__item_record_thumbnail = 2131230801;
        public static final int ccrecord__item_record_time = 2131230811;
        public static final int ccrecord__item_record_time_prefix = 2131230810;
        public static final int ccrecord__item_upload_progress = 2131230808;
        public static final int ccrecord__item_uploadedIcon = 2131230815;
        public static final int ccrecord__item_waiting_icon = 2131230806;
        /**
         * The float-window ids run from 2131230822 to 2131230830 in this order: layout_float_bar,
         * layout_float_buttons, uploadBtn, stopBtn, recordBtn, settingBtn, removeBtn,
         * layout_float_record_title and record_time_text.
         */
        public static final int ccrecord__layout_float_bar = 2131230822;
        public static final int ccrecord__layout_float_buttons = 2131230823;
        public static final int ccrecord__layout_float_record_title = 2131230829;
        public static final int ccrecord__layout_login = 2131230755;
        public static final int ccrecord__layout_loginBar = 2131230754;
        public static final int ccrecord__layout_moreRecord = 2131230761;
        public static final int ccrecord__layout_paused = 2131230803;
        public static final int ccrecord__layout_play_toggle = 2131230787;
        public static final int ccrecord__layout_record_mic = 2131230790;
        public static final int ccrecord__layout_record_thumbnail = 2131230800;
        public static final int ccrecord__layout_sharpness_group = 2131230767;
        public static final int ccrecord__layout_thumbnail = 2131230746;
        public static final int ccrecord__layout_upload_toggle = 2131230784;
        public static final int ccrecord__layout_uploaded = 2131230814;
        public static final int ccrecord__layout_uploading = 2131230807;
        public static final int ccrecord__layout_video_FPS_group = 2131230772;
        public static final int ccrecord__layout_video_FPS_group1 = 2131230775;
        public static final int ccrecord__layout_video_FPS_group2 = 2131230779;
        public static final int ccrecord__layout_waiting = 2131230805;
        /**
         * The sharpness divider names (shaprness2, sharpenss, sharpness3, sharpness4) are spelled as
         * they stand, and every use must match them exactly.
         */
        public static final int ccrecord__line_shaprness2 = 2131230783;
        public static final int ccrecord__line_sharpenss = 2131230766;
        public static final int ccrecord__line_sharpness3 = 2131230786;
        public static final int ccrecord__line_sharpness4 = 2131230789;
        public static final int ccrecord__line_video_FPS = 2131230774;
        public static final int ccrecord__listView_mail = 2131230744;
        public static final int ccrecord__list_item_record = 2131230798;
        public static final int ccrecord__low_sharpness = 2131230768;
        public static final int ccrecord__play_toggle = 2131230788;
        public static final int ccrecord__recordBtn = 2131230826;
        public static final int ccrecord__recordList = 2131230762;
        public static final int ccrecord__record_manage_common_top = 2131230753;
        public static final int ccrecord__record_mic_toggle = 2131230791;
        public static final int ccrecord__record_publish_common_top = 2131230745;
        public static final int ccrecord__record_thumbnail = 2131230747;
        public static final int ccrecord__record_time_text = 2131230830;
        public static final int ccrecord__removeBtn = 2131230828;
        public static final int ccrecord__settingBtn = 2131230827;
        public static final int ccrecord__setting_common_top = 2131230764;
        public static final int ccrecord__sharpness_text = 2131230765;
        public static final int ccrecord__standard_sharpness = 2131230769;
        public static final int ccrecord__stopBtn = 2131230825;
        public static final int ccrecord__super_sharpness = 2131230771;
        public static final int ccrecord__text_find_password = 2131230739;
        public static final int ccrecord__text_loginfailtip = 2131230741;
        public static final int ccrecord__text_mail = 2131230796;
        public static final int ccrecord__text_no_record = 2131230763;
        public static final int ccrecord__text_toptitle = 2131230794;
        public static final int ccrecord__text_unshareNum = 2131230759;
        public static final int ccrecord__text_unshareNum_postfix = 2131230758;
        public static final int ccrecord__text_upload_to_cc = 2131230751;
        public static final int ccrecord__text_username = 2131230757;
        public static final int ccrecord__uploadBtn = 2131230824;
        public static final int ccrecord__upload_toggle = 2131230785;
        public static final int ccrecord__video_FPS_text = 2131230773;
        public static final int ccrecord__view_line = 2131230760;
        public static final int ccrecord__view_usernamecontainer = 2131230736;
        public static final int ccrecord__webView = 2131230792;
        /**
         * These three lack the ccrecord__ prefix, so a search by that prefix misses them;
         * item_progress_percent, at 2131230809, sits among the item_ upload ids.
         */
        public static final int item_progress_percent = 2131230809;
        public static final int item_scrollView = 2131230797;
        public static final int layout_input_password = 2131230738;
    }

    /**
     * Integer identifiers for the nine record-module layouts, numbered consecutively from 2130903041
     * in alphabetical order; the activity_ layouts come first and view_record_float_window comes last.
     */
    public static final class layout {
        public static final int ccrecord__activity_login = 2130903041;
        public static final int ccrecord__activity_publish = 2130903042;
        public static final int ccrecord__activity_record_manage = 2130903043;
        public static final int ccrecord__activity_setting = 2130903044;
        public static final int ccrecord__activity_web = 2130903045;
        public static final int ccrecord__common_top = 2130903046;
        public static final int ccrecord__list_item_mail = 2130903047;
        public static final int ccrecord__list_item_record = 2130903048;
        public static final int ccrecord__view_record_float_window = 2130903049;
    }

    /**
     * Integer identifiers for the record module's text resources. Most values are compile-time
     * constants. Three fields have no initializer and are assigned in the static block instead. Those
     * three are not constant expressions: they are read when the class initializes rather than inlined
     * at each use, and they cannot serve as switch case labels.
     */
    public static final class string {
        public static final int ccrecord__10_video_FPS = 2130968658;
        public static final int ccrecord__12_video_FPS = 2130968659;
        public static final int ccrecord__15_video_FPS = 2130968660;
        public static final int ccrecord__24_video_FPS = 2130968661;
        public static final int ccrecord__30_video_FPS = 2130968662;
        /**
         * The frame-rate labels run from 2130968657 for 8 up to 2130968662 for 30, in numeric rate
         * order, although the names sort with 8 last.
         */
        public static final int ccrecord__8_video_FPS = 2130968657;
        public static final int ccrecord__allow_play_using_mobile_network = 2130968668;
        public static final int ccrecord__allow_upload_using_mobile_network = 2130968669;
        /**
         * This has no initializer; the static block gives it 2130968599. As a blank final, it must be
         * assigned exactly once before class initialization ends.
         */
        public static final int ccrecord__app_name;
        public static final int ccrecord__btn_continue_publish = 2130968632;
        public static final int ccrecord__btn_continue_watch = 2130968631;
        public static final int ccrecord__btn_login_text = 2130968602;
        public static final int ccrecord__btn_more_record = 2130968606;
        public static final int ccrecord__btn_publish_text = 2130968623;
        public static final int ccrecord__btn_register_text = 2130968603;
        public static final int ccrecord__camera_disable = 2130968671;
        public static final int ccrecord__cancel = 2130968608;
        public static final int ccrecord__cancel_upload = 2130968648;
        public static final int ccrecord__confirm = 2130968609;
        public static final int ccrecord__cpu_disable = 2130968672;
        public static final int ccrecord__delete = 2130968638;
        /**
         * The sharpness labels rise from low at 2130968652 through standard and high to super at
         * 2130968655, with record_sharpness just before them at 2130968651.
         */
        public static final int ccrecord__high_sharpness = 2130968654;
        public static final int ccrecord__hint_record_brief = 2130968625;
        public static final int ccrecord__hint_record_name = 2130968624;
        public static final int ccrecord__login = 2130968607;
        public static final int ccrecord__login_failure_tip = 2130968620;
        public static final int ccrecord__logout = 2130968634;
        public static final int ccrecord__low_sharpness = 2130968652;
        public static final int ccrecord__msg_cancel_publish = 2130968636;
        public static final int ccrecord__msg_delete_record = 2130968637;
        public static final int ccrecord__msg_file_not_exist = 2130968626;
        public static final int ccrecord__msg_has_login = 2130968633;
        public static final int ccrecord__msg_input_name = 2130968627;
        public static final int ccrecord__msg_play_using_mobile_network = 2130968629;
        public static final int ccrecord__msg_upload_using_mobile_network = 2130968630;
        public static final int ccrecord__no_record = 2130968639;
        public static final int ccrecord__pause = 2130968640;
        public static final int ccrecord__play_local_record_fail = 2130968663;
        public static final int ccrecord__publishing = 2130968641;
        public static final int ccrecord__record_sharpness = 2130968651;
        public static final int ccrecord__record_size_prefix = 2130968644;
        public static final int ccrecord__record_time_prefix = 2130968643;
        /**
         * This is a blank final like app_name, and its value, 2130968600, comes from the static block.
         */
        public static final int ccrecord__record_upload_failed;
        public static final int ccrecord__record_video_FPS = 2130968656;
        public static final int ccrecord__share = 2130968649;
        public static final int ccrecord__standard_sharpness = 2130968653;
        public static final int ccrecord__super_sharpness = 2130968655;
        public static final int ccrecord__text_forgetpasswd = 2130968604;
        public static final int ccrecord__text_record_mic = 2130968667;
        /**
         * This is also assigned in the static block, to 2130968650, which falls between share at
         * 2130968649 and record_sharpness at 2130968651.
         */
        public static final int ccrecord__text_share_record_video;
        public static final int ccrecord__text_unshare_postfix = 2130968605;
        public static final int ccrecord__tip_inputemptyinfo = 2130968614;
        public static final int ccrecord__tip_inputpassword = 2130968612;
        public static final int ccrecord__tip_inputusername = 2130968601;
        public static final int ccrecord__tip_login_fail = 2130968615;
        public static final int ccrecord__tip_login_success = 2130968616;
        public static final int ccrecord__tip_loginprogress = 2130968617;
        public static final int ccrecord__tip_networkdisenable = 2130968618;
        public static final int ccrecord__title_find_password = 2130968619;
        public static final int ccrecord__title_login = 2130968613;
        public static final int ccrecord__title_publish = 2130968622;
        public static final int ccrecord__title_record_manage = 2130968628;
        public static final int ccrecord__title_register = 2130968621;
        public static final int ccrecord__title_setting = 2130968664;
        public static final int ccrecord__toast_cancel_float_window = 2130968611;
        public static final int ccrecord__toast_deleted_record_file = 2130968635;
        public static final int ccrecord__toast_doing = 2130968665;
        public static final int ccrecord__toast_no_sd_card = 2130968610;
        public static final int ccrecord__toast_stop_record = 2130968666;
        public static final int ccrecord__upload = 2130968647;
        public static final int ccrecord__upload_to_cc = 2130968670;
        public static final int ccrecord__uploaded = 2130968645;
        public static final int ccrecord__view_comment = 2130968646;
        public static final int ccrecord__wait = 2130968642;

        static {
            // Each blank final above gets its single assignment here. Dropping a line would fail
            // compilation, and these values exist only once this block has run.
            ccrecord__app_name = 2130968599;
            ccrecord__record_upload_failed = 2130968600;
            ccrecord__text_share_record_video = 2130968650;
        }
    }

    /**
     * Identifiers for three themes; AppTheme holds the highest of the three values.
     */
    public static final class style {
        public static final int AppBaseTheme = 2131034117;
        public static final int AppTheme = 2131034119;
        public static final int NeteaseCC_ActivityTheme = 2131034118;
    }
}
