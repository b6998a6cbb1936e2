/*
 * Shows a house location on a Baidu map and lets the user search for nearby places by category.
 * onCreate reads the coordinates and title from the intent, places the house marker through
 * initOverlay and wires seven category buttons. A button tap sets selected, sends a nearby search
 * around houseLatLng and restyles the buttons through refreshButton. The answer arrives later in
 * onGetPoiResult, which clears the map, restores the house marker and adds one marker per place,
 * storing its name and position in the marker's extra Bundle. The marker click listener reads that
 * Bundle back to show a single name label, tracked in lastSelect.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.fenvonex.c2c.R;
import com.fenvonex.c2c.views.Topbar;

/**
 * The activity is its own listener for map clicks, search answers and button clicks, so every
 * callback reads and writes the same fields. Search answers do not come back from the search call
 * itself; they arrive later through the onGet callbacks.
 */
public class MapHouseActivity extends FragmentActivity implements
        BaiduMap.OnMapClickListener, OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener, View.OnClickListener {
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    /**
     * Both search objects are created in onCreate with this activity as listener and destroyed in
     * onDestroy.
     */
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * Center of every nearby search. It is set by initOverlay from lati and longti, so it stays
     * null until onCreate has called initOverlay.
     */
    private LatLng houseLatLng;
    /**
     * Shared by the house marker, each result marker and each name label, so it holds whichever
     * icon was built last; initOverlay and onDestroy recycle the one held here.
     */
    private BitmapDescriptor markerIcon;
    private String block_name;
    private Topbar topbar;
    /**
     * Coordinates read from the intent; after the exchange in onCreate, longti is never smaller
     * than lati.
     */
    private double lati, longti;
    private TextView bus, metro, school, restaurant, hospital, bank, shopping;
    /**
     * Normal and highlighted icon pairs for the seven buttons. onCreate gives each one bounds once
     * so refreshButton can pass them straight to setCompoundDrawables, which draws a drawable at
     * its existing bounds rather than sizing it.
     */
    Drawable busIconNormal, busIconHighlighted, metroIconNormal, metroIconHighlighted,
            schoolIconNormal, schoolIconHighlighted, restaurantIconNormal, restaurantIconHighlighted,
            hospitalIconNormal, hospitalIconHighlighted, bankIconNormal, bankIconHighlighted,
            shoppingIconNormal, shoppingIconHighlighted;
    //    	公交，地铁，学校，餐厅，医院，银行，购物
    public static final int INDEX_BUS = 1;
    public static final int INDEX_METRO = 2;
    public static final int INDEX_SCHOOL = 3;
    public static final int INDEX_RESTAURANT = 4;
    public static final int INDEX_HOSPITAL = 5;
    public static final int INDEX_BANK = 6;
    public static final int INDEX_SHOPPING = 7;
    /**
     * 0 matches no INDEX constant, so before the first tap refreshButton would highlight nothing
     * and onGetPoiResult would add no place markers.
     */
    private int selected = 0;
    /**
     * Created in onCreate before the marker click listener is set, and used by that listener to
     * build name label views.
     */
    LayoutInflater inflater;
    /**
     * Holds the name label that the next marker click removes, or null when none is shown.
     */
    private Marker lastSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhoubian_map);
        // Each icon gets bounds equal to its minimum width and height; without bounds
        // setCompoundDrawables would have no size to draw it at.
        shoppingIconNormal = getResources().getDrawable(R.drawable.bg_shopping_n);
        shoppingIconNormal.setBounds(0, 0, shoppingIconNormal.getMinimumWidth(), shoppingIconNormal.getMinimumHeight());
        shoppingIconHighlighted = getResources().getDrawable(R.drawable.bg_shopping_h);
        shoppingIconHighlighted.setBounds(0, 0, shoppingIconHighlighted.getMinimumWidth(), shoppingIconHighlighted.getMinimumHeight());

        bankIconNormal = getResources().getDrawable(R.drawable.bg_bank_n);
        bankIconNormal.setBounds(0, 0, bankIconNormal.getMinimumWidth(), bankIconNormal.getMinimumHeight());
        bankIconHighlighted = getResources().getDrawable(R.drawable.bg_bank_h);
        bankIconHighlighted.setBounds(0, 0, bankIconHighlighted.getMinimumWidth(), bankIconHighlighted.getMinimumHeight());

        hospitalIconNormal = getResources().getDrawable(R.drawable.bg_hospital_n);
        hospitalIconNormal.setBounds(0, 0, hospitalIconNormal.getMinimumWidth(), hospitalIconNormal.getMinimumHeight());
        hospitalIconHighlighted = getResources().getDrawable(R.drawable.bg_hospital_h);
        hospitalIconHighlighted.setBounds(0, 0, hospitalIconHighlighted.getMinimumWidth(), hospitalIconHighlighted.getMinimumHeight());

        restaurantIconNormal = getResources().getDrawable(R.drawable.bg_restaurant_n);
        restaurantIconNormal.setBounds(0, 0, restaurantIconNormal.getMinimumWidth(), restaurantIconNormal.getMinimumHeight());
        restaurantIconHighlighted = getResources().getDrawable(R.drawable.bg_restaurant_h);
        restaurantIconHighlighted.setBounds(0, 0, restaurantIconHighlighted.getMinimumWidth(), restaurantIconHighlighted.getMinimumHeight());

        schoolIconNormal = getResources().getDrawable(R.drawable.bg_school_n);
        schoolIconNormal.setBounds(0, 0, schoolIconNormal.getMinimumWidth(), schoolIconNormal.getMinimumHeight());
        schoolIconHighlighted = getResources().getDrawable(R.drawable.bg_school_h);
        schoolIconHighlighted.setBounds(0, 0, schoolIconHighlighted.getMinimumWidth(), schoolIconHighlighted.getMinimumHeight());

        metroIconNormal = getResources().getDrawable(R.drawable.bg_metro_n);
        metroIconNormal.setBounds(0, 0, metroIconNormal.getMinimumWidth(), metroIconNormal.getMinimumHeight());
        metroIconHighlighted = getResources().getDrawable(R.drawable.bg_metro_h);
        metroIconHighlighted.setBounds(0, 0, metroIconHighlighted.getMinimumWidth(), metroIconHighlighted.getMinimumHeight());

        busIconNormal = getResources().getDrawable(R.drawable.bg_bus_n);
        busIconNormal.setBounds(0, 0, busIconNormal.getMinimumWidth(), busIconNormal.getMinimumHeight());
        busIconHighlighted = getResources().getDrawable(R.drawable.bg_bus_h);
        busIconHighlighted.setBounds(0, 0, busIconHighlighted.getMinimumWidth(), busIconHighlighted.getMinimumHeight());
        if (getIntent() != null) {
            // Missing extras fall back to 31 and 118; the exchange below then leaves them as they
            // are because 118 is already the larger value.
            lati = getIntent().getDoubleExtra("lati", 31);
            longti = getIntent().getDoubleExtra("longti", 118);
            block_name = getIntent().getStringExtra("block_name");
            if (longti < lati) {//经度应大于纬度，读反了则交换
                // Example: lati 118.8 and longti 32.0 arrive; 32.0 < 118.8, so they are exchanged
                // to lati 32.0 and longti 118.8. Equal values are left alone.
                double big = lati;
                double small = longti;
                longti = big;
                lati = small;
            }
            System.out.println("longti:" + longti + "      lati:" + lati);
        }
        topbar = (Topbar) findViewById(R.id.topbar);
        // Concatenating with "" turns a null block_name into the text "null" instead of passing
        // null to setTitle.
        topbar.setTitle("" + block_name);
        mMapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        // initOverlay needs mBaiduMap and the final lati and longti, so it has to run after both
        // are set above.
        initOverlay();
        mBaiduMap = mMapView.getMap();
        int count = mMapView.getChildCount();
        // Hides the map's built-in zoom buttons by scanning the MapView's direct children for
        // ZoomControls; INVISIBLE keeps their space in the layout.
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        bus = (TextView) findViewById(R.id.bus);
        metro = (TextView) findViewById(R.id.metro);
        school = (TextView) findViewById(R.id.school);
        restaurant = (TextView) findViewById(R.id.restaurant);
        hospital = (TextView) findViewById(R.id.hospital);
        bank = (TextView) findViewById(R.id.bank);
        shopping = (TextView) findViewById(R.id.shopping);

        bus.setOnClickListener(this);
        metro.setOnClickListener(this);
        school.setOnClickListener(this);
        restaurant.setOnClickListener(this);
        hospital.setOnClickListener(this);
        bank.setOnClickListener(this);
        shopping.setOnClickListener(this);

        inflater = LayoutInflater.from(this);

        // The listener tells place markers apart from other markers by their extra Bundle, which
        // only onGetPoiResult sets.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker m) {
                Bundle b = m.getExtraInfo();
                if (b != null) {
                    String b_name = b.getString("name");
                    double lat = b.getDouble("lat");
                    double longi = b.getDouble("long");
                    LatLng loc = new LatLng(lat, longi);
                    // Builds the label by inflating map_detail_name with the place name and
                    // turning the view into a bitmap icon, then adds it as a new marker at the
                    // place's position, read back from the Bundle keys lat and long.
                    View view = inflater.inflate(R.layout.map_detail_name, null);
                    TextView name = (TextView) view.findViewById(R.id.name);
                    name.setText(b_name);
                    markerIcon = BitmapDescriptorFactory.fromView(view);
                    OverlayOptions ooA = new MarkerOptions().position(loc).icon(markerIcon)
                            .zIndex(9);
                    // The new label is added before the old one is removed, so tapping the same
                    // place twice swaps its label for a fresh one and at most one label remains on
                    // the map.
                    Marker m1 = (Marker) (mBaiduMap.addOverlay(ooA));
                    if (lastSelect != null) {
                        lastSelect.remove();
                    }
                    lastSelect = m1;
                } else//点一下就移除上一次选中的标记
                {
                    // Markers without extra info, which are the house marker and the name labels,
                    // only clear the previous label. Nothing is selected afterwards.
                    if (lastSelect != null) {
                        lastSelect.remove();
                    }
                    lastSelect = null;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // An unknown view id leaves keyword empty and selected at its previous value; the search
        // below still runs.
        String keyword = "";
        switch (v.getId()) {
            case R.id.bus:
                selected = INDEX_BUS;
                keyword = "公交";
                break;
            case R.id.metro:
                selected = INDEX_METRO;
                keyword = "地铁";
                break;
            case R.id.school:
                selected = INDEX_SCHOOL;
                keyword = "学校";
                break;
            case R.id.restaurant:
                selected = INDEX_RESTAURANT;
                keyword = "餐厅";
                break;
            case R.id.hospital:
                selected = INDEX_HOSPITAL;
                keyword = "医院";
                break;
            case R.id.bank:
                selected = INDEX_BANK;
                keyword = "银行";
                break;
            case R.id.shopping:
                selected = INDEX_SHOPPING;
                keyword = "购物";
                break;
        }
        // Asks for the first page (pageNum 0) of up to 20 places matching the keyword within
        // radius 3000 of houseLatLng.
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(keyword);
        option.location(houseLatLng);
        option.pageNum(0);
        option.radius(3000);
        option.pageCapacity(20);
        // The return value only tells whether the request was sent. The places come later in
        // onGetPoiResult, which reads selected when the answer arrives, not when the request was
        // sent.
        boolean res = mPoiSearch.searchNearby(option);
        if (res) {
            System.out.println("附近查询成功");
        } else
            System.out.println("附近查询失败");
        // Runs right after sending the request, so the button highlight changes before any places
        // are shown.
        refreshButton();
    }

    /**
     * Resets all seven buttons to gray text and normal icons, then highlights only the one whose
     * INDEX matches selected with orange text and its highlighted icon; with selected 0 every
     * button stays plain.
     */
    private void refreshButton() {
        bus.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        metro.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        school.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        restaurant.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        hospital.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        bank.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        shopping.setTextColor(getResources().getColor(R.color.light_gray_text_color));

        bus.setCompoundDrawables(null, busIconNormal, null, null);
        metro.setCompoundDrawables(null, metroIconNormal, null, null);
        school.setCompoundDrawables(null, schoolIconNormal, null, null);
        restaurant.setCompoundDrawables(null, restaurantIconNormal, null, null);
        hospital.setCompoundDrawables(null, hospitalIconNormal, null, null);
        bank.setCompoundDrawables(null, bankIconNormal, null, null);
        shopping.setCompoundDrawables(null, shoppingIconNormal, null, null);

        if (selected == INDEX_BUS) {
            bus.setCompoundDrawables(null, busIconHighlighted, null, null);
            bus.setTextColor(getResources().getColor(R.color.orange_ff8200));
        } else if (selected == INDEX_METRO) {
            metro.setCompoundDrawables(null, metroIconHighlighted, null, null);
            metro.setTextColor(getResources().getColor(R.color.orange_ff8200));

        } else if (selected == INDEX_SCHOOL) {
            school.setCompoundDrawables(null, schoolIconHighlighted, null, null);
            school.setTextColor(getResources().getColor(R.color.orange_ff8200));
        } else if (selected == INDEX_RESTAURANT) {
            restaurant.setCompoundDrawables(null, restaurantIconHighlighted, null, null);
            restaurant.setTextColor(getResources().getColor(R.color.orange_ff8200));
        } else if (selected == INDEX_HOSPITAL) {
            hospital.setCompoundDrawables(null, hospitalIconHighlighted, null, null);
            hospital.setTextColor(getResources().getColor(R.color.orange_ff8200));
        } else if (selected == INDEX_BANK) {
            bank.setCompoundDrawables(null, bankIconHighlighted, null, null);
            bank.setTextColor(getResources().getColor(R.color.orange_ff8200));
        } else if (selected == INDEX_SHOPPING) {
            shopping.setCompoundDrawables(null, shoppingIconHighlighted, null, null);
            shopping.setTextColor(getResources().getColor(R.color.orange_ff8200));
        }

    }

    public void initOverlay() {
        // Rebuilds the house position from lati and longti on each call. onGetPoiResult calls this
        // after clear(), which removes every overlay, the house marker included.
        houseLatLng = new LatLng(lati, longti);
        ImageView view = new ImageView(getApplicationContext());
        view.setBackgroundResource(R.drawable.house_location);
        // Frees the icon held so far before replacing it; on the first call from onCreate
        // markerIcon is still null.
        if (markerIcon != null) {
            markerIcon.recycle();
        }
        markerIcon = BitmapDescriptorFactory.fromView(view);
        // zIndex 9 is the same value used for place markers and name labels.
        OverlayOptions ooA = new MarkerOptions().position(houseLatLng)
                .icon(markerIcon).zIndex(9).draggable(true);
        mBaiduMap.addOverlay(ooA);
        // Moves the map center at once, then animates the zoom to level 17 around that center.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(houseLatLng);
        mBaiduMap.setMapStatus(u);
        MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(17);
        mBaiduMap.animateMapStatus(u1);
    }

    @Override
    public void onMapClick(LatLng point) {
        mBaiduMap.hideInfoWindow();

    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }

    @Override
    public void onPause() {
        // The MapView is paused before the activity's own pause and resumed before super.onResume,
        // keeping the map in step with the activity lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: disables location display, destroys the MapView and drops the
        // reference, recycles the held icon and destroys both search objects.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        markerIcon.recycle();
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    public void onGetPoiResult(PoiResult result) {
        // A null result or RESULT_NOT_FOUND only shows a toast; the map keeps whatever markers the
        // previous search left.
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(MapHouseActivity.this, "未找到结果",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // On success the map is wiped and the house marker restored first, so markers from an
        // earlier category never mix with the new ones.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            OverlayOptions ooA;
            Marker m;
            Bundle b;
            mBaiduMap.clear();
            initOverlay();

            // The seven cases differ only in the icon drawable. Each place gets its own marker
            // whose Bundle holds name, lat and long under the keys the marker click listener
            // reads. A selected value outside 1 to 7 adds no places.
            switch (selected) {
                case INDEX_BUS:
                    for (PoiInfo p : result.getAllPoi()) {
                        ImageView view = new ImageView(getApplicationContext());
                        view.setBackgroundResource(R.drawable.icon_map_bus);
                        // Each place gets a freshly built icon, so after the loop markerIcon holds
                        // the icon of the last place.
                        markerIcon = BitmapDescriptorFactory.fromView(view);
                        ooA = new MarkerOptions().position(p.location)
                                .icon(markerIcon).zIndex(9).draggable(true);
                        m = (Marker) (mBaiduMap.addOverlay(ooA));
                        b = new Bundle();
                        b.putString("name", p.name);
                        b.putDouble("lat", p.location.latitude);
                        b.putDouble("long", p.location.longitude);
                        m.setExtraInfo(b);
                    }
                    break;
                case INDEX_METRO:
                    for (PoiInfo p : result.getAllPoi()) {
                        ImageView view = new ImageView(getApplicationContext());
                        view.setBackgroundResource(R.drawable.icon_map_subway);
                        markerIcon = BitmapDescriptorFactory.fromView(view);
                        ooA = new MarkerOptions().position(p.location)
                                .icon(markerIcon).zIndex(9).draggable(true);
                        m = (Marker) (mBaiduMap.addOverlay(ooA));
                        b = new Bundle();
                        b.putString("name", p.name);
                        b.putDouble("lat", p.location.latitude);
                        b.putDouble("long", p.location.longitude);
                        m.setExtraInfo(b);
                    }

                    break;
                case INDEX_SCHOOL:
                    for (PoiInfo p : result.getAllPoi()) {
                        ImageView view = new ImageView(getApplicationContext());
                        view.setBackgroundResource(R.drawable.icon_map_school);
                        markerIcon = BitmapDescriptorFactory.fromView(view);
                        ooA = new MarkerOptions().position(p.location)
                                .icon(markerIcon).zIndex(9).draggable(true);
                        m = (Marker) (mBaiduMap.addOverlay(ooA));
                        b = new Bundle();
                        b.putString("name", p.name);
                        b.putDouble("lat", p.location.latitude);
                        b.putDouble("long", p.location.longitude);
                        m.setExtraInfo(b);
                    }
                    break;
                case INDEX_RESTAURANT:
                    for (PoiInfo p : result.getAllPoi()) {
                        ImageView view = new ImageView(getApplicationContext());
                        view.setBackgroundResource(R.drawable.icon_map_restaurant);
                        markerIcon = BitmapDescriptorFactory.fromView(view);
                        ooA = new MarkerOptions().position(p.location)
                                .icon(markerIcon).zIndex(9).draggable(true);
                        m = (Marker) (mBaiduMap.addOverlay(ooA));
                        b = new Bundle();
                        b.putString("name", p.name);
                        b.putDouble("lat", p.location.latitude);
                        b.putDouble("long", p.location.longitude);
                        m.setExtraInfo(b);
                    }
                    break;
                case INDEX_HOSPITAL:
                    for (PoiInfo p : result.getAllPoi()) {
                        ImageView view = new ImageView(getApplicationContext());
                        view.setBackgroundResource(R.drawable.icon_map_hospital);
                        markerIcon = BitmapDescriptorFactory.fromView(view);
                        ooA = new MarkerOptions().position(p.location)
                                .icon(markerIcon).zIndex(9).draggable(true);
                        m = (Marker) (mBaiduMap.addOverlay(ooA));
                        b = new Bundle();
                        b.putString("name", p.name);
                        b.putDouble("lat", p.location.latitude);
                        b.putDouble("long", p.location.longitude);
                        m.setExtraInfo(b);
                    }
                    break;
                case INDEX_BANK:
                    for (PoiInfo p : result.getAllPoi()) {
                        ImageView view = new ImageView(getApplicationContext());
                        view.setBackgroundResource(R.drawable.icon_map_bank);
                        markerIcon = BitmapDescriptorFactory.fromView(view);
                        ooA = new MarkerOptions().position(p.location)
                                .icon(markerIcon).zIndex(9).draggable(true);
                        m = (Marker) (mBaiduMap.addOverlay(ooA));
                        b = new Bundle();
                        b.putString("name", p.name);
                        b.putDouble("lat", p.location.latitude);
                        b.putDouble("long", p.location.longitude);
                        m.setExtraInfo(b);
                    }
                    break;
                case INDEX_SHOPPING:
                    for (PoiInfo p : result.getAllPoi()) {
                        ImageView view = new ImageView(getApplicationContext());
                        view.setBackgroundResource(R.drawable.icon_map_shopping);
                        markerIcon = BitmapDescriptorFactory.fromView(view);
                        ooA = new MarkerOptions().position(p.location)
                                .icon(markerIcon).zIndex(9).draggable(true);
                        m = (Marker) (mBaiduMap.addOverlay(ooA));
                        b = new Bundle();
                        b.putString("name", p.name);
                        b.putDouble("lat", p.location.latitude);
                        b.putDouble("long", p.location.longitude);
                        m.setExtraInfo(b);
                    }
                    break;
            }
            // Returns so the AMBIGUOUS_KEYWORD branch below is skipped. Error codes other than the
            // three handled here change nothing and show no message.
            return;
        }
        // Example: suggested cities A and B give "在A,B,找到结果", with the trailing comma kept. The
        // map is cleared and the house marker is added back.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            // Unlike the not-found case, this branch also wipes the earlier place markers before
            // showing the message.
            mBaiduMap.clear();
            initOverlay();
            Toast.makeText(MapHouseActivity.this, strInfo, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void onGetPoiDetailResult(PoiDetailResult result) {
        // A failed detail lookup clears the whole map, house marker included, and does not call
        // initOverlay to put it back.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(MapHouseActivity.this, "抱歉，未找到结果",
                    Toast.LENGTH_SHORT).show();
            mBaiduMap.clear();
        } else {

            // On success, shows the place as its name and address joined by ": ".
            Toast.makeText(
                    MapHouseActivity.this,
                    result.getName() + ": " + result.getAddress(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void onGetSuggestionResult(SuggestionResult res) {
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

}
