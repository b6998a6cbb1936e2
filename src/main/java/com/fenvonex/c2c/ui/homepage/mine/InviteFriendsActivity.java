/*
 * Shows how many friends the user has invited and lets them share an invite or browse the people
 * they invited. initData loads the first page of invite info once, with a loading message, and
 * keeps the returned list in invitePersonList. Tapping the record text opens a dialog that starts
 * from that list and pages further through pull-to-refresh. The first load and the dialog's
 * refreshes share one RefreshInfo, which carries the refresh flag and page number into each
 * HttpMethods.getInviteInfo call. The share model arrives as the "shareModel" intent extra, which
 * MineFragment fills from its yaoqing data.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.mine.bean.InviteInfoModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.InvitePersonModel;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {

    private Topbar topbar;
    /**
     * Read from the "shareModel" extra in initView and passed unchanged to showShare. It is null
     * if the activity was started without that extra.
     */
    private ShareModel shareModel;
    private ImageView share_imageview;
    private TextView invite_num_textview;
    private TextView record_textview;
    /**
     * Starts empty and is replaced by the list from the first successful load. Until then, tapping
     * the record text does nothing because of the isEmpty check in onClick.
     */
    private List<InvitePersonModel> invitePersonList = new ArrayList<>();
    /**
     * Paging state shared by the first load and every dialog refresh. HttpMethods.getInviteInfo
     * receives this same object each time, so its page and refresh values carry over from call to
     * call.
     */
    private RefreshInfo refreshInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_friends);
    }

    @Override
    protected void initView() {
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");

        topbar = (Topbar) findViewById(R.id.topbar);
        share_imageview = (ImageView) findViewById(R.id.share_imageview);
        invite_num_textview = (TextView) findViewById(R.id.invite_num_textview);
        record_textview = (TextView) findViewById(R.id.record_textview);

        share_imageview.setOnClickListener(this);
        record_textview.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        topbar.setTitle("邀请好友");
        // Must be created before getInviteInfo runs, because that method writes refresh and page
        // into it.
        refreshInfo = new RefreshInfo();
        refreshInfo.setHasFooter(false);
        refreshInfo.setAvgpage(10);
        getInviteInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_imageview:
                showShare(shareModel);
                break;
            case R.id.record_textview:
                if (!CommonUtils.isEmpty(invitePersonList)) {
                    showInviteListDialog(invitePersonList);
                }
                break;
        }
    }

    private void showInviteListDialog(List<InvitePersonModel> list) {
        int screenWidth;
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        LayoutInflater factory = LayoutInflater.from(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is created empty, and its window is filled only after show() below.
        final AlertDialog alertDialog = builder.create();
        final View v = factory.inflate(R.layout.invite_person_list_dialog, null);
        ImageView close_imageview = (ImageView) v.findViewById(R.id.close_imageview);
        close_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        final PullToRefreshListView refresh_listview = (PullToRefreshListView) v.findViewById(R.id.refresh_listview);
        final InvitePersonListAdapter listAdapter = new InvitePersonListAdapter(this);
        // Each handler sets refresh before calling ViewUtil.onPreLoadingListData, so that helper
        // sees a header pull as true and a footer pull as false. Both handlers then reuse
        // getInvateInfoWhithPage with the same list view and adapter.
        refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshInfo.refresh = true;
                ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
                getInvateInfoWhithPage(refresh_listview, listAdapter);
            }

            @Override
            public void onFooterRefresh() {
                refreshInfo.refresh = false;
                ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
                getInvateInfoWhithPage(refresh_listview, listAdapter);
            }
        });
        refresh_listview.setAdapter(listAdapter);
        // The dialog opens on the list already loaded in getInviteInfo, without sending a new
        // request.
        listAdapter.addAll(list);
        listAdapter.notifyDataSetChanged();
        alertDialog.show();
        // Window changes come after show(), so the custom view replaces the content AlertDialog
        // installs when it is first shown.
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // The width is three quarters of the screen. For example, 1080 - 1080 / 4 gives 810
        // pixels.
        lp.width = screenWidth - screenWidth / 4;
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setContentView(v);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
    }

    private void getInviteInfo() {
        // The first load always asks for page 1 as a refresh.
        refreshInfo.refresh = true;
        refreshInfo.page = 1;
        subscriber = new RxSubscribe<InviteInfoModel>(this, R.string.loading) {

            @Override
            protected void _onNext(InviteInfoModel inviteInfoModel) {
                invite_num_textview.setText(String.valueOf(CommonUtils.getInt(inviteInfoModel.getTotal())));
                invitePersonList = inviteInfoModel.getList();
            }

            // Errors are dropped, so the count text stays as it was and invitePersonList stays
            // empty.
            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().getInviteInfo(subscriber, refreshInfo);
    }

    private void getInvateInfoWhithPage(final PullToRefreshListView listView, final BaseListAdapter adapter) {
        // Built without the loading string that getInviteInfo passes in.
        subscriber = new RxSubscribe<InviteInfoModel>(this) {

            @Override
            protected void _onNext(InviteInfoModel inviteInfoModel) {
                invite_num_textview.setText(String.valueOf(CommonUtils.getInt(inviteInfoModel.getTotal())));
                // ViewUtil.onListDataComplete takes this page's list, together with refreshInfo,
                // and applies it to the dialog's adapter and list view.
                ViewUtil.onListDataComplete(InviteFriendsActivity.this, inviteInfoModel.getList(),
                        refreshInfo, adapter, listView);
            }

            @Override
            protected void _onError(String message, int type) {
                // On failure the cached list is cleared. If the failed request was for page 1, the
                // emptied list goes through onListDataComplete.
                invitePersonList.clear();
                if (refreshInfo.page == 1) {
                    ViewUtil.onListDataComplete(InviteFriendsActivity.this, invitePersonList,
                            refreshInfo, adapter, listView);
                } else {
                    // On a later page, page steps back one so the same page is asked for again
                    // next time. For example, a failed page 3 leaves page at 2, and any value of 0
                    // or below is reset to 1.
                    if (refreshInfo.page > 1) {
                        refreshInfo.page--;
                    }
                    if (refreshInfo.page <= 0) {
                        refreshInfo.page = 1;
                    }
                    // Ends the pull state without passing anything to the adapter.
                    listView.onRefreshComplete();
                }
            }
        };
        HttpMethods.getInstance().getInviteInfo(subscriber, refreshInfo);
    }
}
