/*
 * Resizes the controller's recorder to a fixed width and height when run, so the call can be
 * queued as a task.
 */
package com.netease.xym;

class ResizeRunnable implements Runnable {
	final CcrecorderController controller;
	final int width;
	final int height;
	ResizeRunnable(CcrecorderController controller, int width, int height){
		this.controller = controller;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run(){
		controller.recorder.Resize(width, height);
	}
}
