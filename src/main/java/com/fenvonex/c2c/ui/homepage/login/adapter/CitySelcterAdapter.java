package com.fenvonex.c2c.ui.homepage.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.login.bean.CityInfo;
import com.fenvonex.c2c.views.pinned.BaseSectionListAdapter;
import com.fenvonex.c2c.views.pinned.SectionListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened cities grouped by first letter, with the letter shown above the first city of each group
 * and pinned at the top while its group scrolls. Sections are the char codes of the letters, e.g.
 * "B" is 66.
 */
public class CitySelcterAdapter extends BaseSectionListAdapter {

    /**
     * Held, not copied: the activity fills in the first letters and sorts this same list after
     * creating the adapter.
     */
    private List<CityInfo> mList;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CitySelcterAdapter(Context context, List<CityInfo> list) {
        super(context);
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * The city at position, or null for a position outside the list.
     */
    public CityInfo getCityInfo(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SectionListItem getItem(int position) {
        CityInfo cityInfo = getCityInfo(position);
        if (cityInfo == null) {
            return null;
        }
        return new SectionListItem(cityInfo, cityInfo.getFirstLetter());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public SectionView initView(final int position, View convertView, ViewGroup parent, boolean showHeader) {
        SectionView view;
        ViewHolder viewHolder;
        if (convertView instanceof SectionView) {
            view = (SectionView) convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = new SectionView(mContext);
            LayoutInflater.from(mContext).inflate(R.layout.citys_listview_item, view, true);
            viewHolder = new ViewHolder();
            viewHolder.spell_header_text = (TextView) view.findViewById(R.id.spell_header_text);
            viewHolder.city_name_textview = (TextView) view.findViewById(R.id.city_name_textview);
            viewHolder.breakline = view.findViewById(R.id.breakline);
            view.setTag(viewHolder);
        }
        CityInfo cityInfo = mList.get(position);
        // The letter header shows only on the first city of its group.
        if (showHeader) {
            viewHolder.spell_header_text.setVisibility(View.VISIBLE);
            viewHolder.spell_header_text.setText(cityInfo.getFirstLetter());
        } else {
            viewHolder.spell_header_text.setVisibility(View.GONE);
        }
        viewHolder.city_name_textview.setText(cityInfo.getCity_name() == null ? "" : cityInfo.getCity_name());
        // The divider under the last city of a group is dropped; the next header separates them.
        int nextPosition = position + 1;
        if (nextPosition < getCount() && getPositionForSection(getSectionForPosition(nextPosition)) == nextPosition) {
            viewHolder.breakline.setVisibility(View.GONE);
        } else {
            viewHolder.breakline.setVisibility(View.VISIBLE);
        }
        // Rebound on every bind so a recycled row reports its current position.
        viewHolder.city_name_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        return view;
    }

    /**
     * 0 hides the pinned header (empty list), 2 means the row is the last of its group so the
     * header is being pushed up by the next one, 1 shows it in place.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (getCount() == 0 || position < 0 || position >= getCount()) {
            return 0;
        }
        int nextPosition = position + 1;
        if (nextPosition < getCount()
                && getPositionForSection(getSectionForPosition(nextPosition)) == nextPosition) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        CityInfo cityInfo = getCityInfo(position);
        if (cityInfo != null) {
            setHeaderViewText(headerView, cityInfo.getFirstLetter());
        }
    }

    @Override
    public void setHeaderViewText(View headerView, String text) {
        TextView textView = (TextView) headerView.findViewById(R.id.city_item_header_text);
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    /**
     * The distinct first letters in list order.
     */
    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            String letter = mList.get(i).getFirstLetter();
            if (!TextUtils.isEmpty(letter) && !sections.contains(letter)) {
                sections.add(letter);
            }
        }
        return sections.toArray();
    }

    /**
     * The char code of the city's first letter, or -1 when it has none.
     */
    @Override
    public int getSectionForPosition(int position) {
        CityInfo cityInfo = getCityInfo(position);
        if (cityInfo == null || TextUtils.isEmpty(cityInfo.getFirstLetter())) {
            return -1;
        }
        return cityInfo.getFirstLetter().charAt(0);
    }

    /**
     * The first position whose letter has the given char code, or -1 when none has.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letter = mList.get(i).getFirstLetter();
            if (!TextUtils.isEmpty(letter) && letter.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        TextView spell_header_text;
        TextView city_name_textview;
        View breakline;
    }
}
