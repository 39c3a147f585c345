/*
 * Supplies the layout parameters and system WindowManager for showing a floating window, plus
 * cached screen size. Width and height share one lazy load: the first call to either getter reads
 * both from the default display into static fields. Later calls return those stored values even if
 * the display changes, such as after rotation.
 */
package com.netease.cc.record.floatwindow.util;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

public class FloatWindowUtil {

    /**
     * -1 marks not yet loaded; both size fields are always filled together.
     */
    private static int mScreenWidth = -1;

    private static int mScreenHeight = -1;

    /**
     * 悬浮窗的布局参数
     */
    public static WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // 设置类型
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        // 像素格式
        params.format = 1;
        // Touches outside the window pass to windows behind it, and the window never takes key
        // focus.
        params.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 出入位置  从左上角开始
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // With top-left gravity these are offsets from that corner, so zero places the window
        // exactly in it.
        params.x = 0;
        params.y = 0;
        return params;
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static int getScreenWidth(Context context) {
        if (mScreenWidth < 0) {
            WindowManager wm = getWindowManager(context);
            mScreenWidth = wm.getDefaultDisplay().getWidth();
            mScreenHeight = wm.getDefaultDisplay().getHeight();
        }
        return mScreenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (mScreenHeight < 0) {
            WindowManager wm = getWindowManager(context);
            mScreenWidth = wm.getDefaultDisplay().getWidth();
            mScreenHeight = wm.getDefaultDisplay().getHeight();
        }
        return mScreenHeight;
    }
}
