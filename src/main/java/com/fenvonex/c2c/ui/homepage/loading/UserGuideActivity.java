/*
 * Runs the first-launch guide as four swipeable pages. GuideFragments numbered 1 to 4 go into a
 * pager adapter, and a circle indicator is bound to the pager. The indicator is hidden on the last
 * page, where GuideFragment's begin button ends the guide.
 */
package com.fenvonex.c2c.ui.homepage.loading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.views.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseActivity {

	private ViewPager vp_home;
	private List<Fragment> pagerFragments;
	private MyFragmentPagerAdapter pagerAdapter;
	private CirclePageIndicator indicator;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_guide);
	}

	@Override
	protected void initView() {
		vp_home = (ViewPager) findViewById(R.id.vp_home);
		// List order is page order. The numbers must stay within 1 to 4, because GuideFragment has
		// layouts only for those.
		pagerFragments = new ArrayList<>();
		pagerFragments.add(GuideFragment.getInstance(1));
		pagerFragments.add(GuideFragment.getInstance(2));
		pagerFragments.add(GuideFragment.getInstance(3));
		pagerFragments.add(GuideFragment.getInstance(4));
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), pagerFragments);
		vp_home.setAdapter(pagerAdapter);

		//ViewPager的指示器设置
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(vp_home);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				//判断当前页位置是否是最后一页，如果是，则隐藏指示器
				if (position == pagerFragments.size() - 1) {
					indicator.setVisibility(View.GONE);
				} else {
					indicator.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

	}

	@Override
	protected void initData() {
	}

}
