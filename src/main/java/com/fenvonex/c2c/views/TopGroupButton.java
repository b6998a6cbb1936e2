/*
 * Segmented tab bar. setTitles builds one TextView per title inside a horizontal LinearLayout
 * centred in this RelativeLayout. Clicking a tab or calling setPosition resets every tab to its
 * normal look, then highlights the chosen one and may notify the listener. Each tab's view id is
 * its index, and changeTab uses it to pick the left, middle or right drawable and to look up the
 * title it reports. setTitles must run before setPosition, because textList stays empty until
 * then.
 */
package com.fenvonex.c2c.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TopGroupButton extends RelativeLayout implements
		View.OnClickListener {
	/** TAG. */
	public static final String TAG = "TopGroupButton";
	/** TextView选中时的文字颜色  */
	private int textColorSelected;
	/** TextView未选中时的文字颜色  */
	private int textColor;
	/** 页签文字的大小. */
	private int textSize = 14;
	/** 分割线颜色. */
	private int dividerColor = getResources().getColor(R.color.white);
	/** 分割线宽度. */
	private int dividerWidth;
	/** 顶部高度. */
	private int topHeight = 40;
	/** 每个TextView的宽度. */
	private int tabWidth = 80;
	/** GroupButton 背景资源 */
	private int group_background;
	/** LinearLayout 布局 */
	private LinearLayout groupLayout; 
	/** GroupButton 标题. */
	private String[] titles;
	/** 页签文字列表. */
	private List<TextView> textList;
	/** 监听器 */
	private OnTabSelectorListener tabListener;
	/** TextView 的布局参数. */
	private LinearLayout.LayoutParams textLP;

	public TopGroupButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TopGroupButton(Context context) {
		super(context);
		init(context, null);
	}

	public TopGroupButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Inits the.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		textList = new ArrayList<TextView>();

		if (attrs != null) {
			TypedArray type = context.obtainStyledAttributes(attrs,
					R.styleable.TopGroupButton);
			// The attribute is read in pixels and converted by CommonUtils.px2dp before it reaches
			// setTextSize. If the attribute is absent, the default 14 is treated as pixels and
			// converted too.
			textSize = (int) type
					.getDimension(4, textSize);
			textSize = CommonUtils.px2dp(getContext(), textSize);
			textColor = type.getColor(2,
					textColor);
			// The selected colour falls back to the unselected colour read just above, so without
			// index 3 a selection changes only the background.
			textColorSelected = type.getColor(
					3, textColor);
			dividerColor = type.getColor(
					8, dividerColor);
			dividerWidth = (int) type.getDimension(
					6, dividerWidth);
			// If attrs is given but has no index 7, the width becomes 0. The constructor without
			// attrs keeps 80.
			tabWidth = (int) type.getDimension(7, 0);
			group_background = type.getResourceId(
					0, 0);
			type.recycle();
		}

		// topHeight is passed to LayoutParams, so the row height is in pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, topHeight);

		groupLayout = new LinearLayout(context);
		groupLayout.setBackgroundResource(group_background);
		groupLayout.setPadding(0, 0, 0, 0);
		groupLayout.setLayoutParams(lp);
		groupLayout.setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams contentLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		contentLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(groupLayout, contentLP);

		// This one LayoutParams object is shared by every tab, so the gravity set in setTitles
		// applies to all of them.
		textLP = new LinearLayout.LayoutParams(tabWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Sets the titles.
	 *
	 * @param titles the new titles
	 */
	public void setTitles(String[] titles) {
		// The list and the layout are cleared first, so a second call replaces the tabs instead of
		// adding to them. titles must not be null.
		this.titles = titles;
		textList.clear();
		groupLayout.removeAllViews();

		for (int i = 0; i < titles.length; i++) {

			TextView tv = new TextView(getContext());
			View divider = null;
			tv.setLayoutParams(textLP);
			// The first tab gets the left drawable and the last gets the right one, and every tab
			// except a last one that is not also the first is followed by a 2-pixel divider. With
			// three titles the row is tab0, divider, tab1, divider, tab2. A single title gets the
			// left drawable plus a divider.
			if (i == 0) {
				

				// 分割线
				divider = new View(getContext());
				LayoutParams dividerLP = new LayoutParams(2,
						LayoutParams.MATCH_PARENT);
				divider.setLayoutParams(dividerLP);
				divider.setBackgroundColor(dividerColor);
				tv.setBackground(getResources().getDrawable(R.drawable.tab_left_n));
			} else if (i == titles.length - 1) {
				tv.setBackground(getResources().getDrawable(R.drawable.tab_right_n));
			} else {
				// 分割线
				divider = new View(getContext());
				LayoutParams dividerLP = new LayoutParams(2,
						LayoutParams.MATCH_PARENT);
				divider.setLayoutParams(dividerLP);
				divider.setBackgroundColor(dividerColor);
				
				tv.setBackground(getResources().getDrawable(R.drawable.tab_middle_n));
			}

			tv.setOnClickListener(this);
			// The id is also the index into textList and titles, and changeTab relies on that.
			tv.setId(i);
			tv.setText(titles[i]);
			tv.setSingleLine();
			tv.setTextColor(textColor);
			tv.setTextSize(textSize);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(textLP);
			textLP.gravity = Gravity.CENTER;
			textList.add(tv);

			groupLayout.addView(tv);
			if (divider != null) {
				groupLayout.addView(divider);
			}
		}
	}

	/**
	 * 设置 button的背景图片群.
	 * @param resid the new background
	 */
	public void setBackgroundDrawable(int resid) {
		// Sets the background of the inner tab row, not of this view. This int overload is
		// separate from View's Drawable version.
		groupLayout.setBackground(getResources().getDrawable(resid));
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		changeTab(v, true);
	}

	/**
	 * Change tab.
	 * 改变tab状态
	 *
	 * @param v the v
	 * @param needCallback the need callback
	 */
	private void changeTab(View v, boolean needCallback) {
		// Every tab is first reset to its normal drawable and colour, so afterwards only the tab
		// passed in looks selected.
		for (int i = 0; i < textList.size(); i++) {
			if(i == 0){ 
				textList.get(i).setBackground(
						getResources().getDrawable(R.drawable.tab_left_n));
			}else if(i == textList.size() -1){
				textList.get(i).setBackground(
						getResources().getDrawable(R.drawable.tab_right_n));
			}else{
				textList.get(i).setBackground(
						getResources().getDrawable(R.drawable.tab_middle_n));
			}
			textList.get(i).setTextColor(textColor);
		}
		((TextView) v).setTextColor(textColorSelected);
		// The highlighted drawable follows the same position rule as setTitles, with the view id
		// as index. With three tabs, id 1 gets tab_middle_h.
		if(v.getId() == 0){
			v.setBackground(getResources().getDrawable(R.drawable.tab_left_h));
		}else if(v.getId() == textList.size()-1){
			v.setBackground(getResources().getDrawable(R.drawable.tab_right_h));
		}else{
			v.setBackground(getResources().getDrawable(R.drawable.tab_middle_h));
		}
		// The listener receives the id and its title. When needCallback is false the tab is
		// selected without a callback.
		if (tabListener != null && needCallback) {
			tabListener.onSelected(v.getId(), titles[v.getId()]);
		}
	}

	/**
	 * Sets the tab selector listener.
	 *
	 * @param tabListener the new tab selector listener
	 */
	public void setOnTabSelectorListener(OnTabSelectorListener tabListener) {
		this.tabListener = tabListener;
	}

	/**
	 * 选中指定位置的页签，并回调监听器.
	 *
	 * @param firstPosition 选中的位置
	 */
	public void setPosition(int firstPosition) {
		// textList.get throws if firstPosition is outside the built tabs, including any call made
		// before setTitles.
		changeTab(textList.get(firstPosition), true);
	}

	/**
	 * Sets the position.
	 * 
	 * @param firstPosition
	 *            选中的位置
	 * @param needCallback
	 *            是否回调监听器
	 */
	public void setPosition(int firstPosition, boolean needCallback) {
		changeTab(textList.get(firstPosition), needCallback);
	}

}
