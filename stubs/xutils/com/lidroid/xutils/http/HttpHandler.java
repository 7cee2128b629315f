/*
 * Stand-in for xUtils 2's HttpHandler (not served by Maven Central): the handle of a download.
 * The app only keeps such a handle and cancels it, so this one does nothing and cancel() is empty.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {

	public void cancel() {
	}
}
