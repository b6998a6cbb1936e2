/*
 * Two-column region filter: a district list taken from the app's house configuration, with a "不限"
 * entry prepended, and a street list built for whichever named district is tapped. Both source
 * lists are copied from BaseApplication in init, and no adapters are created if either is empty.
 * Tapping a named district fills the street column from the Street whose name matches the district
 * name. Tapping a street, or the "不限" district, reports the pair through OnSelectedListener.
 * Preselection comes from setSelectedKey, whose keys are compared as text with each entry's key.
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
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.loading.bean.Street;

import java.util.ArrayList;
import java.util.List;

public class RegionView extends LinearLayout {
    private ListView street_listview;
    private ListView district_listview;
    /**
     * After initDistrictListViews, index 0 is the inserted "不限" entry with key 0, so positions are
     * one ahead of the configuration list.
     */
    private List<KeyValue> districtList;
    private List<Street> streetList;
    private DistrictListAdapter districtListAdapter;
    private StreetListAdapter streetListAdapter;
    private Context mContext;
    private OnSelectedListener mOnSelectedListener;
    /**
     * District whose streets are currently shown; it is reported together with each street tap.
     */
    private KeyValue selectedDistrict;
    /**
     * Kept so lists built later can apply the preselection.
     */
    private String selectedDistrictKey, selectedStreetKey;

    public RegionView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Keys are compared as strings against each entry's key. A matching district key also updates
     * the district highlight once the lists are built.
     */
    public void setSelectedKey(String selectedDistrictKey, String selectedStreetKey) {
        this.selectedDistrictKey = selectedDistrictKey;
        this.selectedStreetKey = selectedStreetKey;
        // The adapter is null when init returned early. Only the district highlight changes here;
        // the street key is applied when the street list is next built.
        if (districtListAdapter != null) {
            for (int i = 0; i < districtList.size(); i++) {
                // Appending "" turns the key into text, so a key of 12 matches "12". A null
                // selected key never matches.
                if ((districtList.get(i).getKey() + "").equals(selectedDistrictKey)) {
                    districtListAdapter.setSelectedPosition(i);
                    districtListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.region_filter_view,
                this);
        district_listview = (ListView) contentView.findViewById(R.id.district_listview);
        street_listview = (ListView) contentView.findViewById(R.id.street_listview);
        // Copied so that prepending the "不限" entry does not alter the configuration's own lists.
        List<KeyValue> districts = BaseApplication.getInstans().houseConfig.getDistrict();
        districtList = new ArrayList<>(districts);
        List<Street> streets = BaseApplication.getInstans().houseConfig.getStreet();
        streetList = new ArrayList<>(streets);
        initDistrictListViews();
    }

    /**
     * Resets the district highlight to "不限" and clears the street highlight with -1, which matches
     * no row. It also hides the street column without notifying the listener.
     */
    public void restViews() {
        if (districtListAdapter != null && streetListAdapter != null) {
            districtListAdapter.setSelectedPosition(0);
            districtListAdapter.notifyDataSetChanged();
            streetListAdapter.setSelectedPosition(-1);
            streetListAdapter.notifyDataSetChanged();
            street_listview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 区域
     */
    public void initDistrictListViews() {
        // Leaves both adapters null when either list is empty; setSelectedKey and restViews check
        // for that.
        if (CommonUtils.isEmpty(districtList) || CommonUtils.isEmpty(streetList)) {
            return;
        }
        KeyValue kv = new KeyValue();
        kv.setKey(0);
        kv.setName("不限");
        districtList.add(0, kv);
        districtListAdapter = new DistrictListAdapter(mContext, districtList);
        streetListAdapter = new StreetListAdapter(mContext, districtList);
        // 处理区域没有选的
        int selectedDistrictPostion = 0;
        // Defaults to position 0, the "不限" entry, when no district key matches.
        for (int i = 0; i < districtList.size(); i++) {
            if ((districtList.get(i).getKey() + "").equals(selectedDistrictKey)) {
                selectedDistrictPostion = i;
                break;
            }
        }
        KeyValue keyValue = new KeyValue();
        keyValue.setKey(0);
        keyValue.setName("不限");
        districtListAdapter = new DistrictListAdapter(mContext, districtList);
        districtListAdapter.setSelectedPosition(selectedDistrictPostion);
        // The street column is not built here; that happens only when a named district is tapped.
        district_listview.setAdapter(districtListAdapter);
    }

    /**
     * The street sub-list comes from the first Street whose name equals the district name. It
     * stays empty when none matches; a null sub-list is handled below.
     */
    private void initStreetListView(List<Street> streets, int selectedDistrictPostion) {
        int selectedStreetPosition = 0;
        List<KeyValue> list = new ArrayList<>();
        selectedDistrict = districtListAdapter.getList().get(selectedDistrictPostion);
        if (selectedDistrict != null) {
            String districtName = selectedDistrict.getName();
            for (Street street : streets) {
                if (street.getName().equals(districtName)) {
                    list = street.getList();
                    break;
                }
            }
        }
        // 处理区域没有选的
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Example: the key found at index 2 of the sub-list gives position 3. With no
                // match the position stays 0, the "不限" row.
                if ((list.get(i).getKey() + "").equals(selectedStreetKey)) {
                    // 列表首位是"不限"，位置后移一位
                    selectedStreetPosition = i + 1;
                    break;
                }
            }
        }
        // The street column always starts with a "不限" entry of key 0, followed by the district's
        // streets.
        List<KeyValue> street_list = new ArrayList<>();
        KeyValue kv2 = new KeyValue();
        kv2.setKey(0);
        kv2.setName("不限");
        street_list.add(kv2);
        if (list != null) {
            street_list.addAll(list);
        }
        if (street_list != null) {
            // Replaces the field, which StreetListAdapter's click handler reads, so clicks act on
            // the newest street list.
            streetListAdapter = new StreetListAdapter(mContext, street_list);
            streetListAdapter.setSelectedPosition(selectedStreetPosition);
            street_listview.setAdapter(streetListAdapter);
        }
    }

    /**
     * Adapter for the street column; the selected row is shown by text color, and every row has a
     * white background.
     */
    class StreetListAdapter extends BaseAdapter {
        private Context mContext;
        private List<KeyValue> mList;
        private LayoutInflater mIflater;
        private int mSelectedPosition;

        public StreetListAdapter(Context context, List<KeyValue> list) {
            this.mContext = context;
            this.mList = list;
            mIflater = LayoutInflater.from(mContext);
        }

        public void setSelectedPosition(int selectedPosition) {
            mSelectedPosition = selectedPosition;
        }

        public void setList(List<KeyValue> list) {
            this.mList = list;
        }

        public List<KeyValue> getList() {
            return mList;
        }

        @Override
        public int getCount() {
            if (mList != null && mList.size() > 0) {
                return mList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mList != null && mList.size() > 0) {
                return mList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mIflater.inflate(R.layout.text_list_item, null);
                viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The listener is set on every bind so it captures this row's position even when the
            // view is recycled.
            viewHolder.textview.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    streetListAdapter.setSelectedPosition(position);
                    streetListAdapter.notifyDataSetChanged();
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onSelected(selectedDistrict, streetListAdapter.getList().get(position));
                    }
                }
            });
            viewHolder.textview.setText(mList.get(position).getName());
            viewHolder.textview.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            if (mSelectedPosition == position) {
                viewHolder.textview.setTextColor(mContext.getResources().getColor(R.color.orange_fc4c32));
            } else {
                viewHolder.textview.setTextColor(mContext.getResources().getColor(
                        R.color.black_text_color));
            }
            return convertView;
        }
    }

    /**
     * Adapter for the district column; the selected row gets a white background, the others
     * bg_color.
     */
    class DistrictListAdapter extends BaseAdapter {
        private Context mContext;
        private List<KeyValue> mList;
        private LayoutInflater mIflater;
        private int mSelectedPosition;

        public DistrictListAdapter(Context context, List<KeyValue> list) {
            this.mContext = context;
            this.mList = list;
            mIflater = LayoutInflater.from(mContext);
        }

        public void setSelectedPosition(int selectedPosition) {
            mSelectedPosition = selectedPosition;
        }

        public void setList(List<KeyValue> list) {
            this.mList = list;
        }

        public List<KeyValue> getList() {
            return mList;
        }

        @Override
        public int getCount() {
            if (mList != null && mList.size() > 0) {
                return mList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mList != null && mList.size() > 0) {
                return mList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mIflater.inflate(R.layout.text_list_item, null);
                viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textview.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    districtListAdapter.setSelectedPosition(position);
                    districtListAdapter.notifyDataSetChanged();
                    // The "不限" entry is recognised by its name, not by its position.
                    if (!districtListAdapter.getList().get(position).getName().equals("不限")) {
                        street_listview.setVisibility(VISIBLE);
                        initStreetListView(streetList, position);
                    } else {
                        if (mOnSelectedListener != null) {
                            // For "不限" the listener gets a blank street with key 0 and an empty
                            // name, and the street column is hidden.
                            KeyValue kv = new KeyValue();
                            kv.setKey(0);
                            kv.setName("");
                            mOnSelectedListener.onSelected(districtListAdapter.getList().get(position), kv);
                        }
                        street_listview.setVisibility(INVISIBLE);
                    }

                }
            });
            viewHolder.textview.setText(mList.get(position).getName());
            if (mSelectedPosition == position) {
                viewHolder.textview.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                viewHolder.textview
                        .setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
            }
            return convertView;
        }
    }

    class ViewHolder {
        TextView textview;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * A street key of 0 means no specific street was chosen.
     */
    public interface OnSelectedListener {
        void onSelected(KeyValue district, KeyValue street);
    }
}
