/*
 * Binds each message to a reusable row held through a ViewHolder in the view tag, and sets the
 * title colour and the dot from the read state. The two action clicks go to whichever listener the
 * activity set, together with the bound message and its position. A click is dropped without
 * effect while its listener is unset. The list and context come from BaseListAdapter.
 */
package com.fenvonex.c2c.ui.homepage.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.message.bean.MessageBean;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * Messages of one category: title, time, text, an unread dot, and delete / 查看详情 actions that
 * are handed to the activity's listeners together with the row's position.
 */
public class MessageAdaper extends BaseListAdapter<MessageBean> {

    /**
     * Both listeners are optional and may be set before or after binding, because each click reads
     * the field at click time.
     */
    private DeletelListener deletelListener;
    private GoDetailListener goDetailListener;

    public interface DeletelListener {
        void delMessage(MessageBean bean, int pos);
    }

    public interface GoDetailListener {
        void goDetail(MessageBean bean, int pos);
    }

    public MessageAdaper(Context context) {
        super(context);
    }

    public void setDeletelListener(DeletelListener deletelListener) {
        this.deletelListener = deletelListener;
    }

    public void setGoDetailListener(GoDetailListener goDetailListener) {
        this.goDetailListener = goDetailListener;
    }

    /**
     * Returns null for a position outside the list, so a click on a header or footer row reads
     * no message.
     */
    @Override
    public MessageBean getItem(int position) {
        // Checks for a null list and both bounds; e.g. with 5 messages, position 5 or -1 returns
        // null instead of throwing.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The null parent means the root layout params from the row XML are dropped.
            convertView = LayoutInflater.from(context).inflate(R.layout.message_listview_item, null);
            viewHolder.unread_view = convertView.findViewById(R.id.unread_view);
            viewHolder.title_textview = (TextView) convertView.findViewById(R.id.title_textview);
            viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
            viewHolder.content_textview = (TextView) convertView.findViewById(R.id.content_textview);
            viewHolder.delete_textview = (TextView) convertView.findViewById(R.id.delete_textview);
            viewHolder.detail_textview = (TextView) convertView.findViewById(R.id.detail_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Unlike getItem, this reads the list unchecked, so position must stay within the list as
        // it is at bind time.
        final MessageBean bean = list.get(position);
        viewHolder.title_textview.setText(bean.getTitle() == null ? "" : bean.getTitle());
        viewHolder.time_textview.setText(bean.getCreatetime() == null ? "" : bean.getCreatetime());
        viewHolder.content_textview.setText(bean.getMessage() == null ? "" : bean.getMessage());
        // is_read is text: "0" is unread. Anything else, null included, counts as read.
        if ("0".equals(bean.getIs_read())) {
            viewHolder.unread_view.setVisibility(View.VISIBLE);
            // Both branches set the colour and the dot, so a recycled row never keeps the previous
            // message's look.
            viewHolder.title_textview.setTextColor(context.getResources().getColor(R.color.black_333333));
        } else {
            // INVISIBLE, not GONE, keeps the dot's space, so the row layout does not shift between
            // read and unread.
            viewHolder.unread_view.setVisibility(View.INVISIBLE);
            viewHolder.title_textview.setTextColor(context.getResources().getColor(R.color.black_999999));
        }
        // Listeners are rebuilt on every bind so they carry this row's message and position.
        viewHolder.delete_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletelListener != null) {
                    // The bean and position are captured at bind time; if the list changes without
                    // a rebind, they can be stale.
                    deletelListener.delMessage(bean, position);
                }
            }
        });
        viewHolder.detail_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goDetailListener != null) {
                    goDetailListener.goDetail(bean, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        View unread_view;
        TextView title_textview;
        TextView time_textview;
        TextView content_textview;
        TextView delete_textview;
        TextView detail_textview;
    }
}
