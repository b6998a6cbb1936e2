/*
 * Detail page for one shop item identified by the "id" extra. initData reads the id and loads the
 * item once. The response fills the image, title, credit cost, intro and notes, keeps the bean in
 * itemDetai, and shows either the commit button or the no_commit label depending on remaining
 * stock. Redeeming compares the balance held by BaseApplication with the item's credit and, when
 * the balance is enough, opens ConfirmAddressActivity with the same id.
 */
package com.fenvonex.c2c.ui.homepage.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.shop.bean.ItemDetail;
import com.fenvonex.c2c.views.Topbar;

/**
 * 商品详情
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {

    Topbar topbar;
    ImageView pic;
    TextView name, jifen, detail, zhuyi, commit, no_commit;
    String id;
    ItemDetail itemDetai;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_detail);
    }

    @Override
    protected void initView() {

        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("商品详情");

        pic = (ImageView) findViewById(R.id.pic);
        name = (TextView) findViewById(R.id.name);
        jifen = (TextView) findViewById(R.id.jifen);
        detail = (TextView) findViewById(R.id.detail);
        zhuyi = (TextView) findViewById(R.id.zhuyi);
        commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);

        no_commit = (TextView) findViewById(R.id.no_commit);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Compares against the balance held by BaseApplication and the credit from the
                // loaded itemDetai. An equal balance passes: for example, a balance of 500 against
                // a cost of 500 goes on to confirmation, while 499 shows the shortage toast.
                if (BaseApplication.getInstans().getJifen() < itemDetai.getCredit()) {
                    showToast("积分不足，无法兑换！");
                } else {
                    Intent buy = new Intent(this, ConfirmAddressActivity.class);
                    buy.putExtra("id", id);
                    startActivity(buy);
                }
                break;
        }
    }

    private void getData() {
        subscriber = new RxSubscribe<ItemDetail>(this, R.string.loading) {
            @Override
            protected void _onNext(ItemDetail bean) {
                // A null response changes nothing, so the layout keeps its default content and
                // itemDetai keeps its previous value.
                if (bean != null) {
                    itemDetai = bean;
                    ImageLoaderUtil.getInstance().displayImage(context, bean.getPic(), pic);
                    name.setText(bean.getTitle());
                    jifen.setText("" + bean.getCredit());
                    detail.setText(bean.getIntro());
                    zhuyi.setText(bean.getCareful());

                    // When rest is below 1, commit is hidden and no_commit is shown, so an item
                    // with no remaining stock can't be redeemed from here; for example, rest 0
                    // hides commit and rest 2 shows it.
                    if (bean.getRest() < 1) {
                        commit.setVisibility(View.GONE);
                        no_commit.setVisibility(View.VISIBLE);
                    } else {
                        commit.setVisibility(View.VISIBLE);
                        no_commit.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getShopDetail(subscriber, id);
    }

    private void buyItem() {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult o) {

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().buyItem(subscriber, id);
    }
}
