/*
 * Tests QidaApplication against an in-process CourseServer. It covers startup wiring and the daily
 * login log, the toasts and note sync that its handler's codes trigger, the kick tip, exit, and
 * the download-thread broadcast. Codes are delivered by posting to app.mHandler and idling the
 * main looper. Executor work is awaited before the server's records are checked.
 */
package com.evberio.clm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.evberio.clm.bo.UserManager;
import com.evberio.clm.dao.MyNoteDao;
import com.evberio.clm.dto.entity.NoteEntity;
import com.evberio.clm.http.HttpInfoClient;
import com.evberio.clm.ui.MainActivity;
import com.evberio.clm.ui.util.QidaUiUtil;
import com.evberio.download.plugin.DownloadManager;
import com.lidroid.xutils.http.HttpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import courseserver.CourseServer;

public class QidaApplicationTest extends AppTestCase {
	private CourseServer server;
	private QidaApplication app;

	@Before
	public void setUp() {
		server = new CourseServer();
		// start returns the base URL, which every HttpInfoClient request then uses.
		HttpInfoClient.serverUrl = server.start();
		app = (QidaApplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void activeNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	private void send(int what) {
		app.mHandler.sendEmptyMessage(what);
		// idle runs the posted message now, so its effects are visible to the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startSendsOneLoginLogADayAndMeasuresTheCache() throws Exception {
		// Robolectric started the app from the manifest with no saved user.
		assertTrue(QidaApplication.getInstance() == app);
		assertNull(UserManager.getInstance().getUser());
		assertTrue(DownloadManager.getInstance().handler == app.mHandler);
		assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get());
		awaitExecutor();
		assertTrue(server.records("loginLog").isEmpty());
		String cache = Environment.getExternalStorageDirectory().getPath() + "/.qida/.cache/";
		assertEquals(cache, DownloadManager.getInstance().getSdPath());
		// A 1234-byte file in the cache folder, for the size check at the end.
		FileOutputStream out = new FileOutputStream(new File(cache, "a.mp4"));
		out.write(new byte[1234]);
		out.close();

		saveUser(7, "tok7", true);
		// Two starts on one day; the assertions below expect only one login log, as the daily gate
		// allows.
		app.onCreate();
		app.onCreate();
		awaitExecutor();
		List<Map<String, String>> logs = server.records("loginLog");
		assertEquals(1, logs.size());
		assertEquals("7", logs.get(0).get("userId"));
		assertEquals("tok7", logs.get(0).get("token"));
		assertEquals(QidaUiUtil.getDevicesInfo(), logs.get(0).get("deviceInfo"));
		// The cache was measured after saveUser loaded a user, so the user holds the 1234 bytes
		// written above.
		assertEquals(1234, UserManager.getInstance().getUser().getLocalCacheSize());
	}

	@Test
	public void messagesToastAndSyncTheUsersNotes() throws Exception {
		// Code 19 shows no toast with the default network or with a connected Ethernet network.
		// The network-lost toast appears only once there is no active network.
		send(19);
		assertNull(ShadowToast.getTextOfLatestToast());
		activeNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		send(19);
		assertNull(ShadowToast.getTextOfLatestToast());
		activeNetwork(null);
		send(19);
		assertEquals("网络断开，请连网后重试", ShadowToast.getTextOfLatestToast());
		send(29);
		assertEquals("资源暂不可用，学习别的课程吧", ShadowToast.getTextOfLatestToast());
		send(9);
		assertEquals("内存空间不足，请及时清理内存", ShadowToast.getTextOfLatestToast());

		saveUser(5, "tok5", true);
		MyNoteDao dao = MyNoteDao.getInstance();
		dao.insertNote(note("5", "c1", "n1"));
		NoteEntity deleted = note("5", "c1", "n2");
		// needDelete 0 marks n2 as deleted locally, so n2 stays out of the course list and waits
		// among the notes to delete.
		deleted.needDelete = 0;
		dao.insertNote(deleted);
		// Code 11 marks live notes as synced: n1 comes back with offLine 1, while n2 is still
		// waiting to be deleted.
		send(11);
		List<NoteEntity> notes = dao.selectNoteByCourseId("c1", "5");
		assertEquals(1, notes.size());
		assertEquals(1, notes.get(0).offLine);
		assertEquals("n2", dao.selectNoteIfNeedDelete("5").get(0).id);
		// Code 12 clears the waiting deletions and leaves n1 in place.
		send(12);
		assertTrue(dao.selectNoteIfNeedDelete("5").isEmpty());
		assertEquals("n1", dao.selectNoteByCourseId("c1", "5").get(0).id);
	}

	@Test
	public void kickToastShowsOnceUntilLogin() {
		QidaApplication.isNeedShowKickTips = true;
		// The first kick code shows the tip and switches it off, as the count staying at 1 shows;
		// login switches it back on.
		send(123456789);
		assertEquals(1, ShadowToast.shownToastCount());
		send(123456789);
		assertEquals(1, ShadowToast.shownToastCount());
		app.login(null);
		send(123456789);
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void exitLogsOutOnlineAndCancelsTheDownload() throws Exception {
		final boolean[] cancelled = new boolean[1];
		// A stub download whose cancel only records the call, so it can be checked whether exit
		// cancelled it.
		QidaApplication.download = new HttpHandler<File>() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		};
		saveUser(9, "tok9", true);
		app.exit();
		awaitExecutor();
		assertEquals("tok9", server.records("logout").get(0).get("token"));
		assertTrue(cancelled[0]);

		cancelled[0] = false;
		// With no network, exit still cancels the download but sends no second logout.
		activeNetwork(null);
		app.exit();
		awaitExecutor();
		assertEquals(1, server.records("logout").size());
		assertTrue(cancelled[0]);
		// Resets the static so no later code sees the stub.
		QidaApplication.download = null;
	}

	@Test
	public void runningThreadChangeIsBroadcast() {
		// The app listens for download-thread changes and must send each change out as a broadcast
		// that carries the count.
		app.onRuningThreadChange(2);
		List<Intent> intents = shadowOf(app).getBroadcastIntents();
		// The last broadcast sent is the one from this call.
		Intent intent = intents.get(intents.size() - 1);
		assertEquals("com.evberio.clm.download.broadcast", intent.getAction());
		assertEquals(2, intent.getIntExtra("qida_download_thread", -1));
	}
}
