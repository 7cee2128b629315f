/*
 * Holds one process-wide single-thread executor, so every task given to it runs in the order it
 * was given and never two at once.
 */
package com.evberio.clm.bo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one executor that all managers run their requests on, one after another.
 */
public class ExecutorServiceManager {
	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	public static ExecutorService getExecutorInstance() {
		return executor;
	}
}
