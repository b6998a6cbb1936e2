/*
 * Shows the brokers who expressed interest in a cooperation record, identified by the rowid and
 * cooperate_type intent extras. initData reads the extras, attaches the grid adapter and calls
 * getBrokerWanter once, and the response is appended to the adapter. Tapping a broker opens
 * MyShopActivity with that broker's id converted to an Integer.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.adapter.AllCooperateBorkerListAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BrokerInfoModel;
import com.fenvonex.c2c.ui.homepage.mine.MyShopActivity;
import com.fenvonex.c2c.views.Topbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCooperateBrokerActivity extends BaseActivity {
    private Topbar topbar;
    private GridView broker_gridview;
    private AllCooperateBorkerListAdapter adapter;
    /**
     * These are the intent extra keys that callers must set. Both values are sent unchanged as
     * request parameters, or as null if missing.
     */
    public static final String ROWID="rowid";
    public static final String COOPERATE_TYPE="cooperate_type";
    private String rowid;
    private String cooperate_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_cooperate_broker);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        broker_gridview = (GridView) findViewById(R.id.broker_gridview);
    }

    @Override
    protected void initData() {
        topbar.setTitle(getString(R.string.hezuoyixiangjingjiren));
        adapter=new AllCooperateBorkerListAdapter(this);
        rowid=getIntent().getStringExtra(ROWID);
        cooperate_type=getIntent().getStringExtra(COOPERATE_TYPE);
        broker_gridview.setAdapter(adapter);
        broker_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // broker_id must be a decimal integer string, because Integer.valueOf throws
                // NumberFormatException otherwise. The extra is put as an Integer, not a String,
                // so the receiver must read it as an int.
                String broker_id=adapter.getList().get(position).getBroker_id();
                Intent intent = new Intent(thisInstance, MyShopActivity.class);
                intent.putExtra("brokerId", Integer.valueOf(broker_id));
                startActivity(intent);

            }
        });
        // Called after the adapter is attached and the extras are read, so the response has a grid
        // to fill and the request has its parameters.
        getBrokerWanter();
    }
     /*
        通过委托ID获取意向经纪人列表*/
    private void getBrokerWanter() {
        Map<String,String> params=new HashMap<>();
        params.put("cooperate_type",cooperate_type);
        params.put("rowid",rowid);
        subscriber =new RxSubscribe<List<BrokerInfoModel>>(this,R.string.loading){

            @Override
            protected void _onNext(List<BrokerInfoModel> brokerInfoModels) {
                // Results are appended to whatever the adapter already holds, and then the grid is
                // told to redraw.
                adapter.addAll(brokerInfoModels);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message, int type) {
                switch (type){
                    // network error
                    case 1:
                        // A network-type error shows a toast only when DeviceUtil reports no
                        // connection; any other error type shows no message here.
                        if (!DeviceUtil.isNetConnect(context)) {
                            Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }
        };
        HttpMethods.getInstance().getBrokerWanter(subscriber,params);
    }
}
