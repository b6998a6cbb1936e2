/*
 * Shows the details of one authenticated house listing, either for sale or for rent, chosen by the
 * "isSell" intent extra and fetched by "house_id". initView binds the views and the button
 * listeners. initData reads the extras and calls getData, whose callback fills the text fields,
 * the tag badges, the collect icon and a photo pager. An empty phone number in a response means
 * the listing is locked; exchange() asks the server to unlock it, which reveals the phone and the
 * address fields and turns on the share button. postCollect flips is_collect before sending and
 * flips it back on failure, and PhotosAdapter pages through the prebuilt photoViews list.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.authhouse.bean.AuthHouseBean;
import com.fenvonex.c2c.ui.homepage.authhouse.bean.ExchangeBean;
import com.fenvonex.c2c.ui.homepage.collection.ReportActivity;
import com.fenvonex.c2c.ui.homepage.loupan.MyPhotoView;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.ui.homepage.picture.ShowBigPicActivity;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;
import com.fenvonex.c2c.views.ExpandableTextView;
import com.fenvonex.c2c.views.Topbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 *  认证房源详情
 */

public class AuthHouseDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The floor, building, unit and door fields (louceng, dong, unit, door) are drawn orange while
     * the listing is locked and dark grey once it is unlocked.
     */
    TextView leixing,danjia,owner,tips,louceng,dong,unit,door,time,btn_chakan,tv_collect;
    Topbar topbar;
    ViewPager pics;
    TextView tag1, tag2, tag3;
    View tag_auth;                     //认证
    View tag_dujia;                   //独家
    View tag_shikan;                 //实勘
    TextView indicator, name, address, number;
    TextView txt_price, price;
    TextView area, room, fitment;
    TextView floor, forward, type;
    ExpandableTextView des;

    /**
     * Read from the intent and sent with every request in this screen: details, collect, unlock
     * and report.
     */
    private String house_id;     //房源id
    /**
     * house_phone stays null until a response carries a non-empty telno; the call and report
     * buttons pass it on as it is. dif is set only when an unlock returns no phone.
     */
    private String house_phone, dif;     //联系电话, 差额
    /**
     * Selects the sale or the rent endpoint in getData, postCollect and exchange, and is forwarded
     * to the report screen.
     */
    private boolean isSell;      //是否出售房源  true出售 false:出租
    /**
     * Built in the same order as picList, so pager page i, photoViews index i and picUrl index i
     * all refer to the same image.
     */
    private List<PhotoView> photoViews = new ArrayList<>();
    private PhotosAdapter photosAdapter;
    /**
     * picList and picUrl are filled together in the same loop, with empty URLs skipped, so their
     * lengths stay equal.
     */
    private List<ImageItem> picList = new ArrayList<>();
    private List<String> picUrl = new ArrayList<>();

    /**
     * Loaded from the details response and flipped before each collect request, so while a request
     * is in flight it holds the state being asked for.
     */
    private int is_collect;  //是否收藏 1：收藏 0：未收藏

    /**
     * Filled when the details load, even while locked, so the share button can use it after an
     * unlock without a second fetch.
     */
    ShareModel shareModel = new ShareModel();

    private View bg_look, bg_unlook, bg_danjia;

    /**
     * Request code given to startActivityForResult when the report screen opens.
     */
    private final static int REQUEST_REPORT = 1001;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_house_details);
    }

    @Override
    protected void initView() {
        bg_danjia =  findViewById(R.id.bg_danjia);
        leixing = ((TextView) findViewById(R.id.leixing));
        danjia = ((TextView) findViewById(R.id.danjia));
        owner = (TextView) findViewById(R.id.owner);
        tips = (TextView) findViewById(R.id.tips);
        louceng = (TextView) findViewById(R.id.louceng);
        dong = (TextView) findViewById(R.id.dong);
        unit = (TextView) findViewById(R.id.unit);
        door = (TextView) findViewById(R.id.door);
        time = (TextView) findViewById(R.id.time);
        btn_chakan = (TextView) findViewById(R.id.btn_chakan);
        tv_collect = (TextView) findViewById(R.id.tv_collect);


        topbar = (Topbar) findViewById(R.id.topbar);
        pics = (ViewPager) findViewById(R.id.pics);

        tag1 = (TextView) findViewById(R.id.tag1);
        tag2 = (TextView) findViewById(R.id.tag2);
        tag3 = (TextView) findViewById(R.id.tag3);

        tag_auth = findViewById(R.id.tag_auth);
        tag_dujia = findViewById(R.id.tag_dujia);
        tag_shikan = findViewById(R.id.tag_shikan);

        indicator = (TextView) findViewById(R.id.indicator);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        number = (TextView) findViewById(R.id.number);
        txt_price = (TextView) findViewById(R.id.txt_price);
        price = ((TextView) findViewById(R.id.price));
        area = (TextView) findViewById(R.id.area);
        room = (TextView) findViewById(R.id.room);
        fitment = (TextView) findViewById(R.id.fitment);
        forward = (TextView) findViewById(R.id.forward);
        floor = (TextView) findViewById(R.id.floor);
        type = (TextView) findViewById(R.id.type);
        des = (ExpandableTextView) findViewById(R.id.des);
        bg_look = findViewById(R.id.bg_look);
        // bg_unlook is bound to the same btn_look view that triggers the unlock, so hiding
        // bg_unlook hides the unlock button itself.
        bg_unlook = findViewById(R.id.btn_look);

        // All four buttons route to onClick below, which dispatches on the view id.
        findViewById(R.id.btn_look).setOnClickListener(this);
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.btn_report).setOnClickListener(this);
        findViewById(R.id.btn_collect).setOnClickListener(this);

    }


    @Override
    protected void initData() {
        // Defaults to true, so a missing extra opens the screen as a sale listing.
        isSell = getIntent().getBooleanExtra("isSell", true);
        house_id = getIntent().getStringExtra("house_id");

        // Only the price label changes for rentals; every other field is filled from the same bean
        // fields in both cases.
        if (!isSell) {
            txt_price.setText("租金");

        }

        getData(isSell);
    }

    private void getData(boolean isSell) {
        // The subscriber is stored in the inherited field and shows the loading string while the
        // request runs; the callbacks write into views bound in initView, so this must run after
        // it.
        subscriber = new RxSubscribe<AuthHouseBean>(this, R.string.loading) {
            @Override
            protected void _onNext(final AuthHouseBean bean) {
                if (bean != null) {
                    leixing.setText(bean.getProperty_type());
                    // INVISIBLE rather than GONE keeps the space of the unit price row when the
                    // price is empty.
                    if(TextUtils.isEmpty(bean.getAvg_price())){
                        bg_danjia.setVisibility(View.INVISIBLE);
                    }else {
                        bg_danjia.setVisibility(View.VISIBLE);
                        danjia.setText(bean.getAvg_price());
                    }

                    louceng.setText(bean.getFloor_str());
                    dong.setText(bean.getDong());
                    unit.setText(bean.getUnit());
                    door.setText(bean.getDoor());

                    time.setText(bean.getCreate_date());
                    shareModel.setShare_image_url(bean.getShare_pic());
                    shareModel.setShare_text(bean.getShare_content());
                    shareModel.setShare_title(bean.getShare_title());
                    shareModel.setShare_url(bean.getShare_url());
                    owner.setText(bean.getOwner());
                    // An empty telno marks the listing as locked: show the unlock button and tips,
                    // and draw the address fields in orange.
                    if (TextUtils.isEmpty(bean.getTelno())) {
                        bg_look.setVisibility(View.GONE);
                        bg_unlook.setVisibility(View.VISIBLE);
                        tips.setVisibility(View.VISIBLE);
                        louceng.setTextColor(getResources().getColor(R.color.orange_ef4e4f));
                        dong.setTextColor(getResources().getColor(R.color.orange_ef4e4f));
                        unit.setTextColor(getResources().getColor(R.color.orange_ef4e4f));
                        door.setTextColor(getResources().getColor(R.color.orange_ef4e4f));

                    } else {
                        // Unlocked branch: dark text, keep the phone for the call and report
                        // buttons, and hide the unlock button and tips.
                        louceng.setTextColor(getResources().getColor(R.color.black_333333));
                        dong.setTextColor(getResources().getColor(R.color.black_333333));
                        unit.setTextColor(getResources().getColor(R.color.black_333333));
                        door.setTextColor(getResources().getColor(R.color.black_333333));
                        house_phone = bean.getTelno();
                        bg_look.setVisibility(View.VISIBLE);
                        bg_unlook.setVisibility(View.GONE);
                        tips.setVisibility(View.GONE);

                        //已解锁，可分享
                        topbar.getRightTV1().setBackgroundResource(R.drawable.share_button_selecter);

                        // The share button is only made visible and wired on the unlocked path;
                        // exchange() does the same after a successful unlock.
                        topbar.getRightTV1().setVisibility(View.VISIBLE);
                        topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showShare(shareModel);
                            }
                        });

                    }
                    String look = getString(R.string.btn_look);
                    String.format(look, bean.getCredit());
                    // The button text comes straight from credit_str.
                    btn_chakan.setText(bean.getCredit_str());
                    is_collect = bean.getIs_collect();
                    // A value of 1 shows the filled collect icon; any other value shows the
                    // outline icon.
                    if (is_collect == 1) {    //已收藏
                        Drawable drawable = getResources().getDrawable(R.drawable.details_collect_select);
                        // setCompoundDrawables draws with the drawable's current bounds, so
                        // without setBounds the icon would have zero size and not appear.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_collect.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.details_collect);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_collect.setCompoundDrawables(null, drawable, null, null);
                    }

                    topbar.setTitle(bean.getCmt_name());   //小区名称
                    name.setText(bean.getCmt_name());
                    // District and street are joined with a dash, e.g. "A" and "B" give "A-B".
                    address.setText(bean.getDistrict_name() + "-" + bean.getStreet_name());

                    // Each of the three known labels makes its badge visible; unknown labels are
                    // ignored, duplicates just set the same view again, and no badge is hidden
                    // here.
                    for (String tag : bean.getNature_arr()) {
                        if (tag.equals("认证")) {
                            tag_auth.setVisibility(View.VISIBLE);
                        } else if (tag.equals("独家")) {
                            tag_dujia.setVisibility(View.VISIBLE);
                        } else if (tag.equals("实勘")) {
                            tag_shikan.setVisibility(View.VISIBLE);
                        }
                    }


                    // Only the first three tags are shown; with five tags, tag1 to tag3 get items
                    // 0 to 2 and items 3 and 4 are dropped.
                    if (bean.getTag_arr().size() > 0) {
                        for (int i = 0; i < bean.getTag_arr().size(); i++) {
                            if (i == 0) {
                                tag1.setVisibility(View.VISIBLE);
                                tag1.setText(bean.getTag_arr().get(i));
                            } else if (i == 1) {
                                tag2.setVisibility(View.VISIBLE);
                                tag2.setText(bean.getTag_arr().get(i));
                            } else if (i == 2) {
                                tag3.setVisibility(View.VISIBLE);
                                tag3.setText(bean.getTag_arr().get(i));
                            }
                        }
                    }

                    // When exchange_num is empty the number view keeps its layout text.
                    if(!TextUtils.isEmpty(bean.getExchange_num())){
                        number.setText(bean.getExchange_num());
                    }

                    price.setText(bean.getPrice());
                    area.setText(bean.getArea());
                    room.setText(bean.getRoom());
                    fitment.setText(bean.getFitment());
                    floor.setText(bean.getFloor_str());
                    forward.setText(bean.getForward());
                    type.setText(bean.getProperty_type());
                    des.setText(bean.getDescribe());

                    // Each non-empty URL becomes both an ImageItem for the adapter and an entry in
                    // picUrl for the full-screen viewer.
                    if (bean.getPic().size() > 0) {
                        for (String ur : bean.getPic()) {
                            if (!TextUtils.isEmpty(ur)) {
                                ImageItem item = new ImageItem();
                                item.setImagePath(ur);
                                picList.add(item);
                                picUrl.add(ur);
                            }
                        }

                        // view_index stores each view's pager position; tapping a photo opens
                        // ShowBigPicActivity with the whole URL list and that position.
                        int view_index = 0;
                        for (final ImageItem pic : picList) {
                            final MyPhotoView photoView = new MyPhotoView(thisInstance);
                            photoView.setViewIndex(view_index);
                            photoView.setViewName(pic.getItemName());
                            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                @Override
                                public void onViewTap(View view, float x, float y) {
                                    Intent intent = new Intent(thisInstance, ShowBigPicActivity.class);
                                    // The list is an ArrayList, which is Serializable, so it can
                                    // go into the intent as is.
                                    intent.putExtra("data", (Serializable) picUrl);
                                    intent.putExtra("position", photoView.getViewIndex());
                                    startActivity(intent);
                                }
                            });
                            ImageLoaderUtil.getInstance().displayImage(thisInstance, pic.getImagePath(), photoView);
                            photoViews.add(photoView);
                            view_index++;
                        }

                        // pic_size can be 0 even when the server list is non-empty, if every URL
                        // was empty; the indicator is then hidden. With three images it starts as
                        // "1/3".
                        final int pic_size = picList.size();
                        indicator.setText(1 + "/" + pic_size);
                        if (pic_size == 0) {
                            indicator.setVisibility(View.GONE);
                        }

                        // The adapter takes its count from picList while the views come from
                        // photoViews; both have one entry per non-empty URL.
                        photosAdapter = new PhotosAdapter(picList);
                        pics.setAdapter(photosAdapter);

                        pics.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // position is zero-based, so the third page of three shows "3/3".
                                indicator.setText(position + 1 + "/" + pic_size);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });


                    } else {   //没有图片时
                        indicator.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        // Both endpoints report to the same subscriber, so one callback handles sale and rent
        // responses.
        if (isSell) {
            HttpMethods.getInstance().getAuthHouseSellDetails(subscriber, house_id);
        } else {
            HttpMethods.getInstance().getAuthHouseRentDetails(subscriber, house_id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look:    //立即解锁
                // Asks the server to unlock the contact details; see exchange().
                exchange();
                break;
            case R.id.btn_report:   //举报
                Intent intent = new Intent(thisInstance, ReportActivity.class);
                intent.putExtra("isSell", isSell);
                intent.putExtra("house_id", house_id);
                // house_phone is still null here if the listing has not been unlocked.
                intent.putExtra("phone", house_phone);
                // The fixed 1002 is passed to the report screen as the "from" value.
                intent.putExtra("from", 1002);
                startActivityForResult(intent,REQUEST_REPORT);
                break;
            case R.id.btn_collect:    //收藏
                postCollect();
                break;
            case R.id.btn_call:  //拨号
                // Passes house_phone as it is, which is null before an unlock.
                DeviceUtil.callDial(thisInstance, house_phone);
                break;
        }
    }

    /**
     * Toggles the collected state: is_collect is flipped first, the new value is sent, and the
     * icon is redrawn from it only when the server answers with result 1. The callbacks flip it
     * back on a non-1 result or an error, so it again matches the icon on screen.
     */
    void postCollect() {
        subscriber = new RxSubscribe<HasHeadResult>(thisInstance, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                // By this point is_collect already holds the requested state, so the icon shows
                // the new value, e.g. 0 becomes 1 and the filled icon is drawn.
                if (hasHeadResult.getResult() == 1) {
                    if (is_collect == 1) {    //已收藏
                        Drawable drawable = getResources().getDrawable(R.drawable.details_collect_select);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_collect.setCompoundDrawables(null, drawable, null, null);
                    } else {        //未收藏
                        Drawable drawable = getResources().getDrawable(R.drawable.details_collect);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_collect.setCompoundDrawables(null, drawable, null, null);
                    }
                } else {
                    // request failed: restore the previous state
                    is_collect = (is_collect == 1) ? 0 : 1;
                }
            }

            @Override
            protected void _onError(String message, int type) {
                // request failed: restore the previous state
                is_collect = (is_collect == 1) ? 0 : 1;
            }
        };
        if (isSell) {
            // Flipped before the call so the request carries the desired state: a listing at 0
            // sends 1 to collect it, and one at 1 sends 0 to remove it.
            is_collect = (is_collect == 1) ? 0 : 1;
            HttpMethods.getInstance().postAuthCollectSell(subscriber, house_id, is_collect);
        } else {
            is_collect = (is_collect == 1) ? 0 : 1;
            HttpMethods.getInstance().postAuthCollectRent(subscriber, house_id, is_collect);
        }
    }

    /**
     * Requests an unlock of the contact details. If the response holds no phone, the differ score
     * is passed to WithFangdouActivity; otherwise the address fields, the phone and the share
     * button are revealed in place, with no reload of the details.
     */
    void exchange() {
        subscriber = new RxSubscribe<HasHeadResult<ExchangeBean>>(this) {
            @Override
            protected void _onNext(final HasHeadResult<ExchangeBean> bean) {
                // The check reads getData() without a null test, so it relies on the response
                // always carrying a data object.
                if (TextUtils.isEmpty(bean.getData().getTelno())) {
                    bg_look.setVisibility(View.GONE);
                    bg_unlook.setVisibility(View.VISIBLE);
                    dif = bean.getData().getDiffer_score();
                    Intent fangdou = new Intent(thisInstance, WithFangdouActivity.class);
                    fangdou.putExtra("dif", dif);
                    startActivity(fangdou);
                } else {
                    tips.setVisibility(View.GONE);

                    louceng.setTextColor(getResources().getColor(R.color.black_333333));
                    dong.setTextColor(getResources().getColor(R.color.black_333333));
                    unit.setTextColor(getResources().getColor(R.color.black_333333));
                    door.setTextColor(getResources().getColor(R.color.black_333333));
                    // The address fields are replaced with the values from the unlock response,
                    // since the details response may have held other text for them while locked.
                    louceng.setText(bean.getData().getFloor_str());
                    dong.setText(bean.getData().getDong());
                    unit.setText(bean.getData().getUnit());
                    door.setText(bean.getData().getDoor());

                    house_phone = bean.getData().getTelno();
                    bg_look.setVisibility(View.VISIBLE);
                    bg_unlook.setVisibility(View.GONE);
                    //已解锁，可分享
                    topbar.getRightTV1().setBackgroundResource(R.drawable.share_button_selecter);
                    topbar.getRightTV1().setVisibility(View.VISIBLE);
                    topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShare(shareModel);
                        }
                    });
                }
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        if (isSell) {
            HttpMethods.getInstance().getAuthExchangeSell(subscriber, house_id);
        } else {
            HttpMethods.getInstance().getAuthExchangeRent(subscriber, house_id);
        }
    }

    /**
     * Serves the prebuilt photoViews as pages instead of inflating new ones, so the views and
     * their tap listeners persist for the life of the activity.
     */
    class PhotosAdapter extends PagerAdapter {
        private PhotosAdapter(List<ImageItem> imageItems) {
            super();
            this.mImageItems = imageItems;
        }


        private List<ImageItem> mImageItems;

        @Override
        public int getCount() {
            // The count follows picList, which has the same length as photoViews once getData has
            // built them.
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(photoViews.get(position % photoViews.size()));
        }

        /**
         * Adds the prebuilt view for this position at index 0 of the container and returns that
         * same view as the page key.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(photoViews.get(position % photoViews.size()), 0);

            // Since getCount equals the photoViews size, position is always in range here and the
            // modulo leaves it unchanged; it returns the same view that was just added.
            return photoViews.get(position % photoViews.size());
        }
    }
}
