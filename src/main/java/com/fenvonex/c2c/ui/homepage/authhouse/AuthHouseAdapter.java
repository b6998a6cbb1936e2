/*
 * Binds AuthHouseItem rows to the item_auth_house layout for a list view, using the inherited list
 * and context from BaseListAdapter. setList swaps the whole data set and triggers a redraw.
 * getView reuses recycled rows through a ViewHolder stored as the row's tag, so inflation and view
 * lookups happen only for new rows. Because rows are recycled, every optional badge and tag is
 * first hidden and then shown only when the current item calls for it.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.authhouse.bean.AuthHouseItem;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

public class AuthHouseAdapter extends BaseListAdapter<AuthHouseItem> {

    public AuthHouseAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the contents rather than appending: clears, copies every entry from the given list,
     * then notifies the list view.
     */
    public void setList(List<AuthHouseItem> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row to recycle, so a new one is inflated and its views are
        // looked up once and cached in the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_auth_house, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.info = (TextView) convertView.findViewById(R.id.info);
            holder.price_info = (TextView) convertView.findViewById(R.id.price_info);
            holder.tag1 = (TextView) convertView.findViewById(R.id.tag1);
            holder.tag2 = (TextView) convertView.findViewById(R.id.tag2);
            holder.tag3 = (TextView) convertView.findViewById(R.id.tag3);
            holder.free = (TextView) convertView.findViewById(R.id.free);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.tag_auth = convertView.findViewById(R.id.tag_auth);
            holder.tag_dujia = convertView.findViewById(R.id.tag_dujia);
            holder.tag_shikan = convertView.findViewById(R.id.tag_shikan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AuthHouseItem bean = getItem(position);
        if (bean != null) {
            holder.name.setText(bean.getCmt_name());
            // Address renders as district and street joined by a dash, and info as room and area
            // separated by a tab.
            holder.address.setText(bean.getDistrict_name() + "-" + bean.getStreet_name());
            holder.info.setText(bean.getRoom() + "\t" + bean.getArea());
            holder.price.setText(bean.getPrice());
            // TextUtils.isEmpty is true for both null and "", so either hides the average-price
            // line.
            if (TextUtils.isEmpty(bean.getAvg_price())) {
                holder.price_info.setVisibility(View.GONE);
            } else {
                holder.price_info.setVisibility(View.VISIBLE);
                holder.price_info.setText(bean.getAvg_price());
            }
            // All six optional views are reset to GONE before binding; without this a recycled row
            // would keep badges from the item it showed before.
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            holder.tag3.setVisibility(View.GONE);
            holder.tag_auth.setVisibility(View.GONE);
            holder.tag_dujia.setVisibility(View.GONE);
            holder.tag_shikan.setVisibility(View.GONE);
            // Only the exact value 1 shows the free label; 0 or any other number hides it.
            if (bean.getIs_free() == 1) {
                holder.free.setVisibility(View.VISIBLE);
            } else {
                holder.free.setVisibility(View.GONE);
            }
            // Each entry of nature_arr is compared against the three exact labels and turns on the
            // matching badge; unmatched strings are ignored, and duplicates just set the same
            // badge visible again.
            for (String tag : bean.getNature_arr()) {
                if (tag.equals("认证")) {
                    holder.tag_auth.setVisibility(View.VISIBLE);
                } else if (tag.equals("独家")) {
                    holder.tag_dujia.setVisibility(View.VISIBLE);
                } else if (tag.equals("实勘")) {
                    holder.tag_shikan.setVisibility(View.VISIBLE);
                }
            }
            if (bean.getTag_arr().size() > 0) {
                // Only the first three entries fill tag1 to tag3 in order; with five tags the
                // fourth and fifth are dropped, and with one tag only tag1 shows.
                for (int i = 0; i < bean.getTag_arr().size(); i++) {
                    if (i == 0) {
                        holder.tag1.setVisibility(View.VISIBLE);
                        holder.tag1.setText(bean.getTag_arr().get(i));
                    } else if (i == 1) {
                        holder.tag2.setVisibility(View.VISIBLE);
                        holder.tag2.setText(bean.getTag_arr().get(i));
                    } else if (i == 2) {
                        holder.tag3.setVisibility(View.VISIBLE);
                        holder.tag3.setText(bean.getTag_arr().get(i));
                    }
                }
            }
            // A non-empty picture URL is loaded as is; an empty one goes through the overload that
            // also passes list_noimg as a placeholder.
            if (!TextUtils.isEmpty(bean.getTitle_pic())) {
                ImageLoaderUtil.getInstance().displayImage(context, bean.getTitle_pic(), holder.pic);
            } else {
                ImageLoaderUtil.getInstance().displayImage(context, bean.getTitle_pic(), holder.pic,
                        R.drawable.list_noimg);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row can be rebound without repeating
     * findViewById.
     */
    class ViewHolder {
        TextView name;
        TextView address;
        TextView info;
        TextView price;
        TextView price_info;
        TextView tag1;
        TextView tag2;
        TextView tag3;
        TextView free;
        View tag_auth;
        View tag_dujia;
        View tag_shikan;
        ImageView pic;
    }
}
