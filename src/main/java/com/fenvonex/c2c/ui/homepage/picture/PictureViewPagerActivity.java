/*
 * Pages through pictures with one PicturePageFragment per page. The list comes from the album
 * helper's chosen list or from a serialized extra, and the page to start on comes from the
 * POSITION extra. The arrow buttons move by one page using the pager's own current item, and
 * onPageSelected keeps the title and the "n/total" label in step.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.tools.PictureUtil;
import com.fenvonex.c2c.views.Topbar;

import java.util.List;

public class PictureViewPagerActivity extends BaseActivity implements View.OnClickListener {

	private Topbar topbar;
	private ImageButton iv_left, iv_right;
	private TextView tv_page;
	private ViewPager vp_pager;
	private PictureViewPagerAdapter adapter;
	public static final String PICLIST = "picture_list";
	private List<ImageItem> picList;
	public static final String POSITION = "postion";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_picture_viewpager);
	}

	@Override
	protected void initView() {
		// 判断图片来源
		if (getIntent().getBooleanExtra("from_album", false)) {
			picList = AlbumInitHelper.getChoosedPicList();
		} else {
			picList = (List<ImageItem>) getIntent().getSerializableExtra(PICLIST);
		}
		// An empty list finishes the activity. Only a null list returns at once: an empty one
		// still goes through setup, and the title lookup below is guarded by the size check.
		if (picList == null || picList.size() <= 0) {
			finish();
			if (picList == null) {
				return;
			}
		}
		topbar = (Topbar) findViewById(R.id.topbar);
		iv_left = (ImageButton) findViewById(R.id.iv_left);
		iv_right = (ImageButton) findViewById(R.id.iv_right);
		tv_page = (TextView) findViewById(R.id.tv_page);

		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);

		vp_pager = (ViewPager) findViewById(R.id.vp_pager);
		// The two-argument adapter passes no URL list and no video index, so pages show no play
		// marker. A tap opens the big-picture screen, since touchFinish is false.
		adapter = new PictureViewPagerAdapter(getSupportFragmentManager(), picList);
		vp_pager.setAdapter(adapter);
		vp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				topbar.setTitle(PictureUtil.getFileName(picList.get(position).getImagePath()));
				tv_page.setText((position + 1) + "/" + picList.size());
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {

			}
		});
		// Defaults to the first page. Example: POSITION 1 with 4 pictures shows "2/4".
		int postion = getIntent().getIntExtra(POSITION, 0);
		vp_pager.setCurrentItem(postion);
		// Title and counter are set here directly so they are right even when no page-selected
		// callback fires for the starting item.
		tv_page.setText((postion + 1) + "/" + picList.size());

		if (picList != null && picList.size() > 0) {
			topbar.setTitle(PictureUtil.getFileName(picList.get(postion).getImagePath()));
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			// Any exception thrown while saving state is caught and dropped, so it doesn't leave
			// this method.
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
		}
	}

	@Override
	protected void initData() {
	}

	/**
	 * Delegates to the normal back handling.
	 */
	public void onItemClick() {
		onBackPressed();
	}

	@Override
	public void onClick(View view) {
		if (view == iv_left) {
			// The bounds come from the pager and the adapter instead of a stored index. With 3
			// pages, right at item 2 shows the last-page toast.
			if (vp_pager.getCurrentItem() <= 0) {
				Toast.makeText(PictureViewPagerActivity.this, getString(R.string.text_same_page, 1), Toast.LENGTH_SHORT).show();
			} else {
				vp_pager.setCurrentItem(vp_pager.getCurrentItem() - 1);
			}
		} else if (view == iv_right) {
			if (vp_pager.getCurrentItem() >= adapter.getCount() - 1) {
				Toast.makeText(PictureViewPagerActivity.this, getString(R.string.text_last_page), Toast.LENGTH_SHORT).show();
			} else {
				vp_pager.setCurrentItem(vp_pager.getCurrentItem() + 1);
			}
		}
	}
}
