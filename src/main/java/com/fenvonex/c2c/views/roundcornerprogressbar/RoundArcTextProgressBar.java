/*
 * Draws a ring gauge: a 300-degree track arc with its gap at the bottom, a gradient arc over it
 * that grows with progress, and three centred lines of text. The radius starts at 30% of the
 * screen width. onMeasure turns that radius into a square size and then derives the final radius
 * from that size. setProgress stores the target and the strings, then an animator feeds
 * mCurrentProgress from 0 upward and invalidates on each frame, so onDraw paints the animated
 * value rather than getProgress().
 */
package com.fenvonex.c2c.views.roundcornerprogressbar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * 圆弧状带文字提示的进度条
 * 
 */
public class RoundArcTextProgressBar extends ProgressBar implements
		ValueAnimator.AnimatorUpdateListener {
	/**
	 * ---------------defualt Style--------------
	 */
	private static final int DEFAULT_WIDTH_UNREACHED_BAR = 10;

	private static final int DEFAULT_COLOR_UNREACHED = 0xFF7EE8E0;

	private static final int DEFAULT_WIDTH_REACHED_BAR = 10;

	/**
	 * Colours of the sweep gradient on the reached arc, spread around the full circle from the
	 * gradient's 0-degree axis.
	 */
	private static final int[] DEFAULT_COLOR_REACHED = new int[] { 0xFFFFF000,
			0xFF39F400 };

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
	 * Progress value actually drawn; it starts at 0 and lags behind getProgress() while the
	 * animator runs, so the reached arc stays empty until setProgress is called.
	 */
	private int mCurrentProgress = 0;

	private Context context;

	/**
	 * Side of the square view in pixels, set in onMeasure; every drawing coordinate is taken from
	 * it.
	 */
	private int mSize = 0;

	/**
	 * Kept so that a new setProgress call can cancel the previous animation before starting
	 * another.
	 */
	private ValueAnimator anim = null;
	private String unit = "kg";

	/**
	 * Text shown until setProgress replaces it: status above the centre, value in the middle,
	 * target description below.
	 */
	private String weightStatus = "已减重";
	private String weightValue = "12Kg";
	private String weightTargetDesc = "距离目标还有23.4Kg";

	public RoundArcTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs);
	}

	public RoundArcTextProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(AttributeSet attrs) {
		// Screen width times 0.6, halved, so a 1080-pixel-wide screen gives 324; if the screen
		// size cannot be read this is 0.
		mRadius = (int) (getScreenSize(context).x * 0.6f / 2);
		initPaint();
	}


	private void initPaint() {
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStrokeCap(Paint.Cap.ROUND);

		mPaintUnReach.setStyle(Paint.Style.STROKE);
		mPaintUnReach.setAntiAlias(true);
		mPaintUnReach.setDither(true);
		mPaintUnReach.setStrokeCap(Paint.Cap.ROUND);
		mPaintUnReach.setColor(mUnReachBarColor);

		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setDither(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The larger of the two widths becomes the single stroke width, so both arcs share one
		// ring.
		int paintWidth = Math.max(mUnReachBarWidth, mReachBarWidth);
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);

		// Only AT_MOST sides take the preferred size of diameter plus stroke, where paintWidth / 2
		// * 2 rounds an odd stroke down to even (15 gives 14); with radius 324 and a 30-pixel
		// stroke this is 678.
		if (wMode == MeasureSpec.AT_MOST && hMode == MeasureSpec.AT_MOST) {
			wSize = mRadius * 2 + paintWidth / 2 * 2;
			hSize = mRadius * 2 + paintWidth / 2 * 2;
		} else if (wMode == MeasureSpec.AT_MOST) {
			wSize = mRadius * 2 + paintWidth / 2 * 2;
		} else if (hMode == MeasureSpec.AT_MOST) {
			hSize = mRadius * 2 + paintWidth / 2 * 2;
		}

		// A zero size, as an UNSPECIFIED spec can give, falls back to the bare diameter.
		wSize = wSize <= 0 ? mRadius * 2 : wSize;
		hSize = hSize <= 0 ? mRadius * 2 : hSize;

		// The view is kept square using the smaller side, so the larger requested dimension is
		// dropped.
		mSize = Math.min(wSize, hSize);
		setMeasuredDimension(mSize, mSize);

		mMaxPaintWidth = paintWidth;
		// The radius is re-derived from the final size so the stroke fits inside: (678 - 30) / 2 =
		// 324.
		mRadius = (mSize - mMaxPaintWidth / 2 * 2) / 2;

		mPaint.setStrokeWidth(mMaxPaintWidth);
		mPaintUnReach.setStrokeWidth(mMaxPaintWidth);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// A 115-degree rotation plus the 5-degree start angle puts the arc's start at 120 degrees
		// clockwise from 3 o'clock; sweeping 300 ends at 60, leaving a 60-degree gap centred
		// straight down.
		canvas.rotate(115f, mSize / 2, mSize / 2);
		int progressMax = getMax();
		// Bounds are inset by half the stroke so the stroke stays inside the view; with a nonzero
		// max the ratio is 1, giving a fixed 300-degree track.
		canvas.drawArc(new RectF(
				mMaxPaintWidth / 2,
				mMaxPaintWidth / 2,
				mSize - mMaxPaintWidth / 2,
				mSize - mMaxPaintWidth / 2), 5,
				progressMax * 1.0f / progressMax * 300, false, mPaintUnReach);
		// The shader is applied in the rotated canvas coordinates, so its start lines up with the
		// rotated 0-degree axis and it turns with the arc.
		SweepGradient sg = new SweepGradient(mSize / 2, mSize / 2,
				mReachBarColor, null);
		mPaint.setShader(sg);
		// Scaled to the same 300 degrees as the track: progress 50 of max 100 sweeps 150 degrees.
		float sweepAngle = mCurrentProgress * 1.0f / progressMax * 300;
		canvas.drawArc(new RectF(
				mMaxPaintWidth / 2,
				mMaxPaintWidth / 2,
				mSize - mMaxPaintWidth / 2,
				mSize - mMaxPaintWidth / 2), 5, sweepAngle, false, mPaint);
		// Restoring before drawing the text keeps the labels upright.
		canvas.restore();
		drawText(canvas);
	}
	
	private void drawText(Canvas canvas) {
		mTextPaint.setColor(0xFFFFFFFF);
		mTextPaint.setTextSize(dp2px(40));
		mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// The large value is measured at 40dp so it can be centred and the unit can be placed
		// against its right edge.
		float weightWidth = mTextPaint.measureText(weightValue);
		// This 40dp size stays in weightTextSize and is later also the vertical offset for the
		// other two lines.
		float weightTextSize = mTextPaint.getTextSize();
		canvas.drawText(weightValue, mSize / 2 - weightWidth / 2.f, mSize / 2 + weightTextSize / 2.f - dp2px(5), mTextPaint);
		mTextPaint.setTypeface(Typeface.DEFAULT);
		mTextPaint.setTextSize(dp2px(12));
		// The unit shares the value's baseline but is drawn at 12dp, starting right after the
		// value.
		canvas.drawText(unit, mSize / 2 + weightWidth / 2.f, mSize / 2 + weightTextSize / 2.f - dp2px(5), mTextPaint);
		
		mTextPaint.setTextSize(dp2px(12));
		weightWidth = mTextPaint.measureText(weightStatus);
		mTextPaint.getTextSize();
		// The status baseline sits 12dp plus half the large text height above the centre.
		canvas.drawText(weightStatus, mSize / 2 - weightWidth / 2.f, mSize / 2 -dp2px(12) - weightTextSize / 2.f, mTextPaint);
		
		mTextPaint.setTextSize(dp2px(12));
		weightWidth = mTextPaint.measureText(weightTargetDesc);
		mTextPaint.getTextSize();
		// The target description baseline is one large text height below the centre.
		canvas.drawText(weightTargetDesc, mSize / 2 - weightWidth / 2.f, mSize / 2 + weightTextSize, mTextPaint);
	}

	/**
	 * Stores the progress in the base class and replaces the three texts, which show at once; only
	 * the arcs animate, from 0 to getProgress() over one second.
	 */
	public void setProgress(int progress, String weightStatus, String weightValue, String weightTargetDesc) {
		super.setProgress(progress);
		this.weightStatus = weightStatus;
		this.weightValue = weightValue;
		this.weightTargetDesc = weightTargetDesc;
		if (anim != null) {
			// Cancelling first stops an older animator from also writing mCurrentProgress.
			anim.cancel();
		}
		// getProgress() is the end value, so the animation targets what the base class actually
		// stored.
		anim = ObjectAnimator.ofInt(0, getProgress());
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
		// Each frame copies the animated integer and redraws.
		mCurrentProgress = (Integer) animation.getAnimatedValue();
		invalidate();
	}

	/**
	 * Fills the point from the default display's metrics; if the window manager or the display is
	 * null, or the metrics fail the positivity checks, it stays (0, 0).
	 */
	public static Point getScreenSize(Context ctt) {
		Point screenSize = new Point();
		WindowManager wm = (WindowManager) ctt
				.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			Display diplay = wm.getDefaultDisplay();
			if (diplay != null) {
				diplay.getMetrics(mDisplayMetrics);
				int W = mDisplayMetrics.widthPixels;
				int H = mDisplayMetrics.heightPixels;
				if ((W * H > 0) && (W > screenSize.x || H > screenSize.y)) {
					screenSize.set(W, H);
				}
			}
		}
		return screenSize;
	}

}
