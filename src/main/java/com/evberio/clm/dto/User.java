/*
 * Holds one user's account, site, role, profile, ranking and live-streaming details, mostly as
 * plain bean properties. Two getters compute rather than just return. getToken clears and hides
 * the stored token unless the user currently held by UserManager is authenticated.
 * getLocalCacheSizeStr renders localCacheSize in whole bytes, kilobytes or megabytes.
 */
package com.evberio.clm.dto;

import com.evberio.clm.bo.UserManager;

/**
 * 
 * 用户信息
 */
public class User  {
	/**
	 * sex is stored as a String, so this class never compares these int codes with it.
	 */
	public static final int SEX_BOY = 0;
	public static final int SEX_GIRL = 1;
	private long mUserId;// 用户表id
	
	private String account;
	private String password;
	private long mSiteId;
	private String mSiteName;
	private String bindPhone;
	private String photoPath;
	private String mRole;
	private String token;
	private String mSiteType;//为空是公测，'home' 私测
	private boolean mIsExpUser;// true为体验用户 //false为正式用户
	private boolean isAutoLogin=false;//默认不自动登录
	

	/**
	 * 名次
	 */
	private int order;
	/**
	 * 成绩
	 */
	private String score;
	/**
	 * 名字
	 */
	private String name;
 
	/**
	 * 是否是当前学员自己
	 */
	private boolean isSelf;
	/**
	 * 直播用户名
	 */
	private String myAccount;
	/**
	 * 性别
	 */
	private String sex;
	/**
	 * 用户职称
	 */
	private String title;

	private int msgCount;// 消息数量
	
	/**
	 * A plain public int, read and written without accessors.
	 */
	public int isAdmin = 0;//1为管理员
   
	/**
	 * 频道id
	 */
	private String channelId_capture;
	
	public String getChannelId_capture() {
		return channelId_capture;
	}
	public void setChannelId_capture(String channelId_capture) {
		this.channelId_capture = channelId_capture;
	}

	/**
	 * 是否允许采集数据
	 */
	private boolean accessCapture;
	public boolean isAccessCapture() {
		return accessCapture;// true为授权
	}
	public void setAccessCapture(boolean accessCapture) {
		this.accessCapture = accessCapture;
	}
	
	public long getmUserId() {
		return mUserId;
	}
	public void setmUserId(long mUserId) {
		this.mUserId = mUserId;
	}
	public String getmSiteName() {
		return mSiteName;
	}
	public void setmSiteName(String mSiteName) {
		this.mSiteName = mSiteName;
	}
	public long getmSiteId() {
		return mSiteId;
	}
	public void setmSiteId(long mSiteId) {
		this.mSiteId = mSiteId;
	}

	public String getBindPhone() {
		return bindPhone;
	}
	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}
	
	public String getmSiteType() {
		return mSiteType;
	}
	public void setmSiteType(String mSiteType) {
		this.mSiteType = mSiteType;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getmRole() {
		return mRole;
	}
	public void setmRole(String mRole) {
		this.mRole = mRole;
	}
	public boolean ismIsExpUser() {
		return mIsExpUser;
	}
	public void setmIsExpUser(boolean mIsExpUser) {
		this.mIsExpUser = mIsExpUser;
	}
	public boolean isAutoLogin() {
		return isAutoLogin;
	}
	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}
	/**
	 * Checks the user held by UserManager, not this instance, so even a non-current User depends
	 * on the current one. When that user is absent or not authenticated, the stored token is
	 * overwritten with null, so a later login needs setToken again.
	 */
	public String getToken() {
		boolean isLogin = false;
		User mUser = UserManager.getInstance().getUser();
		if (mUser != null) {
			isLogin = mUser.isAuth();
		}
		if (!isLogin) {
			token = null;
		}
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Size in bytes; getLocalCacheSizeStr is its only formatter.
	 */
	private long localCacheSize;
	
	/**
	 * Integer division truncates each unit: 0 gives "0M", 500 gives "500B", 2048 gives "2K",
	 * 1,572,864 gives "1M" and 5,242,880 gives "5M". Only a non-zero size below one megabyte is
	 * shown in B or K.
	 */
	public String getLocalCacheSizeStr() {
		String cacheSizeStr;
		long megabytes = localCacheSize / (1024 * 1024);
		if (localCacheSize != 0 && megabytes == 0) {
			long k = localCacheSize / 1024;
			if (k == 0) {
				cacheSizeStr = localCacheSize + "B";
			} else {
				cacheSizeStr = k + "K";
			}
		} else {
			cacheSizeStr = megabytes + "M";
		}
		return cacheSizeStr;
	}
	

	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * getToken reads this flag on the UserManager's user to decide whether any token is returned.
	 */
	private boolean isAuth;
	public boolean isAuth() {
		return isAuth;
	}
	public void setAuth(boolean isAuth) {
		this.isAuth = isAuth;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
 
	public boolean isSelf() {
		return isSelf;
	}
	public void setSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}
	public String getMyAccount() {
		return myAccount;
	}
	public void setMyAccount(String myAccount) {
		this.myAccount = myAccount;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}
	/**
	 * Separate from isAuth; getToken consults only isAuth.
	 */
	private boolean isAuthFromHost;
	public boolean isAuthFromHost() {
		return isAuthFromHost;
	}
	public void setAuthFromHost(boolean isAuthFromHost) {
		this.isAuthFromHost = isAuthFromHost;
	}
	public long getLocalCacheSize() {
		return localCacheSize;
	}
	public void setLocalCacheSize(long localCacheSize) {
		this.localCacheSize = localCacheSize;
	}

	
}
