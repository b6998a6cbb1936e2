/*
 * Lays adapter items out left to right in one row and scrolls them with a drag or a fling. Layout
 * and scrolling share two values: the first attached position and the first item's left edge.
 * onLayout rebuilds the children from those two values. scrollByInternal shifts the attached
 * children, fills new items in at either edge and detaches items that have left the content area.
 * Detached views go into per-type scrap queues and return as convertView in obtainView. Touches
 * feed a GestureDetector whose scroll, fling, tap and long-press callbacks drive scrolling and the
 * item listeners.
 */
package com.fenvonex.c2c.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;
import java.util.WeakHashMap;

/**
 * List whose items sit side by side in one row and scroll horizontally, with drag and fling.
 * Only the items on screen are attached; items that leave the screen are recycled through the
 * adapter's convertView, per view type. A tap on an item goes to the OnItemClickListener, a long
 * press to the OnItemLongClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Null means no items: itemCount returns 0 and onLayout attaches nothing.
     */
    private ListAdapter mAdapter;
    /** Adapter position of the first attached child. */
    private int mFirstPosition = 0;
    /** Left edge of the first child, kept across layouts so a relayout keeps the scroll. */
    private int mFirstLeft = Integer.MIN_VALUE;

    /**
     * Reusable views keyed by view type. Each queue is first in, first out; recycleView fills it
     * and obtainView drains it.
     */
    private final SparseArray<ArrayDeque<View>> mScrap = new SparseArray<ArrayDeque<View>>();
    /** View type each view was obtained for, so it is recycled under that type. */
    private final WeakHashMap<View, Integer> mViewTypes = new WeakHashMap<View, Integer>();
    /**
     * Reused hit rectangle for childIndexAt, so a tap does not allocate.
     */
    private final Rect mTouchFrame = new Rect();

    private GestureDetector mGesture;
    private Scroller mScroller;
    /**
     * Scroller x at the previous fling frame. Each frame scrolls by the difference, starting from
     * the 0 set in onFling.
     */
    private int mLastFlingX;
    private int mTouchSlop;
    /**
     * x of the last down, compared with later moves against mTouchSlop.
     */
    private float mDownX;
    /**
     * True while a horizontal drag is in progress, or when a down lands during a running fling; a
     * tap is then not treated as an item click.
     */
    private boolean mBeingDragged;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps mFirstPosition and mFirstLeft, so the next layout rebuilds from the same item
            // at the same offset, clamped to the new count.
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, an invalidated data set starts again from the first item.
            resetList();
            requestLayout();
            invalidate();
        }
    };

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset advances the scroller to the current time; once the scroller is
            // finished, no further frame is posted.
            if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                return;
            }
            int x = mScroller.getCurrX();
            int dx = x - mLastFlingX;
            mLastFlingX = x;
            // A fling that reaches either end stops there.
            if (dx != 0 && scrollByInternal(dx) != dx) {
                mScroller.forceFinished(true);
                return;
            }
            // Posts the next step for the next animation frame. The fling runs once per frame
            // until it ends, hits an end, or is stopped by onDown or setSelection.
            ViewCompat.postOnAnimation(HorizontalListView.this, this);
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling, so a finger holds the list still.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x. Dragging the finger left
                // therefore gives a positive value and shows later items, the same sign
                // scrollByInternal uses.
                scrollByInternal((int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mScroller.forceFinished(true);
                mLastFlingX = 0;
                // The velocity is negated for the same reason: a leftward fling has a negative
                // velocityX but must scroll forward. The bounds are wide enough that only the list
                // ends stop it, through the check in mFlingRunnable.
                mScroller.fling(0, 0, (int) -velocityX, 0,
                        Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                ViewCompat.postOnAnimation(HorizontalListView.this, mFlingRunnable);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = childIndexAt((int) e.getX(), (int) e.getY());
                // A tap that follows a drag, or that lands on padding or a gap, is ignored.
                if (index >= 0 && mAdapter != null && !mBeingDragged) {
                    int position = mFirstPosition + index;
                    performItemClick(getChildAt(index), position, mAdapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = childIndexAt((int) e.getX(), (int) e.getY());
                OnItemLongClickListener listener = getOnItemLongClickListener();
                if (index >= 0 && listener != null && mAdapter != null) {
                    int position = mFirstPosition + index;
                    listener.onItemLongClick(HorizontalListView.this, getChildAt(index), position,
                            mAdapter.getItemId(position));
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        resetList();
        mScrap.clear();
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item at position is the first one shown.
     */
    @Override
    public void setSelection(int position) {
        mScroller.forceFinished(true);
        // Children are recycled before mFirstPosition changes, because recycleAllChildren derives
        // each child's position from it. A position past the end is clamped by onLayout, and
        // settleAtEnds may still shift the item when the items after it do not fill the width.
        recycleAllChildren();
        mFirstPosition = Math.max(0, position);
        mFirstLeft = getPaddingLeft();
        requestLayout();
        invalidate();
    }

    private void resetList() {
        mScroller.forceFinished(true);
        recycleAllChildren();
        mFirstPosition = 0;
        // MIN_VALUE marks that there is no remembered offset; onLayout then starts at the left
        // padding.
        mFirstLeft = Integer.MIN_VALUE;
    }

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // wrap_content height is the height of the first item.
        if (heightMode != MeasureSpec.EXACTLY && itemCount() > 0) {
            // The probe view is measured with an unspecified height, then returned to the scrap so
            // the first layout can reuse it as convertView.
            View child = obtainView(0);
            measureItem(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int wanted = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            recycleView(0, child);
            // Example: first item 120 tall with 8 padding top and bottom wants 136; AT_MOST 100
            // gives min(136, 100) = 100, and UNSPECIFIED gives 136.
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            // With no items, an unspecified height is only the padding.
            height = getPaddingTop() + getPaddingBottom();
        }
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // An unspecified width is only the padding; the row never asks for its items' total
            // width.
            width = getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = itemCount();
        if (getChildCount() > 0) {
            // The current first child's left edge is saved before the children are recycled, so
            // the rebuild keeps the scroll offset.
            mFirstLeft = getChildAt(0).getLeft();
        }
        recycleAllChildren();
        if (count == 0) {
            mFirstPosition = 0;
            mFirstLeft = Integer.MIN_VALUE;
            return;
        }
        // Items removed since the last layout can leave mFirstPosition past the end; it is clamped
        // to the last item.
        if (mFirstPosition >= count) {
            mFirstPosition = count - 1;
        }
        if (mFirstLeft == Integer.MIN_VALUE) {
            mFirstLeft = getPaddingLeft();
        }
        // Rebuild from the remembered first item, then let scrollByInternal(0) close any gap
        // left at the end by items that were removed.
        View first = obtainView(mFirstPosition);
        addAndMeasure(first, -1);
        first.layout(mFirstLeft, getPaddingTop(), mFirstLeft + first.getMeasuredWidth(),
                getPaddingTop() + first.getMeasuredHeight());
        // The row is filled towards the right first, then towards the left if the first item
        // starts past the padding. settleAtEnds then closes a gap at either end, and
        // removeInvisibleChildren drops items that end up fully outside.
        fillRight(getWidth() - getPaddingRight());
        fillLeft(getPaddingLeft());
        settleAtEnds();
        removeInvisibleChildren();
        invalidate();
    }

    /**
     * Moves the content by dx pixels (positive shows later items) and returns the distance
     * actually moved, which is smaller at either end.
     */
    private int scrollByInternal(int dx) {
        // No children means nothing has been laid out yet, so nothing can move.
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        int count = itemCount();
        int contentLeft = getPaddingLeft();
        int contentRight = getWidth() - getPaddingRight();
        if (dx > 0) {
            // Items are attached up to dx past the right edge first, so the final item's real
            // right edge is known before the move is limited.
            fillRight(contentRight + dx);
            View last = getChildAt(getChildCount() - 1);
            if (mFirstPosition + getChildCount() - 1 == count - 1) {
                // Example: contentRight 1000, the final item's right edge at 1030, dx 50. dx
                // becomes min(50, 30) = 30, and mFlingRunnable, getting 30 instead of 50, ends the
                // fling.
                dx = Math.min(dx, Math.max(0, last.getRight() - contentRight));
            }
        } else {
            fillLeft(contentLeft + dx);
            View first = getChildAt(0);
            if (mFirstPosition == 0) {
                // Mirror case: padding 0, item 0's left edge at -20, dx -50. dx becomes max(-50,
                // -20) = -20, so item 0 stops at the start.
                dx = Math.max(dx, Math.min(0, first.getLeft() - contentLeft));
            }
        }
        if (dx != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                // Children move opposite to dx: a positive dx shifts them left.
                getChildAt(i).offsetLeftAndRight(-dx);
            }
        }
        // After the move, items now fully outside are detached and any gap opened at either edge
        // is filled again.
        removeInvisibleChildren();
        fillRight(contentRight);
        fillLeft(contentLeft);
        invalidate();
        return dx;
    }

    /**
     * Keeps the first item from leaving a gap at the start and, when everything is attached,
     * the last item from leaving a gap at the end.
     */
    private void settleAtEnds() {
        int contentLeft = getPaddingLeft();
        int contentRight = getWidth() - getPaddingRight();
        int shift = 0;
        View last = getChildAt(getChildCount() - 1);
        // The end gap counts only when the last adapter item is attached; shift is then positive
        // and moves the items right.
        if (mFirstPosition + getChildCount() == itemCount() && last.getRight() < contentRight) {
            shift = contentRight - last.getRight();
        }
        View first = getChildAt(0);
        // Example: content 0..1000, every item attached, ending at 800, and item 0 at 0. The shift
        // of 200 is replaced by 0 - 0 = 0, so a short row stays at the start.
        if (mFirstPosition == 0 && first.getLeft() + shift > contentLeft) {
            shift = contentLeft - first.getLeft();
        }
        if (shift != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(shift);
            }
            // Moving right can open space on the left for earlier items, so both edges are filled
            // again.
            fillLeft(contentLeft);
            fillRight(contentRight);
        }
    }

    private void fillRight(int limit) {
        int count = itemCount();
        int childCount = getChildCount();
        // With no children, the first item goes at the left padding.
        int right = childCount > 0 ? getChildAt(childCount - 1).getRight() : getPaddingLeft();
        int position = mFirstPosition + childCount;
        // Stops once the right edge reaches limit or the adapter runs out; the last item added may
        // cross limit.
        while (right < limit && position < count) {
            View child = obtainView(position);
            addAndMeasure(child, -1);
            child.layout(right, getPaddingTop(), right + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            right += child.getMeasuredWidth();
            position++;
        }
    }

    private void fillLeft(int limit) {
        // Prepending needs an existing child as its anchor.
        if (getChildCount() == 0) {
            return;
        }
        int left = getChildAt(0).getLeft();
        while (left > limit && mFirstPosition > 0) {
            View child = obtainView(mFirstPosition - 1);
            // Index 0 inserts ahead of the others. mFirstPosition is then decremented so that
            // child index plus mFirstPosition still gives the adapter position.
            addAndMeasure(child, 0);
            child.layout(left - child.getMeasuredWidth(), getPaddingTop(), left,
                    getPaddingTop() + child.getMeasuredHeight());
            left -= child.getMeasuredWidth();
            mFirstPosition--;
        }
    }

    private void removeInvisibleChildren() {
        int contentLeft = getPaddingLeft();
        int contentRight = getWidth() - getPaddingRight();
        // At least one child stays attached, so the scroll position is never lost.
        while (getChildCount() > 1 && getChildAt(0).getRight() <= contentLeft) {
            View child = getChildAt(0);
            removeViewInLayout(child);
            recycleView(mFirstPosition, child);
            // Removing from the front moves every index down by one, so mFirstPosition is advanced
            // to keep positions right.
            mFirstPosition++;
        }
        // An item whose left edge is at or past the content end is fully hidden.
        while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= contentRight) {
            int index = getChildCount() - 1;
            View child = getChildAt(index);
            removeViewInLayout(child);
            recycleView(mFirstPosition + index, child);
        }
    }

    private void recycleAllChildren() {
        // Children are removed from the last one down, so the remaining children keep their
        // indices and mFirstPosition + i stays each child's position. mFirstPosition itself is
        // left for the caller to reset.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            removeViewInLayout(child);
            recycleView(mFirstPosition + i, child);
        }
    }

    private View obtainView(int position) {
        // A negative view type gets no scrap, so the adapter builds a fresh view for it each time.
        int type = mAdapter.getItemViewType(position);
        ArrayDeque<View> scrap = type >= 0 ? mScrap.get(type) : null;
        View convertView = scrap != null ? scrap.poll() : null;
        View view = mAdapter.getView(position, convertView, this);
        // The type is recorded per view, so recycleView files the view under the type it was built
        // for even after the data changes. The weak keys let dropped views be collected.
        mViewTypes.put(view, type);
        return view;
    }

    private void recycleView(int position, View child) {
        // Views for positions the adapter no longer has are dropped rather than queued.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        Integer stored = mViewTypes.get(child);
        int type = stored != null ? stored : mAdapter.getItemViewType(position);
        if (type < 0) {
            return;
        }
        ArrayDeque<View> scrap = mScrap.get(type);
        if (scrap == null) {
            scrap = new ArrayDeque<View>();
            mScrap.put(type, scrap);
        }
        // Queued at the tail and polled from the head.
        scrap.offer(child);
    }

    private void addAndMeasure(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Items without layout params take their natural width and the full content height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The last argument true adds the view without requesting another layout, since this runs
        // during onLayout and scrolling.
        addViewInLayout(child, index, params, true);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The content height is floored at 0 when the padding exceeds the view's height.
        measureItem(child, MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
    }

    private void measureItem(View child, int heightSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int widthSpec;
        // Only a fixed positive width is enforced. wrap_content and match_parent are negative
        // constants, so both let the item take its natural width.
        if (params != null && params.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        // A fixed positive height likewise overrides the spec passed in.
        if (params != null && params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        child.measure(widthSpec, heightSpec);
    }

    private int childIndexAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hit rectangles are in this view's coordinates, the same as the event's x and y; -1
            // is returned for padding or gaps.
            child.getHitRect(mTouchFrame);
            if (mTouchFrame.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                // A down during a fling counts as a drag at once, so the touch stops the fling
                // without reaching a child as a tap. The scroller is read here before the
                // detector's onDown stops it.
                mBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        // The detector sees every event here too, including those later handed to a child, so its
        // tracking starts from the real down.
        mGesture.onTouchEvent(ev);
        if (mBeingDragged) {
            ViewParent parent = getParent();
            if (parent != null) {
                // Once dragging, ancestors such as a vertical scroller are told not to take the
                // gesture.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Returning true takes the rest of the gesture from the child under the finger and sends
        // it to onTouchEvent.
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGesture.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - mDownX) > mTouchSlop) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mBeingDragged = false;
        }
        // Always consumes, so this view gets the whole gesture whenever no child takes the down.
        return true;
    }
}
