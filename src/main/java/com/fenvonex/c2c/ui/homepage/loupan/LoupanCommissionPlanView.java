/*
 * Compound row that inflates commission_plan_view into itself and exposes setters for its four
 * text views: number, VIP, normal and type. Both constructors run init, so the four views are
 * found before any setter can be called, whether the row is built in code or inflated from XML.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;

public class LoupanCommissionPlanView extends LinearLayout {
    private TextView no_textview;
    private TextView vip_textview;
    private TextView normal_textview;
    private TextView type_textview;

    public LoupanCommissionPlanView(Context context) {
        super(context);
        init(context);
    }

    public LoupanCommissionPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout's children directly under this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.commission_plan_view, this);

        no_textview = (TextView) findViewById(R.id.no_textview);
        vip_textview = (TextView) findViewById(R.id.vip_textview);
        normal_textview = (TextView) findViewById(R.id.normal_textview);
        type_textview = (TextView) findViewById(R.id.type_textview);

    }

    public void setNoTextview(String no) {
        no_textview.setText(no);
    }

    public void setVipTextview(String vip) {
        vip_textview.setText(vip);
    }

    public void setNormalTextview(String normal) {
        normal_textview.setText(normal);
    }

    public void setPropertyTextview(String property) {
        type_textview.setText(property);
    }


    /**
     * Uses GONE rather than INVISIBLE, so a hidden VIP column also gives up its width in the row.
     */
    public void setVipTextViewVisable(boolean isVisable) {
        if (isVisable) {
            vip_textview.setVisibility(View.VISIBLE);
        } else {
            vip_textview.setVisibility(View.GONE);
        }
    }

    public void setNormalTextViewVisable(boolean isVisable) {
        if (isVisable) {
            normal_textview.setVisibility(View.VISIBLE);
        } else {
            normal_textview.setVisibility(View.GONE);
        }
    }


    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp).
     */
    public void setVipTextSize(float textSize) {
        vip_textview.setTextSize(textSize);
    }

    public void setNormalTextSize(float textSize) {
        normal_textview.setTextSize(textSize);
    }

    /**
     * The int goes straight to setTextColor, which takes a packed ARGB color value, so a resource
     * id must be resolved to a color before calling.
     */
    public void setNormalTextColor(int colorRes) {
        normal_textview.setTextColor(colorRes);
    }
}
