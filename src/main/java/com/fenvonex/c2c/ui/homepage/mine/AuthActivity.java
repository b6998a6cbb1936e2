/*
 * Runs the real-name verification screen. It loads the user's current verification state and lays
 * the form out for that state. It lets the user upload a head photo and both sides of an ID card,
 * then submits the name, the ID number and the three returned image URLs. Uploads and submission
 * share state: the tapped button sets upload_type and type before the picker opens, and the url_
 * fields filled by upload responses are what auth() checks and sends. Each request reassigns the
 * inherited subscriber field.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.ui.homepage.picture.AlbumHelper;
import com.fenvonex.c2c.ui.homepage.picture.BaseEditPictureActivity;
import com.fenvonex.c2c.ui.homepage.picture.ChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.ui.homepage.picture.ImageUtils;
import com.fenvonex.c2c.views.CircleImageView;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthActivity extends BaseEditPictureActivity implements View.OnClickListener {
    TextView head_text;
    MineInfo myInfo;
    /**
     * Local screen states, kept separate from the server codes. getMineInfo maps is_auth "1" to
     * TYPE_SUSSCESS, "3" to TYPE_FAILED, and "2" to either TYPE_AUTHING or TYPE_NOTHING.
     */
    private static final int TYPE_NOTHING = 1;
    private static final int TYPE_AUTHING = 2;
    private static final int TYPE_SUSSCESS = 3;
    private static final int TYPE_FAILED = 4;
    ImageView btn_back, btn_face, btn_head, iv_face, iv_back, iv_back_authing, iv_face_authing, iv_head_authing;
    CircleImageView iv_head;
    TextView commit, result_authing, result_susscess, result_failed;
    EditText name, number;
    Topbar topbar;
    /**
     * Image URLs returned by the upload endpoint, set only in uploadFile's callback. auth()
     * refuses to submit while any of them is empty, and images shown from an earlier submission
     * never fill them.
     */
    String url_head, url_face, url_back;
    /**
     * Stays 0, which matches no case, until the profile response arrives.
     */
    int status = 0;
    /**
     * Names the image slot the next upload fills; onClick sets it and uploadFile captures it per
     * request.
     */
    private static final int UPLOAD_HEAD = 1;
    private static final int UPLOAD_FACE = 2;
    private static final int UPLOAD_BACK = 3;
    private int upload_type;
    /**
     * Upload category passed as the third argument of the upload call: "2" for the head photo and
     * "1" for either ID side. Its default of "2" matches the value the head button sets.
     */
    private String type = "2";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth);
    }

    @Override
    protected void initView() {
        head_text = (TextView) findViewById(R.id.head_text);
        iv_head_authing = (ImageView) findViewById(R.id.iv_head_authing);
        iv_face_authing = (ImageView) findViewById(R.id.iv_face_authing);
        iv_back_authing = (ImageView) findViewById(R.id.iv_back_authing);
        name = (EditText) findViewById(R.id.name);
        number = (EditText) findViewById(R.id.number);
        commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("实名认证");
        topbar.setRightButton("示例");
        topbar.getRightButton().setTextColor(getResources().getColor(R.color.orange_ff8200));
        topbar.getRightButton().setTextSize(15);
        // setCompoundDrawables draws nothing for a drawable that has no bounds, so the bounds are
        // set to its minimum size first; the icon then sits to the left of the button text.
        Drawable drawable = getResources().getDrawable(R.drawable.certified_question);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        topbar.getRightButton().setCompoundDrawables(drawable, null, null, null);
        topbar.getRightButton().setCompoundDrawablePadding(5);
        // Opens the sample screen; no result comes back from it.
        topbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthActivity.this, AuthDescribeActivity.class);
                startActivity(intent);
            }
        });
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_face = (ImageView) findViewById(R.id.btn_face);
        btn_head = (ImageView) findViewById(R.id.btn_head);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        btn_back.setOnClickListener(this);
        btn_face.setOnClickListener(this);
        btn_head.setOnClickListener(this);
        result_authing = (TextView) findViewById(R.id.result_authing);
        result_susscess = (TextView) findViewById(R.id.result_susscess);
        result_failed = (TextView) findViewById(R.id.result_failed);
    }

    @Override
    protected void initData() {
        // The form's editable state and visible controls depend on this response; until it
        // arrives, the default layout stays in place.
        getMineInfo();
    }

    @Override
    protected void afterTakePicture(ImageItem imageItem) {
        // Wraps the single captured picture in a list so that camera and gallery results take the
        // same upload path.
        List<ImageItem> imageItems = new ArrayList<>();
        imageItems.add(imageItem);
        uploadPhotos(imageItems);
    }

    @Override
    protected void afterGetPicture(List<ImageItem> imageItems) {
        uploadPhotos(imageItems);
    }

    /**
     * 上传图片
     */
    private void uploadPhotos(List<ImageItem> imageItems) {
        // Each item is compressed to a temporary file and sent on its own request, and a null or
        // empty list sends nothing. Several items all target the same slot, so the response that
        // arrives last sets the URL and the image.
        String tmpPaths = "";
        if (imageItems != null && imageItems.size() > 0) {
            for (ImageItem imageItem : imageItems) {
                tmpPaths = ImageUtils.getTmpCompressImagePath(imageItem);
                uploadFile(tmpPaths);
            }
        }
    }

    private void uploadFile(String img) {
        final int slot = upload_type;
        // The loading dialog uses the uploading text. On error nothing is stored, so the slot
        // keeps its previous URL.
        subscriber = new RxSubscribe<UploadImageModel>(this, R.string.uploading_pic) {

            @Override
            protected void _onNext(UploadImageModel uploadImageModel) {
                // The slot is taken when the request is sent, so a later button tap does not
                // change where this image lands.
                switch (slot) {
                    // Each branch records the returned URL for auth() and shows the image in the
                    // matching view, making that view visible.
                    case UPLOAD_HEAD:
                        url_head = uploadImageModel.getImage_url();
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,uploadImageModel.getImage_url(), iv_head);
                        iv_head.setVisibility(View.VISIBLE);
                        break;
                    case UPLOAD_FACE:
                        url_face = uploadImageModel.getImage_url();
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,uploadImageModel.getImage_url(), iv_face);
                        iv_face.setVisibility(View.VISIBLE);
                        break;
                    case UPLOAD_BACK:
                        url_back = uploadImageModel.getImage_url();
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,uploadImageModel.getImage_url(), iv_back);
                        iv_back.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            protected void _onError(String message, int accessError) {

            }
        };
        // type is read at this call rather than captured in the callback, so it reflects the last
        // button tapped before the upload started.
        HttpMethods.getInstance().uploadFile(subscriber, img, type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                auth();
                break;
            case R.id.btn_head:
                // Both values must be set before the picker opens, because the upload that follows
                // reads them.
                upload_type = UPLOAD_HEAD;
                type = "2";
                choosePhoto();
                break;
            case R.id.btn_face:
                upload_type = UPLOAD_FACE;
                type = "1";
                choosePhoto();
                break;
            case R.id.btn_back:
                upload_type = UPLOAD_BACK;
                type = "1";
                choosePhoto();
                break;
        }

    }

    private void choosePhoto() {
        // The album helper is initialised with this activity before the dialog is created, and the
        // dialog is given a picture size of 1.
        AlbumHelper.getHelper().init(AuthActivity.this);
        final ChoosePicDialog dialogo = new ChoosePicDialog(AuthActivity.this);
        dialogo.setPictureSize(1);
        dialogo.show();
    }

    /**
     * 申请认证
     */
    private void auth() {
        // Checks run in a fixed order: name, ID number, head photo, ID front, ID back. The first
        // empty value shows its toast and returns, so each tap shows only one hint and sends
        // nothing. For example, with the name and number filled but no head upload, the head toast
        // shows and the face and back checks never run.
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(name.getText().toString())) {
            showToast("请输入姓名");
            return;
        } else {
            map.put("username", name.getText().toString());
        }
        if (TextUtils.isEmpty(number.getText().toString())) {
            showToast("请输入身份证号");
            return;
        } else {
            map.put("idno", number.getText().toString());
        }
        if (TextUtils.isEmpty(url_head)) {
            showToast("请上传头像");
            return;
        } else {
            map.put("photo", url_head);
        }
        if (TextUtils.isEmpty(url_face)) {
            showToast("请上传身份证正面");
            return;
        } else {
            map.put("idno_face", url_face);
        }
        if (TextUtils.isEmpty(url_back)) {
            showToast("请上传身份证背面");
            return;
        } else {
            map.put("idno_back", url_back);
        }
        // The server message is shown whatever the result. Only result 1 closes the screen;
        // otherwise the user stays on the form to correct it.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {

            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                showToast(hasHeadResult.getMsg());
                if (hasHeadResult.getResult() == 1) {
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int accessError) {

            }
        };
        HttpMethods.getInstance().auth(subscriber, map);
    }

    private void getMineInfo() {
        subscriber = new RxSubscribe<MineInfo>(this, R.string.loading) {
            @Override
            protected void _onNext(MineInfo mine) {
                myInfo = mine;
                // Starts at TYPE_NOTHING, so a null profile, or any is_auth value other than "1",
                // "2" or "3", leaves the form in its default state.
                status = TYPE_NOTHING;
                if (myInfo != null) {
                    if (myInfo.getIs_auth().equals("1"))
                        status = TYPE_SUSSCESS;
                    else if (myInfo.getIs_auth().equals("3"))
                        status = TYPE_FAILED;
                    else if (myInfo.getIs_auth().equals("2")) {
                        // Status "2" counts as pending only if an ID front image is stored. For
                        // example, is_auth "2" with an empty idno_face falls back to TYPE_NOTHING,
                        // and the upload form stays.
                        if (!TextUtils.isEmpty(myInfo.getIdno_face())) {
                            status = TYPE_AUTHING;
                        } else {
                            status = TYPE_NOTHING;
                        }
                    }
                    // A stored name is filled in and locked unless the last attempt failed, and
                    // the ID number below follows the same rule. For example, TYPE_NOTHING with a
                    // stored name shows that name disabled, while TYPE_FAILED leaves it editable
                    // for resubmission.
                    if (!TextUtils.isEmpty(myInfo.getUsername())) {
                        name.setText(myInfo.getUsername());
                        if (status == TYPE_FAILED) {
                            name.setEnabled(true);
                        } else {
                            name.setEnabled(false);
                        }
                    }
                    if (!TextUtils.isEmpty(myInfo.getIdno())) {
                        number.setText(myInfo.getIdno());
                        if (status == TYPE_FAILED) {
                            number.setEnabled(true);
                        } else {
                            number.setEnabled(false);
                        }
                    }
                }
                // TYPE_NOTHING keeps the default layout. The pending and success cases hide the
                // description, the submit button and the upload buttons so nothing can be
                // resubmitted, and they show the stored images instead.
                switch (status) {
                    case TYPE_NOTHING:
                        break;
                    case TYPE_AUTHING: {
                        result_authing.setVisibility(View.VISIBLE);
                        findViewById(R.id.discrip_bg).setVisibility(View.GONE);
                        commit.setVisibility(View.GONE);
                        btn_back.setVisibility(View.GONE);
                        btn_head.setVisibility(View.GONE);
                        btn_face.setVisibility(View.GONE);
                        iv_head.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,myInfo.getCheck_photo(), iv_head);
                        iv_head_authing.setVisibility(View.VISIBLE);
                        iv_face.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,myInfo.getIdno_face(), iv_face);
                        iv_face_authing.setVisibility(View.VISIBLE);
                        iv_back.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,myInfo.getIdno_back(), iv_back);
                        iv_back_authing.setVisibility(View.VISIBLE);
                    }
                    break;
                    case TYPE_SUSSCESS: {
                        result_susscess.setVisibility(View.VISIBLE);
                        findViewById(R.id.discrip_bg).setVisibility(View.GONE);
                        commit.setVisibility(View.GONE);
                        btn_back.setVisibility(View.GONE);
                        btn_head.setVisibility(View.GONE);
                        btn_face.setVisibility(View.GONE);
                        iv_head.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,myInfo.getCheck_photo(), iv_head);
                        // Head photo status is separate from is_auth: "2" and "3" change the
                        // caption, "1" shows the pending tag, and any other value changes nothing.
                        if (myInfo.getHeadimg_status().equals("2")) {
                            head_text.setText("头像已认证");
                        } else if (myInfo.getHeadimg_status().equals("3")) {
                            head_text.setText("头像认证失败");
                        } else if (myInfo.getHeadimg_status().equals("1")) {
                            iv_head_authing.setVisibility(View.VISIBLE);
                        }
                        iv_face.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,myInfo.getIdno_face(), iv_face);
                        iv_face_authing.setVisibility(View.VISIBLE);
                        // Both ID tags reuse the pending views but switch their image to the
                        // certified one.
                        iv_face_authing.setImageResource(R.drawable.already_certified_tag);
                        iv_back.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,myInfo.getIdno_back(), iv_back);
                        iv_back_authing.setVisibility(View.VISIBLE);
                        iv_back_authing.setImageResource(R.drawable.already_certified_tag);
                        findViewById(R.id.yangguang).setVisibility(View.GONE);
                    }
                    break;
                    case TYPE_FAILED: {
                        // The failed case leaves the submit and upload buttons visible, so the
                        // user can upload fresh images and submit again; each stored image gets a
                        // failed marker.
                        result_failed.setVisibility(View.VISIBLE);
                        findViewById(R.id.discrip_bg).setVisibility(View.GONE);
                        findViewById(R.id.failed_bg).setVisibility(View.VISIBLE);
                        iv_head.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,myInfo.getCheck_photo(), iv_head);
                        findViewById(R.id.iv_head_failed).setVisibility(View.VISIBLE);
                        iv_face.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,myInfo.getIdno_face(), iv_face);
                        findViewById(R.id.iv_face_failed).setVisibility(View.VISIBLE);
                        iv_back.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.getInstance().displayImage(AuthActivity.this,myInfo.getIdno_back(), iv_back);
                        findViewById(R.id.iv_back_failed).setVisibility(View.VISIBLE);

                    }
                    break;
                }

            }

            @Override
            protected void _onError(String message, int accessError) {

            }
        };
        HttpMethods.getInstance().getMineInfo(subscriber);
    }
}
