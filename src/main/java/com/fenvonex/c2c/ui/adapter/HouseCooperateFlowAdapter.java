/*
 * Renders each cooperation record as a list row with an avatar, a VIP or verified badge, and six
 * progress icons that light up in order up to the record's step. Rows are recycled through a
 * ViewHolder stored as the view tag. Tapping the avatar first checks the login session code in
 * BaseApplication. A logged-out user is sent to LoginActivity. Otherwise isAuth fetches the
 * current user's info, caches its auth flag in BaseApplication, and opens the broker's shop page
 * only when that flag is "1"; if the request fails, it decides from the cached flag.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperateFlowModel;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.ui.homepage.mine.MyShopActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * List adapter over CooperateFlowModel items, using the list and context held by BaseListAdapter.
 */
public class HouseCooperateFlowAdapter extends BaseListAdapter<CooperateFlowModel> {

    public HouseCooperateFlowAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row can be recycled, so the views are looked up once and
        // cached in the tag; later calls reuse that holder and skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.house_cooperate_flow_item, null);
            viewHolder.header_imageview = (CircleImageView) convertView.findViewById(R.id.header_imageview);
            viewHolder.submit_apply_line = convertView.findViewById(R.id.submit_apply_line);
            viewHolder.affirm_cooperate_line = convertView.findViewById(R.id.affirm_cooperate_line);
            viewHolder.look_line = convertView.findViewById(R.id.look_line);
            viewHolder.affirm_deal_line = convertView.findViewById(R.id.affirm_deal_line);
            viewHolder.allot_commission_line = convertView.findViewById(R.id.allot_commission_line);
            viewHolder.evaluation_line = convertView.findViewById(R.id.evaluation_line);
            viewHolder.submit_apply_imageview = (ImageView) convertView.findViewById(R.id.submit_apply_imageview);
            viewHolder.affirm_cooperate_imageview = (ImageView) convertView.findViewById(R.id.affirm_cooperate_imageview);
            viewHolder.look_imageview = (ImageView) convertView.findViewById(R.id.look_imageview);
            viewHolder.affirm_deal_imageview = (ImageView) convertView.findViewById(R.id.affirm_deal_imageview);
            viewHolder.allot_commission_imageview = (ImageView) convertView.findViewById(R.id.allot_commission_imageview);
            viewHolder.evaluation_imageview = (ImageView) convertView.findViewById(R.id.evaluation_imageview);
            viewHolder.submit_apply_textview = (TextView) convertView.findViewById(R.id.submit_apply_textview);
            viewHolder.affirm_cooperate_textview = (TextView) convertView.findViewById(R.id.affirm_cooperate_textview);
            viewHolder.look_textview = (TextView) convertView.findViewById(R.id.look_textview);
            viewHolder.affirm_deal_textview = (TextView) convertView.findViewById(R.id.affirm_deal_textview);
            viewHolder.allot_commission_textview = (TextView) convertView.findViewById(R.id.allot_commission_textview);
            viewHolder.evaluation_textview = (TextView) convertView.findViewById(R.id.evaluation_textview);
            viewHolder.auth_imageview = (ImageView) convertView.findViewById(R.id.auth_imageview);
            viewHolder.vip_imageview = (ImageView) convertView.findViewById(R.id.vip_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Because rows are recycled, every view below must be set on every call, or a row would
        // keep the last record's badges and icons.
        final CooperateFlowModel model = (CooperateFlowModel) list.get(position);
        VIPBean vipBean = model.getVip();
        // The VIP badge wins over the verified badge: vip status 1 shows only the VIP icon,
        // whatever member_auth is. A missing VIPBean or any other status hides VIP and shows the
        // verified icon only when member_auth is 1.
        if (vipBean != null && vipBean.getVip_status() == 1) {
            viewHolder.vip_imageview.setVisibility(View.VISIBLE);
            viewHolder.auth_imageview.setVisibility(View.GONE);
        } else {
            viewHolder.vip_imageview.setVisibility(View.GONE);
            if (model.getMember_auth() == 1) {
                viewHolder.auth_imageview.setVisibility(View.VISIBLE);
            } else {
                viewHolder.auth_imageview.setVisibility(View.GONE);
            }
        }
        // The default head image is passed so a record without a face URL still shows a
        // placeholder.
        ImageLoaderUtil.getInstance().displayImage(context, model.getBroker_face(), viewHolder.header_imageview, R.drawable.default_headimg);

        // The step arrives as a string, and Integer.valueOf throws NumberFormatException if it is
        // not a whole number.
        int step = Integer.valueOf(model.getStep());//合作进度（1，提交申请；2，确认合作；3，带看；4，成交；5，分配佣金；6，评价）

        // First all six icons are reset to their plain form. The branches below then switch to the
        // "_g" form every icon up to and including the current step. For example, step 3 lights
        // pencil, cooperation and look and leaves deal, brokerage and evaluation plain. A step
        // above 6 leaves all icons plain. A step of 0 or below skips this block, so the row keeps
        // whatever icons it showed before.
        if (step > 0) {
            viewHolder.submit_apply_imageview.setImageResource(R.drawable.pencil);
            viewHolder.affirm_cooperate_imageview.setImageResource(R.drawable.cooperation);
            viewHolder.look_imageview.setImageResource(R.drawable.look);
            viewHolder.affirm_deal_imageview.setImageResource(R.drawable.deal);
            viewHolder.allot_commission_imageview.setImageResource(R.drawable.brokerage);
            viewHolder.evaluation_imageview.setImageResource(R.drawable.evaluation);

            if (step == 1) {
                viewHolder.submit_apply_imageview.setImageResource(R.drawable.pencil_g);
                viewHolder.affirm_cooperate_imageview.setImageResource(R.drawable.cooperation);
                viewHolder.look_imageview.setImageResource(R.drawable.look);
                viewHolder.affirm_deal_imageview.setImageResource(R.drawable.deal);
                viewHolder.allot_commission_imageview.setImageResource(R.drawable.brokerage);
                viewHolder.evaluation_imageview.setImageResource(R.drawable.evaluation);
            } else if (step == 2) {
                viewHolder.submit_apply_imageview.setImageResource(R.drawable.pencil_g);
                viewHolder.affirm_cooperate_imageview.setImageResource(R.drawable.cooperation_g);
                viewHolder.look_imageview.setImageResource(R.drawable.look);
                viewHolder.affirm_deal_imageview.setImageResource(R.drawable.deal);
                viewHolder.allot_commission_imageview.setImageResource(R.drawable.brokerage);
                viewHolder.evaluation_imageview.setImageResource(R.drawable.evaluation);
            } else if (step == 3) {
                viewHolder.submit_apply_imageview.setImageResource(R.drawable.pencil_g);
                viewHolder.affirm_cooperate_imageview.setImageResource(R.drawable.cooperation_g);
                viewHolder.look_imageview.setImageResource(R.drawable.look_g);
                viewHolder.affirm_deal_imageview.setImageResource(R.drawable.deal);
                viewHolder.allot_commission_imageview.setImageResource(R.drawable.brokerage);
                viewHolder.evaluation_imageview.setImageResource(R.drawable.evaluation);
            } else if (step == 4) {
                viewHolder.submit_apply_imageview.setImageResource(R.drawable.pencil_g);
                viewHolder.affirm_cooperate_imageview.setImageResource(R.drawable.cooperation_g);
                viewHolder.look_imageview.setImageResource(R.drawable.look_g);
                viewHolder.affirm_deal_imageview.setImageResource(R.drawable.deal_g);
                viewHolder.allot_commission_imageview.setImageResource(R.drawable.brokerage);
                viewHolder.evaluation_imageview.setImageResource(R.drawable.evaluation);
            } else if (step == 5) {
                viewHolder.submit_apply_imageview.setImageResource(R.drawable.pencil_g);
                viewHolder.affirm_cooperate_imageview.setImageResource(R.drawable.cooperation_g);
                viewHolder.look_imageview.setImageResource(R.drawable.look_g);
                viewHolder.affirm_deal_imageview.setImageResource(R.drawable.deal_g);
                viewHolder.allot_commission_imageview.setImageResource(R.drawable.brokerage_g);
                viewHolder.evaluation_imageview.setImageResource(R.drawable.evaluation);
            } else if (step == 6) {
                viewHolder.submit_apply_imageview.setImageResource(R.drawable.pencil_g);
                viewHolder.affirm_cooperate_imageview.setImageResource(R.drawable.cooperation_g);
                viewHolder.look_imageview.setImageResource(R.drawable.look_g);
                viewHolder.affirm_deal_imageview.setImageResource(R.drawable.deal_g);
                viewHolder.allot_commission_imageview.setImageResource(R.drawable.brokerage_g);
                viewHolder.evaluation_imageview.setImageResource(R.drawable.evaluation_g);
            }
        }

        // The listener is set again on each bind so that it captures this row's model rather than
        // the record the recycled view last showed.
        viewHolder.header_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty session code means nobody is logged in, and the auth check needs a
                // session.
                if (!TextUtils.isEmpty(BaseApplication.getInstans().getScode())) {
                    isAuth(model.getBroker_id());
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so that recycled rows need no new lookups. The
     * line, text and icon fields follow the six progress stages in order.
     */
    class ViewHolder {
        CircleImageView header_imageview;
        View submit_apply_line, affirm_cooperate_line, look_line, affirm_deal_line, allot_commission_line, evaluation_line;
        ImageView submit_apply_imageview, affirm_cooperate_imageview, look_imageview, affirm_deal_imageview, allot_commission_imageview, evaluation_imageview;
        TextView submit_apply_textview, affirm_cooperate_textview, look_textview, affirm_deal_textview, allot_commission_textview, evaluation_textview;
        ImageView auth_imageview, vip_imageview;
    }

    /**
     * Asks the server for the current user's info and opens the shop page of the given broker only
     * if the user has passed the data check; otherwise it shows a toast asking them to complete
     * verification first.
     */
    private void isAuth(final String broker_id) {
        HttpMethods.getInstance().getMineInfo(new RxSubscribe<MineInfo>(context) {
            @Override
            protected void _onNext(MineInfo mineInfo) {
                String isAuth = mineInfo.getIs_auth();
                // The fresh flag is cached so that a later failed request can still decide from
                // the last known value.
                BaseApplication.getInstans().setAuth(isAuth);
                if (!isAuth.equals("1")) {
                    Toast.makeText(context, "请先进行资料认证，方可查看他人的个人主页。", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, MyShopActivity.class);
                    // The broker id is parsed from its string form and passed as a number under
                    // "brokerId", so "42" becomes 42; a non-numeric id throws here.
                    intent.putExtra("brokerId", Integer.valueOf(broker_id));
                    context.startActivity(intent);
                }
            }

            @Override
            protected void _onError(String message, int code) {
                // On a network or server error, the flag cached by the last successful call
                // decides instead, so a user already verified can still open the page offline.
                String isAuth = BaseApplication.getInstans().getAuth();
                if (!isAuth.equals("1")) {
                    Toast.makeText(context, "请先进行资料认证，方可查看他人的个人主页。", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, MyShopActivity.class);
                    intent.putExtra("brokerId", Integer.valueOf(broker_id));
                    context.startActivity(intent);
                }
            }
        });
    }
}
