/*
 * Maps each course-server operation to a path and its query parameters on HttpInfoClient.get, then
 * casts the answer's values or turns them into text. Every call blocks and can throw IOException,
 * JSONException or QidaException, which is why UserManager runs them on the shared executor.
 */
package com.evberio.clm.http;

import com.evberio.clm.bo.Page;
import com.evberio.clm.dto.Course;
import com.evberio.clm.exception.QidaException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The course server's calls, one request each.
 */
public class HttpInfoProvider {
	private static HttpInfoProvider instance = new HttpInfoProvider();

	public static HttpInfoProvider getInstance() {
		return instance;
	}

	public String getInnerCourseGrid() throws IOException, JSONException, QidaException {
		// String.valueOf keeps a JSON array as its JSON text, and a missing values gives the text
		// "null".
		return String.valueOf(HttpInfoClient.get("/course/categories"));
	}

	public JSONObject getInnercoursesList(Page<Course> page, String searchType, int categoryId)
			throws IOException, JSONException, QidaException {
		// Sends the page's pageNo and its fixed pageSize. A values that is not an object throws
		// ClassCastException, and a missing one returns null.
		return (JSONObject) HttpInfoClient.get("/course/list", "categoryId", categoryId, "searchType", searchType,
				"pageNo", page.getPageNo(), "pageSize", page.getPageSize());
	}

	public String getSinglePlanSort(int pid, String originType) throws IOException, JSONException, QidaException {
		return String.valueOf(HttpInfoClient.get("/plan/folders", "pid", pid, "originType", originType));
	}

	public JSONObject getSinglePlanList(int pid, String searchType, String originType, int pageNo)
			throws IOException, JSONException, QidaException {
		// Unlike the course list, no pageSize is sent.
		return (JSONObject) HttpInfoClient.get("/plan/list", "pid", pid, "searchType", searchType, "originType",
				originType, "pageNo", pageNo);
	}

	public JSONObject getPlanDetail(int pid, String originType) throws IOException, JSONException, QidaException {
		return (JSONObject) HttpInfoClient.get("/plan/detail", "pid", pid, "originType", originType);
	}

	/**
	 * Records on the server that the user opened the plan.
	 */
	public void createHistoryFromPlan(String pid, String originType) throws IOException, JSONException, QidaException {
		// The answer's values are dropped; only a failed status, thrown as QidaException, reaches
		// the caller.
		HttpInfoClient.get("/plan/history", "pid", pid, "originType", originType);
	}

	public String getTSSort(int pid) throws IOException, JSONException, QidaException {
		return String.valueOf(HttpInfoClient.get("/teachersay/folders", "pid", pid));
	}

	public JSONObject getTSList(int categoryId, int pageNo) throws IOException, JSONException, QidaException {
		return (JSONObject) HttpInfoClient.get("/teachersay/list", "categoryId", categoryId, "pageNo", pageNo);
	}

	public void createLoginLog(long userId, String token, String deviceInfo)
			throws IOException, JSONException, QidaException {
		HttpInfoClient.get("/user/loginLog", "userId", userId, "token", token, "deviceInfo", deviceInfo);
	}

	public void logout(String token) throws IOException, JSONException, QidaException {
		HttpInfoClient.get("/user/logout", "token", token);
	}
}
