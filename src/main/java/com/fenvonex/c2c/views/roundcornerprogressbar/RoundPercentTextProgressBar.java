/*
 * Draws a circular progress ring: a full track circle with a coloured arc that starts at 12
 * o'clock and grows clockwise. Its size comes only from a fixed radius, 50dp by default or set
 * through setRadius, and the parent's measure specs are ignored. setProgress animates
 * mCurrentProgress from 0 to the stored progress over one second, and each animator frame triggers
 * a redraw. A running animator is cancelled when the view leaves the window.
 */
package com.fenvonex.c2c.views.roundcornerprogressbar;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

public class RoundPercentTextProgressBar extends ProgressBar implements
		ValueAnimator.AnimatorUpdateListener {
	/**
	 * ---------------defualt Style--------------
	 */
	private static final int DEFAULT_WIDTH_UNREACHED_BAR = 5;

	private static final int DEFAULT_COLOR_UNREACHED = 0xFFEEEEEE;

	private static final int DEFAULT_WIDTH_REACHED_BAR = 5;

	private static final int[] DEFAULT_COLOR_REACHED = new int[] { 0xFFFFA7A9,
			0xFFF05355, 0 };

	private int defualtRadius = dp2px(10);

	/**
	 * progress
	 */
	private int mReachBarWidth = dp2px(DEFAULT_WIDTH_REACHED_BAR);
	private int[] mReachBarColor = DEFAULT_COLOR_REACHED;

	private int mUnReachBarWidth = dp2px(DEFAULT_WIDTH_UNREACHED_BAR);
	private int mUnReachBarColor = DEFAULT_COLOR_UNREACHED;

	protected Paint mPaint = new Paint();
	protected Paint mPaintUnReach = new Paint();

	protected Paint mTextPaint = new Paint();

	/**
	 * 半径 distance of chart
	 */
	private int mRadius = defualtRadius;

	/**
	 * stroke width used for both bars
	 */
	private int mMaxPaintWidth = 0;

	/**
	 * Progress value actually drawn; it is driven by the animator and starts at 0.
	 */
	private int mCurrentProgress = 0;

	private Context context;

	private int mSize = 0;

	private ValueAnimator anim = null;
	private String percent = "";
	private String percentUnit= "";
	private String descContent = "";
	/**
	 * Colour of the reached arc, applied to mPaint on every onDraw.
	 */
	private int percentTextColorId = 0xFFF05300;

	public RoundPercentTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initAttr(attrs);

		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		// Subtracting half the stroke keeps the ring inside a box of 2 × 50dp: at density 2 this
		// gives 100 - 5 = 95 pixels.
		mRadius = dp2px(50);

		initPaint();

		mMaxPaintWidth = Math.max(mUnReachBarWidth, mReachBarWidth);
		mRadius = mRadius - mMaxPaintWidth / 2;

		mPaint.setStrokeWidth(mMaxPaintWidth);
		mPaintUnReach.setStrokeWidth(mMaxPaintWidth);
	}

	public RoundPercentTextProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Takes dp, not pixels. The new radius is only used at the next measure and draw, which this
	 * method does not request itself.
	 */
	public void setRadius(int radius) {
		mRadius = dp2px(radius);

		initPaint();

		mMaxPaintWidth = Math.max(mUnReachBarWidth, mReachBarWidth);
		mRadius = mRadius - mMaxPaintWidth / 2;

		mPaint.setStrokeWidth(mMaxPaintWidth);
		mPaintUnReach.setStrokeWidth(mMaxPaintWidth);
	}

	private void initAttr(AttributeSet attrs) {

	}

	private void initPaint() {
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStrokeCap(Paint.Cap.ROUND);

		mPaintUnReach.setStyle(Paint.Style.STROKE);
		mPaintUnReach.setAntiAlias(true);
		mPaintUnReach.setDither(true);
		mPaintUnReach.setColor(mUnReachBarColor);

		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setDither(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored: side = 2 × radius + stroke rounded down to even, e.g. 2 × 95
		// + 10 = 200.
		int wSize = mRadius * 2 + mMaxPaintWidth / 2 * 2;
		int hSize = mRadius * 2 + mMaxPaintWidth / 2 * 2;

		mSize = Math.min(wSize, hSize);
		setMeasuredDimension(mSize, mSize);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Rotating by -90 degrees moves the arc's 0-degree start from 3 o'clock to 12 o'clock.
		canvas.rotate(-90f, mSize / 2, mSize / 2);

		// The track circle has radius mRadius, which equals mSize / 2 minus half the stroke, so it
		// lies exactly under the arc drawn with the inset bounds below.
		canvas.drawCircle(mSize / 2, mSize / 2, mRadius, mPaintUnReach);
		mPaint.setColor(percentTextColorId);
		// A full max maps to 360 degrees: 25 of 100 sweeps 90.
		float sweepAngle = mCurrentProgress * 1.0f / getMax() * 360;
		canvas.drawArc(new RectF(
				mMaxPaintWidth / 2,
				mMaxPaintWidth / 2,
				mSize - mMaxPaintWidth / 2,
				mSize - mMaxPaintWidth / 2), 0, sweepAngle, false, mPaint);
		canvas.restore();
		drawText(canvas);
	}

	/**
	 * Does not invalidate; the new colour shows on the next redraw.
	 */
	public void setProgressColor(int progressColor) {
		this.percentTextColorId = progressColor;
	}

	private void drawText(Canvas canvas) {
	}

	@Override
	public void setProgress(int progress) {
		super.setProgress(progress);

		// Records the raw progress number as text and clears the description.
		percent = progress + "";
		descContent = "";

		if (anim != null) {
			anim.cancel();
		}
		// Starts from 0 each time, so every call replays the arc from empty.
		anim = ValueAnimator.ofInt(0, getProgress());
		anim.setDuration(1000);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.addUpdateListener(this);
		anim.start();
	}

	protected int dp2px(int dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpVal, getResources().getDisplayMetrics());
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		mCurrentProgress = (Integer) animation.getAnimatedValue();
		invalidate();
	}

	/**
	 * Linear integer interpolation, truncated toward zero: fraction 0.5 from 0 to 75 gives 37.
	 */
	public class IntEvaluator implements TypeEvaluator<Integer> {

		@Override
		public Integer evaluate(final float fraction, final Integer startValue,
				final Integer endValue) {
			final int startInt = startValue;
			return (int) (startInt + fraction * (endValue - startInt));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stopping a running animator here keeps it from invalidating the view after detach.
		if(anim!=null && anim.isRunning()){
			anim.cancel();
			anim = null;
		}
	}
}
