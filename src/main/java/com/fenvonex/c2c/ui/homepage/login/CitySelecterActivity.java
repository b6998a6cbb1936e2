/*
 * Lets the user pick the city the app works in, either from a server list of open cities or from
 * the device location found through the Baidu LocationClient. getCityDate loads the list, and
 * updateViews gives each city a first letter from its name_spell, sorts by that letter, builds the
 * letter-to-row index the SideBar jumps with, and wires item clicks. Meanwhile initLocation starts
 * a lookup whose listener hands off to locationHalder, which shows the trimmed city name or a
 * retry label and stops the client. Either choice writes the city id, name and spell into
 * BaseApplication. When type is 0, getConfig then loads HouseConfig for that id and opens
 * MainActivity; otherwise the activity returns RESULT_OK.
 */
package com.fenvonex.c2c.ui.homepage.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.ui.homepage.login.adapter.CitySelcterAdapter;
import com.fenvonex.c2c.ui.homepage.login.bean.CityInfo;
import com.fenvonex.c2c.ui.homepage.login.bean.CityListData;
import com.fenvonex.c2c.views.Topbar;
import com.fenvonex.c2c.views.pinned.CharacterParser;
import com.fenvonex.c2c.views.pinned.PinnedHeaderListView;
import com.fenvonex.c2c.views.pinned.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelecterActivity extends BaseActivity implements View.OnClickListener {

    private TextView locationCityTextView;
    private PinnedHeaderListView citysListView;
    private SideBar sideBar;
    private CharacterParser characterParser;
    /**
     * One comparator instance is reused for every sort in updateViews.
     */
    private CityPinyinComparator pinyinComparator = new CityPinyinComparator();
    /**
     * Stays null until getAllCity answers, which is why onClick checks it before matching the
     * located city.
     */
    private List<CityInfo> openCityInfos;
    private CitySelcterAdapter citySelcterAdapter;
    private Topbar topbar;
    private LocationClient mLocationClient;
    private String locationCityCode, locationCityName;
    private CityInfo locationCityInfo;
    private double latitude, longitude;
    private BDLocationListener locationListener;
    /**
     * Filled in updateViews: mSections gets the first letter of each city in sorted order and
     * mPositions the matching row index.
     */
    private List<String> mSections;
    private List<Integer> mPositions;
    private Map<String, Integer> mIndexer;
    //type为0时选中城市后加载配置并进入首页，否则只设置结果
    private int type;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_selecter);
        // Defaults to 0 when the caller sets no type extra, which selects the
        // load-config-and-open-MainActivity path.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        locationCityTextView = findViewById(R.id.location_city_textview);
        citysListView = findViewById(R.id.citys_listview);
        sideBar = findViewById(R.id.citys_sidebar);
        topbar = findViewById(R.id.topbar);
        locationCityTextView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        topbar.setTitle("选择城市");
        characterParser = CharacterParser.getInstance();
        mSections = new ArrayList<>();
        mPositions = new ArrayList<>();
        mIndexer = new HashMap<>();
        // initLocation writes to locationCityTextView, so initView must have run before this.
        initLocation();
        getCityDate();
    }

    private void initLocation() {
        mLocationClient = new LocationClient(
                getApplicationContext());
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The city code, name and coordinates are stored first, then an empty message 0
                // asks locationHalder to update the view from them.
                locationCityCode = location.getCityCode();
                locationCityName = location.getCity();
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationHalder.sendEmptyMessage(0);

            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        };
        mLocationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        // 返回百度经纬度坐标
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true); // 打开gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);// 位置一句话描述
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        // The view stays disabled with the in-progress text until locationHalder re-enables it, so
        // taps during a lookup do nothing.
        locationCityTextView.setEnabled(false);
        locationCityTextView.setText("正在定位中...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_city_textview:
                // The displayed label doubles as state: only the exact retry text set by
                // locationHalder starts a new lookup, so both strings must change together.
                if (locationCityTextView.getText().equals("重新定位")) {
                    // locationHalder stops the client after each fix, so it is started again
                    // before the new request.
                    mLocationClient.start();
                    mLocationClient.requestLocation();
                    locationCityTextView.setEnabled(false);
                    locationCityTextView.setText("正在定位中...");
                    return;
                }
                // The first open city whose name contains, or is contained in, the located name
                // wins. For example, located "X" (trimmed from "X市") matches an open city named
                // "X" or "X市". Because updateViews sorts openCityInfos, the first match is the
                // first in letter order.
                boolean is_open = false;
                // With no located name, or no city list yet, the tap falls through to break
                // without any message.
                if (!TextUtils.isEmpty(locationCityName) && openCityInfos != null) {
                    for (CityInfo cityInfo : openCityInfos) {
                        String cityName = cityInfo.getCity_name();
                        if (locationCityName.contains(cityName) || cityName.contains(locationCityName) || locationCityName.equals(cityName)) {
                            locationCityInfo = cityInfo;
                            is_open = true;
                            break;
                        } else {
                            // The loop breaks on a match, so is_open ends true only when some city
                            // matched.
                            is_open = false;
                        }
                    }
                    if (is_open) {
                        if (locationCityInfo != null) {
                            BaseApplication.getInstans().setCityId(locationCityInfo.getCity_id());
                            BaseApplication.getInstans().setCityName(locationCityInfo.getCity_name());
                            BaseApplication.getInstans().setNameSpell(locationCityInfo.getName_spell());
                            if (type == 0) {
                                getConfig();
                            } else {
                                // The result Intent carries no extras; the caller reads the chosen
                                // city back from BaseApplication.
                                Intent i = new Intent();
                                setResult(RESULT_OK, i);
                                finish();
                            }
                        }
                    } else {
                        Toast.makeText(this, "该城市还未开通，敬请期待，只能选择下方的已开通的城市站点", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    private void getConfig() {
        // getConfig must run after setCityId, because the request reads the city id from
        // BaseApplication. A null config or an error leaves the user on this screen, and errors
        // are only logged.
        subscriber = new RxSubscribe<HouseConfig>(this) {
            @Override
            protected void _onNext(HouseConfig houseConfig) {
                if (houseConfig != null) {
                    // The config is stored on the application before MainActivity starts, so that
                    // screen can read it.
                    BaseApplication.getInstans().houseConfig = houseConfig;
                    Intent homepange = new Intent(context, MainActivity.class);
                    startActivity(homepange);
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int code) {
                Logs.info(message);
            }

        };
        HttpMethods.getInstance().getHousesConfig(subscriber, BaseApplication.getInstans().getCity_id());

    }

    private void getCityDate() {
        // Errors are ignored here, so a failed request leaves the list empty and openCityInfos
        // null.
        subscriber = new RxSubscribe<CityListData>(this, R.string.loading) {
            @Override
            protected void _onNext(CityListData result) {
                updateViews(result);
            }

            @Override
            protected void _onError(String message, int code) {

            }
        };
        HttpMethods.getInstance().getAllCity(subscriber);
    }

    private void updateViews(CityListData result) {
        openCityInfos = result.getCitys();
        CityData cityData = new CityData();
        cityData.cityInfos = openCityInfos;
        // The adapter is given openCityInfos before the first letters are set and the list is
        // sorted below; both of those steps change this same list object.
        citySelcterAdapter = new CitySelcterAdapter(this, cityData.cityInfos);
        citysListView.setAdapter(citySelcterAdapter);
        // The adapter also serves as the scroll listener, and a freshly inflated item layout
        // serves as the pinned header view.
        citysListView.setOnScrollListener(citySelcterAdapter);
        citysListView.setPinnedHeaderView(
                LayoutInflater.from(this).inflate(R.layout.item_citys_listview_item,
                        citysListView, false));
        citySelcterAdapter.setOnItemClickListener(new CitySelcterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // This has the same outcome as the located-city path in onClick: store the id,
                // name and spell, then load the config or return RESULT_OK.
                CityInfo cityInfo = citySelcterAdapter.getCityInfo(position);
                if (cityInfo != null) {
                    BaseApplication.getInstans().setCityId(cityInfo.getCity_id());
                    BaseApplication.getInstans().setCityName(cityInfo.getCity_name());
                    BaseApplication.getInstans().setNameSpell(cityInfo.getName_spell());
                    if (type == 0) {
                        getConfig();
                    } else {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }

            }
        });

        for (int i = 0; i < openCityInfos.size(); i++) {
            // Takes the first character of name_spell in upper case, so "beijing" gives "B";
            // anything outside A-Z becomes "#". An empty name_spell makes substring throw.
            String firstName = openCityInfos.get(i).getName_spell().substring(0, 1).toUpperCase();
            if (firstName.matches(FORMAT)) {
                openCityInfos.get(i).setFirstLetter(firstName);
            } else {
                openCityInfos.get(i).setFirstLetter("#");
            }
        }
        // Cities with the same letter compare equal and Collections.sort is stable, so they keep
        // server order inside each section; "#" sorts after every letter.
        Collections.sort(openCityInfos, pinyinComparator);
        for (int i = 0; i < openCityInfos.size(); i++) {
            String s = openCityInfos.get(i).getFirstLetter();
            mSections.add(s);
            // Only the first index of each letter is kept, so each letter maps to the start of its
            // section. For example, letters B, B, C at 0, 1, 2 give B→0 and C→2.
            if (!mIndexer.containsKey(mSections.get(i))) {
                mIndexer.put(mSections.get(i), i);
            }
            mPositions.add(i);
        }
        cityData.mIndexer = mIndexer;
        cityData.mPositions = mPositions;
        cityData.mSections = mSections;
        sideBar.setOnItemClickListener(new SideBar.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                // A letter with no city gives null from mIndexer. Unboxing that null throws, and
                // the empty catch swallows it, so the list does not move.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        citysListView.setSelection(mIndexer.get(s));
                    } catch (Exception e) {
                    }
                }
            }
        });


    }

    /**
     * matches needs the whole string to fit the pattern, so only a single uppercase ASCII letter
     * passes.
     */
    private static final String FORMAT = "[A-Z]";


    /**
     * Bundles the city list with its section data; updateViews fills each field.
     */
    class CityData {
        public List<CityInfo> cityInfos;
        public List<String> mSections;
        public List<Integer> mPositions;
        public Map<String, Integer> mIndexer;

    }


    /**
     * "@" sorts before everything and "#" after everything, while other letters compare
     * alphabetically; for example, "C" against "B" gives a positive value. Equal letters return 0
     * first, so two "#" cities are not pushed apart.
     */
    class CityPinyinComparator implements Comparator<CityInfo> {

        @Override
        public int compare(CityInfo cityInfo, CityInfo cityInfo1) {
            if (cityInfo.getFirstLetter().equals(cityInfo1.getFirstLetter())) {
                return 0;
            } else if (cityInfo.getFirstLetter().equals("@")
                    || cityInfo1.getFirstLetter().equals("#")) {
                return -1;
            } else if (cityInfo.getFirstLetter().equals("#")
                    || cityInfo1.getFirstLetter().equals("@")) {
                return 1;
            } else {
                return cityInfo.getFirstLetter().compareTo(cityInfo1.getFirstLetter());
            }
        }
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views.
     */
    private Handler locationHalder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!TextUtils.isEmpty(locationCityName)) {
                // A trailing 市 is stripped, so "X市" shows as "X", and onClick later matches with
                // the trimmed name.
                if (locationCityName.endsWith("市")) {
                    locationCityName = locationCityName.substring(0, locationCityName.length() - 1);
                }
                locationCityTextView.setText(locationCityName);
            } else {
                // This exact text is what onClick checks to start a new lookup.
                locationCityTextView.setText("重新定位");
            }
            locationCityTextView.setEnabled(true);
            // Each start yields one fix: the client is stopped here and restarted only by the
            // retry tap.
            mLocationClient.stop();
        }
    };


    @Override
    protected void onStop() {
        super.onStop();
        // Stops and unregisters only if the client is still running, then drops the reference.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener again when onStop found the client not running and left it in
        // place.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locationListener);
        }
    }
}
