/*
 * Submits runnables to a PushService's executor and returns the Future. It returns null for a null
 * task or an executor that is shut down.
 */
package com.netease.push;

import java.util.concurrent.Future;

public class TaskSubmitter {

	final PushService service;
	final PushService owner;

	public TaskSubmitter(PushService owner, PushService service)
	{
		this.owner = owner;
		this.service = service;
	}

	public Future submit(Runnable task)
	{
		if (service.getExecutor().isTerminated() || service.getExecutor().isShutdown() || task == null) {
			return null;
		}
		return service.getExecutor().submit(task);
	}
}
