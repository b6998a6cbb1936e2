/*
 * Callback pair for a dialog's confirm and cancel choices, each receiving the dialog.
 */
package com.fenvonex.c2c.views;

import android.content.DialogInterface;

public interface ConfirmDialogListener {
    void onPositive(DialogInterface dialog);
    void onNegative(DialogInterface dialog);
}
