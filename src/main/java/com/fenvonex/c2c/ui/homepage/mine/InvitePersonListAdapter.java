/*
 * Binds each InvitePersonModel from the inherited list to a row showing a round avatar, a name and
 * a join time, and recycles rows through the ViewHolder kept in the row's tag. The avatar goes
 * through the shared ImageLoaderUtil instance, and the two text fields are set directly. All three
 * views are rewritten on every bind, so a reused row shows only the current person.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.mine.bean.InvitePersonModel;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;

/**
 * People who registered through the user's invitation: avatar, name and when they joined.
 */
public class InvitePersonListAdapter extends BaseListAdapter<InvitePersonModel> {

    public InvitePersonListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row is inflated and its views are looked up only when no recycled row is offered.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.invite_person_listview_item, null);
            viewHolder.header_imageview = (CircleImageView) convertView.findViewById(R.id.header_imageview);
            viewHolder.name_textview = (TextView) convertView.findViewById(R.id.name_textview);
            viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InvitePersonModel model = list.get(position);
        // Called on every bind, even when photo is null, so the reused CircleImageView is always
        // given this row's photo and default_headimg rather than keeping the previous person's
        // avatar.
        ImageLoaderUtil.getInstance().displayImage(context, model.getPhoto(),
                viewHolder.header_imageview, R.drawable.default_headimg);
        // A null name or join time becomes empty text, which also clears what a recycled row
        // showed.
        viewHolder.name_textview.setText(model.getUsername() == null ? "" : model.getUsername());
        viewHolder.time_textview.setText(model.getCreate_time() == null ? "" : model.getCreate_time());
        return convertView;
    }

    /**
     * Holds the row's views so they are found once per inflated row.
     */
    class ViewHolder {
        CircleImageView header_imageview;
        TextView name_textview;
        TextView time_textview;
    }
}
