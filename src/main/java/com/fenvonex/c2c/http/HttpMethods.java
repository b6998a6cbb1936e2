/*
 * Wraps the app's back-end calls in one lazily built singleton. The private constructor builds
 * four Retrofit services with Gson conversion and RxJava call adapters from one shared OkHttp
 * builder; the services differ only in base URL. Each public request method builds a parameter
 * map, often starting from BaseApplication's shared arguments and sometimes paged by a
 * RefreshInfo. It then picks a service, adds a retry policy and, where composed,
 * RxHelper.handleResult unwrapping, and subscribes the caller's Subscriber. Request methods return
 * nothing, so results and errors reach callers only through that subscriber.
 */
package com.fenvonex.c2c.http;

import android.text.TextUtils;

import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.model.MyCustomerModel;
import com.fenvonex.c2c.model.UpdateItem;
import com.fenvonex.c2c.test.model.BuyHouseInfo;
import com.fenvonex.c2c.ui.homepage.authhouse.bean.AuthHouseBean;
import com.fenvonex.c2c.ui.homepage.authhouse.bean.AuthHouseItem;
import com.fenvonex.c2c.ui.homepage.authhouse.bean.ExchangeBean;
import com.fenvonex.c2c.ui.homepage.change_center.bean.BuyItem;
import com.fenvonex.c2c.ui.homepage.change_center.bean.PayInfoBean;
import com.fenvonex.c2c.ui.homepage.change_center.bean.RechargeBean;
import com.fenvonex.c2c.ui.homepage.change_center.bean.ShopExchangeBean;
import com.fenvonex.c2c.ui.homepage.change_center.bean.VipBean;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBeans;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectBeansSubscribe;
import com.fenvonex.c2c.ui.homepage.collection.bean.CollectDetail;
import com.fenvonex.c2c.ui.homepage.collection.bean.PhoneBean;
import com.fenvonex.c2c.ui.homepage.collection.bean.ReportBean;
import com.fenvonex.c2c.ui.homepage.collection.bean.SubscribeBeanBody;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BaseHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.BrokerInfoModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperDealModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperateCommissionModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperateFlowModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.EditHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.MyCooperateDetailModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.MyCooperateListModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.ShowModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.SubscribeModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.homepage.bean.IndexBean;
import com.fenvonex.c2c.ui.homepage.homepage.bean.MainBean;
import com.fenvonex.c2c.ui.homepage.housebook.model.AddHouseBookResult;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookConfigItem;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookModel;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.ui.homepage.login.bean.CityListData;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDetailModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDynamicListModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanListModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanPhotoTypeModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.ReportSuccessModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerDetailModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerListModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerModel;
import com.fenvonex.c2c.ui.homepage.message.bean.MessageBean;
import com.fenvonex.c2c.ui.homepage.message.bean.Messages;
import com.fenvonex.c2c.ui.homepage.mine.bean.BrokerAppraiseModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.CardBean;
import com.fenvonex.c2c.ui.homepage.mine.bean.ExchageGoodsModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.FinanceCustomerBean;
import com.fenvonex.c2c.ui.homepage.mine.bean.FriendsModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.InviteInfoModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.IsFollowModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.ui.homepage.mine.bean.MyCooperateHouseModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.MyEvaluateModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.MyIntegrationDataModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.MyLevelDataModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.ProtocolModel;
import com.fenvonex.c2c.ui.homepage.poster.beans.PosterItem;
import com.fenvonex.c2c.ui.homepage.search.model.SearchBlockModel;
import com.fenvonex.c2c.ui.homepage.shop.bean.AddressBean;
import com.fenvonex.c2c.ui.homepage.shop.bean.ItemDetail;
import com.fenvonex.c2c.ui.homepage.shop.bean.RecordBean;
import com.fenvonex.c2c.ui.homepage.shop.bean.ShopBean;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds one Retrofit and HttpService pair per host and exposes request methods that each pick one
 * of those services. No instance can be made outside the class, so every caller shares the same
 * four services, built once by SingletonHolder.
 */
public class HttpMethods {

    /**
     * Base address for httpService, the service that most request methods here go through.
     */
    public static final String BASE_URL = "https://api.broker-service.example/";
    /**
     * Base address for httpService_fkt, which serves most of the collect* listing, detail, phone
     * and subscription calls plus getIndex and the report-type lookup.
     */
    public static final String BASE_URL_FKT = "https://mobile.listing-service.example/";
    /**
     * Base address for httpService_msl_api; within this class only getBlockSearch sends requests
     * through that service.
     */
    public static final String BASE_URL_MLS_API = "https://api.listing-service.example";
    /**
     * Base address for httpService_upload_api, used by both uploadFile overloads and handed out by
     * getHttpUploadApi.
     */
    public static final String UPLOAD_IMAGE_URL = "https://img.broker-service.example/";

    /**
     * When the system property "c2c.server" is set (a base URL ending in "/"), all four services
     * use it in place of their own host, as do the screens that build their own back-end or map URLs. None of the hosts has a path prefix, so every path is
     * sent unchanged.
     */
    public static String host(String ownUrl) {
        String server = System.getProperty("c2c.server");
        return server != null && !server.isEmpty() ? server : ownUrl;
    }

    /**
     * Form-data field name given to the file part in both uploadFile overloads; the receiving
     * endpoint reads the file under this name.
     */
    public static final String FILE_DATA_KEY = "Filedata";
    /**
     * Content type declared for every uploaded file part, whatever the file's real format, so the
     * body is labelled as raw bytes.
     */
    public static final String FILE_STREAM_TYPE = "application/octet-stream";


    /**
     * In seconds; the constructor applies it only as the connect timeout, so read and write
     * timeouts stay at the OkHttp builder's own values.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * Service for BASE_URL; the default for request methods that name no other service, and
     * returned by getDefaultService.
     */
    private HttpService httpService;
    /**
     * Service for BASE_URL_FKT, created from the same HttpService interface, so each call site
     * decides which host receives a given endpoint.
     */
    private HttpService httpService_fkt;

    /**
     * Kept only to create httpService; every request goes through the service object rather than
     * this Retrofit instance.
     */
    private Retrofit retrofit;
    private Retrofit retrofit_fkt;

    /**
     * Shared configuration for all four clients. Each build() makes a new OkHttpClient holding a
     * copy of the builder's settings at that moment, so later changes through
     * getOkHttpClientBuilder do not reach the clients already inside the services.
     */
    private OkHttpClient.Builder clientBuilder;

    /**
     * Service for BASE_URL_MLS_API; used here only by getBlockSearch.
     */
    private HttpService httpService_msl_api;
    private Retrofit retrofit_mls_api;

    /**
     * Service for UPLOAD_IMAGE_URL; the multipart uploads go through it, and other code can reach
     * it via getHttpUploadApi.
     */
    private HttpService httpService_upload_api;
    private Retrofit retrofit_upload_api;

    /**
     * Private so that SingletonHolder is the only creator. Everything here runs once, during the
     * first getInstance call, including the host lookups that fix each service's base URL.
     */
    private HttpMethods() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // 不记录请求体，避免验证码和令牌写入日志
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // One builder carries the logging interceptor and connect timeout into all four clients
        // built from it below.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(httpLoggingInterceptor);
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Stored so getOkHttpClientBuilder can hand the same configuration to other code.
        clientBuilder = builder;
        // 创建服务
        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(host(BASE_URL))
                .build();
        // Retrofit generates the HttpService implementation here; the interface's annotations
        // decide each endpoint's path and parameters under host(BASE_URL).
        httpService = retrofit.create(HttpService.class);


        // 创建服务
        retrofit_fkt = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(host(BASE_URL_FKT))
                .build();
        // Same interface bound to the second host, so the same method name called on httpService
        // and on httpService_fkt reaches different servers.
        httpService_fkt = retrofit_fkt.create(HttpService.class);

        // Identical converter and call-adapter setup; only the base URL from
        // host(BASE_URL_MLS_API) differs.
        retrofit_mls_api = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(host(BASE_URL_MLS_API))
                .build();
        httpService_msl_api = retrofit_mls_api.create(HttpService.class);


        // Upload service; with the c2c.server property set, uploads go to that host like every
        // other service.
        retrofit_upload_api = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(host(UPLOAD_IMAGE_URL))
                .build();
        httpService_upload_api = retrofit_upload_api.create(HttpService.class);
    }

    /**
     * The first call loads SingletonHolder, whose static initializer runs the constructor; JVM
     * class initialization guarantees that only one instance is built even if threads race on that
     * first call.
     */
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created only when getInstance first touches this class, not when
     * HttpMethods itself loads.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * Returns the live shared builder, not a copy; settings added here affect only clients built
     * from it afterwards, not the four services already created.
     */
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return clientBuilder;
    }

    /**
     * Gives callers direct access to the upload host's service for calls this class does not wrap.
     */
    public HttpService getHttpUploadApi() {
        return httpService_upload_api;
    }

    /**
     * Gives callers the main-host service for endpoints without a wrapper method here.
     */
    public HttpService getDefaultService() {
        return httpService;
    }

    /**
     * Sends the literal "cd" as the first argument together with the caller's page number and page
     * size. No scheduler is set here, so any thread switch must come from RxHelper.handleResult.
     */
    public void getHouses(Subscriber<BuyHouseInfo> subscriber, int page, int page_items) {
        httpService.getHouse("cd", page, page_items)
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /**
     * The city id comes from the caller, unlike getIndex, which reads it from BaseApplication.
     * Because retryWhen sits after handleResult, errors raised while unwrapping also reach the
     * retry policy.
     */
    public void getHousesConfig(Subscriber<HouseConfig> subscriber, String city_id) {
        httpService.getHouseConfig(city_id)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * Builds a fresh map rather than starting from the shared base arguments, so this request
     * carries only the city spelling and block name.
     */
    public void getBlockSearch(Subscriber<List<SearchBlockModel>> subscriber, String blockname, String nameSpell) {
        Map<String, String> params = new HashMap<>();
        // The city key carries the caller's nameSpell value, not a numeric id.
        params.put("city", nameSpell);
        params.put("blockname", blockname);
        // The only request in this class sent to the msl service host.
        httpService_msl_api.getBlockSearch(params)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * Adds the shared paged arguments into the caller's own map, so that map is changed by the
     * call, and any key the base arguments also hold is overwritten by the base value.
     */
    public void getCollectSell(Subscriber<CollectBeans> subscriber, RefreshInfo mRefeshInfo, Map<String, String> base) {
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo));
        httpService_fkt.getCollectSell(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * Same merge as getCollectSell: the caller's filters are modified in place, with base and
     * paging keys winning on collisions.
     */
    public void getCollectFragment(Subscriber<CollectBeans> subscriber, RefreshInfo mRefeshInfo, Map<String, String> base) {
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo));
        httpService_fkt.getCollectFragment(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * Unlike the collect* calls this goes to the main host, and it subscribes on the io scheduler
     * and delivers on the Android main thread, so the subscriber may touch views directly.
     */
    public void getAuthCollectFragment(Subscriber<List<AuthHouseItem>> subscriber, RefreshInfo mRefeshInfo, Map<String, String> base) {
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo));
        httpService.getAuthCollectFragment(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * No caller filters here: the paged base-argument map is passed to the service as it comes
     * back from BaseApplication.
     */
    public void getCollectSellSubscribe(Subscriber<CollectBeansSubscribe> subscriber, RefreshInfo mRefeshInfo) {
        httpService_fkt.getCollectSellSubscribe(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo))
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * isSell travels as its own service argument beside the unpaged base arguments rather than as
     * a map entry.
     */
    public void getCollectSubscribe(Subscriber<SubscribeBeanBody> subscriber, String isSell) {
        httpService_fkt.getCollectSubscribe(isSell, BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * No handleResult step, so the subscriber receives the HasHeadResult envelope as parsed and
     * must inspect it itself; the retry policy wraps only the raw call.
     */
    public void getContactSellPhone(Subscriber<HasHeadResult> subscriber, int type, String id) {
        httpService_fkt.getContactSellPhone(BaseApplication.getInstans().getBaseHttpArgus(), type, id)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Caller filters are mutated and merged with the paged base arguments before the main-host
     * call; results arrive on the main thread.
     */
    public void getAuthHouseRent(Subscriber<List<AuthHouseItem>> subscriber, RefreshInfo mRefeshInfo, Map<String, String> base) {
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo));

        httpService.getAuthHouseRent(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Same flow as getAuthHouseRent for the sell list; base keys overwrite caller keys of the same
     * name.
     */
    public void getAuthHouseSell(Subscriber<List<AuthHouseItem>> subscriber, RefreshInfo mRefeshInfo, Map<String, String> base) {
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo));
        httpService.getAuthHouseSell(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same merge and threading as the other auth list calls, sent to the exchanged-rent endpoint.
     */
    public void getAuthExchangedHouseRent(Subscriber<List<AuthHouseItem>> subscriber, RefreshInfo mRefeshInfo, Map<String, String> base) {
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo));
        httpService.getAuthExchangedHouseRent(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Counterpart of getAuthExchangedHouseRent for the sell side, with the same in-place merge
     * into the caller's map.
     */
    public void getAuthExchangedHouseSell(Subscriber<List<AuthHouseItem>> subscriber, RefreshInfo mRefeshInfo, Map<String, String> base) {
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo));
        httpService.getAuthExchangedHouseSell(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sent to the second host with the type as a separate argument; compare getAuthReportType,
     * which sends the same shape of request to the main host.
     */
    public void getReportType(Subscriber<List<ReportBean>> subscriber, int type) {
        httpService_fkt.getReportType(BaseApplication.getInstans().getBaseHttpArgus(), type)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Main-host twin of getReportType; unwrapped by handleResult and delivered on the main thread.
     */
    public void getAuthReportType(Subscriber<List<ReportBean>> subscriber, int type) {
        httpService.getAuthReportType(BaseApplication.getInstans().getBaseHttpArgus(), type)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns the raw envelope; type and id are separate service arguments after the base map.
     */
    public void getContactRentPhone(Subscriber<HasHeadResult> subscriber, int type, String id) {
        httpService_fkt.getContactRentPhone(BaseApplication.getInstans().getBaseHttpArgus(), type, id)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same call shape as the phone lookups: envelope delivered unwrapped by nothing, on the main
     * thread.
     */
    public void getCollectSellHouse(Subscriber<HasHeadResult> subscriber, int type, String id) {
        httpService_fkt.getCollectSellHouse(BaseApplication.getInstans().getBaseHttpArgus(), type, id)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Rent counterpart of getCollectSellHouse with identical threading and retry.
     */
    public void getCollectRentHouse(Subscriber<HasHeadResult> subscriber, int type, String id) {
        httpService_fkt.getCollectRentHouse(BaseApplication.getInstans().getBaseHttpArgus(), type, id)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Caller map mutated with the paged base arguments; no scheduler is set here.
     */
    public void getCollectSellRead(Subscriber<CollectBeans> subscriber, RefreshInfo mRefeshInfo, Map<String, String> base) {
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo));
        httpService_fkt.getCollectSellRead(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }


    /**
     * house_id is passed ahead of the base arguments as its own service parameter.
     */
    public void getCollectSellDetail(Subscriber<CollectDetail> subscriber, String house_id) {
        httpService_fkt.getCollectSellDetail(house_id, BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * Rent counterpart of getCollectSellDetail.
     */
    public void getCollectRentDetail(Subscriber<CollectDetail> subscriber, String house_id) {
        httpService_fkt.getCollectRentDetail(house_id, BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * Same merge as getCollectSell: the caller's map gains the paged base keys, which win on
     * collisions.
     */
    public void getCollectRent(Subscriber<CollectBeans> subscriber, RefreshInfo mRefeshInfo, Map<String, String> base) {
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo));
        httpService_fkt.getCollectRent(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }


    /**
     * Paged base arguments only, no caller filters.
     */
    public void getCollectRentSubscribe(Subscriber<CollectBeansSubscribe> subscriber, RefreshInfo mRefeshInfo) {
        httpService_fkt.getCollectRentSubscribe(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo))
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * Sends only the city id held by BaseApplication, with no other base arguments.
     */
    public void getIndex(Subscriber<IndexBean> subscriber) {
        httpService_fkt.getIndex(BaseApplication.getInstans().getCity_id())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * Caller map mutated and merged like the other read-list calls.
     */
    public void getCollectRentRead(Subscriber<CollectBeans> subscriber, RefreshInfo mRefeshInfo, Map<String, String> base) {
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo));
        httpService_fkt.getCollectRentRead(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }


    /**
     * Separate house_id argument plus base arguments; the result is unwrapped to a PhoneBean.
     */
    public void getCollectSellPhone(Subscriber<PhoneBean> subscriber, String house_id) {
        httpService_fkt.getCollectSellPhone(house_id, BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }


    /**
     * Rent counterpart of getCollectSellPhone.
     */
    public void getCollectRentPhone(Subscriber<PhoneBean> subscriber, String house_id) {
        httpService_fkt.getCollectRentPhone(house_id, BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * 获得消息
     */
    public void getMessages(Subscriber<Messages> subscriber) {
        // Unpaged base arguments only; handleResult unwraps the response to Messages.
        httpService.getMessages(BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * The caller's map is modified: base arguments are copied in and overwrite any caller key of
     * the same name.
     */
    public void tongji(Subscriber<Messages> subscriber,Map<String, String> map) {
        map.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.tongji(map)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * 获得商城
     */
    public void getShop(Subscriber<ShopBean> subscriber) {
        // Base arguments only; no scheduler set here.
        httpService.getShop(BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * 获得商城
     */
    public void getShopList(Subscriber<HasHeadResult<ShopExchangeBean>> subscriber, String phone) {
        // Copies the base arguments into a new map first, so the shared map is not touched; phone
        // is put afterwards and so replaces any phone value the base arguments held.
        Map<String, String> map = new HashMap<>();
        map.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        map.put("phone",phone);
        httpService.getShopList(map)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取充值列表
     */
    public void getRechargeList(Subscriber<HasHeadResult<RechargeBean>> subscriber){

        // A new map is used even though nothing is added, which keeps any later change to it away
        // from the map BaseApplication returned.
        Map<String, String> map = new HashMap<>();
        map.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.getRechargeList(map)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取支付信息
     */
    public void getPayInfo(Subscriber<HasHeadResult<PayInfoBean>> subscriber,String type,String credit){

        // type and credit are added after the copy, so they override base keys of the same name;
        // the raw envelope carries the PayInfoBean.
        Map<String, String> map = new HashMap<>();
        map.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        map.put("type",type);
        map.put("credit",credit);
        httpService.getPayInfo(map)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取会员列表
     */
    public void getVipList(Subscriber<HasHeadResult<VipBean>> subscriber){

        // Same isolated copy as getRechargeList, for the member list.
        Map<String, String> map = new HashMap<>();
        map.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.getVipList(map)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * phone and shopid go into a fresh copy of the base arguments, after it, so they override any
     * same-named base key.
     */
    public void exchangeItem(Subscriber<HasHeadResult<BuyItem>> subscriber, String phone, String shopid) {
        Map<String, String> map = new HashMap<>();
        map.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        map.put("phone",phone);
        map.put("shopid",shopid);

        httpService.exchangeItem(map)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获得商城详细信息
     */
    public void getShopDetail(Subscriber<ItemDetail> subscriber, String shopid) {
        // Unlike getShopList, shopid is put straight into the map returned by getBaseHttpArgus,
        // without copying it first.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("shopid", shopid);
        httpService.getShopDetail(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * 授权二手房详情
     */
    public void getAuthHouseSellDetails(Subscriber<AuthHouseBean> subscriber, String id) {
        // The id is a separate service argument; handleResult unwraps to AuthHouseBean.
        httpService.getAuthHouseSellDetails(id, BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * 授权出租房详情
     */
    public void getAuthHouseRentDetails(Subscriber<AuthHouseBean> subscriber, String id) {
        // Rent counterpart of getAuthHouseSellDetails.
        httpService.getAuthHouseRentDetails(id, BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }


    /**
     * 请求兑换商品
     */
    public void buyItem(Subscriber<HasHeadResult> subscriber, String shopid) {
        // Only shopid is added; compare exchangeItem, which also sends a phone number.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("shopid", shopid);
        httpService.buyItem(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 设置默认地址
     */
    public void putAddress(Subscriber<HasHeadResult> subscriber, Map<String, String> base) {
        // The caller's address map is modified in place and base keys overwrite caller keys that
        // collide.
        base.putAll(BaseApplication.getInstans().getBaseHttpArgus());

        httpService.putAddress(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 申请收藏二手房
     */
    public void postAuthCollectSell(Subscriber<HasHeadResult> subscriber, String id, int is_collect) {
        // The int flag is turned into text by concatenation, e.g. 1 becomes "1" and 0 becomes "0".
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("house_id", id);
        base.put("is_collect", "" + is_collect);
        httpService.postAuthCollectSell(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 上传海报
     */
    public void postPoster(Subscriber<HasHeadResult> subscriber, String pic, String house_type, String title) {
        // type is fixed at "1", the same value getPosters sends when listing posters.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("type", "1");
        base.put("pic", pic);
        base.put("house_type", house_type);
        base.put("title", title);
        httpService.uploadPoster(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 删除海报
     */
    public void delPoster(Subscriber<HasHeadResult> subscriber, String id) {
        // Only the poster id is added to the base arguments.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("id", id);
        httpService.delPoster(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 获取二手房第二顺位
     */
    public void getAuthExchangeSell(Subscriber<HasHeadResult<ExchangeBean>> subscriber, String id) {
        // house_id is added to the base map and the envelope carries the ExchangeBean.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("house_id", id);
        httpService.getAuthExchangeSell(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取出租房第二顺位
     */
    public void getAuthExchangeRent(Subscriber<HasHeadResult<ExchangeBean>> subscriber, String id) {
        // Rent counterpart of getAuthExchangeSell.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("house_id", id);
        httpService.getAuthExchangeRent(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 申请收藏租房
     */
    public void postAuthCollectRent(Subscriber<HasHeadResult> subscriber, String id, int is_collect) {
        // Rent counterpart of postAuthCollectSell; is_collect is sent as its decimal text.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("house_id", id);
        base.put("is_collect", "" + is_collect);
        httpService.postAuthCollectRent(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取默认地址
     */
    public void getAddress(Subscriber<AddressBean> subscriber) {
        // Base arguments only; handleResult unwraps to AddressBean.
        httpService.getShopAddress(BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * 获取商品领取记录
     */
    public void getShopRecord(Subscriber<List<RecordBean>> subscriber) {
        // Base arguments only; the unwrapped result is the record list.
        httpService.getShopRecord(BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    public void getPosters(Subscriber<List<PosterItem>> subscriber, String house_type) {
        // Lists with type "1" and the caller's house_type, matching the values postPoster uploads
        // with.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("type", "1");
        base.put("house_type", house_type);
        httpService.getPosters(base)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /*******
     * 获取合作消息
     */
    public void getCooperMessages(Subscriber<HasHeadResult<List<MessageBean>>> subscriber, RefreshInfo mRefeshInfo) {
        // Paged by the RefreshInfo; the raw envelope holds the message list, so the subscriber
        // checks the envelope itself.
        httpService.getCooperMessages(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo))
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 获取系统消息
     */
    public void getSystemMessages(Subscriber<HasHeadResult<List<MessageBean>>> subscriber, RefreshInfo mRefeshInfo) {
        // Same paging and envelope handling as getCooperMessages, for another message endpoint.
        httpService.getSystemMessages(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo))
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取新房消息
     */
    public void getNewHouseMessages(Subscriber<HasHeadResult<List<MessageBean>>> subscriber, RefreshInfo mRefeshInfo) {
        // Same paging and envelope handling as the other message lists.
        httpService.getNewHouseMessages(BaseApplication.getInstans().getBaseHttpArgus(mRefeshInfo))
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 标为已读
     */
    public void readMessage(Subscriber<HasHeadResult> subscriber, String id) {

        // The message id is passed ahead of the base arguments as its own service parameter.
        httpService.readMessage(id, BaseApplication.getInstans().getBaseHttpArgus())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 更改手机号
     */
    public void modifyPhone(Subscriber<HasHeadResult> subscriber, String phone, String code) {
        // The verification code is sent under validcode, the same key login and register use.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("phone", phone);
        base.put("validcode", code);
        httpService.modifyPhone(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 意见反馈
     */
    public void sendAdvice(Subscriber<HasHeadResult> subscriber, String content) {
        // The feedback text is added as content.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("content", content);
        httpService.sendAdvice(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 修改基本信息
     */
    public void modifyBase(Subscriber<HasHeadResult> subscriber, Map<String, String> map) {

        // Starts from the base arguments and copies the caller's map in afterwards, so here caller
        // values win on collisions and the caller's map is left unchanged.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.putAll(map);
        httpService.modifyBase(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 修改头像
     */
    public void modifyHead(Subscriber<HasHeadResult> subscriber, String head) {
        // The new head image value is sent as photo.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("photo", head);
        httpService.modifyHead(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 修改真名
     */
    public void modifyName(Subscriber<HasHeadResult> subscriber, String name) {
        // The new name is sent under username.
        Map<String, String> base = BaseApplication.getInstans().getBaseHttpArgus();
        base.put("username", name);
        httpService.modifyName(base)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获得用户信息
     */
    public void getMineInfo(Subscriber<MineInfo> subscriber) {
        // Base arguments only; compare getBrokerInfo, which calls the same endpoint with an extra
        // key.
        httpService.getMineInfo(BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    /**
     * 检查版本更新
     */
    public void checkVersion(Subscriber<UpdateItem> subscriber) {
        // Base arguments only; handleResult unwraps the UpdateItem.
        httpService.checkVersion(BaseApplication.getInstans().getBaseHttpArgus())
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }


    /**
     * 获得用户信息
     */
    public void getBrokerInfo(Subscriber<MineInfo> subscriber, int broker_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // broker_id_b is added only when the requested id differs from the stored one. With a
        // stored id of "42", broker_id 42 sends no extra key and 57 sends broker_id_b=57.
        // Integer.valueOf throws NumberFormatException here, before any request, if the stored id
        // is not numeric.
        if (broker_id != Integer.valueOf(BaseApplication.getInstans().getBroker_id())) {
            params.put("broker_id_b", broker_id + "");
        }
        httpService.getMineInfo(params)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }

    public void getAllCity(Subscriber<CityListData> subscriber) {
        // Takes no arguments at all, not even the base arguments, so it does not depend on
        // BaseApplication state.
        httpService.getAllCity()
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(subscriber);
    }


    /**
     * 保存订阅
     */
    public void addCollectSubscribe(Subscriber<HasHeadResult> subscriber, Map<String, String> params) {
        // Caller params are copied over the base arguments, so they win on collisions; the
        // caller's map is not modified.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        maps.putAll(params);
        httpService_fkt.addCollectSubscribe(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 更新订阅
     */
    public void modCollectSubscribe(Subscriber<HasHeadResult> subscriber, Map<String, String> params) {
        // Same merge order as addCollectSubscribe, sent to the update endpoint on the second host.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        maps.putAll(params);
        httpService_fkt.modCollectSubscribe(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getCollectReport(Subscriber<HasHeadResult> subscriber, int type, String reason_type, String houseId, String text, String phone) {
        // The current user's phone from BaseApplication goes first, then the caller-supplied
        // phone, reason, type, house id and text, all as separate service arguments.
        httpService_fkt.getCollectReport(BaseApplication.getInstans().getPhone(),
                phone, reason_type, type, houseId, text, BaseApplication.getInstans().getBaseHttpArgus())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 申请举报二手房
     */
    public void postAuthReportSell(Subscriber<HasHeadResult> subscriber, String reason_type, String houseId, String text) {
        // The reason text travels as reason_text beside reason_type and house_id.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        maps.put("house_id", houseId);
        maps.put("reason_type", reason_type);
        maps.put("reason_text", text);
        httpService.postAuthReportSell(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 申请举报出租房
     */
    public void postAuthReportRent(Subscriber<HasHeadResult> subscriber, String reason_type, String houseId, String text) {
        // Rent counterpart of postAuthReportSell with the same keys.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        maps.put("house_id", houseId);
        maps.put("reason_type", reason_type);
        maps.put("reason_text", text);
        httpService.postAuthReportRent(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getCode(Subscriber<HasHeadResult> subscriber, String phone, String type) {
        // Sends only phone and type, with no base arguments, so it can run before login.
        httpService.getVerificationCode(phone, type)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void login(Subscriber<HasHeadResult> subscriber, String phone, String code, String city_id) {
        // Login builds its map from scratch rather than from the base arguments. It combines the
        // push token, phone, code, city and device id with a fixed api_key.
        Map<String, String> agu = new HashMap<>();
        agu.put("token", BaseApplication.getInstans().getUmentToken());
        agu.put("phone", phone);
        agu.put("validcode", code);
        agu.put("city_id", city_id);
        agu.put("deviceid", BaseApplication.getInstans().deviceid);
        // The literal "android" is sent as the api_key value.
        agu.put("api_key", "android");

        httpService.login(agu)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void register(Subscriber<HasHeadResult> subscriber, String phone, String code, String friend, String city_id) {
        // Same from-scratch map as login, plus the caller's friend value under recommend.
        Map<String, String> agu = new HashMap<>();
        agu.put("token", BaseApplication.getInstans().getUmentToken());
        agu.put("phone", phone);
        agu.put("validcode", code);
        agu.put("recommend", friend);
        agu.put("city_id", city_id);
        agu.put("deviceid", BaseApplication.getInstans().deviceid);
        agu.put("api_key", "android");

        httpService.register(agu)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 认证
     */
    public void auth(Subscriber<HasHeadResult> subscriber, Map<String, String> agu) {

        // The caller's map is modified in place, and base arguments overwrite any same-named keys
        // in it.
        agu.putAll(BaseApplication.getInstans().getBaseHttpArgus());

        httpService.auth(agu)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 经纪人资质上传补充
     */
    public void card_upload(Subscriber<HasHeadResult> subscriber, Map<String, String> agu) {
        // Same in-place merge as auth.
        agu.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.card_upload(agu)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 获取关于信息
     */
    public void getAbout(Subscriber<HasHeadResult<ProtocolModel>> subscriber) {
        // A fresh map with type fixed at "1"; the raw envelope carries the ProtocolModel.
        Map<String, String> agu = new HashMap<>();
        agu.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        agu.put("type", "1");
        httpService.getAbout(agu)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 新增合作 -- 委托
     */
    public void addCooperatePublish(Subscriber<HasHeadResult> subscriber, Map<String, String> params) {
        // Caller params are copied over the base arguments, so caller values win; the envelope is
        // delivered unwrapped.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        maps.putAll(params);
        httpService.addCooperatePublish(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 编辑合作 -- 委托
     */
    public void modifyCooperatePublish(Subscriber<HasHeadResult> subscriber, Map<String, String> params) {
        // Same merge order as addCooperatePublish, for the edit endpoint.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        maps.putAll(params);
        httpService.modifyCooperatePublish(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 修改委托价格
     */
    public void modifyCooperatePrice(Subscriber<HasHeadResult> subscriber, Map<String, String> params) {
        // Same merge order as addCooperatePublish, for the price endpoint.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        maps.putAll(params);
        httpService.modifyCooperatePrice(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 上传图片
     */
    public void uploadFile(Subscriber<UploadImageModel> subscriber, String filePath, String type) {
        // The path is not checked here. OkHttp's file body opens the file only when the request is
        // written, so a missing file shows up as an error through the subscriber, not as an
        // exception from this method.
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse(FILE_STREAM_TYPE), file);
        // Builds the file part under FILE_DATA_KEY, with the file's own name as the form-data
        // filename.
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData(FILE_DATA_KEY, file.getName(), requestFile);
        // Adds a second part named app holding the literal text "kft".
        RequestBody app = RequestBody.create(MediaType.parse("multipart/form-data"), "kft");
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("app", app);
        // The type value travels as its own service argument beside the file part and the extra
        // parts map.
        httpService_upload_api.uploadImage(fileBody, type, map)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same multipart body as the other overload but without the type argument, so it calls the
     * two-argument uploadImage.
     */
    public void uploadFile(Subscriber<UploadImageModel> subscriber, String filePath) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse(FILE_STREAM_TYPE), file);
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData(FILE_DATA_KEY, file.getName(), requestFile);
        RequestBody app = RequestBody.create(MediaType.parse("multipart/form-data"), "kft");
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("app", app);
        httpService_upload_api.uploadImage(fileBody, map)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 浏览和委托
     */
    public void getCooperateHouseList(Subscriber<List<BaseHouseModel>> subscriber, Map<String, String> params) {
        // Caller params override base keys; results are unwrapped and delivered on the main
        // thread.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        maps.putAll(params);
        httpService.getCooperateHouseList(maps)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 订阅的房源
     */
    public void getSubscribeHouseList(Subscriber<List<BaseHouseModel>> subscriber, int cooperate_type, RefreshInfo refreshInfo) {
        // Paging keys here are page and num. refreshInfo must not be null, since it is
        // dereferenced directly.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        maps.put("page", refreshInfo.getPage() + "");
        maps.put("num", refreshInfo.getAvgpage() + "");
        maps.put("cooperate_type", cooperate_type + "");
        httpService.getSubscribeHouseList(maps)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*
    * 浏览详情
    * */
    public void getCooperateHouseDetial(Subscriber<BaseHouseModel> subscriber, String cooperate_type, String rowid) {
        // cooperate_type and rowid together pick the listing whose detail is requested.
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("cooperate_type", cooperate_type);
        params.put("rowid", rowid);
        httpService.getCooperateHouseDetail(params)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*保存订阅信息*/
    public void saveSubscribe(Subscriber<HasHeadResult> subscriber, Map<String, String> params) {
        // Caller params are copied over the base arguments without changing the caller's map.
        Map<String, String> map = BaseApplication.getInstans().getBaseHttpArgus();
        map.putAll(params);
        httpService.saveSubscribe(map)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取订阅信息*/
    public void getSubscribe(Subscriber<SubscribeModel> subscriber) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();

        // retryWhen sits before handleResult, so only errors from the call itself reach the retry
        // policy; errors raised while unwrapping go straight to the subscriber.
        httpService.getSubscribe(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取名片*/
    public void getCard(Subscriber<CardBean> subscriber) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();

        // Same order as getSubscribe: unwrapping errors bypass the retry policy.
        httpService.getCard(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*申请合作*/
    public void applyCooperate(Subscriber<HasHeadResult> subscriber, String cooperate_type, String rowid) {

        // Sends cooperate_type and rowid; the envelope comes back unwrapped.
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("cooperate_type", cooperate_type);
        params.put("rowid", rowid);
        httpService.applyCooperate(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我的合作列表*/
    public void getMyCooperateList(Subscriber<MyCooperateListModel> subscriber, Map<String, String> params, RefreshInfo refreshInfo) {

        // This list pages with pagesize rather than num. A null refreshInfo sends no paging keys,
        // leaving page size to the endpoint.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        if (refreshInfo != null) {
            maps.put("pagesize", refreshInfo.getAvgpage() + "");
            maps.put("page", refreshInfo.getPage() + "");
        }
        // The caller's params are modified, and base and paging keys overwrite caller keys of the
        // same name.
        params.putAll(maps);
        httpService.getMyCooperateList(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取我的合作房源详情*/
    public void getMyCooperateDetail(Subscriber<MyCooperateDetailModel> subscriber, Map<String, String> params) {
        // The caller's map is modified in place, with base keys winning on collisions.
        params.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.getMyCooperateDetail(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*删除合作房源*/
    public void deleteCooperate(Subscriber<HasHeadResult> subscriber, String rowid, String cooperate_type) {
        // rowid and cooperate_type together identify the listing to remove.
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("rowid", rowid);
        params.put("cooperate_type", cooperate_type);
        httpService.deleteCooperate(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*删除消息*/
    public void deleteMessage(Subscriber<HasHeadResult> subscriber, String id) {
        // The service method is delete_message; only the id is added to the base arguments.
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("id", id);
        httpService.delete_message(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*关闭合作*/
    public void closeCooperate(Subscriber<HasHeadResult> subscriber, String rowid, String cooperate_type, String reason) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("rowid", rowid);
        params.put("cooperate_type", cooperate_type);
        // TextUtils.isEmpty is true for both null and "", so close_reason is sent only when some
        // text was entered.
        if (!TextUtils.isEmpty(reason)) {
            params.put("close_reason", reason);
        }

        httpService.closeCooperate(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取修改发布合作的数据*/
    public void getEditHouseDetail(Subscriber<EditHouseModel> subscriber, String rowid, String cooperate_type) {
        // is_modify is fixed at "1", which separates this request from getCooperateHouseDetial's
        // call to a different endpoint.
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("cooperate_type", cooperate_type);
        params.put("rowid", rowid);
        params.put("is_modify", "1");
        httpService.getEditHouseDetail(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取合作流程*/
    public void getCooperateProcess(Subscriber<CooperateFlowModel> subscriber, String cooperate_id, String enrypt) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Only cooperate_id is added to the base arguments.
        params.put("cooperate_id", cooperate_id);
        httpService.getCooperateProcess(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*同意合作申请*/
    public void agreeCooperate(Subscriber<HasHeadResult> subscriber, String cooperate_id, String enrypt) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("cooperate_id", cooperate_id);
        // enrypt is added only when non-empty (neither null nor "").
        if (!TextUtils.isEmpty(enrypt))
            params.put("enrypt", enrypt);
        httpService.agreeCooperate(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*拒绝合作申请*/
    public void rejectCooperate(Subscriber<HasHeadResult> subscriber, String cooperate_id, String enrypt, String reason) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("cooperate_id", cooperate_id);
        // Both enrypt and reject_reason are optional: each is added only when non-empty.
        if (!TextUtils.isEmpty(enrypt))
            params.put("enrypt", enrypt);
        if (!TextUtils.isEmpty(reason))
            params.put("reject_reason", reason);
        httpService.rejectCooperate(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*带看信息保存*/
    public void saveCooperateLook(Subscriber<HasHeadResult> subscriber, Map<String, String> params) {
        // The caller's map is modified, and base keys overwrite colliding caller keys.
        params.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.saveCooperateLook(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取带看信息*/
    public void getCooperateLook(Subscriber<List<ShowModel>> subscriber, String cooperate_id, String enrypt) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("cooperate_id", cooperate_id);
        // Unlike agreeCooperate, enrypt is put unconditionally, so a null argument is stored as a
        // null map value.
        params.put("enrypt", enrypt);
        httpService.getCooperateLook(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*录入成交*/
    public void saveCooperateDeal(Subscriber<HasHeadResult> subscriber, Map<String, String> params) {
        // Same in-place merge as saveCooperateLook.
        params.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.saveCooperateDeal(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*成交信息*/
    public void getCooperDeal(Subscriber<CooperDealModel> subscriber, String cooperate_id, String enrypt) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("cooperate_id", cooperate_id);
        // enrypt is put unconditionally, as in getCooperateLook.
        params.put("enrypt", enrypt);
        httpService.getCooperateDeal(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*录入佣金*/
    public void saveCooperateCommission(Subscriber<HasHeadResult> subscriber, Map<String, String> params) {
        // Same in-place merge; base keys win.
        params.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.saveCooperateCommission(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*佣金信息*/
    public void getCooperateCommission(Subscriber<CooperateCommissionModel> subscriber, String cooperate_id, String enrypt) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("cooperate_id", cooperate_id);
        // enrypt is put unconditionally; the result is unwrapped to the commission model.
        params.put("enrypt", enrypt);
        httpService.getCooperateCommission(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*审核佣金*/
    public void checkCooperateCommission(Subscriber<HasHeadResult> subscriber, String cooperate_id, String enrypt, String check_result) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("cooperate_id", cooperate_id);
        params.put("enrypt", enrypt);
        // check_result is passed through as given, beside cooperate_id and enrypt.
        params.put("check_result", check_result);
        httpService.checkCooperateCommission(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*合作评价*/
    public void cooperateAppraise(Subscriber<HasHeadResult> subscriber, Map<String, String> params) {
        // The caller's map is modified in place and base keys win on collisions.
        params.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.cooperateAppraise(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*取消合作*/
    public void cancelCooperate(Subscriber<HasHeadResult> subscriber, String cooperate_id, String enrypt, String reason) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("cooperate_id", cooperate_id);
        params.put("enrypt", enrypt);
        // close_reason is added only when non-empty, as in closeCooperate.
        if (!TextUtils.isEmpty(reason)) {
            params.put("close_reason", reason);
        }
        httpService.cancelCooperate(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我的合作房源*/
    public void getMyCooperateHouse(Subscriber<List<MyCooperateHouseModel>> subscriber, RefreshInfo refreshInfo, int broker_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus(refreshInfo);
        // Same own-id test as getBrokerInfo: broker_id_b is sent only when broker_id differs from
        // the stored id, and a non-numeric stored id throws before any request.
        if (broker_id != Integer.valueOf(BaseApplication.getInstans().getBroker_id()))
            params.put("broker_id_b", broker_id + "");
        httpService.getMyCooperateHouse(params)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我的合作客源*/
    public void getMyCooperateCustomer(Subscriber<List<MyCooperateHouseModel>> subscriber, RefreshInfo refreshInfo, int broker_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus(refreshInfo);
        // Unlike getMyCooperateHouse, broker_id_b is sent even when broker_id equals the stored
        // id.
        params.put("broker_id_b", broker_id + "");
        httpService.getMyCooperateCustomer(params)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我的评价*/
    public void getMyCooperateEvaluate(Subscriber<MyEvaluateModel> subscriber, int broker_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Same own-id test as getBrokerInfo; the page is not paged.
        if (broker_id != Integer.valueOf(BaseApplication.getInstans().getBroker_id()))
            params.put("broker_id_b", broker_id + "");
        httpService.getMyCooperateEvaluate(params)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我的评价*/
    public void getMyAllAppraise(Subscriber<List<BrokerAppraiseModel>> subscriber, RefreshInfo refreshInfo, int broker_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus(refreshInfo);
        // broker_id_b is always sent here, with paging from the RefreshInfo.
        params.put("broker_id_b", broker_id + "");
        httpService.getMyAllAppraise(params)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*关注经纪人*/
    public void addFollow(Subscriber<HasHeadResult> subscriber, int breker_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // When breker_id equals the stored id, followered_id is left out and the request goes with
        // base arguments only.
        if (breker_id != Integer.valueOf(BaseApplication.getInstans().getBroker_id()))
            params.put("followered_id", breker_id + "");
        httpService.addFollow(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public void adTongji(Subscriber<HasHeadResult> subscriber, String ad_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Only ad_id is added to the base arguments; the envelope is delivered unwrapped.
        params.put("ad_id", ad_id);
        httpService.adTongji(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*取消关注经纪人*/
    public void cancelFollow(Subscriber<HasHeadResult> subscriber, int breker_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Same own-id test as addFollow: a matching id sends no followered_id.
        if (breker_id != Integer.valueOf(BaseApplication.getInstans().getBroker_id()))
            params.put("followered_id", breker_id + "");
        httpService.cancelFollow(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /*是否关注*/
    public void getIsFollow(Subscriber<IsFollowModel> subscriber, int broker_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // broker_id_b is sent only for a broker other than the stored one.
        if (broker_id != Integer.valueOf(BaseApplication.getInstans().getBroker_id()))
            params.put("broker_id_b", broker_id + "");
        httpService.getIsFollow(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我的关注*/
    public void getFollower(Subscriber<List<FriendsModel>> subscriber, RefreshInfo refreshInfo) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Pages with page and num; refreshInfo must not be null.
        params.put("page", refreshInfo.getPage() + "");
        params.put("num", refreshInfo.getAvgpage() + "");
        httpService.getFollower(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我的粉丝*/
    public void getFans(Subscriber<List<FriendsModel>> subscriber, RefreshInfo refreshInfo) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Same paging keys as getFollower.
        params.put("page", refreshInfo.getPage() + "");
        params.put("num", refreshInfo.getAvgpage() + "");
        httpService.getFans(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取浏览需求*/
    public void getBrokerWanter(Subscriber<List<BrokerInfoModel>> subscriber, Map<String, String> params) {
        // Caller params are copied over the base arguments, so caller values win.
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        maps.putAll(params);
        httpService.getBrokerWanter(maps)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*首页接口*/
    public void getMainIndex(Subscriber<HasHeadResult<MainBean>> subscriber) {



        // The scode is read from BaseApplication first and then handed back to it to build the
        // argument map for this call.
        String scode = BaseApplication.getInstans().getScode();
        httpService.getMainIndex(BaseApplication.getInstans().getBaseHttpArgusScode(scode))
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*金融客户接口*/
    public void getFinanceCustomer(Subscriber<List<FinanceCustomerBean>> subscriber, RefreshInfo refreshInfo) {
        // Pages with page and num, and sets no scheduler, so any thread switch must come from
        // handleResult.
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("page", refreshInfo.getPage() + "");
        params.put("num", refreshInfo.getAvgpage() + "");
        httpService.getFinanceCustomer(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribe(subscriber);
    }

    /*重新开启*/
    public void openCooperate(Subscriber<HasHeadResult> subscriber, String rowid, String cooperate_type) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // cooperate_type and rowid identify which listing to reopen.
        maps.put("cooperate_type", cooperate_type);
        maps.put("rowid", rowid);
        httpService.openCooperate(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*合作意向*/
    public void cooperateIntention(Subscriber<HasHeadResult> subscriber, String cooperate_type, String rowid) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // Same two keys as openCooperate, for the intention endpoint.
        maps.put("cooperate_type", cooperate_type);
        maps.put("rowid", rowid);
        httpService.cooperateIntention(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*删除订阅*/
    public void deleteSubscribe(Subscriber<HasHeadResult> subscriber) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // Base arguments only; nothing identifies a particular subscription.
        httpService.deleteSubscribe(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*添加关注*/
    public void cooperateFollow(Subscriber<HasHeadResult> subscriber, String cooperate_type, String rowid) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // Concatenating with "" leaves a string unchanged but turns null into the text "null", so
        // a missing value is sent as the word null rather than left out.
        maps.put("cooperate_type", cooperate_type + "");
        maps.put("rowid", rowid + "");
        httpService.cooperateFollow(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*取消关注*/
    public void cooperateUnFollow(Subscriber<HasHeadResult> subscriber, String cooperate_type, String rowid) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // Same concatenation as cooperateFollow, so null arguments become the text "null".
        maps.put("cooperate_type", cooperate_type + "");
        maps.put("rowid", rowid + "");
        httpService.cooperateUnFollow(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我关注的房源列表*/
    public void getFollowHouseList(Subscriber<List<BaseHouseModel>> subscriber, Map<String, String> params) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // Caller params are copied over the base arguments without changing the caller's map.
        maps.putAll(params);
        httpService.getFollowHouseList(maps)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*委托举报 接口*/
    public void addReport(Subscriber<HasHeadResult> subscriber, String username, String telphone, String rowid) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // username is sent as customer and telphone as phone; rowid becomes "null" if it is null.
        maps.put("customer", username);
        maps.put("phone", telphone);
        maps.put("rowid", rowid + "");
        httpService.addReport(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我的举报  接口*/
    public void myReport(Subscriber<List<MyCustomerModel>> subscriber, RefreshInfo refreshInfo) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // Paging uses pagesize; a null refreshInfo sends no paging keys.
        if (refreshInfo != null) {
            maps.put("page", refreshInfo.getPage() + "");
            maps.put("pagesize", refreshInfo.getAvgpage() + "");
        }
        httpService.myReport(maps)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我的等级  接口*/
    public void myLevel(Subscriber<MyLevelDataModel> subscriber, RefreshInfo refreshInfo) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // Same optional pagesize paging as myReport.
        if (refreshInfo != null) {
            maps.put("page", refreshInfo.getPage() + "");
            maps.put("pagesize", refreshInfo.getAvgpage() + "");
        }
        httpService.myLevel(maps)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /*我的积分  接口*/
    public void myIntegration(Subscriber<MyIntegrationDataModel> subscriber, RefreshInfo refreshInfo) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // Same optional pagesize paging as myReport.
        if (refreshInfo != null) {
            maps.put("page", refreshInfo.getPage() + "");
            maps.put("pagesize", refreshInfo.getAvgpage() + "");
        }
        httpService.myIntegration(maps)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*我兑换的商品 接口*/
    public void myExchangeGoods(Subscriber<List<ExchageGoodsModel>> subscriber, RefreshInfo refreshInfo) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // This one pages with num rather than pagesize; a null refreshInfo sends none.
        if (refreshInfo != null) {
            maps.put("page", refreshInfo.getPage() + "");
            maps.put("num", refreshInfo.getAvgpage() + "");
        }
        httpService.myExchageGoods(maps)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*文章接口*/
    public void myRule(Subscriber<ProtocolModel> subscriber, int type) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // The int type becomes its decimal text, e.g. 3 is sent as "3".
        maps.put("type", type + "");
        httpService.myRule(maps)
                .compose(RxHelper.handleResult())
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*合作分享*/
    public void cooperateShare(Subscriber<HasHeadResult> subscriber) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // Base arguments only; the envelope is delivered unwrapped.
        httpService.cooperateShare(maps)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取新房列表*/
    public void getNewHouseList(Subscriber<LoupanListModel> subscriber, RefreshInfo refreshInfo, Map<String, String> params) {
        // The caller's filter map is modified, with the paged base keys overwriting colliding
        // caller keys.
        params.putAll(BaseApplication.getInstans().getBaseHttpArgus(refreshInfo));
        httpService.getNewHouseList(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取楼盘详情*/
    public void getNewHouseDetail(Subscriber<LoupanDetailModel> subscriber, int cmt_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // cmt_id is sent as decimal text.
        params.put("cmt_id", cmt_id + "");
        httpService.getNewHouseDetail(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取新房户型图类型*/
    public void getNewHousePhotoType(Subscriber<LoupanPhotoTypeModel> subscriber, int cmt_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Same cmt_id key as getNewHouseDetail; the service method is getHousePhotoType.
        params.put("cmt_id", cmt_id + "");
        httpService.getHousePhotoType(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取新房动态列表*/
    public void getNewHouseDynamicList(Subscriber<LoupanDynamicListModel> subscriber, RefreshInfo refreshInfo, int cmt_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus(refreshInfo);
        // Paged base arguments plus cmt_id.
        params.put("cmt_id", cmt_id + "");
        httpService.getNewHouseDynamic(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*提交客户给经纪人看该房源*/
    public void cmtCustomerSubmit(Subscriber<ReportSuccessModel> subscriber, Map<String, String> params) {
        Map<String, String> maps = BaseApplication.getInstans().getBaseHttpArgus();
        // Caller params are copied over the base arguments; handleResult unwraps to
        // ReportSuccessModel.
        maps.putAll(params);
        httpService.cmtCustomerSubmit(maps)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*客户通讯录*/
    public void getCustomerList(Subscriber<LoupanCustomerListModel> subscriber, String name) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Page is fixed at "1", and name is added only when non-empty, so an empty search lists
        // without a name filter.
        params.put("page", "1");
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        httpService.getCustomerList(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*添加客户通讯录*/
    public void addCustomer(Subscriber<HasHeadResult> subscriber, LoupanCustomerModel customerModel) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // sex is an int sent as decimal text; phone_1 is always sent, while phone_2, phone_3 and
        // remark are sent only when non-empty.
        params.put("name", customerModel.getName());
        params.put("sex", customerModel.getSex() + "");
        params.put("phone_1", customerModel.getPhone_1());
        if (!TextUtils.isEmpty(customerModel.getPhone_2()))
            params.put("phone_2", customerModel.getPhone_2());
        if (!TextUtils.isEmpty(customerModel.getPhone_3()))
            params.put("phone_3", customerModel.getPhone_3());
        if (!TextUtils.isEmpty(customerModel.getRemark()))
            params.put("remark", customerModel.getRemark());
        // broker_id is put after the base arguments, so it replaces any broker_id they already
        // held.
        params.put("broker_id", BaseApplication.getInstans().getBroker_id());
        httpService.addCustomer(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*修改客户通讯录*/
    public void updateCustomer(Subscriber<HasHeadResult> subscriber, LoupanCustomerModel customerModel) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Same optional fields as addCustomer, plus the customer's id so the server knows which
        // entry to replace.
        params.put("name", customerModel.getName());
        params.put("sex", customerModel.getSex() + "");
        params.put("phone_1", customerModel.getPhone_1());
        params.put("id", customerModel.getId() + "");
        if (!TextUtils.isEmpty(customerModel.getPhone_2()))
            params.put("phone_2", customerModel.getPhone_2());
        if (!TextUtils.isEmpty(customerModel.getPhone_3()))
            params.put("phone_3", customerModel.getPhone_3());
        if (!TextUtils.isEmpty(customerModel.getRemark()))
            params.put("remark", customerModel.getRemark());
        // As in addCustomer, the stored broker id is put last and wins over any base value.
        params.put("broker_id", BaseApplication.getInstans().getBroker_id());
        httpService.updateCustomer(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*删除客户通讯录*/
    public void deleteCustomer(Subscriber<HasHeadResult> subscriber, int customer_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // customer_id is a separate service argument rather than a map entry.
        httpService.deleteCustomer(customer_id, params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*客户报备详情*/
    public void getCustomerDetail(Subscriber<LoupanCustomerDetailModel> subscriber, int customer_id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Here the id is sent as a map entry, customer_id, unlike deleteCustomer.
        params.put("customer_id", customer_id + "");
        httpService.getCustomerDetail(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*添加好友备注*/
    public void addFriendRemark(Subscriber<HasHeadResult> subscriber, String friend_id, String remark) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        params.put("friend_id", friend_id);
        // A null or empty remark is sent as "", so the remark key is present in every request and
        // an empty value can clear the note.
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        } else {
            params.put("remark", "");
        }
        httpService.addFriendRemark(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*邀请信息*/
    public void getInviteInfo(Subscriber<InviteInfoModel> subscriber, RefreshInfo refreshInfo) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Reads the public page field directly, while page size comes from getAvgpage();
        // refreshInfo must not be null.
        params.put("page", refreshInfo.page + "");
        params.put("num", refreshInfo.getAvgpage() + "");
        httpService.getInviteInfo(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*获取楼书配置信息*/
    public void getLouShuConfig(Subscriber<HouseBookConfigItem> subscriber, int house_type) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // house_type is sent as decimal text.
        params.put("house_type", house_type + "");
        httpService.getLouShuConfig(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*新增楼书*/
    public void addLouShu(Subscriber<AddHouseBookResult> subscriber, Map<String, String> params) {
        // The caller's map is modified in place, and base keys win on collisions.
        params.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.addLouShu(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*编辑楼书*/
    public void editLouShu(Subscriber<AddHouseBookResult> subscriber, Map<String, String> params) {
        // Same in-place merge as addLouShu, for the edit endpoint.
        params.putAll(BaseApplication.getInstans().getBaseHttpArgus());
        httpService.editLouShu(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*楼书列表*/
    public void getLouShuList(Subscriber<List<HouseBookModel>> subscriber, String house_type) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // type is fixed at "2" and broker_id is put after the base arguments, so it overrides any
        // base value.
        params.put("type", "2");
        params.put("house_type", house_type);
        params.put("broker_id", BaseApplication.getInstans().getBroker_id());
        httpService.getLouShuList(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*删除楼书*/
    public void deleteLouShu(Subscriber<HasHeadResult> subscriber, String id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Only the id is added; the envelope is delivered unwrapped.
        params.put("id", id);
        httpService.deleteLouShu(params)
                .retryWhen(new RetryWhenNetworkException())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*楼书详情*/
    public void getLouShuInfo(Subscriber<HouseBookModel> subscriber, String id) {
        Map<String, String> params = BaseApplication.getInstans().getBaseHttpArgus();
        // Same id key as deleteLouShu; handleResult unwraps to one HouseBookModel.
        params.put("id", id);
        httpService.getLouShuInfo(params)
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
