/*
 * Bottom-anchored dialog offering album, camera and cancel choices for picking a picture. Clicks
 * go to an optional ChoosePicListener. When the dialog was built with a BaseEditPictureActivity,
 * that activity is also asked to open its album or camera. The constructors differ in what they
 * store: the web file-chooser callbacks, a title and highlight flag, or a theme and listener. The
 * theme-and-listener one sets no activity, so only the listener hears clicks.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.FileUtil;

public class WebViewChoosePicDialog extends AlertDialog implements
		View.OnClickListener {

	private Activity context;
	private ChoosePicListener choosePicListener;
	private TextView btn_album;
	private TextView btn_take_pic;
	private TextView btn_cancel;
	private boolean flag = true;
	/**
	 * Default hint; with flag true, characters 5 to 9 ("比例4:3") get the orange span in onCreate.
	 */
	private String title = "横向图片（比例4:3）可获得更好的展示效果";
	/**
	 * 0 means startAlbum() with no size; any other value is passed to startAlbum(int).
	 */
	private int pictureSize;

	/**
	 * Web file-chooser callbacks for a single Uri and for a Uri array; only the first constructor
	 * sets them.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private ValueCallback<Uri[]> mFilePathCallback;

	public WebViewChoosePicDialog(Activity context, ValueCallback<Uri> mUploadMsg, ValueCallback<Uri[]> mFilePathCallback) {
		super(context, R.style.choose_picture);
		this.context = context;
		this.mUploadMsg = mUploadMsg;
		this.mFilePathCallback = mFilePathCallback;
	}

	public WebViewChoosePicDialog(Activity context, String title, boolean flag) {
		super(context, R.style.choose_picture);
		this.context = context;
		this.title = title;
		this.flag = flag;
	}

	public WebViewChoosePicDialog(Context context, int theme,
								  ChoosePicListener choosePicListener) {
		super(context, theme);
		this.choosePicListener = choosePicListener;
	}

	public void setChoosePicListener(ChoosePicListener choosePicListener) {
		this.choosePicListener = choosePicListener;
	}

	public ChoosePicListener getChoosePicListener() {
		return choosePicListener;
	}

	public void setPictureSize(int size) {
		this.pictureSize = size;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_pic);
		btn_album = (TextView) findViewById(R.id.btn_album);
		btn_take_pic = (TextView) findViewById(R.id.btn_take_pic);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);

		SpannableStringBuilder style = new SpannableStringBuilder(
				this.title);
		if (flag) {
			// The span covers indexes 5 to 9, so with flag true a title shorter than 10 characters
			// makes setSpan throw.
			style.setSpan(new ForegroundColorSpan(0xffff6600), 5, 10,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Outside touches cannot dismiss the dialog. Back is handled in onKeyDown, which cancels it
		// so the callbacks still get their null answer.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		btn_album.setOnClickListener(this);
		btn_take_pic.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// A transparent window background, so only the layout's own drawing shows.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void show() {
		// Without mounted external storage the dialog never appears and a toast is shown instead.
		if (FileUtil.isSDCARDMounted()) {

			getWindow().setGravity(Gravity.BOTTOM);
			super.show();
		} else {
			Toast.makeText(getContext(), R.string.no_sd_info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the branches means every button closes the dialog.
		dismiss();
		if (v == btn_cancel) {
			if (null != choosePicListener) {
				choosePicListener.cancelClickListener();
			}
			// The host's cancel listener ends the page's pending file request with no file and
			// forgets it.
			cancel();
		} else if (v == btn_album) {
			if (null != choosePicListener) {
				choosePicListener.albumClickListener();
			}

			// The listener is told first; then the activity, if it is a BaseEditPictureActivity,
			// opens the album.
			if (context instanceof BaseEditPictureActivity) {
				if (pictureSize == 0) {
					((BaseEditPictureActivity) context).startAlbum();
				} else {
					((BaseEditPictureActivity) context).startAlbum(pictureSize);
				}
			}
		} else if (v == btn_take_pic) {
			if (null != choosePicListener) {
				choosePicListener.takePicClickListener();
			}

			if (context instanceof BaseEditPictureActivity) {
				((BaseEditPictureActivity) context).startTakePicture();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDownRight = false;
		// Back is consumed after cancelling; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancel();
			isKeyDownRight = true;
		} else {
			isKeyDownRight = super.onKeyDown(keyCode, event);
		}
		return isKeyDownRight;
	}

	public interface ChoosePicListener {
		void albumClickListener();

		void cancelClickListener();

		void takePicClickListener();
	}

}
