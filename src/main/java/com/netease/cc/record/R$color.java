/*
 * Integer resource identifiers for the record module's colors, one constant per color name.
 */
package com.netease.cc.record;

public final class R$color {
    public static final int ccrecord__bg_delete = 2131099651;
    public static final int ccrecord__bg_login_input = 2131099650;
    public static final int ccrecord__common_top_title = 2131099648;
    public static final int ccrecord__line = 2131099652;
    public static final int ccrecord__widget_managesetting_bg = 2131099649;
}
