/*
 * Holds a list of PicModel photos for a RecyclerView grid that the user can reorder by dragging
 * and shrink by swiping, with the first photo marked as the default. Items added without a name
 * get the first name from a configuration list chosen by input_type. add, addAll, remove and clear
 * change the list without notifying, so the caller has to refresh the view, while the drag and
 * swipe callbacks notify by themselves. Delete and name taps go to caller-set listeners with the
 * bound position.
 */
package com.fenvonex.c2c.ui.homepage.housebook.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.housebook.HouseBookUtils;
import com.fenvonex.c2c.ui.homepage.housebook.model.PicModel;
import com.fenvonex.c2c.views.recyclerview.MyItemTouchCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HouseBookPhotosRecyclerAdapter extends RecyclerView.Adapter<HouseBookPhotosRecyclerAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {

    private OnDeleteClickListener deleteClickListener;
    private OnNameClickListener nameClickListener;
    private Context context;
    /**
     * setList keeps the given list itself rather than a copy, so drags, swipes and removals also
     * change the caller's list.
     */
    private List<PicModel> results;
    private int input_type;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the adapter;
     * each message triggers a full rebind.
     */
    private Handler notifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };

    public HouseBookPhotosRecyclerAdapter(Context context, int input_type) {
        this.context = context;
        results = new ArrayList<>();
        this.input_type = input_type;
    }

    public void setList(List<PicModel> list) {
        this.results = list;
    }

    public List<PicModel> getList() {
        return results;
    }

    public void clear() {
        if (results != null) {
            results.clear();
        }
    }

    public void addAll(List<PicModel> list) {
        if (list != null && list.size() > 0) {
            for (PicModel picModel : list) {
                if (TextUtils.isEmpty(picModel.getName())) {
                    // Types 3 and 4 take the default from getLoupan_pics_name_kvs and all others
                    // from getHouse_pics_name_kvs; in both cases entry 0 is used and cast to
                    // KeyValue.
                    if (input_type == 3 || input_type == 4) {
                        picModel.setName(((KeyValue) HouseBookUtils.getLouShuConfigItem(input_type).getLoupan_pics_name_kvs().get(0)).getName());
                    } else {
                        picModel.setName(((KeyValue) HouseBookUtils.getLouShuConfigItem(input_type).getHouse_pics_name_kvs().get(0)).getName());
                    }
                }
            }
        }

        results.addAll(list);
    }

    public void add(PicModel picModel) {
        if (TextUtils.isEmpty(picModel.getName())) {
            if (input_type == 3 || input_type == 4) {
                picModel.setName(((KeyValue) HouseBookUtils.getLouShuConfigItem(input_type).getLoupan_pics_name_kvs().get(0)).getName());
            } else {
                picModel.setName(((KeyValue) HouseBookUtils.getLouShuConfigItem(input_type).getHouse_pics_name_kvs().get(0)).getName());
            }
        }

        results.add(picModel);
    }

    public void remove(int position) {
        results.remove(position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setOnNameClickListener(OnNameClickListener nameClickListener) {
        this.nameClickListener = nameClickListener;
    }

    /**
     * Only the item at position is renamed; an index outside the list changes nothing but still
     * triggers a full redraw.
     */
    public void setNameTextview(int position, String name) {
        for (int i = 0; i < results.size(); i++) {
            if (i == position) {
                results.get(i).setName(name);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public HouseBookPhotosRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is set here before MyViewHolder is built, because its constructor reads context
        // to get the WindowManager.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loushu_photos_gridview_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HouseBookPhotosRecyclerAdapter.MyViewHolder holder, final int position) {

        // An address containing /initial/ is shown in its /thumb/ form, so p/initial/a.jpg loads
        // p/thumb/a.jpg; the stored url stays unchanged.
        String url = results.get(position).getUrl();
        if (url.contains("/initial/")) {
            url = url.replace("/initial/", "/thumb/");
        }

        ImageLoaderUtil.getInstance().displayImage(context, url, holder.photo_imageview);

        if (position == 0) {
            holder.default_imageview.setVisibility(View.VISIBLE);
        } else {
            holder.default_imageview.setVisibility(View.GONE);
        }

        // The listeners capture the position at bind time, which is why moves and swipes rebind
        // the shifted rows.
        holder.delete_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    deleteClickListener.onDelete(position);
                }
            }
        });

        holder.name_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameClickListener != null) {
                    nameClickListener.chooseName(position);
                }
            }
        });

        holder.name_textview.setText(results.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the item one step at a time; moving from 1 to 3 swaps 1 with 2 and
        // then 2 with 3, so the item lands at 3 and the two items it passed shift down to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(results, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--){
                Collections.swap(results, i, i - 1);
            }
        }
        // notifyItemMoved animates the drag but does not rebind; the delayed message 100 ms later
        // rebinds every row so the captured positions and the index-0 marker match the new order.
        notifyItemMoved(fromPosition, toPosition);
        notifyHandler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public void onSwiped(int position) {
        // Unlike remove(), this removes from results and notifies at once, so the row animates
        // out.
        results.remove(position);
        notifyItemRemoved(position);
        // The later rows move up one: rebound, their click positions and the default marker follow.
        notifyItemRangeChanged(position, results.size() - position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo_imageview;
        public ImageView default_imageview;
        public ImageView delete_imageview;
        public TextView name_textview;


        public MyViewHolder(View itemView) {
            super(itemView);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Only the height is forced to wrap its content; the width keeps what the inflated
            // layout gave it.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            itemView.setLayoutParams(params);
            name_textview = (TextView) itemView.findViewById(R.id.name_textview);
            photo_imageview = (ImageView) itemView.findViewById(R.id.photo_imageview);
            default_imageview = (ImageView) itemView.findViewById(R.id.default_imageview);
            delete_imageview = (ImageView) itemView.findViewById(R.id.delete_imageview);
        }

    }

    /**
     * Public listener types, called with the bound position of the tapped item.
     */
    public interface OnDeleteClickListener {
        void onDelete(int position);
    }

    public interface OnNameClickListener {
        void chooseName(int position);
    }
}
