/*
 * Builds rows for a list of cooperating brokers, each drawn from one BrokerInfoModel. getView
 * reuses recycled rows through a ViewHolder and sets the badge, avatar, name, masked phone number
 * and cooperation state, then wires a dial button and a chat button. Tapping dial also reports a
 * cooperation intention to the server. That report uses the cooperate_type and rowid given to the
 * constructor, which all rows share.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BrokerInfoModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import io.rong.imkit.RongIM;

public class MyCooperateBrokersAdapter extends BaseListAdapter<BrokerInfoModel> {

	/**
	 * Sent together with rowid on every dial tap; both come from the constructor and are the same
	 * for all rows.
	 */
	private String cooperate_type;
	private String rowid;
	
	public MyCooperateBrokersAdapter(Context context,String cooperate_type, String rowid) {
		super(context);
		this.cooperate_type = cooperate_type;
		this.rowid = rowid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are recycled. Every field below is set on each call, so no previous row's
		// content remains.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mycooperate_brokers_item, null);
			viewHolder.header_imageview = (CircleImageView) convertView.findViewById(R.id.header_imageview);
			viewHolder.auth_imageview = (ImageView) convertView.findViewById(R.id.auth_imageview);
			viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
			viewHolder.telphone_textview = (TextView) convertView.findViewById(R.id.telphone_textview);
			viewHolder.state_imageview = (TextView) convertView.findViewById(R.id.state_imageview);
			viewHolder.telphone_imageview = (ImageView) convertView.findViewById(R.id.telphone_imageview);
			viewHolder.chart_imageview = (ImageView) convertView.findViewById(R.id.chart_imageview);
			viewHolder.vip_imageview = (ImageView) convertView.findViewById(R.id.vip_imageview);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final BrokerInfoModel model = list.get(position);
		VIPBean vipBean = model.getVip();
		// The VIP badge wins. The auth badge is hidden when the broker is VIP status 1.
		if(vipBean != null && vipBean.getVip_status() == 1){
			viewHolder.vip_imageview.setVisibility(View.VISIBLE);
			viewHolder.auth_imageview.setVisibility(View.GONE);
		}else{
			viewHolder.vip_imageview.setVisibility(View.GONE);
			if(model.getMember_auth() == 1){
				viewHolder.auth_imageview.setVisibility(View.VISIBLE);
			}else{
				viewHolder.auth_imageview.setVisibility(View.GONE);
			}
		}
		// Unlike the name and phone, the avatar load has no emptiness check and runs on every
		// call.
		ImageLoaderUtil.getInstance().displayImage(context, model.getBroker_face(), 
				viewHolder.header_imageview, R.drawable.default_headimg);
		if(!TextUtils.isEmpty(model.getBroker_name())){
			String nickName = model.getBroker_name();
			// Names longer than 12 characters keep 11 and gain an ellipsis; 12 or fewer show in
			// full.
			if(nickName.length() > 12){
				nickName = nickName.substring(0,11) + "...";
			}
			viewHolder.name_textview.setText(nickName);
		}else{
			viewHolder.name_textview.setText("");
		}
		String telphone = model.getBroker_telno();
		if(!TextUtils.isEmpty(telphone)){
			// Numbers of 10 or more characters keep the first three and everything from index 8
			// on, with five asterisks between: 01234567890 shows as 012*****890. Shorter numbers
			// show unmasked.
			if(telphone.length() >= 10){
				telphone = telphone.substring(0,3) + "*****" + telphone.substring(8,telphone.length());
			}
			viewHolder.telphone_textview.setText(telphone);
		}else{
			viewHolder.telphone_textview.setText("");
		}
		if(!TextUtils.isEmpty(model.getCoop_state())){
			viewHolder.state_imageview.setText(model.getCoop_state());
		}else{
			viewHolder.state_imageview.setText("");
		}
		// The dial listener is removed when there is no number, so a recycled row cannot dial the
		// previous broker.
		if(!TextUtils.isEmpty(model.getBroker_telno())){
			viewHolder.telphone_imageview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					cooperateIntention();
					// The intention report is started before the dialer opens; its outcome is
					// ignored, so dialing goes ahead whether or not the report succeeds.
					Intent intentPhone = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + model.getBroker_telno()));
					context.startActivity(intentPhone);
				}
			});
		}else{
			viewHolder.telphone_imageview.setOnClickListener(null);
		}
		viewHolder.chart_imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Chat opens only when a RongIM instance exists, using the broker id as the target
				// id and passing the broker name.
				if (RongIM.getInstance() != null){
					RongIM.getInstance().startPrivateChat(context, String.valueOf(model.getBroker_id()), model.getBroker_name());
				}
			}
		});
		return convertView;
	}
	
	//拨号时调用合作意向接口
	private void cooperateIntention(){
		// Both callbacks are empty, so success and failure are silent; the two values are turned
		// into text by concatenation before sending.
		HttpMethods.getInstance().cooperateIntention(new RxSubscribe<HasHeadResult>(context) {
			@Override
			protected void _onNext(HasHeadResult hasHeadResult) {}

			@Override
			protected void _onError(String message, int errorCode) {}
		}, ""+cooperate_type, ""+rowid);
	}
	
	class ViewHolder{
		CircleImageView header_imageview;
		ImageView auth_imageview;
		TextView name_textview;
		TextView telphone_textview;
		TextView state_imageview;
		ImageView telphone_imageview;
		ImageView chart_imageview;
		ImageView vip_imageview;
	}
}
