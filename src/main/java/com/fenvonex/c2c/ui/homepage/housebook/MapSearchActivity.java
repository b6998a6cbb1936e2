/*
 * Lets the user pick a house's map position and address, then returns them to the calling screen.
 * Starting coordinates come from intent extras; if they are not both positive, a single Baidu
 * location fix is used instead. Typing a keyword runs a Baidu POI search in the app's current
 * city, and the hits fill a list. Tapping a hit moves the marker to it, and the use button sends
 * the chosen values back through setResult. The fields lati, longti and address hold the current
 * choice for every path, and isSearch lets code set the search box text without starting a search.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the listener methods implemented here, only onGetPoiResult and onMapClick do any work; the
 * suggestion, POI detail, indoor and click callbacks are empty.
 */
public class MapSearchActivity extends BaseActivity implements BaiduMap.OnMapClickListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener, View.OnClickListener {


    private Topbar topbar;
    private EditText search_edittext;
    private ImageView clear_imageview;
    private MapView mapview;
    private BaiduMap baiduMap;
    private LatLng markerLatLng;
    private ListView search_listview;
    private BitmapDescriptor markerIcon;
    private TextView use_button;
    // 房源经纬度
    private double lati;
    private double longti;
    private String block_name, address;
    /**
     * Set to false just before code sets the search text, so the text watcher skips exactly one
     * search; the watcher sets it back to true after every change.
     */
    private boolean isSearch = true;
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private SearchListAdapter searchListAdapter;
    private LocationClient mLocationClient;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the activity, and stop runs there rather than inside the location callback.
     */
    private Handler locationHalder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mLocationClient.stop();// 发送一次更新后，结束监听
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_search);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        search_edittext = (EditText) findViewById(R.id.search_edittext);
        clear_imageview = (ImageView) findViewById(R.id.clear_imageview);
        mapview = (MapView) findViewById(R.id.mapview);
        search_listview = (ListView) findViewById(R.id.search_listview);
        use_button = (TextView) findViewById(R.id.use_button);

        // One adapter instance lives for the whole activity; later results only swap its list and
        // call notifyDataSetChanged.
        searchListAdapter = new SearchListAdapter();
        search_listview.setAdapter(searchListAdapter);

        clear_imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher with an empty key, which also empties and
                // hides the result list.
                clear_imageview.setVisibility(View.INVISIBLE);
                search_edittext.setText("");
            }
        });

        use_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The caller reads the result under the keys lat, longi and address, which differ
                // from the lati and longti keys read in initData.
                Intent intent = new Intent();
                intent.putExtra("lat", lati);
                intent.putExtra("longi", longti);
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // When isSearch is false the change came from code (a picked item or the initial
                // block name), so no search is started.
                if (isSearch) {
                    String searchKey = s.toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        clear_imageview.setVisibility(View.VISIBLE);
                        // The search is asynchronous; the hits arrive later in onGetPoiResult.
                        // mPoiSearch must already exist when any text change reaches this watcher.
                        mPoiSearch
                                .searchInCity((new PoiCitySearchOption())
                                        .city(BaseApplication.getInstans()
                                                .getCityName()).keyword(searchKey));
                    } else {
                        clear_imageview.setVisibility(View.INVISIBLE);
                        searchListAdapter.clear();
                        searchListAdapter.notifyDataSetChanged();
                        search_listview.setVisibility(View.GONE);
                    }
                }
                // Runs whether or not a search was made, so a false flag suppresses only the one
                // change that follows it.
                isSearch = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Must be cleared before setText below, otherwise writing the picked name into the
                // box would start a new search and reopen the list.
                isSearch = false;
                search_listview.setVisibility(View.GONE);
                SearchBlockModel model = searchListAdapter.getList().get(position);
                search_edittext.setText("" + model.getCmt_name());
                // onGetPoiResult stores longitude in b_map_x and latitude in b_map_y, so x goes to
                // longti and y goes to lati.
                longti = model.getB_map_x();
                lati = model.getB_map_y();
                address = model.getAddress();
                // Removes the old marker so the map shows only the newly picked place.
                baiduMap.clear();
                initOverlay();
            }
        });

        // 初始化搜索模块，注册搜索事件监听
        mPoiSearch = PoiSearch.newInstance();
        // This activity receives both POI and suggestion results; both searches are destroyed in
        // onDestroy.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
    }

    @Override
    protected void initData() {
        topbar.setTitle("楼盘地址");
        baiduMap = mapview.getMap();
        if (getIntent() != null) {
            // The defaults apply only when an extra is absent; both are positive, so without
            // extras the marker path is taken instead of a location fix.
            lati = getIntent().getDoubleExtra("lati", 31);
            longti = getIntent().getDoubleExtra("longti", 118);
            block_name = getIntent().getStringExtra("block_name");
            address = getIntent().getStringExtra("address");
            // Swaps values that were passed in reverse order: for lati 120.5 and longti 30.2,
            // longti is smaller, so lati becomes 30.2 and longti 120.5.
            if (longti < lati) {
                double temp = lati;
                lati = longti;
                longti = temp;
            }
            // With isSearch false, setting the block name fills the box without starting a search.
            if (!TextUtils.isEmpty(block_name)) {
                isSearch = false;
                search_edittext.setText(block_name);
                clear_imageview.setVisibility(View.VISIBLE);
            }
        }
        // Walks the map view's children and hides any ZoomControls, so the built-in zoom buttons
        // do not show.
        int count = mapview.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = mapview.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        // A zero or negative coordinate from the extras triggers a device location fix; otherwise
        // the given point is marked.
        if(lati > 0 && longti > 0)
            initOverlay();
        else location();
    }

    /**
     * 初始化图层
     */

    public void initOverlay() {
        // add marker overlay
        markerLatLng = new LatLng(lati, longti);
        ImageView img = new ImageView(getApplicationContext());
        img.setBackgroundResource(R.drawable.house_location);
        // Frees the previous icon before a new one is made, since this method runs again for each
        // picked item and for a location fix.
        if (markerIcon != null) {
            markerIcon.recycle();
        }
        markerIcon = BitmapDescriptorFactory.fromView(img);
        // The marker can be dragged and uses z-index 9, but no drag listener is set, so dragging
        // does not change lati or longti.
        OverlayOptions markerOverlay = new MarkerOptions().position(markerLatLng)
                .icon(markerIcon).zIndex(9).draggable(true);

        // 设置地图中心
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markerLatLng);
        // Centers on the point at once, then animates to zoom level 17.
        baiduMap.setMapStatus(u);
        u = MapStatusUpdateFactory.zoomTo(17.0f);
        baiduMap.animateMapStatus(u);

        PoiInfo info = new PoiInfo();
        info.location = new LatLng(lati, longti);

        // 添加标记并附带楼盘信息
        Marker marker = (Marker) baiduMap.addOverlay(markerOverlay);
        // Attaches the block name, coordinates and address to the marker, so whatever reads the
        // marker later has them.
        Bundle extraInfo = new Bundle();
        extraInfo.putString("name", block_name);
        extraInfo.putDouble("lat", lati);
        extraInfo.putDouble("long", longti);
        extraInfo.putString("address", address);
        marker.setExtraInfo(extraInfo);
    }

    @Override
    public void onMapClick(LatLng point) {
        // Any tap on the empty map closes an open info window.
        baiduMap.hideInfoWindow();
    }

    /**
     * 地图上的poi信息点击事件
     */
    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps on the map to the map's default handling.
        return false;
    }

    @Override
    public void onPause() {
        mapview.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapview.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        baiduMap.setMyLocationEnabled(false);
        // The map view is destroyed before the field is nulled, so the view gets its destroy call
        // and no later code can reach it through the field.
        mapview.onDestroy();
        mapview = null;
        if (markerIcon != null) {
            markerIcon.recycle();
        }
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        // The client exists only if location() ran, and is stopped only if it is still running;
        // the handler may already have stopped it.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient = null;
        }

        super.onDestroy();
    }

    /**
     * Shows the cmt_name of each search hit; the list it holds is replaced as a whole by setList.
     */
    class SearchListAdapter extends BaseAdapter {

        private List<SearchBlockModel> mList;

        public void setList(List<SearchBlockModel> list) {
            this.mList = list;
        }

        public List<SearchBlockModel> getList() {
            return mList;
        }

        public void clear() {
            // Empties the held list in place, so the adapter keeps the same list object, now
            // empty.
            if (mList != null)
                mList.clear();
        }

        @Override
        public int getCount() {
            // Returns 0 for both a null and an empty list, so the ListView draws no rows before
            // the first result.
            return mList != null && mList.size() > 0 ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of throwing while there is no data.
            return mList != null && mList.size() > 0 ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(thisInstance).inflate(
                        R.layout.map_search_listview_item, null);
                viewHolder.search_result_textview = (TextView) convertView
                        .findViewById(R.id.search_result_textview);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reads mList directly; getCount returns 0 whenever mList is null, so this line runs
            // only with a non-empty list.
            viewHolder.search_result_textview.setText(mList.get(position)
                    .getCmt_name());
            return convertView;
        }

    }

    class ViewHolder {
        TextView search_result_textview;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or a not-found error hides the list and shows a long toast; any other
        // error code falls through and changes nothing.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            search_listview.setVisibility(View.GONE);
            Toast.makeText(MapSearchActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // Turns each POI into a SearchBlockModel with longitude as x and latitude as y, the same
        // mapping the item click reads back.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<SearchBlockModel> searchBlockList = new ArrayList<SearchBlockModel>();
            for (PoiInfo info : poiResult.getAllPoi()) {
                SearchBlockModel model = new SearchBlockModel();
                // A POI without a location leaves the model's coordinate fields unset.
                if (info.location != null) {
                    model.setB_map_x(info.location.longitude);
                    model.setB_map_y(info.location.latitude);
                }
                model.setAddress(info.address);
                model.setCmt_name(info.name);
                searchBlockList.add(model);
            }
            // An empty hit list leaves the adapter's old data and the list view's visibility as
            // they were.
            if (null != searchBlockList && searchBlockList.size() > 0) {
                searchListAdapter.setList(searchBlockList);
                searchListAdapter.notifyDataSetChanged();
                search_listview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    //定位
    private void location() {
        // Used only when initData has no usable coordinates; the first fix sets the marker and
        // then stops the client.
        mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
            }

            @Override
            public void onReceiveLocation(BDLocation bl) {
                // Only the coordinates and the street address of the fix are used; the city values
                // read here are not used afterward.
                String cityCode = bl.getCityCode();
                String c = bl.getCity();
                lati = bl.getLatitude();
                longti = bl.getLongitude();

                // The fix overwrites lati, longti and address, so the use button returns the
                // device position unless a search hit is picked later.
                address = bl.getAddress().address;
                initOverlay();
                // Stopping is posted to the handler instead of being done inside this callback.
                locationHalder.sendEmptyMessage(0);
            }

        });
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        // Requests Baidu's bd09ll latitude and longitude, the coordinate type the map marker and
        // the returned values use.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // 设置是否需要地址信息
        option.setIsNeedAddress(true);
        // 设置是否打开gps进行定位
        option.setOpenGps(true);
        // 设置是否当GPS有效时按照1S间隔回调location
        option.setLocationNotify(true);
        // 设置是否需要位置语义化结果，可以在BDLocation
        // .getLocationDescribe里得到
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要poi结果，可以在BDLocation
        // .getPoiList里得到
        option.setIsNeedLocationPoiList(true);
        // 设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(false);
        // 设置是否收集CRASH信息
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false); // 设置是否需要过滤gps仿真结果

        // Options must be set before start; the fix then arrives in onReceiveLocation above.
        mLocationClient.setLocOption(option);
        mLocationClient.start(); // 调用此方法开始定位
    }
}
