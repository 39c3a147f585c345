/*
 * Integer identifiers for the record module's text resources. Most values are compile-time
 * constants. Three fields have no initializer and are assigned in the static block instead. Those
 * three are not constant expressions: they are read when the class initializes rather than inlined
 * at each use, and they cannot serve as switch case labels.
 */
package com.netease.cc.record;

public final class R$string {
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
