/*
 * Lists the user's saved posters in a grid and lets the user filter, delete or create them. A
 * popup QueryFilterView picks a house type, and that KeyValue is stored in query. getPosters sends
 * the key to the server each time the screen resumes or the filter changes. Delete mode is the
 * showDel flag, toggled from the right text and pushed to the adapter. onPressBack is checked
 * before most clicks, so a tap while the popup is open only closes it. A grey overlay is shown
 * whenever the popup is.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.poster.adapter.PosterAdapter;
import com.fenvonex.c2c.ui.homepage.poster.beans.PosterItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class PosterListActivity extends BaseActivity implements View.OnClickListener {

    ImageView back;
    ImageView flag;
    TextView tv_right;
    GridView data;
    /**
     * Shown instead of the grid when the server returns an empty list or an error.
     */
    View no_data;
    PosterAdapter adapter;
    TextView btn_create;
    TextView search_title;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_posters);
    }

    @Override
    protected void initView() {
        pop_bg_gray = findViewById(R.id.pop_bg_gray);
        pop_bg_gray.setOnClickListener(this);
        data = (GridView) findViewById(R.id.data);
        no_data = findViewById(R.id.no_data);
        divider = findViewById(R.id.divider);
        back = (ImageView) findViewById(R.id.back);
        flag = (ImageView) findViewById(R.id.flag);
        search_title = (TextView) findViewById(R.id.search_title);
        btn_create = (TextView) findViewById(R.id.btn_create);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        back.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);

        showDel=false;
        tv_right.setText("编辑");
        data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps open the full-size poster image only outside delete mode. While showDel is
                // true, taps on items do nothing here.
                PosterItem bean = adapter.getItem(position);
                if(bean!=null&&!showDel){
                    Intent go = new Intent(thisInstance, PosterDisplayActivity.class);
                    go.putExtra("url", bean.getPic());
                    startActivity(go);
                }
            }
        });
        adapter = new PosterAdapter(thisInstance);
        data.setAdapter(adapter);
        // The adapter reports a delete by poster id. delPoster then reloads the list with the
        // current filter.
        adapter.setListener(new PosterAdapter.DelPosterListener() {
            @Override
            public void delPoter(String id) {
                delPoster(id);
            }
        });

        // The popup and its filter view are built once and reused. Later clicks only show or
        // dismiss it.
        if (pop == null) {
            int mScreenWidth = BaseApplication.getInstans().getScreenWidth();
            int mScreenHeight = BaseApplication.getInstans().getScreenHeight();
            // The popup spans the full screen width and 35% of its height. For example, a 2000 px
            // tall screen gives (int)(2000 * 0.35) = 700 px.
            int height = (int) (mScreenHeight * 0.35);
            List<KeyValue> params = new ArrayList<>();
            // Keys 0 to 3 match the row positions, because openView uses the key as the row index
            // to highlight.
            KeyValue kv = new KeyValue(0, "全部");
            KeyValue kv2 = new KeyValue(1, "二手房");
            KeyValue kv3 = new KeyValue(2, "租房");
            KeyValue kv4 = new KeyValue(3, "新房");
            params.add(kv);
            params.add(kv2);
            params.add(kv3);
            params.add(kv4);
            filterView = new QueryFilterView(thisInstance, params);
            filterView.setOnSelectListener(new QueryFilterView.OnSelectListener() {
                @Override
                public void getValue(String showText, List<KeyValue> argu) {
                    // Closes the popup first, then stores the chosen type. argu holds a single
                    // KeyValue whose key is the picked type, so get(0) is the new filter before
                    // reloading.
                    onPressBack();
                    query = argu.get(0);
                    search_title.setText(showText);
                    flag.setImageResource(R.drawable.detail_more);
                    getPosters(query);
                }
            });

            pop = new PopupWindow(filterView, mScreenWidth, height);

            // The popup neither takes focus nor handles outside touches. The pop_bg_gray overlay
            // catches those taps instead and closes it through onClick.
            pop.setOutsideTouchable(false);

            //设置动画风格,出入动画效果
            pop.setAnimationStyle(R.style.PopupWindowAnimation);
            pop.setFocusable(false);
        }
    }

    @Override
    protected void initData() {
        // The default filter is key 0 ("全部"). getPosters in onResume reads query, so it must be
        // set before the first resume.
        query = new KeyValue(0, "全部");
    }

    KeyValue query;

    @Override
    protected void onResume() {
        super.onResume();
        getPosters(query);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // onPressBack returns false when it only closed the popup. In that case the screen
                // stays open.
                if(onPressBack()){
                    finish();
                }
                break;
            case R.id.pop_bg_gray:
                onPressBack();
                break;
            case R.id.btn_search:
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    // The popup drops below the divider view. openView then highlights the row of
                    // the current query, so the filter shown matches the loaded list.
                    pop.showAsDropDown(divider, 0, 0);
                    filterView.openView(query);
                    flag.setImageResource(R.drawable.detail_more_up);
                }
                break;
            case R.id.tv_right:
                // Delete mode toggles only when the popup was already closed. The label switches
                // between "编辑" and "取消", and the adapter is told the new state.
                if(onPressBack()){
                    if(showDel){
                        showDel=false;
                        tv_right.setText("编辑");
                    }else{
                        tv_right.setText("取消");
                        showDel=true;
                    }
                    adapter.setShowDel(showDel);
                }
                break;
            case R.id.btn_create:
                if(onPressBack()) {
                    Intent go_model = new Intent(this, PosterModesActivity.class);
                    startActivity(go_model);
                }
                break;
        }
        // After any click, the overlay and the arrow icon are synced to the popup's state. The
        // arrow goes back to the down icon whenever the popup is closed.
        if (pop.isShowing()) {
            pop_bg_gray.setVisibility(View.VISIBLE);
        } else {
            pop_bg_gray.setVisibility(View.GONE);
            flag.setImageResource(R.drawable.detail_more);
        }
    }

    boolean showDel=false;
    @Override
    public void onBackPressed() {
        showDel=false;
        tv_right.setText("编辑");
        adapter.setShowDel(showDel);
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            flag.setImageResource(R.drawable.detail_more);
            if (pop_bg_gray != null)
                pop_bg_gray.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    /**
     * Returns true when nothing was open, so the caller may go on with its action. Returns false
     * after closing an open popup, which uses up the tap.
     */
    public boolean onPressBack(){
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            flag.setImageResource(R.drawable.detail_more);
            if (pop_bg_gray != null)
                pop_bg_gray.setVisibility(View.GONE);
            return false;
        }
        return true;
    }


    /**
     * On a non-empty result the grid and the edit button are shown. An empty list and an error
     * both hide them and show the no-data view, so delete mode cannot be entered with nothing to
     * delete.
     */
    private void getPosters(KeyValue kv) {
        subscriber = new RxSubscribe<List<PosterItem>>(thisInstance) {
            @Override
            protected void _onNext(List<PosterItem> list) {
                if (list != null && list.size() > 0) {
                    adapter.setListDate(list);
                    no_data.setVisibility(View.GONE);
                    data.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                } else {
                    data.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.GONE);
                }
            }

            @Override
            protected void _onError(String message,int showType) {
                data.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.GONE);
            }
        };
        // The key goes to the server as a string; for example, the rental filter with key 2 is
        // sent as "2".
        HttpMethods.getInstance().getPosters(subscriber, kv.getKey() + "");
    }

    private void delPoster(String id) {
        // Shows a loading indicator while deleting. On success it re-fetches with the current
        // query. Errors have an empty handler, so the list stays as it was.
        subscriber = new RxSubscribe<HasHeadResult>(thisInstance, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                getPosters(query);
            }
            @Override
            protected void _onError(String message,int showType) {
            }
        };
        HttpMethods.getInstance().delPoster(subscriber, id);
    }


    /**
     * Stays null until initView creates it. onBackPressed and onPressBack test for null before
     * using it.
     */
    protected PopupWindow pop;
    QueryFilterView filterView;
    View divider;
    View pop_bg_gray;
}
