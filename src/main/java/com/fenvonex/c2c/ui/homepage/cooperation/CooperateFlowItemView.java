/*
 * Inflates one row of a cooperation flow into itself: an icon with connector lines above and below
 * it, a title, a time and two buttons on the right. init caches the child views once, and each
 * setter then writes straight to one of them, so after construction the setters can be called in
 * any order. The text setters turn null or empty input into an empty string. showCloseReasonButton
 * combines several of these steps to turn the first button into a reason viewer that opens a
 * dialog.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;

/**
 * 合作流程列表项视图
 */
public class CooperateFlowItemView extends RelativeLayout {

	private ImageView flow_icon_image;
	private TextView flow_item_title;
	private TextView flow_item_time;
	private View flow_icon_topline;
	private View flow_icon_bottomline;
	private Button right1_button;
	private Button right2_button;
	/**
	 * Used for resource lookups in the style setters and as the dialog's context in
	 * showCloseReasonButton.
	 */
	private Context mContext;
	
	/**
	 * Style codes read by setRight1ButtonStyle and setRight2ButtonStyle; each method tests only
	 * one of them, so any other value falls to that method's else branch.
	 */
	private static final int RIGHT_BUTTON_DEFAULT_GARY_STYLE = 0; 	//rightButton默认灰色样式
	private static final int RIGHT_BUTTON_DEFAULT_ORANGE_STYLE = 1; //rightButton默认橙色样式
	
	public static final String CLOSE_REASON = "关闭原因";	//关闭原因标题
	public static final String REFUSE_REASON = "拒绝原因";	//拒绝原因标题
	public static final String EXIT_REASON = "退出原因";	//退出原因标题
	
	public CooperateFlowItemView(Context context) {
		super(context);
		init(context, null);
	}
	
	public CooperateFlowItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs);
    }
	
	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout to this view, so the lookups below search its
        // inflated children.
        View view = inflater.inflate(R.layout.cooperate_flow_item_view, this);
        flow_icon_topline = view.findViewById(R.id.flow_icon_topline);
        flow_icon_bottomline = view.findViewById(R.id.flow_icon_bottomline);
        flow_icon_image = (ImageView)view.findViewById(R.id.flow_icon_image);
        flow_item_title = (TextView)view.findViewById(R.id.flow_item_title);
        flow_item_time = (TextView)view.findViewById(R.id.flow_item_time);
        right1_button =(Button) view.findViewById(R.id.right1_button);
        right2_button =(Button) view.findViewById(R.id.right2_button);
	}
	
	public void setIconImageResource(int resId) {
		flow_icon_image.setImageResource(resId);
	}
	
	public void setFlowTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			flow_item_title.setText(title);
		} else {
			flow_item_title.setText("");
		}
	}
	
	public String getFlowTitle() {
		return flow_item_title.getText().toString().trim();
	}
	
	public void setFlowTitleColor(int color) {
		flow_item_title.setTextColor(color);
	}
	
	public void setFlowTime(String time) {
		if (!TextUtils.isEmpty(time)) {
			flow_item_time.setText(time);
		} else {
			flow_item_time.setText("");
		}
	}
	
	public void setRight1ButtonText(String text) {
		if (!TextUtils.isEmpty(text)) {
			right1_button.setText(text);
		} else {
			right1_button.setText("");
		}
	}
	
	public void setRight2ButtonText(String text) {
		if (!TextUtils.isEmpty(text)) {
			right2_button.setText(text);
		} else {
			right2_button.setText("");
		}
	}
	
	public void setShowIconTopLine(boolean isShow) {
		// Hiding uses INVISIBLE rather than GONE, so the line keeps its space and the row layout
		// does not shift; the other show setters follow the same pattern.
		flow_icon_topline.setVisibility(View.INVISIBLE);
		if (isShow) {
			flow_icon_topline.setVisibility(View.VISIBLE);
		}
	}
	
	public void setShowIconBottomLine(boolean isShow) {
		flow_icon_bottomline.setVisibility(View.INVISIBLE);
		if (isShow) {
			flow_icon_bottomline.setVisibility(View.VISIBLE);
		}
	}
	
	public void setShowRight1Button(boolean isShow) {
		right1_button.setVisibility(View.INVISIBLE);
		if (isShow) {
			right1_button.setVisibility(View.VISIBLE);
		}
	}
	
	public void setShowRight2Button(boolean isShow) {
		right2_button.setVisibility(View.INVISIBLE);
		if (isShow) {
			right2_button.setVisibility(View.VISIBLE);
		}
	}
	
	public void setRight1ButtonOnClickListener(OnClickListener onClickListener) {
		// A null listener is ignored, so a listener set earlier stays attached.
		if (onClickListener != null) {
			right1_button.setOnClickListener(onClickListener);
		}
	}
	
	public void setRight2ButtonOnClickListener(OnClickListener onClickListener) {
		if (onClickListener != null) {
			right2_button.setOnClickListener(onClickListener);
		}
	}
	
	/**
	 * 
	 * 设置rightButton样式
	 * @param style 0：默认灰色样式，1：默认橙色样式
	 */
	public void setRight1ButtonStyle(int style) {
		// Only 1 picks orange; 0 and any other value give gray, so style 2 makes this button gray.
		if (style == RIGHT_BUTTON_DEFAULT_ORANGE_STYLE) {
			right1_button.setBackgroundResource(R.drawable.orange_border_text_bg);
			right1_button.setTextColor(mContext.getResources().getColor(R.color.orange_ff8200));
		} else {
			right1_button.setBackgroundResource(R.drawable.gray_border_text_bg);
			right1_button.setTextColor(mContext.getResources().getColor(R.color.gray_888888));
		}
	}
	
	/**
	 * 
	 * 设置rightButton样式
	 * @param style 0：默认灰色样式，1：默认橙色样式
	 */
	public void setRight2ButtonStyle(int style) {
		// This test is the mirror of the one above: only 0 picks gray, so 1 and any other value
		// give orange. Style 2 makes this button orange, while setRight1ButtonStyle(2) makes the
		// first button gray.
		if (style == RIGHT_BUTTON_DEFAULT_GARY_STYLE) {
			right2_button.setBackgroundResource(R.drawable.gray_border_text_bg);
			right2_button.setTextColor(mContext.getResources().getColor(R.color.gray_888888));
		} else {
			right2_button.setBackgroundResource(R.drawable.orange_border_text_bg);
			right2_button.setTextColor(mContext.getResources().getColor(R.color.orange_ff8200));
		}
	}
	
	/**
	 * 
	 * 显示原因按钮
	 */
	public void showCloseReasonButton(final String reason_button_text, final String close_reason) {
		// With a null or empty reason nothing changes, so the row keeps the button state and
		// bottom line it already had.
		if (!TextUtils.isEmpty(close_reason)) {
			flow_icon_bottomline.setVisibility(View.INVISIBLE);
			// The first button is reused for the reason, and the listener set below replaces any
			// listener attached through setRight1ButtonOnClickListener.
			right1_button.setVisibility(View.VISIBLE);
			right1_button.setText(reason_button_text);
			right1_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The button text is also the dialog title and the reason is its message, with
					// one confirm label and null for the other. Both callbacks are empty, so the
					// dialog only displays the reason.
					CustomDialogUtil.showAgreeCooperateDialog(mContext, reason_button_text, "" + close_reason, "确定", null, new ConfirmDialogListener() {
						
						@Override
						public void onPositive(DialogInterface dialog) {
						}
						
						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
				}
			});
		}
	}
}
