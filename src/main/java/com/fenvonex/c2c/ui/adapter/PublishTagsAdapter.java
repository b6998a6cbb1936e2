package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of selectable tags. Selection is kept by grid position in getSelectedMap, and the chosen
 * tags themselves in getSelectedTags; callers toggle both and then notify.
 */
public class PublishTagsAdapter extends BaseListAdapter<KeyValue> {

    /**
     * Position to selected flag. Every position of the list starts with false, so callers can
     * unbox get(position) without a null check.
     */
    private Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
    /**
     * An ArrayList, because callers cast it to ArrayList to put it in an Intent.
     */
    private List<KeyValue> selectedTags = new ArrayList<KeyValue>();

    /**
     * A null tag list gives an empty grid.
     */
    public PublishTagsAdapter(Context context, List<KeyValue> tags) {
        super(context);
        if (tags != null) {
            addAll(tags);
        }
        initSelectedMap();
    }

    /**
     * Marks every position unselected. The selected-tag list is left as it is.
     */
    public void initSelectedMap() {
        selectedMap.clear();
        for (int i = 0; i < list.size(); i++) {
            selectedMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    public List<KeyValue> getSelectedTags() {
        return selectedTags;
    }

    /**
     * Keeps the given list itself, so later add and remove calls change the caller's list too.
     */
    public void setSelectedTags(List<KeyValue> selectedTags) {
        this.selectedTags = selectedTags;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tags_gridview_item, null);
            viewHolder.tag_textview = (TextView) convertView.findViewById(R.id.tag_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tag_textview.setText("" + list.get(position).getName());
        Boolean selected = selectedMap.get(position);
        if (selected != null && selected) {
            viewHolder.tag_textview.setBackgroundResource(R.drawable.orange_border_text_bg);
            viewHolder.tag_textview.setTextColor(context.getResources().getColor(R.color.orange_ff8200));
        } else {
            viewHolder.tag_textview.setBackgroundResource(R.drawable.gray_border_text_bg);
            viewHolder.tag_textview.setTextColor(context.getResources().getColor(R.color.black_666666));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tag_textview;
    }
}
