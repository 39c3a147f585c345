/*
 * Integer resource identifiers for the record module's drawables, numbered consecutively in
 * alphabetical order of the constant names. Many images come as a base entry and a _pressed entry
 * with adjacent values. The selector_ constants are separate entries alongside those images. Code
 * reaches every image only through these constants, so renaming one means changing each reference
 * to it.
 */
package com.netease.cc.record;

public final class R$drawable {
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
