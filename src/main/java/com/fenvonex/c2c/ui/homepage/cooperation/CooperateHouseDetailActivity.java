/*
 * Shows the detail page of one cooperation listing, fetched by the row id and listing kind passed
 * in the intent, and lets a logged-in user follow it, apply to cooperate, call or chat with the
 * listing broker, report a customer and share it. initView finds the widgets, most of them inside
 * a header view placed above a list of cooperation flow records. It keeps the apply button and the
 * broker avatar disabled until data arrives. initData reads the extras, sets the title and share
 * action and starts the detail request. Its result goes to upateViews, which fills the views and
 * stores houseModel, is_follow, is_apply, want_num and telphone for the click handlers to read.
 * Every request is assigned to the same inherited subscriber field, and applying runs in a fixed
 * chain: profile check, apply request, a reload of the details without a loading dialog, then a
 * success dialog.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.CustomToastTools;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.adapter.HouseCooperateFlowAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperateFlowModel;
import com.fenvonex.c2c.ui.homepage.mine.AuthActivity;
import com.fenvonex.c2c.ui.homepage.mine.MyShopActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.ui.homepage.picture.PictureViewPagerAdapter;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.ExpandableTextView;
import com.fenvonex.c2c.views.Topbar;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:房源/需求详情
 */
public class CooperateHouseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the listing kind (1 to 4, see initData). It is read with getStringExtra and
     * then parsed, so callers must put it as a String; an int extra would not be returned by
     * getStringExtra.
     */
    public static final String COOPERATE_TYPE = "cooperate_type";
    /**
     * Extra key for the listing's row id, read as a String and sent unchanged with every request
     * made here.
     */
    public static final String ROWID = "rowid";
    private Topbar topbar;
    private View headerView;
    private ViewPager viewPager;
    private PictureViewPagerAdapter picViewPageerAdapter;
    private TextView indicator;//图片计数
    private TextView title_textview;
    private TextView area_textview;//面积
    private TextView customer_rent_textview;
    private TextView room_textview;
    private TextView floor_textview;
    private TextView fitment_textview;
    private TextView tag_textview;
    private TextView fenyonglaiyuan_textview;
    private TextView canyufenyong_textview;
    private TextView yujiyongjin_textview;
    private TextView daikanfang_textview;
    private TextView qianyuefang_textview;
    private TextView customer_type_textview, customer_time_textview;
    private ImageView attention_imageview;
    private TextView report_call;
    private TextView report_button;
    private Button submit_apply_button;
    private int cooperate_type;
    private TextView name_textview, tel_textview;//经纪人名字，电话
    private TextView avg_price, yongjin_textview;
    private View house_yongjin_view;
    private LinearLayout yujifenyong_layout;
    /**
     * Apply state from the server, read by the apply button: 1 starts the verification and apply
     * chain, 2 and 4 only show a toast, and 3 disables the button in upateViews. Any other value
     * makes a tap do nothing.
     */
    private int is_apply = 1;
    private CircleImageView broker_imageview;
    private ExpandableTextView discription_textview;
    private TextView customer_price_textview;
    private String rowid;
    private String telphone;
    private String name;
    private AlertDialog alertDialog;
    private RelativeLayout pics_layout;
    private LinearLayout customer_time_layout;
    private TextView wantnum_textview, cooperate_num_textview;//想合作的人数
    private RelativeLayout all_broker_view;
    /**
     * 1 when the listing is followed. The attention icon uses it to choose between the follow and
     * unfollow requests, and only their success handlers change it.
     */
    private int is_follow = 0;
    /**
     * Count of brokers wanting to cooperate. It stays 0 until upateViews runs, so the all-brokers
     * tap, which requires it to be above 0, cannot reach houseModel while that is still null.
     */
    private int want_num;//想合作的人数
    private View cooperate_num_view;
    private ListView cooperate_listview;//流程记录
    private HouseCooperateFlowAdapter flowAdapter;
    private TextView newhouse_tag, customer_region_textview, danbao_textview;
    /**
     * Null until the first detail response. Handlers that read it either check for null or are
     * gated by state that only upateViews sets.
     */
    private BaseHouseModel houseModel;
    /**
     * Picture paths in display order, rebuilt on each call to upateViews. It is parallel to the
     * ImageItem list built beside it.
     */
    private List<String> shineitu_list;
    private View report_layout;
    private LinearLayout certificate_layout;
    private ImageView right_arrow;
    private ImageView vip_imageview;
    private ImageView auth_imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The activity layout must hold the topbar, the list, the apply button, the attention icon
        // and the report views, because initView finds those through the activity and not through
        // the header.
        setContentView(R.layout.activity_cooperate_house_detail);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        cooperate_listview = (ListView) findViewById(R.id.cooperate_listview);
        // The header is inflated without a parent, so its widgets are not yet part of the
        // activity's view tree. That is why they are found through headerView.findViewById.
        headerView = LayoutInflater.from(this).inflate(R.layout.cooperate_house_detail_header, null);
        all_broker_view = (RelativeLayout) headerView.findViewById(R.id.all_broker_view);
        certificate_layout = (LinearLayout) headerView.findViewById(R.id.certificate_layout);
        customer_region_textview = (TextView) headerView.findViewById(R.id.customer_region_textview);
        yongjin_textview = (TextView) headerView.findViewById(R.id.yongjin_textview);
        avg_price = (TextView) headerView.findViewById(R.id.avg_price);
        house_yongjin_view = (View) headerView.findViewById(R.id.house_yongjin_view);
        cooperate_num_view = headerView.findViewById(R.id.cooperate_num_view);
        newhouse_tag = (TextView) headerView.findViewById(R.id.newhouse_tag);
        danbao_textview = (TextView) headerView.findViewById(R.id.danbao_textview);
        viewPager = (ViewPager) headerView.findViewById(R.id.pics);
        indicator = (TextView) headerView.findViewById(R.id.indicator);
        title_textview = (TextView) headerView.findViewById(R.id.title_textview);
        area_textview = (TextView) headerView.findViewById(R.id.area_textview);
        room_textview = (TextView) headerView.findViewById(R.id.room_textview);
        floor_textview = (TextView) headerView.findViewById(R.id.floor_textview);
        fitment_textview = (TextView) headerView.findViewById(R.id.fitment_textview);
        tag_textview = (TextView) headerView.findViewById(R.id.tag_textview);
        discription_textview = (ExpandableTextView) headerView.findViewById(R.id.discription_textview);
        fenyonglaiyuan_textview = (TextView) headerView.findViewById(R.id.fenyonglaiyuan_textview);
        canyufenyong_textview = (TextView) headerView.findViewById(R.id.canyufenyong_textview);
        yujiyongjin_textview = (TextView) headerView.findViewById(R.id.yujiyongjin_textview);
        daikanfang_textview = (TextView) headerView.findViewById(R.id.daikanfang_textview);
        qianyuefang_textview = (TextView) headerView.findViewById(R.id.qianyuefang_textview);
        wantnum_textview = (TextView) headerView.findViewById(R.id.wantnum_textview);
        cooperate_num_textview = (TextView) headerView.findViewById(R.id.cooperate_num_textview);
        broker_imageview = (CircleImageView) headerView.findViewById(R.id.broker_imageview);
        auth_imageview = (ImageView) headerView.findViewById(R.id.auth_imageview);
        name_textview = (TextView) headerView.findViewById(R.id.name_textview);
        tel_textview = (TextView) headerView.findViewById(R.id.tel_textview);
        pics_layout = (RelativeLayout) headerView.findViewById(R.id.pics_layout);
        vip_imageview = (ImageView) headerView.findViewById(R.id.vip_imageview);
        customer_type_textview = (TextView) headerView.findViewById(R.id.customer_type_textview);
        customer_rent_textview = (TextView) headerView.findViewById(R.id.customer_rent_textview);
        customer_price_textview = (TextView) headerView.findViewById(R.id.customer_price_textview);
        customer_time_layout = (LinearLayout) headerView.findViewById(R.id.customer_time_layout);
        customer_time_textview = (TextView) headerView.findViewById(R.id.customer_time_textview);
        submit_apply_button = (Button) findViewById(R.id.submit_apply_button);
        yujifenyong_layout = (LinearLayout) headerView.findViewById(R.id.yujifenyong_layout);
        right_arrow = (ImageView) headerView.findViewById(R.id.right_arrow);
        attention_imageview = (ImageView) findViewById(R.id.attention_imageview);
        report_call = (TextView) findViewById(R.id.report_call);
        report_button = (TextView) findViewById(R.id.report_button);
        report_layout = findViewById(R.id.report_layout);

        // Added with isSelectable false so the header does not react as a list item. It is added
        // here, before initData calls setAdapter, because older platform versions only accept
        // header views added before setAdapter.
        cooperate_listview.addHeaderView(headerView, null, false);
        all_broker_view.setOnClickListener(this);
        // 底部点击事件
        submit_apply_button.setOnClickListener(this);
        attention_imageview.setOnClickListener(this);
        report_call.setOnClickListener(this);
        report_button.setOnClickListener(this);

        // Stays disabled until upateViews enables it, so taps before the details arrive are not
        // delivered to onClick.
        submit_apply_button.setEnabled(false);

        // Opens the broker's shop page, only when logged in and once details are loaded. The
        // broker id from the model is compared with the logged-in broker's id, and both branches
        // put it as an Integer extra.
        broker_imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin() && houseModel != null) {
                    String broker_id = houseModel.getBroker_id();
                    if (broker_id.equals(BaseApplication.getInstans().getBroker_id())) {
                        Intent intent = new Intent(thisInstance, MyShopActivity.class);
                        intent.putExtra("brokerId", Integer.valueOf(broker_id));
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(thisInstance, MyShopActivity.class);
                        intent.putExtra("brokerId", Integer.valueOf(broker_id));
                        startActivity(intent);
                    }
                }
            }
        });
        // upateViews re-enables the avatar once houseModel has been set.
        broker_imageview.setEnabled(false);
    }

    @Override
    protected void initData() {
        // 合作房源类型，1出售 2出租 3求购 4求租
        cooperate_type = CommonUtils.getInt(getIntent().getStringExtra(COOPERATE_TYPE));
        // Each request made by this screen uses this row id and the parsed kind from this method.
        rowid = getIntent().getStringExtra(ROWID);
        // Any kind other than 1, 2 or 3 falls into the last branch and gets the rent-wanted title.
        if (cooperate_type == 1) {
            topbar.setTitle("出售房源详情");
        } else if (cooperate_type == 2) {
            topbar.setTitle("出租房源详情");
        } else if (cooperate_type == 3) {
            topbar.setTitle("求购房源详情");
        } else {
            topbar.setTitle("求租房源详情");
        }
        topbar.setRightImageButton(R.drawable.share_button_selecter);
        topbar.setRightButtonVisible(View.VISIBLE);
        flowAdapter = new HouseCooperateFlowAdapter(this);
        cooperate_listview.setAdapter(flowAdapter);
        // Sharing needs the loaded model. Title, text and image are copied only when non-empty,
        // otherwise ShareModel keeps its own values. The URL is always built: the server share
        // URL, then "&scode=" and the app's scode, so the parameter is joined to a query string
        // with '&'.
        topbar.getRightImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //个人房源分享
                if (houseModel != null) {
                    ShareModel shareModel = new ShareModel();
                    if (!TextUtils.isEmpty(houseModel.getShare_title())) {
                        shareModel.share_title = houseModel.getShare_title();
                    }
                    if (!TextUtils.isEmpty(houseModel.getShare_content())) {
                        shareModel.share_text = houseModel.getShare_content();
                    }

                    if (!TextUtils.isEmpty(houseModel.getShare_pic())) {
                        shareModel.share_image_url = houseModel.getShare_pic();
                    }
                    shareModel.share_url = houseModel.getShare_url() + "&scode=" + BaseApplication.getInstans().getScode();
                    showShare(shareModel);
                }
            }
        });
        // The only request started on open. It shows the loading message and passes its result to
        // upateViews.
        getHouseDetailRequest(cooperate_type, rowid);
    }

    /**
     * 功能:设置视图内容
     *
     * @param:详情
     * @return:Void
     */

    private void upateViews(BaseHouseModel cooperateHouseModel) {
        // Runs for the first load and again after a successful apply, so some views are reset
        // first (new-house tag, attention icon, apply button) instead of only being set. Up to the
        // local declaration further down, cooperate_type means the field parsed from the intent.
        houseModel = cooperateHouseModel;
        int house_type = CommonUtils.getInt(cooperateHouseModel.getHouse_type());
        // The certificate row is shown for sale listings with house_type 1 and for every rent
        // listing. The model's houseauth must be 1 and the app-wide house config's houseauth must
        // be non-empty. It is never hidden here once shown.
        if ((cooperate_type == 1 && house_type == 1) || cooperate_type == 2) {
            if (houseModel.getHouseauth() == 1) {
                if (!CommonUtils.isEmpty(BaseApplication.houseConfig.getHouseauth())) {
                    certificate_layout.setVisibility(View.VISIBLE);
                }
            }
        }
        // 是否是新房
        newhouse_tag.setVisibility(View.GONE);
        // New-house sales show the new tag. When houseauth is 1, they also swap the apply button
        // for the report layout with its call and report-customer actions, and show the guarantee
        // text.
        if (cooperate_type == 1 && house_type == 2) {
            newhouse_tag.setVisibility(View.VISIBLE);
            //担保情况显示
            if (cooperateHouseModel.getHouseauth() == 1) {
                danbao_textview.setVisibility(View.VISIBLE);
                submit_apply_button.setVisibility(View.GONE);
                report_layout.setVisibility(View.VISIBLE);
            }
        }

        broker_imageview.setEnabled(true);
        is_follow = cooperateHouseModel.getIsfollow();
        // The broker id must be a numeric string. Integer.valueOf throws NumberFormatException
        // otherwise, and the rest of the update then does not run.
        broker_id = Integer.valueOf(cooperateHouseModel.getBroker_id());
        String block_name = cooperateHouseModel.getBlock_name();
        String price = cooperateHouseModel.getPrice();
        String area = cooperateHouseModel.getArea();
        String type = cooperateHouseModel.getProperty_type();
        String unit_price = cooperateHouseModel.getUnit_price();
        String district = cooperateHouseModel.getDistrict();
        String street = cooperateHouseModel.getStreet();
        String createtime = cooperateHouseModel.getCreate_time();
        String room = cooperateHouseModel.getRoom();
        String floor = cooperateHouseModel.getFloor();
        String floor_str = cooperateHouseModel.getFloor_str();
        String total_floor = cooperateHouseModel.getTotalfloor();
        String fitment = cooperateHouseModel.getFitment();
        String tags = cooperateHouseModel.getTag();
        String remark = cooperateHouseModel.getRemark();
        String commission = cooperateHouseModel.getCommission();//固定佣金
        String look = cooperateHouseModel.getLook();
        String signed = cooperateHouseModel.getSigned();
        String commission_source = cooperateHouseModel.getCommission_source();
        String commission_ratio = cooperateHouseModel.getCommission_ratio();
        String commission_money = cooperateHouseModel.getCommission_money();//比例佣金
        want_num = cooperateHouseModel.getWantnum();
        int cooperate_num = cooperateHouseModel.getCoopnum();
        name = cooperateHouseModel.getBroker_name();
        telphone = cooperateHouseModel.getPhone();
        String broker_face = cooperateHouseModel.getBroker_face();
        String[] pic1 = cooperateHouseModel.getPic1();
        String[] pic2 = cooperateHouseModel.getPic2();
        String[] pic3 = cooperateHouseModel.getPic3();
        String[] pic4 = cooperateHouseModel.getPic4();
        String rent_type = cooperateHouseModel.getRent_type();
        int is_share = cooperateHouseModel.getIs_share();
        // 提交合作申请
        is_apply = cooperateHouseModel.getIs_apply();
        int self_coop = cooperateHouseModel.getSelf_coop();
        // This local declaration shadows the field. From here on, the floor format and the
        // commission row follow the server's kind rather than the intent's.
        int cooperate_type = CommonUtils.getInt(cooperateHouseModel.getCooperate_type());

        // replaceAll removes every ".00", not only a trailing one. For example "89.00平米" becomes
        // "89m²", and "120.00万元" becomes "120万", while "120.50万元" keeps its decimals and becomes
        // "120.50万".
        if (!TextUtils.isEmpty(area)) {
            // 去掉面积后面的00
            area = area.replaceAll("\\.00", "").replaceAll("平米", "m²");
        }
        if (!TextUtils.isEmpty(price)) {
            // 去掉价格后面的00
            price = price.replaceAll("\\.00", "").replaceAll("万元", "万");
        }
        if (!TextUtils.isEmpty(commission)) {
            //去掉固定佣金后面的00
            commission = commission.replaceAll("\\.00", "");
        }
        // Same cleanup for the unit price, so "25000.00元/平米" becomes "25000元/m²".
        if (!TextUtils.isEmpty(unit_price)) {
            //去掉均价后面的00
            unit_price = unit_price.replaceAll("\\.00", "").replaceAll("平米", "m²");
        }
        // Reset first so a reload after unfollowing elsewhere shows the right icon.
        attention_imageview.setImageResource(R.drawable.no_interest);
        if (is_follow == 1) {
            attention_imageview.setImageResource(R.drawable.interested);
        }
        // The creation time row is always shown. The rent-type label starts hidden and is shown
        // only when the server sends a rent type.
        customer_rent_textview.setVisibility(View.GONE);
        customer_time_layout.setVisibility(View.VISIBLE);
        customer_time_textview.setText(createtime);
        if (!TextUtils.isEmpty(rent_type)) {
            customer_rent_textview.setText(rent_type);
            customer_rent_textview.setVisibility(View.VISIBLE);
        }

        // The VIP badge takes precedence. The real-name badge is decided only for non-VIP brokers,
        // and for VIP brokers its visibility is left as it was.
        VIPBean vipBean = houseModel.getVip();
        if (vipBean != null && vipBean.getVip_status() == 1) {
            vip_imageview.setVisibility(View.VISIBLE);
        } else {
            vip_imageview.setVisibility(View.GONE);
            if (houseModel.getMember_auth() == 1) {
                auth_imageview.setVisibility(View.VISIBLE);
            } else {
                auth_imageview.setVisibility(View.GONE);
            }
        }
        // The default head image is used as the placeholder.
        ImageLoaderUtil.getInstance().displayImage(this, broker_face,
                broker_imageview, R.drawable.default_headimg);
        // 房源信息设置
        if (!TextUtils.isEmpty(block_name)) {
            // Like most fields below, an empty value leaves the text already in the view (from the
            // layout or an earlier update) instead of clearing it.
            title_textview.setText(block_name);
        }
        if (!TextUtils.isEmpty(area)) {
            area_textview.setText(area);
        }
        if (!TextUtils.isEmpty(price)) {
            customer_price_textview.setText(price + "");
        }
        if (!TextUtils.isEmpty(type)) {
            customer_type_textview.setText(type);
            customer_type_textview.setVisibility(View.VISIBLE);
        } else {
            customer_type_textview.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rent_type)) {
            customer_rent_textview.setText(rent_type);
        }
        // District "A" with street "B" gives "A-B", a district without a street gives "A-不限", and
        // no district gives "不限" whatever the street is.
        if (!TextUtils.isEmpty(district)) {
            if (!TextUtils.isEmpty(street)) {
                customer_region_textview.setText(district + "-" + street);
            } else {
                customer_region_textview.setText(district + "-不限");
            }
        } else {
            customer_region_textview.setText("不限");
        }

        if (!TextUtils.isEmpty(room)) {
            room_textview.setText(room);
        }

        // Runs only when floor is non-empty. For kinds 1 and 2 it shows "floor_str/total_floor",
        // for example "5/18". Either part empty or "0" replaces this with a dash placeholder.
        // Other kinds show floor itself, with a dash for "0".
        if (!TextUtils.isEmpty(floor)) {
            //楼层显示
            if (cooperate_type == 1 || cooperate_type == 2) {
                floor_textview.setText(floor_str + "/" + total_floor);
                if (TextUtils.isEmpty(floor_str) || floor_str.equals("0") || TextUtils.isEmpty(total_floor) || total_floor.equals("0")) {
                    floor_textview.setText("	-");
                }
            } else {
                floor_textview.setText(floor + "");
                if (TextUtils.isEmpty(floor) || floor.equals("0")) {
                    floor_textview.setText("	-");
                }
            }
        }
        if (!TextUtils.isEmpty(fitment)) {
            fitment_textview.setText(fitment);
        }

        // Tags arrive comma-separated, and each comma becomes a whitespace gap. The label is shown
        // only when tags exist, and is never hidden here.
        if (!TextUtils.isEmpty(tags)) {
            tags = tags.replaceAll(",", " 	");
            tag_textview.setText(tags);
            tag_textview.setVisibility(View.VISIBLE);
        }

        // With no remark, the placeholder "暂无描述" is shown only if tags are also empty. When tags
        // exist, the description is hidden and the tag line stands in for it.
        if (!TextUtils.isEmpty(remark)) {
            discription_textview.setVisibility(View.VISIBLE);
            discription_textview.setText(remark);
        } else {
            discription_textview.setVisibility(View.GONE);
            if (TextUtils.isEmpty(houseModel.getTag())) {
                discription_textview.setVisibility(View.VISIBLE);
                discription_textview.setText("暂无描述");
            }
        }

        // 预计分佣
        if (!TextUtils.isEmpty(commission_source)) {
            // The expected-commission section is hidden when the source is missing or contains
            // "不分佣". Nothing here makes it visible again, so it stays hidden on later updates.
            fenyonglaiyuan_textview.setText(commission_source);
            if (commission_source.contains("不分佣")) {
                yujifenyong_layout.setVisibility(View.GONE);
            }
        } else {
            yujifenyong_layout.setVisibility(View.GONE);
        }
        // Any '%' is stripped before CommonUtils.subZeroAndDot and one '%' is appended afterwards.
        // This way input with or without the sign is shown the same.
        if (!TextUtils.isEmpty(commission_ratio)) {
            if (commission_ratio.contains("%")) {
                commission_ratio = commission_ratio.replace("%", "");
            }
            commission_ratio = CommonUtils.subZeroAndDot(commission_ratio) + "%";
            canyufenyong_textview.setText(commission_ratio);
        }

        // 预计佣金

        if (!TextUtils.isEmpty(commission)) {
            yujiyongjin_textview.setText(commission);
        }
        // 带看
        if (!TextUtils.isEmpty(look)) {
            daikanfang_textview.setText(look);
        }
        // 签约
        if (!TextUtils.isEmpty(signed)) {
            qianyuefang_textview.setText(signed);
        }
        // 想合作数和正在合作
        wantnum_textview.setText(cooperate_num + "正在合作");
        // wantnum_textview carries the ongoing-cooperation count and cooperate_num_textview the
        // intent count. When nobody wants to cooperate, the arrow turns INVISIBLE, so its space
        // stays in the layout.
        if (want_num > 0) {
            cooperate_num_textview.setText(want_num + "人意向合作");
            right_arrow.setVisibility(View.VISIBLE);
        } else {
            cooperate_num_textview.setText("");
            right_arrow.setVisibility(View.INVISIBLE);
        }
        // 名字和电话
        if (!TextUtils.isEmpty(name)) {
            // Names over 12 characters keep their first 11 plus "...": a 15-character name shows
            // 11 characters and the ellipsis.
            if (name.length() > 12) {
                name = name.substring(0, 11) + "...";
            }
            name_textview.setText("" + name);
        }
        // Keeps the first three characters and everything from index 7. "13812345678" shows
        // "138****5678", a 10-character number such as "0101234567" shows "010****567", and
        // shorter numbers leave the field unchanged.
        if (!TextUtils.isEmpty(telphone) && telphone.length() >= 10) {
            String maskedPhone = telphone.substring(0, 3) + "****"
                    + telphone.substring(7, telphone.length());
            tel_textview.setText(maskedPhone);
        }

        // Re-enabled on each update. Only state 3 turns it gray with the applied text, so other
        // states keep whatever text the button already has.
        submit_apply_button.setEnabled(true);
        submit_apply_button.setBackgroundResource(R.drawable.orange_button_selecter);
        if (is_apply == 3) {
            submit_apply_button.setEnabled(false);
            submit_apply_button.setBackgroundColor(getResources().getColor(
                    R.color.gray_bababa));
            submit_apply_button.setText("已申请");
        }
        // The number becomes visible and dialable once the user has applied (3) or when self_coop
        // is 1. The listener reads the model's phone when tapped, and ACTION_DIAL only opens the
        // dialer, without placing the call.
        if (is_apply == 3 || self_coop == 1) {
            tel_textview.setVisibility(View.VISIBLE);
            tel_textview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + cooperateHouseModel.getPhone()));
                    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentPhone);
                }
            });
        }
        // 房源图片
        final List<ImageItem> pic_list = new ArrayList<ImageItem>();
        // Pictures from pic1 to pic4 are joined in that order, and null or empty entries are
        // skipped. For example, pic1 {"a",""} and pic2 {"b"} give ["a","b"] in both lists.
        shineitu_list = new ArrayList<String>();
        if (!CommonUtils.isEmpty(pic1)) {

            for (String pic : pic1) {
                if (!TextUtils.isEmpty(pic)) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(pic);
                    pic_list.add(item);
                    shineitu_list.add(pic);
                }
            }
        }

        if (!CommonUtils.isEmpty(pic2)) {

            for (String pic : pic2) {
                if (!TextUtils.isEmpty(pic)) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(pic);
                    pic_list.add(item);
                    shineitu_list.add(pic);
                }
            }
        }

        if (!CommonUtils.isEmpty(pic3)) {

            for (String pic : pic3) {
                if (!TextUtils.isEmpty(pic)) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(pic);
                    pic_list.add(item);
                    shineitu_list.add(pic);
                }
            }
        }
        if (!CommonUtils.isEmpty(pic4)) {

            for (String pic : pic4) {
                if (!TextUtils.isEmpty(pic)) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(pic);
                    pic_list.add(item);
                    shineitu_list.add(pic);
                }
            }
        }
        // With no pictures, the pager area keeps its previous visibility. The adapter is created
        // once, with -1 as its last argument, and later updates reuse it through setDate with 0.
        if (!CommonUtils.isEmpty(shineitu_list)) {
            final List<String> all_image_list = new ArrayList<String>();
            pics_layout.setVisibility(View.VISIBLE);
            all_image_list.addAll(shineitu_list);
            if (picViewPageerAdapter == null) {
                picViewPageerAdapter = new PictureViewPagerAdapter(
                        getSupportFragmentManager(), pic_list, all_image_list, -1);
                viewPager.setAdapter(picViewPageerAdapter);
            } else {
                picViewPageerAdapter.setDate(pic_list, all_image_list, 0);

            }
            // pic_size is above 0 here because both lists grow together and shineitu_list is
            // non-empty. With 3 pictures the label starts at "1/3", and selecting position 2 shows
            // "3/3".
            final int pic_size = pic_list.size();
            indicator = (TextView) findViewById(R.id.indicator);
            if (pic_size > 0) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setText("1/" + pic_size);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        indicator.setText((position + 1) + "/" + pic_size);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                });
            }
        }
        // 合作流程
        if (!CommonUtils.isEmpty(cooperateHouseModel.getCoop_list())) {
            // At most the first three flow records are shown: a list of 5 shows items 0 to 2, and
            // 3 or fewer are copied whole. An empty or missing list leaves the adapter's previous
            // rows.
            List<CooperateFlowModel> cooperateFlowModels = new ArrayList<CooperateFlowModel>();
            if (cooperateHouseModel.getCoop_list().size() > 3) {
                cooperateFlowModels.add(cooperateHouseModel.getCoop_list().get(0));
                cooperateFlowModels.add(cooperateHouseModel.getCoop_list().get(1));
                cooperateFlowModels.add(cooperateHouseModel.getCoop_list().get(2));
            } else {
                cooperateFlowModels.addAll(cooperateHouseModel.getCoop_list());
            }

            flowAdapter.getList().clear();
            flowAdapter.getList().addAll(cooperateFlowModels);
            flowAdapter.notifyDataSetChanged();
        }
        // Uses the server's kind (the local variable) to show the unit price and commission row
        // for sale and rent listings.
        if (cooperate_type == 1 || cooperate_type == 2) {
            house_yongjin_view.setVisibility(View.VISIBLE);
            avg_price.setText(unit_price + "");
            yongjin_textview.setText(commission + "");
        }

    }

    /**
     * Set from the model in upateViews.
     */
    private int broker_id;

    /**
     * The parameter shadows the field. Errors are silent except code 1, which shows a network
     * toast only when the device is offline.
     */
    private void getHouseDetailRequest(final int cooperate_type, String rowid) {
        subscriber = new RxSubscribe<BaseHouseModel>(this, R.string.loading) {

            @Override
            protected void _onNext(BaseHouseModel cooperateHouseModel) {
                upateViews(cooperateHouseModel);
            }

            @Override
            protected void _onError(String message, int code) {
                switch (code) {

                    case 1:
                        if (!DeviceUtil.isNetConnect(context)) {
                            Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }

        };
        HttpMethods.getInstance().getCooperateHouseDetial(subscriber, cooperate_type + "", rowid);
    }

    /**
     * Used only after a successful apply. No loading dialog is shown, a success refreshes the
     * views and then shows the success dialog, and on error neither happens.
     */
    private void getHouseDetailRequestNoLoading(final int cooperate_type, String rowid) {
        subscriber = new RxSubscribe<BaseHouseModel>(this) {
            @Override
            protected void _onNext(BaseHouseModel cooperateHouseModel) {
                upateViews(cooperateHouseModel);
                showApplySeccuessDialog();
            }

            @Override
            protected void _onError(String message, int code) {
            }
        };
        HttpMethods.getInstance().getCooperateHouseDetial(subscriber, cooperate_type + "", rowid);
    }

    /**
     * Handles the views that initView registered with this activity. The avatar and the share
     * button have their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention_imageview:
                // is_follow changes only in the response handlers, so a second tap before a
                // response repeats the same request.
                if (isLogin()) {
                    if (is_follow == 1) {
                        cooperateUnFollow();
                    } else {
                        cooperateFollow();
                    }
                }
                break;
            case R.id.report_call:
                // There is no login check here. The intention request is sent and not awaited, and
                // the dialer opens straight away with the stored number.
                if (houseModel != null) {
                    cooperateIntention();
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + telphone));
                    startActivity(intentPhone);
                }
                break;
            case R.id.report_button:
                // The row id is passed as an int parsed from the model.
                if (isLogin() && houseModel != null) {
                    Intent intent = new Intent(thisInstance,
                            ReportCustomerActivity.class);
                    intent.putExtra("rowid", CommonUtils.getInt(houseModel.getRowid()));
                    startActivity(intent);
                }
                break;
            case R.id.submit_apply_button:
                // State 1 first checks real-name verification. State 3 never arrives here because
                // the disabled button does not deliver taps.
                if (isLogin()) {
                    if (is_apply == 1) {
                        isAuth();
                    } else if (is_apply == 2) {
                        Toast.makeText(this, "不能参与自己的合作", Toast.LENGTH_SHORT).show();
                    } else if (is_apply == 4) {
                        Toast.makeText(this, "该合作已确认成交，不可参与", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.all_broker_view:
                if (isLogin()) {
                    // Both extras come from the model as strings. The want_num guard also ensures
                    // houseModel is set.
                    if (want_num > 0) {
                        Intent intent = new Intent(this,
                                AllCooperateBrokerActivity.class);
                        intent.putExtra("cooperate_type", houseModel.getCooperate_type());
                        intent.putExtra("rowid", houseModel.getRowid());
                        startActivity(intent);
                    }

                }
                break;
            default:
                break;

        }
    }

    /**
     * 申请合作
     */
    public void applyCooperate() {
        // Reached from isAuth once the user is verified. A result of 1 reloads the details, so the
        // button can switch to its applied state, and then shows the success dialog. Other results
        // show the server message, and errors are ignored.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {

            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                if (hasHeadResult.getResult() == 1) {
                    getHouseDetailRequestNoLoading(cooperate_type, rowid);
                } else {
                    Toast.makeText(CooperateHouseDetailActivity.this, hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void _onError(String message, int code) {
            }
        };
        HttpMethods.getInstance().applyCooperate(subscriber, cooperate_type + "", rowid);
    }

    /**
     * 参与成功
     */
    private void showApplySeccuessDialog() {
        // The dialog width is three quarters of the screen using integer division: 1080 pixels
        // give 1080 - 270 = 810. A new dialog is built on each call and kept in alertDialog.
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        View view = LayoutInflater.from(thisInstance).inflate(
                R.layout.cooperate_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(thisInstance);
        alertDialog = builder.create();
        TextView tvtitle = (TextView) view.findViewById(R.id.title);
        TextView tvcontent = (TextView) view.findViewById(R.id.content);
        TextView call = (TextView) view.findViewById(R.id.call);
        TextView chat = (TextView) view.findViewById(R.id.chat);
        tvtitle.setText("参与成功");
        tvcontent.setVisibility(View.GONE);
        // The call action also records a cooperation intention, then opens the dialer with the
        // number stored by upateViews.
        call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cooperateIntention();
                Intent intentPhone = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + telphone));
                startActivity(intentPhone);
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a private chat, using the broker id as the target id and the broker name
                // as the title, only when the chat client instance exists.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(CooperateHouseDetailActivity.this, houseModel.getBroker_id() + "", houseModel.getBroker_name());
                }
            }
        });
        // The window is set up after show(). Its attributes get the width, and setContentView on
        // the window replaces the dialog's default content with the custom layout on a transparent
        // background.
        alertDialog.show();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.width = screenWidth - screenWidth / 4;
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 判断实名认证
     */
    private void isAuth() {
        // Loads the user's profile. An is_auth other than "1" opens the verification screen and
        // does not apply, so the user must tap apply again after verifying.
        subscriber = new RxSubscribe<MineInfo>(this) {
            @Override
            protected void _onNext(MineInfo mineInfo) {
                if (!mineInfo.getIs_auth().equals("1")) {
                    Intent auth = new Intent(thisInstance, AuthActivity.class);
                    startActivity(auth);
                } else {
                    applyCooperate();
                }
            }

            @Override
            protected void _onError(String message, int code) {
            }
        };
        HttpMethods.getInstance().getMineInfo(subscriber);
    }

    /**
     * 合作意向
     */
    private void cooperateIntention() {
        // The server's answer and any error are both ignored. It is called just before opening the
        // dialer.
        subscriber = new RxSubscribe<HasHeadResult>(this) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
            }

            @Override
            protected void _onError(String message, int code) {

            }
        };
        HttpMethods.getInstance().cooperateIntention(subscriber, cooperate_type + "", rowid);
    }

    /**
     * 功能:操作合作房源关注状态
     *
     * @param:
     * @return:Void
     */
    private void cooperateFollow() {

        // Only a result of 1 changes is_follow and the icon. It also sets the static change flag
        // on AttentionHousesFragment and shows a toast with an icon, while other results and
        // errors change nothing.
        subscriber = new RxSubscribe<HasHeadResult>(this) {

            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                if (hasHeadResult.getResult() == 1) {
                    is_follow = 1;
                    attention_imageview.setImageResource(R.drawable.interested);
                    AttentionHousesFragment.isAttentionChange = true;
                    //toast 标记
                    CustomToastTools.showToast(thisInstance, "收藏成功",
                            R.drawable.report_scu, 0);
                }
            }

            @Override
            protected void _onError(String message, int code) {
            }
        };
        HttpMethods.getInstance().cooperateFollow(subscriber, cooperate_type + "", rowid);
    }

    /**
     * 功能:操作合作房源取关注状态
     *
     * @param:
     * @return:Void
     */
    private void cooperateUnFollow() {
        // Mirror of cooperateFollow: only a result of 1 clears is_follow, restores the icon, sets
        // the same static flag and shows the toast.
        subscriber = new RxSubscribe<HasHeadResult>(this) {

            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                if (hasHeadResult.getResult() == 1) {
                    is_follow = 0;
                    attention_imageview.setImageResource(R.drawable.no_interest);
                    AttentionHousesFragment.isAttentionChange = true;
                    //toast 标记
                    CustomToastTools.showToast(thisInstance, "取消收藏",
                            R.drawable.report_scu, 0);

                }
            }

            @Override
            protected void _onError(String message, int code) {
            }
        };
        HttpMethods.getInstance().cooperateUnFollow(subscriber, cooperate_type + "", rowid);
    }
}
