/*
 * Shows a three-button sheet (edit, delete, cancel) for a customer and reports the tapped choice
 * through EditListener. onCreate inflates the layout and wires the buttons, so the views exist
 * only once the dialog is first shown. Each tap calls the matching listener method, if one is set,
 * and then dismisses the dialog. The listener comes either from the three-argument constructor or
 * from a setter called before the tap.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvonex.c2c.R;

public class CustomerEditDialog
        extends AlertDialog
        implements View.OnClickListener {

    /**
     * Applies the choose_picture style but sets no listener, so until setChoosePicListener is
     * called the buttons only dismiss the dialog.
     */
    public CustomerEditDialog(Activity context) {
        super(context, R.style.choose_picture);
        this.context = context;
    }

    private Activity context;

    private TextView edit_customer;
    private TextView delete_customer;
    private TextView btn_cancel;

    /**
     * Null until given; every tap checks for null before calling it.
     */
    private EditListener editListener;

    public CustomerEditDialog(Context context, int theme, EditListener choosePicListener) {
        super(context, theme);
        this.editListener = choosePicListener;
    }

    public void setChoosePicListener(EditListener choosePicListener) {
        editListener = choosePicListener;
    }

    /**
     * The context argument is not used; this behaves like the one-argument setter.
     */
    public void setChoosePicListener(Context context, EditListener choosePicListener) {
        editListener = choosePicListener;
    }

    public EditListener getChoosePicListener() {
        return editListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_edit_dailog);
        edit_customer = (TextView) findViewById(R.id.edit_customer);
        delete_customer = (TextView) findViewById(R.id.delete_customer);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);

        // Outside touches and the normal cancel path cannot close the dialog, so it ends only
        // through a button or the back key handled in onKeyDown.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        edit_customer.setOnClickListener(this);
        delete_customer.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // Replaces the window's default background with a transparent drawable so only the
        // inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the views bound in onCreate, and the listener
        // runs before dismiss.
        if (v == btn_cancel) {
            if (editListener != null) {
                editListener.cancelClick();
            }
            dismiss();
        } else if (v == edit_customer) {
            if (editListener != null) {
                editListener.editClick();
            }
            dismiss();
        } else if (v == delete_customer) {
            if (editListener != null) {
                editListener.deleteClick();
            }
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog directly and consumes the key, but unlike the cancel button it
        // does not call cancelClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回调接口
     */
    public interface EditListener {
        /**
         * 修改
         */
        void editClick();

        /**
         * 删除
         */
        void deleteClick();

        void cancelClick();
    }
}
