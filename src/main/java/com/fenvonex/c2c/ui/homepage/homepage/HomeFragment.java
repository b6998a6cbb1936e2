/*
 * Builds the home screen: a list of collected houses, an ad carousel, a corner ad icon, a one-time
 * splash ad, badge counts and a grid of module shortcuts. onCreateView binds every view and
 * listener through initView, onActivityCreated fills the grid with the built-in modules, and each
 * onResume sends two requests: getData for the house list and today's count, and getMainIndex for
 * ads, badges and the server's module list. Taps either start another activity or switch
 * MainActivity's bottom tab; several need a login through isLogin, and the publish and participate
 * lists also pass the auth check in startActivityWithAuth. ImageHandler advances the carousel on a
 * timer while holding the fragment only weakly. State shared across calls includes the static
 * instance and AD_SHOW fields, and travel_url and travel_name, which getMainIndex writes and the
 * grid click reads.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.ui.homepage.FinanceActivity;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.authhouse.AuthHouseListActivity;
import com.fenvonex.c2c.ui.homepage.collection.CollectionDetailActivity;
import com.fenvonex.c2c.ui.homepage.collection.CollectionsActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.MyCooperationListActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.SearchCooperateHouseActivity;
import com.fenvonex.c2c.ui.homepage.homepage.bean.AdBean;
import com.fenvonex.c2c.ui.homepage.homepage.bean.CoopBean;
import com.fenvonex.c2c.ui.homepage.homepage.bean.HomeModule;
import com.fenvonex.c2c.ui.homepage.homepage.bean.IndexBean;
import com.fenvonex.c2c.ui.homepage.homepage.bean.IndexCollectBean;
import com.fenvonex.c2c.ui.homepage.homepage.bean.MainBean;
import com.fenvonex.c2c.ui.homepage.housebook.HouseBookListActivity;
import com.fenvonex.c2c.ui.homepage.login.CitySelecterActivity;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.ui.homepage.loupan.LoupanListActivity;
import com.fenvonex.c2c.ui.homepage.message.MessageActivity;
import com.fenvonex.c2c.ui.homepage.mine.AuthActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.ui.homepage.poster.PosterListActivity;
import com.fenvonex.c2c.views.CirclePageIndicator;
import com.fenvonex.c2c.views.MyGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements
        View.OnClickListener {

    //标识是否弹框
    public static boolean AD_SHOW = true;

    /**
     * Shared instance returned by newInstance; onDestroy clears it only while it still points to
     * the fragment being destroyed, so the next call builds a fresh fragment.
     */
    private static HomeFragment instance;

    //获取单例
    public static HomeFragment newInstance() {
        // Lazily creates one shared instance; later calls return that same fragment until it is
        // destroyed.
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    //标识是否显示广告页
    boolean seeAd = true;

    //用于广告页自动跳转的Handler
    private ImageHandler handler = new ImageHandler(new WeakReference<>(this));

    /**
     * Uses the runtime class name, so a subclass reports its own name.
     */
    protected String getTAG() {
        return this.getClass().getName();
    }

    /**
     * The pager gets an adapter only after a successful getMainIndex, and ImageHandler reads that
     * adapter's count on every tick.
     */
    CirclePageIndicator indicator;
    ViewPager viewPager;
    /**
     * Latest main-index data, replaced on each successful getMainIndex response.
     */
    private MainBean mainBean;
    private TextView btn_caiji;
    private TextView btn_ershoufang;
    private TextView btn_xinfang;

    private ListView listview;
    /**
     * Backs the collected-house list; getData fills it and the list click handler reads items from
     * it by position.
     */
    private IndexCollectAdapter adapter;

    private TextView btn_fabu;
    private TextView btn_canyu;
    private TextView btn_choose_city;
    private ImageView btn_message;
    private ImageView message_new;

    private TextView search_textview;
    /**
     * Shows today's house count taken from the index response.
     */
    private TextView number;
    /**
     * Badge views for the publish and participate counts; getMainIndex shows them only for counts
     * above zero.
     */
    private TextView fabu_number;
    private TextView canyu_number;

    private GridView module_gridview;
    /**
     * Created in onActivityCreated with the default modules and refilled by each getMainIndex
     * response; the grid click reads entries by position from its list.
     */
    private HomeModuleAdapter homeModuleAdapter;
    /**
     * Ad layer from the latest main-index response, sent along when the corner ad icon is tapped.
     */
    AdBean adBean;
    private ImageView ad;

    private String[] modlue_name_arrays = {"认证房源", "采集房源",
           "热销楼盘","金融","全城合作","我的发布","我的参与"};
    private int[] module_image_arrays = new int[]{

    };

    /**
     * Set only when a server module list contains a type 8 entry; while it is empty, a type 8 grid
     * tap does nothing.
     */
    private String travel_url;
    private String travel_name;
    /**
     * Header parts that the scroll listener restyles once scrollY passes 300.
     */
    View top,search,search_line;
    MyScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflating without a parent leaves the root's layout_ attributes unapplied; initView binds
     * all views and listeners before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        initView(view);
        return view;
    }

    /**
     * Both requests run on every resume, so coming back from another screen refreshes the list,
     * ads, badges and modules; the city label is read again from the application so a choice made
     * on another screen shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
        getMainIndex();
        // The label is null only if no view has been created yet.
        if (btn_choose_city != null) {
            btn_choose_city.setText(BaseApplication.getInstans().getCityName());
        }
        seeAd = true;
    }

    /**
     * btn_more and btn_caiji fall through to the same target. When isLogin fails it has already
     * opened the login screen, so those branches only have to skip their own action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more:
            case R.id.btn_caiji:
                Intent more = new Intent(getActivity(), CollectionsActivity.class);
                startActivity(more);
                break;
            case R.id.btn_message:
                if (isLogin()) {
                    Intent message = new Intent(getActivity(), MessageActivity.class);
                    startActivity(message);
                }
                break;
            // Same as grid module type 1: sets MainActivity's house type, cooperate type and tab
            // index, then switches the bottom tab to index 1 instead of starting an activity.
            case R.id.btn_ershoufang:
                ((MainActivity) getActivity()).houseType = 1;
                ((MainActivity) getActivity()).cooperateType = 1;
                ((MainActivity) getActivity()).cooperateTabIndex = 0;
                ((MainActivity) getActivity()).setBottomBtns(1);
                break;
            case R.id.btn_newhouse:
                Intent intent = new Intent(getActivity(), LoupanListActivity.class);
                startActivity(intent);
                break;
            // isParticipate false selects the user's own publications, true selects
            // participations; startActivityWithAuth starts the list only after the auth check.
            case R.id.btn_fabu:
                if (isLogin()) {
                    Intent publish = new Intent(getActivity(), MyCooperationListActivity.class);
                    publish.putExtra("isParticipate", false);
                    this.startActivityWithAuth(publish);
                }
                break;
            case R.id.btn_canyu:
                if (isLogin()) {
                    Intent participate = new Intent(getActivity(), MyCooperationListActivity.class);
                    participate.putExtra("isParticipate", true);
                    this.startActivityWithAuth(participate);
                }
                break;
            case R.id.btn_choose_city:
                Intent city = new Intent(getActivity(), CitySelecterActivity.class);
                startActivity(city);
                break;
            case R.id.search_textview:
                Intent search = new Intent(getActivity(), SearchCooperateHouseActivity.class);
                startActivity(search);
                break;
            // Opens the ad page with the ad layer saved by the last getMainIndex response.
            case R.id.ad:
                Intent ad = new Intent(getActivity(), FirstAdActivity.class);
                ad.putExtra("ad", adBean);
                startActivity(ad);
                break;
            default:
                break;
        }
    }


    /**
     * onActivityCreated runs before onResume, so the grid shows the built-in modules at once and
     * getMainIndex later replaces them with the server's list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeModuleAdapter = new HomeModuleAdapter(getActivity());
        module_gridview.setAdapter(homeModuleAdapter);

        List<HomeModule> homeModules = initHomeModule();
        homeModuleAdapter.clear();
        homeModuleAdapter.addAll(homeModules);
        homeModuleAdapter.notifyDataSetChanged();

    }

    /*
    * 生成首页模块默认模块
    *
    * */
    private List<HomeModule> initHomeModule() {
        // Builds the seven default modules in display order with types 5, 2, 6, 7, 1, 3 and 4;
        // these codes are what the grid click switch and the icon switch in getMainIndex dispatch
        // on. Types 8, 9 and 10 can only come from the server list. A new list is built on every
        // call, so callers may change it freely.
        List<HomeModule> homeModules = new ArrayList<>();

        HomeModule authhoue = new HomeModule();
        authhoue.setType(5);
        authhoue.setImageRes(R.drawable.home_authhouse);
        authhoue.setName("认证房源");
        homeModules.add(authhoue);

        HomeModule collecthouse = new HomeModule();
        collecthouse.setType(2);
        collecthouse.setImageRes(R.drawable.home_collecthouse);
        collecthouse.setName("采集房源");
        homeModules.add(collecthouse);

        HomeModule newhouse = new HomeModule();
        newhouse.setType(6);
        newhouse.setImageRes(R.drawable.home_newhouse);
        newhouse.setName("热销楼盘");
        homeModules.add(newhouse);

        HomeModule finance = new HomeModule();
        finance.setType(7);
        finance.setImageRes(R.drawable.home_finance);
        finance.setName("金融");
        homeModules.add(finance);

        HomeModule cooperation = new HomeModule();
        cooperation.setType(1);
        cooperation.setImageRes(R.drawable.home_cooperation);
        cooperation.setName("全城合作");
        homeModules.add(cooperation);

        HomeModule publish = new HomeModule();
        publish.setType(3);
        publish.setImageRes(R.drawable.home_publish);
        publish.setName("我的发布");
        homeModules.add(publish);

        HomeModule join = new HomeModule();
        join.setType(4);
        join.setImageRes(R.drawable.home_jion);
        join.setName("我的参与");
        homeModules.add(join);
        return homeModules;
    }


    /**
     * Must run before any request callback fires, because the callbacks write straight into the
     * views bound here.
     */
    private void initView(View view) {

        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.ad_pics);

        btn_caiji = (TextView) view.findViewById(R.id.btn_caiji);
        btn_ershoufang = (TextView) view.findViewById(R.id.btn_ershoufang);
        btn_xinfang = (TextView) view.findViewById(R.id.btn_newhouse);
        btn_fabu = (TextView)view.findViewById(R.id.btn_fabu);
        btn_canyu = (TextView)view.findViewById(R.id.btn_canyu);

        btn_caiji.setOnClickListener(this);
        btn_ershoufang.setOnClickListener(this);
        btn_xinfang.setOnClickListener(this);
        btn_fabu.setOnClickListener(this);
        btn_canyu.setOnClickListener(this);

        canyu_number =(TextView) view.findViewById(R.id.canyu_number);
        fabu_number =(TextView) view.findViewById(R.id.fabu_number);

        search_line = view.findViewById(R.id.search_line);
        top = view.findViewById(R.id.top);
        search = view.findViewById(R.id.bg_search);

        btn_message = (ImageView) view.findViewById(R.id.btn_message);
        btn_message.setOnClickListener(this);

        message_new = (ImageView) view.findViewById(R.id.message_new);

        scrollView = (MyScrollView) view.findViewById(R.id.scrollView);

        // A MyGridView is stored in a GridView field; only GridView methods are used on it.
        module_gridview = (MyGridView) view.findViewById(R.id.module_gridview);

        ad = (ImageView) view.findViewById(R.id.ad);
        ad.setOnClickListener(this);

        btn_choose_city = (TextView) view.findViewById(R.id.btn_choose_city);
        btn_choose_city.setOnClickListener(this);
        // Initial city label; onResume sets it again on each return.
        btn_choose_city.setText(BaseApplication.getInstans().getCityName());

        view.findViewById(R.id.btn_more).setOnClickListener(this);
        view.findViewById(R.id.geren).setOnClickListener(this);
        view.findViewById(R.id.search_textview).setOnClickListener(this);
        number = (TextView) view.findViewById(R.id.number);
        listview = (ListView) view.findViewById(R.id.listview);
        adapter = new IndexCollectAdapter(getActivity());
        listview.setAdapter(adapter);
        // List taps need a login; a logged-out tap only opens the login screen.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isLogin()){
                    IndexCollectBean bean=(IndexCollectBean) adapter.getItem(position);
                    if(bean != null){
                        Intent detail = new Intent(getActivity(), CollectionDetailActivity.class);
                        detail.putExtra("house_id",bean.getRowid());
                        boolean isSell=true;
                        // isSell is false only when the cooperate type equals "出租"; any other
                        // value opens the detail as a sale listing.
                        if(bean.getCooperate_type().equals("出租")){
                            isSell=false;
                        }
                        detail.putExtra("isSell", isSell);
                        detail.putExtra("phone", bean.getTelno1());
                        detail.putExtra("url",bean.getOldurl());
                        detail.putExtra("check", bean.getValidate_phone());//已验证手机号码
                        detail.putExtra("is_collect", bean.getIs_collect());
                        detail.putExtra("is_contact", bean.getIs_contact());
                        startActivity(detail);
                    }
                }
            }
        });

        // Reads the module at the tapped position and dispatches on its type code; a type not
        // listed in the switch does nothing, since there is no default branch.
        module_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeModule homeModule = (HomeModule)homeModuleAdapter.getList().get(position);
                int type = homeModule.getType();
                switch (type){
                    case 1://全城合作
                        ((MainActivity) getActivity()).houseType = 1;
                        ((MainActivity) getActivity()).cooperateType = 1;
                        ((MainActivity) getActivity()).cooperateTabIndex = 0;
                        ((MainActivity) getActivity()).setBottomBtns(1);
                        break;
                    case 2://采集房源
                        Intent more1 = new Intent(getActivity(), CollectionsActivity.class);
                        startActivity(more1);
                        break;
                    case 3://我的发布
                        if (isLogin()) {
                            Intent publish = new Intent(getActivity(), MyCooperationListActivity.class);
                            publish.putExtra("isParticipate", false);
                            startActivityWithAuth(publish);
                        }
                        break;
                    case 4://我的参与
                        if (isLogin()) {
                            Intent participate = new Intent(getActivity(), MyCooperationListActivity.class);
                            participate.putExtra("isParticipate", true);
                            startActivityWithAuth(participate);
                        }
                        break;
                    case 5://认证房源
                        if (isLogin()) {
                            Intent message = new Intent(getActivity(), AuthHouseListActivity.class);
                            startActivity(message);
                        }
                        break;
                    case 6://热销楼盘
                        Intent loupan = new Intent(getActivity(), LoupanListActivity.class);
                        startActivity(loupan);
                        break;
                    case 7://金融
                        Intent finance = new Intent(getActivity(), FinanceActivity.class);
                        startActivity(finance);
                        break;
                    // Needs travel_url from a type 8 server module; the title extra is added only
                    // when a name is present, and sharing is turned off.
                    case 8://全城旅游
                        if(!TextUtils.isEmpty(travel_url)){
                            Intent travel = new Intent(getActivity(), WebViewActivity.class);
                            travel.putExtra("path", travel_url);
                            if (!TextUtils.isEmpty(travel_name)) {
                                travel.putExtra("title", travel_name);
                            }
                            travel.putExtra("isshare", false);
                            startActivity(travel);
                        }
                        break;
                    case 9://海报
                        if (isLogin()) {
                            Intent goPosterList = new Intent(getActivity(), PosterListActivity.class);
                            startActivity(goPosterList);
                        }
                        break;
                    case 10://房产宝
                        if (isLogin()) {
                            Intent gohousebook = new Intent(getActivity(), HouseBookListActivity.class);
                            startActivity(gohousebook);
                        }
                        break;
                }
            }
        });
       // Starts at the top; the request callbacks scroll back to the top after each refresh.
       scrollView.scrollTo(0, 0);
       // Past 300 the header switches to the gray message icon, a solid background and a visible
       // divider; at 300 or below it gets the plain icon and background and hides the divider. The
       // search box background is set only in the first branch.
       scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                Logs.info("scrollY:" + scrollY);
                if (scrollY > 300) {
                    btn_message.setImageResource(R.drawable.index_msg_gray);
                    top.setBackgroundResource(R.color.search_bg);
                    search.setBackgroundResource(R.drawable.shape_corner_alpha);
                    search_line.setVisibility(View.VISIBLE);
                }else {
                    btn_message.setImageResource(R.drawable.index_msg);
                    top.setBackgroundResource(R.color.search_bg_no);
                    search_line.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Stores the subscriber in the subscriber field kept by the base class, then starts the index
     * request. On success the adapter takes the new data through addAllDate and the page returns
     * to the top; errors are ignored, so the previous list and count stay on screen.
     */
    private void getData() {
        subscriber = new RxSubscribe<IndexBean>(getActivity(),R.string.loading) {
            @Override
            protected void _onNext(IndexBean o) {
                if(o!=null){
                    adapter.addAllDate(o.getData());
                    adapter.notifyDataSetChanged();
                    number.setText(o.getToday_house_num());
                    scrollView.scrollTo(0, 0);
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getIndex(subscriber);
    }

    /**
     * A broker id of "0" means no user is logged in. In that case the login screen is started
     * before false is returned, so callers need only skip their action.
     */
    @Override
    protected boolean isLogin() {
        if (BaseApplication.getInstans().getBroker_id().equals("0")) {
            Intent login = new Intent(getActivity(), LoginActivity.class);
            startActivity(login);
            return false;
        } else {
            return true;
        }
    }

    /**
     *
     * 跳转之前查询当前登录用户有没有认证，如果没认证，直接跳到认证界面
     *
     */
    public void startActivityWithAuth(final Intent intent) {
        // Fetches the profile and caches its is_auth value in the application. "1" means
        // authenticated and starts the given intent if it is not null; any other value, for
        // example "0", opens AuthActivity instead.
        HttpMethods.getInstance().getMineInfo(new RxSubscribe<MineInfo>(getActivity()) {
            @Override
            protected void _onNext(MineInfo mineInfo) {
                String isAuth = mineInfo.getIs_auth();
                BaseApplication.getInstans().setAuth(isAuth);

                if (!isAuth.equals("1")) {
                    Intent auth = new Intent(getActivity(), AuthActivity.class);
                    startActivity(auth);
                } else{
                    if(intent != null){
                        startActivity(intent);
                    }
                }
            }

            @Override
            protected void _onError(String message, int type) {
                // On a failed request the value cached by an earlier call decides, so a user
                // already known as authenticated still gets through a network error.
                if (!BaseApplication.getInstans().getAuth().equals("1")) {
                    Intent auth = new Intent(getActivity(), AuthActivity.class);
                    startActivity(auth);
                }else{
                    if(intent != null){
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /*
    * 获取首页所有信息回调
    *
    * */
    private void getMainIndex() {
        // A response without data returns at once and changes nothing else. Each success rebuilds
        // the carousel and posts a new update tick; ticks queued by earlier resumes are removed
        // when handleMessage runs, so only one timer chain goes on.
        HttpMethods.getInstance().getMainIndex(new RxSubscribe<HasHeadResult<MainBean>>(getActivity(),R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult<MainBean> hasHeadResult) {
                mainBean = hasHeadResult.getData();
                //显示广告页
                if(mainBean != null){
                    // A new ADAdapter is built from the advert list, and the indicator is bound to
                    // the pager again for each response.
                    ADAdapter adAdapter = new ADAdapter(context, mainBean.getAdvert());
                    viewPager.setAdapter(adAdapter);
                    indicator.setViewPager(viewPager);
                    handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                } else {
                    return;
                }
                CoopBean coopBean = mainBean.getCoop();
                // Stores the collect limit in the application for other screens to read.
                BaseApplication.getInstans().setCollectLimit(mainBean.getCollect_limit());

                //角标
                adBean = mainBean.getAd_layer();
                // icon_status 1 shows the corner icon with its entrance animation; any other
                // status, or no ad layer, hides it.
                if(adBean != null && adBean.getIcon_status()==1){
                    ad.setVisibility( View.VISIBLE);
                    ImageLoaderUtil.getInstance().displayImage(getActivity(), adBean.getIcon_url(), ad);

                    //角标出来的动画
                    AnimationUtils animationUtils=new AnimationUtils();
                    Animation anim = animationUtils.loadAnimation(context, R.anim.ad_anim);
                    ad.startAnimation(anim);
                }else{
                    ad.setVisibility( View.GONE);
                }

                //广告闪屏
                HasHeadResult<MainBean> result = hasHeadResult;
                MainBean bean = result.getData();
                // The splash needs ad_status 1 and opens only while AD_SHOW is true. The code here
                // sets AD_SHOW to false after the first launch and never back, so later responses
                // in the same process don't reopen it.
                if (AD_SHOW && bean != null && bean.getAd_layer() != null && bean.getAd_layer().getAd_status()==1){
                    Intent ad = new Intent(context, FirstAdActivity.class);
                    adBean = bean.getAd_layer();
                    BaseApplication.getInstans().setAdBean(adBean);
                    ad.putExtra("ad", adBean);
                    startActivity(ad);
                    AD_SHOW = false;
                }

                //角标数
                if (coopBean != null) {
                    if (coopBean.getPublish() > 0) {
                        fabu_number.setText("" + coopBean.getPublish());
                        fabu_number.setVisibility(View.VISIBLE);
                    }else {
                        fabu_number.setVisibility(View.GONE);
                    }

                    if (coopBean.getJoin() > 0) {
                        canyu_number.setText("" + coopBean.getJoin());
                        canyu_number.setVisibility(View.VISIBLE);
                    }else {
                        canyu_number.setVisibility(View.GONE);
                    }
                }else {
                    canyu_number.setVisibility(View.GONE);
                    fabu_number.setVisibility(View.GONE);
                }

                //首页模块
                List<HomeModule> homeModules = mainBean.getIndex_modules();
                // The server's list is used when it has entries; null or empty falls back to the
                // defaults. Each module then gets its drawable from its type here, and types 3 and
                // 4 also get the badge count when it is above zero, e.g. publish 2 sets num to 2.
                // Type 8 also saves its url and name for the grid click. Types outside 1 to 10 get
                // no image.
                if(homeModules == null || homeModules.size() == 0){
                    homeModules  = initHomeModule();
                }
                for(HomeModule homeModule:homeModules){
                    switch (homeModule.getType()){
                        case 1://全城合作
                            homeModule.setImageRes(R.drawable.home_cooperation);
                            break;
                        case 2://采集房源
                            homeModule.setImageRes(R.drawable.home_collecthouse);
                            break;
                        case 3://我的发布
                            if(coopBean!=null && coopBean.getPublish()>0){
                                homeModule.setNum(coopBean.getPublish());
                            }
                            homeModule.setImageRes(R.drawable.home_publish);
                            break;
                        case 4://我的参与
                            if(coopBean!=null && coopBean.getJoin()>0){
                                homeModule.setNum(coopBean.getJoin());
                            }
                            homeModule.setImageRes(R.drawable.home_jion);
                            break;
                        case 5://认证房源
                            homeModule.setImageRes(R.drawable.home_authhouse);
                            break;
                        case 6://热销楼盘
                            homeModule.setImageRes(R.drawable.home_newhouse);
                            break;
                        case 7://金融
                            homeModule.setImageRes(R.drawable.home_finance);
                            break;
                        case 8://全城旅游
                            homeModule.setImageRes(R.drawable.home_travel);
                            travel_url = homeModule.getUrl();
                            travel_name = homeModule.getName();
                            break;
                        case 9://海报
                            homeModule.setImageRes(R.drawable.home_poster);
                            break;
                        case 10://房产宝
                            homeModule.setImageRes(R.drawable.home_house_book);
                            break;
                    }
                }
                // Clearing first keeps modules from earlier responses from piling up.
                homeModuleAdapter.clear();
                homeModuleAdapter.addAll(homeModules);
                homeModuleAdapter.notifyDataSetChanged();
                scrollView.scrollTo(0, 0);
            }

            // Errors are ignored; the carousel, badges and modules keep their last state.
            @Override
            protected void _onError(String message, int type) {
            }

        });
    }


    /**
     * Removes every pending handler message so the carousel stops ticking while the view goes
     * away, and stops the corner icon animation. The next successful getMainIndex starts the timer
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        if (ad != null) {
            ad.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
     /**
      * Being a static nested class, it holds no implicit reference to the fragment; through the
      * weak reference a destroyed fragment can still be collected while messages are queued, and
      * handleMessage returns at once once it is gone.
      */
     private static class ImageHandler extends Handler {
         /**
         * 请求更新显示的View。
         */
         protected static final int MSG_UPDATE_IMAGE  = 1;
         /**
         * 请求暂停轮播。
         */
         protected static final int MSG_KEEP_SILENT   = 2;
         /**
         * 请求恢复轮播。
         */
         protected static final int MSG_BREAK_SILENT  = 3;
         /**
         * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
         * 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
         * 则应该播放的是第一页，如果继续按照原来的第二页播放，则会出现错乱。
         */
         protected static final int MSG_PAGE_CHANGED  = 4;
         //轮播间隔时间
         protected static final long MSG_DELAY = 4000;

         /**
          * Page last chosen by the timer, kept across ticks; a page-changed message overwrites it
          * with arg1.
          */
         private int currentItem = 0;

         private WeakReference<HomeFragment> weakReference;

        protected ImageHandler(WeakReference<HomeFragment> wk) {
            weakReference = wk;
        }

        /**
         * Any queued update tick is removed first, whatever message arrived. As a result
         * keep-silent stops the carousel by not posting again, break-silent restarts it after a
         * full delay, and page-changed also cancels the pending tick without scheduling another.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragment home = weakReference.get();
            if (home == null) {
                return;
            }
            if (home.handler.hasMessages(MSG_UPDATE_IMAGE)) {
                home.handler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE: {
                    // The index wraps to 0 after the last ad. With 3 ads the sequence is 1, 2,
                    // 0, 1 and so on.
                    currentItem++;
                    if (currentItem >= home.viewPager.getAdapter().getCount()) {
                        currentItem = 0;
                    }
                    // Posting the next tick here keeps one chain running, one page every 4000 ms.
                    home.viewPager.setCurrentItem(currentItem);
                    home.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                }
                case MSG_KEEP_SILENT: {
                    break;
                }
                case MSG_BREAK_SILENT: {
                    // Resumes the carousel after a full 4000 ms delay rather than at once.
                    home.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                }
                case MSG_PAGE_CHANGED: {
                    // arg1 carries the page index the pager now shows.
                    currentItem = msg.arg1;
                    break;
                }
                default:
                    break;
            }
        }
    }
}
