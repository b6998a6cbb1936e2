/*
 * Static helpers for house books. They build share data from a saved or an in-progress house book,
 * turn the input form into a flat string map for the edit request, and fetch per-type config from
 * the server into static fields of BaseApplication. Config is fetched asynchronously for type
 * codes 1 (old house), 2 (rent) and 4 (new house). Once a response arrives it is cached until the
 * field is cleared. getLouShuConfigItem reads that cache, so it returns null until the matching
 * request has succeeded.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Context;
import android.text.TextUtils;

import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RetryWhenNetworkException;
import com.fenvonex.c2c.http.RxHelper;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.housebook.model.CoverModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookConfigItem;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookInputModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.MainUnitModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.MusicModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.PicModel;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HouseBookUtils {
    /**
     * Title is a fixed prefix plus the block name, and the text is the block name alone. The image
     * URL has every occurrence of "big" removed, so "a/big/x.jpg" becomes "a//x.jpg". getPic()
     * must not return null, or replace throws.
     */
    public static ShareModel buildShareModel(HouseBookModel houseBookModel){
        ShareModel shareModel = new ShareModel();
        shareModel.share_title = "楼书分享：" + houseBookModel.getBlock_name();
        shareModel.share_text = houseBookModel.getBlock_name();
        shareModel.share_url = houseBookModel.getUrl();
        shareModel.share_image_url = houseBookModel.getPic().replace("big","");
        return  shareModel;
    }

    /**
     * Same layout as the saved-model version, but it uses the loupan name and the cover URL.
     * getCoverUrl() must be non-null.
     */
    public static ShareModel buildShareModel(HouseBookInputModel inputModel){
        ShareModel shareModel = new ShareModel();
        shareModel.share_title = "楼书分享：" + inputModel.getLoupanName();
        shareModel.share_text = inputModel.getLoupanName();
        shareModel.share_url = inputModel.getUrl();
        shareModel.share_image_url = inputModel.getCoverUrl().replace("big","");
        return  shareModel;
    }

    //加载楼书配置信息
    public static void initHouseBookConfig(Context context) {
        //限定类型初始化
        if (BaseApplication.oldHouseBookConfigItem == null) {
            // Each request is asynchronous and the field is only set when the response arrives.
            // Two calls made before then both send a request, and the later response overwrites
            // the earlier one.
            initLouShuConfig(context, 1);
        }

        if (BaseApplication.rentHouseBookConfigItem == null) {
            initLouShuConfig(context, 2);
        }

        if (BaseApplication.newHouseHouseBookConfigItem == null) {
            // Type 4 lands in the default branch of the storing switch, so the new house slot is
            // filled from the type-4 response. Type 3 is never requested separately.
            initLouShuConfig(context, 4);
        }

    }

    //组建编辑房源提交参数
    public static Map<String, String> buildEditParams(HouseBookInputModel inputModel, int input_type) {
        // Every value is a string, and numbers are turned into text with "" + value. Keys whose
        // value is built conditionally are left out rather than sent empty.
        Map<String, String> params = new HashMap<>();

        //公共参数
        params.put("broker_id", BaseApplication.getInstans().getBroker_id());
        // "type" is always "2" here, while house_type carries the form's type code 1 to 4.
        params.put("type", "2");
        params.put("house_type", input_type + "");
        params.put("template_id", "" + inputModel.getTemplate());
        params.put("block_name", inputModel.getLoupanName());
        params.put("property_type",inputModel.getPropertytype());
        params.put("district", inputModel.getDistrict());
        params.put("street", inputModel.getStreet());
        params.put("area", inputModel.getArea());
        //楼层的填写，二手房和租房需检查，非空才提交
        if (input_type == 1 || input_type == 2) {
            if (!TextUtils.isEmpty(inputModel.getCurrentFloor())) {
                params.put("floor", inputModel.getCurrentFloor());
            }
            if (!TextUtils.isEmpty(inputModel.getTotalFloor())) {
                params.put("totalfloor", inputModel.getTotalFloor());
            }
        }


        params.put("address", inputModel.getAddress());
        params.put("map_x", "" + inputModel.getLongitude());
        params.put("map_y", "" + inputModel.getLatitude());
        params.put("age", inputModel.getBuildYear());

        params.put("title", inputModel.getTitle());

        // Music is optional and omitted when the URL is null or empty.
        if (!TextUtils.isEmpty(inputModel.getMusicUrl())) {
            params.put("music", inputModel.getMusicUrl());
        }
        String coverUrl = inputModel.getCoverUrl();
        // Every "/thumb/" segment is swapped for "/initial/", so "x/thumb/a.jpg" is sent as
        // "x/initial/a.jpg". The same swap is applied to main unit and house image URLs below.
        // getCoverUrl() must not be null here.
        if (coverUrl.contains("/thumb/")) {
            coverUrl = coverUrl.replace("/thumb/", "/initial/");
        }
        params.put("pic", coverUrl);
        params.put("sellpoint1", inputModel.getSellInfo1());
        // sellpoint1 is always sent, while points 2 and 3 only when non-empty.
        if (!TextUtils.isEmpty(inputModel.getSellInfo2())) {
            params.put("sellpoint2", inputModel.getSellInfo2());
        }
        if (!TextUtils.isEmpty(inputModel.getSellInfo3())) {
            params.put("sellpoint3", inputModel.getSellInfo3());
        }

        //限定情况下的参数重载
        if (input_type == 1 || input_type == 2) {
            params.put("room", inputModel.getRoom());
            params.put("hall", inputModel.getHall());
            params.put("toilet", inputModel.getToilet());
            params.put("age", inputModel.getBuildYear());

            if (input_type == 1) {
                params.put("price", inputModel.getTotalPrice());

                params.put("loan_age", "" + inputModel.getLoanYears());
                params.put("loan_first_pay", "" + inputModel.getFirstPay());
                params.put("loan_first_ratio", "" + inputModel.getFirstPayRatio());
                params.put("loan_total", "" + inputModel.getLoanMoney());
                params.put("loan_month", "" + inputModel.getMonthPay());
                params.put("loan_ratio", "" + inputModel.getLoanRatio());
                // The loan figures are always sent for old houses, and loan_status tells the
                // server whether to show them.
                if (inputModel.isOpenLoan()) {
                    params.put("loan_status", "on");
                } else {
                    params.put("loan_status", "off");
                }
            }
            if (input_type == 2) {
                params.put("price", inputModel.getRentPrice());
                params.put("rent_type", inputModel.getRentType());
                params.put("deposit", inputModel.getDeposit());
            }
        }

        // New house (3) and project (4) send the average price and discount in place of a total or
        // rent price.
        if (input_type == 3 || input_type == 4) {
            params.put("price", inputModel.getAvgPrice());
            params.put("discount", inputModel.getConcessions());

            // Only the first three main units are sent, with keys suffixed 1, 2 and 3. Any units
            // after the third are ignored. The "mianunit" key spelling is kept exactly as written.
            if (inputModel.getMainHouseTypeList() != null && inputModel.getMainHouseTypeList().size() > 0) {//主力户型
                int mainSize = inputModel.getMainHouseTypeList().size();
                for (int i = 0; i < mainSize; i++) {
                    MainUnitModel mainUnitModel = inputModel.getMainHouseTypeList().get(i);
                    if (i == 0) {
                        params.put("mainunit_room1", mainUnitModel.getMainunit_room());
                        params.put("mainunit_hall1", mainUnitModel.getMainunit_hall());
                        params.put("mainunit_toilet1", mainUnitModel.getMainunit_toilet());
                        params.put("mainunit_area1", mainUnitModel.getMainunit_area());
                        params.put("mainunit_remark1", mainUnitModel.getMainunit_remark());

                        // Names and URLs are joined with commas and the trailing comma is cut off.
                        // Every picture appends to both strings, so both are non-empty together.
                        // Pictures named A and B give "A,B", and an empty list sends "" for both.
                        String mapnames = "";
                        String mapurls = "";
                        for (PicModel picModel : mainUnitModel.getMianunit_pics()) {
                            mapnames += picModel.getName() + ",";
                            String url = picModel.getUrl();
                            if (url.contains("/thumb/")) {
                                url = url.replace("/thumb/", "/initial/");
                            }
                            mapurls += url + ",";
                        }
                        if (mapnames.length() > 0) {
                            mapnames = mapnames.substring(0, mapnames.length() - 1);
                            mapurls = mapurls.substring(0, mapurls.length() - 1);
                        }

                        params.put("mianunit_picnames1", mapnames);
                        params.put("mianunit_picurls1", mapurls);

                    } else if (i == 1) {
                        params.put("mainunit_room2", mainUnitModel.getMainunit_room());
                        params.put("mainunit_hall2", mainUnitModel.getMainunit_hall());
                        params.put("mainunit_toilet2", mainUnitModel.getMainunit_toilet());
                        params.put("mainunit_area2", mainUnitModel.getMainunit_area());
                        params.put("mainunit_remark2", mainUnitModel.getMainunit_remark());

                        String mapnames = "";
                        String mapurls = "";
                        for (PicModel picModel : mainUnitModel.getMianunit_pics()) {
                            mapnames += picModel.getName() + ",";
                            String url = picModel.getUrl();
                            if (url.contains("/thumb/")) {
                                url = url.replace("/thumb/", "/initial/");
                            }
                            mapurls += url + ",";
                        }
                        if (mapnames.length() > 0) {
                            mapnames = mapnames.substring(0, mapnames.length() - 1);
                            mapurls = mapurls.substring(0, mapurls.length() - 1);
                        }

                        params.put("mianunit_picnames2", mapnames);
                        params.put("mianunit_picurls2", mapurls);
                    } else if (i == 2) {
                        params.put("mainunit_room3", mainUnitModel.getMainunit_room());
                        params.put("mainunit_hall3", mainUnitModel.getMainunit_hall());
                        params.put("mainunit_toilet3", mainUnitModel.getMainunit_toilet());
                        params.put("mainunit_area3", mainUnitModel.getMainunit_area());
                        params.put("mainunit_remark3", mainUnitModel.getMainunit_remark());

                        String mapnames = "";
                        String mapurls = "";
                        for (PicModel picModel : mainUnitModel.getMianunit_pics()) {
                            mapnames += picModel.getName() + ",";
                            String url = picModel.getUrl();
                            if (url.contains("/thumb/")) url = url.replace("/thumb/", "/initial/");
                            mapurls += url + ",";
                        }
                        if (mapnames.length() > 0) {
                            mapnames = mapnames.substring(0, mapnames.length() - 1);
                            mapurls = mapurls.substring(0, mapurls.length() - 1);
                        }

                        params.put("mianunit_picnames3", mapnames);
                        params.put("mianunit_picurls3", mapurls);
                    }

                }
            }
            // Projects also send commission, cash and remarks. contacts1 is always sent, while
            // contacts 2 and 3 only when non-empty.
            if (input_type == 4) {
                params.put("commission", inputModel.getCommission());
                params.put("cash", inputModel.getCash());
                params.put("remark", inputModel.getOtherInfo());

                params.put("contacts1", inputModel.getContact1());
                if (!TextUtils.isEmpty(inputModel.getContact2())) {
                    params.put("contacts2", inputModel.getContact2());
                }
                if (!TextUtils.isEmpty(inputModel.getContact3())) {
                    params.put("contacts3", inputModel.getContact3());
                }
            }
        }


        //标签
        if (inputModel.getTags() != null && inputModel.getTags().size() > 0) {
            String tags = "";
            for (KeyValue keyValue : inputModel.getTags()) {
                tags += keyValue.getName() + ",";
            }
            tags = tags.substring(0, tags.length() - 1);
            params.put("tag", tags);
        }


        // Joins names and /initial/ URLs just like the main unit pictures, and sends them under
        // pic_names and pic_urls.
        if (inputModel.getHouseImageList() != null && inputModel.getHouseImageList().size() > 0) {
            String imageNames = "";
            String imageUrls = "";

            for (PicModel picModel : inputModel.getHouseImageList()) {
                imageNames += picModel.getName() + ",";
                String url = picModel.getUrl();
                if (url.contains("/thumb/")) {
                    url = url.replace("/thumb/", "/initial/");
                }
                imageUrls += url + ",";
            }

            imageNames = imageNames.substring(0, imageNames.length() - 1);
            imageUrls = imageUrls.substring(0, imageUrls.length() - 1);

            params.put("pic_names", imageNames);
            params.put("pic_urls", imageUrls);
        }
        return params;
    }

    //加载楼书配置信息
    public static void initLouShuConfig(Context context, final int input_type) {
        // Builds request params, calls the config endpoint, retries on network errors, unwraps the
        // result, then post-processes and stores it in doOnNext. The steps up to doOnNext run on
        // an io thread, so the static BaseApplication fields are written off the main thread.
        Observable.just(input_type)
                .map(new Func1<Integer, Map<String,String>>() {
                    @Override
                    public Map<String,String> call(Integer integer) {
                        // Copies the base args into a new map so that adding house_type leaves the
                        // shared base map untouched.
                        Map<String, String> params = new HashMap<> (BaseApplication.getInstans().getBaseHttpArgus());
                        params.put("house_type",String.valueOf(integer));
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String,String>, Observable<HasHeadResult<HouseBookConfigItem>>>() {
                    @Override
                    public Observable<HasHeadResult<HouseBookConfigItem>> call(Map<String, String> map) {
                        return HttpMethods.getInstance().getDefaultService().getLouShuConfig(map);
                    }
                })
                .retryWhen(new RetryWhenNetworkException())
                .compose(RxHelper.<HouseBookConfigItem>handleResult())
                .doOnNext(new Action1<HouseBookConfigItem>() {
                    @Override
                    public void call(HouseBookConfigItem houseBookConfigItem) {
                        // Preset tracks get 1-based display names, so index 0 is named "预设音乐1".
                        // The music list must be non-null.
                        List<MusicModel> musicModelList = houseBookConfigItem.getMusic();
                        for (int i = 0; i < musicModelList.size(); i++) {
                            MusicModel musicModel = houseBookConfigItem.getMusic().get(i);
                            musicModel.setName("预设音乐" + (i + 1));
                        }
                        List<CoverModel> coverModelList = houseBookConfigItem.getPic();
                        for (int i = 0; i < coverModelList.size(); i++) {
                            CoverModel coverModel = houseBookConfigItem.getPic().get(i);
                            // The thumbnail is the cover URL with every "big" removed. Covers are
                            // named "默认1", "默认2" and so on, and are flagged as not custom.
                            String thumb = coverModel.getUrl().replace("big", "");
                            coverModel.setThumb(thumb);
                            coverModel.setName("默认" + (i + 1));
                            coverModel.setCustom(false);
                        }
                        // Stores a fresh item holding only the fields its type uses, with string
                        // lists converted to key-value lists. Any code other than 1 or 2 goes to
                        // the new house slot, which takes house picture names from roompics_name
                        // and loupan picture names from pics_name.
                        switch (input_type){
                            case 1:
                                BaseApplication.oldHouseBookConfigItem = new HouseBookConfigItem();
                                BaseApplication.oldHouseBookConfigItem.setHouse_pics_name_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getPics_name()));
                                BaseApplication.oldHouseBookConfigItem.setHouse_tag_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getTag()));
                                BaseApplication.oldHouseBookConfigItem.setProperty_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getProperty_type()));
                                BaseApplication.oldHouseBookConfigItem.setMusic(musicModelList);
                                BaseApplication.oldHouseBookConfigItem.setPic(coverModelList);
                                break;
                            case 2:
                                BaseApplication.rentHouseBookConfigItem = new HouseBookConfigItem();
                                BaseApplication.rentHouseBookConfigItem.setDeposit_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getDeposit()));
                                BaseApplication.rentHouseBookConfigItem.setRent_tag_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getTag()));
                                BaseApplication.rentHouseBookConfigItem.setProperty_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getProperty_type()));
                                BaseApplication.rentHouseBookConfigItem.setHouse_pics_name_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getPics_name()));
                                BaseApplication.rentHouseBookConfigItem.setMusic(musicModelList);
                                BaseApplication.rentHouseBookConfigItem.setPic(coverModelList);
                                break;
                            default:
                                BaseApplication.newHouseHouseBookConfigItem = new HouseBookConfigItem();
                                BaseApplication.newHouseHouseBookConfigItem.setProperty_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getProperty_type()));
                                BaseApplication.newHouseHouseBookConfigItem.setLoupan_tag_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getTag()));
                                BaseApplication.newHouseHouseBookConfigItem.setHouse_pics_name_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getRoompics_name()));
                                BaseApplication.newHouseHouseBookConfigItem.setLoupan_pics_name_kvs(CommonUtils.strList2KvList(houseBookConfigItem.getPics_name()));
                                BaseApplication.newHouseHouseBookConfigItem.setMusic(musicModelList);
                                BaseApplication.newHouseHouseBookConfigItem.setPic(coverModelList);
                                break;
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HouseBookConfigItem>() {
                    @Override
                    public void call(HouseBookConfigItem houseBookConfigItem) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Nothing is stored, so the item stays null and is requested again later.
                    }
                });
    }

    /**
     * Returns the cached item for the code, or null if it has not loaded yet. Codes 1 and 2 map to
     * their own slots, and any other code, such as 0, 3 or 4, reads the new house slot.
     */
    public static HouseBookConfigItem getLouShuConfigItem(int input_config){
        HouseBookConfigItem configItem = null;
        switch (input_config){
            case 1:
                configItem = BaseApplication.oldHouseBookConfigItem;
                break;
            case 2:
                configItem = BaseApplication.rentHouseBookConfigItem;
                break;
            default:
                configItem = BaseApplication.newHouseHouseBookConfigItem;
                break;
        }
        return configItem;
    }
}
