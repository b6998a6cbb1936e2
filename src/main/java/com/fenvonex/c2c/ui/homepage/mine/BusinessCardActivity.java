/*
 * Shows the user's business-card verification state and lets them pick, upload and submit a card
 * image. initData calls getCard, whose server status string decides which views show and sets both
 * status and canUpLoad. Choosing a photo through choosePhoto leads to afterTakePicture or
 * afterGetPicture, which upload it. afteruploadPictures then stores the returned URL in url_card
 * and previews it. The commit button sends url_card through sendCard, but only after an image was
 * uploaded in this session and only when the card is not under review.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.CardBean;
import com.fenvonex.c2c.ui.homepage.picture.AlbumHelper;
import com.fenvonex.c2c.ui.homepage.picture.BaseEditPictureActivity;
import com.fenvonex.c2c.ui.homepage.picture.ChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessCardActivity extends BaseEditPictureActivity implements  View.OnClickListener {

    ImageView upload,reUpload,business_card;
    Topbar topbar;

    /**
     * 0：未上传   1：已上传   -1：审核中
     */
    int status = 0;

    /**
     * Set only by afteruploadPictures, never by getCard, so a card loaded from the server cannot
     * be resubmitted until a new image is uploaded.
     */
    String url_card;
    TextView des;
    View info;
    /**
     * Becomes true only for server status "1" and is the only thing that lets a tap on
     * business_card reopen the picker.
     */
    boolean canUpLoad = false;
    View bg_ing,bg_status,bg_shibai,bg_tongguo;
    TextView shibai;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_business_card);
    }

    @Override
    protected void initView() {

        des = (TextView) findViewById(R.id.des);
        // The highlighted ranges are fixed character indices into this text (0–4 and 16–22), so
        // editing the text means recounting them.
        SpannableStringBuilder sb = new SpannableStringBuilder("温馨提示：名片或身份证信息只作为平台内部认证使用，不对外展示，审核通过后您将成为平台认证用户，获取认证用户专属头像！");
        ForegroundColorSpan fcs = new ForegroundColorSpan(0xFFFF8200);
        // A second span object is needed because setting the same span instance again on a
        // Spannable moves it instead of adding a second range.
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(0xFFFF8200);
        sb.setSpan(fcs1,0,4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sb.setSpan(fcs,16,22, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        des.setText(sb);

        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("认证");

        upload = (ImageView) findViewById(R.id.upload);
        reUpload = (ImageView) findViewById(R.id.reupload);
        business_card = (ImageView) findViewById(R.id.business_card);
        info = findViewById(R.id.info);
        bg_status = findViewById(R.id.status);

        findViewById(R.id.commit).setOnClickListener(this);
        upload.setOnClickListener(this);
        reUpload.setOnClickListener(this);
        business_card.setOnClickListener(this);

        bg_ing = findViewById(R.id.bg_ing);
        bg_shibai = findViewById(R.id.bg_shibai);
        shibai = (TextView) findViewById(R.id.status_shibai);

        bg_tongguo = findViewById(R.id.bg_tongguo);

    }

    @Override
    protected void initData() {
        getCard();
    }

    @Override
    protected void afterTakePicture(ImageItem item) {
        List<ImageItem> list = new ArrayList<>();
        list.add(item);
        // The single taken photo is wrapped in a list so both capture paths share uploadPictures
        // with the same "2" argument.
        uploadPictures(list, "2");
    }

    @Override
    protected void afterGetPicture(List<ImageItem> list) {
        uploadPictures(list, "2");
    }

    @Override
    public void afteruploadPictures(UploadImageModel model) {
        url_card = model.getImage_url();
        // At status 0 the info panel is hidden and only the upload placeholder is visible, so the
        // preview must go there; otherwise it replaces the card image.
        if(status == 0){
            ImageLoaderUtil.getInstance().displayImage(this,url_card, upload);
        }else{
            ImageLoaderUtil.getInstance().displayImage(this,url_card, business_card);
        }
    }

    private void choosePhoto() {
        AlbumHelper.getHelper().init(this);
        ChoosePicDialog dialogo = new ChoosePicDialog(this);
        dialogo.setPictureSize(1);
        dialogo.show();
    }

    private void getCard(){
        subscriber = new RxSubscribe<CardBean>(this){

            @Override
            protected void _onNext(CardBean card) {
                // A null card leaves status at 0 and every view as the layout defines it.
                if(card!=null){
                    canUpLoad = false;
                    // "-2" means no card is on record, so the empty upload state is shown and
                    // status stays 0.
                    if(card.getStatus().equals("-2")){
                        upload.setVisibility(View.VISIBLE);
                        info.setVisibility(View.GONE);
                        status = 0;
                        bg_status.setVisibility(View.GONE);
                    }else{
                        // Any status other than "-2" shows the stored image and starts at status
                        // 1; a value not matched below leaves all three badges hidden.
                        status = 1;
                        info.setVisibility(View.VISIBLE);
                        upload.setVisibility(View.GONE);
                        ImageLoaderUtil.getInstance().displayImage(context,card.getCart(), business_card);

                        bg_status.setVisibility(View.VISIBLE);
                        bg_shibai.setVisibility(View.GONE);
                        bg_ing.setVisibility(View.GONE);
                        bg_tongguo.setVisibility(View.GONE);
                        if(card.getStatus().equals("-1")){
                            // For a rejection, status stays 1 and reUpload is left as it is, so
                            // the user can pick a new image and submit again.
                            bg_shibai.setVisibility(View.VISIBLE);
                            shibai.setText("名片审核不通过，原因：" + card.getRemark());
                        }else if(card.getStatus().equals("0")){
                            reUpload.setVisibility(View.GONE);
                            // Status -1 makes the commit button show the "under review" message
                            // instead of submitting.
                            status = -1;
                            bg_ing.setVisibility(View.VISIBLE);
                        }else if(card.getStatus().equals("1")){
                            bg_tongguo.setVisibility(View.VISIBLE);
                            reUpload.setVisibility(View.GONE);
                            // When approved, reUpload is hidden and tapping the card image itself
                            // becomes the way to replace it.
                            canUpLoad = true;
                        }
                    }
                }
            }

            // Load errors are ignored, so the screen keeps its layout defaults and status 0.
            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getCard(subscriber);
    }

    private void sendCard(){
        subscriber = new RxSubscribe<HasHeadResult>(this) {

            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                showToast(hasHeadResult.getMsg());
                // Only result 1 closes the screen; any other result shows the server message and
                // stays.
                if(hasHeadResult.getResult() == 1){
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };

        Map<String, String> params = new HashMap<>();
        // The uploaded image URL is sent under the key "cart".
        params.put("cart", url_card);
        HttpMethods.getInstance().card_upload(subscriber, params);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commit:
                if(!TextUtils.isEmpty(url_card)){
                    // Status 0 (nothing on record) and 1 (rejected or approved) both allow
                    // submitting; only -1 is blocked.
                    if(status>=0){
                        sendCard();
                    }else{
                        showToast("名片正在审核中");
                    }
                }else{
                    showToast("请上传名片");
                }


                break;
            case R.id.upload:
            case R.id.reupload:
                choosePhoto();
                break;
            case R.id.business_card:
                // Taps on the card image are ignored unless getCard saw status "1".
                if(canUpLoad){
                    choosePhoto();
                }
                break;
        }

    }



}
