/*
 * Builds OkHttp clients with a 15-second connect timeout and a 30-second read timeout.
 */
package com.evberio.clm.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientManager {
	/**
	 * A new client, as after a logout no connection or state of the old one is reused.
	 */
	public static OkHttpClient getHttpClient() {
		return new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
				.build();
	}
}
