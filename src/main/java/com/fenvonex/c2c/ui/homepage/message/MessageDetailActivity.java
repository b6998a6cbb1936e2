/*
 * Lists the messages of one category page by page in a pull-to-refresh list, choosing the endpoint
 * and title from the int "type" extra. Every load goes through getData, which uses the shared
 * paging state in mRefeshInfo and passes results to ViewUtil to fill the adapter. Tapping, opening
 * or deleting a message first calls the server. After a read or delete the list reloads, and
 * readPos makes the reload scroll back to the touched row. A successful read made for a detail
 * view launches the screen matched by the message's type and type_list.
 */
package com.fenvonex.c2c.ui.homepage.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.collection.CollectionsActivity;
import com.fenvonex.c2c.ui.homepage.collection.SubscribeHouseActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.CooperationFlowDetailActivity;
import com.fenvonex.c2c.ui.homepage.lp_customer.LoupanReportFlowDetailActivity;
import com.fenvonex.c2c.ui.homepage.message.bean.MessageBean;
import com.fenvonex.c2c.ui.homepage.mine.BusinessCardActivity;
import com.fenvonex.c2c.ui.homepage.mine.MyFriendsActivity;
import com.fenvonex.c2c.ui.homepage.mine.PersonalActivity;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseActivity {

    Topbar topbar;
    PullToRefreshListView listView;
    MessageAdaper adaper;
    View empty;
    /**
     * Holds the category chosen at start. getData compares it with the three constants below, and
     * any other value makes getData send no request.
     */
    int type;
    public static final int TYPE_COOPER = 1;
    public static final int TYPE_SYSTEM = 2;
    public static final int TYPE_NEWHOUSE = 3;
    /**
     * Shared paging state. A header pull or a resume sets refresh and page 1 before loading, a
     * footer pull loads with refresh false, and the error path may step page back.
     */
    private RefreshInfo mRefeshInfo;
    /**
     * Row last read, opened or deleted. After each successful load the list scrolls to it, and a
     * value of 0 leaves the scroll position unchanged.
     */
    int readPos = 0;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        adaper = new MessageAdaper(this);
        listView.setAdapter(adaper);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageBean bean = adaper.getItem(position);
                // Only unread messages, those with is_read "0", are marked on the server. An
                // already read message is just remembered in readPos, with no request and no
                // reload.
                if (bean != null && bean.getIs_read().equals("0")) {
                    // With goDetail false, a successful mark falls into readMessage's else branch,
                    // which reloads the list so the row shows as read.
                    readMessage(bean, false);
                }
                readPos = position;
            }
        });
        adaper.setDeletelListener(new MessageAdaper.DeletelListener() {
            @Override
            public void delMessage(final MessageBean bean, final int pos) {
                // Asks for confirmation first. The message is deleted only on the positive button,
                // and cancelling does nothing.
                CustomDialogUtil.showCustomerDialog(MessageDetailActivity.this, "确定删除该消息", "", "确定", "取消", new ConfirmDialogListener
                        () {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        deleteMessage(bean);
                        // Set right after the delete request is sent. The response comes back
                        // asynchronously, so the reload it triggers already sees this position.
                        readPos = pos;
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }
        });
        adaper.setGoDetailListener(new MessageAdaper.GoDetailListener() {
            @Override
            public void goDetail(final MessageBean bean, final int pos) {
                // Marks the message read and navigates only once the server confirms. Unlike a row
                // tap, this path does not check is_read first.
                readMessage(bean, true);
                readPos = pos;
            }
        });
        empty = findViewById(R.id.empty);
        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);
        // A header pull restarts from page 1 and replaces the rows. A footer pull loads with
        // refresh false and the page value as it stands.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData();
            }

            @Override
            public void onFooterRefresh() {
                mRefeshInfo.refresh = false;
                getData();
            }
        });
    }

    private void deleteMessage(MessageBean bean) {
        subscriber = new RxSubscribe<HasHeadResult>(this) {
            @Override
            protected void _onNext(HasHeadResult result) {
                // A result of 1 means the delete succeeded, and the list reloads. Otherwise the
                // server's message is shown and the list is left as it is. Transport errors are
                // ignored.
                if (result.getResult() == 1) {
                    getData();
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().deleteMessage(subscriber, bean.getId());
    }

    /**
     * Marks one message read on the server. It then routes to the message's target screen when
     * goDetail is true and the result is 1, and reloads the list for every other non-null
     * response. Failed requests and null responses do nothing.
     */
    private void readMessage(final MessageBean bean, final boolean goDetail) {
        subscriber = new RxSubscribe<HasHeadResult>(this) {
            @Override
            protected void _onNext(HasHeadResult o) {
                if (o != null) {
                    if (o.getResult() == 1 && goDetail) {
                        // Routing is keyed first by type, then by type_list. A combination with no
                        // case below starts nothing and, being inside this branch, also skips the
                        // reload. For example, type 2 with type_list 3 opens PersonalActivity,
                        // while type 1 with type_list 12 does nothing.
                        if (bean.getType() == 1) {
                            switch (bean.getType_list()) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                    Intent intent = new Intent(context, CooperationFlowDetailActivity.class);
                                    intent.putExtra("cooperate_id", "" + bean.getCooperate_id());
                                    intent.putExtra("cooperate_type", bean.getCooperate_type());
                                    startActivity(intent);
                                    break;
                            }
                        } else if (bean.getType() == 2) {
                            switch (bean.getType_list()) {
                                case 1:
                                    //跳我的好友
                                    Intent go_my = new Intent(context, MyFriendsActivity.class);
                                    startActivity(go_my);
                                    break;
                                case 2:
                                case 3:
                                    //跳个人信息中心
                                    Intent go_p = new Intent(context, PersonalActivity.class);
                                    startActivity(go_p);
                                    break;
                                case 4:
                                    Intent intent = new Intent(context, MainActivity.class);
                                    // Starts MainActivity with MainActivity.PageInfo set to 1; the
                                    // type 8 branch below sends 3 instead.
                                    intent.putExtra("MainActivity.PageInfo", 1);
                                    startActivity(intent);
                                    break;
                            }
                        } else if (bean.getType() == 5) {
                            switch (bean.getType_list()) {
                                case 1:
                                    //跳商务名片
                                    Intent card = new Intent(context, BusinessCardActivity.class);
                                    startActivity(card);
                                    break;
                            }
                        } else if (bean.getType() == 8) {
                            switch (bean.getType_list()) {
                                case -1:
                                    // A type_list of -1 opens the message's url in the web view
                                    // with its title and isshare set to false.
                                    Intent web = new Intent(context, WebViewActivity.class);
                                    web.putExtra("path", bean.getUrl());
                                    web.putExtra("isshare", false);
                                    web.putExtra("title", bean.getTitle());
                                    startActivity(web);
                                    break;
                                case 2:
                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("MainActivity.PageInfo", 3);
                                    startActivity(intent);
                                    break;
                            }
                        } else if (bean.getType() == 4) {
                            switch (bean.getType_list()) {
                                case 1:
                                    Intent s = new Intent(context, SubscribeHouseActivity.class);
                                    // isSell is true only when cooperate_type equals 1; any other
                                    // value, including 0, sends false.
                                    if (bean.getCooperate_type() == 1) {
                                        s.putExtra("isSell", true);
                                    } else {
                                        s.putExtra("isSell", false);
                                    }
                                    startActivity(s);
                                    break;
                                case 2:
                                    Intent intent = new Intent(context, CollectionsActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        } else if (bean.getType() == 9) {
                            // Type 9 ignores type_list and always opens the report flow detail
                            // with the message's cmt_customer_id and customer_id.
                            Intent intent = new Intent(MessageDetailActivity.this, LoupanReportFlowDetailActivity.class);
                            intent.putExtra("cmt_customer_id", bean.getCmt_customer_id());
                            intent.putExtra("customer_id", bean.getCustomer_id());
                            startActivity(intent);
                        }
                    } else {
                        // Reached when the mark failed or goDetail is false, so a tap on an unread
                        // row refreshes the list to show its new state.
                        getData();
                    }
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().readMessage(subscriber, bean.getId());
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 1, the same value as TYPE_COOPER.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first and each return from a detail screen, reloads from
        // page 1 so read and deleted messages show up. This step relies on mRefeshInfo having been
        // created in initView.
        mRefeshInfo.refresh = true;
        mRefeshInfo.page = 1;
        getData();
    }

    private void getData() {
        ViewUtil.onPreLoadingListData(mRefeshInfo, listView);
        subscriber = new RxSubscribe<HasHeadResult<List<MessageBean>>>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult<List<MessageBean>> result) {
                // ViewUtil places the returned rows into the adapter according to mRefeshInfo and
                // supplies its own empty-state image and text. The separate empty view is then
                // shown only when this response has no rows.
                ViewUtil.onListDataComplete(context, result.getData(), mRefeshInfo, adaper, listView, R.drawable
                        .search_noresult, "暂无消息");
                if (result.getData() != null && result.getData().size() > 0) {
                    empty.setVisibility(View.GONE);
                } else {
                    empty.setVisibility(View.VISIBLE);
                }
                // Scrolls back to the row last touched, so the user keeps their place after a
                // reload.
                if (readPos > 0) {
                    listView.getActureListView().setSelection(readPos);
                }
            }

            @Override
            protected void _onError(String message, int type) {
                switch (type) {
                    // The parameter type here shadows the category field of the same name. Error
                    // type 1 is handled only while the device has no connection; with a
                    // connection, nothing happens.
                    case 1:
                        if (!DeviceUtil.isNetConnect(context)) {
                            // On the first page, the list is emptied and shows a no-network
                            // placeholder. On later pages, page drops by one but never below 1, so
                            // 3 becomes 2, and the pull spinner stops.
                            if (mRefeshInfo.page == 1) {
                                EmptyView emptyView = new EmptyView(context, R.drawable.nowifi, "网络好像不给力哦");
                                ViewUtil.onListDataComplete(context, new ArrayList(), mRefeshInfo, adaper, listView,
                                        emptyView);
                            } else {
                                if (mRefeshInfo.page > 1)
                                    mRefeshInfo.page--;
                                if (mRefeshInfo.page <= 0)
                                    mRefeshInfo.page = 1;
                                listView.onRefreshComplete();
                            }
                        }
                        break;
                    case 3:
                        // Error type 3 is treated like an empty result: null data goes to ViewUtil
                        // and the empty view is shown. Any other error type is ignored.
                        ViewUtil.onListDataComplete(context, null, mRefeshInfo, adaper, listView, R.drawable
                                .search_noresult, "暂无消息");
                        empty.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
        // The title is set from type on each load. A type outside the three constants sets no
        // title and sends no request.
        if (type == TYPE_COOPER) {
            topbar.setTitle("合作中心");
            HttpMethods.getInstance().getCooperMessages(subscriber, mRefeshInfo);
        } else if (type == TYPE_SYSTEM) {
            topbar.setTitle("系统消息");
            HttpMethods.getInstance().getSystemMessages(subscriber, mRefeshInfo);
        } else if (type == TYPE_NEWHOUSE) {
            topbar.setTitle("新房分销");
            HttpMethods.getInstance().getNewHouseMessages(subscriber, mRefeshInfo);
        }
    }
}
