/*
 * Shows a swipeable gallery of the image URLs passed in the launching intent and can save the
 * current image to external storage. initData relies on the list and layout params that initView
 * reads. It drops empty URLs, removes "thumb/" from each one and hands the list to a
 * PictureViewPagerAdapter. Page callbacks keep the "n/total" counter and currentPosition up to
 * date. The download task reads currentPosition to pick the image, writes it with saveToFile and
 * asks the media scanner to index the folder.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.tools.OkHttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class ShowBigPicActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Holds one ImageView per non-empty URL; its size is the total shown in the page counter.
	 */
	private List<View> views = new ArrayList<View>();

	private ViewPager vp;
	private ImageView back;
	private ImageView download;
	private PictureViewPagerAdapter adapter;
	/**
	 * Page to open first, from the "position" extra, 0 when absent.
	 */
	private int currentIndex = 0;
	private LinearLayout.LayoutParams mParams;
	private String url = "";
	private TextView pic_num_textview;
	int pic_size;
	private List<String> allpic;
	/**
	 * Passed unchanged to the adapter; -1 when the intent has no "video_pos" extra.
	 */
	int video_pos = -1;

	@SuppressLint("UseValueOf")
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.show_big_pic);

	}

	@Override
	protected void initView() {

		vp = (ViewPager) this.findViewById(R.id.viewpager);
		back = (ImageView) this.findViewById(R.id.back);
		download = (ImageView) this.findViewById(R.id.download);
		pic_num_textview = (TextView) this.findViewById(R.id.pic_num);
		mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		currentIndex = getIntent().getIntExtra("position", 0);
		// The "data" extra must be a serializable List of String URLs; if it is missing allpic is
		// null and initData throws on allpic.size().
		allpic = (List<String>) getIntent().getSerializableExtra("data");
		video_pos = getIntent().getIntExtra("video_pos", -1);
		// When true the download button is hidden and gets no listener, so no save can start.
		hideDownload = getIntent().getBooleanExtra("hideDownload", false);
		if (hideDownload) {
			download.setVisibility(View.INVISIBLE);
		} else {
			download.setVisibility(View.VISIBLE);
			download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap starts a new task, which saves whatever page currentPosition names
					// when it runs.
					new DownloadPicAsyncTask().execute();
				}
			});
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		List<ImageItem> picList = new ArrayList<ImageItem>();
		List<String> imgUrls = new ArrayList<String>();
		// Empty entries are skipped, so page numbers count only non-empty URLs; urlAtPage follows
		// the same rule.
		for (int i = 0; i < allpic.size(); i++) {
			if (!TextUtils.isEmpty(allpic.get(i))) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(mParams);
				url = allpic.get(i).replace("thumb/", "");
				ImageLoaderUtil.getInstance().displayImage(this,
						url, iv,
						R.drawable.default_bg);
				views.add(iv);

				ImageItem item = new ImageItem();
				item.setImagePath(url);
				picList.add(item);
				imgUrls.add(url);
			}
		}
		adapter = new PictureViewPagerAdapter(
				ShowBigPicActivity.this.getSupportFragmentManager(), picList,
				imgUrls, video_pos);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(this);
		// Seeds currentPosition so a download before any swipe saves the opening page.
		currentPosition = currentIndex;
		setCurView(currentIndex);
		pic_size = views.size();
		// The counter is 1-based: opening at index 2 of 5 images shows "3/5".
		pic_num_textview.setText((currentIndex + 1) + "/" + pic_size);
	}

	private void setCurView(int position) {
		System.out.println("=currentIndex=" + position);
		vp.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		// Runs on every scroll frame with the page at the left edge, so position 1 of 4 images
		// shows "2/4".
		pic_num_textview.setText((position + 1) + "/" + pic_size);

	}

	@Override
	public void onPageSelected(int arg0) {
		// The download task reads this value from its background thread.
		currentPosition = arg0;

	}

	@Override
	public void onClick(View v) {
		System.out.println("vp is clicked");
		finish();
	}

	private int currentPosition = 0;
	private MediaScannerConnection connection;
	private boolean hideDownload;

	/**
	 * Downloads the current page's image; an empty result string means failure and selects the
	 * failure toast in onPostExecute.
	 */
	class DownloadPicAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			showToast("正在下载");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			if (!TextUtils.isEmpty(result)) {
				showToast("图片已保存到本地，路径是：" + result);
			} else {
				showToast("图片下载失败");
			}
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... params) {
			String download_path = "";
			try {
				String url = urlAtPage(currentPosition);
				// Empty or non-http(s) URLs skip the download, leaving download_path empty so the
				// failure toast shows.
				if (!TextUtils.isEmpty(url)
						&& (url.startsWith("http://") || url.startsWith("https://"))) {
					Response response = OkHttpUtils.getInstance().download(url);
					InputStream input = response.body().byteStream();
					// The millisecond timestamp keeps names apart between saves; the extension
					// comes from the URL suffix and falls back to .jpg, so "a.png?x=1" is saved as
					// .jpg.
					String filename = "kuaifangtong_" + System.currentTimeMillis();
					if (url.endsWith(".jpg")) {
						filename += ".jpg";
					} else if (url.endsWith(".jpeg")) {
						filename += ".jpeg";
					} else if (url.endsWith(".png")) {
						filename += ".png";
					} else if (url.endsWith(".bmp")) {
						filename += ".bmp";
					} else if (url.endsWith(".svg")) {
						filename += ".svg";
					} else if (url.endsWith(".gif")) {
						filename += ".gif";
					} else {
						filename += ".jpg";
					}
					// Files go to <external storage root>/com.fenvonex.c2c/img. The folder is
					// created on first use.
					File pic_dir = new File(Environment.getExternalStorageDirectory().getPath()
							+ File.separator
							+ "com.fenvonex.c2c" + File.separator
							+ "img");
					if (!pic_dir.exists()) {
						pic_dir.mkdirs();
					}
					File pic_file = new File(pic_dir.getPath() + File.separator + filename);
					// saveToFile closes the response stream whether or not the copy succeeds.
					saveToFile(input, pic_file);
					download_path = pic_dir.getPath() + File.separator + filename;

					// One scanner connection is created and reused for later saves, then released
					// in onDestroy.
					if (connection == null) {
						connection = new MediaScannerConnection(thisInstance,
								new MediaScannerConnection.MediaScannerConnectionClient() {

									@Override
									public void onMediaScannerConnected() {
										String download_dir = Environment.getExternalStorageDirectory().getPath()
												+ File.separator
												+ "com.fenvonex.c2c" + File.separator
												+ "img";
										MediaScannerConnection.scanFile(thisInstance,
												new String[] {download_dir}, new String[] {
														"image/*"}, null);

									}

									@Override
									public void onScanCompleted(String path, Uri uri) {

									}
								});
					}
					// Disconnecting first lets connect() run again, so onMediaScannerConnected
					// fires for each save.
					if (connection.isConnected()) {
						connection.disconnect();
					}
					connection.connect();
				}
			} catch (Exception e) {
				// Any failure, such as a network or write error, yields an empty path and
				// therefore the failure toast.
				download_path = "";
			}


			return download_path;

		}
	}

	/**
	 * Maps a page index to its URL by counting only non-empty entries: for ["a", "", "b"] and page
	 * 1, "a" moves page to 0, "" is skipped without a decrement, and "b" is returned. Returns ""
	 * past the last image.
	 */
	private String urlAtPage(int page) {
		for (String pic : allpic) {
			if (!TextUtils.isEmpty(pic) && page-- == 0) {
				return pic.replace("thumb/", "");
			}
		}
		return "";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (connection != null) {
			// Errors from disconnect are ignored; the field is cleared either way.
			try {
				connection.disconnect();
			} catch (Exception ex) {

			} finally {
				connection = null;
			}
		}
	}

	/**
	 * Copies the stream into the file in 1 KB chunks, overwriting any existing file, and closes
	 * both streams, closing the input even if closing the output throws.
	 */
	public void saveToFile(InputStream input, File file)
			throws FileNotFoundException,
			IOException {
		OutputStream output = null;
		try {
			output = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			// Stops when read returns -1 at end of stream; a zero-length read writes nothing.
			while ((bytesRead = input.read(buffer, 0,
					buffer.length)) >= 0) {
				output.write(buffer, 0, bytesRead);
			}
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} finally {
				input.close();
			}
		}
	}

}
