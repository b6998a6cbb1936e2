package com.fenvonex.c2c.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonex.c2c.R;

/**
 * Confirm dialogs built from R.layout.alert_dialog_layout: a title, an optional message and up to
 * two buttons. The first button text goes with onPositive and the second with onNegative; a
 * button whose text is empty is hidden. Each button closes the dialog before its callback runs.
 */
public class CustomDialogUtil {

    public static void showCustomerDialog(Context context, String title, String msg,
                                          String positiveButtonText, String negativeButtonText,
                                          ConfirmDialogListener dialogListener) {
        showDialog(context, title, msg, positiveButtonText, negativeButtonText, Gravity.CENTER,
                dialogListener);
    }

    /**
     * Same dialog with every text given as a string resource.
     */
    public static void showCustomerDialog(Context context, int titleResId, int msgResId,
                                          int positiveButtonResId, int negativeButtonResId,
                                          ConfirmDialogListener dialogListener) {
        showCustomerDialog(context, context.getString(titleResId), context.getString(msgResId),
                context.getString(positiveButtonResId), context.getString(negativeButtonResId),
                dialogListener);
    }

    /**
     * Dialog of the cooperation flow: same buttons, but the message (for example a stop reason)
     * is left-aligned and scrolls when it is long.
     */
    public static void showAgreeCooperateDialog(Context context, String title, String msg,
                                                String positiveButtonText, String negativeButtonText,
                                                ConfirmDialogListener dialogListener) {
        showDialog(context, title, msg, positiveButtonText, negativeButtonText, Gravity.LEFT,
                dialogListener);
    }

    private static void showDialog(Context context, String title, String msg,
                                   String positiveButtonText, String negativeButtonText,
                                   int msgGravity, final ConfirmDialogListener dialogListener) {
        // A dialog needs a live activity window; nothing is shown for a finishing activity.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        TextView tvtitle = (TextView) view.findViewById(R.id.title);
        TextView tvcontent = (TextView) view.findViewById(R.id.content);
        Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
        Button negativeButton = (Button) view.findViewById(R.id.negativeButton);

        if (TextUtils.isEmpty(title)) {
            tvtitle.setVisibility(View.GONE);
        } else {
            tvtitle.setText(title);
        }
        if (TextUtils.isEmpty(msg)) {
            tvcontent.setVisibility(View.GONE);
        } else {
            tvcontent.setGravity(msgGravity);
            tvcontent.setMovementMethod(new ScrollingMovementMethod());
            tvcontent.setText(msg);
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (dialogListener != null) {
                        dialogListener.onPositive(dialog);
                    }
                }
            });
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (dialogListener != null) {
                        dialogListener.onNegative(dialog);
                    }
                }
            });
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The content view is set after show(), when the window exists. The dialog is three
        // quarters of the screen width, centred, on a transparent background.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = screenWidth - screenWidth / 4;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
