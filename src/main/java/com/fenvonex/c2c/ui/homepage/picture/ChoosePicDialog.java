/*
 * Shows a bottom-anchored dialog with album, camera and cancel buttons. Each button dismisses the
 * dialog and notifies an optional ChoosePicListener. When the owner is a BaseEditPictureActivity,
 * the album or camera button also starts the folder picker or the camera; the picker gets a count
 * limit unless pictureSize is 0. The dialog refuses to appear without mounted external storage and
 * ignores outside touches. It closes on back without any callback, and its constructors can
 * replace the title text, leave it uncolored or hide the title.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.FileUtils;

/**
 * 类描述：（选图片）对话框
 */
public class ChoosePicDialog extends AlertDialog implements View.OnClickListener {

    /**
     * 按钮监听器，用于点击图片
     */
    public interface ChoosePicListener {
        /**
         * Each callback runs after dismiss() and before the owner is asked to open anything;
         * closing with the back key calls none of them.
         */
        public void cancelClickListener();

        public void albumClickListener();

        public void takePicClickListener();
    }

    /**
     * When true, onCreate colors characters 5 to 9 of str orange, so a replacement str must then
     * be at least 10 characters long.
     */
    private boolean flag = true;
    private String str = "\u6a2a\u5411\u56fe\u7247\uff08\u6bd4\u4f8b4:3\uff09\u53ef\u83b7\u5f97\u66f4\u597d\u7684\u5c55\u793a\u6548\u679c";
    LinearLayout bg_title;
    private TextView btn_album, btn_take_pic, btn_cancel;
    boolean showTitle = true;
    /**
     * Null when built with the listener constructor; the instanceof checks in onClick then fail,
     * and only the listener acts.
     */
    private Activity context;

    /**
     * Only the album button reads it: 0 calls startAlbum() and any other value calls
     * startAlbum(int).
     */
    private int pictureSize;// 0:不限制

    /**
     * @param context
     */
    public ChoosePicDialog(Activity context) {
        super(context, R.style.choose_picture);
        this.context = context;
    }

    /**
     * @param context
     * @param str
     * @param flag    true:change color false:not change color
     */
    public ChoosePicDialog(Activity context, String str, boolean flag) {
        super(context, R.style.choose_picture);
        this.context = context;
        this.str = str;
        this.flag = flag;
    }

    /**
     * <p>
     * 方法名称</b>：ChoosePicDialog<br/>
     * 功能描述：可设置是否显示标题
     */
    public ChoosePicDialog(Activity context, boolean showTitle) {
        super(context, R.style.choose_picture);
        this.context = context;
        this.showTitle = showTitle;
    }

    /**
     * @param context
     * @param theme
     */
    public ChoosePicDialog(Context context, int theme,
                           ChoosePicListener choosePicListener) {
        // This constructor applies the given theme instead of choose_picture and leaves context
        // unset.
        super(context, theme);
        this.choosePicListener = choosePicListener;
    }

    /**
     * 按钮监听器
     */
    private ChoosePicListener choosePicListener;

    /**
     * <p>
     * 方法名称</b>：setChoosePicListener<br/>
     * 功能描述：设置按钮的点击监听器
     */
    public void setChoosePicListener(
            ChoosePicListener choosePicListener) {
        this.choosePicListener = choosePicListener;
    }

    /**
     * <p>
     * 方法名称</b>：getChoosePicListener<br/>
     * 功能描述：获取监听器
     */
    public ChoosePicListener getChoosePicListener() {
        return choosePicListener;
    }

    /**
     * <p>
     * 方法名称</b>：setPictureSize 0:不限制<br/>
     */
    public void setPictureSize(int pictureSize) {
        this.pictureSize = pictureSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_choose_pic);
        bg_title = (LinearLayout) findViewById(R.id.bg_title);
        if (!showTitle) {
            bg_title.setVisibility(View.GONE);
        }
        btn_album = (TextView) findViewById(R.id.btn_album);
        btn_take_pic = (TextView) findViewById(R.id.btn_take_pic);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);

        SpannableStringBuilder style = new SpannableStringBuilder(str);
        if (flag) {
            // The end index 10 is exclusive, and 0xFFFF6600 is an opaque ARGB color.
            style.setSpan(new ForegroundColorSpan(0xFFFF6600), 5, 10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) findViewById(R.id.title_textview)).setText(style);

        // The dialog is not cancelable, so outside touches do nothing and the back key is handled
        // by onKeyDown instead of the default cancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        btn_album.setOnClickListener(this);
        btn_take_pic.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // A zero-color drawable makes the window background transparent, so only the layout's own
        // backgrounds show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * <p>
     * 方法名称</b>：show<br/>
     * 功能描述：没有SD卡时只提示，不显示对话框
     */
    @Override
    public void show() {
        // Checked on every show, so a call to show() can produce only a toast and no dialog.
        if (!FileUtils.isSDCARDMounted()) {
            Toast.makeText(getContext(), R.string.no_sd_info,
                    Toast.LENGTH_SHORT).show();
        } else {
            getWindow().setGravity(Gravity.BOTTOM);
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so whatever the listener or the owner opens appears after the dialog is
        // gone; the later dismiss calls only repeat it.
        dismiss();
        if (v == btn_cancel) {
            if (choosePicListener != null) {
                choosePicListener.cancelClickListener();
            }
        } else if (v == btn_album) {
            if (choosePicListener != null) {
                choosePicListener.albumClickListener();
            }
            // Only a BaseEditPictureActivity owner receives the launch; other owners rely on the
            // listener alone.
            if (context instanceof BaseEditPictureActivity) {

                if (pictureSize == 0) {
                    ((BaseEditPictureActivity) context).startAlbum();
                } else {
                    ((BaseEditPictureActivity) context)
                            .startAlbum(pictureSize);
                }


            }
            dismiss();
        } else if (v == btn_take_pic) {
            if (choosePicListener != null) {
                choosePicListener.takePicClickListener();
            }
            if (context instanceof BaseEditPictureActivity) {
                ((BaseEditPictureActivity) context).startTakePicture();
            }
            dismiss();
        }
    }

    /**
     * <P>
     * 方法名称：onKeyDown
     * </P>
     * <P>
     * 功能说明：返回键关闭对话框
     * </P>
     *
     * @param keyCode
     * @param event
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes through dismiss() rather than cancel(), so neither a cancel listener nor
            // cancelClickListener fires.
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
