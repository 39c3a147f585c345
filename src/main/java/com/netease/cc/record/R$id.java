/*
 * Integer identifiers for the record module's views. Unlike the other resource classes here, the
 * values do not follow the alphabetical order of the constant names. Neighboring names can
 * therefore have distant numbers, and no value should be worked out from another by offset.
 */
package com.netease.cc.record;

public final class R$id {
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
