/*
 * Shows a list of report reasons for a house and submits the chosen one. initData reads the house
 * id, phone, sale flag and source from the Intent, turns the sale flag into type 1 or 2 and loads
 * the reasons from the endpoint for that source. Picking "其他" shows a free-text field; commit
 * validates through checkNull, and then report posts to one of three endpoints chosen by source
 * and sale flag.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.collection.adapter.ReportAdapter;
import com.fenvonex.c2c.ui.homepage.collection.bean.ReportBean;

import java.util.List;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

    EditText reason;
    ListView listView;
    ReportAdapter adapter;
    /**
     * Reason picked in the list; it is null until the first pick, and checkNull uses that to block
     * commit.
     */
    ReportBean bean;
    String id;
    String phone;
    boolean isSell;
    int type;
    int from;
    /**
     * Values for the "from" extra; they decide which endpoints load reasons and receive reports,
     * and any other value sends no request.
     */
    public static final int FROM_COLLECT = 1001; //来自收集房源
    public static final int FROM_AUTH_HOUSE = 1002; //来自认证房源

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initView() {
        reason = (EditText) findViewById(R.id.reason);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new ReportAdapter(thisInstance);
        listView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelected(position);
                bean = adapter.getItem(position);
                //选"其他"时显示理由输入框
                if (bean.getText().equals("其他")) {
                    // Cleared on every pick. Picking another reason hides the field and empties it,
                    // so report() sends no hidden text.
                    reason.getText().clear();
                    reason.setVisibility(View.VISIBLE);
                } else {
                    reason.getText().clear();
                    // INVISIBLE keeps the field's layout space, so the list does not shift when
                    // the field appears.
                    reason.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("house_id");
        phone = getIntent().getStringExtra("phone");
        // A missing isSell counts as a sale listing and gives type 1; a rental gives type 2.
        isSell = getIntent().getBooleanExtra("isSell", true);
        // A missing source counts as FROM_COLLECT.
        from = getIntent().getIntExtra("from", FROM_COLLECT);
        if (isSell) {
            type = 1;
        } else {
            type = 2;
        }
        getReportType();
    }

    private void getReportType() {
        // The subscriber is kept in the inherited field and is replaced again by report().
        subscriber = new RxSubscribe<List<ReportBean>>(thisInstance) {
            @Override
            protected void _onNext(List<ReportBean> list) {
                // A null list leaves the adapter as it was; errors do nothing here.
                if (list != null) {
                    adapter.setList(list);
                }
            }
            @Override
            protected void _onError(String message,int type) {
            }
        };
        switch (from) {
            case FROM_COLLECT:
                HttpMethods.getInstance().getReportType(subscriber, type);
                break;
            case FROM_AUTH_HOUSE:
                HttpMethods.getInstance().getAuthReportType(subscriber, type);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                if(checkNull()) {
                    report();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Returns true only when a reason is picked and, for "其他", text has been typed; otherwise it
     * shows a toast and returns false.
     */
    private boolean checkNull() {
        boolean flag = false;
        if(bean == null) {
            showToast("请选择举报理由");
        } else if(bean.getText().equals("其他") && TextUtils.isEmpty(reason.getText().toString())){
            showToast("请输入举报理由");
        } else {
            flag = true;
        }
        return flag;
    }

    private void report() {
        subscriber = new RxSubscribe<HasHeadResult>(this , R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult result) {
                // Result 1 means success, and RESULT_OK goes back to the caller; other results
                // show the server message and close without setting a result.
                if (result.getResult() == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(result.getMsg());
                    finish();
                }
            }
            @Override
            protected void _onError(String message ,int type) {
            }
        };
        switch (from) {
            case FROM_COLLECT:
                HttpMethods.getInstance().getCollectReport(subscriber ,
                        type, bean.getId(), id, reason.getText().toString(), phone);
                break;
            case FROM_AUTH_HOUSE:
                // Authenticated houses use separate sale and rent endpoints and send neither type
                // nor phone.
                if(isSell) {
                    HttpMethods.getInstance().postAuthReportSell(subscriber,
                            bean.getId(), id, reason.getText().toString());
                } else {
                    HttpMethods.getInstance().postAuthReportRent(subscriber,
                            bean.getId(), id, reason.getText().toString());
                }
                break;
        }
    }
}
