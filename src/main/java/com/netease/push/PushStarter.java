/*
 * Runnable that calls startPush, so receiver registration runs on the service's executor.
 */
package com.netease.push;

class PushStarter implements Runnable {

	final PushService service;
    
	PushStarter(PushService service)
	{
		this.service = service;
	}
	@Override
	public void run() {
		service.startPush();
	}
}
