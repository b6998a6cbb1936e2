/*
 * Draws A to Z and # stacked in equal slices of the bar's height, and turns a touch's y into a
 * slice index. A press or slide calls the listener each time the finger enters a new letter and
 * highlights that letter. Lifting or cancelling clears the highlight and the shaded background.
 */
package com.fenvonex.c2c.views.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条 A~Z、#。手指按下或滑过某个字母时回调 {@link OnItemClickListener#onItemClick(String)}。
 */
public class SideBar extends View {

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnItemClickListener mOnItemClickListener;
    /**
     * 当前按住的字母下标，-1 表示没有
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height <= 0) {
            return;
        }
        // Example: a 540px bar gives 27 slices of 20px.
        float singleHeight = (float) height / LETTERS.length;
        float density = getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            // Text is at most 12sp and shrinks to 80% of a slice on a short bar.
            mPaint.setTextSize(Math.min(12 * density, singleHeight * 0.8f));
            if (i == mChoose) {
                mPaint.setColor(Color.parseColor("#ff8200"));
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                mPaint.setColor(Color.parseColor("#666666"));
            }
            float x = width / 2f - mPaint.measureText(LETTERS[i]) / 2f;
            // Centres the text in its slice: for the third letter, i = 2, the slice centre is
            // 50px, and subtracting half of ascent plus descent shifts the baseline so the glyphs
            // sit around that centre.
            float y = singleHeight * i + singleHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#1f000000"));
                int height = getHeight();
                if (height > 0 && event.getY() >= 0) {
                    // Example: y = 100 on a 540px bar gives 100 / 540 * 27 = 5, letter F; a y past
                    // the bottom gives 27 or more and is ignored.
                    int index = (int) (event.getY() / height * LETTERS.length);
                    // Checking against mChoose fires the listener once per letter rather than on
                    // every move event.
                    if (index >= 0 && index < LETTERS.length && index != mChoose) {
                        mChoose = index;
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(LETTERS[index]);
                        }
                        invalidate();
                    }
                }
                // Returning true on down keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Reset so that pressing the same letter again fires again.
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
