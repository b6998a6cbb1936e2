/*
 * Shows the user's collected listings in a pull-to-refresh list whose rows open
 * LoupanDetailActivity. onCreateView finds the list, then onActivityCreated attaches listeners and
 * builds refreshInfo and the adapter. onResume relies on these when it triggers a header refresh,
 * and the fragment lifecycle runs onActivityCreated before onResume. onDestroyView drops the view
 * and adapter, and both are rebuilt when the view is created again. Header and footer pulls differ
 * only in the refresh flag they set before calling the same load method.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.ui.homepage.loupan.adapter.LoupanCollectListAdapter;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;

import java.util.ArrayList;
import java.util.List;

public class LoupanCollectFragment extends BaseFragment {

    /**
     * Held statically and created on the first getInstance call, so every later caller receives
     * this same fragment object.
     */
    private static LoupanCollectFragment instance;
    private PullToRefreshListView refresh_listview;
    private RefreshInfo refreshInfo;
    private LoupanCollectListAdapter listAdapter;

    public static LoupanCollectFragment getInstance() {
        if (instance == null) {
            instance = new LoupanCollectFragment();
        }
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newhouse_collect, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListener();
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        headerRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment, which the static instance keeps beyond its view, does not hold
        // the destroyed list or its adapter.
        refresh_listview = null;
        listAdapter = null;
    }

    private void initViews(View view) {

        refresh_listview = (PullToRefreshListView) view
                .findViewById(R.id.refresh_listview);

    }


    private void setListener() {
        refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                headerRefresh();
            }

            @Override
            public void onFooterRefresh() {
                footerRefresh();
            }
        });

        refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LoupanDetailActivity.class);
                intent.putExtra("house_title", "房源详情");
                // Passes the id of the adapter item at the clicked position under the key
                // house_id, with a fixed title under house_title.
                intent.putExtra("house_id", listAdapter.getList().get(position).getId());

                startActivity(intent);
            }
        });

    }

    private void initData() {
        refreshInfo = new RefreshInfo();
        refreshInfo.setHasFooter(false);
        listAdapter = new LoupanCollectListAdapter(getActivity());
        refresh_listview.setAdapter(listAdapter);

        // Seeds the adapter with ten default-constructed LoupanModel objects, so the list shows
        // ten rows before any other data is added.
        List<LoupanModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LoupanModel model = new LoupanModel();
            list.add(model);
        }
        listAdapter.addAll(list);
        listAdapter.notifyDataSetChanged();

    }


    private void headerRefresh() {
        // refresh is true for a header pull and false for a footer pull; this flag is the only
        // difference between the two paths into getCollectList.
        refreshInfo.refresh = true;
        getCollectList();
    }

    private void footerRefresh() {
        refreshInfo.refresh = false;
        getCollectList();
    }


    private void getCollectList() {
    }


}
