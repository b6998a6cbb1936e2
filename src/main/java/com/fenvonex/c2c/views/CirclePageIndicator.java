/*
 * Pager callbacks or setCurrentItem update mCurrentPage and mPageOffset and then invalidate.
 * onDraw places the dots from those two values and from the adapter count, which it reads again on
 * each draw. setCurrentItem throws until a pager is bound, and binding a new pager without an
 * adapter throws. The view asks for the row's width and one dot's height unless the parent fixes
 * its size.
 */
package com.fenvonex.c2c.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page, centred; the dot of the current page is filled
 * and slides towards the next dot while the pager is dragged. Once bound it is the pager's page
 * change listener and forwards every event to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * ARGB colours: the page dots are partly transparent white and the filled dot is opaque white.
     */
    private static final int DEFAULT_PAGE_COLOR = 0x66FFFFFF;
    private static final int DEFAULT_FILL_COLOR = 0xFFFFFFFF;

    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Dot radius and the space between dots, in pixels, set once in the constructor.
     */
    private float mRadius;
    private float mGap;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * mCurrentPage plus mPageOffset (from 0 to 1) gives the filled dot's place in pages; for
     * example, page 1 with offset 0.5 draws it halfway between dots 1 and 2.
     */
    private int mCurrentPage;
    private float mPageOffset;
    /**
     * Last scroll state from the pager; onPageSelected uses it to tell a drag from a jump.
     */
    private int mScrollState;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, at density 2 the radius is 6 px and the gap 16 px.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(DEFAULT_PAGE_COLOR);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(DEFAULT_FILL_COLOR);
    }

    /**
     * Returns 0 when no pager or adapter is set, which makes onDraw draw nothing.
     */
    private int getCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The adapter shrank: setCurrentItem moves the pager and the dot to the last page and
        // invalidates, so the next draw paints the corrected state.
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        // Dot centres are mRadius * 2 + mGap apart, the row is centred in the content area.
        float step = mRadius * 2 + mGap;
        // With 3 dots, radius 6 and gap 16, step is 28 and row width is 36 + 32 = 68; in a 200 px
        // content area the first centre is at (200 - 68) / 2 + 6 = 72 past the left padding.
        float rowWidth = count * mRadius * 2 + (count - 1) * mGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft() + (contentWidth - rowWidth) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, mPaintPageFill);
        }
        // The offset slides the filled dot smoothly: page 0 with offset 0.25 and step 28 puts it 7
        // px right of the first dot.
        float fillX = left + (mCurrentPage + mPageOffset) * step;
        canvas.drawCircle(fillX, cy, mRadius, mPaintFill);
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            // Bound again after a new adapter was set: the page count may have changed.
            mCurrentPage = view.getCurrentItem();
            mPageOffset = 0;
            notifyDataSetChanged();
            return;
        }
        if (mViewPager != null) {
            // Detaches from the old pager so it no longer drives this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        mPageOffset = 0;
        // Needs a new layout, because the wrap_content width depends on the new pager's page
        // count.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Called after binding, since setCurrentItem throws while no pager is bound.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Moves the pager as well as the dot; the pager may then call onPageSelected, which sets
        // the same values.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        mPageOffset = 0;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Holds only one listener: a new call replaces the old one, and events reach it after this
        // view has updated itself.
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair on screen and the offset is its fraction toward
        // the next, so a drag back from page 2 reports position 1 with an offset falling from 1
        // toward 0.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While dragging, onPageScrolled keeps the dot in step; when idle (a jump from code) the
        // dot moves here.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPageOffset = 0;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureLong(widthMeasureSpec), measureShort(heightMeasureSpec));
    }

    private int measureLong(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // An exact size from the parent is used as it is.
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        int count = getCount();
        // Width is the padding, the dot diameters and the gaps between them, plus 1 so the cut to
        // int never clips the last dot; 3 dots of radius 6 with gap 16 and no padding give 36 + 32
        // + 1 = 69. max() keeps the gap term at 0 when there are no pages.
        int result = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(0, count - 1) * mGap + 1);
        // AT_MOST caps the wanted size at the offered size; UNSPECIFIED keeps the wanted size.
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    private int measureShort(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            return specSize;
        }
        // Room for one dot plus padding, with the gap above and below.
        int result = (int) (2 * mRadius + 2 * mGap + getPaddingTop() + getPaddingBottom() + 1);
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }
}
