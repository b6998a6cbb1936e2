/*
 * Draws one node of a horizontal stage bar: a status icon, a label and a connector line on each
 * side. The owning view sets which connectors show with setNodeLocation and sets the node's look
 * with setFlowName and setFlowStatus, using the constants below as the accepted values.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;

/**
 * 报备流程项目View
 */
public class LoupanReportFlowItemView extends LinearLayout {
    /**
     * Positions for setNodeLocation; NODE_MIDDLE matches no branch there and falls to the case
     * with both lines shown.
     */
    public static final int NODE_LEFT = 1;
    public static final int NODE_RIGHT = 2;
    public static final int NODE_MIDDLE = 3;
    /**
     * Values for setFlowStatus; any value other than FLOW_SUCCESS and FLOW_FAILED is drawn the
     * same as FLOW_DEFAULT.
     */
    public static final int FLOW_DEFAULT = 0;
    public static final int FLOW_SUCCESS = 1;
    public static final int FLOW_FAILED = 2;

    private View left_breakline;
    private View right_breakline;
    private TextView status_textview;
    private ImageView status_imageview;

    public LoupanReportFlowItemView(Context context) {
        super(context);
        init(context);
    }

    public LoupanReportFlowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the layout's children become content of this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.report_flow_item_view, this);
        left_breakline = view.findViewById(R.id.left_breakline);
        right_breakline = view.findViewById(R.id.right_breakline);
        status_textview = (TextView) view.findViewById(R.id.status_textview);
        status_imageview = (ImageView) view.findViewById(R.id.status_imageview);
    }

    public void setNodeLocation(int location) {
        // End nodes hide their outward connector so the line does not run past the bar; every
        // other value, NODE_MIDDLE included, shows both lines.
        if (location == NODE_LEFT) {
            left_breakline.setVisibility(View.INVISIBLE);
            right_breakline.setVisibility(View.VISIBLE);
        } else if (location == NODE_RIGHT) {
            left_breakline.setVisibility(View.VISIBLE);
            right_breakline.setVisibility(View.INVISIBLE);
        } else {
            left_breakline.setVisibility(View.VISIBLE);
            right_breakline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置状态名称，为空时保持原文字
     * @param statusName
     */
    public void setFlowName(String statusName) {
        if (!TextUtils.isEmpty(statusName)) {
            status_textview.setText(statusName);
        }
    }

    public void setFlowStatus(int status) {
        // Success and failure share the dark text colour and differ only in icon; the default
        // state pairs the empty icon with gray text.
        if (status == FLOW_SUCCESS) {
            status_imageview.setImageResource(R.drawable.nh_state_complete);
            status_textview.setTextColor(getResources().getColor(R.color.black_333333));
        } else if (status == FLOW_FAILED) {
            status_imageview.setImageResource(R.drawable.nh_state_fail);
            status_textview.setTextColor(getResources().getColor(R.color.black_333333));
        } else {
            status_imageview.setImageResource(R.drawable.nh_state_none);
            status_textview.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        }
    }
}
