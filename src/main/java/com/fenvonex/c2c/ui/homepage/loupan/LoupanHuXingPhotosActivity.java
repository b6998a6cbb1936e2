/*
 * Shows a swipeable, full-screen pager of floor-plan images for a property listing, with a
 * "current/total" counter. The list of HuXingModel items and a starting index come in through the
 * Intent under PHOTO_ITEMS and VIEW_INDEX. initData builds one page layout per model, with the
 * image and two text lines, and stores them in photoViews. PhotosAdapter then hands those prebuilt
 * layouts to the ViewPager. onPageSelected keeps the counter in step with the visible page, using
 * the size field set in initData.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.loupan.model.HuXingModel;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 楼盘户型图
 */

public class LoupanHuXingPhotosActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	public final static String PHOTO_ITEMS = "photo_items";
	public final static String VIEW_INDEX = "selected_index";
	private ArrayList<HuXingModel> models;
	private TextView back;// 返回按钮
	private TextView num_textview;
	private ViewPager photos_viewpager;

	private List<LinearLayout> photoViews;

	/**
	 * Zero-based position of the page to open first; read from VIEW_INDEX and defaulting to 0.
	 */
	private int selectedIntex;

	/**
	 * Number of models; initData sets it and onPageSelected reuses it for the counter's total.
	 */
	private int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_huxing_photos);
	}

	@Override
	protected void initView() {

		back = (TextView) findViewById(R.id.back);
		num_textview = (TextView) findViewById(R.id.num_textview);

		photos_viewpager = (ViewPager) findViewById(R.id.photos_viewpager);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Page changes are routed to onPageSelected below so the counter updates on each swipe.
		photos_viewpager.setOnPageChangeListener(this);

	}

	@Override
	protected void initData() {
		// num_textview and photos_viewpager must already be bound by initView before this runs.
		models = (ArrayList<HuXingModel>)getIntent().getSerializableExtra(PHOTO_ITEMS);
		selectedIntex = getIntent().getIntExtra(VIEW_INDEX, 0);

		// With no models the method returns early, so no adapter is set and the pager stays blank.
		if (CommonUtils.isEmpty(models)) {
			return;
		}
		size = models.size();
		
		// The counter is one-based; for example, selectedIntex 0 with 5 models shows "1/5".
		int index = selectedIntex + 1;
		if(size > 0)
		{
			num_textview.setText(index + "/" + size);
		}
		else
		{
			num_textview.setText("0/0");
		}
		
		photoViews = new ArrayList<>();
		
		// Exactly one page layout is built per model, in list order, so page positions line up
		// with model indexes.
		for (HuXingModel model : models) {
			LinearLayout view = new LinearLayout(this);
			LinearLayout.LayoutParams view_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			view.setOrientation(LinearLayout.VERTICAL);
			view.setLayoutParams(view_lp);
			view.setGravity(Gravity.CENTER);
			
			PhotoView photoView = new PhotoView(this);
			// The image fills the width at a fixed 270dp height, and the text lines are stacked
			// under it.
			LinearLayout.LayoutParams image_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(this, 270));
			photoView.setLayoutParams(image_lp);
			
			view.addView(photoView);
			
			//文字
			TextView textView1 = new TextView(this);
			LinearLayout.LayoutParams tv1_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textView1.setLayoutParams(tv1_lp);
			textView1.setTextSize(16.0f);
			textView1.setTextColor(getResources().getColor(R.color.white));
			textView1.setText(model.getName());
			textView1.setPadding(CommonUtils.dp2px(this, 20), 0, 0, 0);
			
			// This margin is set on the same params object already attached to the view, so it
			// still applies at layout time.
			tv1_lp.setMargins(0, CommonUtils.dp2px(this, 80), 0, 0);
			
			view.addView(textView1);
			
			TextView textView2 = new TextView(this);
			LinearLayout.LayoutParams tv2_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textView2.setLayoutParams(tv2_lp);
			textView2.setTextSize(13.0f);
			textView2.setTextColor(getResources().getColor(R.color.white));
			// For example, room 3, hall 2, toilet 1 and area 89 gives "3室2厅1卫\t89平米".
			textView2.setText(model.getRoom()+"室"+model.getHall()+"厅"+model.getToilet()+"卫\t"+model.getArea()+"平米");
			textView2.setPadding(CommonUtils.dp2px(this, 20), 0, 0, 0);
			
			tv2_lp.setMargins(0, CommonUtils.dp2px(this, 8), 0, 0);
			
			view.addView(textView2);
			
			// Drops "thumb/" from the URL so the full-size image loads; ".../thumb/a.jpg" becomes
			// ".../a.jpg".
			String pic = model.getPic().replaceAll("thumb/", "");
			ImageLoaderUtil.getInstance().displayImage(this, pic, photoView, R.drawable.default_bg);
			
			photoViews.add(view);
		}
		
		photos_viewpager.setAdapter(new PhotosAdapter(models));
		// This must run after setAdapter, or the pager has no pages to jump to.
		photos_viewpager.setCurrentItem(selectedIntex);
	}

	    @Override  
	    public void onPageScrollStateChanged(int state) {  
	  
	    }  
	  
	    @Override  
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
	  
	    }  
	  
	    @Override  
	    public void onPageSelected(int position) { 
	    	int index = position + 1;
	    	num_textview.setText(index + "/" + size);
	    }  
	    
	
	/**
	 * Reuses the views in photoViews instead of inflating new ones, and returns each view as its
	 * own key so that isViewFromObject can compare by identity.
	 */
	class PhotosAdapter extends PagerAdapter {
		
		private ArrayList<HuXingModel> mModels;
		
		private PhotosAdapter(ArrayList<HuXingModel> models) {
			this.mModels = models;
		}
		
		@Override
		public int getCount() {
			// Matches photoViews.size(), since initData builds one view per model.
			return mModels.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(photoViews.get(position % photoViews.size()));
		}

		/**
		 * Positions stay below getCount, so the modulo leaves them unchanged; for example, 2 % 5 =
		 * 2.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(photoViews.get(position % photoViews.size()), 0);
			return photoViews.get(position % photoViews.size());
		}
	}

}
