/*
 * Shows a count and a type label above a list of MatchModel items that can be collapsed to its
 * first maxLines rows or expanded to all of them. updateListView loads the data, chooses between
 * the two modes and shows the more_layout toggle only when the list is longer than maxLines. The
 * toggle's click handler then flips isExpand and rebuilds the rows from the stored matchList. A
 * map keyed by tag records which tags have been shown, so only the first showing of a tag forces
 * the collapsed mode.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.adapter.MatchListAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.model.MatchModel;
import com.fenvonex.c2c.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchExpandableListView extends RelativeLayout {
    private MyListView matchListView;
    private MatchListAdapter adapter;
    private Context context;
    private TextView message_num_textview;
    private TextView message_type_textview;
    /**
     * There is one expand state for the whole view, not one per tag, so a later call with a
     * different tag that was already shown reuses it.
     */
    private boolean isExpand;
    private View more_layout;
    private ImageView more_imageview;
    private String tag;
    /**
     * Holds the tags already shown, each mapped to true; entries are only ever added.
     */
    private Map<String,Boolean> map;
    private int maxLines=3;//最大显示的行数
    private List<MatchModel> matchList;
    private boolean isInit;


    public MatchExpandableListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MatchExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        map = new HashMap<>();
        View view = LayoutInflater.from(context).inflate(R.layout.myexpandable_listview, this);
        matchListView = (MyListView) view.findViewById(R.id.mylistview);
        message_num_textview = (TextView) view.findViewById(R.id.message_num_textview);
        message_type_textview = (TextView) view.findViewById(R.id.message_type_textview);
        more_layout = view.findViewById(R.id.more_layout);
        more_imageview = (ImageView) view.findViewById(R.id.more_imageview);
        more_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh adapter, so the rows come only from matchList and the
                // mode chosen below.
                adapter = new MatchListAdapter(context);
                matchListView.setAdapter(adapter);
                if (isExpand) {
                    more_imageview.setImageResource(R.drawable.match_more_down);
                    isExpand=false;
                    List<MatchModel> showList=new ArrayList<>();
                    for(int i=0;i<maxLines;i++){
                        // The toggle is visible only when matchList is longer than maxLines, so
                        // these indices exist; with 5 items and maxLines 3, rows 0 to 2 remain.
                        MatchModel matchModel=matchList.get(i);
                        showList.add(matchModel);
                    }
                    adapter.addAll(showList);
                    adapter.notifyDataSetChanged();
                } else {
                    more_imageview.setImageResource(R.drawable.match_more_up);
                    isExpand = true;
                    // clear runs on the adapter just created, leaving it empty before all items
                    // are added.
                    adapter.clear();
                    adapter.addAll(matchList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public MyListView getListView() {
        return matchListView;
    }

    public void updateListView(List<MatchModel> matchList, int maxLines,boolean isHouse) {
        this.matchList = matchList;
        this.maxLines = maxLines;
        // getTag() must be non-null here, because toString is called on it.
        tag = getTag().toString();
        int matchListSize = matchList != null ? matchList.size() : 0;
        // With a null or empty list no view is updated, though the list and maxLines are still
        // stored for the click handler.
        if (matchList != null && matchListSize > 0) {
            // isHouse picks which of the two type labels is shown, and the count shows the full
            // list size, not the number of visible rows.
            if (isHouse) {
                message_type_textview.setText("客源");
            } else {
                message_type_textview.setText("房源");
            }
            message_num_textview.setText(matchListSize + "");
            // A new adapter on each call drops the rows of any earlier data.
            adapter = new MatchListAdapter(context);
            matchListView.setAdapter(adapter);
            // After the first showing for this tag, the current expand state is kept. Here, as
            // on the first showing, the toggle appears only when size exceeds maxLines. With
            // maxLines 3, a later call with 3 items shows all 3 items and no toggle.
            if (map.get(tag) != null && map.get(tag)) {
                if (matchListSize <= maxLines) {
                    more_layout.setVisibility(View.GONE);
                    adapter.addAll(matchList);
                } else {
                    more_layout.setVisibility(View.VISIBLE);
                    if (isExpand) {
                        more_imageview.setImageResource(R.drawable.match_more_up);
                        adapter.addAll(matchList);
                    } else {
                        more_imageview.setImageResource(R.drawable.match_more_down);
                        List<MatchModel> showList=new ArrayList<>();
                        for(int i=0;i<maxLines;i++){
                            MatchModel matchModel=matchList.get(i);
                            showList.add(matchModel);
                        }
                        adapter.addAll(showList);
                    }
                }
            } else {
                // On the first showing of this tag, a list longer than maxLines always starts
                // collapsed, whatever isExpand held before; with 5 items and maxLines 3, the first
                // 3 show with the down arrow.
                map.put(tag, true);
                if (matchListSize > maxLines) {
                    more_layout.setVisibility(View.VISIBLE);
                    more_imageview.setImageResource(R.drawable.match_more_down);
                    isExpand = false;
                    List<MatchModel> showList=new ArrayList<>();
                    for(int i=0;i<maxLines;i++){
                        MatchModel matchModel=matchList.get(i);
                        showList.add(matchModel);
                    }
                    adapter.addAll(showList);
                } else {
                    more_layout.setVisibility(View.GONE);
                    adapter.addAll(matchList);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    

}
