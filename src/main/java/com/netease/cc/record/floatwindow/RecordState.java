/*
 * Recording states; only STOPPED and RECORDING are ever assigned by the manager.
 */
package com.netease.cc.record.floatwindow;

enum RecordState{
	STOPPED, //没有录制
	PAUSED, //暂停，保留
	RECORDING //录制中
}
