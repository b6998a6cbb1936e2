/*
 * Holds the logged-in broker's session and settings in the default SharedPreferences and builds
 * the common request parameters from them. At startup it records the screen size, prepares Baidu
 * location, derives a device id, and sets up Umeng push and Rong IM. Each incoming IM message
 * triggers a broker-info request; the result refreshes the IM user cache and posts a notification
 * if no conversation is open. Push notification taps are routed by their "type" and "type_list"
 * extras to screens, and many routes go to login when no scode is stored. onCreate must assign
 * mPrefs before the push setup, because the push callbacks and the push switch read it.
 */
package com.fenvonex.c2c.base;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.fenvonex.c2c.R;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.tools.PackageUtil;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.collection.CollectionsActivity;
import com.fenvonex.c2c.ui.homepage.collection.SubscribeHouseActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.CooperateHouseDetailActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.CooperationFlowDetailActivity;
import com.fenvonex.c2c.ui.homepage.homepage.bean.AdBean;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookConfigItem;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.ui.homepage.login.bean.Account;
import com.fenvonex.c2c.ui.homepage.lp_customer.LoupanReportFlowDetailActivity;
import com.fenvonex.c2c.ui.homepage.message.MessageDetailActivity;
import com.fenvonex.c2c.ui.homepage.mine.BusinessCardActivity;
import com.fenvonex.c2c.ui.homepage.mine.MyShopActivity;
import com.fenvonex.c2c.ui.homepage.mine.PersonalActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends MultiDexApplication {

	/**
	 * Returns the instance stored by onCreate, so it is null until the application has been
	 * created.
	 */
	public static BaseApplication getInstans() {

		return instans != null ? instans : null;
	}

	private static BaseApplication instans;
	/**
	 * Shared configuration holders. This class never assigns or reads them.
	 */
	public static HouseConfig houseConfig;
	public static HouseBookConfigItem newHouseHouseBookConfigItem;
	public static HouseBookConfigItem oldHouseBookConfigItem;
	public static HouseBookConfigItem rentHouseBookConfigItem;

	/**
	 * Holds "android" only until onCreate replaces it with the result of getDeviceID.
	 */
	public static String deviceid = "android";

	public final static String API_KEY = "android";

	/**
	 * Assigned in onCreate. Every getter and setter below dereferences it, so none of them may run
	 * before onCreate.
	 */
	private SharedPreferences mPrefs;

	/**
	 * Preference keys for the session fields. Changing a key's string leaves values saved under
	 * the old key unread.
	 */
	private final static String PREFERENCE_IS_AUTH = "ia_auth";
	private final static String PREFERENCE_BROKER_ID = "broker_id";
	private final static String PREFERENCE_SCODE = "scode";
	private final static String PREFERENCE_PHONE = "phone";
	private final static String PREFERENCE_CITY_ID = "city_id";
	private final static String PREFERENCE_JIFEN = "jifen";
	private final static String PREFERENCE_CURRENT_PAGE = "current_page";
	private final static String PREFERENCE_IS_FIRST = "is_first";
	private final static String PREFERENCE_CITY_NAME = "city_name";
	private final static String PREFERENCE_NAME_SPELL = "name_spell";
	private final static String PREFERENCE_IM_TOKEN = "im_token";// IM的Token
	private final static String PREFERENCE_COLLECT_LIMIT = "collect_limit";
	private final static String PREFERENCE_UMENG_TOKEN = "umeng_token";

	// 获取baseparam
	public Map<String, String> getBaseHttpArgus() {
		// Builds a new map on each call, so callers may add their own entries. With nothing
		// stored, it yields city_id "0", broker_id "0", scode "", is_auth "2" and collect_limit
		// "-1".
		Map<String, String> base = new HashMap<String, String>();
		base.put("city_id", getCity_id());
		base.put("broker_id", getBroker_id());
		base.put("scode", getScode());
		base.put("is_auth", getAuth());
		base.put("deviceid", deviceid);
		base.put("api_key", API_KEY);
		base.put("app", "kft");
		base.put("collect_limit", getCollectLimit());
		base.put("version", PackageUtil.getVersion(this));
		return base;
	}

	public String getBaseHttpGetArgus() {
		// Concatenates the stored values exactly as they are, with no encoding. Unlike the map
		// version, it has no app or collect_limit entries.
		String res = "?scode=" + getScode() + "&city_id=" + getCity_id()
				+ "&broker_id=" + getBroker_id() + "&is_auth=" + getAuth()
				+ "&deviceid=" + deviceid + "&api_key=" + API_KEY + "&version="
				+ PackageUtil.getVersion(this);
		return res;
	}

	public String getBaseHttpGetArgusWithout() {

		// Same parameters without the leading "?", for appending after an existing query or
		// placing in a body.
		String res = "scode=" + getScode() + "&city_id=" + getCity_id()
				+ "&broker_id=" + getBroker_id() + "&is_auth=" + getAuth()
				+ "&deviceid=" + deviceid + "&api_key=" + API_KEY + "&version="
				+ PackageUtil.getVersion(this);
		return res;
	}
	// 不缓存 getBaseHttpArgus
	public Map<String, String> getBaseHttpArgusScode(String Scode) {
		Map<String, String> base = new HashMap<String, String>();
		base.put("city_id", getCity_id());
		base.put("broker_id", getBroker_id());
		// An empty Scode drops both scode and is_auth, not just scode. For example,
		// getBaseHttpArgusScode("") yields only city_id, broker_id, deviceid and api_key.
		if(!TextUtils.isEmpty(Scode)){//空调用其他则获取缓存的
			base.put("scode", Scode);
			base.put("is_auth", getAuth());
		}
		base.put("deviceid", deviceid);
		base.put("api_key", API_KEY);
		return base;
	}
	// 分页用的getBaseHttpArgus
	public Map<String, String> getBaseHttpArgus(RefreshInfo mRefeshInfo) {
		Map<String, String> base = getBaseHttpArgus();
		// A null RefreshInfo gives the plain base parameters without page_size or page.
		if (mRefeshInfo != null) {
			base.put("page_size", mRefeshInfo.getAvgpage() + "");
			base.put("page", mRefeshInfo.getPage() + "");
		}

		return base;
	}

	// 获取用户经纪人ID
	public String getBroker_id() {
		// Returns "0" both before any login and after clearAccount, because clearAccount writes
		// "0" back.
		return mPrefs.getString(PREFERENCE_BROKER_ID, "0");
	}
	// 获取套餐信息
	public String getCollectLimit() {
		// Returns "-1" until setAccount or setCollectLimit stores a value.
		return mPrefs.getString(PREFERENCE_COLLECT_LIMIT, "-1");
	}
	// 获取用户积分
	public int getJifen() {
		return mPrefs.getInt(PREFERENCE_JIFEN, 0);
	}

	// 清本地用户账户信息
	public void clearAccount() {
		// Resets only the login fields. The IM token, collect limit, city and push token stay
		// stored. is_auth becomes "0" here, while a fresh install reads the default "2". apply
		// writes to disk asynchronously, but later reads in this process already see the new
		// values.
		mPrefs.edit().putString(PREFERENCE_SCODE, "")
				.putString(PREFERENCE_PHONE, "")
				.putString(PREFERENCE_IS_AUTH, "0")
				.putString(PREFERENCE_BROKER_ID, "0").apply();

		// 断开融云服务器（同时不能再接收融云推送）
		RongIMClient.getInstance().disconnect();
		// 清楚 Rong 本地 cookie
		RongIM.getInstance().logout();
		// 注销友盟推送
		stopUmengPush();
	}

	/**
	 * Kept only in memory, so it is null again after the process restarts.
	 */
	private AdBean adBean;

	public AdBean getAdBean() {
		return adBean;
	}

	public void setAdBean(AdBean adBean) {
		this.adBean = adBean;
	}

	// 获取城市ID
	public String getCity_id() {
		return mPrefs.getString(PREFERENCE_CITY_ID, "0");
	}

	// 通用分页current page
	public int getCurrentPage() {
		// Returns 0 until setCurrentPage stores a page.
		return mPrefs.getInt(PREFERENCE_CURRENT_PAGE, 0);
	}

	public void setCurrentPage(int Page) {
		mPrefs.edit().putInt(PREFERENCE_CURRENT_PAGE, Page).apply();
	}

	// is_first 是否第一次登陆
	public String getIsFirst() {
		// Returns "0" until setNotFirst writes "1".
		return mPrefs.getString(PREFERENCE_IS_FIRST, "0");
	}

	// 获取城市名称
	public String getCityName() {
		return mPrefs.getString(PREFERENCE_CITY_NAME, "");
	}

	// 获取名称拼音
	public String getNameSpell() {
		return mPrefs.getString(PREFERENCE_NAME_SPELL, "");
	}

	// 获取登陆手机号
	public String getPhone() {
		return mPrefs.getString(PREFERENCE_PHONE, "");
	}

	// 获取当前登陆的 code
	public String getScode() {
		return mPrefs.getString(PREFERENCE_SCODE, "");
	}

	// 获取登陆账号认证
	public String getAuth() {
		// Defaults to "2" when never set, unlike the "0" that clearAccount writes.
		return mPrefs.getString(PREFERENCE_IS_AUTH, "2");
	}
	//获取友盟推送token
	public String getUmentToken(){
		// Returns "0" until the push registration callback stores a token.
		return mPrefs.getString(PREFERENCE_UMENG_TOKEN, "0");
	}
	// 获取融云IM Token
	public String getIMToken() {
		// Returns "0" until setAccount stores the token from the login response.
		return mPrefs.getString(PREFERENCE_IM_TOKEN, "0");
	}

	private String city_id = "0", scode = "", broker_id = "";

	public boolean mainIsRun;
	/**
	 * Filled by initWindow during onCreate, in pixels of the default display.
	 */
	public int screenHeight, screenWidth;// 屏幕尺寸

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * Created and configured in initBaiduLocation but not started there. Callers must start it and
	 * register their own listeners.
	 */
	public LocationClient mLocationClient;
	public Vibrator mVibrator;// 震动
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

	}

	/**
	 * 初始化百度定位
	 */
	private void initBaiduLocation() {
		// The map SDK must be initialised with the application context before any map view is
		// created.
		SDKInitializer.initialize(getApplicationContext());
		// 震动类
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		// 定位类
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位
		option.setCoorType("bd09ll");// 坐标系
		// Once the client is started, a location request is made every 1000 ms.
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(false);// 在stop的时候杀死这个进行
		mLocationClient.setLocOption(option);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Screen size is read first, so it is set before any activity asks for it.
		initWindow();
		instans = this;
		// 初始化inConversationView
		inConversationView = false;
		// The push callbacks and isEnablePushNotification read mPrefs, so it must be assigned
		// before initUmengPush and configUmengPush run.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(instans);
		initBaiduLocation();
		deviceid = getDeviceID();
		// 友盟推送
		initUmengPush();
		// configUmengPush dereferences mPushAgent, so it must follow initUmengPush.
		configUmengPush();
		// 初始化融云IM
		initRongIM();
	}

	// 初始化 Rong IM
	private void initRongIM() {
		// onCreate runs once in every process of the app. IM is initialised only in the main
		// process, named after the package, or in the "io.rong.push" process. If the process name
		// cannot be found, getCurProcessName returns null and both checks fail.
		if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
				"io.rong.push".equals(getCurProcessName(getApplicationContext()))) {

			RongIM.init(this);
			// Replaces the extension panel of private chats so it offers only image picking and
			// the camera.
			InputProvider.ExtendProvider[] provider = {
					new ImageInputProvider(RongContext.getInstance()),//图片选择
					new CameraInputProvider(RongContext.getInstance())//相机
			};
			RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
			setRongIMListener();
		}
	}

	public boolean inConversationView = false;
	public List<MineInfo> imUserInfos = new ArrayList<>();// 用户列表
	private void setRongIMListener(){

		// 接收消息的监听器
		RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
			@Override
			public boolean onReceived(final Message message, final int left) {
				// Each received message starts a network request; the notification and cache
				// update happen in its callback. Returning true tells the IM kit the message was
				// handled here.
				getBrokerInfo(message, left);
				return true;
			}
		});

		RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
			@Override
			public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
											   UserInfo userInfo) {
				Intent intent = new Intent(context, MyShopActivity.class);
				// The IM user id is parsed as an integer broker id, so a non-numeric id throws
				// NumberFormatException.
				intent.putExtra("brokerId", Integer.valueOf(userInfo.getUserId()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				// Returning false leaves the kit's own handling of the click in place after the
				// shop page is opened.
				return false;
			}

			@Override
			public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
												   UserInfo userInfo) {
				return false;
			}

			@Override
			public boolean onMessageClick(Context context, View view, Message message) {
				return false;
			}

			@Override
			public boolean onMessageLinkClick(Context context, String link) {
				return false;
			}

			@Override
			public boolean onMessageLongClick(Context context, View view, Message message) {
				return false;
			}

		});
	}

	// 通知栏显示打开会话
	private void updateMessageNofication(Message message,MineInfo model,int left){
		// Only the last message of a batch, when left is 0, produces a notification, so a burst of
		// messages raises one notice.
		if(RongContext.getInstance() != null && left == 0){
			Intent intent = new Intent();
			// The notification opens an implicit intent whose data URI names the private
			// conversation with the sender and carries the username as its title.
			Uri uri = Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon()
					.appendPath("conversation").appendPath("private")
					.appendQueryParameter("targetId", message.getTargetId())
					.appendQueryParameter("title", model.getUsername()).build();
			intent.putExtra("isFromPush", true);
			intent.setData(uri);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(RongContext.getInstance());
			builder.setLargeIcon(getAppIcon());
			builder.setSmallIcon(R.drawable.ic_launcher);
			// The username set on the next line replaces this title, so the username is what
			// shows.
			builder.setContentTitle(model.getId() + "");
			builder.setContentTitle(model.getUsername());
			// Images show a fixed placeholder. Text messages show the "content" field of their
			// encoded JSON, or an empty text if parsing fails. Other content types set no text.
			if (message.getContent() instanceof ImageMessage) {
				builder.setContentText("[图片]");
			} else if (message.getContent() instanceof TextMessage) {
				String json = new String(message.getContent().encode());
				try {
					JSONObject context = new JSONObject(json);
					String content = context.getString("content");
					builder.setContentText(content);
				} catch (JSONException e) {
					builder.setContentText("");
				}
			}
			builder.setTicker("您有了一条新消息");
			builder.setWhen(System.currentTimeMillis()); //消息时间
			builder.setAutoCancel(true); //点了消息立即清除通知
			builder.setDefaults(-1);  //设置为默认的声音、闪光
			//创建延迟的Intent
			PendingIntent pendingIntent =
					PendingIntent.getActivity(RongContext.getInstance(), 0,
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pendingIntent);
			NotificationManager nm = (NotificationManager) RongContext.getInstance()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Notification id 0 is reused, so each new message replaces the previous notice
			// instead of stacking.
			nm.notify(0, builder.build()); //显示通知
		}
	}

	private Bitmap getAppIcon(){
		// The cast assumes the launcher icon loads as a BitmapDrawable; any other drawable type
		// throws ClassCastException.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) RongContext.getInstance()
				.getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager());
		Bitmap appIcon = bitmapDrawable.getBitmap();
		return appIcon;
	}

	// 获取当前进程名
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Finds the running process whose pid matches this one. Returns null when no entry
		// matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	// 获取经纪人信息，刷新融云用户缓存并在会话外提示新消息
	private void getBrokerInfo(final Message message, final int left) {
		// The target id must be numeric for Integer.valueOf. On error nothing happens: the cache
		// is not refreshed and no notification is shown.
		HttpMethods.getInstance().getBrokerInfo(new RxSubscribe<MineInfo>(getApplicationContext()) {
			@Override
			protected void _onNext(MineInfo mineInfo) {
				// Only brokers already in the list are replaced, and the replacement moves to the
				// end. New brokers are not added. The break is required, because iterating on
				// after remove would throw ConcurrentModificationException.
				for (MineInfo info : BaseApplication.this.imUserInfos) {
					if (info.getId() == mineInfo.getId()) {
						BaseApplication.this.imUserInfos.remove(info);
						BaseApplication.this.imUserInfos.add(mineInfo);
						break;
					}
				}
				// The IM user cache is refreshed even when the broker is not in imUserInfos.
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(mineInfo.getId() + "",
						mineInfo.getUsername(), Uri.parse(mineInfo.getPhoto())));
				// The notification is suppressed while inConversationView is true. onCreate resets
				// the flag to false.
				if (!BaseApplication.this.inConversationView) {
					BaseApplication.this.updateMessageNofication(message, mineInfo, left);
				}
			}

			@Override
			protected void _onError(String message, int type) {
			}
		}, Integer.valueOf(message.getTargetId()));
	}

	/**
	 * 初始化window
	 */
	public void initWindow() {
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		//屏幕宽度/分辨率：放弃
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
	}

	private String getDeviceID() {
		// Returned unchanged if any step below throws, for example when the telephony permission
		// is missing.
		String uniqueId = "0000000000";

		try {

			final TelephonyManager tm = (TelephonyManager) getBaseContext()
					.getSystemService(Context.TELEPHONY_SERVICE);

			final String deviceId;
			// When the telephony id is empty, a UUID is built instead. The high half is the hash
			// of ANDROID_ID. The low half shifts the hash of "0" (48) into the upper 32 bits and
			// ORs in the SIM serial hash. A negative serial hash is sign-extended, so it
			// overwrites those upper bits.
			if (TextUtils.isEmpty(tm.getDeviceId())) {

				final String tmDevice, androidId;
				final String tmSerial;

				tmDevice = "0";
				// A null SIM serial becomes the text "null" through string concatenation, so
				// devices without a SIM share that hash.
				tmSerial = "" + tm.getSimSerialNumber();
				androidId = ""
						+ android.provider.Settings.Secure.getString(
						getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

				UUID deviceUuid = new UUID(androidId.hashCode(),
						((long) tmDevice.hashCode() << 32)
								| tmSerial.hashCode());
				 deviceId = deviceUuid.toString();
			} else {
				deviceId = tm.getDeviceId();
			}

			uniqueId = deviceId;

		} catch (Exception e) {
		}

		return uniqueId;

	}

	public void setAccount(Account account, String phone) {
		// Writes all six login fields in one editor. It does not connect IM or re-enable push;
		// callers do that separately.
		mPrefs.edit() //
				.putString(PREFERENCE_SCODE, account.getScode()) //
				.putString(PREFERENCE_PHONE, phone) //
				.putString(PREFERENCE_IS_AUTH, account.getMember_auth()) //
				.putString(PREFERENCE_IM_TOKEN, account.getIm_token()) //
				.putString(PREFERENCE_COLLECT_LIMIT, account.getCollect_limit()) //
				.putString(PREFERENCE_BROKER_ID, account.getBroker_id()).apply();
	}

	public void setAuth(String is_auth) {
		mPrefs.edit()
				.putString(PREFERENCE_IS_AUTH, is_auth)
				.apply();
	}
	public void setUmengToken(String token) {
		mPrefs.edit()
				.putString(PREFERENCE_UMENG_TOKEN, token)
				.apply();
	}
	public void setCollectLimit(String limit) {
		mPrefs.edit()
				.putString(PREFERENCE_COLLECT_LIMIT, limit)
				.apply();
	}
	public void setJifen(int jifen) {
		mPrefs.edit() //
				.putInt(PREFERENCE_JIFEN, jifen).apply();
	}

	public void setPhone(String phone) {
		mPrefs.edit() //
				.putString(PREFERENCE_PHONE, phone).apply();
	}

	//保存当前选中城市地址
	public void setCityId(String city_id) {
		mPrefs.edit() //
				.putString(PREFERENCE_CITY_ID, city_id).apply();
	}
	//保存当前选中城市名称
	public void setCityName(String cityName) {
		mPrefs.edit() //
				.putString(PREFERENCE_CITY_NAME, cityName).apply();
	}
	// 设置名字拼写
	public void setNameSpell(String name_spell) {
		mPrefs.edit() //
				.putString(PREFERENCE_NAME_SPELL, name_spell).apply();
	}

	// 设置不是第一次登陆
	public void setNotFirst() {
		mPrefs.edit() //
				.putString(PREFERENCE_IS_FIRST, "1").apply();
	}


	// 友盟推送
	protected PushAgent mPushAgent;

	// 初始化 Umeng
	private void initUmengPush() {
		// The callback runs on every register call. The latest token is saved so it can be read
		// back with getUmentToken.
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(false);
		// 注册推送服务，每次调用register方法都会回调该接口
		mPushAgent.register(new IUmengRegisterCallback() {
			@Override
			public void onSuccess(String deviceToken) {
				//注册成功会返回device token
				Logs.info("UMeng deviceToken:" + deviceToken);
				setUmengToken(deviceToken);
			}
			@Override
			public void onFailure(String s, String s1) {
				Logs.info("UMeng onFailure:" + s +"  /  " + s1);
			}
		});
	}

	public void stopUmengPush(){
		// mPushAgent is set in onCreate, so this guard only matters if the method is called before
		// that.
		if (mPushAgent != null)
			mPushAgent.disable(null);
	}

	public void startUmengPush(){
		// Fetches the agent again, reports the app start to the push library, then enables
		// delivery.
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable(null);
	}

	// 配置 Umeng
	private void configUmengPush() {
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
				// A Handler created with no arguments posts to the Looper of the thread that calls
				// this method.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						// 对自定义消息的处理方式，点击或者忽略
						boolean isClickOrDismissed = true;
						// The flag is fixed to true, so every custom message is recorded as
						// clicked.
						if (isClickOrDismissed) {
							//自定义消息的点击统计
							UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
						} else {
							//自定义消息的忽略统计
							UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
						}
						// Shows the raw custom payload of the message as a long toast.
						Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
					}
				});
			}
			/**  * 自定义通知栏样式的回调方法  */
			@Override
			public Notification getNotification(Context context, UMessage msg) {
				// builder_id 0 gets a simple notification built here. Any other id falls back to
				// the library's default style.
				switch (msg.builder_id) {
					case 0:
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						builder.setSmallIcon(R.drawable.ic_launcher);
						builder.setContentTitle(msg.title);
						builder.setContentText(msg.text);
						builder.setWhen(System.currentTimeMillis());
						builder.setAutoCancel(true);
						Notification mNotification = builder.build();
						return mNotification;
					default:
						return super.getNotification(context, msg);
				}
			}
		};
		mPushAgent.setMessageHandler(messageHandler);


		// 推送消息的点击事件
		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void launchApp(Context context, UMessage uMessage) {
				dealPushMessage(context, uMessage);
			}

			@Override
			public void dealWithCustomAction(Context context, UMessage uMessage) {
				dealPushMessage(context, uMessage);
			}

			@Override
			public void openActivity(Context context, UMessage uMessage) {
				dealPushMessage(context, uMessage);
			}

			@Override
			public void openUrl(Context context, UMessage uMessage) {
				dealPushMessage(context, uMessage);
			}
		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

		// 推送开关
		boolean isChecked = isEnablePushNotification();
		if(isChecked){
			startUmengPush();
		}else{
			stopUmengPush();
		}
	}

	// 处理推送消息
	private void dealPushMessage(Context context, UMessage uMessage) {
		final Map map = uMessage.extra;
		// A push without extras opens nothing. A missing or empty type_list becomes 0, which
		// matches no case in any branch below, so nothing opens either.
		if (map != null) {
			final String type = (String) map.get("type");
			final String type_list = (String) map.get("type_list");
			final int typeList = TextUtils.isEmpty(type_list) ? 0 : Integer.parseInt(type_list);
			if (type.equals("1")) {
				switch (typeList) {
					case 10://委托已成交 => 合作流程中的委托详情
					case 11://委托撤销 => 合作流程中的委托详情
					case 1://分销商申请合作处理 => 合作流程中的合作流程详情
					case 2://我的急销商申请合作处理 => 合作流程中的合作流程详情
					case 3://我的分销房源终止合作 => 合作流程中的合作流程详情
					case 4://我的急售房源申请合作处理 => 合作流程中的合作流程详情
					case 5://分销商终止合作 => 合作流程中的合作流程详情
					case 6://分销商出租本人房源终止合作 => 合作流程中的合作流程详情
					case 7://推送动态 => 合作流程中的合作流程详情
					case 8://急售/出租到期提醒=> 合作流程中的合作流程详情
					case 9://急售/出租出售提醒 => 合作流程中的合作流程详情
					// An empty scode means no one is logged in. The user is sent to login, and the
					// push target is not kept.
					if (TextUtils.isEmpty(getScode())) {
						Intent login = new Intent(context,LoginActivity.class);
						// startActivity is called on the application rather than an activity, so
						// every intent here needs FLAG_ACTIVITY_NEW_TASK.
						login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(login);
					} else {
						String cooperateId = (String) map.get("cooperate_id");
						// rowid and cooperate_type must be numeric strings; otherwise
						// Integer.parseInt throws.
						int rowId = Integer.parseInt((String) map.get("rowid"));
						int cooperateType = Integer.parseInt((String) map.get("cooperate_type"));
						Intent intent = new Intent(context,CooperationFlowDetailActivity.class);
						intent.putExtra("from_push_message", true);
						intent.putExtra("rowid", rowId);
						intent.putExtra("cooperate_id", cooperateId);
						intent.putExtra("cooperate_type", cooperateType);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
						break;
				}
			} else if (type.equals("2")) {
				switch (typeList) {
					case 1://房源为用户出售/出租标记合作一周提醒
						if (TextUtils.isEmpty(getScode())) {
							Intent login = new Intent(context,LoginActivity.class);
							login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(login);
						} else {
							Intent go_my = new Intent(context, MyShopActivity.class);
							go_my.putExtra("from_push_message", true);
							// A broker_id_b of 0 leaves out the brokerId extra, so the shop page
							// opens without a target broker.
							int brokerIdB = Integer.parseInt((String) map.get("broker_id_b"));
							if (brokerIdB != 0) {
								go_my.putExtra("brokerId", brokerIdB);
							}
							go_my.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(go_my);
						}
						break;
					case 2://好友提醒 => 跳转到个人基础设置
					case 3://好友提醒 => 跳转到个人基础设置
						if (TextUtils.isEmpty(getScode())) {
							Intent login = new Intent(context,LoginActivity.class);
							login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(login);
						} else {
							Intent go_p = new Intent(context, PersonalActivity.class);
							go_p.putExtra("from_push_message", true);
							go_p.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(go_p);
						}
						break;
					case 4://好友发起合作提醒 => 合作委托列表加载
					{
						// Opens main page index 1 without a login check and without the
						// from_push_message flag.
						Intent intent = new Intent(context,MainActivity.class);
						intent.putExtra("MainActivity.PageInfo",1);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
						break;
				}
			} else if (type.equals("3")) {
				switch (typeList) {
					case 1://用户关注提醒
					{
						// Here rowid and cooperate_type are passed as String extras, unlike the
						// int extras sent to the flow detail screen in the type 1 branch.
						String rowid = (String) map.get("rowid");
						String cooperate_type = (String) map.get("cooperate_type");
						Intent intent = new Intent(context, CooperateHouseDetailActivity.class);
						intent.putExtra("from_push_message", true);
						intent.putExtra("cooperate_type", cooperate_type);
						intent.putExtra("rowid", rowid);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
						break;
				}
			} else if (type.equals("4")) {
				switch (typeList) {
					case 1://房源订阅提醒
					{
						Intent subscribe = new Intent(context,SubscribeHouseActivity.class);
						subscribe.putExtra("from_push_message", true);
						String url = (String) map.get("cooperate_type");
						// Only the value "1" selects the sell list; any other value selects the
						// rent list.
						if (url.equals("1")) {
							subscribe.putExtra("isSell", true);
						}else{
							subscribe.putExtra("isSell", false);
						}
						subscribe.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(subscribe);
					}
						break;
					case 2://收藏提醒
					{
						Intent intent = new Intent(context, CollectionsActivity.class);
						intent.putExtra("from_push_message", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
						break;
				}
			} else if (type.equals("5")) {
				switch (typeList) {
					case 1://名片下载提醒 => 打开名片下载界面
					{
						if (TextUtils.isEmpty(getScode())) {
							Intent login = new Intent(context,LoginActivity.class);
							login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(login);
						} else {
							Intent intent = new Intent(context, BusinessCardActivity.class);
							intent.putExtra("from_push_message", true);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					}
						break;
				}
			} else if (type.equals("8")) {
				switch (typeList) {
					case -1://房源订阅提醒=> 打开H5界面加上link
					{
						String url = (String) map.get("url");
						String title = (String) map.get("title");
						// The intent is built on the application itself rather than the passed
						// context; the title and url extras come straight from the push.
						Intent web = new Intent(this, WebViewActivity.class);
						web.putExtra("from_push_message", true);
						web.putExtra("path", url);
						web.putExtra("isshare", false);
						web.putExtra("title", title);
						web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(web);
					}
						break;
					case 1://求租
					{
						Intent intent = new Intent(context,MainActivity.class);
						intent.putExtra("from_push_message", true);
						intent.putExtra("MainActivity.PageInfo",1);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
						break;
					case 2://找房
					{
						Intent go_cooper = new Intent(context,MainActivity.class);
						go_cooper.putExtra("from_push_message", true);
						// Page index 3, where the type 8 case 1 branch opens index 1.
						go_cooper.putExtra("MainActivity.PageInfo",3);
						go_cooper.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(go_cooper);
					}
						break;
					case 3://推送动态 => 跳转至订阅,收藏界面
					{
						Intent col = new Intent(context, CollectionsActivity.class);
						col.putExtra("from_push_message", true);
						col.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(col);
					}
						break;
					case 4://跳转到聊天消息界面
					{
						Intent go_msg = new Intent(context,MessageDetailActivity.class);
						// Opens the message screen with type 2. No login check is made.
						go_msg.putExtra("type", 2);
						go_msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(go_msg);
					}
						break;
				}
			}else if (type.equals("9")) {//type=9推送，跳转至合作流程客流详情
				if (TextUtils.isEmpty(getScode())) {
					Intent login = new Intent(context,LoginActivity.class);
					login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(login);
				} else {
					String customer_id = (String) map.get("customer_id");
					String cmt_customer_id = (String) map.get("cmt_customer_id");
					Intent intent = new Intent(context, LoupanReportFlowDetailActivity.class);
					intent.putExtra("from_push_message", true);//是否来自推送
					// Both ids must be numeric strings for Integer.valueOf.
					intent.putExtra("customer_id",Integer.valueOf(customer_id));
					intent.putExtra("cmt_customer_id",Integer.valueOf(cmt_customer_id));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		}
	}

	public boolean isEnablePushNotification() {
		// Push is on until enablePushNotification(false) is stored.
		return mPrefs.getBoolean(KEY_ENABLE_PUSH_NOTIFICATION, true);
	}

	private final String KEY_ENABLE_PUSH_NOTIFICATION = "KEY_ENABLE_PUSH_NOTIFICATION";
	public void enablePushNotification(boolean enable) {
		// Only stores the choice. In this class the flag is read only in configUmengPush at
		// startup, so callers must also call startUmengPush or stopUmengPush for the change to
		// take effect at once.
		mPrefs.edit().putBoolean(KEY_ENABLE_PUSH_NOTIFICATION, enable).apply();
	}

}
