/*
 * Shows search results for blocks or, in history mode, past searches, in the shared
 * search_block_item row. Each row shows the block name and, outside history mode, a
 * "district-street" region line. The two flags are read during getView, so a change shows only on
 * rows bound after it.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

public class SearchBlockListAdapter extends BaseListAdapter<SearchBlockModel> {
    private boolean isHostory; //是页面被动默认加载历史记录  否则就是用户主动输入
    private boolean isNotNeedAdd; //第一项为服务器搜索结果就不要添加本地模拟搜索的文字;

    public SearchBlockListAdapter(Context context) {
        super(context);
    }

    public void setHostory(boolean hostory) {
        isHostory = hostory;
    }

    public boolean isHostory() {
        return isHostory;
    }

    public void setNotNeedAdd(boolean notNeedAdd) {
        isNotNeedAdd = notNeedAdd;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_block_item, null);
            viewHolder.histroy_imageview = (ImageView) convertView.findViewById(R.id.histroy_imageview);
            viewHolder.block_name_textview = (TextView) convertView.findViewById(R.id.block_name_textview);
            viewHolder.region_textview = (TextView) convertView.findViewById(R.id.region_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SearchBlockModel model = list.get(position);

        viewHolder.block_name_textview.setText("" + model.getCmt_name());

        // The region is built only when both parts are non-empty: district "A" and street "B" give
        // "A-B". If either part is missing the text is cleared, so a recycled row never keeps an
        // old region.
        if (!TextUtils.isEmpty(model.getDistrictname()) && !TextUtils.isEmpty(model.getStreetname())) {
            viewHolder.region_textview.setText(model.getDistrictname() + "-" + model.getStreetname());
        } else {
            viewHolder.region_textview.setText("");
        }
        // Unless setNotNeedAdd(true) was called, row 0 is the locally added entry, so its region
        // is blanked even if the model has one.
        if (position == 0 && !isNotNeedAdd) {
            viewHolder.region_textview.setText("");
        }

        // History mode shows the history icon and hides the region line; otherwise the reverse.
        // Both views are set either way, so recycled rows stay consistent.
        if (isHostory) {
            viewHolder.histroy_imageview.setVisibility(View.VISIBLE);
            viewHolder.region_textview.setVisibility(View.GONE);
        } else {
            viewHolder.histroy_imageview.setVisibility(View.GONE);
            viewHolder.region_textview.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView histroy_imageview;
        TextView block_name_textview;
        TextView region_textview;
    }
}
