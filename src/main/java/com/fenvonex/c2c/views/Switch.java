package com.fenvonex.c2c.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fenvonex.c2c.R;

/**
 * ImageView toggle that swaps between an on and an off image and can draw a text label over them.
 */
public class Switch extends ImageView {

	private static final int TEXT_SIZE = 12;
	/** The m paint. */
	private Paint mPaint;
	/** The m on image. */
	private int onImage;
	/** The m off image. */
	private int offImage;
	/** The m checked. */
	private boolean mChecked;
	/** The m on checked change listener. */
	private OnCheckedChangeListener mOnCheckedChangeListener;
	
	private boolean isCanTouch = true;

	/**
	 * Checks if is can touch.
	 *
	 * @return true, if is can touch
	 */
	public boolean isCanTouch() {
		return isCanTouch;
	}

	/**
	 * Sets the can touch.
	 *
	 * @param isCanTouch the new can touch
	 */
	public void setCanTouch(boolean isCanTouch) {
		this.isCanTouch = isCanTouch;
	}

	/** The draw text. */
	private boolean drawText = false;
	/** The checked string. */
	private String checkedString;
	/** The un checked string. */
	private String unCheckedString;

	/**
	 * Instantiates a new switch.
	 *
	 * @param context the context
	 */
	public Switch(Context context) {
		this(context, null);
	}

	/**
	 * Instantiates a new switch.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public Switch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Instantiates a new switch.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Switch);
		// Indexes 0 to 4 are positions in R.styleable.Switch, so reordering that declaration
		// changes what is read. A missing image gives -1.
		onImage = a.getResourceId(0, -1);
		offImage = a.getResourceId(1, -1);
		drawText = a.getBoolean(2, false);
		// The label strings are read only here. Turning setDrawText on later needs them to have
		// been loaded from XML.
		if (drawText) {
			checkedString = context.getResources().getString(
					a.getResourceId(3, -1));
			unCheckedString = context.getResources().getString(
					a.getResourceId(4, -1));
		}
		a.recycle();
		// Every switch starts unchecked, showing the off image.
		setChecked(false);
		configPaint();
	}

	/**
	 * Config paint.
	 */
	private void configPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// Paint text size is in raw pixels, not scaled for density.
		mPaint.setTextSize(TEXT_SIZE);
		mPaint.setColor(Color.WHITE);
	}

	/**
	 * Checks if is draw text.
	 *
	 * @return true, if is draw text
	 */
	public boolean isDrawText() {
		return drawText;
	}

	/**
	 * Sets the draw text.
	 *
	 * @param drawText the new draw text
	 */
	public void setDrawText(boolean drawText) {
		this.drawText = drawText;
	}

	/**
	 * Sets the checked.
	 *
	 * @param checked the new checked
	 */
	public void setChecked(boolean checked) {
		// Does not call the listener; only a touch release does.
		mChecked = checked;
		
		if (mChecked) {
			setImageResource(onImage);
			setScaleType(ScaleType.FIT_XY);
		} else {
			setImageResource(offImage);
			setScaleType(ScaleType.FIT_XY);
		}
		postInvalidate();
	}

	/**
	 * Checks if is checked.
	 *
	 * @return true, if is checked
	 */
	public boolean isChecked() {
		return mChecked;
	}

	/* (non-Javadoc)
	 * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawText) {
			if (mChecked) {
				// 计算字体比例左边距应该为0.6
				canvas.drawText(checkedString, getWidth() * 0.6f,
						getHeight() * 0.7f, mPaint);
			} else {
				canvas.drawText(unCheckedString, getWidth() * 0.1f,
						getHeight() * 0.7f, mPaint);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.ImageView#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true even when touch is off, so the switch always consumes the events and the
		// parent never gets them.
		if(isCanTouch){
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				break;
			// Flips on any release, wherever the finger ends. Down and move only keep the gesture
			// coming here.
			case MotionEvent.ACTION_UP:
				setChecked(!mChecked);
				if (mOnCheckedChangeListener != null) {
					// The listener sees the new state after the image has already changed.
					mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Sets the on checked change listener.
	 *
	 * @param listener the new on checked change listener
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.mOnCheckedChangeListener = listener;
	}

	/**
	 * 选中状态
	 *
	 */
	public interface OnCheckedChangeListener {
		public void onCheckedChanged(Switch view, boolean isChecked);
	}
}
