package com.fenvonex.c2c.views.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 圆角横条进度条：灰色圆角底条上画一段同样圆角的进度条。
 */
public class RoundCornerProgressBar extends ProgressBar {
	/**
	 * ---------------defualt Style--------------
	 */
	private static final int DEFAULT_HEIGHT = 6;

	private static final int DEFAULT_COLOR_BACKGROUND = 0xFFEEEEEE;

	private static final int DEFAULT_COLOR_PROGRESS = 0xFFF05355;

	protected Paint mBackgroundPaint = new Paint();
	protected Paint mProgressPaint = new Paint();

	private RectF mRect = new RectF();

	public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without a progress style a ProgressBar can be indeterminate, and then it ignores
		// setProgress.
		setIndeterminate(false);
		initPaint();
	}

	public RoundCornerProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initPaint() {
		mBackgroundPaint.setStyle(Paint.Style.FILL);
		mBackgroundPaint.setAntiAlias(true);
		mBackgroundPaint.setColor(DEFAULT_COLOR_BACKGROUND);

		mProgressPaint.setStyle(Paint.Style.FILL);
		mProgressPaint.setAntiAlias(true);
		mProgressPaint.setColor(DEFAULT_COLOR_PROGRESS);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);
		int wanted = dp2px(DEFAULT_HEIGHT) + getPaddingTop() + getPaddingBottom();
		// wrap_content gets the default 6dp bar; an exact height is kept.
		if (hMode == MeasureSpec.AT_MOST) {
			hSize = Math.min(wanted, hSize);
		} else if (hMode == MeasureSpec.UNSPECIFIED) {
			hSize = wanted;
		}
		setMeasuredDimension(wSize, hSize);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		if (right <= left || bottom <= top) {
			return;
		}
		// Half the bar height as corner radius makes both ends fully round.
		float radius = (bottom - top) / 2f;
		mRect.set(left, top, right, bottom);
		canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);

		int max = getMax();
		if (max <= 0) {
			return;
		}
		// For example, progress 75 of max 100 fills three quarters of the track. A filled part
		// shorter than the bar height is widened to it, so the rounded ends still show.
		float ratio = Math.min(1f, Math.max(0f, getProgress() * 1.0f / max));
		if (ratio <= 0f) {
			return;
		}
		float progressRight = left + (right - left) * ratio;
		if (progressRight - left < radius * 2) {
			progressRight = Math.min(right, left + radius * 2);
		}
		mRect.set(left, top, progressRight, bottom);
		canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
	}

	protected int dp2px(int dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, getResources().getDisplayMetrics());
	}
}
