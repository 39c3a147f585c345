/*
 * Resource identifiers for the two activity margin dimensions.
 */
package com.netease.cc.record;

public final class R$dimen {
    public static final int ccrecord__activity_horizontal_margin = 2131165184;
    public static final int ccrecord__activity_vertical_margin = 2131165185;
}
