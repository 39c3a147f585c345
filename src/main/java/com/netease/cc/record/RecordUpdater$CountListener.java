/*
 * Receives the record total and the count of records whose state isn't 3.
 */
package com.netease.cc.record;

public interface RecordUpdater$CountListener {
    void totalCountChanged(int i);

    void unshareCountChanged(int i);
}
