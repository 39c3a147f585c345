package com.netease.push;

class PushStarter implements Runnable {

	final PushService applicationContext;
    
	PushStarter(PushService service)
	{
		applicationContext = service;
	}
	@Override
	public void run() {
		applicationContext.startPush();
	}
}
