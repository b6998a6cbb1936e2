/*
 * Shows a list of picked pictures in a swipeable full-screen pager and can delete the current one.
 * The list comes either from the album helper's chosen list or from a serialized intent extra.
 * initView builds one ImageView per picture up front, and the inner adapter hands those same views
 * to the pager. currentPostion is updated from scroll callbacks and drives the title, the page
 * counter, the arrow buttons and the deletion. Edits go back to the caller as a RESULT_OK intent
 * carrying the list under PICLIST.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.tools.PictureUtil;
import com.fenvonex.c2c.views.Topbar;

import java.io.Serializable;
import java.util.List;

public class ImageViewFlowActivity extends BaseActivity implements View.OnClickListener {

	private Topbar topbar;
	private ImageButton iv_left, iv_right, btn_delete;
	private TextView tv_page;
	private ImageView close_imageview;
	/**
	 * One view per picture, indexed like picList; the pager adapter adds and removes these same
	 * instances rather than creating new ones.
	 */
	private ImageView[] imageViews;
	private ViewPager viewpager;
	private ImageViewPagerAdapter pagerAdapter;
	public static final String PICLIST = "picture_list"; // 图片List
	private List<ImageItem> picList;
	public static final String POSITION = "postion";
	private int picListSize;
	/**
	 * Index of the page shown. It is written only in onPageScrolled and read by the arrow buttons
	 * and by delete.
	 */
	private int currentPostion;
	/**
	 * True when the caller passed show_delete; it also decides whether onBackPressed returns the
	 * list.
	 */
	private boolean is_edit_pic;
	private boolean isVersionOver11;
	Animation inAnimation, outAnimation;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_picture_viewflow);
	}

	@Override
	protected void initView() {
		isVersionOver11 = Build.VERSION.SDK_INT >= 11;
		btn_delete = (ImageButton) findViewById(R.id.btn_delete);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		close_imageview = (ImageView) findViewById(R.id.close_imageview);

		// Assignment inside the condition: the flag is stored and tested in one step, so the
		// delete button stays hidden unless show_delete is true.
		if (is_edit_pic = getIntent().getBooleanExtra("show_delete", false)) {
			btn_delete.setVisibility(View.VISIBLE);
		}
		// 判断图片来源
		if (getIntent().getBooleanExtra("from_album", false)) {
			picList = AlbumInitHelper.getChoosedPicList();
		} else {
			picList = (List<ImageItem>) getIntent().getSerializableExtra(PICLIST);
		}

		// A null or empty list leaves nothing to page through, so the activity finishes without
		// wiring any views.
		if (picList != null && picList.size() > 0) {
			picListSize = picList.size();
			imageViews = new ImageView[picListSize];
			for (int i = 0; i < picListSize; i++) {
				ImageItem imageItem = picList.get(i);
				ImageView imageView = new ImageView(this);
				imageViews[i] = imageView;
				// Loading is handed to the loader, so each view is filled by it and not in this
				// loop.
				ImageLoaderUtil.getInstance().displayImage(this, imageItem.getImagePath(), imageViews[i]);
			}

			topbar = (Topbar) findViewById(R.id.topbar);
			iv_left = (ImageButton) findViewById(R.id.iv_left);
			iv_right = (ImageButton) findViewById(R.id.iv_right);
			tv_page = (TextView) findViewById(R.id.tv_page);

			btn_delete.setOnClickListener(this);
			iv_left.setOnClickListener(this);
			iv_right.setOnClickListener(this);
			close_imageview.setOnClickListener(this);

			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {

				}

				// Position is tracked here rather than in onPageSelected. The title and counter
				// follow the page under the finger, e.g. position 0 of 3 shows "1/3".
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					currentPostion = position;
					topbar.setTitle(PictureUtil.getFileName(picList.get(currentPostion).getImagePath()));
					tv_page.setText((currentPostion + 1) + "/" + picListSize);
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			pagerAdapter = new ImageViewPagerAdapter();
			viewpager.setAdapter(pagerAdapter);
			// Selecting item 0 lets the scroll callback fill the title and counter for the first
			// page.
			viewpager.setCurrentItem(0);
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Only in delete mode is the possibly changed list sent back; otherwise back press leaves
		// the result unset.
		if (is_edit_pic) {
			Intent intent = new Intent();
			intent.putExtra(PICLIST, (Serializable) picList);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	@Override
	protected void initData() {

	}

	/**
	 * Serves the prebuilt ImageViews; getCount equals the array length, so position is already in
	 * range and the modulo leaves it unchanged.
	 */
	class ImageViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return picListSize;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(imageViews[position % imageViews.length], 0);
			return imageViews[position % imageViews.length];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(imageViews[position % imageViews.length]);
		}

	}

	@Override
	public void onClick(View view) {
		if (view == close_imageview) {
			finish();
		} else if (view == iv_left) {
			// At index 0 the left arrow only shows a toast. The string is formatted with 1 as its
			// argument.
			if (currentPostion <= 0) {
				Toast.makeText(ImageViewFlowActivity.this, getString(R.string.text_same_page, 1), Toast.LENGTH_LONG).show();
			} else {
				viewpager.setCurrentItem(currentPostion - 1);
			}
		} else if (view == iv_right) {
			// With 3 pictures the last index is 2, so pressing right on page 2 shows the last-page
			// toast instead of moving.
			if (currentPostion >= pagerAdapter.getCount() - 1) {
				Toast.makeText(ImageViewFlowActivity.this, getString(R.string.text_last_page), Toast.LENGTH_LONG).show();
			} else {
				viewpager.setCurrentItem(currentPostion + 1);
			}
		} else if (view == btn_delete) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.text_delete));
			builder.setMessage(getString(R.string.text_confirm_delete));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The picture is unmarked as selected before it leaves the list, so its own
					// selection state is cleared as well.
					picList.get(currentPostion).setSelected(false);
					picList.remove(currentPostion);
					Intent intent = new Intent();
					// The shortened list is returned at once and the viewer closes, so the pager
					// never has to redraw without the removed page.
					intent.putExtra(PICLIST, (Serializable) picList);
					setResult(RESULT_OK, intent);
					ImageViewFlowActivity.this.finish();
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
