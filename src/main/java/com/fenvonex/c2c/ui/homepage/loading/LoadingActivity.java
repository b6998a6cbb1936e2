/*
 * Routes the app at startup. Each time the activity resumes, it asks the server for version info,
 * then either shows an update dialog or goes straight to getData. getData stores the screen size
 * in BaseApplication and sends the user to one of three places: the guide on first run, the city
 * picker when no city is chosen, or MainActivity. Before MainActivity, it connects the IM client
 * when a token exists, and it fetches the house config when none is cached. The fields exitApp and
 * downloadInBackground are shared between checkVersion, the dialog key handler and the download
 * callbacks. They decide whether leaving the update flow exits the app or continues to getData.
 */
package com.fenvonex.c2c.ui.homepage.loading;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.Downloadhelper;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.model.UpdateItem;
import com.fenvonex.c2c.tools.FileUtil;
import com.fenvonex.c2c.tools.FileUtils;
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.ui.homepage.login.CitySelecterActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.views.ConfirmDialogListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class LoadingActivity extends BaseActivity {

	/**
	 * Holds the one update dialog. Its key and button listeners read this field, not a local, so
	 * each showCustomerDialogBackExit call replaces it.
	 */
	private AlertDialog updateDialog;
	/**
	 * Set when the user accepts an upgrade. The onKeyBack overrides reach the progress dialog
	 * through this field.
	 */
	public Downloadhelper dm;
	/**
	 * Copied from is_forced in checkVersion. When true, back on the update dialog finishes the
	 * activity; when false, back continues to getData.
	 */
	public boolean exitApp;
	/**
	 * 是否下载在后台
	 */
	private boolean downloadInBackground;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_loading);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check runs on every resume, not only at creation, so coming back to this activity
		// repeats it.
		checkVersion();
	}

	/**
	 * 检查版本
	 */
	private void checkVersion() {
		subscriber = new RxSubscribe<UpdateItem>(this) {

			@Override
			protected void _onNext(UpdateItem result) {
				if (result != null) {
					int new_version = result.getExist_new_version(); //0无新版本，1有新版本
					int is_forced = result.getIs_forced();//0，不强制更新，1强制更新
					// exitApp is set before branching, so the back-key rule matches this response
					// even if no dialog ends up shown.
					if (is_forced == 1) {
						exitApp = true;
					} else {
						exitApp = false;
					}
					// If new_version is neither 0 nor 1, neither branch runs and the loading
					// screen stays as it is.
					if (new_version == 0) {
						getData();
					} else if (new_version == 1) {
						//有新版本
						downloadInBackground = false;
						update(result);
					}
				}
			}

			@Override
			protected void _onError(String message, int type) {
				// A failed version check does not block startup; it continues as if there were no
				// update.
				getData();
			}
		};
		HttpMethods.getInstance().checkVersion(subscriber);
	}

	/**
	 * 获取相关配置信息，配置信息，参数设置
	 */
	private void getData() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		BaseApplication.getInstans().screenWidth = metric.widthPixels;
		BaseApplication.getInstans().screenHeight = metric.heightPixels;   // 屏幕高度（像素）
		// The "0" literal is the receiver of equals, so getIsFirst must not return null.
		if (BaseApplication.getInstans().getIsFirst().equals("0")) {
			//第一次加载进来，初始化用户引导界面
			Intent city = new Intent(this, UserGuideActivity.class);
			startActivity(city);
			finish();
		} else {  //用户不是第一次加载
			if (BaseApplication.getInstans().getCity_id().equals("0")) {
				//没有选择城市，
				Intent city = new Intent(this, CitySelecterActivity.class);
				startActivity(city);
				finish();
			} else {
				String im_token = BaseApplication.getInstans().getIMToken();
				// The IM connection runs alongside the steps below and does not hold up
				// navigation. With an empty token it is skipped.
				if (!TextUtils.isEmpty(im_token)) {
					connectRongIM(im_token);
				}
				//选择了城市，获取房源基本描述数据配置信息
				if(BaseApplication.houseConfig == null){
					// The config is fetched only when none is cached. On success it is kept in the
					// static field, so later passes go straight to MainActivity. On error, the
					// code shows only a toast and the activity stays open.
					subscriber=new RxSubscribe<HouseConfig>(LoadingActivity.this) {
						@Override
						protected void _onNext(HouseConfig houseConfig) {
							if(houseConfig!=null){
								BaseApplication.houseConfig=houseConfig;
								Intent homepange = new Intent(context, MainActivity.class);
								startActivity(homepange);
								finish();
							}
						}

						@Override
						protected void _onError(String message, int type) {
							Logs.info(message);
							Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
						}
					};
					HttpMethods.getInstance().getHousesConfig(subscriber, BaseApplication.getInstans().getCity_id());
				}else{
					Intent homepange = new Intent(this, MainActivity.class);
					startActivity(homepange);
					finish();
				}
			}
		}
	}

	/**
	 * 连接融云聊天服务器
	 * @param im_token
	 */
	private void connectRongIM(String im_token) {
		// Only success has an effect. A bad token or connection error is silently ignored, and the
		// app carries on without chat.
		RongIM.connect(im_token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
			}

			@Override
			public void onSuccess(String s) {
				// Once connected, the broker's own profile is loaded into the IM user cache.
				getBrokerInfo(BaseApplication.getInstans().getBroker_id());
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
	}

	private void getBrokerInfo(String targetId) {
		// Integer.valueOf throws NumberFormatException if the broker id is not numeric. The
		// profile then goes into the IM cache as id text, username and photo URI, so chats can
		// show the name and avatar.
		HttpMethods.getInstance().getBrokerInfo(new RxSubscribe<MineInfo>(LoadingActivity.this) {
			@Override
			protected void _onNext(MineInfo mineInfo) {
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(mineInfo.getId()+"",mineInfo.getUsername(), Uri.parse(mineInfo.getPhoto())));
			}

			@Override
			protected void _onError(String message, int type) {
			}
		},Integer.valueOf(targetId));
	}


	/**
	 * Both branches show the same version, size and change text. A forced update passes null as
	 * the negative text, so only "升级" is shown and back exits. An optional update adds "暂不". In
	 * either case an empty URL shows a toast and continues startup.
	 */
	private void update(final UpdateItem item) {
		final int is_forced = item.getIs_forced();
		final String url = item.getUpdate_url();
		if (is_forced == 1) {
			if (!TextUtils.isEmpty(url)) {
				showCustomerDialogBackExit(LoadingActivity.this,
						"版本更新", "版本：V" + item.getUpdate_version() + "\n大小：" + item.getFile_size() + "\n更新内容：\n" + item.getUpdate_content(), "升级", null,
						new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialog) {
								// The APK is saved as the app SD path, plus "/", plus the file
								// name taken from the URL.
								String installapkfile = FileUtils.getAppSDPath() + "/" + FileUtil.getFileNameFromUrl(url);
								dm = new Downloadhelper(LoadingActivity.this, true) {
									@Override
									public void onKeyBack() {
										// During a forced download, back closes the progress
										// dialog and the activity, because startup must not
										// continue without the update.
										dm.mProgress.dismiss();
										finish();
										dm.setDownloading(false);
									}
								};
								dm.setCancel(true);
								dm.downLoadFile("正在下载文件", url, installapkfile);
							}

							@Override
							public void onNegative(DialogInterface dialog) {
							}
						});
			} else {
				Toast.makeText(LoadingActivity.this, "下载地址错误，无法下载安装包", Toast.LENGTH_SHORT).show();
				getData();
			}
		} else {
			if (!TextUtils.isEmpty(url)) {
				showCustomerDialogBackExit(LoadingActivity.this,
						"版本更新","版本：V" + item.getUpdate_version() + "\n大小：" + item.getFile_size() + "\n更新内容：\n" + item.getUpdate_content(), "升级", "暂不",
						new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialog) {
								String installapkfile = FileUtils.getAppSDPath() + "/" + FileUtil.getFileNameFromUrl(url);
								dm = new Downloadhelper(LoadingActivity.this, true) {
									@Override
									public void onKeyBack() {
										// During an optional download, back leaves it running,
										// marks it as in the background, and continues startup.
										downloadInBackground = true;
										Toast.makeText(LoadingActivity.this, "已转入后台下载升级文件", Toast.LENGTH_SHORT).show();
										dm.mProgress.dismiss();
										getData();
									}

									@Override
									public void downloadError() {
										// After back has already run getData, a later download
										// error must not start navigation a second time.
										if (!downloadInBackground) {
											getData();
										}
									}
								};
								dm.setCancel(false);
								dm.downLoadFile("正在下载文件", url, installapkfile);
							}

							@Override
							public void onNegative(DialogInterface dialog) {
								// Declining the optional update simply continues startup.
								getData();
							}
						});
			} else {
				Toast.makeText(LoadingActivity.this, "下载地址错误，无法下载安装包", Toast.LENGTH_SHORT).show();
				getData();
			}
		}
	}

	/**
	 * Builds the dialog from alert_dialog_layout. An empty title hides the title view, and an
	 * empty button text hides that button. Each button dismisses the dialog before calling the
	 * listener.
	 */
	public void showCustomerDialogBackExit(Context context, String title, String msg, String positiveButtonText, String negativeButtonText, final ConfirmDialogListener dialogListener) {
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		updateDialog = builder.create();
		updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back has the same effect as closing the flow: it exits when the update is
				// forced, and otherwise continues startup. Returning false leaves the event to the
				// dialog's default handling too.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					updateDialog.dismiss();
					if (exitApp) {
						finish();
					} else {
						getData();
					}
				}
				return false;
			}
		});
		TextView tvtitle = (TextView) view.findViewById(R.id.title);
		TextView tvcontent = (TextView) view.findViewById(R.id.content);
		tvcontent.setGravity(Gravity.LEFT);
		// Long change notes scroll inside the content view instead of stretching the dialog.
		tvcontent.setMovementMethod(new ScrollingMovementMethod());
		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
		if (title == null || "".equals(title)) {
			tvtitle.setVisibility(View.GONE);
		} else {
			tvtitle.setText(title);
		}
		tvcontent.setText(msg);
		if (!TextUtils.isEmpty(positiveButtonText)) {
			positiveButton.setText(positiveButtonText);
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateDialog.dismiss();
					if (dialogListener != null)
						dialogListener.onPositive(updateDialog);

				}
			});
		} else {
			positiveButton.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(negativeButtonText)) {
			negativeButton.setText(negativeButtonText);
			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateDialog.dismiss();
					if (dialogListener != null)
						dialogListener.onNegative(updateDialog);
				}
			});
		} else {
			negativeButton.setVisibility(View.GONE);
		}
		// Taps outside cannot close the dialog, so only a button or back ends it.
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
		WindowManager.LayoutParams lp = updateDialog.getWindow().getAttributes();
		// The width is three quarters of the screen. For example, 1080 − 1080/4 = 1080 − 270 = 810
		// pixels.
		lp.width = screenWidth - screenWidth / 4;
		updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		updateDialog.getWindow().setAttributes(lp);
		// The custom view replaces the window content after show(), so the dialog displays the
		// custom layout instead of the builder's content.
		updateDialog.getWindow().setContentView(view);
		updateDialog.getWindow().setGravity(Gravity.CENTER);
	}
}
