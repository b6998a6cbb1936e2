/*
 * Shows the user's fans or the users they follow in a pull-to-refresh list, switched by two tab
 * labels, and lets the user follow, unfollow or edit a remark for a listed person. The type field
 * decides which request getMyList sends, which dialog a follow tap opens, and which mode the
 * adapter is in. Because of that, each tab switch updates type, the adapter, the colours and the
 * underline before it reloads. refreshInfo.refresh is true for a header refresh and false for a
 * footer load. Each successful follow, unfollow or remark change calls getMyList again so the list
 * shows the new server state.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.ListViewSubscriber;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.adapter.MyFriendsListAdapter;
import com.fenvonex.c2c.ui.homepage.mine.bean.FriendsModel;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.Topbar;

import java.util.List;

import rx.Subscriber;

public class MyFriendsActivity extends BaseActivity implements View.OnClickListener {

    private Topbar topbar;
    private TextView attention;
    private TextView fans;


    private PullToRefreshListView refresh_listview;
    private MyFriendsListAdapter listAdapter;
    private RefreshInfo refreshInfo;

    /**
     * Starts at 1, so the fans tab is the one shown first. initData styles that tab as selected to
     * match.
     */
    private int type = 1;   // 1:粉丝  2:关注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myfriends);

    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        attention = (TextView) findViewById(R.id.attention);
        fans = (TextView) findViewById(R.id.fans);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        attention.setOnClickListener(this);
        fans.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        topbar.setTitle("我的好友");
        refreshInfo = new RefreshInfo();
        // With no footer the list is expected to load as a single page. onFooterRefresh is still
        // wired, though, and reloads with refresh set to false.
        refreshInfo.setHasFooter(false);
        fans.setTextColor(getResources().getColor(R.color.orange_ff8200));
        attention.setTextColor(getResources().getColor(R.color.black_text_color));
        listAdapter = new MyFriendsListAdapter(this);
        // The adapter must know the tab before the first load. onFollow below also branches on
        // this same field, so the two must be kept in step.
        listAdapter.setType(type);
        refresh_listview.setAdapter(listAdapter);
        refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // A header pull reloads from the start. A footer pull clears the flag so the
                // request is not treated as a fresh reload.
                refreshInfo.refresh = true;
                getMyList();
            }

            @Override
            public void onFooterRefresh() {
                refreshInfo.refresh = false;
                getMyList();
            }
        });
        listAdapter.setOnFollowListener(new MyFriendsListAdapter.OnFollowListener() {
            @Override
            public void onFollow(final FriendsModel model) {
                // On the following tab every listed person is already followed, so a tap can only
                // ask to unfollow.
                if (type == 2) {
                    CustomDialogUtil.showCustomerDialog(thisInstance, "确认不再关注此人？", null, "确认", "取消", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            cancelFollow(model.getUserid());
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                } else {
                    // On the fans tab the row's is_friend value picks the action. 0 offers to
                    // follow back, and any other value offers to unfollow.
                    if (model.getIs_friend() == 0) {
                        CustomDialogUtil.showCustomerDialog(thisInstance, "确认关注此人？", null, "确认", "取消", new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                addFollow(model.getUserid());
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        CustomDialogUtil.showCustomerDialog(thisInstance, "确认不再关注此人？", null, "确认", "取消", new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                cancelFollow(model.getUserid());
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    }
                }
            }
        });
        //添加备注点击事件
        listAdapter.setAddRemarkListener(new MyFriendsListAdapter.AddRemarkListener() {
            @Override
            public void addRemark(FriendsModel model) {
                // The dialog and the request take the friend id as a String, so the int user id is
                // turned into text here.
                showFriendsRemarkDialog(model.getUserid()+"",model.getRemark());
            }
        });
        // The tab_line underline marks the fans tab as selected. A resource id of 0 removes the
        // underline from the other tab.
        setTabBottomView(fans, R.drawable.tab_line);
        setTabBottomView(attention, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the start each time the activity returns to the foreground, so changes made
        // elsewhere show up. This uses refreshInfo, which initData creates.
        refreshInfo.refresh = true;
        getMyList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fans:
                setTabBottomView(fans, R.drawable.tab_line);
                setTabBottomView(attention, 0);
                // type has to be set before setType and getMyList, because both read the current
                // tab.
                type = 1;
                fans.setTextColor(getResources().getColor(R.color.orange_ff8200));
                attention.setTextColor(getResources().getColor(R.color.black_text_color));
                refreshInfo.refresh = true;
                listAdapter.setType(type);
                getMyList();
                break;
            case R.id.attention:
                setTabBottomView(attention, R.drawable.tab_line);
                setTabBottomView(fans, 0);
                type = 2;
                attention.setTextColor(getResources().getColor(R.color.orange_ff8200));
                fans.setTextColor(getResources().getColor(R.color.black_text_color));
                refreshInfo.refresh = true;
                listAdapter.setType(type);
                getMyList();
                break;
        }
    }

    /**
     * This is the one entry point for reloading. It picks the fans request when type is 1 and the
     * following request for any other value.
     */
    private void getMyList() {
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        if (type == 1) {
            getMyFans();
        } else {
            getMyFollower();
        }
    }

    /*
     * 获取我的关注列表
     */
    public void getMyFollower() {
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, "暂无关注的好友");
        // The new subscriber replaces the inherited subscriber field. It receives the list view,
        // adapter, refreshInfo and empty view that the request's result is applied to; _onNext and
        // _onError add nothing here.
        subscriber = new ListViewSubscriber<List<FriendsModel>, FriendsModel>(this, refresh_listview, listAdapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(List<FriendsModel> friendsModels) {

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        // refreshInfo goes with the request, so a header refresh and a footer load reach the same
        // request but carry different refresh flags.
        HttpMethods.getInstance().getFollower(subscriber, refreshInfo);
    }

    /*
     * 获取粉丝列表
     */
    public void getMyFans() {
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, "暂无粉丝");
        subscriber = new ListViewSubscriber<List<FriendsModel>, FriendsModel>(this, refresh_listview, listAdapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(List<FriendsModel> friendsModels) {

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getFans(subscriber, refreshInfo);
    }

    /*
     * 关注
     */
    private void addFollow(int brokerId) {
        // Uses the send_loading string while the request runs. Its _onError is empty, so this
        // screen shows nothing of its own when a follow fails.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                // Reloads the current tab so the row's state matches the server. The server's msg
                // is then shown as a toast; the "" + turns a null msg into the text null instead
                // of failing.
                getMyList();//获取列表
                Toast.makeText(thisInstance, "" + hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().addFollow(subscriber, brokerId);
    }

    /*
     * 取消关注
     */
    private void cancelFollow(int brokerId) {
        // Built the same way as addFollow, but it calls the cancel endpoint. Both tabs reach it
        // through the confirm dialog.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                getMyList();//获取列表
                Toast.makeText(thisInstance, "" + hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().cancelFollow(subscriber, brokerId);
    }


    /**
     * Passing a positive drawable id puts that drawable under the text. Passing 0, or any id that
     * is not positive, clears the bottom drawable.
     */
    private void setTabBottomView(TextView textView, int bottomResId) {
        Drawable bottom_drawable = null;
        if (bottomResId > 0) {
            bottom_drawable = getResources().getDrawable(bottomResId);
            // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
            // minimum size here. Without them the underline would not appear.
            bottom_drawable.setBounds(0, 0, bottom_drawable.getMinimumWidth(), bottom_drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, null, null, bottom_drawable);
    }


    public void showFriendsRemarkDialog(final String friend_id,String remark) {

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen width is read before the dialog opens and later sizes the dialog window.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        final View view = LayoutInflater.from(this).inflate(R.layout.friend_remark_dialog, null);
        final Dialog alertDialog = new Dialog(this);
        Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
        Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
        final EditText remark_editext=(EditText)view.findViewById(R.id.remark_editext);
        // An existing remark fills the field so the user can edit it. A null or empty remark
        // leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(remark)) {
            remark_editext.setText(remark);
        }
        // The view with id positiveButton only closes the dialog and sends nothing.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The view with id negativeButton is the one that saves. It sends the trimmed text, which
        // may be empty.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                String remark = remark_editext.getText().toString().trim();
                addFriendRemark(friend_id,remark);
            }
        });

        alertDialog.show();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // Three quarters of the screen width, using integer division. For example, 1080 px gives
        // 1080 - 270 = 810, and 1001 px gives 1001 - 250 = 751.
        lp.width = (screenWidth - screenWidth / 4); //设置宽度
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setAttributes(lp);
        // These attributes apply to the window only after show() has run, which is why they come
        // after it. The content view is set here on the window, not before showing.
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setGravity(Gravity.CENTER);

    }

    private void addFriendRemark(String friend_id, String remark) {
        // A plain Subscriber with no loading dialog. Errors show a failure toast, and only a result
        // of 1 shows the success toast and reloads the list.
        subscriber = new Subscriber<HasHeadResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(MyFriendsActivity.this, "修改备注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(HasHeadResult hasHeadResult) {
                if (hasHeadResult.getResult() == 1) {
                    Toast.makeText(MyFriendsActivity.this, "修改备注成功", Toast.LENGTH_SHORT).show();
                    getMyList();
                }
            }
        };
        // friend_id is the user id as text from addRemark. The remark is the trimmed contents of
        // the field.
        HttpMethods.getInstance().addFriendRemark(subscriber,friend_id,remark);

    }
}
