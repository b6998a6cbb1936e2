/*
 * Shows a single-column selection list of KeyValue items with an extra first row whose key is 0,
 * and reports a tapped row through OnSelectedListener. The constructors store the context and then
 * call init, which inflates the layout, hides the second list and fills the visible one through
 * initListView. initListView also picks the highlighted row by matching a given item by name.
 * Tapping a row never changes the highlight by itself, so a caller who wants the tapped row
 * highlighted passes that item back into initListView.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FilterView
 * @Description:筛选栏 
 */
public class FilterView extends LinearLayout {
    /** 列表数据源 */
    private List<KeyValue> list;
    /** 二级列表UI */
    private ListView street_listview;
    /** 三级列表UI */
    private ListView district_listview;
    /** 列表数据适配 */
    private FilterListAdapter listAdapter;
    /** 上下文 */
    private Context mContext;
    /** 二级街道选中的位置 */
    private int streetSelectedPosition;
    /** 选中时回调 */
    private OnSelectedListener mSelectedListener;

    public FilterView(Context context, AttributeSet attrs, List<KeyValue> list) {
        super(context, attrs);
        // mContext must be assigned before init, because init and the adapter both inflate through
        // it.
        mContext = context;
        init(list);
    }

    public FilterView(Context context, List<KeyValue> list) {
        super(context);
        mContext = context;
        init(list);
    }


    /**
     * 设置选中时回调
     */
    public void setOnSelectedListener(OnSelectedListener listener) {
        this.mSelectedListener = listener;
    }

    public void init(List<KeyValue> list) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.region_filter_view, this);
        district_listview = (ListView) view.findViewById(R.id.district_listview);
        street_listview = (ListView) view.findViewById(R.id.street_listview);
        // Only street_listview is filled in this class; the district list stays hidden.
        district_listview.setVisibility(View.GONE);
        initListView(list, null);
    }

    /**
     * 初始化街道列表
     * 
     * @param filterModel
     *            确定选中的 对象
     */
    public void initListView(List<KeyValue> keyValueList, KeyValue filterModel) {
        // An empty input leaves list and the adapter as they were, so the earlier rows stay on
        // screen.
        if (!CommonUtils.isEmpty(keyValueList)) {
            // The copy leaves the caller's list untouched when the extra row is inserted at index
            // 0, and every input item moves down by one: input [A, B] becomes [extra, A, B].
            list = new ArrayList<KeyValue>(keyValueList);
            KeyValue model = new KeyValue();
            model.setKey(0);
            model.setName("不限");
            list.add(0, model);
            listAdapter = new FilterListAdapter(list);
            street_listview.setAdapter(listAdapter);
        }
        if (filterModel != null) {
            // 寻找系统传过来的选中对象
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(filterModel.getName())) {
                    streetSelectedPosition = i;
                    break;
                }
            }
        } else {
            streetSelectedPosition = 0;
        }
        // Rebinding redraws the rows, so the new highlight shows even when no new adapter was
        // created.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    class FilterListAdapter extends BaseAdapter {

        private List<KeyValue> mList;

        public FilterListAdapter(List<KeyValue> mList) {
            this.mList = mList;
        }

        public List<KeyValue> getList() {
            return mList;
        }

        @Override
        public int getCount() {
            return CommonUtils.isEmpty(mList) ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return CommonUtils.isEmpty(mList) ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.filter_list_item, null);
                viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The listener is set on every bind, so a recycled row reports its current position
            // rather than the one it was first inflated for.
            viewHolder.textview.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mSelectedListener != null) {
                        mSelectedListener.onSelected(listAdapter.getList().get(position));
                    }
                }
            });
            String name = mList.get(position).getName();
            // The unit text is replaced only for display; the KeyValue passed to the listener
            // keeps its original name.
            if(name.contains("平米")){
                name = name.replaceAll("平米", "m²");
            }
            viewHolder.textview.setText(name);
            // Only the row at streetSelectedPosition gets the highlight color, and every other row
            // is reset, which matters for recycled rows.
            if (streetSelectedPosition == position) {
                viewHolder.textview.setTextColor(getResources().getColor(R.color.orange_fc4c32));
            } else {
                viewHolder.textview.setTextColor(getResources().getColor(R.color.black_text_color));
            }
            return convertView;
        }

    }

    class ViewHolder {
        TextView textview;
    }

    /**
     * 区域选中时回调监听
     * 
     */
    public interface OnSelectedListener {
        /**
         * 选中时回调
         */
        public void onSelected(KeyValue keyValue);
    }

}
