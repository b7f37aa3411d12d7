package com.adsdk.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the ad SDK's small background jobs (pings, browser launch). */
public class AsyncRunner {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void execute(Callable<Boolean> job) {
		EXECUTOR.submit(job);
	}
}
