/*
 * Lazily creates one AdController on the first getInst call; init routes to initInternal, whose
 * body is empty.
 */
package com.netease.xym;

public class AdController {

    private static AdController instance = null;

    private AdController() {
    }

    private void initInternal() {
    }

    public static void init() {
        getInst().initInternal();
    }

    public static AdController getInst() {
        if(instance == null) {
            instance = new AdController();
        }
        return instance;

    }
}
