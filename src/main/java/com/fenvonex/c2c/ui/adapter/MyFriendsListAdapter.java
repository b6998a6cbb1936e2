/*
 * Binds friend or follow entries to list rows, showing avatar, VIP or auth badge, name, remark and
 * a follow-state label. The mode set through setType changes only the wording of the label. Taps
 * on the label and on the name area go to the optional OnFollowListener and AddRemarkListener; a
 * tap on the avatar opens MyShopActivity for that user. Because click listeners are set again on
 * every bind, each handler always acts on the model of the row's current position.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.mine.MyShopActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.FriendsModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class MyFriendsListAdapter extends BaseListAdapter<FriendsModel> {
    private OnFollowListener listener;
    private AddRemarkListener addRemarkListener;
    /**
     * Label mode: 2 selects the wording for the other user's follow list; any other value,
     * including the default 0, selects the wording with "加关注" for users not yet followed.
     */
    private int type;

    public void setOnFollowListener(OnFollowListener listener) {
        this.listener = listener;
    }

    public void setAddRemarkListener(AddRemarkListener addRemarkListener) {
        this.addRemarkListener = addRemarkListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MyFriendsListAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.myfriends_listview_item, null);
            viewHolder.header_imageview = (CircleImageView) convertView.findViewById(R.id.header_imageview);
            viewHolder.auth_imageview = (ImageView) convertView.findViewById(R.id.auth_imageview);
            viewHolder.vip_imageview = (ImageView) convertView.findViewById(R.id.vip_imageview);
            viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            viewHolder.guanzhu_textview = (TextView) convertView.findViewById(R.id.guanzhu_textview);
            viewHolder.user_layout = (LinearLayout) convertView.findViewById(R.id.user_layout);
            viewHolder.username_layout = (LinearLayout) convertView.findViewById(R.id.username_layout);
            viewHolder.remark_textview = (TextView) convertView.findViewById(R.id.remark_textview);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FriendsModel model = list.get(position);
        VIPBean vipBean = model.getVip();
        // The VIP badge takes precedence. With VIP shown the auth badge is hidden; otherwise it
        // follows the member-auth flag.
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
        // An empty or null remark shows the "设置好友备注" prompt in blue; otherwise the remark is shown
        // in gray. Both branches set the color, so a recycled row never keeps the previous row's
        // color.
        if (TextUtils.isEmpty(model.getRemark())) {
            viewHolder.remark_textview.setTextColor(context.getResources().getColor(R.color.blue_43a4f6));
            viewHolder.remark_textview.setText("设置好友备注");
        } else {
            viewHolder.remark_textview.setTextColor(context.getResources().getColor(R.color.black_999999));
            viewHolder.remark_textview.setText(model.getRemark());
        }
        // The avatar loads from the photo URL with default_headimg as the fallback image.
        ImageLoaderUtil.getInstance().displayImage(context, model.getPhoto(), viewHolder.header_imageview, R.drawable.default_headimg);
        viewHolder.name_textview.setText("" + model.getUsername());
        // is_friend 0 shows "已关注" in mode 2 and "加关注" otherwise; any other is_friend value shows
        // "互相关注" with the eachfollow icon in both modes.
        if (type == 2) {  //他的关注
            if (model.getIs_friend() == 0) {
                viewHolder.guanzhu_textview.setText("已关注");
                setLeftView(viewHolder.guanzhu_textview, R.drawable.alreadyfollow);
            } else {
                viewHolder.guanzhu_textview.setText("互相关注");
                setLeftView(viewHolder.guanzhu_textview, R.drawable.eachfollow);
            }
        } else {
            if (model.getIs_friend() == 0) {
                viewHolder.guanzhu_textview.setText("加关注");
                setLeftView(viewHolder.guanzhu_textview, R.drawable.addfollow);
            } else {
                viewHolder.guanzhu_textview.setText("互相关注");
                setLeftView(viewHolder.guanzhu_textview, R.drawable.eachfollow);
            }
        }

        // The handler captures the final model of this bind; with no listener set the tap does
        // nothing.
        viewHolder.guanzhu_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollow(model);
                }
            }
        });

        viewHolder.header_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id goes to the shop screen as the "brokerId" extra.
                Intent myshop = new Intent(context, MyShopActivity.class);
                myshop.putExtra("brokerId", model.getUserid());
                context.startActivity(myshop);
            }
        });
        // Taps on the name area, not on remark_textview alone, ask the listener to edit the
        // remark.
        viewHolder.username_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addRemarkListener != null) {
                    addRemarkListener.addRemark(model);
                }
            }
        });

        return convertView;
    }

    public interface OnFollowListener {
        void onFollow(FriendsModel model);
    }

    public interface AddRemarkListener {
        void addRemark(FriendsModel friendsModel);
    }

    /**
     * A resource id above 0 loads the drawable and gives it bounds equal to its minimum size,
     * which setCompoundDrawables needs in order to draw it. An id of 0 or less passes null and
     * clears any left icon left over from a recycled row.
     */
    private void setLeftView(TextView textView, int resResouceId) {
        Drawable left_drawable = null;
        if (resResouceId > 0) {
            left_drawable = context.getResources().getDrawable(resResouceId);
            left_drawable.setBounds(0, 0, left_drawable.getMinimumWidth(), left_drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(left_drawable, null, null, null);
    }

    class ViewHolder {
        CircleImageView header_imageview;
        ImageView auth_imageview;
        ImageView vip_imageview;
        TextView name_textview;
        TextView guanzhu_textview;
        LinearLayout user_layout;
        LinearLayout username_layout;
        TextView remark_textview;
    }
}
