package com.fenvonex.c2c.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonex.c2c.tools.CommonUtils;

/**
 * Menu that fans its items out on a half circle above a main button. The children come from the
 * layout: the first child is the main button, centred at the bottom; every further child is an
 * item, laid out from left to right. Item positions handed to the listener start at 1 for the
 * second child, so they match the child order in the layout.
 * <p>
 * {@link #call()} opens a closed menu and closes an open one; a tap on the main button or on an
 * empty part of the view does the same. The item click and close callbacks come after the
 * closing animation ({@link #DURATION} ms), so the menu is seen folding away first.
 */
public class ArcMenuView extends ViewGroup implements View.OnClickListener {

    /**
     * Length of the open and close animations, in milliseconds.
     */
    public static final int DURATION = 300;

    /**
     * Extra delay of each item after the previous one, so they come out one after another.
     */
    private static final int ITEM_DELAY = 40;

    private static final int DEFAULT_RADIUS_DP = 110;

    private int radius;
    private boolean open = false;
    private boolean animating = false;
    /** Set when the menu is opened before its first layout; the items fly out once laid out. */
    private boolean pendingOpen = false;

    private OnMenuItemClickListener onMenuItemClickListener;
    private OnMenuCloseListener onMenuCloseListener;

    public ArcMenuView(Context context) {
        super(context);
        init();
    }

    public ArcMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        radius = CommonUtils.dp2px(getContext(), DEFAULT_RADIUS_DP);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnMenuCloseListener(OnMenuCloseListener onMenuCloseListener) {
        this.onMenuCloseListener = onMenuCloseListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setOnClickListener(this);
            if (i > 0) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens the menu when it is closed, otherwise closes it and reports the close.
     */
    public void call() {
        if (animating) {
            return;
        }
        if (open) {
            close(new Runnable() {
                @Override
                public void run() {
                    if (onMenuCloseListener != null) {
                        onMenuCloseListener.onClose();
                    }
                }
            });
        } else {
            open();
        }
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        if (index == 0) {
            call();
            return;
        }
        if (index < 0 || !open || animating) {
            return;
        }
        onItemClick(v, index);
    }

    private void onItemClick(final View item, final int pos) {
        open = false;
        animating = true;
        // The chosen item grows and fades, the others shrink back into the main button.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setClickable(false);
            if (child == item) {
                child.animate().scaleX(2f).scaleY(2f).alpha(0f).setStartDelay(0)
                        .setDuration(DURATION).start();
            } else {
                child.animate().scaleX(0f).scaleY(0f).alpha(0f).setStartDelay(0)
                        .setDuration(DURATION).start();
            }
        }
        if (getChildCount() > 0) {
            getChildAt(0).animate().rotation(0f).setStartDelay(0).setDuration(DURATION).start();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                resetItems();
                animating = false;
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onClick(item, pos);
                }
            }
        }, DURATION);
    }

    private void open() {
        open = true;
        animating = true;
        if (getWidth() == 0 && getHeight() == 0) {
            // Not laid out yet (opened from onCreate): the items have no places to fly to.
            pendingOpen = true;
            return;
        }
        startOpenAnimation();
    }

    private void startOpenAnimation() {
        int count = getChildCount();
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            child.setVisibility(View.VISIBLE);
            child.setClickable(true);
            child.setScaleX(1f);
            child.setScaleY(1f);
            child.setTranslationX(offsetToCenterX(child));
            child.setTranslationY(offsetToCenterY(child));
            child.setAlpha(0f);
            child.setRotation(-360f);
            child.animate().translationX(0f).translationY(0f).alpha(1f).rotation(0f)
                    .setStartDelay((i - 1) * ITEM_DELAY).setDuration(DURATION).start();
        }
        if (count > 0) {
            // The main button turns a quarter of a cross, so a plus sign becomes a close sign.
            getChildAt(0).animate().rotation(45f).setStartDelay(0).setDuration(DURATION).start();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animating = false;
            }
        }, totalDuration());
    }

    private void close(final Runnable endAction) {
        open = false;
        animating = true;
        int count = getChildCount();
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            child.setClickable(false);
            child.animate().translationX(offsetToCenterX(child)).translationY(offsetToCenterY(child))
                    .alpha(0f).rotation(-360f)
                    .setStartDelay((count - 1 - i) * ITEM_DELAY).setDuration(DURATION).start();
        }
        if (count > 0) {
            getChildAt(0).animate().rotation(0f).setStartDelay(0).setDuration(DURATION).start();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                resetItems();
                animating = false;
                if (endAction != null) {
                    endAction.run();
                }
            }
        }, totalDuration());
    }

    private int totalDuration() {
        return DURATION + Math.max(0, getChildCount() - 2) * ITEM_DELAY;
    }

    /**
     * Hides the items and puts them back at their own places, ready for the next opening.
     */
    private void resetItems() {
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            child.setVisibility(View.INVISIBLE);
            child.setTranslationX(0f);
            child.setTranslationY(0f);
            child.setScaleX(1f);
            child.setScaleY(1f);
            child.setRotation(0f);
            child.setAlpha(1f);
        }
    }

    private float offsetToCenterX(View child) {
        View main = getChildAt(0);
        return (main.getLeft() + main.getRight()) / 2f - (child.getLeft() + child.getRight()) / 2f;
    }

    private float offsetToCenterY(View child) {
        View main = getChildAt(0);
        return (main.getTop() + main.getBottom()) / 2f - (child.getTop() + child.getBottom()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on empty space closes an open menu, as the main button does.
        if (!open) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            call();
        }
        return true;
    }

    private int maxItemSize() {
        int size = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            size = Math.max(size, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int mainHeight = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
        int itemSize = maxItemSize();
        // Wanted: the half circle, half an item above it, the main button and the padding.
        int wantedWidth = getPaddingLeft() + getPaddingRight() + radius * 2 + itemSize;
        int wantedHeight = getPaddingTop() + getPaddingBottom() + radius + itemSize / 2 + mainHeight;
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutInArc(r - l, b - t);
        if (pendingOpen) {
            pendingOpen = false;
            post(new Runnable() {
                @Override
                public void run() {
                    startOpenAnimation();
                }
            });
        }
    }

    private void layoutInArc(int width, int height) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        View main = getChildAt(0);
        int mainWidth = main.getMeasuredWidth();
        int mainHeight = main.getMeasuredHeight();
        int contentLeft = getPaddingLeft();
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int cx = contentLeft + contentWidth / 2;
        int mainBottom = height - getPaddingBottom();
        main.layout(cx - mainWidth / 2, mainBottom - mainHeight, cx - mainWidth / 2 + mainWidth, mainBottom);
        int cy = mainBottom - mainHeight / 2;

        int itemCount = count - 1;
        if (itemCount == 0) {
            return;
        }
        int half = maxItemSize() / 2;
        // The radius shrinks when the view is too small to hold the whole half circle.
        int r2 = Math.min(radius, Math.min(cy - getPaddingTop() - half, contentWidth / 2 - half));
        r2 = Math.max(r2, 0);
        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(i + 1);
            // From 180 degrees (left) to 0 degrees (right); a single item stands straight above.
            double angle = itemCount == 1 ? Math.PI / 2 : Math.PI - Math.PI * i / (itemCount - 1);
            int x = cx + (int) Math.round(r2 * Math.cos(angle));
            int y = cy - (int) Math.round(r2 * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * @param view the item view, whose tag comes from the layout
         * @param pos  1 for the first item after the main button, 2 for the next, and so on
         */
        void onClick(View view, int pos);
    }

    public interface OnMenuCloseListener {
        void onClose();
    }
}
