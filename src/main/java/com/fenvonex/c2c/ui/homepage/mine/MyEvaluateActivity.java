/*
 * Shows a broker's evaluation page: a score header with ratings, changes against last month and
 * cooperation counts, then a pull-to-refresh list of single appraisals. initView finds the
 * header's widgets and hooks pull-down refresh. initData resolves the broker id, sets up paging
 * and the adapter, then starts two separate requests, and each pull-down repeats both.
 * getMyCooperateEvaluate fills the header from one response, and getMyAllAppraise loads the list
 * through ListViewSubscriber. Both requests are stored in the inherited subscriber field, so after
 * they start it holds whichever was assigned last.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.ListViewSubscriber;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.adapter.MyAppraiseListAdapter;
import com.fenvonex.c2c.ui.homepage.mine.bean.BrokerAppraiseModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.InfoModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.MyEvaluateModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.Topbar;
import com.fenvonex.c2c.views.roundcornerprogressbar.RoundCornerProgressBar;
import com.fenvonex.c2c.views.roundcornerprogressbar.RoundPercentTextProgressBar;

import java.util.List;

public class MyEvaluateActivity extends BaseActivity {
    private RoundPercentTextProgressBar good_progresswheel;//好评率

    private ImageView info_imageview;//个人信息
    private ImageView attitude_imageview;//服务态度
    private ImageView pro_imageview;//专业素质

    private Topbar topbar;
    private TextView goodratio_textview;//好评率

    private TextView coop_success_textview;//配合合作成功率
    private RoundPercentTextProgressBar coop_success_progresswheel;

    private TextView info_score_textview;//个人信息评分
    private TextView info_ratio_textview;//较上月百分比

    private TextView attitude_score_textview;//服务态度信息评分
    private TextView attitude_ratio_textview;//较上月百分比

    private TextView pro_score_textview;//专业素质评分
    private TextView pro_ratio_textview;//较上月百分比

    private RoundCornerProgressBar info_progressbar;
    private RoundCornerProgressBar attitude_progressbar;
    private RoundCornerProgressBar pro_progressbar;

    private PullToRefreshListView appraise_listview;
    private View myappraise_view;
    private MyAppraiseListAdapter appraiseListAdapter;

    /**
     * Paging state for the appraisal list, set up in initData and shared by the refresh setup, the
     * list subscriber and the request call.
     */
    private RefreshInfo refreshInfo;

    /**
     * Broker whose evaluations are loaded; set once in initData and sent with both requests.
     */
    private int brokerId;

    private TextView publish_num_textview;
    private TextView participate_num_textview;

    private TextView publish_cusomter_num_textview;
    private TextView participate_customer_num_textview;

    /**
     * Intent extra key; when it is absent, the broker id from BaseApplication is used instead.
     */
    public static final String BROKER_ID = "brokerId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myevaluate);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        appraise_listview = (PullToRefreshListView) findViewById(R.id.appraise_listview);

        // Inflated without a parent, so layout params on the layout's root are not applied. It is
        // never added to the activity layout: it is handed to the adapter in initData, and every
        // score widget below is looked up inside it.
        myappraise_view = LayoutInflater.from(this).inflate(R.layout.myappraise_header_view, null);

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

        // A pull-down reloads both the header scores and the appraisal list, since they come from
        // separate requests.
        appraise_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {


            @Override
            public void onHeaderRefresh() {
                getMyCooperateEvaluate();//合作评分情况
                getMyAllAppraise();//我的所有评论
            }

            // Left empty; initData sets hasFooter to false on refreshInfo, and no further page is
            // requested from here.
            @Override
            public void onFooterRefresh() {

            }
        });

    }

    @Override
    protected void initData() {
        topbar.setTitle("我的评价");
        // Read and parsed even when the intent carries BROKER_ID, because getIntExtra takes the
        // fallback value up front.
        int default_broker_id = Integer.valueOf(BaseApplication.getInstans().getBroker_id());
        brokerId = getIntent().getIntExtra(BROKER_ID, default_broker_id);

        refreshInfo = new RefreshInfo();
        // Page size 20 with no footer; the list request and ListViewSubscriber both take their
        // paging from this object.
        refreshInfo.setAvgpage(20);
        refreshInfo.setHasFooter(false);

        // Created before the requests below, because getMyAllAppraise passes this adapter into the
        // list subscriber it builds.
        appraiseListAdapter = new MyAppraiseListAdapter(this, myappraise_view);
        appraise_listview.setAdapter(appraiseListAdapter);

        //获取数据
        getMyCooperateEvaluate();//合作评分情况
        getMyAllAppraise();//我的所有评论
    }

    /**
     * Fills the header only; the appraisal rows come from getMyAllAppraise.
     */
    private void getMyCooperateEvaluate() {

        //我的合作评分情况
        subscriber = new RxSubscribe<MyEvaluateModel>(this) {
            @Override
            protected void _onNext(MyEvaluateModel myEvaluateModel) {
                // A null broker_avg skips the whole score block, but the cooperation success rate
                // below is still shown.
                InfoModel broker_avg = myEvaluateModel.getBroker_avg();
                if (broker_avg != null) {

                    double honesty = broker_avg.getHonesty();
                    double ability = broker_avg.getAbility();
                    double enthusiasm = broker_avg.getEnthusiasm();
                    // The cast truncates, e.g. 96.7 becomes 96, and the wheel and the label both
                    // show that value.
                    int judge = (int) broker_avg.getJudge();

                    good_progresswheel.setProgress(judge);
                    goodratio_textview.setText(judge + "");
                    info_score_textview.setText(honesty + "");
                    pro_score_textview.setText(ability + "");
                    attitude_score_textview.setText(enthusiasm + "");

                    // Each score is mapped onto 0 to 100 with 5 as the full mark, truncating:
                    // honesty 4.2 gives 4.2 / 5 * 100 = 84, and 4.99 gives 99.
                    int honesty_ratio = (int) ((honesty / 5) * 100);
                    info_progressbar.setProgress(honesty_ratio);

                    int enthusiasm_ratio = (int) ((enthusiasm / 5) * 100);
                    attitude_progressbar.setProgress(enthusiasm_ratio);

                    int ability_ratio = (int) ((ability / 5) * 100);
                    pro_progressbar.setProgress(ability_ratio);
                }

                //配合合作成功率
                int coop_success = (int) myEvaluateModel.getBroker_coop_success();
                // The color is set again on every response before the progress; the success rate
                // is truncated to an int like judge.
                coop_success_progresswheel.setProgressColor(getResources().getColor(R.color.orange_ffb566));
                coop_success_progresswheel.setProgress(coop_success);
                coop_success_textview.setText(coop_success + "");

                //较上月评分情况
                InfoModel difference = myEvaluateModel.getDifference();
                // A null difference leaves the arrows, the change labels and the four cooperation
                // counts unchanged.
                if (difference != null) {
                    double honesty = difference.getHonesty();
                    double ability = difference.getAbility();
                    double enthusiasm = difference.getEnthusiasm();
                    int judge = (int) difference.getJudge();

                    // A negative change gets the down arrow and the green_36c192 color and is
                    // negated, so the label shows only its size, e.g. -0.5 becomes "0.5%". Zero or
                    // positive gets the rise arrow and orange_ef4e4f. Ability and enthusiasm
                    // follow the same rule.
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

                    // Counts get the suffix 次. Because they sit inside the difference check, they
                    // are only updated when difference is present.
                    publish_num_textview.setText(myEvaluateModel.getPublish_coop_num_house()+"次");
                    participate_num_textview.setText(myEvaluateModel.getJoin_coop_num_house()+"次");

                    publish_cusomter_num_textview.setText(myEvaluateModel.getPublish_coop_num_customer()+"次");
                    participate_customer_num_textview.setText(myEvaluateModel.getJoin_coop_num_customer()+"次");
                }


            }

            @Override
            protected void _onError(String message, int type) {

            }
        };

        HttpMethods.getInstance().getMyCooperateEvaluate(subscriber, brokerId);
    }

    private void getMyAllAppraise() {

        //我的所有评价
        ViewUtil.onPreLoadingListData(refreshInfo, appraise_listview);
        // Passed to the list subscriber with the no-result image and its message for when there
        // are no appraisals.
        EmptyView emptyView = new EmptyView(MyEvaluateActivity.this, R.drawable.search_noresult, "暂无评论内容");
        subscriber = new ListViewSubscriber<List<BrokerAppraiseModel>, BrokerAppraiseModel>(this, appraise_listview, appraiseListAdapter, refreshInfo, emptyView) {
            @Override
            public void onNext(List<BrokerAppraiseModel> brokerAppraiseModels) {
                // Row 0 of the adapter is the score header, so the first page gets a placeholder
                // there, as on the shop page.
                if (brokerAppraiseModels != null && refreshInfo.getPage() == 1) {
                    brokerAppraiseModels.add(0, new BrokerAppraiseModel());
                }
                // super.onNext gets the list with the placeholder already inserted in place, so
                // page 1 reaches the adapter with one more element than the server sent. A null
                // list goes straight through.
                super.onNext(brokerAppraiseModels);
            }

            @Override
            protected void _onNext(List<BrokerAppraiseModel> brokerAppraiseModels) {

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        // refreshInfo carries the page and the page size of 20 for this call.
        HttpMethods.getInstance().getMyAllAppraise(subscriber, refreshInfo, brokerId);
    }


}
