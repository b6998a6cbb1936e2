/*
 * Renders one broker's shop page: a profile header, three tabs for cooperation houses, cooperation
 * customers and appraisals, and a follow/chat bar that appears only when the broker is not the
 * logged-in one. initData resolves brokerId, configures both list views and starts the profile,
 * house-list and follow-status requests through HttpMethods. Each request method assigns the
 * inherited subscriber field, and that subscriber's callbacks write the results into views. The
 * house and customer tabs share house_listview, houseListAdapter and one RefreshInfo, with
 * tab_index telling pull-to-refresh which list to reload. Follow and unfollow go through a confirm
 * dialog and then re-read the follow status, so isFollow tracks the server.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.ListViewSubscriber;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.adapter.MyAppraiseListAdapter;
import com.fenvonex.c2c.ui.adapter.MyHouseListAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.CooperateHouseDetailActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.BrokerAppraiseModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.InfoModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.IsFollowModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.ui.homepage.mine.bean.MyCooperateHouseModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.MyEvaluateModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.roundcornerprogressbar.RoundCornerProgressBar;
import com.fenvonex.c2c.views.roundcornerprogressbar.RoundPercentTextProgressBar;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class MyShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the broker whose shop is shown; when it is absent, initData falls back
     * to the logged-in broker's id.
     */
    public static final String BROKER_ID = "brokerId";

    /**
     * Header widgets on the activity layout, filled by getBrokerInfo once the profile arrives.
     */
    private CircleImageView header_imageview;
    private ImageView auth_imageview, vip_imageview;
    private TextView name_textview, level_textview, shop_textview;
    private TextView shop_tab_textview, customer_tab_textview, appraise_tab_textview;
    private PullToRefreshListView house_listview, appraise_listview;
    private ImageView follow_imageview, back_imageview, share_imageview;
    private TextView follow_textview;
    /**
     * These summary widgets live inside myappraise_view rather than the activity layout, so
     * initView looks them up on that inflated view.
     */
    private TextView goodratio_textview, coop_success_textview;
    private TextView info_score_textview, info_ratio_textview, pro_score_textview,
            pro_ratio_textview, attitude_score_textview, attitude_ratio_textview;
    private RoundCornerProgressBar info_progressbar, attitude_progressbar, pro_progressbar;
    private ImageView info_imageview, pro_imageview, attitude_imageview;
    private TextView publish_num_textview, participate_num_textview, publish_cusomter_num_textview,
            participate_customer_num_textview;
    private TextView grade_textview;
    private RoundPercentTextProgressBar good_progresswheel, coop_success_progresswheel;
    /**
     * guanzhu_layout opens the follow/unfollow confirm dialog and zixun_layout starts a private
     * chat; both sit in bottom_view, which is shown only for another broker's shop.
     */
    private LinearLayout guanzhu_layout, zixun_layout;
    private RelativeLayout bottom_view;

    /**
     * Broker whose data every request in this class asks for; set once in initData.
     */
    private int brokerId;
    /**
     * Mirrors the last successful getIsFollow reply and decides which confirm dialog a tap on
     * guanzhu_layout opens.
     */
    private boolean isFollow;
    /**
     * Selected tab: 1 houses, 2 customers, 3 appraisals. getMyCooperate only acts on 1 and 2, so a
     * house_listview refresh with value 3 sends no request.
     */
    private int tab_index;
    /**
     * One paging state shared by house_listview and appraise_listview; every tab switch sets
     * refresh to true before reloading, and initData sets the page size to 20.
     */
    private RefreshInfo refreshInfo;
    private MyAppraiseListAdapter appraiseListAdapter;
    private MyHouseListAdapter houseListAdapter;
    /**
     * Appraisal summary header, inflated without a parent and handed to MyAppraiseListAdapter,
     * which is how it reaches the appraisal list.
     */
    private View myappraise_view;
    /**
     * Null until getBrokerInfo succeeds; the share and chat handlers check it and do nothing
     * before then.
     */
    private MineInfo myInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_shop);
    }

    @Override
    protected void initView() {
        house_listview = (PullToRefreshListView) findViewById(R.id.house_listview);
        appraise_listview = (PullToRefreshListView) findViewById(R.id.appraise_listview);
        // Inflated with a null root, so its layout params come only from where the adapter later
        // places it; the views below are looked up in it.
        myappraise_view = LayoutInflater.from(this).inflate(R.layout.myappraise_header_view, null);
        header_imageview = (CircleImageView) findViewById(R.id.header_imageview);
        auth_imageview = (ImageView) findViewById(R.id.auth_imageview);
        vip_imageview = (ImageView) findViewById(R.id.vip_imageview);
        name_textview = (TextView) findViewById(R.id.name_textview);
        level_textview = (TextView) findViewById(R.id.level_textview);
        shop_textview = (TextView) findViewById(R.id.shop_textview);
        shop_tab_textview = (TextView) findViewById(R.id.shop_tab_textview);
        customer_tab_textview = (TextView) findViewById(R.id.customer_tab_textview);
        appraise_tab_textview = (TextView) findViewById(R.id.appraise_tab_textview);
        follow_textview = (TextView) findViewById(R.id.follow_textview);
        follow_imageview = (ImageView) findViewById(R.id.follow_imageview);
        back_imageview = (ImageView) findViewById(R.id.back_imageview);
        share_imageview = (ImageView) findViewById(R.id.share_imageview);

        goodratio_textview = (TextView) myappraise_view.findViewById(R.id.goodratio_textview);
        coop_success_textview = (TextView) myappraise_view.findViewById(R.id.coop_success_textview);

        info_score_textview = (TextView) myappraise_view.findViewById(R.id.info_score_textview);
        info_ratio_textview = (TextView) myappraise_view.findViewById(R.id.info_ratio_textview);
        attitude_score_textview = (TextView) myappraise_view.findViewById(R.id.attitude_score_textview);
        attitude_ratio_textview = (TextView) myappraise_view.findViewById(R.id.attitude_ratio_textview);
        pro_score_textview = (TextView) myappraise_view.findViewById(R.id.pro_score_textview);
        pro_ratio_textview = (TextView) myappraise_view.findViewById(R.id.pro_ratio_textview);

        publish_num_textview = (TextView) myappraise_view.findViewById(R.id.publish_num_textview);
        participate_num_textview = (TextView) myappraise_view.findViewById(R.id.participate_num_textview);
        grade_textview = (TextView) myappraise_view.findViewById(R.id.grade_textview);

        good_progresswheel = (RoundPercentTextProgressBar) myappraise_view.findViewById(R.id.good_progresswheel);
        coop_success_progresswheel = (RoundPercentTextProgressBar) myappraise_view.findViewById(R.id.coop_success_progresswheel);
        info_progressbar = (RoundCornerProgressBar) myappraise_view.findViewById(R.id.info_progressbar);
        attitude_progressbar = (RoundCornerProgressBar) myappraise_view.findViewById(R.id.attitude_progressbar);
        pro_progressbar = (RoundCornerProgressBar) myappraise_view.findViewById(R.id.pro_progressbar);
        info_imageview = (ImageView) myappraise_view.findViewById(R.id.info_imageview);
        attitude_imageview = (ImageView) myappraise_view.findViewById(R.id.attitude_imageview);
        pro_imageview = (ImageView) myappraise_view.findViewById(R.id.pro_imageview);

        publish_cusomter_num_textview = (TextView) myappraise_view.findViewById(R.id.publish_cusomter_num_textview);
        participate_customer_num_textview = (TextView) myappraise_view.findViewById(R.id.participate_customer_num_textview);

        guanzhu_layout = (LinearLayout) findViewById(R.id.guanzhu_layout);
        zixun_layout = (LinearLayout) findViewById(R.id.zixun_layout);
        bottom_view = (RelativeLayout) findViewById(R.id.bottom_view);
        // All clicks go to this activity's onClick, which dispatches on view id.
        shop_tab_textview.setOnClickListener(this);
        customer_tab_textview.setOnClickListener(this);
        appraise_tab_textview.setOnClickListener(this);
        back_imageview.setOnClickListener(this);
        share_imageview.setOnClickListener(this);
        guanzhu_layout.setOnClickListener(this);
        zixun_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tab_index = 1;
        // Logged-in broker id, used both as the default for the intent extra and to decide below
        // whether this is the user's own shop.
        int brokerId1 = Integer.valueOf(BaseApplication.getInstans().getBroker_id());
        brokerId = getIntent().getIntExtra(BROKER_ID, brokerId1);
        refreshInfo = new RefreshInfo();
        refreshInfo.setAvgpage(20);
        refreshInfo.setHasFooter(false);
        house_listview.setFooterViewVisible(0);
        // The appraisal adapter receives the header view, so the summary filled by
        // getMyCooperateEvaluate appears in the appraisal list.
        appraiseListAdapter = new MyAppraiseListAdapter(this, myappraise_view);
        appraise_listview.setAdapter(appraiseListAdapter);
        houseListAdapter = new MyHouseListAdapter(this);
        house_listview.setAdapter(houseListAdapter);
        setTabBottomView(shop_tab_textview, R.drawable.tab_line);
        setTabBottomView(customer_tab_textview, 0);
        setTabBottomView(appraise_tab_textview, 0);
        shop_tab_textview.setTextColor(getResources().getColor(R.color.orange_ff8200));
        customer_tab_textview.setTextColor(getResources().getColor(R.color.black_333333));
        appraise_tab_textview.setTextColor(getResources().getColor(R.color.black_333333));
        good_progresswheel.setRadius(50);
        good_progresswheel.setProgressColor(getResources().getColor(R.color.red_ff828a));
        coop_success_progresswheel.setRadius(50);
        coop_success_progresswheel.setProgressColor(getResources().getColor(R.color.orange_ffb566));
        // The rating bars use 0–100, which matches the percentages computed from 0–5 scores in
        // getMyCooperateEvaluate.
        info_progressbar.setMax(100);
        attitude_progressbar.setMax(100);
        pro_progressbar.setMax(100);

        appraise_listview.setVisibility(View.GONE);
        house_listview.setVisibility(View.VISIBLE);
        // Pull down sets refresh to true and pull up sets it to false; getMyCooperate then reloads
        // whichever of houses or customers tab_index selects.
        house_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshInfo.refresh = true;
                getMyCooperate();
            }

            @Override
            public void onFooterRefresh() {
                refreshInfo.refresh = false;
                getMyCooperate();
            }
        });

        house_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes straight into the adapter's list; cooperate_type is
                // sent as a String through concatenation with an empty string.
                Intent intent = new Intent(thisInstance, CooperateHouseDetailActivity.class);
                intent.putExtra("rowid", houseListAdapter.getList().get(position).getRowid());
                intent.putExtra("cooperate_type", "" + houseListAdapter.getList().get(position).getCooperate_type());
                startActivity(intent);
            }
        });

        // Different ids mean another broker's shop, so the follow/chat bar is shown and both lists
        // get a 50dp bottom margin to end above it; the same LayoutParams object is set on both
        // lists.
        if (brokerId1 != brokerId) {
            bottom_view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, CommonUtils.dp2px(thisInstance, 50));
            house_listview.setLayoutParams(lp);
            appraise_listview.setLayoutParams(lp);
        } else {
            bottom_view.setVisibility(View.GONE);
        }
        // Three independent requests start here; each replaces the subscriber field, so it ends up
        // holding the follow-status subscriber.
        getBrokerInfo();
        getMyCooperateHouse();
        getIsFollow();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_imageview://分享
                // Sharing waits for the profile; the share URL gets the app's scode appended with
                // "&", so share_url must already carry a query string.
                if (null != myInfo) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.share_title = myInfo.getUsername() + "的个人主页";
                    shareModel.share_text = myInfo.getUsername() + "的个人主页";
                    shareModel.share_image_url = myInfo.getPhoto();
                    shareModel.share_url = myInfo.getShare_url() + "&scode=" + BaseApplication.getInstans().getScode();
                    showShare(shareModel);
                }
                break;
            case R.id.guanzhu_layout://关注
                // The current isFollow value chooses the dialog: unfollow confirmation when
                // already following, follow confirmation otherwise. Cancelling does nothing.
                if (isFollow) {
                    CustomDialogUtil.showCustomerDialog(this, "确认不再关注此人？", null, "确认", "取消", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            cancelFollow();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                } else {
                    CustomDialogUtil.showCustomerDialog(this, "确认关注此人？", null, "确认", "取消", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            addFollow();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                }
                break;
            case R.id.zixun_layout://咨询
                // Chat needs both an IM client instance and the loaded profile; the chat target id
                // is the profile id converted to a String.
                if (RongIM.getInstance() != null && null != myInfo) {
                    RongIM.getInstance().startPrivateChat(thisInstance, String.valueOf(myInfo.getId()), myInfo.getUsername());
                }
                break;
            case R.id.back_imageview://返回
                finish();
                break;
            // Each tab case follows the same pattern: underline and orange text on the chosen tab,
            // cleared on the other two, then the matching list view shown, refresh set and data
            // reloaded.
            case R.id.shop_tab_textview:
                tab_index = 1;
                setTabBottomView(shop_tab_textview, R.drawable.tab_line);
                setTabBottomView(customer_tab_textview, 0);
                setTabBottomView(appraise_tab_textview, 0);
                shop_tab_textview.setTextColor(getResources().getColor(R.color.orange_ff8200));
                customer_tab_textview.setTextColor(getResources().getColor(R.color.black_333333));
                appraise_tab_textview.setTextColor(getResources().getColor(R.color.black_333333));
                appraise_listview.setVisibility(View.GONE);
                house_listview.setVisibility(View.VISIBLE);
                refreshInfo.refresh = true;
                getMyCooperateHouse();
                break;
            case R.id.customer_tab_textview:
                tab_index = 2;
                setTabBottomView(customer_tab_textview, R.drawable.tab_line);
                setTabBottomView(shop_tab_textview, 0);
                setTabBottomView(appraise_tab_textview, 0);
                customer_tab_textview.setTextColor(getResources().getColor(R.color.orange_ff8200));
                shop_tab_textview.setTextColor(getResources().getColor(R.color.black_333333));
                appraise_tab_textview.setTextColor(getResources().getColor(R.color.black_333333));
                appraise_listview.setVisibility(View.GONE);
                house_listview.setVisibility(View.VISIBLE);
                // Houses and customers both load into house_listview and houseListAdapter, so
                // switching tabs reloads as a refresh instead of adding to the other tab's rows.
                refreshInfo.refresh = true;
                getMyCooperateCustomer();
                break;
            case R.id.appraise_tab_textview:
                tab_index = 3;
                setTabBottomView(appraise_tab_textview, R.drawable.tab_line);
                setTabBottomView(shop_tab_textview, 0);
                setTabBottomView(customer_tab_textview, 0);
                appraise_tab_textview.setTextColor(getResources().getColor(R.color.orange_ff8200));
                customer_tab_textview.setTextColor(getResources().getColor(R.color.black_333333));
                shop_tab_textview.setTextColor(getResources().getColor(R.color.black_333333));
                appraise_listview.setVisibility(View.VISIBLE);
                house_listview.setVisibility(View.GONE);
                // The appraisal tab sends two requests: the evaluation summary for the header and
                // the paged appraisal list.
                refreshInfo.refresh = true;
                getMyCooperateEvaluate();
                getMyAllAppraise();
                break;
        }
    }

    /**
     * A resid of 0 clears the bottom drawable. setCompoundDrawables draws using the drawable's
     * bounds, so the bounds are set to its minimum size; without that the underline would not
     * show.
     */
    private void setTabBottomView(TextView textView, int resid) {
        Drawable bottom_drawable = null;
        if (resid > 0) {
            bottom_drawable = getResources().getDrawable(resid);
            bottom_drawable.setBounds(0, 0, bottom_drawable.getMinimumWidth(), bottom_drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, null, null, bottom_drawable);
    }

    private void getBrokerInfo() {
        // Shows the loading string while the request runs, then fills the header from the returned
        // profile.
        subscriber = new RxSubscribe<MineInfo>(this, R.string.loading) {

            @Override
            protected void _onNext(MineInfo mineInfo) {
                myInfo = mineInfo;
                // The chat button is shown only when is_chat is 1 and is never hidden here, so it
                // keeps its layout default otherwise.
                if (mineInfo.getIs_chat() == 1) {
                    zixun_layout.setVisibility(View.VISIBLE);
                }
                int member_auth = CommonUtils.getInt(mineInfo.getMember_auth());
                VIPBean vipBean = myInfo.getVip();
                // A VIP status of 1 shows the VIP icon and leaves auth_imageview untouched; for
                // non-VIPs the VIP icon is hidden and the auth icon follows member_auth == 1.
                if (vipBean != null && vipBean.getVip_status() == 1) {// 是vip
                    vip_imageview.setVisibility(View.VISIBLE);
                } else {// 不是vip
                    vip_imageview.setVisibility(View.GONE);
                    if (member_auth == 1) {// 是会员
                        auth_imageview.setVisibility(View.VISIBLE);
                    } else {
                        auth_imageview.setVisibility(View.GONE);
                    }
                }
                ImageLoaderUtil.getInstance().displayImage(thisInstance, mineInfo.getPhoto(),
                        header_imageview, R.drawable.my_headimg);
                name_textview.setText("" + mineInfo.getUsername());
                // Trust is displayed with a "V" prefix, so trust 3 reads "V3".
                level_textview.setText("V" + mineInfo.getTrust());
                shop_textview.setText(mineInfo.getCompany_name() + " \t" + mineInfo.getAgency_name());
            }

            @Override
            protected void _onError(String message, int type) {
                // Only error type 1 gives feedback, a long toast when the device has no network
                // connection; other error types are ignored.
                switch (type) {
                    case 1: {
                        if (!DeviceUtil.isNetConnect(MyShopActivity.this)) {
                            Toast.makeText(MyShopActivity.this, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        HttpMethods.getInstance().getBrokerInfo(subscriber, brokerId);
    }

    /**
     * Refresh dispatcher for house_listview: it reloads houses for tab 1 and customers for tab 2,
     * and does nothing otherwise.
     */
    private void getMyCooperate() {
        if (tab_index == 1) {
            getMyCooperateHouse();
        } else if (tab_index == 2) {
            getMyCooperateCustomer();
        }
    }

    private void getMyCooperateHouse() {
        // Prepares the list's loading state before the request. getMyCooperateCustomer makes
        // the same call.
        ViewUtil.onPreLoadingListData(refreshInfo, house_listview);
        // Empty view passed to the list subscriber for when no cooperation houses are returned.
        EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, "暂无发布的合作房源");
        // Both overridden callbacks are empty; the list view, adapter, paging state and empty view
        // are all handed to ListViewSubscriber itself.
        subscriber = new ListViewSubscriber<List<MyCooperateHouseModel>, MyCooperateHouseModel>(this, house_listview,
                houseListAdapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(List<MyCooperateHouseModel> myCooperateHouseModels) {

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getMyCooperateHouse(subscriber, refreshInfo, brokerId);
    }

    /**
     * Same flow as getMyCooperateHouse into the same list and adapter with the same model type;
     * only the endpoint and the empty-view message differ.
     */
    private void getMyCooperateCustomer() {
        ViewUtil.onPreLoadingListData(refreshInfo, house_listview);
        EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, "暂无发布的合作客源");
        subscriber = new ListViewSubscriber<List<MyCooperateHouseModel>, MyCooperateHouseModel>(this, house_listview,
                houseListAdapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(List<MyCooperateHouseModel> myCooperateHouseModels) {

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getMyCooperateCustomer(subscriber, refreshInfo, brokerId);
    }

    private void getMyCooperateEvaluate() {
        // Fills the appraisal header; nothing in it is paged, so it does not use refreshInfo.
        subscriber = new RxSubscribe<MyEvaluateModel>(this) {
            @Override
            protected void _onNext(MyEvaluateModel myEvaluateModel) {
                InfoModel broker_avg = myEvaluateModel.getBroker_avg();
                if (broker_avg != null) {
                    double honesty = broker_avg.getHonesty();
                    double ability = broker_avg.getAbility();
                    double enthusiasm = broker_avg.getEnthusiasm();
                    // The judge value is truncated to an int for the ring and label, so 97.8
                    // displays as 97.
                    int judge = (int) broker_avg.getJudge();
                    good_progresswheel.setProgress(judge);
                    goodratio_textview.setText(judge + "");
                    info_score_textview.setText(honesty + "");
                    pro_score_textview.setText(ability + "");
                    attitude_score_textview.setText(enthusiasm + "");
                    // Scores are on a 0–5 scale and are converted to the bars' 0–100 scale with
                    // truncation, e.g. 4.33 / 5.0 * 100 = 86.6, which becomes 86.
                    int honesty_progress = (int) ((honesty / 5.0) * 100);
                    info_progressbar.setProgress(honesty_progress);
                    int enthusiasm_progress = (int) ((enthusiasm / 5.0) * 100);
                    attitude_progressbar.setProgress(enthusiasm_progress);
                    int ability_progress = (int) ((ability / 5.0) * 100);
                    pro_progressbar.setProgress(ability_progress);
                }

                // Cooperation success is set whether or not broker_avg is present, and is
                // truncated the same way.
                int coop_success = (int) myEvaluateModel.getBroker_coop_success();
                coop_success_progresswheel.setProgress(coop_success);
                coop_success_textview.setText(coop_success + "");

                InfoModel difference = myEvaluateModel.getDifference();
                if (difference != null) {
                    double honesty = difference.getHonesty();
                    double ability = difference.getAbility();
                    double enthusiasm = difference.getEnthusiasm();
                    int i = (int) difference.getJudge();
                    // A negative difference gets the down arrow, green text and its absolute
                    // value, so -2.5 shows "2.5%". Zero or positive gets the rise arrow and
                    // red-orange text. The same rule applies to ability and enthusiasm below.
                    if (honesty < 0) {
                        info_imageview.setImageResource(R.drawable.estimate_down);
                        info_ratio_textview.setTextColor(getResources().getColor(R.color.green_36c192));
                        honesty = -honesty;
                    } else {
                        info_imageview.setImageResource(R.drawable.estimate_rise);
                        info_ratio_textview.setTextColor(getResources().getColor(R.color.orange_ef4e4f));
                    }
                    info_ratio_textview.setText(honesty + "%");
                    if (ability < 0) {
                        pro_imageview.setImageResource(R.drawable.estimate_down);
                        pro_ratio_textview.setTextColor(getResources().getColor(R.color.green_36c192));
                        ability = -ability;
                    } else {
                        pro_imageview.setImageResource(R.drawable.estimate_rise);
                        pro_ratio_textview.setTextColor(getResources().getColor(R.color.orange_ef4e4f));
                    }
                    pro_ratio_textview.setText(ability + "%");
                    if (enthusiasm < 0) {
                        attitude_imageview.setImageResource(R.drawable.estimate_down);
                        attitude_ratio_textview.setTextColor(getResources().getColor(R.color.green_36c192));
                        enthusiasm = -enthusiasm;
                    } else {
                        attitude_imageview.setImageResource(R.drawable.estimate_rise);
                        attitude_ratio_textview.setTextColor(getResources().getColor(R.color.orange_ef4e4f));
                    }
                    attitude_ratio_textview.setText(enthusiasm + "%");
                    // The four count labels are filled only when difference is non-null, even
                    // though the counts come from the top-level model.
                    publish_num_textview.setText(myEvaluateModel.getPublish_coop_num_house() + "次");
                    participate_num_textview.setText(myEvaluateModel.getJoin_coop_num_house() + "次");
                    publish_cusomter_num_textview.setText(myEvaluateModel.getPublish_coop_num_customer() + "次");
                    participate_customer_num_textview.setText(myEvaluateModel.getJoin_coop_num_customer() + "次");
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getMyCooperateEvaluate(subscriber, brokerId);
    }

    private void getMyAllAppraise() {
        // Loads the appraisal list into appraise_listview using the shared refreshInfo, which the
        // appraisal tab has just set to refresh.
        ViewUtil.onPreLoadingListData(refreshInfo, appraise_listview);
        subscriber = new RxSubscribe<List<BrokerAppraiseModel>>(this) {
            @Override
            protected void _onNext(List<BrokerAppraiseModel> brokerAppraiseModels) {
                // On the first page an empty placeholder model goes to index 0 ahead of the real
                // rows; later pages add none, so only one placeholder ever appears.
                if (refreshInfo.getPage() == 1) {
                    brokerAppraiseModels.add(0, new BrokerAppraiseModel());
                }
                ViewUtil.onListDataComplete(MyShopActivity.this, brokerAppraiseModels, refreshInfo, appraiseListAdapter, appraise_listview, R.drawable.search_noresult, "暂无评论内容");
            }

            @Override
            protected void _onError(String message, int type) {
                // On error, the first page is still completed with a list holding just the
                // placeholder, so the adapter keeps that first entry and the list's loading state
                // is finished.
                List<BrokerAppraiseModel> brokerAppraiseModels = new ArrayList<BrokerAppraiseModel>();
                if (refreshInfo.getPage() == 1) {
                    brokerAppraiseModels.add(0, new BrokerAppraiseModel());
                }
                ViewUtil.onListDataComplete(MyShopActivity.this, brokerAppraiseModels, refreshInfo, appraiseListAdapter, appraise_listview, R.drawable.search_noresult, "暂无评论内容");
            }
        };
        HttpMethods.getInstance().getMyAllAppraise(subscriber, refreshInfo, brokerId);
    }

    private void addFollow() {
        // Shows the sending string while the follow request runs.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                // Follow status is re-read only when result is 1; the server's message is toasted
                // in every case.
                if (hasHeadResult.getResult() == 1) {
                    getIsFollow();
                }
                Toast.makeText(thisInstance, hasHeadResult.getMsg() + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().addFollow(subscriber, brokerId);
    }

    private void cancelFollow() {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                // Unlike addFollow, follow status is re-read whatever result the server returns.
                getIsFollow();
                Toast.makeText(thisInstance, hasHeadResult.getMsg() + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().cancelFollow(subscriber, brokerId);
    }

    private void getIsFollow() {
        // The only place isFollow, the follow label and its icon change; on error all three keep
        // their previous values.
        subscriber = new RxSubscribe<IsFollowModel>(this) {
            @Override
            protected void _onNext(IsFollowModel isFollowModel) {
                // An is_follow value of 1 means already following; any other value is treated as
                // not following.
                if (isFollowModel.getIs_follow() == 1) {
                    isFollow = true;
                    follow_textview.setText("已关注");
                    follow_imageview.setImageResource(R.drawable.wshop_afollow);
                } else {
                    isFollow = false;
                    follow_textview.setText("关注");
                    follow_imageview.setImageResource(R.drawable.wshop_addfollow);
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getIsFollow(subscriber, brokerId);
    }

}
