/*
 * Confirmation screen for spending credit on one item: it shows the item, phone and exchange kind
 * passed in the launching Intent. It then either sends the exchange request or forwards the user
 * to RechargeActivity. initData reads the extras that onClick and exchangeItem later rely on, and
 * a successful exchange hands the new credit and the server message back to the caller.
 */
package com.fenvonex.c2c.ui.homepage.change_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.change_center.bean.BuyItem;
import com.fenvonex.c2c.ui.homepage.change_center.bean.ExchangeItem;

public class BuyItemActivity extends BaseActivity implements View.OnClickListener {
    ImageView back;
    ExchangeItem bean;
    /**
     * Taken from the "canBuy" extra; it decides both the commit button's label and what tapping it
     * does.
     */
    boolean canBuy;
    TextView commit;
    String phone;
    TextView tv_number;
    TextView tv_phone;
    TextView tv_title;
    TextView tv_type;
    /**
     * Only 0, 1 and 2 choose a label; any other value leaves the type text as the layout set it.
     */
    int type;

    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_item);
    }

    protected void initView() {
        this.back = (ImageView) findViewById(R.id.back);
        this.tv_number = (TextView) findViewById(R.id.number);
        this.tv_phone = (TextView) findViewById(R.id.phone);
        this.tv_title = (TextView) findViewById(R.id.title);
        this.tv_type = (TextView) findViewById(R.id.type);
        this.commit = (TextView) findViewById(R.id.commit);
        this.commit.setOnClickListener(this);
        this.back.setOnClickListener(this);
    }

    protected void initData() {
        this.phone = getIntent().getStringExtra("phone");
        this.tv_phone.setText(this.phone);
        this.type = getIntent().getIntExtra("type", 0);
        // Null when the extra is missing, in which case the title and cost are not filled in.
        this.bean = (ExchangeItem) getIntent().getSerializableExtra("bean");
        if (this.bean != null) {
            this.tv_title.setText(this.bean.getTitle());
            // The cost is shown as a deduction, so a credit of 500 appears as "-500".
            this.tv_number.setText("-" + this.bean.getCredit());
        }
        if (this.type == 0) {
            this.tv_type.setText("兑换话费");
        } else if (this.type == 1) {
            this.tv_type.setText("兑换流量");
        } else if (this.type == 2) {
            this.tv_type.setText("兑换会员");
        }
        // A missing extra counts as false, so the screen falls back to the insufficient-balance
        // state, which overwrites the cost text and relabels the button.
        this.canBuy = getIntent().getBooleanExtra("canBuy", false);
        if (!this.canBuy) {
            this.tv_number.setText("房豆不足！");
            this.commit.setText("去充值");
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                if (this.canBuy) {
                    // Reached only when canBuy is true, and depends on the bean extra having been
                    // supplied in that case.
                    exchangeItem(this.bean.getShopid());
                    return;
                }
                // Closes without setting a result, so the caller receives null data and ignores
                // it.
                Intent go_chongzhi = new Intent(this.thisInstance, RechargeActivity.class);
                startActivity(go_chongzhi);
                finish();
                return;
            case R.id.back:
                finish();
                return;
            default:
                return;
        }
    }

    private void exchangeItem(String shopid) {
        this.subscriber = new RxSubscribe<HasHeadResult<BuyItem>>(this, R.string.loading) {
            protected void _onNext(HasHeadResult<BuyItem> result) {
                // The server message is toasted whatever the outcome; only result 1 closes the
                // screen.
                BuyItemActivity.this.showToast(result.getMsg());
                if (result.getResult() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("credit", result.getData().getCredit());
                    intent.putExtra("msg", result.getMsg());
                    // -1 is RESULT_OK; the caller reads the "credit" and "msg" extras from this
                    // Intent.
                    BuyItemActivity.this.setResult(-1, intent);
                    BuyItemActivity.this.finish();
                }
            }

            // Errors leave the screen open, so the user can tap again.
            protected void _onError(String message, int type) {
            }
        };

        HttpMethods.getInstance().exchangeItem(this.subscriber, this.phone, shopid);
    }
}
