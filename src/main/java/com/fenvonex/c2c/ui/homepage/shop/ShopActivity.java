/*
 * Points-shop home screen showing a grid of redeemable items, the user's point balance, and
 * buttons to the record and address screens. The balance is first filled from the value held by
 * BaseApplication, then replaced by the server's credit when getData returns. getData runs on
 * every onResume and builds a fresh GridViewAdapter from the response, so the grid and balance
 * refresh when the user comes back. Tapping an item opens ShopDetailActivity with that item's shop
 * id.
 */
package com.fenvonex.c2c.ui.homepage.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.shop.bean.ShopBean;
import com.fenvonex.c2c.ui.homepage.shop.bean.ShopItem;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {

    Topbar topbar;
    GridView gridView;
    /**
     * Replaced by a new instance on each response rather than updated in place; the item click
     * listener reads from whichever instance is current.
     */
    GridViewAdapter adapter;
    TextView jifen;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("积分商城");

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list directly; a null entry is skipped, so no
                // detail screen opens for it.
                ShopItem bean = adapter.getItem(position);
                if (bean != null) {
                    Intent i = new Intent(ShopActivity.this, ShopDetailActivity.class);
                    i.putExtra("id", bean.getShopid());
                    startActivity(i);
                }
            }
        });

        jifen = (TextView) findViewById(R.id.jifen);
        // Concatenating with an empty string turns the balance into text, so setText never
        // receives a number that Android would treat as a string resource id.
        jifen.setText("" + BaseApplication.getInstans().getJifen());

        findViewById(R.id.btn_address).setOnClickListener(this);
        findViewById(R.id.btn_record).setOnClickListener(this);
        findViewById(R.id.btn_jifen).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        subscriber = new RxSubscribe<ShopBean>(this, R.string.loading) {
            @Override
            protected void _onNext(ShopBean bean) {
                // A missing list gives an empty adapter, so the grid clears instead of keeping
                // items from the previous load.
                if (bean.getList() != null) {
                    adapter = new GridViewAdapter(context, bean.getList());
                } else {
                    adapter = new GridViewAdapter(context, new ArrayList<ShopItem>());
                }
                gridView.setAdapter(adapter);
                // Only the label changes here; the BaseApplication balance read in initView and by
                // ShopDetailActivity's redeem check keeps its own value.
                jifen.setText("" + bean.getCredit());
            }

            @Override
            protected void _onError(String message, int type) {
                showToast(message);
            }
        };
        HttpMethods.getInstance().getShop(subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record:
                Intent record = new Intent(this, ShopRecordActivity.class);
                startActivity(record);
                break;
            case R.id.btn_address:
                Intent add = new Intent(this, AddressManageActivity.class);
                startActivity(add);
                break;
        }
    }

    /**
     * Adapter over the list handed in at construction, which must be non-null since getCount calls
     * size on it; item ids are simply the positions.
     */
    class GridViewAdapter extends BaseAdapter {
        Context context;
        List<ShopItem> list;

        public GridViewAdapter(Context context, List<ShopItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ShopItem getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A cell is inflated only when there is no recycled view, and its child views are
            // cached in a ViewHolder stored as the tag, so scrolling reuses them without repeating
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false);

                holder.pic = (ImageView) convertView.findViewById(R.id.pic);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.jifen = (TextView) convertView.findViewById(R.id.jifen);
                holder.finish = (RelativeLayout) convertView.findViewById(R.id.finish);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShopItem bean = list.get(position);
            if (bean != null) {
                ImageLoaderUtil.getInstance().displayImage(context, bean.getPic(), holder.pic);
                holder.name.setText(bean.getTitle());
                holder.jifen.setText("" + bean.getCredit());
                // Visibility is set in both branches because recycled cells keep the previous
                // item's state: rest 0 or below shows the finish layer, for example rest 0 shows
                // it and rest 3 hides it.
                if (bean.getRest() < 1) {
                    holder.finish.setVisibility(View.VISIBLE);
                } else
                    holder.finish.setVisibility(View.GONE);
            }
            return convertView;
        }


        class ViewHolder {
            ImageView pic;
            TextView name, jifen;
            RelativeLayout finish;
        }
    }
}
