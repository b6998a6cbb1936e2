/*
 * Full-screen viewer for one ImageItem passed in the intent, with an optional delete path.
 * preparedCreate reads the extras, initView shows or hides the delete button from them, and
 * initData titles the top bar with the file name and loads the image, so the last two rely on
 * fields the first one fills. In delete mode, both the back key and a confirmed delete return the
 * item through setPictureResult. Only the confirmed delete clears its selected flag first.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.tools.PictureUtil;
import com.fenvonex.c2c.views.Topbar;

/**
 * Shows one picture ("picture"). With "show_delete" the picture can be taken out of the choice:
 * the item goes back to the caller with its selected flag and the "postion" it was started with.
 */
public class PictureActivity extends BaseActivity implements View.OnClickListener {

	private Topbar topbar;
	private ImageView picture_imageview;
	private ImageButton btn_delete;
	private ImageItem imageItem;
	private int postion;
	private boolean isShowDelete;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_picture);
		imageItem = (ImageItem) getIntent().getSerializableExtra("picture");
		// The key "postion" must match the one the caller used. When it is absent, the value reads
		// as 0.
		postion = getIntent().getIntExtra("postion", 0);
		// Delete stays off unless the caller sets SHOW_DELETE to true.
		isShowDelete = getIntent().getBooleanExtra(BaseEditPictureActivity.SHOW_DELETE, false);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		picture_imageview = (ImageView) findViewById(R.id.picture_imageview);
		btn_delete = (ImageButton) findViewById(R.id.btn_delete);
		// The listener is attached only in delete mode, so onClick never sees btn_delete
		// otherwise.
		if (isShowDelete) {
			btn_delete.setVisibility(View.VISIBLE);
			btn_delete.setOnClickListener(this);
		} else {
			btn_delete.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		// Nothing to show without a picture.
		if (imageItem == null) {
			finish();
			return;
		}
		topbar.setTitle(PictureUtil.getFileName(imageItem.getImagePath()));
		ImageLoaderUtil.getInstance().displayImage(this, imageItem.getImagePath(), picture_imageview);
	}

	/**
	 * Sends the item back; only screens started with "show_delete" return a result.
	 */
	private void setPictureResult() {
		Intent intent = new Intent();
		intent.putExtra("picture", imageItem);
		intent.putExtra("postion", postion);
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onBackPressed() {
		// Outside delete mode no result is set, so the caller receives the default canceled
		// result. In delete mode the item goes back with its selected flag as it was received.
		if (isShowDelete && imageItem != null) {
			setPictureResult();
		}
		// setResult has to come before this call, because super.onBackPressed finishes the
		// activity.
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		if (view == btn_delete) {
			// Deletion needs confirmation. Cancel only closes the dialog and leaves both the item
			// and the result untouched.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.text_delete));
			builder.setMessage(getString(R.string.text_confirm_delete));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// This flag is the only difference between the item returned here and the one
					// returned by the back key.
					imageItem.setSelected(false);
					setPictureResult();
					// finish comes after setResult so the caller receives the cleared item and its
					// postion.
					finish();
				}
			});
			builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}
}
