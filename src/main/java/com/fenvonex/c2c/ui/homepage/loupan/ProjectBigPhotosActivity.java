/*
 * Shows a project's photos full screen in a swipeable pager, grouped under category tabs. initData
 * flattens every category's URL list into one page sequence and records in tabStarts where each
 * category's pages begin. It also builds one tab label per category that has URLs and one prebuilt
 * page view per URL, then hands those views to PhotosAdapter. A tab click jumps the pager to that
 * category's first page. onPageScrolled works the other way, mapping the current page back to its
 * category to update the overall counter, the photo caption and the tab highlight; the back label
 * finishes the activity.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.loupan.model.ProjectPhotosItem;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ProjectBigPhotosActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * Intent extra keys read in initData; a missing VIEW_INDEX extra defaults to 0.
	 */
	public static final String PHOTO_ITEMS = "photo_items";
	public static final String VIEW_INDEX = "selected_index";
	public static final String VIEW_ITEM_NAME = "selected_item_name";
	private ViewPager photos_viewpager;
	private TextView num_textview, back;
	private ArrayList<ProjectPhotosItem> photoItems;
	private ArrayList<String> allUrls;
	private LinearLayout tabview;
	private int selectedIndex;
	private String selectedItemName;
	/**
	 * One page view per URL, in the same order as allUrls, so a pager position indexes both lists;
	 * each view is a vertical layout whose child 0 is the PhotoView and child 1 the caption.
	 */
	private List<LinearLayout> photoViews;
	/**
	 * Total page count; it stays 0 when no category has URLs, and in that case the adapter is
	 * never set.
	 */
	private int allUrlSize = 0;
	/**
	 * Index of the tab that holds the current page, shared by the tab click handler and
	 * onPageScrolled.
	 */
	private int lastTabIndex = 0;
	/**
	 * Offset in allUrls where each tab's pages start, one entry per tab in tab order, so the
	 * values only ever increase.
	 */
	private List<Integer> tabStarts = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_project_big_photos);
	}

	@Override
	protected void initView() {
		back = (TextView) findViewById(R.id.back);
		num_textview = (TextView) findViewById(R.id.num_textview);
		tabview = (LinearLayout) findViewById(R.id.tabview);
		photos_viewpager = (ViewPager) findViewById(R.id.photos_viewpager);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The activity is its own page listener; every display update happens in onPageScrolled.
		photos_viewpager.setOnPageChangeListener(this);
	}

	@Override
	protected void initData() {
		photoItems = (ArrayList<ProjectPhotosItem>) getIntent()
				.getSerializableExtra(PHOTO_ITEMS);
		selectedIndex = getIntent().getIntExtra(VIEW_INDEX, 0);
		selectedItemName = getIntent().getStringExtra(VIEW_ITEM_NAME);
		// When the extra is missing or empty nothing is built, which leaves the pager and the tab
		// bar empty.
		if (!CommonUtils.isEmpty(photoItems)) {
			allUrls = new ArrayList<>();
			// One-based page number for the counter text.
			int index = selectedIndex + 1;
			for (ProjectPhotosItem photoItem : photoItems) {
				// A category with no URLs gets neither a tab nor an offset, so tab indexes and
				// tabStarts stay aligned with each other but can differ from indexes in
				// photoItems.
				if (!CommonUtils.isEmpty(photoItem.getUrlList())) {
					// Recorded before addAll, so the value is the index of this category's first
					// page.
					tabStarts.add(allUrls.size());
					allUrls.addAll(photoItem.getUrlList());
					TextView textView = new TextView(this);
					textView.setText(photoItem.getItemName());
					textView.setTextSize(16);
					textView.setTextColor(getResources().getColor(
							R.color.light_gray_text_color));
					textView.setGravity(Gravity.CENTER);
					// A weight of 1 splits the tab bar evenly between the categories.
					textView.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
					tabview.addView(textView);
				}
			}
			int tabChildCount = tabview.getChildCount();
			if (tabChildCount > 0) {
				for (int i = 0; i < tabChildCount; i++) {
					TextView textView = (TextView) tabview.getChildAt(i);
					if (i == selectedIndex) {
						textView.setTextColor(getResources().getColor(
								R.color.orange_ff8200));
						textView.setTextSize(18);
					} else {
						textView.setTextColor(getResources().getColor(
								R.color.light_gray_text_color));
						textView.setTextSize(16);
					}
					// The tab index is stored as a string tag and parsed back in the click
					// handler.
					textView.setTag(String.valueOf(i));
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int tab_index = Integer.valueOf(v.getTag()
									.toString());
							// Clicking the tab of the page shown does nothing. lastTabIndex
							// starts at 0 and is set here and in onPageScrolled.
							if (lastTabIndex != tab_index) {
								lastTabIndex = tab_index;
								if (tab_index > 0) {
									// A tab's first page is where its pages start in allUrls. For
									// example, with sizes 3, 2, 4, tab 2 jumps to page 5.
									photos_viewpager.setCurrentItem(tabStarts.get(tab_index));
								} else {
									photos_viewpager.setCurrentItem(0);
								}
							}
						}
					});
				}
			}
			if (!CommonUtils.isEmpty(allUrls)) {
				allUrlSize = allUrls.size();
				if (allUrlSize > 0) {
					// With index = selectedIndex + 1, opening at page 0 of 9 pages shows 1/9.
					num_textview.setText(index + "/" + allUrlSize);
				} else {
					num_textview.setText("0/0");
				}

				photoViews = new ArrayList<>();
				for (int i = 0; i < allUrlSize; i++) {
					// 代码添加控件
					LinearLayout view = new LinearLayout(this);
					LinearLayout.LayoutParams view_lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					view.setOrientation(LinearLayout.VERTICAL);
					view.setLayoutParams(view_lp);
					view.setGravity(Gravity.CENTER);
					// 添加photoView
					PhotoView photoView = new PhotoView(this);
					// Fixed 300dp photo area; the caption below it is filled in later by
					// onPageScrolled.
					LinearLayout.LayoutParams image_lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							CommonUtils.dp2px(this, 300));
					photoView.setLayoutParams(image_lp);
					view.addView(photoView);
					// 添加textView
					TextView textView = new TextView(this);
					LinearLayout.LayoutParams tv_lp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					textView.setLayoutParams(tv_lp);
					textView.setTextSize(16);
					textView.setTextColor(getResources().getColor(
							R.color.white));
					// The margin is set on tv_lp after setLayoutParams and still applies, because
					// the view holds this same params object.
					tv_lp.setMargins(0, CommonUtils.dp2px(this, 25), 0, 0);
					view.addView(textView);
					// The image for every URL starts loading here, up front, with default_bg as
					// the placeholder.
					ImageLoaderUtil.getInstance().displayImage(this,
							allUrls.get(i), photoView, R.drawable.default_bg);
					photoViews.add(view);
				}
				photos_viewpager
						.setAdapter(new PhotosAdapter(allUrls));
			}
			photos_viewpager.setCurrentItem(selectedIndex);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Counter example: position 4 out of 9 pages shows 5/9.
		int index = position + 1;
		num_textview.setText(index + "/" + allUrlSize);
		// Because tabStarts only increases, the last entry not past position wins, which is the
		// tab that contains the page; with starts 0, 3, 5 and position 4, lastTabIndex becomes 1.
		for (int t = 0; t < tabStarts.size(); t++) {
			if (tabStarts.get(t) <= position) {
				lastTabIndex = t;
			}
		}
		// 寻找该图片对应的item模型
		ProjectPhotosItem selected_item = null;
		int photoItemsSize = photoItems.size();
		int pSize = 0;
		// The owning item is found by page position: the first item whose run of pages covers it.
		int itemStart = 0;
		for (int i = 0; i < photoItemsSize; i++) {
			List<String> urls = photoItems.get(i).getUrlList();
			photoItems.get(i).getItemName();
			// A null URL list counts as zero pages, so its item can never own a position.
			int urlCount = urls == null ? 0 : urls.size();
			if (selected_item == null && position < itemStart + urlCount) {
				selected_item = photoItems.get(i);
				pSize = itemStart;
			}
			itemStart = itemStart + urlCount;
		}
		if (selected_item != null) {
			int item_photo_size = selected_item.getUrlList().size();
			// 寻找在第几张
			int item_selected_index = index - pSize;
			LinearLayout view = photoViews.get(position);
			// Child 1 is the caption TextView that initData adds after the PhotoView.
			TextView textView = (TextView) view.getChildAt(1);
			textView.setText(selected_item.getItemName() + "\t "
					+ item_selected_index + "/" + item_photo_size);
			// 改变tab
			int tabChildCount = tabview.getChildCount();
			if (tabChildCount > 0) {
				for (int i = 0; i < tabChildCount; i++) {
					TextView tab_tv = (TextView) tabview.getChildAt(i);
					String tab_tv_text = tab_tv.getText().toString().trim();
					// Tabs are matched by their displayed name rather than by index, so every tab
					// whose text equals the item's name is highlighted. Unselected tabs get 15sp
					// here, against 16sp in initData.
					if (tab_tv_text.equals(selected_item.getItemName())) {
						tab_tv.setTextColor(getResources().getColor(
								R.color.orange_ff8200));
						tab_tv.setTextSize(18);
					} else {
						tab_tv.setTextColor(getResources().getColor(
								R.color.light_gray_text_color));
						tab_tv.setTextSize(15);
					}
				}
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Serves the prebuilt views in photoViews instead of creating one per position; mUrls only
	 * supplies the page count.
	 */
	class PhotosAdapter extends PagerAdapter {
		private ArrayList<String> mUrls;

		private PhotosAdapter(ArrayList<String> urls) {
			mUrls = urls;
		}

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

		/**
		 * Removes the cached view from the pager without discarding it, so the same instance can
		 * be added again when that page comes back.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(photoViews.get(position
					% photoViews.size()));
		}

		/**
		 * Adds the view at child index 0 and returns it as the page key. The modulo leaves the
		 * position unchanged, because getCount equals photoViews.size().
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(
					photoViews.get(position % photoViews.size()), 0);
			return photoViews.get(position % photoViews.size());
		}
	}
}
