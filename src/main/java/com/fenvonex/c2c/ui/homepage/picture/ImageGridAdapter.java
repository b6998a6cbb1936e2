/*
 * Draws each ImageItem as a thumbnail with a selected or unselected marker taken from the item's
 * own flag. Rows reuse views through Holder. A positive height set with setItemHeight overrides
 * the layout's height. The list given to the constructor is kept and handed back by
 * getSelectedList.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.List;

public class ImageGridAdapter extends BaseListAdapter<ImageItem> {
    /**
     * 回调
     */
    public interface ImgChooseCallback {
        public void selectedChangedListener();
    }

    private ImgChooseCallback textcallback = null;//选择变化回调
    final String TAG = getClass().getSimpleName();
    private int itemHeight;
    private int maxSize = 10;//上传图片的最大个数,默认是10个
    /**已选择的图片列表*/
    private List<ImageItem> choosedList;

    public void setTextCallback(ImgChooseCallback listener) {
        textcallback = listener;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public ImageGridAdapter(Context context, List<ImageItem> choosedList) {
        super(context);
        this.choosedList=choosedList;
    }

    class Holder {
        private ImageView iv,selected;
        private View v_cover;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_image_grid,
                    null);
            holder.iv = (ImageView) convertView.findViewById(R.id.image);
            holder.v_cover=convertView.findViewById(R.id.v_cover);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The default of 0, or any non-positive value, keeps the inflated layout's own size; a
        // positive value replaces the row's layout params on every bind.
        if (itemHeight > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        }
        final ImageItem item = list.get(position);
        // The marker follows ImageItem.isSelected, not membership in choosedList.
        if(item.isSelected()){
            holder.selected.setImageResource(R.drawable.upload_select_h);
        }else{
            holder.selected.setImageResource(R.drawable.upload_select_n);
        }

        ImageLoaderUtil.getInstance().displayImage(context, item.getImagePath(), holder.iv, R.drawable.default_bg);
        // The image view is made visible on every bind, so a recycled row is always shown whatever
        // state it was left in.
        holder.iv.setVisibility(View.VISIBLE);
        return convertView;
    }

    public List<ImageItem> getSelectedList() {
        // Returns the constructor's list reference itself, so the caller and this adapter share
        // the same list and any changes to it.
        return choosedList;
    }
}
