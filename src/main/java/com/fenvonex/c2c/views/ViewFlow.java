package com.fenvonex.c2c.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal flow of full-size pages taken from an Adapter: one page fills the view, a swipe or
 * fling moves to the neighbouring page and snaps to it. Page p sits at p times the view width,
 * so the scroll offset tells a bound {@link FlowIndicator} where the flow is. Only the current
 * page and its two neighbours are attached.
 */
public class ViewFlow extends AdapterView<Adapter> {

	private static final int SNAP_VELOCITY = 1000;
	private static final int INVALID_SCREEN = -1;

	private Adapter mAdapter;
	private int mCurrentScreen = 0;
	private int mNextScreen = INVALID_SCREEN;

	private final SparseArray<View> mActiveViews = new SparseArray<View>();
	private final List<View> mRecycledViews = new ArrayList<View>();

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private float mLastMotionX;
	private boolean mBeingDragged;
	private int mTouchSlop;
	private int mMaximumVelocity;

	private ViewSwitchListener mViewSwitchListener;
	private FlowIndicator mIndicator;

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reloadViews();
		}

		@Override
		public void onInvalidated() {
			reloadViews();
		}
	};

	/**
	 * Receives the page the flow has come to rest on.
	 */
	public interface ViewSwitchListener {
		/**
		 * @param view the page now shown
		 * @param position its adapter position
		 */
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context) {
		super(context);
		init(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mViewSwitchListener = listener;
	}

	/**
	 * Binds an indicator, which from then on hears every scroll and page switch.
	 */
	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		mRecycledViews.clear();
		removeAllActiveViews();
		mScroller.forceFinished(true);
		mNextScreen = INVALID_SCREEN;
		mCurrentScreen = 0;
		scrollTo(0, 0);
		refillWindow();
		notifySwitched();
	}

	@Override
	public View getSelectedView() {
		return mActiveViews.get(mCurrentScreen);
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentScreen;
	}

	/**
	 * Jumps to the page at position without animation.
	 */
	@Override
	public void setSelection(int position) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		mScroller.forceFinished(true);
		mNextScreen = INVALID_SCREEN;
		mCurrentScreen = Math.max(0, Math.min(position, count - 1));
		scrollTo(mCurrentScreen * getWidth(), 0);
		refillWindow();
		notifySwitched();
	}

	@Override
	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	private void reloadViews() {
		int count = getCount();
		removeAllActiveViews();
		if (mCurrentScreen >= count) {
			mCurrentScreen = Math.max(0, count - 1);
		}
		mScroller.forceFinished(true);
		mNextScreen = INVALID_SCREEN;
		scrollTo(mCurrentScreen * getWidth(), 0);
		refillWindow();
	}

	private void removeAllActiveViews() {
		for (int i = 0; i < mActiveViews.size(); i++) {
			View view = mActiveViews.valueAt(i);
			removeViewInLayout(view);
			mRecycledViews.add(view);
		}
		mActiveViews.clear();
	}

	/**
	 * Attaches the current page and its neighbours and detaches every other page.
	 */
	private void refillWindow() {
		int count = getCount();
		int first = Math.max(0, mCurrentScreen - 1);
		int last = Math.min(count - 1, mCurrentScreen + 1);
		for (int i = mActiveViews.size() - 1; i >= 0; i--) {
			int position = mActiveViews.keyAt(i);
			if (position < first || position > last) {
				View view = mActiveViews.valueAt(i);
				removeViewInLayout(view);
				mRecycledViews.add(view);
				mActiveViews.removeAt(i);
			}
		}
		for (int position = first; position <= last; position++) {
			if (mActiveViews.get(position) == null) {
				View convertView = mRecycledViews.isEmpty() ? null
						: mRecycledViews.remove(mRecycledViews.size() - 1);
				View view = mAdapter.getView(position, convertView, this);
				ViewGroup.LayoutParams params = view.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(view, -1, params, true);
				mActiveViews.put(position, view);
			}
		}
		requestLayout();
		invalidate();
	}

	private void notifySwitched() {
		View view = mActiveViews.get(mCurrentScreen);
		if (view == null) {
			return;
		}
		if (mIndicator != null) {
			mIndicator.onSwitched(view, mCurrentScreen);
		}
		if (mViewSwitchListener != null) {
			mViewSwitchListener.onSwitched(view, mCurrentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left;
		for (int i = 0; i < mActiveViews.size(); i++) {
			int position = mActiveViews.keyAt(i);
			View view = mActiveViews.valueAt(i);
			view.layout(position * width, 0, position * width + view.getMeasuredWidth(),
					view.getMeasuredHeight());
		}
		// A new width moves every page; keep the current one in view.
		if (changed && mScroller.isFinished()) {
			scrollTo(mCurrentScreen * width, 0);
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mNextScreen != INVALID_SCREEN) {
			int previous = mCurrentScreen;
			mCurrentScreen = Math.max(0, Math.min(mNextScreen, getCount() - 1));
			mNextScreen = INVALID_SCREEN;
			if (previous != mCurrentScreen) {
				refillWindow();
			}
			notifySwitched();
		}
	}

	private void snapToScreen(int whichScreen) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		whichScreen = Math.max(0, Math.min(whichScreen, count - 1));
		mNextScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		// Two milliseconds a pixel: a full page on a 720 px screen takes under 1.5 s.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width == 0) {
			return;
		}
		snapToScreen((getScrollX() + width / 2) / width);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		obtainVelocityTracker(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			// Catching a page that is still settling makes it draggable again.
			mBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged && Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mBeingDragged = true;
				mLastMotionX = ev.getX();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			releaseVelocityTracker();
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		obtainVelocityTracker(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mNextScreen = INVALID_SCREEN;
			mLastMotionX = ev.getX();
			mBeingDragged = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			// The drag stays within the attached pages: one page either side of the current.
			int width = getWidth();
			int min = Math.max(0, mCurrentScreen - 1) * width;
			int max = Math.min(getCount() - 1, mCurrentScreen + 1) * width;
			int target = Math.max(min, Math.min(max, getScrollX() + deltaX));
			scrollTo(target, 0);
			break;
		case MotionEvent.ACTION_UP:
			mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
				snapToScreen(mCurrentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getCount() - 1) {
				snapToScreen(mCurrentScreen + 1);
			} else {
				snapToDestination();
			}
			mBeingDragged = false;
			releaseVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			mBeingDragged = false;
			releaseVelocityTracker();
			break;
		}
		return true;
	}

	private void obtainVelocityTracker(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
