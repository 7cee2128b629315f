/*
 * Application subclass that sets up process-wide services at start-up. It restores the saved user,
 * sets up the image loader and the download manager, and registers itself as the listener for
 * download thread counts, logins and exits. One Handler, mHandler, is given to both UserManager
 * and DownloadManager. They post numbered messages to it, and it turns them into toasts or note
 * clean-up on the thread that built the application. Static fields hold the running instance and
 * shared UI and download objects. On exit it may send a logout, resets the HTTP client and cancels
 * any active download.
 */
package com.evberio.clm;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evberio.clm.bo.UserManager;
import com.evberio.clm.dao.MyNoteDao;
import com.evberio.clm.dao.MySQLiteOpenHelper;
import com.evberio.clm.dto.User;
import com.evberio.clm.dto.entity.NoteEntity;
import com.evberio.clm.http.HttpClientManager;
import com.evberio.clm.http.HttpInfoClient;
import com.evberio.clm.ui.MainActivity;
import com.evberio.clm.ui.adapter.CommonItemAdapter;
import com.evberio.clm.ui.util.QidaUiUtil;
import com.evberio.download.plugin.DownloadManager;
import com.evberio.util.DateUtil;
import com.evberio.util.NetworkUtils;
import com.evberio.util.ToastUtil;

import java.io.File;
import java.util.List;

public class QidaApplication extends Application implements DownloadManager.DownloadManagerListener,
		UserManager.OnUserLoginListener, UserManager.OnUserExitListener {
	/**
	 * Cleared after the first message 123456789 shows its toast and set again on each login, so
	 * that toast appears at most once per login.
	 */
	public static boolean isNeedShowKickTips = true;
	public static boolean logout = true;
	public static QidaApplication instance;
	public static CommonItemAdapter commonItemAdapter;
	public static int SERVER_TYPE = 4;
	public static QidaApplication getInstance() {
		if (instance == null) {
			instance = new QidaApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so that getInstance and the Frontia initialisation below see
		// this object.
		instance = this;
		UserManager.getInstance().initUser();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		User user = UserManager.getInstance().getUser();
		// A login log is sent only for an authenticated user, only when getNetworkInfo does not
		// return 9 and only when DateUtil.createLog() returns true.
		if (user != null && user.isAuth()) {
			int type = NetworkUtils.getNetworkInfo(this);
			if (type != 9 && DateUtil.createLog()) {
				LogUtils.e("创建登录日志");
				UserManager.getInstance().createLog(mHandler, QidaUiUtil.getDevicesInfo());
			}
		}
		// The download manager is initialised before this object registers as its listener and
		// hands it mHandler.
		initDownloadManager();
		UserManager.getInstance().getCacheSize(null, 0);
		DownloadManager.getInstance().addDownloadManagerListener(this);
		DownloadManager.getInstance().handler = mHandler;

		UserManager.getInstance().addLoginListener(this);
		UserManager.getInstance().setHandler(mHandler);
		UserManager.getInstance().addExitListener(this);

		FrontiaApplication.initFrontiaApplication(instance);

	}

	private void initDownloadManager() {
		File rootDir = Environment.getExternalStorageDirectory();
		// The cache goes to the hidden folder .qida/.cache/ under the external storage root, so a
		// root of /sdcard gives /sdcard/.qida/.cache/.
		String sdPath = rootDir.getPath()+ "/.qida/.cache/";

		DownloadManager.getInstance().init(sdPath, 2, MySQLiteOpenHelper.getInstance());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Listeners are removed and any running download is cancelled before System.exit ends the
		// process.
		DownloadManager.getInstance().removeDownloadManagerListener(this);
		UserManager.getInstance().removeLoginListener(this);
		UserManager.getInstance().removeExitListener(this);
		if (download != null) {
			download.cancel();
		}
		System.exit(0);
	}

	@Override
	public void onRuningThreadChange(int runingThreadNumber) {
		// Sends the current number of running download threads in the extra qida_download_thread
		// to receivers of the action set below.
		Intent intent = new Intent();
		intent.setAction("com.evberio.clm.download.broadcast");
		intent.putExtra("qida_download_thread", runingThreadNumber);
		sendBroadcast(intent);
	}


	/**
	 * Reacts to the message codes that UserManager and DownloadManager post. Codes not listed are
	 * ignored.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 19:
				// A download error shows the disconnect toast only when the network check returns
				// 9. Otherwise the message is dropped.
				if (NetworkUtils.getNetworkInfo(getApplicationContext()) == 9) {
					Log.e("下载出错,网络断开", "error");
					ToastUtil.showSelfToast(getApplicationContext(), "网络断开，请连网后重试");
				}
				break;
			case 29:
				ToastUtil.showSelfToast(getApplicationContext(), "资源暂不可用，学习别的课程吧");
				break;
			case 11: {
				// Cases 11 and 12 read the current user's id, so they rely on a user being set in
				// UserManager.
				String userId = UserManager.getInstance().getUser().getmUserId()+"";
				MyNoteDao.getInstance().updateOffLineNote(userId);
			} 
				break;
			case 12: {
				List<NoteEntity> deleteNoteList = MyNoteDao.getInstance().selectNoteIfNeedDelete(UserManager.getInstance().getUser().getmUserId()+"");
				// Deletes the notes the DAO selects for removal one at a time. An empty selection
				// does nothing.
				for (NoteEntity ne : deleteNoteList) {
					MyNoteDao.getInstance().deleteNoteById(ne);
				}
			}
				break;
			case 9:
				ToastUtil.showSelfToast(getApplicationContext(), "内存空间不足，请及时清理内存");
				break;
			case 123456789:
				if (isNeedShowKickTips) {
					
					ToastUtil.showSelfToast(getApplicationContext(), "您已在其他手机上登录");
					isNeedShowKickTips = false;
				}
				break;
			default:
				break;
			}
		}
	};
	public static MainActivity mainActivity;
	public static Handler mainThreadHandler = new Handler();
	public static HttpHandler<File> download;
	@Override
	public void login(User user) {
		// Re-arms the notice for the new session.
		isNeedShowKickTips = true;
	}
	
	

	public static long getMainThreadId() {

		return android.os.Process.myPid();

	}

	@Override
	public void exit() {
		// The logout request is sent only when getNetworkInfo does not return 9. The HTTP client
		// reset and the download cancel happen either way.
		if (9 != NetworkUtils.getNetworkInfo(this)) {
			String token = UserManager.getInstance().getUser().getToken();
			UserManager.getInstance().logout(token);
		}
		HttpInfoClient.setHttpClient(HttpClientManager.getHttpClient());
		if (download != null) {
			download.cancel();
		}
	}

}
