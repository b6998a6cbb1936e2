/*
 * Shows the user's avatar according to its review state and lets them replace it. initData maps
 * the status string of the MineInfo passed as the "info" extra to one of four states, which decide
 * which hints, buttons and image are visible. Tapping btn_head opens a picture chooser with
 * picture size 1. The picked image returns through the two picture hooks, is uploaded from a
 * temporary compressed path, and the returned URL is kept in url_pic and shown in iv_head. Tapping
 * commit sends url_pic to the server and closes the screen when the reply's result is 1.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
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
import java.util.List;

/**
 * 头像管理.
 */
public class ModifyHeadActivity extends BaseEditPictureActivity implements View.OnClickListener {
    /**
     * initData maps the status string to these states: "1" gives TYPE_AUTHING, "2" TYPE_SUSSCESS
     * and "3" TYPE_FAILED. Any other value, or no info at all, gives TYPE_NOTHING.
     */
    private static final int TYPE_NOTHING = 0;
    private static final int TYPE_AUTHING = 1;
    private static final int TYPE_SUSSCESS = 2;
    private static final int TYPE_FAILED = 3;

    Topbar topbar;
    View alpha;
    TextView commit;
    ImageView btn_head;

    TextView head_text;
    ImageView iv_head_authing;

    // 认证信息提示，认证中，认证失败
    TextView result_authing;
    TextView result_failed;

    CircleImageView iv_head;
    /**
     * Null when the "info" extra is absent; status then stays at TYPE_NOTHING.
     */
    MineInfo myInfo;
    int status = 0;

    /**
     * Holds the URL from the most recent successful upload and is null until one succeeds;
     * modifyHead sends it as it stands. When several images are uploaded, the response that
     * arrives last wins.
     */
    String url_pic;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_head);
    }

    @Override
    protected void initView() {
        // Only the TYPE_NOTHING state shows alpha; initData hides it in every other state.
        alpha = findViewById(R.id.alhpa);
        head_text = (TextView) findViewById(R.id.head_text);
        iv_head_authing = (ImageView) findViewById(R.id.iv_head_authing);
        commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        btn_head = (ImageView) findViewById(R.id.btn_head);
        btn_head.setOnClickListener(this);
        result_authing = (TextView) findViewById(R.id.result_authing);
        result_failed = (TextView) findViewById(R.id.result_failed);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("修改头像");

        topbar.getRightButton().setText("示例");
        topbar.getRightButton().setTextColor(getResources().getColor(R.color.orange_ff8200));
        topbar.getRightButton().setTextSize(15);
        Drawable d0 = getResources().getDrawable(R.drawable.certified_question);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        d0.setBounds(0, 0, d0.getMinimumWidth(), d0.getMinimumHeight());
        topbar.getRightButton().setCompoundDrawables(d0, null, null, null);
        topbar.getRightButton().setCompoundDrawablePadding(5);
        topbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ModifyHeadActivity.this, AuthDescribeActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void initData() {

        // Uses the views bound in initView, so initView must run first.
        myInfo = (MineInfo) getIntent().getSerializableExtra("info");
        if (myInfo != null) {

            status = TYPE_NOTHING;

            // For example, "3" gives TYPE_FAILED, which shows result_failed and the check photo;
            // "0" or an unknown value keeps TYPE_NOTHING.
            if (myInfo.getHeadimg_status().equals("2")) {
                status = TYPE_SUSSCESS;
            } else if (myInfo.getHeadimg_status().equals("3")) {
                status = TYPE_FAILED;
            } else if (myInfo.getHeadimg_status().equals("1")) {
                status = TYPE_AUTHING;
            }
        }
        // A state other than TYPE_NOTHING can only be set while myInfo is non-null, so those cases
        // read it without a check.
        switch (status) {
            case TYPE_NOTHING:
                result_authing.setVisibility(View.VISIBLE);
                iv_head.setVisibility(View.VISIBLE);
                if (myInfo != null) {
                    ImageLoaderUtil.getInstance().displayImage(ModifyHeadActivity.this, myInfo.getHeadimg_check_photo(), iv_head);
                }
                alpha.setVisibility(View.VISIBLE);
                break;

            case TYPE_AUTHING:
                result_authing.setVisibility(View.VISIBLE);
                // Only this state hides commit and btn_head, so no new picture can be picked or
                // submitted while a review is pending.
                commit.setVisibility(View.GONE);
                btn_head.setVisibility(View.GONE);
                ImageLoaderUtil.getInstance().displayImage(ModifyHeadActivity.this, myInfo.getHeadimg_check_photo(), iv_head);
                iv_head_authing.setVisibility(View.VISIBLE);
                head_text.setText("头像正在审核中，请耐心等候");
                alpha.setVisibility(View.GONE);
                break;

            case TYPE_SUSSCESS:
                result_authing.setVisibility(View.VISIBLE);
                iv_head.setVisibility(View.VISIBLE);
                ImageLoaderUtil.getInstance().displayImage(ModifyHeadActivity.this, myInfo.getHeadimg_check_photo(), iv_head);
                alpha.setVisibility(View.GONE);
                break;

            case TYPE_FAILED:
                result_failed.setVisibility(View.VISIBLE);
                alpha.setVisibility(View.GONE);
                iv_head.setVisibility(View.VISIBLE);
                ImageLoaderUtil.getInstance().displayImage(ModifyHeadActivity.this, myInfo.getHeadimg_check_photo(), iv_head);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                modifyHead();
                break;
            case R.id.btn_head:
                choosePhoto();

                break;
        }
    }

    private void choosePhoto() {
        // AlbumHelper is given this activity before the chooser dialog is built.
        AlbumHelper.getHelper().init(this);
        ChoosePicDialog dialogo = new ChoosePicDialog(this);
        dialogo.setPictureSize(1);
        dialogo.show();
    }

    @Override
    protected void afterTakePicture(ImageItem imageItem) {
        List<ImageItem> imageItems = new ArrayList<>();
        imageItems.add(imageItem);
        uploadPhotos(imageItems);
    }

    @Override
    protected void afterGetPicture(List<ImageItem> imageItems) {
        uploadPhotos(imageItems);
    }

    private void uploadPhotos(List<ImageItem> imageItems) {
        // A null or empty list is ignored; otherwise each item is sent in its own upload request.
        if (imageItems != null && imageItems.size() > 0) {
            for (ImageItem item : imageItems) {
                uploadFile(ImageUtils.getTmpCompressImagePath(item));
            }
        }
    }

    private void uploadFile(String filePath) {
        // The inherited subscriber field is replaced on each request. On success the URL is
        // stored, loaded into iv_head, and btn_head is hidden; the empty error callback leaves
        // url_pic and the views unchanged.
        subscriber = new RxSubscribe<UploadImageModel>(ModifyHeadActivity.this, R.string.uploading_pic) {
            @Override
            protected void _onNext(UploadImageModel o) {
                url_pic=o.getImage_url();
                ImageLoaderUtil.getInstance().displayImage(ModifyHeadActivity.this, o.getImage_url(), iv_head);
                iv_head.setVisibility(View.VISIBLE);
                btn_head.setVisibility(View.GONE);
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().uploadFile(subscriber, filePath, "2");
    }

    private void modifyHead() {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult o) {
                showToast(o.getMsg());
                // The server's message is shown in every case, but only a result of 1 closes the
                // screen, so the user can try again.
                if (o.getResult() == 1) {
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().modifyHead(subscriber, url_pic);
    }

}
