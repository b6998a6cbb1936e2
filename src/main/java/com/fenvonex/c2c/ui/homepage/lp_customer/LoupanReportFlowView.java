/*
 * Draws the five-stage progress bar for a property report from a single step number. The
 * constructors inflate five LoupanReportFlowItemView nodes and mark the first and last as end
 * nodes. createFlowView then resets every node to its plain label and default status and applies
 * the step. The step decides how many leading stages count as passed and whether the last of them
 * failed.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvonex.c2c.R;

/**
 * 流程view
 */
public class LoupanReportFlowView extends LinearLayout {
    /**
     * The five nodes in bar order, first to last; createFlowView sets each one by field, not by
     * index.
     */
    private LoupanReportFlowItemView baobei_view;
    private LoupanReportFlowItemView daikan_view;
    private LoupanReportFlowItemView rengou_view;
    private LoupanReportFlowItemView qianyue_view;
    private LoupanReportFlowItemView jieyong_view;

    private int mStep;

    public LoupanReportFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoupanReportFlowView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_flow_view, this);
        baobei_view = (LoupanReportFlowItemView) view.findViewById(R.id.baobei_view);
        daikan_view = (LoupanReportFlowItemView) view.findViewById(R.id.daikan_view);
        rengou_view = (LoupanReportFlowItemView) view.findViewById(R.id.rengou_view);
        qianyue_view = (LoupanReportFlowItemView) view.findViewById(R.id.qianyue_view);
        jieyong_view = (LoupanReportFlowItemView) view.findViewById(R.id.jieyong_view);

        // Only the end nodes get a position here; the three middle nodes keep the connector
        // visibility from the layout.
        baobei_view.setNodeLocation(LoupanReportFlowItemView.NODE_LEFT);
        jieyong_view.setNodeLocation(LoupanReportFlowItemView.NODE_RIGHT);
    }

    /**
     * 根据step评定流程状态
     * 对流程赋值状态
     * @param step
     */
    public void createFlowView(int step) {
        // Labels and statuses are reset before the switch, so a repeat call with a smaller step
        // clears suffixed labels and icons left by a larger one.
        baobei_view.setFlowName("报备");
        daikan_view.setFlowName("带看");
        rengou_view.setFlowName("认购");
        qianyue_view.setFlowName("签约");
        jieyong_view.setFlowName("结佣");

        // FLOW_DEFAULT gives the empty icon and gray text, so any node the switch does not touch
        // reads as not reached.
        baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_DEFAULT);
        daikan_view.setFlowStatus(LoupanReportFlowItemView.FLOW_DEFAULT);
        rengou_view.setFlowStatus(LoupanReportFlowItemView.FLOW_DEFAULT);
        qianyue_view.setFlowStatus(LoupanReportFlowItemView.FLOW_DEFAULT);
        jieyong_view.setFlowStatus(LoupanReportFlowItemView.FLOW_DEFAULT);

        // Steps follow a pair rule for node k from 1 to 5: step 2k marks nodes 1 to k as success,
        // and step 2k+1 marks nodes 1 to k-1 as success and node k as failed. Example: step 7 is
        // 2×3+1, so the first two nodes succeed, the third fails and the last two stay default.
        // Step 1 leaves every node default, and any step outside 1 to 11 matches no case and
        // leaves the reset state.
        switch (step) {
            case 1:
                // 报备
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_DEFAULT);
                baobei_view.setFlowName("报备");
                break;
            case 2:
                // Each success or failure case also swaps the label for its suffixed form through
                // setFlowName, which keeps the old text when given empty text.
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                baobei_view.setFlowName("报备成功");
                break;
            case 3:
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_FAILED);
                baobei_view.setFlowName("报备失败");
                break;
            case 4:
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                baobei_view.setFlowName("报备成功");
                daikan_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                daikan_view.setFlowName("带看成功");
                break;
            case 5:
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                baobei_view.setFlowName("报备成功");
                daikan_view.setFlowStatus(LoupanReportFlowItemView.FLOW_FAILED);
                daikan_view.setFlowName("带看失败");
                break;
            case 6:
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                baobei_view.setFlowName("报备成功");
                daikan_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                daikan_view.setFlowName("带看成功");
                rengou_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                rengou_view.setFlowName("认购成功");
                break;
            case 7:
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                baobei_view.setFlowName("报备成功");
                daikan_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                daikan_view.setFlowName("带看成功");
                rengou_view.setFlowStatus(LoupanReportFlowItemView.FLOW_FAILED);
                rengou_view.setFlowName("认购失败");
                break;
            case 8:
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                baobei_view.setFlowName("报备成功");
                daikan_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                daikan_view.setFlowName("带看成功");
                rengou_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                rengou_view.setFlowName("认购成功");
                qianyue_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                qianyue_view.setFlowName("签约成功");
                break;
            case 9:
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                baobei_view.setFlowName("报备成功");
                daikan_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                daikan_view.setFlowName("带看成功");
                rengou_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                rengou_view.setFlowName("认购成功");
                qianyue_view.setFlowStatus(LoupanReportFlowItemView.FLOW_FAILED);
                qianyue_view.setFlowName("签约失败");
                break;
            // Step 10 is the only value that marks all five nodes as success; step 11 marks the
            // last node failed instead.
            case 10:
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                baobei_view.setFlowName("报备成功");
                daikan_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                daikan_view.setFlowName("带看成功");
                rengou_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                rengou_view.setFlowName("认购成功");
                qianyue_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                qianyue_view.setFlowName("签约成功");
                jieyong_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                jieyong_view.setFlowName("结佣成功");
                break;
            case 11:
                baobei_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                baobei_view.setFlowName("报备成功");
                daikan_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                daikan_view.setFlowName("带看成功");
                rengou_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                rengou_view.setFlowName("认购成功");
                qianyue_view.setFlowStatus(LoupanReportFlowItemView.FLOW_SUCCESS);
                qianyue_view.setFlowName("签约成功");
                jieyong_view.setFlowStatus(LoupanReportFlowItemView.FLOW_FAILED);
                jieyong_view.setFlowName("结佣失败");
                break;
        }
    }
}
