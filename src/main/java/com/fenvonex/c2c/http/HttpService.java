/*
 * Declares, as a Retrofit interface, the HTTP endpoints the app calls: each method maps a relative
 * path under the configured base URL to a GET with query parameters, a form-encoded POST, or a
 * multipart POST. Retrofit builds the implementation from these annotations. With an RxJava 1 call
 * adapter registered, each returned Observable sends its request when subscribed and emits the
 * response body decoded as HasHeadResult, typed with a payload model where one is given. No state
 * is kept here. Most methods take a caller-built map, so the parameter names the server expects
 * are set by callers, not by these signatures.
 */
package com.fenvonex.c2c.http;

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
import com.fenvonex.c2c.ui.homepage.login.bean.Account;
import com.fenvonex.c2c.ui.homepage.login.bean.CityListData;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDetailModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDynamicListModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanListModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanPhotoTypeModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.ReportSuccessModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerDetailModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerListModel;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

// 所有的接口在这里
public interface HttpService {
    /**
     * The map's entries become the query string, e.g. {"page":"1"} gives message/index?page=1;
     * Retrofit rejects a null map or a null value inside it. Paths carry no leading slash, so they
     * resolve under the base URL's own path, which Retrofit requires to end in a slash.
     */
    @GET("message/index")
    Observable<HasHeadResult<Messages>> getMessages(@QueryMap Map<String, String> options);

    /**
     * The explicit id is added before the map entries; a null id is left out of the URL rather
     * than sent empty.
     */
    @GET("message/read_message")
    Observable<HasHeadResult> readMessage(@Query("id") String id, @QueryMap Map<String, String> options);

    /**
     * Which messages to delete travels only in the map, as query parameters of a GET; the raw
     * HasHeadResult type gives the caller no typed payload.
     */
    @GET("message/delete_message")
    Observable<HasHeadResult> delete_message(@QueryMap Map<String, String> options);

    /**
     * This and the two following endpoints share one shape, a list of MessageBean, and differ only
     * in path, so one list screen can serve all three.
     */
    @GET("message/cooperate_message")
    Observable<HasHeadResult<List<MessageBean>>> getCooperMessages(@QueryMap Map<String, String> options);

    @GET("message/system_message")
    Observable<HasHeadResult<List<MessageBean>>> getSystemMessages(@QueryMap Map<String, String> options);

    @GET("message/xffx_message")
    Observable<HasHeadResult<List<MessageBean>>> getNewHouseMessages(@QueryMap Map<String, String> options);


    /**
     * The follow endpoints keep the trailing slash exactly as written; Retrofit does not normalise
     * it, so it is part of the URL the server sees.
     */
    @GET("follow/add/")
    Observable<HasHeadResult> addFollow(@QueryMap Map<String, String> options);

    @GET("follow/delete/")
    Observable<HasHeadResult> cancelFollow(@QueryMap Map<String, String> options);

    @GET("follow/remark/")
    Observable<HasHeadResult> addFriendRemark(@QueryMap Map<String, String> options);

    /**
     * Fans and followers both decode into List<FriendsModel>, so the same list handling applies to
     * either direction of the relation.
     */
    @GET("follow/fans/")
    Observable<HasHeadResult<List<FriendsModel>>> getFans(@QueryMap Map<String, String> options);

    @GET("follow/follower/")
    Observable<HasHeadResult<List<FriendsModel>>> getFollower(@QueryMap Map<String, String> options);

    /**
     * Unlike the other follow paths this one has no trailing slash.
     */
    @GET("follow/is_follow")
    Observable<HasHeadResult<IsFollowModel>> getIsFollow(@QueryMap Map<String, String> options);

    /**
     * Sent as a form body such as phone=...&sms_type=...; a null argument drops that field from
     * the body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("sendsms/send")
    Observable<HasHeadResult> getVerificationCode(@Field("phone") String phone, @Field("sms_type") String type);

    /**
     * Form-encoded POST, so the map's values go in the request body rather than the URL; login and
     * register both return an Account.
     */
    @FormUrlEncoded
    @POST("account/login")
    Observable<HasHeadResult<Account>> login(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("register/new_create")
    Observable<HasHeadResult<Account>> register(@FieldMap Map<String, String> options);

    /**
     * The decoded MainBean is the payload of the home screen request; parameters come only from
     * the map.
     */
    @GET("main/index/")
    Observable<HasHeadResult<MainBean>> getMainIndex(@QueryMap Map<String, String> options);

    /**
     * A GET whose only use to the caller is success or failure, since the raw result type carries
     * no typed data.
     */
    @GET("main/click_ad/")
    Observable<HasHeadResult> adTongji(@QueryMap Map<String, String> options);

    /**
     * Takes just a city_id query; passing null sends the request with no city_id at all.
     */
    @GET("config/house/")
    Observable<HasHeadResult<HouseConfig>> getHouseConfig(@Query("city_id") String city_id);

    /**
     * List and detail below share BaseHouseModel, so an item from this list and its detail decode
     * into the same type.
     */
    @GET("cooperate/get_list/")
    Observable<HasHeadResult<List<BaseHouseModel>>> getCooperateHouseList(@QueryMap Map<String, String> options);

    /**
     * The same cooperate/get_info/ path is also declared further down with EditHouseModel; which
     * method is called decides which model the same response is read into.
     */
    @GET("cooperate/get_info/")
    Observable<HasHeadResult<BaseHouseModel>> getCooperateHouseDetail(@QueryMap Map<String, String> options);

    @GET("cooperate/get_follow/")
    Observable<HasHeadResult<List<BaseHouseModel>>> getFollowHouseList(@QueryMap Map<String, String> options);

    /**
     * No trailing slash here, unlike the neighbouring cooperate list paths.
     */
    @GET("cooperate/get_subscribe_house")
    Observable<HasHeadResult<List<BaseHouseModel>>> getSubscribeHouseList(@QueryMap Map<String, String> options);

    @GET("cooperate/get_wanter/")
    Observable<HasHeadResult<List<BrokerInfoModel>>> getBrokerWanter(@QueryMap Map<String, String> options);

    /**
     * Publish, modify and modify-price all send their data as form fields in a POST body and
     * return no typed payload.
     */
    @FormUrlEncoded
    @POST("cooperate_publish/add/")
    Observable<HasHeadResult> addCooperatePublish(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("cooperate_publish/modify/")
    Observable<HasHeadResult> modifyCooperatePublish(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("cooperate_publish/modify_price/")
    Observable<HasHeadResult> modifyCooperatePrice(@FieldMap Map<String, String> options);

    /**
     * Close, open and delete change state through plain GETs whose target comes from the map.
     */
    @GET("cooperate_publish/close/")
    Observable<HasHeadResult> closeCooperate(@QueryMap Map<String, String> options);

    @GET("cooperate_publish/open/")
    Observable<HasHeadResult> openCooperate(@QueryMap Map<String, String> options);

    @GET("cooperate_publish/delete/")
    Observable<HasHeadResult> deleteCooperate(@QueryMap Map<String, String> options);

    /**
     * Follow and unfollow of a cooperation listing, separate from the broker follow endpoints
     * above.
     */
    @GET("cooperate/follow/")
    Observable<HasHeadResult> cooperateFollow(@QueryMap Map<String, String> options);

    @GET("cooperate/unfollow/")
    Observable<HasHeadResult> cooperateUnFollow(@QueryMap Map<String, String> options);

    /**
     * Returns a list of SearchBlockModel for the search screen, parameters taken from the map.
     */
    @GET("cooperate/block_search")
    Observable<HasHeadResult<List<SearchBlockModel>>> getBlockSearch(@QueryMap Map<String, String> options);

    /**
     * Reads the subscription settings as a SubscribeModel; the matching save below posts them back
     * as form fields.
     */
    @GET("cooperate/get_subscribe_param/")
    Observable<HasHeadResult<SubscribeModel>> getSubscribe(@QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("cooperate/save_subscribe_param/")
    Observable<HasHeadResult> saveSubscribe(@FieldMap Map<String, String> options);

    /**
     * Reports made by the user come back as a list of MyCustomerModel.
     */
    @GET("cooperate/my_report")
    Observable<HasHeadResult<List<MyCustomerModel>>> myReport(@QueryMap Map<String, String> options);

    /**
     * Same path as getCooperateHouseDetail, decoded here into EditHouseModel for editing a
     * listing.
     */
    @GET("cooperate/get_info/")
    Observable<HasHeadResult<EditHouseModel>> getEditHouseDetail(@QueryMap Map<String, String> options);

    /**
     * Customer and sell lists share the path prefix minishop and the element type
     * MyCooperateHouseModel.
     */
    @GET("minishop/cooperate_customer")
    Observable<HasHeadResult<List<MyCooperateHouseModel>>> getMyCooperateCustomer(@QueryMap Map<String, String> options);

    @GET("minishop/cooperate_sell")
    Observable<HasHeadResult<List<MyCooperateHouseModel>>> getMyCooperateHouse(@QueryMap Map<String, String> options);

    /**
     * Evaluation summary returns a single MyEvaluateModel, while the next endpoint returns a list
     * of individual appraisals.
     */
    @GET("minishop/cooperate_evaluate")
    Observable<HasHeadResult<MyEvaluateModel>> getMyCooperateEvaluate(@QueryMap Map<String, String> options);

    @GET("minishop/cooperate_appraise")
    Observable<HasHeadResult<List<BrokerAppraiseModel>>> getMyAllAppraise(@QueryMap Map<String, String> options);

    /**
     * Agree, cancel, reject and check commission are all GETs with untyped results; the
     * cooperation they act on is named in the map.
     */
    @GET("cooperate_manage/agree_cooperate")
    Observable<HasHeadResult> agreeCooperate(@QueryMap Map<String, String> options);

    @GET("cooperate_manage/cancel_cooperate")
    Observable<HasHeadResult> cancelCooperate(@QueryMap Map<String, String> options);

    @GET("cooperate_manage/reject_cooperate")
    Observable<HasHeadResult> rejectCooperate(@QueryMap Map<String, String> options);

    @GET("cooperate_manage/check_cooperate_commission")
    Observable<HasHeadResult> checkCooperateCommission(@QueryMap Map<String, String> options);

    /**
     * Applying for a cooperation is a form POST, unlike the GET-based state changes above it.
     */
    @FormUrlEncoded
    @POST("cooperate_manage/apply_cooperate")
    Observable<HasHeadResult> applyCooperate(@FieldMap Map<String, String> options);

    /**
     * The whole list arrives wrapped in one MyCooperateListModel rather than as a bare list.
     */
    @GET("cooperate_manage/get_my_list/")
    Observable<HasHeadResult<MyCooperateListModel>> getMyCooperateList(@QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("cooperate/add_report")
    Observable<HasHeadResult> addReport(@FieldMap Map<String, String> options);

    /**
     * Detail, process, commission, deal and look are read with GETs; each of the last three has a
     * matching save POST that follows it.
     */
    @GET("cooperate_manage/get_my_info/")
    Observable<HasHeadResult<MyCooperateDetailModel>> getMyCooperateDetail(@QueryMap Map<String, String> options);

    @GET("cooperate_manage/get_coop_process")
    Observable<HasHeadResult<CooperateFlowModel>> getCooperateProcess(@QueryMap Map<String, String> options);

    @GET("cooperate_manage/get_cooperate_commission")
    Observable<HasHeadResult<CooperateCommissionModel>> getCooperateCommission(@QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("cooperate_manage/save_cooperate_commission")
    Observable<HasHeadResult> saveCooperateCommission(@FieldMap Map<String, String> options);

    /**
     * Deal data is read here as a CooperDealModel and written back by saveCooperateDeal below.
     */
    @GET("cooperate_manage/get_cooperate_deal")
    Observable<HasHeadResult<CooperDealModel>> getCooperateDeal(@QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("cooperate_manage/save_cooperate_deal")
    Observable<HasHeadResult> saveCooperateDeal(@FieldMap Map<String, String> options);

    /**
     * Viewing records come back as a list of ShowModel; saveCooperateLook posts a new one as form
     * fields.
     */
    @GET("cooperate_manage/get_cooperate_look")
    Observable<HasHeadResult<List<ShowModel>>> getCooperateLook(@QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("cooperate_manage/save_cooperate_look")
    Observable<HasHeadResult> saveCooperateLook(@FieldMap Map<String, String> options);

    /**
     * The path says judge while the method is named cooperateAppraise; the path is what reaches
     * the server.
     */
    @FormUrlEncoded
    @POST("cooperate_manage/save_cooperate_judge")
    Observable<HasHeadResult> cooperateAppraise(@FieldMap Map<String, String> options);

    /**
     * The profile payload MineInfo comes from my/index; the following my/ endpoints return its
     * sub-sections.
     */
    @GET("my/index")
    Observable<HasHeadResult<MineInfo>> getMineInfo(@QueryMap Map<String, String> options);

    /**
     * About and rule pages both decode into ProtocolModel, so one text display can render either.
     */
    @GET("set/introduce/")
    Observable<HasHeadResult<ProtocolModel>> getAbout(@QueryMap Map<String, String> options);

    @GET("my/rule/")
    Observable<HasHeadResult<ProtocolModel>> myRule(@QueryMap Map<String, String> options);

    /**
     * Level and integration data come from my/trust and my/credit respectively, each with its own
     * model.
     */
    @GET("my/trust")
    Observable<HasHeadResult<MyLevelDataModel>> myLevel(@QueryMap Map<String, String> options);

    @GET("my/credit")
    Observable<HasHeadResult<MyIntegrationDataModel>> myIntegration(@QueryMap Map<String, String> options);

    @GET("my/yaoqing")
    Observable<HasHeadResult<InviteInfoModel>> getInviteInfo(@QueryMap Map<String, String> options);

    /**
     * Feedback is posted as form fields under set/, not my/.
     */
    @FormUrlEncoded
    @POST("set/feedback/")
    Observable<HasHeadResult> sendAdvice(@FieldMap Map<String, String> options);

    /**
     * Version check result decodes into UpdateItem; the caller decides from it whether to offer an
     * update.
     */
    @GET("help/check_version/")
    Observable<HasHeadResult<UpdateItem>> checkVersion(@QueryMap Map<String, String> options);

    /**
     * Each profile change (photo, name, phone, base data, auth) is its own form POST with an
     * untyped result.
     */
    @FormUrlEncoded
    @POST("my/modify_photo")
    Observable<HasHeadResult> modifyHead(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("my/modify_username")
    Observable<HasHeadResult> modifyName(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("my/modify_phone")
    Observable<HasHeadResult> modifyPhone(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("my/modify_base_data")
    Observable<HasHeadResult> modifyBase(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("my/auth")
    Observable<HasHeadResult> auth(@FieldMap Map<String, String> options);

    /**
     * Shop, VIP and phone lists each have their own wrapper model even though all three paths sit
     * under shop/.
     */
    @GET("shop/get_list/")
    Observable<HasHeadResult<ShopBean>> getShop(@QueryMap Map<String, String> options);

    @GET("shop/vip_get_list/")
    Observable<HasHeadResult<VipBean>> getVipList(@QueryMap Map<String, String> options);

    @GET("shop/phone_get_list/")
    Observable<HasHeadResult<ShopExchangeBean>> getShopList(@QueryMap Map<String, String> options);

    /**
     * Item detail decodes into ItemDetail; the item is chosen by a map entry.
     */
    @GET("shop/get_info/")
    Observable<HasHeadResult<ItemDetail>> getShopDetail(@QueryMap Map<String, String> options);

    /**
     * shop/get_exchange_list/ is declared twice, read here as RecordBean and below as
     * ExchageGoodsModel.
     */
    @GET("shop/get_exchange_list/")
    Observable<HasHeadResult<List<RecordBean>>> getShopRecord(@QueryMap Map<String, String> options);

    @GET("shop/get_exchange_list/")
    Observable<HasHeadResult<List<ExchageGoodsModel>>> myExchageGoods(@QueryMap Map<String, String> options);

    /**
     * shop/exchange/ is also declared twice: this one ignores the payload, exchangeItem below
     * decodes it as BuyItem.
     */
    @GET("shop/exchange/")
    Observable<HasHeadResult> buyItem(@QueryMap Map<String, String> options);

    @GET("shop/exchange/")
    Observable<HasHeadResult<BuyItem>> exchangeItem(@QueryMap Map<String, String> options);

    /**
     * Recharge options and payment info come from separate pay/ paths.
     */
    @GET("pay/shop/")
    Observable<HasHeadResult<RechargeBean>> getRechargeList(@QueryMap Map<String, String> options);

    @GET("pay/pay/")
    Observable<HasHeadResult<PayInfoBean>> getPayInfo(@QueryMap Map<String, String> options);

    /**
     * The address is read with a GET and replaced with the form POST that follows.
     */
    @GET("shop/get_address/")
    Observable<HasHeadResult<AddressBean>> getShopAddress(@QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("shop/put_address/")
    Observable<HasHeadResult> putAddress(@FieldMap Map<String, String> options);

    /**
     * Uploads card data as form fields; getCard below reads it back as a CardBean.
     */
    @FormUrlEncoded
    @POST("sales/cart_upload/")
    Observable<HasHeadResult> card_upload(@FieldMap Map<String, String> options);

    @GET("sales/cart/")
    Observable<HasHeadResult<CardBean>> getCard(@QueryMap Map<String, String> options);

    @Multipart
    @POST("Uploadimg/app/{type}")
    Observable<HasHeadResult<UploadImageModel>> uploadImage(@Part MultipartBody.Part file, @Path(value = "type") String type, @PartMap Map<String, RequestBody> options);

    /**
     * Overload without the type segment, posting to Uploadimg/app/ with the same parts and result.
     */
    @Multipart
    @POST("Uploadimg/app/")
    Observable<HasHeadResult<UploadImageModel>> uploadImage(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> options);

    /**
     * Collect, sell and rent lists under approve_ all decode into List<AuthHouseItem>.
     */
    @GET("approve_collect/get_list/")
    Observable<HasHeadResult<List<AuthHouseItem>>> getAuthCollectFragment(@QueryMap Map<String, String> options);

    @GET("approve_sell/get_list/")
    Observable<HasHeadResult<List<AuthHouseItem>>> getAuthHouseSell(@QueryMap Map<String, String> options);

    /**
     * house_id is added before the map entries; a null id is left out of the query.
     */
    @GET("approve_sell/detail/")
    Observable<HasHeadResult<AuthHouseBean>> getAuthHouseSellDetails(
            @Query("house_id") String house_id,
            @QueryMap Map<String, String> options);

    /**
     * Query parameters follow parameter order, so map entries come first and type last, e.g.
     * {"page":"1"} with 2 gives ?page=1&type=2; a type key in the map would be sent twice.
     */
    @GET("approve_sell/report_reason_type/")
    Observable<HasHeadResult<List<ReportBean>>> getAuthReportType(
            @QueryMap Map<String, String> options,
            @Query("type") int report_sell);

    /**
     * Exchange for a sell listing returns an ExchangeBean; the rent version below has the same
     * shape.
     */
    @GET("approve_sell/exchange/")
    Observable<HasHeadResult<ExchangeBean>> getAuthExchangeSell(@QueryMap Map<String, String> options);

    @GET("approve_sell/get_list_exchange/")
    Observable<HasHeadResult<List<AuthHouseItem>>> getAuthExchangedHouseSell(@QueryMap Map<String, String> options);


    /**
     * Rent endpoints mirror the sell ones above path for path and model for model.
     */
    @GET("approve_rent/get_list/")
    Observable<HasHeadResult<List<AuthHouseItem>>> getAuthHouseRent(@QueryMap Map<String, String> options);

    @GET("approve_rent/detail/")
    Observable<HasHeadResult<AuthHouseBean>> getAuthHouseRentDetails(
            @Query("house_id") String house_id,
            @QueryMap Map<String, String> options);

    @GET("approve_rent/exchange/")
    Observable<HasHeadResult<ExchangeBean>> getAuthExchangeRent(@QueryMap Map<String, String> options);

    @GET("approve_rent/get_list_exchange/")
    Observable<HasHeadResult<List<AuthHouseItem>>> getAuthExchangedHouseRent(@QueryMap Map<String, String> options);

    /**
     * Collect and report for rent and sell are form POSTs with untyped results.
     */
    @FormUrlEncoded
    @POST("approve_rent/collect/")
    Observable<HasHeadResult> postAuthCollectRent(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("approve_rent/report/")
    Observable<HasHeadResult> postAuthReportRent(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("approve_sell/collect/")
    Observable<HasHeadResult> postAuthCollectSell(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("approve_sell/report/")
    Observable<HasHeadResult> postAuthReportSell(@FieldMap Map<String, String> options);

    /**
     * Takes no parameters, so the URL is just the base URL plus config/city.
     */
    @GET("config/city")
    Observable<HasHeadResult<CityListData>> getAllCity();

    /**
     * Only city_id is sent; a null value omits it.
     */
    @GET("house_collections_cooperate_2/index_collect")
    Observable<HasHeadResult<IndexBean>> getIndex(@Query("city_id") String city_id);

    /**
     * The collections lists that follow share CollectBeans as their payload.
     */
    @GET("house_collections_cooperate_2/house_collection/")
    Observable<HasHeadResult<CollectBeans>> getCollectFragment(@QueryMap Map<String, String> options);

    @GET("house_collections_cooperate_2/collect_rent/")
    Observable<HasHeadResult<CollectBeans>> getCollectRent(@QueryMap Map<String, String> options);

    /**
     * Detail is keyed by house_id, sent before any map entries.
     */
    @GET("house_collections_cooperate_2/new_good_rent_details/")
    Observable<HasHeadResult<CollectDetail>> getCollectRentDetail(
            @Query("house_id") String house_id,
            @QueryMap Map<String, String> options
            );

    /**
     * The phone lookup for a rent listing, decoded into PhoneBean.
     */
    @GET("house_collections_cooperate_2/good_rent_phone/")
    Observable<HasHeadResult<PhoneBean>> getCollectRentPhone(
            @Query("house_id") String house_id,
            @QueryMap Map<String, String> options);

    /**
     * is_contact is a primitive int, so it is always sent, after the map and before house_id; e.g.
     * 1 and "9" give ...&is_contact=1&house_id=9.
     */
    @GET("house_collections_cooperate_2/contact_rent_phone/")
    Observable<HasHeadResult> getContactRentPhone(@QueryMap Map<String, String> options,
                                                  @Query("is_contact") int is_contact,
                                                  @Query("house_id") String house_id);

    /**
     * Same query layout as the rent version, for sell listings.
     */
    @GET("house_collections_cooperate_2/contact_sell_phone/")
    Observable<HasHeadResult> getContactSellPhone(@QueryMap Map<String, String> options,
                                                  @Query("is_contact") int is_contact,
                                                  @Query("house_id") String house_id);

    /**
     * Rent and sell subscription settings both decode into CollectBeansSubscribe.
     */
    @GET("house_collections_cooperate_2/collect_rent_set/")
    Observable<HasHeadResult<CollectBeansSubscribe>> getCollectRentSubscribe(@QueryMap Map<String, String> options);

    /**
     * kind is always sent as an int; house_id is omitted when null.
     */
    @GET("house_collections_cooperate_2/collect_rent_house/")
    Observable<HasHeadResult> getCollectRentHouse(@QueryMap Map<String, String> options,
                                                  @Query("kind") int kind,
                                                  @Query("house_id") String house_id);

    @GET("house_collections_cooperate_2/collect_sell_house/")
    Observable<HasHeadResult> getCollectSellHouse(@QueryMap Map<String, String> options,
                                                  @Query("kind") int kind,
                                                  @Query("house_id") String house_id);

    /**
     * Same parameter order as getAuthReportType: map entries first, then type.
     */
    @GET("house_collections_cooperate_2/get_report_type")
    Observable<HasHeadResult<List<ReportBean>>> getReportType(
            @QueryMap Map<String, String> options,
            @Query("type") int type);

    /**
     * Six explicit queries precede the map in the order declared; tbl is always sent, and any null
     * string is dropped from the URL.
     */
    @GET("house_collections_cooperate_2/new_report_agent")
    Observable<HasHeadResult> getCollectReport(@Query("phone") String phone,
                                               @Query("r_tel") String r_tel,
                                               @Query("reason_type") String reason_type,
                                               @Query("tbl") int tbl,
                                               @Query("house_id") String house_id,
                                               @Query("reason_text") String reason_text,
                                               @QueryMap Map<String, String> options);

    @GET("house_collections_cooperate_2/my_collect_rent/")
    Observable<HasHeadResult<CollectBeans>> getCollectRentRead(@QueryMap Map<String, String> options);

    @GET("house_collections_cooperate_2/collect_sell/")
    Observable<HasHeadResult<CollectBeans>> getCollectSell(@QueryMap Map<String, String> options);

    /**
     * Sell detail takes its map as params; it is appended after house_id just as in the rent
     * version.
     */
    @GET("house_collections_cooperate_2/new_good_sell_details/")
    Observable<HasHeadResult<CollectDetail>> getCollectSellDetail(@Query("house_id") String house_id,
                                                                  @QueryMap Map<String, String> params);

    @GET("house_collections_cooperate_2/good_sell_phone/")
    Observable<HasHeadResult<PhoneBean>> getCollectSellPhone(@Query("house_id") String house_id,
                                                             @QueryMap Map<String, String> params);

    /**
     * Read-state list for sell listings, mirroring getCollectRentRead.
     */
    @GET("house_collections_cooperate_2/my_collect_sell/")
    Observable<HasHeadResult<CollectBeans>> getCollectSellRead(@QueryMap Map<String, String> options);

    @GET("house_collections_cooperate_2/collect_sell_set/")
    Observable<HasHeadResult<CollectBeansSubscribe>> getCollectSellSubscribe(@QueryMap Map<String, String> options);

    /**
     * type here is a String, so a null type omits it, unlike the int type parameters above.
     */
    @GET("house_collections_cooperate_2/get_collect_set/")
    Observable<HasHeadResult<SubscribeBeanBody>> getCollectSubscribe(
            @Query("type") String type,
            @QueryMap Map<String, String> options);

    /**
     * Add and modify of the collect setting are separate form POSTs with untyped results.
     */
    @FormUrlEncoded
    @POST("house_collections_cooperate_2/save_collect_set")
    Observable<HasHeadResult> addCollectSubscribe(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("house_collections_cooperate_2/modify_collect_set")
    Observable<HasHeadResult> modCollectSubscribe(@FieldMap Map<String, String> options);

    /**
     * poster info, config and search return HouseBookModel, HouseBookConfigItem and a list of
     * HouseBookModel.
     */
    @GET("poster/info")
    Observable<HasHeadResult<HouseBookModel>> getLouShuInfo(@QueryMap Map<String, String> options);

    @GET("poster/config")
    Observable<HasHeadResult<HouseBookConfigItem>> getLouShuConfig(@QueryMap Map<String, String> options);

    /**
     * poster/search and poster/search/ below are different URLs to HTTP and decode into different
     * element types.
     */
    @GET("poster/search")
    Observable<HasHeadResult<List<HouseBookModel>>> getLouShuList(@QueryMap Map<String, String> options);

    @GET("poster/search/")
    Observable<HasHeadResult<List<PosterItem>>> getPosters(@QueryMap Map<String, String> options);

    /**
     * poster/del/ and poster/del differ only in the trailing slash; each is sent exactly as
     * written.
     */
    @GET("poster/del/")
    Observable<HasHeadResult> delPoster(@QueryMap Map<String, String> options);

    @GET("poster/del")
    Observable<HasHeadResult> deleteLouShu(@QueryMap Map<String, String> options);

    /**
     * poster/add/ returns nothing typed, while poster/add below returns an AddHouseBookResult.
     */
    @FormUrlEncoded
    @POST("poster/add/")
    Observable<HasHeadResult> uploadPoster(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("poster/add")
    Observable<HasHeadResult<AddHouseBookResult>> addLouShu(@FieldMap() Map<String, String> options);

    @FormUrlEncoded
    @POST("poster/edit")
    Observable<HasHeadResult<AddHouseBookResult>> editLouShu(@FieldMap() Map<String, String> options);

    /**
     * Both intention endpoints are GETs; the collect one decodes its payload as Messages.
     */
    @GET("set/intention/cooperate/")
    Observable<HasHeadResult> cooperateIntention(@QueryMap Map<String, String> options);

    @GET("set/intention/collect/")
    Observable<HasHeadResult<Messages>> tongji(@QueryMap Map<String, String> options);

    @GET("my/cooperate_share")
    Observable<HasHeadResult> cooperateShare(@QueryMap Map<String, String> options);

    /**
     * Finance customers arrive as a list of FinanceCustomerBean.
     */
    @GET("my/customer_finance")
    Observable<HasHeadResult<List<FinanceCustomerBean>>> getFinanceCustomer(@QueryMap Map<String, String> options);

    /**
     * page and page_size are ints and always sent, city only when not null; e.g. ("x", 2, 20)
     * gives second_hand_house?city=x&page=2&page_size=20.
     */
    @GET("second_hand_house")
    Observable<HasHeadResult<BuyHouseInfo>> getHouse(@Query("city") String city,
                                                     @Query("page") int page,
                                                     @Query("page_size") int page_size);

    /**
     * The xffx/community endpoints below read listings, details, photo types and dynamics, each
     * with its own model.
     */
    @GET("xffx/community/lists")
    Observable<HasHeadResult<LoupanListModel>> getNewHouseList(@QueryMap Map<String, String> options);

    @GET("xffx/community/details")
    Observable<HasHeadResult<LoupanDetailModel>> getNewHouseDetail(@QueryMap Map<String, String> options);

    @GET("xffx/community/img")
    Observable<HasHeadResult<LoupanPhotoTypeModel>> getHousePhotoType(@QueryMap Map<String, String> options);

    @GET("xffx/community/dynamic")
    Observable<HasHeadResult<LoupanDynamicListModel>> getNewHouseDynamic(@QueryMap Map<String, String> options);

    /**
     * Submitting a customer posts form fields and decodes a ReportSuccessModel.
     */
    @FormUrlEncoded
    @POST("xffx/community/cmt_customer_submit")
    Observable<HasHeadResult<ReportSuccessModel>> cmtCustomerSubmit(@FieldMap Map<String, String> options);

    /**
     * Customer list, add, update and detail follow, with add and update as form POSTs.
     */
    @GET("xffx/community/customer_list")
    Observable<HasHeadResult<LoupanCustomerListModel>> getCustomerList(@QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("xffx/community/customer_add")
    Observable<HasHeadResult> addCustomer(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("xffx/community/customer_update")
    Observable<HasHeadResult> updateCustomer(@FieldMap Map<String, String> options);

    @GET("xffx/community/customer_detail")
    Observable<HasHeadResult<LoupanCustomerDetailModel>> getCustomerDetail(@QueryMap Map<String, String> options);

    /**
     * The int id is written into the path as text, e.g. 42 gives xffx/community/customer_del/42,
     * then map entries are appended as queries.
     */
    @GET("xffx/community/customer_del/{id}")
    Observable<HasHeadResult> deleteCustomer(@Path("id") int id, @QueryMap Map<String, String> options);

    /**
     * Deleting a subscription is a GET whose target is named only in the map.
     */
    @GET("cooperate/delete_subscribe")
    Observable<HasHeadResult> deleteSubscribe(@QueryMap Map<String, String> options);

}
