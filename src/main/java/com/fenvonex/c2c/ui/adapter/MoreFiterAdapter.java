/*
 * Renders a list of filter groups, each a title over a grid of options, and keeps one selected
 * option per group. initSelectedMap must be run on the data first: it gives each group its own
 * MoreFilterItemsAdapter and marks the group as having no selection (-1). getView binds those grid
 * adapters. A grid tap toggles the group's entry in selectedMap, updates that grid's highlighted
 * position, and reports the tap through the optional OnSelectedListener. Callers read the final
 * choices from getSelectedMap.
 */
package com.fenvonex.c2c.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.tools.GridViewUtils;
import com.fenvonex.c2c.ui.homepage.search.model.MoreFilterModel;
import com.fenvonex.c2c.ui.homepage.search.model.SelectedFilterModel;
import com.fenvonex.c2c.views.MyGridView;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter over MoreFilterModel groups, using the list and context held by BaseListAdapter.
 */
public class MoreFiterAdapter extends BaseListAdapter<MoreFilterModel> {

    /**
     * May be null; taps then only update the selection state.
     */
    private OnSelectedListener onSelectedListener;

    public MoreFiterAdapter(Context context) {
        super(context);
    }

    public interface OnSelectedListener{
        void onSelected(SelectedFilterModel model);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Keys in selectedMap are list indexes, so this must be given the same list, in the same
     * order, that the adapter displays. An empty or null list leaves the map untouched.
     */
    public void initSelectedMap(List<MoreFilterModel> list) {
        if(list != null && list.size() > 0) {
            int size = list.size();
            for(int i=0;i<size;i++) {
                selectedMap.put(i, -1);
                MoreFilterItemsAdapter moreFilterItemsAdapter = new MoreFilterItemsAdapter(context, list.get(i).getItems());
                list.get(i).setItemsAdapter(moreFilterItemsAdapter);
            }
        }
    }

    /**
     * Maps a group's position to the index of its selected option, or to -1 when none is selected.
     */
    private Map<Integer, Integer> selectedMap = new HashMap<Integer, Integer>();

    public Map<Integer, Integer> getSelectedMap() {
        return selectedMap;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.more_filter_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.items_gridview = (MyGridView) convertView
                    .findViewById(R.id.items_gridview);
            viewHolder.breakline = convertView.findViewById(R.id.breakline);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MoreFilterModel filterModel = list.get(position);
        viewHolder.title.setText(filterModel.getTitle());
        // The grid adapter comes from the model, set by initSelectedMap, so the highlight state
        // survives row recycling.
        viewHolder.items_gridview.setAdapter(filterModel.getItemsAdapter());

        GridViewUtils.updateGridViewLayoutParams(viewHolder.items_gridview, 4);
        // The divider is hidden only under the last group.
        if(position == list.size()-1){
            viewHolder.breakline.setVisibility(View.GONE);
        }else{
            viewHolder.breakline.setVisibility(View.VISIBLE);
        }
        viewHolder.items_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {
                // The reported model always describes the tapped option, even when the tap clears
                // it. A listener must check getSelectedMap to tell a selection from a deselection.
                SelectedFilterModel selectedFilterModel = new SelectedFilterModel();
                selectedFilterModel.setTitle(filterModel.getTitle());
                selectedFilterModel.setSelectedTitlePosition(position);
                selectedFilterModel.setSelectedItemPosition(_position);
                selectedFilterModel.setSelectedItem((KeyValue) filterModel.getItems().get(_position));
                selectedFilterModel.setName(filterModel.getName());
                // Tapping the selected option again clears it. For example, in a group with option
                // 1 selected, tapping 1 sets -1, and tapping 3 moves the selection to 3.
                if(selectedMap.get(position) == _position) {
                    selectedMap.put(position, -1);
                    filterModel.getItemsAdapter().setSelectedPosition(-1);
                }else{
                    selectedMap.put(position, _position);
                    filterModel.getItemsAdapter().setSelectedPosition(_position);
                }
                // The grid is refreshed so that the changed highlight is redrawn at once.
                filterModel.getItemsAdapter().notifyDataSetChanged();

                if(onSelectedListener != null) {
                    onSelectedListener.onSelected(selectedFilterModel);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView title;
        MyGridView items_gridview;
        View breakline;
    }

}
