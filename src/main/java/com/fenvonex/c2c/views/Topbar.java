package com.fenvonex.c2c.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;

/**
 * Topbar是一个统一的topbar类，里面只提供了必须的topbar方法，比如获取标题和左上角的点击监听.
 */
public class Topbar extends RelativeLayout {
    /** 左上角的返回键. */
    private ImageView leftButton;
    /** 右边的按钮 可以有多信息. */
    private Button rightButton;
    /** Top bar的标题. */
    private TextView titleView;
    /** tv_right1 */
    private TextView tv_right1;
    /** tv_right2 */
    private TextView tv_right2;

    private ImageButton rightImageButton;
    /** 上下文. */
    private Context context;

    public Topbar(Context context) {
        super(context);
        this.context = context;
        init();
    }
    
    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化统一的top bar的布局.
     */
    private void init() {
        // R.layout.top_layout must hold the ids found below, or those fields are null and the
        // setters throw.
        LayoutInflater.from(context).inflate(R.layout.top_layout, this);
        titleView = (TextView) findViewById(R.id.topbar_title);
        leftButton = (ImageView) findViewById(R.id.back);
        rightButton = (Button) findViewById(R.id.right_button);
        rightImageButton = (ImageButton) findViewById(R.id.right_image_button);
        // The default back action casts the context to Activity. A Topbar built with any other
        // context throws ClassCastException on click.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
        tv_right1 = (TextView) findViewById(R.id.tv_right1);
        tv_right2 = (TextView) findViewById(R.id.tv_right2);
    }

    /**
     * 获取左边返回键 ImageView.
     *
     * @return the left button
     */
    public ImageView getLeftButton() {
        return leftButton;
    }

    /**
     * 设置 top bar的标题.
     *
     * @param title the new title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * resId is a string resource.
     */
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * 设置右边的按钮.
     *
     * @param text the new right button
     */
    public void setRightButton(String text) {
        // Setting the text also makes the button visible.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
    }

    /**
     * 设置右侧按钮文本
     *
     * @param text
     */
    public void setRightTV1(String text) {
        // Only sets the text; visibility stays as the layout has it.
        tv_right1.setText(text);
    }

    /**
     * 设置右侧按钮文本
     *
     * @param text
     */
    public void setRightTV2(String text) {
        tv_right2.setText(text);
    }

    /**
     * 设置右侧按钮图片
     *
     * @param drawableId
     */
    public void setRighTV1Image(int drawableId) {
        Drawable d = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. The icon goes above the text.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv_right1.setCompoundDrawables(null, d, null, null);
    }

    public void setRighTV2Image(int drawableId) {
        Drawable d = getResources().getDrawable(drawableId);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tv_right2.setCompoundDrawables(null, d, null, null);
    }

    /**
     * Sets the right button.
     *
     * @param resId the new right button
     */
    public void setRightButton(int resId) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(resId);
    }

    /**
     * 设置右边按钮图片.
     *
     * @param drawableId the new right image button
     */
    public void setRightImageButton(int drawableId) {
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(drawableId);
    }

    /**
     * Sets the right image button.
     *
     * @param drawable the new right image button
     */
    public void setRightImageButton(Drawable drawable) {
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageDrawable(drawable);
    }

    /**
     * 触发左边 button的点击事件.
     */
    public void leftPerfromClick() {
        // Runs whatever listener is on the back view, so after setLeftListener it runs the new
        // listener, not onBackPressed.
        findViewById(R.id.back).performClick();
    }

    /* (non-Javadoc)
     * @see android.view.ViewGroup#onKeyDown(int, android.view.KeyEvent)
     */
    // 捕获返回键，返回true表示已处理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always reports handled and acts as a click on the back view; other keys go
        // to the superclass.
        boolean b = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            findViewById(R.id.back).performClick();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * Gets the right button.
     *
     * @return the right button
     */
    public Button getRightButton() {
        return rightButton;
    }

    /**
     * Gets the right TV.
     *
     * @return the right TV
     */
    public TextView getRightTV1() {
        return tv_right1;
    }

    /**
     * Gets the right TV.
     *
     * @return the right TV
     */
    public TextView getRightTV2() {
        return tv_right2;
    }

    /**
     * 获取右边图片按钮.
     *
     * @return the right image button
     */
    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    /**
     * Sets the right button visible.
     *
     * @param visible the new right button visible
     */
    public void setRightButtonVisible(int visible) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        rightButton.setVisibility(visible);
    }

    /**
     * 设置右边图片按钮的可见性.
     *
     * @param visible the new right image button visible
     */
    public void setRightImageButtonVisible(int visible) {
        rightImageButton.setVisibility(visible);
    }

    /**
     * 设置 topBar 左边的监听方法.
     *
     * @param listener the new left listener
     */
    public void setLeftListener(OnClickListener listener) {
        // Replaces the default onBackPressed listener, for clicks and for the back key alike.
        findViewById(R.id.back).setOnClickListener(listener);
    }

    /**
     * Sets the right listener.
     *
     * @param listener the new right listener
     */
    public void setRightListener(OnClickListener listener) {
        findViewById(R.id.right_button).setOnClickListener(listener);
    }

    /**
     * Sets the right TV1 listener.
     *
     * @param listener the new right listener
     */
    public void setRightTV1Listener(OnClickListener listener) {
        findViewById(R.id.tv_right1).setOnClickListener(listener);
    }

    /**
     * Sets the right TV2 listener.
     *
     * @param listener the new right listener
     */
    public void setRightTV2Listener(OnClickListener listener) {
        findViewById(R.id.tv_right2).setOnClickListener(listener);
    }

    /**
     * 右边Button图片监听事件.
     *
     * @param listener the new right image listener
     */
    public void setRightImageListener(OnClickListener listener) {
        // Setting the listener also shows the image button.
        rightImageButton.setVisibility(View.VISIBLE);
        findViewById(R.id.right_image_button)
                .setOnClickListener(listener);
    }

}
