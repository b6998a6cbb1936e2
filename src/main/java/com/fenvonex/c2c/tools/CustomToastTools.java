/*
 * Builds a toast from the custom_toast_view layout, fills in the message and up to two optional
 * icons, and shows it centered for the short duration.
 */
package com.fenvonex.c2c.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;

public class CustomToastTools {
    public static void showToast(Context context,String message,int show_icon_id,int left_icon_id){
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast_view,null);
        TextView text = (TextView) layout.findViewById(R.id.toast_message);
        ImageView top_icon = (ImageView) layout.findViewById(R.id.top_icon);
        ImageView left_icon = (ImageView) layout.findViewById(R.id.left_icon);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // throwing.
        text.setText(""+message);
        // An id of zero or below leaves the icon as the layout defines it; only positive ids make
        // it visible.
        if(show_icon_id > 0){
            top_icon.setVisibility(View.VISIBLE);
            top_icon.setImageResource(show_icon_id);
        }

        if(left_icon_id > 0){
            left_icon.setVisibility(View.VISIBLE);
            left_icon.setImageResource(left_icon_id);
        }
        Toast mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(layout);
        mToast.show();
    }
}
