/*
 * Runs CourseManager2 and PlanManager against an in-process CourseServer and checks what reaches a
 * Messages handler. It checks the caller's what code, the parsed beans, the raw JSON cached
 * through TutorDao under keys built from the call's arguments, and the offline fallbacks. Requests
 * run on the shared executor, so a test first waits for the message, then drains the executor
 * before it reads the cache.
 */
package com.evberio.clm.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.evberio.clm.AppTestCase;
import com.evberio.clm.Messages;
import com.evberio.clm.dao.TutorDao;
import com.evberio.clm.dao.factory.impl.DaoFactoryDefaultImpl;
import com.evberio.clm.dto.Course;
import com.evberio.clm.dto.PlaneDetailBean;
import com.evberio.clm.dto.PlanelistLabelBean;
import com.evberio.clm.dto.PlanelistListBean;
import com.evberio.clm.dto.TeacherSayGridBean;
import com.evberio.clm.dto.TeacherSayListBean;
import com.evberio.clm.exception.QidaException;
import com.evberio.clm.http.HttpInfoClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import courseserver.CourseServer;

public class ManagersTest extends AppTestCase {
	private CourseServer server;
	/**
	 * JUnit makes a new instance for each test, so each test gets its own handler thread.
	 */
	private Messages messages = new Messages();

	@Before
	public void setUp() {
		server = new CourseServer();
		HttpInfoClient.serverUrl = server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reads the cached raw answer; a missing key makes findByTutorId return null, and the
	 * dereference here then fails the test.
	 */
	private String cached(String key) throws Exception {
		TutorDao dao = (TutorDao) DaoFactoryDefaultImpl.getInstance().getDao(TutorDao.class);
		return dao.findByTutorId(key).content;
	}

	/** The server is gone: requests fail to connect. */
	private void goOffline() {
		server.stop();
		// Starting and stopping a fresh server leaves serverUrl on a port with nothing listening,
		// so every request fails to connect instead of reaching the old server's data.
		CourseServer gone = new CourseServer();
		HttpInfoClient.serverUrl = gone.start();
		gone.stop();
	}

	@Test
	public void innerCourseGridListsTheCategoriesAndCachesThem() throws Exception {
		// what 77 comes back unchanged, and the last argument, 3, becomes part of the cache key
		// InCourseGrid3.
		CourseManager2.getInstance().getInnerCourseGrid(messages.handler, 77, 3);
		Message msg = messages.next();
		assertEquals(77, msg.what);
		List<PlanelistLabelBean> list = (List<PlanelistLabelBean>) msg.obj;
		assertEquals(3, list.size());
		assertEquals("管理技能", list.get(0).name);
		assertEquals(1, list.get(0).folderCount);
		// Drained first so that any cache write still running has finished before the read.
		awaitExecutor();
		assertTrue(cached("InCourseGrid3").contains("领导力"));
	}

	@Test
	public void innerCourseListGivesAPageOfCourses() throws Exception {
		Page<Course> page = new Page<Course>();
		// The cache key InCourseListhot2 joins searchType hot and the last argument 2.
		CourseManager2.getInstance().getInnerCourseList(page, messages.handler, "hot", 1, 1001, "2");
		Message msg = messages.next();
		assertEquals(1001, msg.what);
		// The same Page comes back filled in place: 11 courses at 10 per page give pageCount 2 and
		// a first page of 10.
		assertTrue(msg.obj == page);
		assertEquals(11, page.getTotalCount());
		assertEquals(2, page.getPageCount());
		assertEquals(1, page.getPageNo());
		assertEquals(10, page.getResult().size());
		Course first = page.getResult().get(0);
		assertEquals("问题分析与解决", first.getName());
		assertEquals("C", first.getOriginType());
		assertEquals("C", page.getResult().get(9).getOriginType());
		assertTrue(cached("InCourseListhot2").contains("\"totalCount\":11"));
	}

	@Test
	public void plansAndTeacherSaysComeFromTheServer() throws Exception {
		PlanManager plans = PlanManager.getInstance();
		plans.getSinglePlanSort(messages.handler, 1, "1", 55, 5);
		Message msg = messages.next();
		assertEquals(55, msg.what);
		List<PlanelistLabelBean> folders = (List<PlanelistLabelBean>) msg.obj;
		// The single folder has id 3, which the plan-list call below asks for.
		assertEquals(1, folders.size());
		assertEquals(3, folders.get(0).id);

		plans.getSinglePlanList(messages.handler, 3, "hot", "2", 1, 1001, "4");
		msg = messages.next();
		assertEquals(1001, msg.what);
		PlanelistListBean list = (PlanelistListBean) msg.obj;
		assertEquals(2, list.totalCount);
		// Results keep the server's order, here 105 before 103.
		assertEquals(105, list.result.get(0).id);
		assertEquals(103, list.result.get(1).id);

		plans.getTSSort(messages.handler, 1, 8);
		msg = messages.next();
		// getTSSort takes no what argument, and its message arrives with what 1000.
		assertEquals(1000, msg.what);
		assertEquals("管理心得", ((List<TeacherSayGridBean>) msg.obj).get(0).name);

		plans.getTSList(messages.handler, 3, 1, 1001, "9");
		msg = messages.next();
		assertEquals(1001, msg.what);
		TeacherSayListBean ts = (TeacherSayListBean) msg.obj;
		assertEquals(2, ts.totalCount);
		assertEquals("如何带团队", ts.result.get(0).title);
		awaitExecutor();
		// The cache key TSList3_9 joins the category and the last argument with an underscore.
		assertTrue(cached("TSList3_9").contains("授权的艺术"));
	}

	@Test
	public void planDetailRecordsTheHistoryFirst() throws Exception {
		PlanManager.getInstance().getPlanDetail(messages.handler, 102, "1", "6");
		Message msg = messages.next();
		assertEquals(0, msg.what);
		PlaneDetailBean detail = (PlaneDetailBean) msg.obj;
		assertEquals("Safety Basics", detail.planName);
		assertEquals(3, detail.resourceCount);
		assertEquals("Theory", detail.planPhases.get(0).phaseName);
		// The server recorded the plan-history call with the pid as text.
		assertEquals("102", server.records("history").get(0).get("pid"));
	}

	@Test
	public void offlineListsFallBackToTheCache() throws Exception {
		// The online pass fills the cache under the suffix 11 before the server goes away.
		CourseManager2.getInstance().getInnerCourseGrid(messages.handler, 77, 11);
		messages.next();
		PlanManager.getInstance().getSinglePlanList(messages.handler, 3, "new", "1", 1, 1001, "11");
		messages.next();
		PlanManager.getInstance().getPlanDetail(messages.handler, 101, "1", "11");
		messages.next();
		awaitExecutor();
		goOffline();

		// Offline, the grid comes from the cache under InCourseGrid11, and what 78 is still passed
		// back.
		CourseManager2.getInstance().getInnerCourseGrid(messages.handler, 78, 11);
		Message msg = messages.next();
		assertEquals(78, msg.what);
		assertEquals(3, ((List<?>) msg.obj).size());

		// Page 1 of a plan list gives the cached list; another plan from there has no cache.
		PlanManager.getInstance().getSinglePlanList(messages.handler, 3, "new", "1", 1, 1001, "11");
		msg = messages.next();
		assertEquals(1001, msg.what);
		assertEquals(3, ((PlanelistListBean) msg.obj).totalCount);
		// Plan 4 was never fetched online and has no cache, so the answer is what 1 with a null
		// obj.
		PlanManager.getInstance().getSinglePlanList(messages.handler, 4, "new", "1", 1, 1001, "11");
		msg = messages.next();
		assertEquals(1, msg.what);
		assertNull(msg.obj);
		// Plan 102 was not fetched online either, so its detail also gives what 1 and null.
		PlanManager.getInstance().getPlanDetail(messages.handler, 102, "1", "11");
		msg = messages.next();
		assertEquals(1, msg.what);
		assertNull(msg.obj);
		// Plan 101 was fetched above, so its cached detail comes back.
		PlanManager.getInstance().getPlanDetail(messages.handler, 101, "1", "11");
		assertEquals("公司概况", ((PlaneDetailBean) messages.next().obj).planName);
	}

	@Test
	public void offlineWithoutACacheOrPastPageOneGivesNull() throws Exception {
		goOffline();
		// A first page with nothing cached falls back to what 1 and a null obj.
		PlanManager.getInstance().getTSSort(messages.handler, 1, 12);
		Message msg = messages.next();
		assertEquals(1, msg.what);
		assertNull(msg.obj);

		Page<Course> page = new Page<Course>();
		// Page 2 is not served from the cache, so it also gives what 1 and null.
		page.setPageNo(2);
		CourseManager2.getInstance().getInnerCourseList(page, messages.handler, "hot", 1, 1001, "12");
		msg = messages.next();
		assertEquals(1, msg.what);
		assertNull(msg.obj);
	}

	@Test
	public void unknownPlanHandsTheServersErrorToTheHandler() throws Exception {
		// The server fails for plan 999, and its message, which names the id, reaches the handler
		// as a QidaException in obj.
		PlanManager.getInstance().getPlanDetail(messages.handler, 999, "1", "13");
		Message msg = messages.next();
		assertTrue(msg.obj instanceof QidaException);
		assertTrue(((QidaException) msg.obj).getMessage().contains("999"));
	}
}
