/*
 * Adapts a list of customer models for a pinned-header list view, grouping the models by each
 * one's first letter, and works with a letter side bar. A section is the character code of a row's
 * first letter. getSectionForPosition reads that code from a row, and getPositionForSection scans
 * from the top for the first row whose upper-cased letter matches it. getView shows a letter
 * heading only on that first row. attachTo hooks the list's scrolling and the side bar up to these
 * lookups, and onScroll passes the first visible position to the list's configureHeaderView. Taps
 * on the call icon and on the row body go out through two separate optional listeners.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerModel;
import com.fenvonex.c2c.views.pinned.BaseSectionListAdapter;
import com.fenvonex.c2c.views.pinned.PinnedHeaderListView;
import com.fenvonex.c2c.views.pinned.SectionListItem;
import com.fenvonex.c2c.views.pinned.SideBar;

import java.util.List;

public class LoupanCustomerListAdapter extends BaseSectionListAdapter {
    protected Activity mContext;
    /**
     * Starts at -1 and is only ever compared or reset inside getPinnedHeaderState.
     */
    private int mLocationPosition = -1;
    protected String province;
    /**
     * Null until a list is supplied. getCount treats null as empty, but getCustomerModel,
     * configurePinnedHeader and getView index into it directly.
     */
    protected List<LoupanCustomerModel> mList = null;

    /**
     * Sets neither mContext nor mList; updateListView can supply the list later.
     */
    public LoupanCustomerListAdapter(Context context) {
        super(context);
    }

    public LoupanCustomerListAdapter(Activity context,
            List<LoupanCustomerModel> list) {
        super(context);
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Letter headers of list pin to the top while it scrolls; sideBar jumps to a letter's first
     * customer.
     */
    public void attachTo(final PinnedHeaderListView list, SideBar sideBar) {
        // This adapter is the scroll listener, so its onScroll can reposition the pinned header as
        // rows move.
        list.setOnScrollListener(this);
        // The list is passed as the parent but with attachToRoot set to false, so the header takes
        // its layout parameters from the list without being added to it.
        list.setPinnedHeaderView(LayoutInflater.from(list.getContext())
                .inflate(R.layout.item_citys_listview_item, list, false));
        sideBar.setOnItemClickListener(new SideBar.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                // The first char of the side bar's string is the section key. For example, "B" is
                // code 66 and selects the first row whose upper-cased first letter is B. With no
                // match, -1 comes back and the list does not move.
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list.setSelection(position);
                }
            }
        });
    }

    /**
     * Swaps the list reference and redraws; all section lookups read the new list from then on.
     */
    public void updateListView(List<LoupanCustomerModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerModel getCustomerModel(
            int position) {
        // Has no bounds or null check, so position must be a valid index into the current list.
        return mList.get(position);
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        // Every position inside the list updates the header text to that row's letter.
        if (position >= 0 && position < getCount()) {
            // The header is given the row's whole getFirstLetter string, not only its first
            // character.
            String title = mList.get(position).getFirstLetter();
            TextView textView = (TextView) headerView
                    .findViewById(R.id.city_item_header_text);
            textView.setText(title);
        }
    }

    @Override
    public SectionView initView(final int position, View convertView,
            ViewGroup parent, boolean showHeader) {
        // Returns null; the rows are built in getView.
        SectionView view = null;
        return view;
    }

    @Override
    public int getCount() {
        return !CommonUtils.isEmpty(mList) ? mList.size() : 0;
    }

    @Override
    public SectionListItem getItem(int position) {
        // Always returns null, so callers get a row's model through getCustomerModel.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnCallClickListener {
        public void onClick(LoupanCustomerModel customerModel);
    }

    /**
     * Public, and also set by setOnCallClickListener. While it is null, taps on the call icon are
     * ignored.
     */
    public OnCallClickListener callClickListener;

    public void setOnCallClickListener(OnCallClickListener callClickListener) {
        this.callClickListener = callClickListener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.report_customer_listview_item, null);
            viewHolder.spell_header_text = (TextView) view
                    .findViewById(R.id.spell_header_text);
            viewHolder.name_textview = (TextView) view
                    .findViewById(R.id.name_textview);
            viewHolder.telphone_textview = (TextView) view
                    .findViewById(R.id.telphone_textview);
            viewHolder.header_imageview = (ImageView) view
                    .findViewById(R.id.header_imageview);
            viewHolder.call_imageview = (ImageView) view
                    .findViewById(R.id.call_imageview);
            viewHolder.item_layout = view.findViewById(R.id.item_layout);
            viewHolder.breakline = (View) view.findViewById(R.id.breakline);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Captured as final so that both click listeners below deliver this row's model.
        final LoupanCustomerModel mContent = mList.get(position);
        int section = getSectionForPosition(position);
        // A heading and break line appear only on the first row of each letter. For example, with
        // first letters A, A, B, rows 0 and 2 show them and row 1 hides both. Both branches set
        // visibility, because recycled views keep their old state.
        if (position == getPositionForSection(section)) {
            viewHolder.spell_header_text.setVisibility(View.VISIBLE);
            viewHolder.spell_header_text.setText(mContent.getFirstLetter());
            viewHolder.breakline.setVisibility(View.VISIBLE);
        } else {
            viewHolder.spell_header_text.setVisibility(View.GONE);
            viewHolder.breakline.setVisibility(View.GONE);
        }
        // The "" prefix turns a null name or phone into the text "null".
        viewHolder.name_textview.setText(""
                + mList.get(position).getName());
        viewHolder.telphone_textview.setText(""
                + mList.get(position).getPhone_1());

        // Both listeners are replaced on every bind so that a recycled row never fires for the
        // position it showed before.
        viewHolder.call_imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != callClickListener) {
                    callClickListener.onClick(mContent);
                }
            }
        });
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // With no item listener set, a tap on the row body does nothing.
               if(mOnItemClickListener != null){
                   mOnItemClickListener.onItemClick(position, mContent);
               }
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, LoupanCustomerModel customerModel);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // configureHeaderView exists only on PinnedHeaderListView, so scrolls from any other list
        // type are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    protected class ViewHolder {
        public TextView spell_header_text;
        public TextView name_textview;
        public TextView telphone_textview;
        private ImageView header_imageview;
        private ImageView call_imageview;
        private View item_layout;
        private View breakline;
    }

    @Override
    public void setHeaderViewText(View headerView, String text) {
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // The incoming position is shifted back by two before any lookup. For example, position 5
        // is checked as row 3, while positions 0 and 1 return 2 at once.
        int realPosition = position - 2;
        if (realPosition < 0) {
            return 2;
        }
        // Returns 0 only when mLocationPosition is not -1 and equals the shifted position;
        // otherwise the field is reset to -1 before the section checks.
        if(mLocationPosition!=-1&&mLocationPosition==realPosition){
            return 0;
        }
        mLocationPosition = -1;
        // Takes the next row's letter and the first row that has it. If the current row sits right
        // before that first row, the result is 2, otherwise 1. For example, with rows 3 and 4
        // holding A and B, and B first appearing at 4, row 3 gives 2.
        int section = getSectionForPosition(realPosition + 1);
        int nextSectionPosition = getPositionForSection(section);
        Log.i("CC", "nextSectionPosition:" + nextSectionPosition
                + ",realPosition:" + realPosition);
        if (nextSectionPosition != -1 && realPosition == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first letter as stored, without upper-casing: "C" gives 67.
        // It returns -1 when the list is empty or when the row or its letter is null or empty.
        return !CommonUtils.isEmpty(mList)
                && null != mList.get(position)
                && !TextUtils.isEmpty(mList.get(position).getFirstLetter()) ? (int) mList
                .get(position).getFirstLetter().charAt(0) : -1;
    }

    @Override
    public int getPositionForSection(int section) {
        if (CommonUtils.isEmpty(mList)) {
            return -1;
        }
        // A linear scan from the top, so the earliest matching row wins and a miss costs one
        // lookup per row. Rows with no model or no letter are skipped.
        for (int i = 0; i < getCount(); i++) {
            if (null == mList.get(i)
                    || TextUtils.isEmpty(mList.get(i).getFirstLetter())) {
                continue;
            }
            String sortStr = mList.get(i).getFirstLetter();
            // The letter is upper-cased before comparing, so a stored "b" matches section 66.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

}
