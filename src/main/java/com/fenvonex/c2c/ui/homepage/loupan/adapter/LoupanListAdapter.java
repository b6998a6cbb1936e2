/*
 * Renders rows for the building list, on top of BaseListAdapter, which supplies the context and
 * the list of LoupanModel items. getView inflates and caches the row views once, then binds one
 * model per call. It handles dividers by position, up to three picture tags, the cover image,
 * commissions or a login prompt, the price, up to three feature tags and a view count. Every view
 * that a branch may show or fill is first reset, so recycled rows do not keep state from an
 * earlier item. Whether commissions are shown depends on the application object's scode being
 * non-empty at bind time.
 */
package com.fenvonex.c2c.ui.homepage.loupan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.ui.homepage.loupan.model.CommissionPlanModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

/*楼盘列表Adapter*/
public class LoupanListAdapter extends BaseListAdapter<LoupanModel>{

    public LoupanListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a fresh row is inflated and its views are looked up once;
        // otherwise the ViewHolder comes from the row's tag.
        if(convertView == null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.newhouse_listview_item,null);
            viewHolder.house_cover_imageview= (ImageView) convertView.findViewById(R.id.house_cover_imageview);//房源封面
            viewHolder.collect_imageview= (ImageView) convertView.findViewById(R.id.collect_imageview);//收藏图标
            viewHolder.tag1_textview= (TextView) convertView.findViewById(R.id.tag1_textview);//图片标签
            viewHolder.tag2_textview= (TextView) convertView.findViewById(R.id.tag2_textview);
            viewHolder.tag3_textview= (TextView) convertView.findViewById(R.id.tag3_textview);
            viewHolder.login_textview = (TextView) convertView.findViewById(R.id.login_textview);//请先登录查看佣金
            viewHolder.vip_textview= (TextView) convertView.findViewById(R.id.vip_textview);//vip佣金
            viewHolder.noraml_textview= (TextView) convertView.findViewById(R.id.noraml_textview);//普通佣金
            viewHolder.title_textview= (TextView) convertView.findViewById(R.id.title_textview);//标题
            viewHolder.property_tag1_textview= (TextView) convertView.findViewById(R.id.property_tag1_textview);//房源特征
            viewHolder.property_tag2_textview= (TextView) convertView.findViewById(R.id.property_tag2_textview);
            viewHolder.property_tag3_textview= (TextView) convertView.findViewById(R.id.property_tag3_textview);
            viewHolder.price_textview= (TextView) convertView.findViewById(R.id.price_textview);//楼盘价格
            viewHolder.region_textview= (TextView) convertView.findViewById(R.id.region_textview);//楼盘地址
            viewHolder.description_textview= (TextView) convertView.findViewById(R.id.description_textview);//楼盘信息
            viewHolder.see_count_textview= (TextView) convertView.findViewById(R.id.see_count_textview);//浏览人数
            viewHolder.from_textview= (TextView) convertView.findViewById(R.id.from_textview);//来源信息
            viewHolder.yongjin_layout= convertView.findViewById(R.id.yongjin_layout);//佣金LinearLayout
            viewHolder.breakline= convertView.findViewById(R.id.breakline);//分割线
            viewHolder.top_view= convertView.findViewById(R.id.top_view);//分割线
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        LoupanModel loupanModel=list.get(position);

        //第一条信息和最后一条信息的分割线显示不
        if(position==0){
            viewHolder.top_view.setVisibility(View.VISIBLE);
        }else{
            viewHolder.top_view.setVisibility(View.GONE);
        }
        //只有一条信息时显示分割线
        if(list.size()>1){
            if(position==list.size()-1){
                viewHolder.breakline.setVisibility(View.GONE);
            }else{
                viewHolder.breakline.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.breakline.setVisibility(View.VISIBLE);
        }

        //图片标签
        List<String> pic_tag = loupanModel.getPic_tag();
        // All three picture tags are hidden first, then shown up to the list size. Extra entries
        // are ignored, so 5 tags show only the first three.
        viewHolder.tag1_textview.setVisibility(View.GONE);
        viewHolder.tag2_textview.setVisibility(View.GONE);
        viewHolder.tag3_textview.setVisibility(View.GONE);
        if(!CommonUtils.isEmpty(pic_tag)){
            int size = pic_tag.size();
            if(size==1){
                viewHolder.tag1_textview.setVisibility(View.VISIBLE);
                viewHolder.tag1_textview.setText(pic_tag.get(0)+"");
            }else if(size==2){
                viewHolder.tag1_textview.setVisibility(View.VISIBLE);
                viewHolder.tag2_textview.setVisibility(View.VISIBLE);
                viewHolder.tag1_textview.setText(pic_tag.get(0)+"");
                viewHolder.tag2_textview.setText(pic_tag.get(1)+"");
            }else if(size>=3){
                viewHolder.tag1_textview.setVisibility(View.VISIBLE);
                viewHolder.tag2_textview.setVisibility(View.VISIBLE);
                viewHolder.tag3_textview.setVisibility(View.VISIBLE);
                viewHolder.tag1_textview.setText(pic_tag.get(0) + "");
                viewHolder.tag2_textview.setText(pic_tag.get(1)+"");
                viewHolder.tag3_textview.setText(pic_tag.get(2)+"");
            }
        }

        //楼盘封面
        String lp_thumb=loupanModel.getLp_thumb();
        // Removes every "thumb/" segment from the cover path before loading, so ".../thumb/a.jpg"
        // becomes ".../a.jpg".
        lp_thumb=lp_thumb.replaceAll("thumb/","");
        ImageLoaderUtil.getInstance().displayImage(context,lp_thumb, viewHolder.house_cover_imageview);

        // A non-empty scode on the application object switches the row to showing commissions; an
        // empty one switches it to the login prompt.
        if (!TextUtils.isEmpty(BaseApplication.getInstans().getScode())) {
            viewHolder.login_textview.setVisibility(View.GONE);
            viewHolder.vip_textview.setVisibility(View.GONE);
            viewHolder.noraml_textview.setVisibility(View.VISIBLE);
            // Both commission texts are cleared so that a recycled row shows nothing when this
            // model has no plan or no matching values.
            viewHolder.vip_textview.setText("");
            viewHolder.noraml_textview.setText("");
            //佣金
            CommissionPlanModel commissionPlanModel=loupanModel.getCharge1();     //佣金方案
            // Only the model's charge1 plan is read. When it is null, the normal commission view
            // stays visible with empty text.
            if(commissionPlanModel!=null){
                int charge_type = CommonUtils.getInt(commissionPlanModel.getCharge_type());
                int vip_charge_type = CommonUtils.getInt(commissionPlanModel.getVip_charge_type());
                String vip_charge_ratio=commissionPlanModel.getVip_charge_ratio();
                String vip_charge_price=commissionPlanModel.getVip_charge_price();
                String charge_ratio=commissionPlanModel.getCharge_ratio();
                String charge_price=commissionPlanModel.getCharge_price();

                viewHolder.vip_textview.setVisibility(View.GONE);//vip佣金
                // Unlike CommissionPlanListAdapter, the normal amount here is never parenthesized.
                // The VIP view is shown when either VIP field is set, and its text is filled in by
                // the checks below.
                if (charge_type == 1 && !TextUtils.isEmpty(charge_ratio)) {
                    viewHolder.noraml_textview.setText(charge_ratio+"%/套");
                    if(!TextUtils.isEmpty(vip_charge_ratio) || !TextUtils.isEmpty(vip_charge_price)){
                        viewHolder.vip_textview.setVisibility(View.VISIBLE);
                    }
                }
                if (charge_type != 1 && !TextUtils.isEmpty(charge_price)) {
                    viewHolder.noraml_textview.setText(charge_price+"万/套");
                    if(!TextUtils.isEmpty(vip_charge_ratio) || !TextUtils.isEmpty(vip_charge_price)){
                        viewHolder.vip_textview.setVisibility(View.VISIBLE);
                    }
                }
                // The VIP text is written without a prefix, so a VIP ratio of "4" reads "4%/套".
                // With a non-1 type, a price of "1.5" reads "1.5万/套".
                if (vip_charge_type == 1 && !TextUtils.isEmpty(vip_charge_ratio)) {
                    viewHolder.vip_textview.setText(vip_charge_ratio+"%/套");
                    viewHolder.vip_textview.setVisibility(View.VISIBLE);
                }
                if (vip_charge_type != 1 && !TextUtils.isEmpty(vip_charge_price)) {
                    viewHolder.vip_textview.setText(vip_charge_price+"万/套");
                    viewHolder.vip_textview.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // When logged out, both commission views are hidden and tapping the prompt starts
            // LoginActivity from the adapter's context. A new listener is set on every bind.
            viewHolder.login_textview.setVisibility(View.VISIBLE);
            viewHolder.vip_textview.setVisibility(View.GONE);
            viewHolder.noraml_textview.setVisibility(View.GONE);
            viewHolder.login_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(context, LoginActivity.class);//去登录
                    context.startActivity(mIntent);
                }
            });
        }

        // The area text is always cleared, so it stays blank whatever the model holds.
        viewHolder.region_textview.setText("");				//楼盘片区
        if(TextUtils.isEmpty(loupanModel.getFrom())){
            // Cleared when empty so that a recycled row does not keep the previous source.
            viewHolder.from_textview.setText("");           //来源信息
        }else{
            viewHolder.from_textview.setText("来源："+loupanModel.getFrom());           //来源信息
        }
        viewHolder.title_textview.setText(""+loupanModel.getLp_name()); //楼盘标题
        int price_type=CommonUtils.getInt(loupanModel.getPrice_type());	//价格类型
        int lp_price=CommonUtils.getInt(loupanModel.getLp_price());		//价格
        // A price of 0 wins over the type and shows "价格待定". Otherwise type 1 gives an average per
        // m²: 12000 gives "均价12000元/m²". Any other type gives a total in 万: 300 gives "总价300万".
        if(lp_price==0){
            viewHolder.price_textview.setText("价格待定");
        }else if(price_type==1){
            viewHolder.price_textview.setText("均价" + lp_price + "元/m²"); //楼盘价格
        }else{
            viewHolder.price_textview.setText("总价" + lp_price + "万"); //楼盘价格
        }

        viewHolder.description_textview.setText(""+loupanModel.getLp_info()); //楼盘信息

        //楼盘特征
        viewHolder.property_tag1_textview.setVisibility(View.GONE);
        viewHolder.property_tag2_textview.setVisibility(View.GONE);
        viewHolder.property_tag3_textview.setVisibility(View.GONE);
        List<String> lp_channels = loupanModel.getLp_channel();
        if(!CommonUtils.isEmpty(lp_channels)){
            if(lp_channels.size()==1){
                if(!TextUtils.isEmpty(lp_channels.get(0))){
                    viewHolder.property_tag1_textview.setVisibility(View.VISIBLE);
                    viewHolder.property_tag1_textview.setText(lp_channels.get(0)+"");
                }
            }else if(lp_channels.size()==2){
                if(!TextUtils.isEmpty(lp_channels.get(0))){
                    viewHolder.property_tag1_textview.setVisibility(View.VISIBLE);
                    viewHolder.property_tag1_textview.setText(lp_channels.get(0)+"");
                }
                if(!TextUtils.isEmpty(lp_channels.get(1))){
                    viewHolder.property_tag2_textview.setVisibility(View.VISIBLE);
                    viewHolder.property_tag2_textview.setText(lp_channels.get(1)+"");
                }
            }else if(lp_channels.size()>=3){
                if(!TextUtils.isEmpty(lp_channels.get(0))){
                    viewHolder.property_tag1_textview.setVisibility(View.VISIBLE);
                    viewHolder.property_tag1_textview.setText(lp_channels.get(0)+"");
                }
                if(!TextUtils.isEmpty(lp_channels.get(1))){
                    viewHolder.property_tag2_textview.setVisibility(View.VISIBLE);
                    viewHolder.property_tag2_textview.setText(lp_channels.get(1)+"");
                }
                if(!TextUtils.isEmpty(lp_channels.get(2))){
                    viewHolder.property_tag3_textview.setVisibility(View.VISIBLE);
                    viewHolder.property_tag3_textview.setText(lp_channels.get(2)+"");
                }
            }
        }

        //浏览人数
        int base_see_count=CommonUtils.getInt(loupanModel.getBase_see_count());
        int real_see_count=CommonUtils.getInt(loupanModel.getReal_see_count());
        // The displayed count is the base count plus the real count, so 100 and 23 give "123人查看".
        int see_count=base_see_count+real_see_count;
        viewHolder.see_count_textview.setText(see_count+"人查看");    //浏览人数

        return convertView;
    }
    /**
     * Holds the row's child views so that each lookup by id happens once per inflated row.
     */
    class  ViewHolder{
        ImageView house_cover_imageview;//房源封面
        ImageView collect_imageview;//收藏
        TextView tag1_textview;//图片标签
        TextView tag2_textview;
        TextView tag3_textview;
        TextView login_textview;//未登录
        TextView vip_textview;//vip佣金
        TextView noraml_textview;//普通佣金
        TextView title_textview;//标题
        TextView property_tag1_textview;//房源特征
        TextView property_tag2_textview;
        TextView property_tag3_textview;
        TextView price_textview;//楼盘价格
        TextView region_textview;//楼盘地址
        TextView description_textview;//楼盘信息
        TextView see_count_textview;//浏览次数
        TextView from_textview;//来源信息
        View yongjin_layout;//佣金LinearLayout
        View breakline;//分割线
        View top_view;
    }
}
