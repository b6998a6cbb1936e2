package com.fenvonex.c2c.ui.homepage.collection.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;

import java.util.List;

/**
 * One column of a filter panel: a list of names with one highlighted row. Rows report clicks
 * through OnItemClickListener after the highlight has moved to them.
 */
public class TextAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held, not copied: the filter views clear and refill this same list and then notify.
     */
    private List<KeyValue> list;
    /**
     * Which column this list is. 1 is the left (area) column of a two-level panel, whose rows sit
     * on the panel's grey background and turn white when selected. 0 (a single list) and 2 (the
     * right, plate column) are white and mark the selected row by its text colour.
     */
    private int level;
    /**
     * With type 1 the selected row of the left column also gets the highlight text colour, not
     * only the white background.
     */
    private int type;
    private int selectedPos = -1;
    /**
     * In sp; 0 or less keeps the size from the row layout.
     */
    private float textSize;
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;

    public TextAdapter(Context context, List<KeyValue> list, int level) {
        this.context = context;
        this.list = list;
        this.level = level;
        init();
    }

    /**
     * One listener is shared by all rows; it reads the row position from the view's tag.
     */
    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (Integer) view.getTag();
                setSelectedPosition(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        };
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Moves the highlight to pos and refreshes. Positions outside the list are ignored.
     */
    public void setSelectedPosition(int pos) {
        if (list != null && pos >= 0 && pos < list.size()) {
            selectedPos = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Moves the highlight to pos without refreshing, for use before the list is shown. Any value
     * is kept, so a position beyond the current list highlights once the list has grown to it.
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
    }

    /**
     * Moves the highlight to pos and refreshes, whether or not the list is that long yet.
     */
    public void setSelectedPos(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public KeyValue getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_list_item, parent, false);
            holder = new ViewHolder();
            holder.textview = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KeyValue kv = list.get(position);
        holder.textview.setText(kv == null ? "" : kv.getName());
        if (textSize > 0) {
            holder.textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // The tag and the shared listener live on the text view, so the click reports the row the
        // recycled view stands for now.
        holder.textview.setTag(position);
        holder.textview.setOnClickListener(onClickListener);

        boolean selected = position == selectedPos;
        int highlight = context.getResources().getColor(R.color.orange_ff8200);
        int normal = context.getResources().getColor(R.color.black_333333);
        if (level == 1) {
            holder.textview.setBackgroundColor(context.getResources().getColor(
                    selected ? R.color.white : R.color.bg_color));
            holder.textview.setTextColor(selected && type == 1 ? highlight : normal);
        } else {
            holder.textview.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.textview.setTextColor(selected ? highlight : normal);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textview;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
