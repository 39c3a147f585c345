/*
 * Integer identifiers for the nine record-module layouts, numbered consecutively from 2130903041
 * in alphabetical order; the activity_ layouts come first and view_record_float_window comes last.
 */
package com.netease.cc.record;

public final class R$layout {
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
