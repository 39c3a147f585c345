/*
 * Identifiers for three themes; AppTheme holds the highest of the three values.
 */
package com.netease.cc.record;

public final class R$style {
    public static final int AppBaseTheme = 2131034117;
    public static final int AppTheme = 2131034119;
    public static final int NeteaseCC_ActivityTheme = 2131034118;
}
