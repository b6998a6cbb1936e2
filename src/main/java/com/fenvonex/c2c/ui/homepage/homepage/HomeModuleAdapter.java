/*
 * Binds HomeModule items into home grid cells, each showing an icon resource, a name and a count
 * badge. getView reuses recycled cells through a ViewHolder stored in the view's tag, so inflation
 * and view lookups happen once per cell view.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.homepage.bean.HomeModule;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * 类名称 : HomeModuleAdapter
 * 类描述 : 首页其他功能入口模块GridView的数据适配器
 */

public class HomeModuleAdapter extends BaseListAdapter<HomeModule> {
    public HomeModuleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the root layout params of the item layout,
            // leaving the grid to apply its own.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_module_gridview_item, null);
            viewHolder.icon_imageview = (ImageView) convertView.findViewById(R.id.icon_imageview);
            viewHolder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
            viewHolder.number_textview = (TextView) convertView.findViewById(R.id.number_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int imageRes = list.get(position).getImageRes();
        String moduleName = list.get(position).getName();
        int num = list.get(position).getNum();

        viewHolder.icon_imageview.setImageResource(imageRes);
        // Concatenating with an empty string shows "null" rather than failing when the name is
        // null.
        viewHolder.title_textview.setText("" + moduleName);

        // Badge rule: zero or negative hides it, 1 to 99 shows the number, and anything larger
        // shows "99+", so 150 gives "99+". Visibility is set in both branches because a recycled
        // cell may still carry the previous item's state.
        if (num > 0) {
            if (num <= 99) {
                viewHolder.number_textview.setText("" + num);
            } else {
                viewHolder.number_textview.setText("99+");
            }
            viewHolder.number_textview.setVisibility(View.VISIBLE);
        } else {
            viewHolder.number_textview.setVisibility(View.GONE);
        }

        return convertView;
    }


    private class ViewHolder {

        ImageView icon_imageview;
        TextView title_textview;

        TextView number_textview;
    }
}
