/*
 * Builds the recharge screen from a grid adapter, two pay-type buttons and a pay button. initView
 * finds the views, hooks the listeners and marks Alipay chosen; initData loads the package list,
 * which resets the grid's choice to none. The chosen pay type lives in payType and the chosen
 * package in the adapter's currentPos, and the pay button reads both when it asks for an order.
 * Both requests are stored in the inherited subscriber field.
 */
package com.fenvonex.c2c.ui.homepage.change_center;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.change_center.bean.PayInfoBean;
import com.fenvonex.c2c.ui.homepage.change_center.bean.RechargeBean;
import com.fenvonex.c2c.ui.homepage.change_center.bean.RechargeItem;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;
import com.fenvonex.c2c.views.Topbar;

/**
 * 房豆充值：lists the packages, the user picks one and a way to pay, and the server makes the
 * order. No payment SDK is in the app, so the order is never paid here: the screen says so and
 * the balance stays as it is.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pay types sent to getPayInfo.
     */
    private static final String PAY_TYPE_ALIPAY = "1";
    /**
     * Any type other than PAY_TYPE_ALIPAY gives the WeChat look in updatePayType.
     */
    private static final String PAY_TYPE_WECHAT = "2";

    Topbar topbar;
    TextView tv_credit;
    GridView gridview;
    TextView pay_alipay, pay_wechat;
    TextView btn_pay;
    RechargeAdapter adapter;
    /**
     * Starts as Alipay and is changed only through updatePayType, which also keeps the two
     * buttons' look in step with it.
     */
    String payType = PAY_TYPE_ALIPAY;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("房豆充值");
        tv_credit = (TextView) findViewById(R.id.recharge_credit);
        gridview = (GridView) findViewById(R.id.recharge_gridview);
        pay_alipay = (TextView) findViewById(R.id.pay_alipay);
        pay_wechat = (TextView) findViewById(R.id.pay_wechat);
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        adapter = new RechargeAdapter(this);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // RechargeAdapter.setCurrentPos does not refresh by itself, so the notify after it
                // is what moves the highlight.
                adapter.setCurrentPos(position);
                adapter.notifyDataSetChanged();
            }
        });
        pay_alipay.setOnClickListener(this);
        pay_wechat.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        // Runs after the two pay views are found, since it sets their selected state and colours.
        updatePayType(PAY_TYPE_ALIPAY);
    }

    @Override
    protected void initData() {
        getRechargeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_alipay:
                updatePayType(PAY_TYPE_ALIPAY);
                break;
            case R.id.pay_wechat:
                updatePayType(PAY_TYPE_WECHAT);
                break;
            case R.id.btn_pay:
                // Null when no package is chosen, which is the state after every list load, so the
                // user must tap a package first.
                RechargeItem item = adapter.getCurrentItem();
                if (item == null) {
                    showToast("请选择充值套餐");
                    return;
                }
                getPayInfo(item);
                break;
        }
    }

    /**
     * Sets exactly one of the two pay views as selected and orange and the other grey; e.g.
     * passing "2" selects pay_wechat and greys pay_alipay.
     */
    private void updatePayType(String type) {
        payType = type;
        boolean alipay = PAY_TYPE_ALIPAY.equals(type);
        pay_alipay.setSelected(alipay);
        pay_wechat.setSelected(!alipay);
        pay_alipay.setTextColor(getResources().getColor(alipay ? R.color.orange_ff7200 : R.color.black_666666));
        pay_wechat.setTextColor(getResources().getColor(alipay ? R.color.black_666666 : R.color.orange_ff7200));
    }

    private void getRechargeList() {
        subscriber = new RxSubscribe<HasHeadResult<RechargeBean>>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult<RechargeBean> result) {
                RechargeBean bean = result == null ? null : result.getData();
                if (bean == null) {
                    return;
                }
                // An empty or null balance leaves the text view as it was rather than writing a
                // blank.
                if (!TextUtils.isEmpty(bean.getCredit())) {
                    tv_credit.setText("房豆余额: " + bean.getCredit());
                }
                // Clears the old packages before adding so a reload does not append duplicates,
                // and drops the choice because a kept position could point at a different package.
                adapter.clear();
                adapter.addAll(bean.getGoods());
                adapter.setCurrentPos(-1);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message, int type) {
                showToast(message);
            }
        };
        HttpMethods.getInstance().getRechargeList(subscriber);
    }

    /**
     * Asks the server for the order of the chosen package. Paying it needs a payment SDK the app
     * does not have, so the order stays unpaid and no 房豆 are added.
     */
    private void getPayInfo(RechargeItem item) {
        subscriber = new RxSubscribe<HasHeadResult<PayInfoBean>>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult<PayInfoBean> result) {
                PayInfoBean payInfo = result == null ? null : result.getData();
                if (payInfo != null && !TextUtils.isEmpty(payInfo.getOrder_sn())) {
                    showToast("订单" + payInfo.getOrder_sn() + "支付未完成");
                } else {
                    showToast("支付未完成");
                }
            }

            @Override
            protected void _onError(String message, int type) {
                showToast(message);
            }
        };
        // Only the pay type and the package's credit are sent; e.g. a 100-房豆 package with WeChat
        // sends "2" and "100". The price is not sent.
        HttpMethods.getInstance().getPayInfo(subscriber, payType, String.valueOf(item.getCredit()));
    }

    /**
     * Packages grid; the chosen cell is highlighted.
     */
    class RechargeAdapter extends BaseListAdapter<RechargeItem> {

        /**
         * -1 means none chosen; getCurrentItem also treats any index past the list end as none.
         */
        private int currentPos = -1;

        RechargeAdapter(Context context) {
            super(context);
        }

        void setCurrentPos(int currentPos) {
            this.currentPos = currentPos;
        }

        RechargeItem getCurrentItem() {
            // The bounds check covers -1 and a position left over from a longer list, returning
            // null rather than throwing.
            if (currentPos < 0 || currentPos >= list.size()) {
                return null;
            }
            return list.get(currentPos);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                // Rows are inflated only when there is no recycled view; a recycled row reuses its
                // Holder from the tag.
                convertView = View.inflate(context, R.layout.item_recharge, null);
                holder.tv_credit = (TextView) convertView.findViewById(R.id.recharge_item_credit);
                holder.tv_money = (TextView) convertView.findViewById(R.id.recharge_item_money);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            RechargeItem item = list.get(position);
            holder.tv_credit.setText(item.getCredit() + "房豆");
            // A null price still shows the ¥ sign alone rather than "¥null".
            holder.tv_money.setText("¥" + (item.getMoney() == null ? "" : item.getMoney()));
            // Both the selected state and the colours are set on every bind, so a recycled row
            // never keeps an old highlight.
            boolean selected = position == currentPos;
            convertView.setSelected(selected);
            int color = getResources().getColor(selected ? R.color.orange_ff7200 : R.color.black_666666);
            holder.tv_credit.setTextColor(color);
            holder.tv_money.setTextColor(color);
            return convertView;
        }

        class Holder {
            TextView tv_credit, tv_money;
        }
    }
}
