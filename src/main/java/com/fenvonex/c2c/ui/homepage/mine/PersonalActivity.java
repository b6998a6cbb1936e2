/*
 * Shows and edits the user's profile. On each resume it fetches the profile from the server
 * through HttpMethods and fills the avatar, badges, phone, two editable text fields and an area
 * label, unless a just-returned area choice asks it to skip that refresh. Area selection runs in
 * MultipleChoiceActivity and comes back through onActivityResult into big and small, which
 * modifyBase later sends together with the non-empty text fields. A new avatar comes from the
 * picture dialog of the base class and is uploaded as a file, and modifyHead then sends the
 * returned URL. Each request replaces the shared subscriber field inherited from the base
 * activity.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.collection.bean.SearchItem;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.login.ModifyPhoneActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.ui.homepage.mine.bean.MultiChoiceModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.VIPBean;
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

/**
 * 功能描述 :个人资料
 */
public class PersonalActivity extends BaseEditPictureActivity implements View.OnClickListener {

    Topbar topbar;
    ImageView iv_is_auth;
    ImageView member_auth;
    TextView user_name;

    /**
     * Request code that onActivityResult matches to recognise the area choice coming back from
     * MultipleChoiceActivity.
     */
    private static final int REQUEST_CHOICE = 4000;
    CircleImageView head;
    TextView name, phone, qushu_string;
    EditText gongsi, mendian;
    /**
     * Image URL from the latest successful upload; modifyHead sends this value, so it has to be
     * set before that call.
     */
    String url_pic;
    /**
     * Last profile returned by getMineInfo, null until the first response arrives; the edit
     * screens opened from onClick only get their extras once it is set.
     */
    MineInfo myInfo;
    /**
     * is_auth is only ever switched to true in this class; noRefresh is raised by an accepted area
     * choice so the next onResume keeps that choice instead of reloading the server's values.
     */
    boolean is_auth = false, noRefresh = false;
    /**
     * Selected area pair, big from the first level and small from the second, filled either from
     * the server profile or from the choice screen; modifyBase sends each one only when it is
     * non-null.
     */
    SearchItem big, small;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void initView() {
        member_auth = (ImageView) findViewById(R.id.member_auth);
        user_name = (TextView) findViewById(R.id.user_name);
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("个人资料");
        findViewById(R.id.btn_phone).setOnClickListener(this);
        head = (CircleImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        iv_is_auth = (ImageView) findViewById(R.id.iv_is_auth);
        qushu_string = (TextView) findViewById(R.id.qushu_string);
        findViewById(R.id.qushu).setOnClickListener(this);
        findViewById(R.id.card).setOnClickListener(this);
        gongsi = (EditText) findViewById(R.id.gongsi);
        mendian = (EditText) findViewById(R.id.mendian);
        findViewById(R.id.commit).setOnClickListener(this);
        findViewById(R.id.btn_auth).setOnClickListener(this);
        findViewById(R.id.btn_head).setOnClickListener(this);
        findViewById(R.id.btn_name).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                modifyBase();
                break;
            case R.id.btn_head:
                choosePhoto();
                break;
            case R.id.btn_name:
                Intent go_name = new Intent(PersonalActivity.this,
                        ModifyNameActivity.class);
                // Before the profile has loaded, myInfo is null and the edit screen opens without
                // the current value.
                if (myInfo != null) {
                    go_name.putExtra("name", myInfo.getUsername());
                }
                startActivity(go_name);
                break;
            case R.id.btn_auth:
                Intent go_auth = new Intent(PersonalActivity.this,
                        AuthActivity.class);
                if (myInfo != null) {
                    go_auth.putExtra("info", myInfo);
                }
                startActivity(go_auth);
                break;
            case R.id.btn_phone:
                Intent go_modify = new Intent(PersonalActivity.this, ModifyPhoneActivity.class);
                if (myInfo != null) {
                    go_modify.putExtra("phone", myInfo.getPhone());
                }
                startActivity(go_modify);
                break;
            case R.id.qushu:
                Intent choice = new Intent(PersonalActivity.this, MultipleChoiceActivity.class);
                MultiChoiceModel model = new MultiChoiceModel();
                // Both levels of choices come from the application's shared house configuration,
                // and the current selection is added only when present.
                model.setGroups(BaseApplication.getInstans().houseConfig.getDistrict());
                model.setDetails(BaseApplication.getInstans().houseConfig.getStreet());
                choice.putExtra("MultipleChoiceActivity.model", model);
                if (big != null) {
                    choice.putExtra("MultipleChoiceActivity.big", big);
                }
                if (small != null) {
                    choice.putExtra("MultipleChoiceActivity.small", small);
                }
                // Started for a result so that onActivityResult can read the new pair under
                // REQUEST_CHOICE.
                startActivityForResult(choice, REQUEST_CHOICE);

                break;
            case R.id.card:
                Intent card = new Intent(PersonalActivity.this, BusinessCardActivity.class);
                startActivity(card);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHOICE:
                if (resultCode == Activity.RESULT_OK) {
                    // onActivityResult runs before onResume on return, so this flag makes the
                    // coming onResume skip getMineInfo and the server values do not overwrite the
                    // new selection.
                    noRefresh = true;
                    // Either extra may be absent, leaving big or small null, and this replaces any
                    // earlier selection.
                    big = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.big");
                    small = (SearchItem) data.getSerializableExtra("MultipleChoiceActivity.small");
                    String qushu_string_qushu = "";
                    if (big != null) {
                        qushu_string_qushu = big.getName();
                    }
                    if (small != null) {
                        // The label is the first name, then a dash and the second name: names A
                        // and B give "A-B", and with big null but small set it reads "-B".
                        qushu_string_qushu += "-" + small.getName();
                    }
                    qushu_string.setText(qushu_string_qushu);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, the first one included, except directly after an area choice;
        // the flag is cleared afterwards so later resumes reload again.
        if (!noRefresh) {
            getMineInfo();
        }
        noRefresh = false;
    }

    /**
     * 修改基本信息
     */
    private void modifyBase() {
        // Toasts the server's message and closes the screen only when the result is 1; errors get
        // no extra handling here.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult response) {
                showToast(response.getMsg());
                if (response.getResult() == 1) {
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        // Only non-empty text fields and non-null area items are put in the form, so blank fields
        // are left out of the request rather than sent as empty strings.
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(gongsi.getText().toString())) {
            map.put("company_name", gongsi.getText().toString());
        }
        if (!TextUtils.isEmpty(mendian.getText().toString())) {
            map.put("agency_name", mendian.getText().toString());
        }
        if (big != null) {
            // Integer keys become strings by concatenation, so a key of 12 is sent as "12".
            map.put("district_id", big.getKey() + "");
            map.put("district_name", big.getName());
        }
        if (small != null) {
            map.put("street_id", small.getKey() + "");
            map.put("street_name", small.getName());
        }
        HttpMethods.getInstance().modifyBase(subscriber, map);
    }

    /**
     * 获取个人信息
     */
    private void getMineInfo() {

        subscriber = new RxSubscribe<MineInfo>(this, R.string.loading) {
            @Override
            protected void _onNext(MineInfo info) {
                // Stored even when the response is null, which clears myInfo.
                myInfo = info;
                if (info != null) {
                    ImageLoaderUtil.getInstance().displayImage(PersonalActivity.this, info.getPhoto(), head, R.drawable.my_headimg);
                    // Authentication counts only when the member_auth value is exactly "1".
                    if (!TextUtils.isEmpty(info.getMember_auth()) && info.getMember_auth().equals("1")) {
                        is_auth = true;
                    }
                    VIPBean vipBean = info.getVip();
                    // With VIP status 1 the member badge always shows the VIP icon; otherwise the
                    // badge is shown only for authenticated users, keeping the image the layout
                    // gives it. In both branches the name view is filled only for authenticated
                    // users.
                    if (vipBean.getVip_status() == 1) {
                        member_auth.setVisibility(View.VISIBLE);
                        member_auth.setImageResource(R.drawable.vip_icon);
                        if (is_auth) {
                            iv_is_auth.setImageResource(R.drawable
                                    .my_certified);
                            name.setText(info.getUsername());
                        } else {
                            iv_is_auth.setImageResource(R.drawable
                                    .my_notcertified);
                        }
                    } else {
                        if (is_auth) {
                            iv_is_auth.setImageResource(R.drawable
                                    .my_certified);
                            name.setText(info.getUsername());
                            member_auth.setVisibility(View.VISIBLE);
                        } else {
                            iv_is_auth.setImageResource(R.drawable
                                    .my_notcertified);
                            member_auth.setVisibility(View.GONE);
                        }
                    }
                    phone.setText(info.getPhone());

                    if (!TextUtils.isEmpty(info.getCompany_name())) {
                        gongsi.setText(info.getCompany_name());
                    }

                    if (!TextUtils.isEmpty(info.getAgency_name())) {
                        mendian.setText(info.getAgency_name());
                    }

                    String qushu_string_string = "";
                    // big and small are rebuilt only when both the id and the name are non-empty,
                    // and the id must parse as an integer or parseInt throws.
                    if (!TextUtils.isEmpty(info.getDistrict_id()) && !TextUtils.isEmpty(info.getDistrict_name())) {
                        big = new SearchItem();
                        big.setKey(Integer.parseInt(info.getDistrict_id()));
                        big.setName(info.getDistrict_name());
                        qushu_string_string = info.getDistrict_name();
                    }

                    if (!TextUtils.isEmpty(info.getStreet_id()) && !TextUtils.isEmpty(info.getStreet_name())) {
                        small = new SearchItem();
                        small.setKey(Integer.parseInt(info.getStreet_id()));
                        small.setName(info.getStreet_name());
                        qushu_string_string += "-" + info.getStreet_name();
                    }

                    // With no area from the server the label is left as it is, so any text already
                    // shown stays.
                    if (!TextUtils.isEmpty(qushu_string_string)) {
                        qushu_string.setText(qushu_string_string);
                    }

                    if (!TextUtils.isEmpty(info.getUsername())) {
                        user_name.setText(info.getUsername());
                    }

                }
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().getMineInfo(subscriber);
    }

    /**
     * 更换头像
     */
    private void modifyHead() {
        // Sends url_pic as the new avatar and toasts the server's message; a result of 1 triggers
        // nothing further here.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult response) {
                showToast(response.getMsg());
                if (response.getResult() == 1) {
                }
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().modifyHead(subscriber, url_pic);
    }


    private void choosePhoto() {
        // The album helper is prepared before the dialog opens; the dialog is limited to one
        // picture, and the result comes back through afterTakePicture or afterGetPicture.
        AlbumHelper.getHelper().init(this);
        ChoosePicDialog choosePicDialog = new ChoosePicDialog(this, false);
        choosePicDialog.setPictureSize(1);
        choosePicDialog.show();
    }

    @Override
    protected void afterTakePicture(ImageItem imageItem) {
        // Wraps the single photo in a list so that both picture paths share uploadPhotos.
        List<ImageItem> imageItems = new ArrayList<>();
        imageItems.add(imageItem);
        uploadPhotos(imageItems);
    }

    @Override
    protected void afterGetPicture(List<ImageItem> imageItems) {
        uploadPhotos(imageItems);
    }

    private void uploadPhotos(List<ImageItem> imageItems) {
        // A null or empty list does nothing; otherwise each image is uploaded from its compressed
        // temporary path, one request per item.
        if (imageItems != null && imageItems.size() > 0) {
            for (ImageItem item : imageItems) {
                uploadFile(ImageUtils.getTmpCompressImagePath(item));
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadFile(String filePath) {
        // On success it chains into modifyHead with the returned URL and shows that image in the
        // avatar view at once, without waiting for modifyHead's reply.
        subscriber = new RxSubscribe<UploadImageModel>(this, R.string.uploading_pic) {
            @Override
            protected void _onNext(UploadImageModel response) {
                url_pic = response.getImage_url();
                modifyHead();
                ImageLoaderUtil.getInstance().displayImage(PersonalActivity.this, response.getImage_url(), head);
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().uploadFile(subscriber, filePath, "2");
    }

}
