/*
 * Shows one property listing's detail screen, keyed by the "house_id" extra. initView finds the
 * views and wires clicks; initData starts two server requests. The detail response fills the text,
 * tags, price, commission cards, latest update, floor-plan strip and static map, and stores
 * houseModel plus the share, map and rule strings that the click handlers later forward to other
 * screens. The photo response builds a flat list of images for the swipeable header and a
 * per-category list for the full-screen viewer. If the report screen returns "is_close", this
 * screen closes too and passes the same flag back to its caller.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.ui.homepage.loupan.adapter.LoupanTypeListAdatper;
import com.fenvonex.c2c.ui.homepage.loupan.model.CommissionPlanModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.HuXingModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDetailModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDynamicModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanPhotoModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanPhotoTypeModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.ProjectPhotosItem;
import com.fenvonex.c2c.ui.homepage.lp_customer.LoupanCustomerReportActivity;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;
import com.fenvonex.c2c.views.HorizontalListView;
import com.fenvonex.c2c.views.Topbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 *  楼盘详情
 */
public class LoupanDetailActivity extends BaseActivity implements View.OnClickListener{

    private ViewPager photos_viewpager;
    private ImageView map_imageview;
    private TextView title_textview;
    private TextView indicator;
    private TextView tag1_textview;
    private TextView tag2_textview;
    private HorizontalListView huxing_listview;

    private TextView property_tag1_textview;
    private TextView property_tag2_textview;
    private TextView property_tag3_textview;
    private TextView price_textview;
    private TextView yongjin_textview;
    private TextView report_count_textview;
    private TextView dongtai_textview;
    private TextView dongtai_time_textview;
    private TextView huxing_textview;
    private TextView maidian_textview;
    private TextView from_textview;
    private TextView kaifashang_textview;
    private TextView qushu_textview;
    private TextView xiangmudizhi_textview;
    private TextView shouloudizhi_textview;
    private TextView xingzhi_textview;
    private TextView login_textview;
    private TextView youhui_textview;
    private TextView dongtai_num_textview;
    private TextView call_textview;
    private TextView report_textview;
    private TextView tag3_textview;
    private TextView house_tag1_textview;
    private TextView house_tag2_textview;
    private TextView house_tag3_textview;
    private TextView house_tag4_textview;
    private TextView house_tag5_textview;
    private TextView datetime_textview;

    private View maidian_layout;
    private View canshu_layout;
    private View weizhi_layout;
    private View huxing_layout;
    private View loupandongtai_layout;
    private ImageView collect_imageview;
    private ImageView share_imageview;

    private Topbar topbar;

    private View tuijianguize_layout;
    private View yongjinfangan_layout;
    private View yongjin_layout;

    private LoupanCommissionPlanView plan1_view;
    private LoupanCommissionPlanView plan2_view;

    /**
     * Pager adapter, created only after the photo response has built photoViews.
     */
    private PhotosAdapter photosAdapter;
    /**
     * One view per picList entry, in the same order; PhotosAdapter hands these views out by page
     * position.
     */
    private List<PhotoView> photoViews = new ArrayList<>();
    private LoupanTypeListAdatper houseTypeListAdatper;

    public static final String HOUSE_ID = "house_id";
    public static final String HOUSE_TITLE = "house_title";
    /**
     * Read from the "house_id" extra; the default 0 is sent to the server if the extra is absent.
     */
    private int house_id;
    private String house_title;
    // 推荐规则相关字段
    private String tuijian;
    private String daikan;
    private String rengou;
    private String qianyue;
    private String jieyong;

    /**
     * Coordinates of the listing, set by updateHouseInfo; until then both are 0.0 and are still
     * passed to the map screen if it is opened early.
     */
    private double lat;
    private double lng;

    /**
     * Filled by updateHouseInfo; the share button stays disabled until then, so a share never goes
     * out with these unset.
     */
    private String share_title;
    private String share_content;
    private String share_image;
    private String share_url;

    /**
     * One entry per non-empty photo category, in display order; passed whole to the full-screen
     * viewer so it can page by category.
     */
    private List<ProjectPhotosItem> projectPhotosItems = new ArrayList<>();
    /**
     * Flat list of every photo across all categories, in the same order as projectPhotosItems;
     * sizes the pager and the "n/N" counter.
     */
    private List<ImageItem> picList = new ArrayList<ImageItem>();
    /**
     * Running position in picList while photo views are built; each view keeps its own copy.
     */
    private int view_index = 0;
    /**
     * Null until the detail response arrives; the click handlers that need it do nothing while it
     * is null.
     */
    private LoupanModel houseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set only when a login scode is present; the commission-plan screen opens only when it is
     * non-empty.
     */
    private List<CommissionPlanModel> commissionPlanList;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // initView below looks views up in this layout, so it must be set first.
        setContentView(R.layout.activity_new_house_detail);
    }

    @Override
    protected void initView() {
        // initData uses topbar and huxing_listview, so these lookups have to run before it.
        topbar = (Topbar) findViewById(R.id.topbar);
        photos_viewpager = (ViewPager) findViewById(R.id.photos_viewpager);
        huxing_listview = (HorizontalListView) findViewById(R.id.huxing_listview);
        share_imageview = (ImageView) findViewById(R.id.share_imageview);
        collect_imageview = (ImageView) findViewById(R.id.collect_imageview);
        tag1_textview = (TextView) findViewById(R.id.tag1_textview);
        tag2_textview = (TextView) findViewById(R.id.tag2_textview);
        tag3_textview = (TextView) findViewById(R.id.tag3_textview);
        map_imageview = (ImageView) findViewById(R.id.map_imageview);
        indicator = (TextView) findViewById(R.id.indicator);
        title_textview = (TextView) findViewById(R.id.title_textview);

        property_tag1_textview = (TextView) findViewById(R.id.property_tag1_textview);
        property_tag2_textview = (TextView) findViewById(R.id.property_tag2_textview);
        property_tag3_textview = (TextView) findViewById(R.id.property_tag3_textview);
        price_textview = (TextView) findViewById(R.id.price_textview);
        datetime_textview = (TextView) findViewById(R.id.datetime_textview);

        house_tag1_textview = (TextView) findViewById(R.id.house_tag1_textview);
        house_tag2_textview = (TextView) findViewById(R.id.house_tag2_textview);
        house_tag3_textview = (TextView) findViewById(R.id.house_tag3_textview);
        house_tag4_textview = (TextView) findViewById(R.id.house_tag4_textview);
        house_tag5_textview = (TextView) findViewById(R.id.house_tag5_textview);

        yongjin_textview = (TextView) findViewById(R.id.yongjin_textview);
        login_textview = (TextView) findViewById(R.id.login_textview);
        youhui_textview = (TextView) findViewById(R.id.youhui_textview);
        dongtai_num_textview = (TextView) findViewById(R.id.dongtai_num_textview);
        dongtai_textview = (TextView) findViewById(R.id.dongtai_textview);
        dongtai_time_textview = (TextView) findViewById(R.id.dongtai_time_textview);
        huxing_textview = (TextView) findViewById(R.id.huxing_textview);
        maidian_textview = (TextView) findViewById(R.id.maidian_textview);
        kaifashang_textview = (TextView) findViewById(R.id.kaifashang_textview);
        qushu_textview = (TextView) findViewById(R.id.qushu_textview);
        xiangmudizhi_textview = (TextView) findViewById(R.id.xiangmudizhi_textview);
        shouloudizhi_textview = (TextView) findViewById(R.id.shouloudizhi_textview);
        xingzhi_textview = (TextView) findViewById(R.id.xingzhi_textview);
        call_textview = (TextView)findViewById(R.id.call_textview);
        report_textview = (TextView)findViewById(R.id.report_textview);
        report_count_textview = (TextView)findViewById(R.id.report_count_textview);
        from_textview = (TextView)findViewById(R.id.from_textview);

        plan1_view = (LoupanCommissionPlanView) findViewById(R.id.plan1_view);
        plan2_view = (LoupanCommissionPlanView) findViewById(R.id.plan2_view);

        tuijianguize_layout = findViewById(R.id.tuijianguize_layout);
        yongjinfangan_layout = findViewById(R.id.yongjinfangan_layout);
        yongjin_layout = findViewById(R.id.yongjin_layout);
        maidian_layout = findViewById(R.id.maidian_layout);
        canshu_layout = findViewById(R.id.canshu_layout);
        weizhi_layout = findViewById(R.id.weizhi_layout);
        huxing_layout = findViewById(R.id.huxing_layout);
        loupandongtai_layout = findViewById(R.id.loupandongtai_layout);

        share_imageview.setOnClickListener(this);
        collect_imageview.setOnClickListener(this);

        tuijianguize_layout.setOnClickListener(this);
        yongjinfangan_layout.setOnClickListener(this);
        maidian_layout.setOnClickListener(this);
        canshu_layout.setOnClickListener(this);
        call_textview.setOnClickListener(this);
        report_textview.setOnClickListener(this);
        weizhi_layout.setOnClickListener(this);
        loupandongtai_layout.setOnClickListener(this);

        huxing_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LoupanDetailActivity.this, LoupanHuXingPhotosActivity.class);
                // Sends the adapter's whole floor-plan list with the tapped position, so the
                // viewer opens on that plan and can swipe through the rest.
                intent.putExtra("photo_items", (ArrayList) houseTypeListAdatper.getList());
                intent.putExtra("selected_index", position);
                startActivity(intent);
            }
        });

        // Turned back on at the end of updateHouseInfo's share setup, once share_title,
        // share_image, share_url and share_content are filled.
        share_imageview.setEnabled(false);
    }

    @Override
    protected void initData() {
        // The literal keys match the HOUSE_ID and HOUSE_TITLE constants.
        house_id = getIntent().getIntExtra("house_id", 0);
        house_title = getIntent().getStringExtra("house_title");
        // Generic heading; updateHouseInfo replaces it with the listing name once the detail
        // arrives.
        topbar.setTitle("楼盘详情");
        // The adapter must be attached before the detail request, because updateHuXingList adds to
        // it when the response comes back.
        houseTypeListAdatper = new LoupanTypeListAdatper(this);
        huxing_listview.setAdapter(houseTypeListAdatper);
        getNewHouseDetail();
        getHousePhotos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_textview:
                // An empty scode sends the user to login; otherwise the report screen is opened
                // for a result under request code 2002, which onActivityResult checks.
                if (TextUtils.isEmpty(BaseApplication.getInstans().getScode())) {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                } else {
                    if (houseModel != null) {
                        Intent report = new Intent(this, LoupanCustomerReportActivity.class);
                        report.putExtra("houseModel", houseModel);
                        startActivityForResult(report, 2002);
                    }
                }
                break;
            case R.id.share_imageview:
                // Unlike the other gated actions, sharing uses isLogin() and does nothing at all
                // when it is false.
                if (isLogin()) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.setShare_title(share_title);
                    shareModel.setShare_image_url(share_image);
                    shareModel.setShare_text(share_content);
                    shareModel.setShare_url(share_url);
                    showShare(shareModel);
                }
                break;
            case R.id.tuijianguize_layout:
                // Sends the five rule strings taken from houseModel; before the detail arrives
                // they are still null.
                Intent tuijianguize = new Intent(this, RecommendRuleActivity.class);
                tuijianguize.putExtra("tuijian", tuijian);
                tuijianguize.putExtra("daikan", daikan);
                tuijianguize.putExtra("rengou", rengou);
                tuijianguize.putExtra("qianyue", qianyue);
                tuijianguize.putExtra("jieyong", jieyong);
                startActivity(tuijianguize);
                break;
            case R.id.yongjinfangan_layout:
                if (TextUtils.isEmpty(BaseApplication.getInstans().getScode())) {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivity(login);
                } else {
                    // With no plans, or before the detail arrives, the tap does nothing.
                    if (!CommonUtils.isEmpty(commissionPlanList)) {
                        Intent yongjinfangan = new Intent(this, LoupanCommissionPlanActivity.class);
                        yongjinfangan.putExtra("planModels", (ArrayList) commissionPlanList);
                        startActivity(yongjinfangan);
                    }
                }
                break;
            case R.id.loupandongtai_layout:
                if (houseModel != null) {
                    Intent loupandongtai = new Intent(this, LoupanDynamicActivity.class);
                    loupandongtai.putExtra(HOUSE_ID, houseModel.getId());
                    // Extras for the update list screen: the listing id, a selection limit of 4
                    // and the ADD type from RecommendLoupanListActivity.
                    loupandongtai.putExtra("max_selected_num", 4);
                    loupandongtai.putExtra(RecommendLoupanListActivity.TYPE,
                            RecommendLoupanListActivity.ADD);
                    startActivity(loupandongtai);
                }
                break;
            case R.id.maidian_layout:
                if (houseModel != null) {
                    Intent maidian = new Intent(this, LoupanFeatureActivity.class);
                    maidian.putExtra("houseModel", houseModel);
                    startActivity(maidian);
                }
                break;
            case R.id.canshu_layout:
                if (houseModel != null) {
                    Intent canshu = new Intent(this, LoupanBasicInfoActivity.class);
                    canshu.putExtra("houseModel", houseModel);
                    startActivity(canshu);
                }
                break;
            case R.id.weizhi_layout:
                Intent weizhi = new Intent(this, MapHouseActivity.class);
                // Extra keys "lati" and "longti" are what the map screen reads; house_title comes
                // from the intent, not from houseModel.
                weizhi.putExtra("lati", lat);
                weizhi.putExtra("longti", lng);
                weizhi.putExtra("block_name", house_title);
                startActivity(weizhi);
                break;
            case R.id.call_textview:
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call. Both a title from the intent and a contact number from the detail are
                // required.
                if (house_title != null && houseModel != null && !TextUtils.isEmpty(houseModel.getLp_field_contact())) {
                    //用intent启动拨打电话
                    Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + houseModel.getLp_field_contact()));
                    call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(call);
                }
                break;
        }
    }

    private void getNewHouseDetail() {
        subscriber = new RxSubscribe<LoupanDetailModel>(this, R.string.loading) {
            @Override
            protected void _onNext(LoupanDetailModel newHouseDetailModel) {
                // The local houseModel shadows the field; updateHouseInfo copies it into the
                // field.
                LoupanModel houseModel = newHouseDetailModel.getCmt_info();
                LoupanDynamicModel dynamicModel = newHouseDetailModel.getCmt_dynamic();
                List<HuXingModel> huXingModels = newHouseDetailModel.getCmt_housetype();
                if (houseModel != null) {
                    updateHouseInfo(houseModel);
                }
                if (dynamicModel != null) {
                    updateHouseDynamic(dynamicModel);
                }
                // Called even when the list is null, so the floor-plan section can be hidden.
                updateHuXingList(huXingModels);
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        // The response is delivered to _onNext above; errors are ignored and the screen keeps its
        // placeholder text.
        HttpMethods.getInstance().getNewHouseDetail(subscriber, house_id);
    }

    /**重新对象时注意需要清空图片列表，否则重复添加*/
    private ProjectPhotosItem createProjectPhotosItem(List<LoupanPhotoModel> housePhotoModels, String itemName){
        // Each photo with a URL goes into two places: the returned item's urlList for the category
        // viewer and picList for the header pager. Blank URLs are skipped in both, so the two stay
        // the same length per category.
        ProjectPhotosItem item = new ProjectPhotosItem();
        item.setItemName(itemName);
        List<String> urlList = new ArrayList<>();
        for (LoupanPhotoModel model : housePhotoModels) {
            String imageUrl = model.getImg_src();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(imageUrl);
                imageItem.setItemName(itemName);
                picList.add(imageItem);
                urlList.add(imageUrl);
            }
        }
        item.setUrlList(urlList);
        return item;
    }

    /**
     * 获取楼盘图片分类
     */
    private void getHousePhotos() {
        // Same pattern as getNewHouseDetail, but built without the loading-text resource.
        subscriber = new RxSubscribe<LoupanPhotoTypeModel>(this) {

            @Override
            protected void _onNext(LoupanPhotoTypeModel housePhotoTypeModel) {
                updateHousePhotosView(housePhotoTypeModel);
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().getNewHousePhotoType(subscriber, house_id);
    }

    private void updateHouseInfo(LoupanModel houseModel) {
        List<String> pic_tag = houseModel.getPic_tag();
        // All three are hidden first, so a list of one or two tags leaves the unused views hidden;
        // any tags past the third are not shown.
        tag1_textview.setVisibility(View.GONE);
        tag2_textview.setVisibility(View.GONE);
        tag3_textview.setVisibility(View.GONE);
        if (!CommonUtils.isEmpty(pic_tag)) {
            int size = pic_tag.size();
            if (size == 1) {
                tag1_textview.setVisibility(View.VISIBLE);
                tag1_textview.setText(pic_tag.get(0) + "");
            } else if (size == 2) {
                tag1_textview.setVisibility(View.VISIBLE);
                tag2_textview.setVisibility(View.VISIBLE);
                tag1_textview.setText(pic_tag.get(0) + "");
                tag2_textview.setText(pic_tag.get(1) + "");
            } else if (size >= 3) {
                tag1_textview.setVisibility(View.VISIBLE);
                tag2_textview.setVisibility(View.VISIBLE);
                tag3_textview.setVisibility(View.VISIBLE);
                tag1_textview.setText(pic_tag.get(0) + "");
                tag2_textview.setText(pic_tag.get(1) + "");
                tag3_textview.setText(pic_tag.get(2) + "");
            }
        }

        // 报备总数
        int base_report_count = CommonUtils.getInt(houseModel.getBase_report_count());
        int real_report_count = CommonUtils.getInt(houseModel.getReal_report_count());
        // The shown count adds the base and real counts, e.g. 20 and 5 give "25\n已报备" below.
        int report_count = base_report_count + real_report_count;
        share_title = houseModel.getLp_name() + "";
        // Drops each "thumb/" from the thumbnail path; with no thumbnail the share image is an
        // empty string.
        share_image = TextUtils.isEmpty(houseModel.getLp_thumb()) ? "" : houseModel.getLp_thumb().replace("thumb/", "") + "";
        // Share link built from the listing id and the signed-in user's phone from
        // BaseApplication.
        share_url = "http://m.house-share.example/xffx/detail/" + houseModel.getId() + "/" + BaseApplication.getInstans().getPhone();

        int price_type = CommonUtils.getInt(houseModel.getPrice_type());
        int lp_price = CommonUtils.getInt(houseModel.getLp_price());
        // Three cases, checked in order: a price of 0 always means "价格待定"; price_type 1 gives a
        // per-m² average, e.g. 12000 gives "均价12000元/m²"; anything else is a total in 万. The same
        // values drive price_textview at the end.
        if (lp_price==0){
            share_content = "价格待定";
        }else if(price_type == 1){
            share_content = "均价"+lp_price+"元/m²";
        }else{
            share_content ="总价"+lp_price+"万";
        }

        // From here on the click handlers that check houseModel for null will act.
        this.houseModel = houseModel;

        lng = houseModel.getLng();
        lat = houseModel.getLat();
        // These five strings are what the rule screen receives when tuijianguize_layout is tapped.
        tuijian = houseModel.getLp_collection() + "";
        daikan = houseModel.getEncourage_info() + "";
        rengou = houseModel.getLp_point() + "";
        qianyue = houseModel.getLp_cooperate() + "";
        jieyong = houseModel.getCharge_info() + "";

        List<String> loupan_tags = houseModel.getLp_tag();
        share_imageview.setEnabled(true);

        topbar.setTitle(houseModel.getLp_name() + "");

        if (!CommonUtils.isEmpty(loupan_tags)) {
            int size = loupan_tags.size();
            // Shows as many tag views as there are tags, up to five; with six or more only the
            // first five appear.
            switch (size) {
                case 1:
                    house_tag1_textview.setVisibility(View.VISIBLE);
                    house_tag1_textview.setText(loupan_tags.get(0) + "");
                    break;
                case 2:
                    house_tag1_textview.setVisibility(View.VISIBLE);
                    house_tag1_textview.setText(loupan_tags.get(0) + "");
                    house_tag2_textview.setVisibility(View.VISIBLE);
                    house_tag2_textview.setText(loupan_tags.get(1) + "");
                    break;
                case 3:
                    house_tag1_textview.setVisibility(View.VISIBLE);
                    house_tag1_textview.setText(loupan_tags.get(0) + "");
                    house_tag2_textview.setVisibility(View.VISIBLE);
                    house_tag2_textview.setText(loupan_tags.get(1) + "");
                    house_tag3_textview.setVisibility(View.VISIBLE);
                    house_tag3_textview.setText(loupan_tags.get(2) + "");
                    break;
                case 4:
                    house_tag1_textview.setVisibility(View.VISIBLE);
                    house_tag1_textview.setText(loupan_tags.get(0) + "");
                    house_tag2_textview.setVisibility(View.VISIBLE);
                    house_tag2_textview.setText(loupan_tags.get(1) + "");
                    house_tag3_textview.setVisibility(View.VISIBLE);
                    house_tag3_textview.setText(loupan_tags.get(2) + "");
                    house_tag4_textview.setVisibility(View.VISIBLE);
                    house_tag4_textview.setText(loupan_tags.get(3) + "");
                    break;
                default:
                    house_tag1_textview.setVisibility(View.VISIBLE);
                    house_tag1_textview.setText(loupan_tags.get(0) + "");
                    house_tag2_textview.setVisibility(View.VISIBLE);
                    house_tag2_textview.setText(loupan_tags.get(1) + "");
                    house_tag3_textview.setVisibility(View.VISIBLE);
                    house_tag3_textview.setText(loupan_tags.get(2) + "");
                    house_tag4_textview.setVisibility(View.VISIBLE);
                    house_tag4_textview.setText(loupan_tags.get(3) + "");
                    house_tag5_textview.setVisibility(View.VISIBLE);
                    house_tag5_textview.setText(loupan_tags.get(4) + "");
                    break;
            }
        }

        // With no scode the login prompt is shown, the commission section is hidden and
        // commissionPlanList is left as it was.
        if (TextUtils.isEmpty(BaseApplication.getInstans().getScode())) {
            login_textview.setVisibility(View.VISIBLE);
            yongjin_layout.setVisibility(View.GONE);
        } else {
            List<CommissionPlanModel> planModels = houseModel.getCharge();
            commissionPlanList = planModels;
            // At most two plan cards exist, but the heading shows the full count, e.g. three plans
            // give "佣金方案(3)" with cards for the first two.
            int planModelsSize = planModels == null ? 0 : planModels.size();
            if (!CommonUtils.isEmpty(planModels)) {
                yongjin_textview.setText("佣金方案(" + planModels.size() + ")");
                yongjin_layout.setVisibility(View.VISIBLE);
                if (planModelsSize == 1) {
                    plan1_view.setVisibility(View.VISIBLE);
                    plan2_view.setVisibility(View.GONE);
                    updateCommissionPlanView(plan1_view, planModels.get(0), 1);
                } else if (planModelsSize >= 2) {
                    plan1_view.setVisibility(View.VISIBLE);
                    plan2_view.setVisibility(View.VISIBLE);
                    updateCommissionPlanView(plan1_view, planModels.get(0), 1);
                    updateCommissionPlanView(plan2_view, planModels.get(1), 2);
                }
            } else {
                yongjin_textview.setText("佣金方案(0)");
                yongjin_layout.setVisibility(View.GONE);
            }
        }

        title_textview.setText(houseModel.getLp_name());

        // 楼盘报备时间
        long cooper_start = CommonUtils.getLong(houseModel.getCooper_start()) * 1000;
        // The server values are seconds and Date expects milliseconds, hence the factor of 1000.
        long cooper_end = CommonUtils.getLong(houseModel.getCooper_end()) * 1000;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = sf.format(new Date(cooper_start)) + "至" + sf.format(new Date(cooper_end));
        datetime_textview.setText(datetime);

        // 购房优惠
        youhui_textview.setText(houseModel.getLp_sale() + "");

        // 楼盘介绍
        String info = houseModel.getLp_info();
        // Text longer than 100 characters is cut to its first 99 characters followed by "...".
        if (!TextUtils.isEmpty(info) && info.length() > 100) {
            info = info.substring(0, 99)+ "...";
        }

        report_count_textview.setText(report_count + "\n" + "已报备");
        maidian_textview.setText(info + "");
        // The source line is only made visible here; when the value is empty it keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(houseModel.getFrom())) {
            from_textview.setText("来源：" + houseModel.getFrom());
            from_textview.setVisibility(View.VISIBLE);
        }
        kaifashang_textview.setText(houseModel.getLp_kfs() + "");
        qushu_textview.setText(houseModel.getDistrict() + "-" + houseModel.getStreet());
        xiangmudizhi_textview.setText(houseModel.getLp_loc() + "");
        shouloudizhi_textview.setText(houseModel.getLp_saleaddr() + "");

        // 楼盘性质
        if (!CommonUtils.isEmpty(houseModel.getLp_channel())) {
            // Joins the entries with commas, then drops the trailing one, e.g. ["a","b"] becomes
            // "a,b," and then "a,b".
            String xingzhi = "";
            for (String s : houseModel.getLp_channel()) {
                xingzhi = xingzhi + s + ",";
            }
            if (!TextUtils.isEmpty(xingzhi) && xingzhi.endsWith(",")) {
                xingzhi = xingzhi.substring(0, xingzhi.length() - 1);
            }
            xingzhi_textview.setText(xingzhi);
        }

        String map_url;
        // The static map comes from the back end when the "c2c.server" setting names one.
        String map_host = HttpMethods.host("http://api.map.baidu.com/");
        // Both branches put the larger of the two numbers first, e.g. lat 30.5 and lng 114.3 give
        // center=114.3,30.5, and the same result comes out if the fields hold the values the other
        // way round.
        if (lng < lat) {
            map_url = map_host + "staticimage?width=1000&height=600&center="
                    + lat + "," + lng + "&zoom=17&markers=" + lat + "," + lng + "&markerStyles=l";
        } else {
            map_url = map_host + "staticimage?width=1000&height=600&center="
                    + lng + "," + lat + "&zoom=17&markers=" + lng + "," + lat + "&markerStyles=l";
        }

        ImageLoaderUtil.getInstance().displayImage(this, map_url, map_imageview);

        //楼盘属性tag
        List<String> lp_channels = houseModel.getLp_channel();
        // Same list as the 楼盘性质 text, also shown as up to three tags; blank entries keep their tag
        // view hidden.
        if (!CommonUtils.isEmpty(lp_channels)) {
            if (lp_channels.size() == 1) {

                if (!TextUtils.isEmpty(lp_channels.get(0))) {
                    property_tag1_textview.setVisibility(View.VISIBLE);
                    property_tag1_textview.setText(lp_channels.get(0) + "");
                }
            } else if (lp_channels.size() == 2) {

                if (!TextUtils.isEmpty(lp_channels.get(0))) {
                    property_tag1_textview.setVisibility(View.VISIBLE);
                    property_tag1_textview.setText(lp_channels.get(0) + "");
                }

                if (!TextUtils.isEmpty(lp_channels.get(1))) {
                    property_tag2_textview.setVisibility(View.VISIBLE);
                    property_tag2_textview.setText(lp_channels.get(1) + "");
                }
            } else if (lp_channels.size() >= 3) {

                if (!TextUtils.isEmpty(lp_channels.get(0))) {
                    property_tag1_textview.setVisibility(View.VISIBLE);
                    property_tag1_textview.setText(lp_channels.get(0) + "");
                }

                if (!TextUtils.isEmpty(lp_channels.get(1))) {
                    property_tag2_textview.setVisibility(View.VISIBLE);
                    property_tag2_textview.setText(lp_channels.get(1) + "");
                }
                if (!TextUtils.isEmpty(lp_channels.get(2))) {
                    property_tag3_textview.setVisibility(View.VISIBLE);
                    property_tag3_textview.setText(lp_channels.get(2) + "");
                }
            }
        }

        // 价格
        if (lp_price==0){
            // Uses the price_type and lp_price already computed for share_content, so the header
            // and the share text always agree.
            price_textview.setText("价格待定");
        }else if(price_type == 1){
            price_textview.setText("均价" + lp_price + "元/m²");
        } else {
            price_textview.setText("总价" + lp_price + "万");
        }
    }

    private void updateHouseDynamic(LoupanDynamicModel dynamicModel) {
        // With a count of 0 only the placeholder text is set, and the time view keeps its layout
        // text.
        dongtai_num_textview.setText(dynamicModel.getTotal_count() + "条动态");
        if (dynamicModel.getTotal_count() > 0) {
            dongtai_textview.setText(dynamicModel.getContent() + "");
            dongtai_time_textview.setText(dynamicModel.getCreate_date() + "");
        } else {
            dongtai_textview.setText("暂无动态");
        }
    }

    /**
     * 设置户型列表
     */
    private void updateHuXingList(List<HuXingModel> huXingModels) {
        if (!CommonUtils.isEmpty(huXingModels)) {
            huxing_textview.setText("全部户型" + "(" + huXingModels.size() + ")");
            // Appends to the adapter's list, so its contents are exactly what the floor-plan click
            // forwards to the viewer.
            houseTypeListAdatper.addAll(huXingModels);
            houseTypeListAdatper.notifyDataSetChanged();
            huxing_layout.setVisibility(View.VISIBLE);
        } else {
            huxing_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one commission card. no is the card's label, 1 or 2. The normal line shows either the
     * ratio or the fixed amount, never both. With no VIP data it is shown plainly in red at size
     * 14 and the VIP line is hidden. With VIP data it is shown in brackets, e.g. charge_type 1
     * with ratio "3" gives "(3%/套)", next to a VIP line such as "VIP佣金5%/套".
     */
    private void updateCommissionPlanView(LoupanCommissionPlanView commissionPlanView, CommissionPlanModel planModel, int no) {
        int charge_type = CommonUtils.getInt(planModel.getCharge_type());// 佣金方式 1按比例 else按固定金额
        int vip_charge_type = CommonUtils.getInt(planModel.getVip_charge_type());// vip佣金方式 1按比例 else按固定金额
        String vip_charge_ratio = planModel.getVip_charge_ratio();// 客户vip比例
        String vip_charge_price = planModel.getVip_charge_price();// 客户佣金固定金额
        String charge_ratio = planModel.getCharge_ratio();// 佣金比例
        String charge_price = planModel.getCharge_price();// 佣金固定金额

        // 普通类型
        if (charge_type == 1) {// 按比例
            // An empty ratio leaves the card's normal text as it was.
            if (!TextUtils.isEmpty(charge_ratio)) {
                commissionPlanView.setNormalTextview("(" + charge_ratio + "%/套)");

                // Overwrites the bracketed text set just above when there is no VIP ratio or VIP
                // price to show next to it.
                if (TextUtils.isEmpty(vip_charge_ratio) && TextUtils.isEmpty(vip_charge_price)) {
                    commissionPlanView.setNormalTextview(charge_ratio + "%/套");
                    commissionPlanView.setVipTextViewVisable(false);
                    commissionPlanView.setNormalTextSize(14);
                    commissionPlanView.setNormalTextColor(getResources().getColor(R.color.red_ef4e4f));// 设置红色
                }
            }
        }

        // Written as the negation of the check above, so exactly one of the two normal branches is
        // checked for each plan.
        if (charge_type != 1){ // else 按固定金额
            if (!TextUtils.isEmpty(charge_price)) {
                commissionPlanView.setNormalTextview("(" + charge_price + "万/套)");

                if (TextUtils.isEmpty(vip_charge_ratio) && TextUtils.isEmpty(vip_charge_price)) {
                    commissionPlanView.setNormalTextview(charge_price + "万/套");
                    commissionPlanView.setVipTextViewVisable(false);
                    commissionPlanView.setNormalTextSize(14);
                    commissionPlanView.setNormalTextColor(getResources().getColor(R.color.red_ef4e4f));// 设置红色
                }
            }
        }

        // VIP类型
        if (vip_charge_type == 1) {// 按比例
            // The VIP type picks which field is shown; if that field is empty the VIP line keeps
            // its default text.
            if (!TextUtils.isEmpty(vip_charge_ratio)) {
                commissionPlanView.setVipTextview("VIP佣金" + vip_charge_ratio + "%/套");
            }
        }

        if (vip_charge_type != 1){// else 按固定金额
            if (!TextUtils.isEmpty(vip_charge_price)) {
                commissionPlanView.setVipTextview("VIP佣金" + vip_charge_price + "万/套");
            }
        }

        // Title and number are set for every card, whatever the commission fields hold.
        commissionPlanView.setPropertyTextview(planModel.getCharge_title() + "");
        commissionPlanView.setNoTextview(no + "");
    }

    /**
     * 设置楼盘图片分类列表
     */
    private void updateHousePhotosView(LoupanPhotoTypeModel housePhotoTypeModel) {
        // The categories are added in the order 1, 3, 2, 4, which fixes both the header page order
        // and the viewer's category order.
        List<LoupanPhotoModel> housePhotoModels1 = housePhotoTypeModel.getType_1();
        List<LoupanPhotoModel> housePhotoModels2 = housePhotoTypeModel.getType_2();
        List<LoupanPhotoModel> housePhotoModels3 = housePhotoTypeModel.getType_3();
        List<LoupanPhotoModel> housePhotoModels4 = housePhotoTypeModel.getType_4();

        if (!CommonUtils.isEmpty(housePhotoModels1)) {
            ProjectPhotosItem item1 = createProjectPhotosItem(housePhotoModels1, "效果图");
            projectPhotosItems.add(item1);
        }
        if (!CommonUtils.isEmpty(housePhotoModels3)) {
            ProjectPhotosItem item3 = createProjectPhotosItem(housePhotoModels3, "实景图");
            projectPhotosItems.add(item3);
        }
        if (!CommonUtils.isEmpty(housePhotoModels2)) {
            ProjectPhotosItem item2 = createProjectPhotosItem(housePhotoModels2, "样板间");
            projectPhotosItems.add(item2);
        }
        if (!CommonUtils.isEmpty(housePhotoModels4)) {
            ProjectPhotosItem item4 = createProjectPhotosItem(housePhotoModels4, "配套图");
            projectPhotosItems.add(item4);
        }

        // Captured once for the page listener below, so the counter's total stays at the photo
        // count from this response.
        final int pic_size = picList.size();
        view_index = 0;
        if (!CommonUtils.isEmpty(picList)) {
            for (ImageItem imageItem : picList) {
                // view_index is copied into each view, so a tap reports the photo's position in
                // picList, e.g. the third photo overall reports 2 even if it is the first in its
                // category.
                final MyPhotoView photoView = new MyPhotoView(this);
                photoView.setViewIndex(view_index);
                photoView.setViewName(imageItem.getItemName());
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        Intent intent = new Intent(LoupanDetailActivity.this, ProjectBigPhotosActivity.class);
                        intent.putExtra("photo_items", (ArrayList) projectPhotosItems);
                        // Sends every category, plus the tapped photo's overall index and its
                        // category name, so the viewer can open on the same image.
                        intent.putExtra("selected_index", photoView.getViewIndex());
                        intent.putExtra("selected_item_name", photoView.getViewName());
                        startActivity(intent);
                    }
                });

                ImageLoaderUtil.getInstance().displayImage(this, imageItem.getImagePath(), photoView);

                photoViews.add(photoView);

                view_index++;
            }
            // The counter starts at the first page; onPageSelected then shows the 1-based page,
            // e.g. position 2 gives "3/N".
            indicator.setText("1/" + pic_size);
            photosAdapter = new PhotosAdapter(picList);
            photos_viewpager.setAdapter(photosAdapter);
            photos_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    indicator.setText((position + 1) + "/" + pic_size);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the report screen's request code is handled; a missing data intent or an absent
        // flag leaves this screen open.
        if (data != null && requestCode == 2002) {
            boolean is_close = data.getBooleanExtra("is_close", false);
            if (is_close) {
                Intent home = new Intent();
                home.putExtra("is_close", true);
                // Passes the close flag back under the same code, so a caller handling 2002 the
                // same way can close as well.
                setResult(2002, home);
                finish();
            }
        }
    }

    /**
     * Serves the prebuilt photoViews instead of inflating pages. Each page's object is the view
     * itself.
     */
    class PhotosAdapter extends PagerAdapter {
        private List<ImageItem> mImageItems;

        private PhotosAdapter(List<ImageItem> imageItems) {
            mImageItems = imageItems;
        }

        @Override
        public int getCount() {
            // Page count is picList's size; photoViews holds one view per picList entry, so every
            // position has a view.
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity match works because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }

        /**
         * Removes the same prebuilt view that instantiateItem added for this position. The view is
         * kept in photoViews and reused when the page comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(photoViews.get(position
                    % photoViews.size()));
        }

        /**
         * Both lists have the same length, so position % photoViews.size() is the position itself
         * and page n shows the n-th photo.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(photoViews.get(position
                    % photoViews.size()), 0);
            // Returning the view makes it its own key, which isViewFromObject relies on.
            return photoViews.get(position % photoViews.size());
        }
    }
}
