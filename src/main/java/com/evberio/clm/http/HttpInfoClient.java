/*
 * Holds the static server address, client and last server time that every request shares, and
 * implements the one GET that HttpInfoProvider calls. Each call builds the URL, runs synchronously
 * on the caller's thread, records the Date header, then unpacks the JSON envelope.
 */
package com.evberio.clm.http;

import com.evberio.clm.exception.QidaException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Date;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's requests to the course server and unpacks its answers,
 * {"executeStatus":0,"values":...}.
 */
public class HttpInfoClient {
	/**
	 * The course server's base URL; the system property clm.server sets it.
	 */
	public static String serverUrl = System.getProperty("clm.server", "http://localhost:8765");
	/**
	 * The server's time from the Date header of its last answer, or null before the first one.
	 */
	public static Date mServerDate;
	private static OkHttpClient httpClient = HttpClientManager.getHttpClient();

	public static void setHttpClient(OkHttpClient client) {
		httpClient = client;
	}

	/**
	 * GETs path with the given name, value pairs as query parameters and returns the answer's
	 * values; a non-zero executeStatus throws a QidaException with the server's message.
	 */
	static Object get(String path, Object... params) throws IOException, JSONException, QidaException {
		HttpUrl.Builder url = HttpUrl.get(serverUrl + path).newBuilder();
		// params alternate name and value, so ("pid", 3) adds pid=3. A null value becomes the text
		// null, and an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			url.addQueryParameter(params[i].toString(), String.valueOf(params[i + 1]));
		}
		Response response = httpClient.newCall(new Request.Builder().url(url.build()).build()).execute();
		try {
			Date date = response.headers().getDate("Date");
			if (date != null) {
				mServerDate = date;
			}
			// A body that is not JSON, or one without executeStatus, throws JSONException.
			JSONObject json = new JSONObject(response.body().string());
			if (json.getInt("executeStatus") != 0) {
				throw new QidaException(json.optString("message"));
			}
			return json.opt("values");
		} finally {
			// finally releases the response even when parsing or the status check throws.
			response.close();
		}
	}
}
