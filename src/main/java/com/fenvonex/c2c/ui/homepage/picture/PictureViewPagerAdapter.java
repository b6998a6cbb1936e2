/*
 * Supplies one PicturePageFragment per ImageItem to a ViewPager. The item count and each page's
 * image path come from picList, while imgUrls, video_pos and touchFinish are passed unchanged into
 * every page. setDate swaps the lists and video index together and refreshes the pager.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PictureViewPagerAdapter extends FragmentPagerAdapter {

	private List<ImageItem> picList;
	List<String> imgUrls;
	/**
	 * -1 matches no page, so by default no page shows the video marker.
	 */
	int video_pos = -1;

	boolean touchFinish;

	public PictureViewPagerAdapter(FragmentManager fm, List<ImageItem> picList) {
		super(fm);
		this.picList = picList;
	}
	/**
	 * Constructors that take no imgUrls leave it null, and every fragment then gets a null list.
	 */
	public PictureViewPagerAdapter(FragmentManager fm, List<ImageItem> picList,List<String> imgUrls, int video_pos) {
		super(fm);
		this.picList = picList;
		this.imgUrls = imgUrls;
		this.video_pos = video_pos;
	}

	public PictureViewPagerAdapter(FragmentManager fm, List<ImageItem> picList, List<String> imgUrls, boolean touchFinish) {
		super(fm);
		this.picList = picList;
		this.imgUrls = imgUrls;
		this.touchFinish = touchFinish;
	}

	public PictureViewPagerAdapter(FragmentManager fm, List<ImageItem> picList, boolean touchFinish) {
		super(fm);
		this.picList = picList;
		this.touchFinish = touchFinish;
	}

	public void setDate(List<ImageItem> picList,List<String> imgUrls, int video_pos) {
		this.picList = picList;
		this.imgUrls = imgUrls;
		this.video_pos = video_pos;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is built for each call from the item's path, its position and the shared
		// flags.
		return PicturePageFragment.create(picList.get(position).getImagePath(), imgUrls, position, touchFinish,video_pos);
	}

	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting POSITION_NONE tells the pager that no existing page is still valid, so each
		// notifyDataSetChanged, as in setDate, makes it rebuild every page.
		return POSITION_NONE;
	}
}
