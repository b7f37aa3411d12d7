package com.adsdk.core;

import java.util.concurrent.Callable;

/** Runs the ad SDK's small jobs (pings, browser launch) on the caller's thread; the jobs start their own threads for the slow parts. */
public class AsyncRunner {
	public static void execute(Callable<Boolean> job) {
		try {
			job.call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
