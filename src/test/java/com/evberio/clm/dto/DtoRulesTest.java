/*
 * Checks rules held in the DTO classes: how a chapter's play URL turns into a downloaded file, and
 * how Course and Chapter step through chapter lists. Also covers how PreView words its status from
 * start and end times, how questions are graded, and how User and ProgressLister derive values.
 * PreView texts read HttpInfoClient.mServerDate, a static value shared by every test, so it is
 * reset after each one.
 */
package com.evberio.clm.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evberio.clm.AppTestCase;
import com.evberio.clm.dao.MySQLiteOpenHelper;
import com.evberio.clm.http.HttpInfoClient;
import com.evberio.download.plugin.DownloadManager;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DtoRulesTest extends AppTestCase {
	/**
	 * Durations in milliseconds, added to the device clock to place start and end times.
	 */
	private static final long MINUTE = 60 * 1000;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Without this reset, a server time set by one test would still steer the status texts of the
	 * next.
	 */
	@After
	public void clearServerDate() {
		HttpInfoClient.mServerDate = null;
	}

	private static Chapter chapter(String id, int itemNum, String playUrl) {
		Chapter chapter = new Chapter();
		chapter.setId(id);
		chapter.setItemNum(itemNum);
		chapter.setPlayUrl(playUrl);
		return chapter;
	}

	@Test
	public void videoPlayUrlIsTheLocalFileOnceDownloaded() {
		// insert or replace keeps reruns from failing on the same ids. done.mp4 gets status 9 and
		// half.mp4 status 3.
		MySQLiteOpenHelper.getInstance().getWritableDatabase().execSQL(
				"insert or replace into download(id,status) values(?,?),(?,?)",
				new Object[] { "http://v/done.mp4", 9, "http://v/half.mp4", 3 });
		assertNull(chapter("a", 1, null).getVideoPlayUrl());
		assertNull(chapter("a", 1, "").getVideoPlayUrl());
		// A URL with no download row, or with a row whose status is not 9, comes back unchanged.
		assertEquals("http://v/new.mp4", chapter("a", 1, "http://v/new.mp4").getVideoPlayUrl());
		assertEquals("http://v/half.mp4", chapter("a", 1, "http://v/half.mp4").getVideoPlayUrl());
		// Status 9 turns the URL into a file: URL for its last path segment, here done.mp4, under
		// DownloadManager's sd path.
		assertEquals("file:" + DownloadManager.getInstance().getSdPath() + "done.mp4",
				chapter("a", 1, "http://v/done.mp4").getVideoPlayUrl());
	}

	@Test
	public void courseNavigationSkipsParentsAndChaptersWithoutVideo() {
		Chapter part = chapter("p", -1, null);
		Chapter s1 = chapter("s1", 1, "u1");
		Chapter s2 = chapter("s2", 2, null);
		Chapter s3 = chapter("s3", 3, "u3");
		Course course = new Course();
		course.setChapters(new ArrayList<Chapter>(Arrays.asList(part, s1, s2, s3)));
		// Indexes skip the parent (itemNum -1): s1 is 0, s2 is 1, s3 is 2, and 3 is past the end.
		assertSame(s1, course.getChapterByIndex(0));
		assertSame(s3, course.getChapterByIndex(2));
		assertNull(course.getChapterByIndex(3));
		course.setLearnIndex(1);
		// learnIndex counts the same way, so 1 picks s2.
		assertSame(s2, course.getLearningChapter());
		// Next and previous skip s2, which has no playUrl, so s1 and s3 lead to each other. s3 has
		// no next, and s1 has no previous because only the parent comes before it.
		assertSame(s3, course.getNextChapter("s1"));
		assertNull(course.getNextChapter("s3"));
		assertSame(s3, course.getNextChapter("none"));
		assertSame(s1, course.getPreChapter("s3"));
		assertNull(course.getPreChapter("s1"));
		assertSame(s2, course.getChapterById("s2"));
		assertNull(course.getChapterById("none"));
		// getIndexByChapter counts the raw list with the parent included, so s2 is 2; a chapter
		// not in the list gives 0.
		assertEquals(2, course.getIndexByChapter(s2));
		assertEquals(0, course.getIndexByChapter(chapter("x", 1, null)));
		assertNull(new Course().getPreChapter("s1"));
		Chapter eleven = chapter("11", 1, "u11");
		course.setChapters(Arrays.asList(chapter("1", 1, "u1"), eleven));
		assertSame(eleven, course.getNextChapter("1"));
		course.setChapters(Arrays.asList(s1, s2));
		// The only chapter after s1 has no video, so there is no next.
		assertNull(course.getNextChapter("s1"));

		// A chapter's own list: the next chapter is the following one that is not a parent.
		s1.setChapters(Arrays.asList(part, s1, s2, s3));
		// On a chapter's own list, indexes also skip the parent: 1 is s2, and learnIndex 2 is s3.
		assertSame(s2, s1.getChapterByIndex(1));
		s1.setLearnIndex(2);
		assertSame(s3, s1.getLearningChapter());
		// Unlike Course, s2 is not skipped for lacking a video, and an unknown id gives null.
		assertSame(s2, s1.getNextChapter("s1"));
		assertNull(s1.getNextChapter("s3"));
		assertNull(s1.getNextChapter("none"));
		assertSame(s1, s1.getPreChapter("s2"));
		assertNull(s1.getPreChapter("s1"));
		s1.setChapters(Arrays.asList(s1, s2, part));
		// The chapter after s2 is the parent, so there is no next.
		assertNull(s1.getNextChapter("s2"));
	}

	/**
	 * The start lies startFromNow ms from the device clock, and the end lies length ms after the
	 * start.
	 */
	private static PreView preView(int status, long startFromNow, long length) {
		PreView view = new PreView();
		long now = System.currentTimeMillis();
		view.setStatus(status);
		view.setStartTime(new Date(now + startFromNow));
		view.setEndTime(new Date(now + startFromNow + length));
		return view;
	}

	@Test
	public void preViewStatusTextsFollowTheLiveTime() {
		String ended = "已结束，请观看我们下一场直播";
		// No server time is set, so these texts compare against the device clock.
		assertEquals("我要报名", preView(PreView.STATUS_SIGN_UP, DAY, HOUR).getStatusStr());
		assertEquals("正在直播，马上观看！", preView(PreView.STATUS_LIVE_NOW, -MINUTE, HOUR).getStatusStr());
		assertEquals("已直播，停止报名", preView(PreView.STATUS_LIVE_STOP, DAY, HOUR).getStatusStr());
		assertEquals("已满员，停止报名", preView(PreView.STATUS_LIVE_FULL_STOP, DAY, HOUR).getStatusStr());
		// A status without a text of its own gives the fallback "未知状态", unless the live ended a
		// day ago; then the ended text is given instead.
		assertEquals("未知状态", preView(PreView.STATUS_NOT_LOGIN, -MINUTE, HOUR).getStatusStr());
		assertEquals(ended, preView(PreView.STATUS_NOT_LOGIN, -DAY, HOUR).getStatusStr());
		assertEquals("未知状态", preView(PreView.STATUS_NOT_LOGIN, DAY, HOUR).getStatusStr());
		assertEquals(ended, preView(PreView.STATUS_LIVE_REQUEST_FAIL, -DAY, HOUR).getStatusStr());
		// LIVE_COMING inside its window also falls back; a day ahead, it counts down in days,
		// hours and minutes.
		assertEquals("未知状态", preView(PreView.STATUS_LIVE_COMING, -MINUTE, HOUR).getStatusStr());
		assertTrue(preView(PreView.STATUS_LIVE_COMING, DAY, HOUR).getStatusStr().startsWith("距离开播时间：1天"));

		// The server's time, when known, counts down instead of the device's.
		PreView coming = preView(PreView.STATUS_LIVE_COMING, DAY, HOUR);
		// With a server time 1 day 2 h 3 min before the start, the countdown shows exactly those
		// units.
		HttpInfoClient.mServerDate = new Date(coming.getStartTime().getTime() - (DAY + 2 * HOUR + 3 * MINUTE));
		assertEquals("距离开播时间：1天2小时3分钟", coming.getStatusStr());
		// A server time just past the start, still inside the hour-long window, gives the fallback
		// rather than a countdown.
		HttpInfoClient.mServerDate = new Date(coming.getStartTime().getTime() + MINUTE);
		assertEquals("未知状态", coming.getStatusStr());
		// Device clock before the start, server clock past the end: the live has ended.
		PreView over = preView(PreView.STATUS_LIVE_COMING, HOUR, HOUR);
		HttpInfoClient.mServerDate = new Date(over.getEndTime().getTime() + HOUR);
		assertEquals(ended, over.getStatusStr());
	}

	@Test
	public void preViewLocalStatusTextsUseTheDeviceClock() {
		// Even with a server time at the epoch, the local texts below follow the device clock, as
		// the live and ended cases show.
		HttpInfoClient.mServerDate = new Date(0);
		assertNull(new PreView().getLocalStatusStr());
		// NOT_LOGIN and SIGN_UP offer sign-up even a day after the end.
		assertEquals("我要报名", preView(PreView.STATUS_NOT_LOGIN, -DAY, HOUR).getLocalStatusStr());
		assertEquals("我要报名", preView(PreView.STATUS_SIGN_UP, -DAY, HOUR).getLocalStatusStr());
		// LIVE_COMING and LIVE_NOW each have their own countdown prefix, live text and ended text;
		// LIVE_STOP has none.
		assertTrue(preView(PreView.STATUS_LIVE_COMING, DAY, HOUR).getLocalStatusStr().startsWith("距开播时间还有："));
		assertEquals("正在直播", preView(PreView.STATUS_LIVE_COMING, -MINUTE, HOUR).getLocalStatusStr());
		assertEquals("已结束，请观看我们下一场直播", preView(PreView.STATUS_LIVE_COMING, -DAY, HOUR).getLocalStatusStr());
		assertTrue(preView(PreView.STATUS_LIVE_NOW, DAY, HOUR).getLocalStatusStr().startsWith("距离开播时间："));
		assertEquals("正在直播，马上观看", preView(PreView.STATUS_LIVE_NOW, -MINUTE, HOUR).getLocalStatusStr());
		assertEquals("直播已结束", preView(PreView.STATUS_LIVE_NOW, -DAY, HOUR).getLocalStatusStr());
		assertNull(preView(PreView.STATUS_LIVE_STOP, -DAY, HOUR).getLocalStatusStr());
	}

	@Test
	public void preViewTimeAndSignUpLimit() {
		PreView view = new PreView();
		assertNull(view.getTimeStr());
		Calendar calendar = Calendar.getInstance();
		calendar.set(2026, Calendar.DECEMBER, 15, 9, 0);
		view.setStartTime(calendar.getTime());
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		view.setEndTime(calendar.getTime());
		// When start and end fall on one day, the date appears once and the two times are joined
		// by a dash.
		assertEquals("2026-12-15 09:00-10:30", view.getTimeStr());
		calendar.set(Calendar.DAY_OF_MONTH, 16);
		view.setEndTime(calendar.getTime());
		// When the end falls on the next day, both sides carry their full date.
		assertEquals("2026-12-15 09:00-2026-12-16 10:30", view.getTimeStr());

		view.setSingUpLimit("12");
		// The limit string is parsed as an int; empty or non-numeric text gives 0 rather than an
		// error.
		assertEquals(12, view.getSingUpLimitInt());
		view.setSingUpLimit("");
		assertEquals(0, view.getSingUpLimitInt());
		view.setSingUpLimit("abc");
		assertEquals(0, view.getSingUpLimitInt());
	}

	private static Question question(String type, String[] correct, String... keys) {
		List<Option> options = new ArrayList<Option>();
		for (String key : keys) {
			Option option = new Option();
			option.setKey(key);
			options.add(option);
		}
		Question question = new Question();
		question.setType(type);
		question.setOptions(options);
		question.setCorrectAnswers(correct);
		return question;
	}

	@Test
	public void questionsAreGradedInOptionOrder() {
		Question radio = question(Question.TYPE_RADIO, new String[] { "B" }, "A", "B", "C", "D");
		assertTrue(!radio.doing());
		assertEquals(0, radio.calculate());
		// setAnswerCorrect checks only the option keyed B. After that, doing() is true and the
		// score is 1, where before both were false and 0.
		radio.setAnswerCorrect();
		assertTrue(!radio.getOptions().get(0).isCheck());
		assertTrue(radio.getOptions().get(1).isCheck());
		assertTrue(radio.doing());
		assertEquals(1, radio.calculate());

		Question check = question(Question.TYPE_CHECK, new String[] { "B", "D" }, "A", "B", "C", "D");
		check.getOptions().get(1).setCheck(true);
		// Checking only B of the answers B and D scores 0; checking both scores 1.
		assertEquals(0, check.calculate());
		check.getOptions().get(3).setCheck(true);
		assertEquals(1, check.calculate());
		check.setCorrectAnswers(new String[] { "D", "B" });
		// Checked keys are taken in option order, B then D, and compared with the answers in their
		// given order, so D, B scores 0.
		assertEquals(0, check.calculate());
		check.setCorrectAnswers(null);
		// With no correct answers, doing() is false even though options are checked.
		assertTrue(!check.doing());
	}

	@Test
	public void userTokenFollowsTheCurrentUsersLogin() {
		User user = new User();
		user.setToken("t1");
		saveUser(3, "t3", true);
		// saveUser with true keeps t1, and with false the token reads null. Saving with true again
		// does not bring t1 back.
		assertEquals("t1", user.getToken());
		saveUser(3, "t3", false);
		assertNull(user.getToken());
		saveUser(3, "t3", true);
		assertNull(user.getToken());

		long[] sizes = { 0, 500, 5000, 3000000 };
		// Sizes are in bytes: 0 gives 0M and 500 stays in bytes. 5000/1024 = 4.88 shows as 4K and
		// 3000000/1048576 = 2.86 shows as 2M, so values are cut, not rounded.
		String[] texts = { "0M", "500B", "4K", "2M" };
		for (int i = 0; i < sizes.length; i++) {
			user.setLocalCacheSize(sizes[i]);
			assertEquals(texts[i], user.getLocalCacheSizeStr());
		}
	}

	@Test
	public void progressRegistriesFindAChaptersProgress() {
		Progress one = new Progress("ch1", null);
		Progress two = new Progress("ch2", null);
		Progress three = new Progress("ch3", null);
		// Each registry holds one Progress. A lookup returns it only for the id given first to its
		// constructor, and null for any other id.
		ProgressLister.setDownlistener1(one);
		ProgressLister.setDownlistener2(two);
		ProgressLister.setDownlistener3(three);
		assertSame(one, ProgressLister.getDownlistener1("ch1"));
		assertSame(two, ProgressLister.getDownlistener2("ch2"));
		assertSame(three, ProgressLister.getDownlistener3("ch3"));
		assertNull(ProgressLister.getDownlistener1("ch2"));
		assertNull(ProgressLister.getDownlistener2("ch3"));
		assertNull(ProgressLister.getDownlistener3("ch1"));
	}
}
