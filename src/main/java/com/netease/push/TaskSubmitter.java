package com.netease.push;

import java.util.concurrent.Future;

public class TaskSubmitter {

	final PushService applicationContext;
	final PushService owner;

	public TaskSubmitter(PushService owner, PushService service)
	{
		this.owner = owner;
		applicationContext = service;
	}

	public Future submit(Runnable task)
	{
		if (applicationContext.getExecutor().isTerminated() || applicationContext.getExecutor().isShutdown() || task == null) {
			return null;
		}
		return applicationContext.getExecutor().submit(task);
	}
}
