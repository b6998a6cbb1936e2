/*
 * Records a completed deal for a cooperation, or shows one already saved, depending on the is_add
 * intent extra. In add mode the user enters a price, an optional contract number and up to six
 * contract photos, then submits them. Picked or captured photos go through the inherited upload,
 * and each returned URL is inserted into the grid by updatePhotosView. In view mode the saved deal
 * is fetched and shown read-only, and tapping a picture opens it full screen. Both modes share
 * imageItems and imageAdapter, which are filled differently in each mode.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.http.dialog.LoadingDialog;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.adapter.PublishImagesAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperDealModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.picture.AlbumHelper;
import com.fenvonex.c2c.ui.homepage.picture.BaseEditPictureActivity;
import com.fenvonex.c2c.ui.homepage.picture.ChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.ui.homepage.picture.ShowBigPicActivity;
import com.fenvonex.c2c.views.MyGridView;
import com.fenvonex.c2c.views.Topbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 确认成交界面
 */
public class ConfirmTransactionActivity extends BaseEditPictureActivity implements View.OnClickListener {
    private Topbar topbar;
    private EditText zongjian_edittext;
    private EditText wangqian_editext;
    private MyGridView image_gridview;
    //最多上传的图片张数
    private final static int IMAGE_MAX = 6;
    /**
     * Backing list for the grid. In add mode it holds the uploaded photos followed by addImageItem
     * while fewer than IMAGE_MAX photos are present, and the adapter is cleared and refilled from
     * it after every change.
     */
    private List<ImageItem> imageItems;
    private PublishImagesAdapter imageAdapter;
    private LoadingDialog uploadloadingDialog;
    /**
     * Placeholder entry with an empty path and the add mark set. The same instance is removed and
     * re-added as photos change, so the list never holds two add cells.
     */
    private ImageItem addImageItem;
    private Button submit_button;
    private TextView shineitu_upload_tip;
    /**
     * Sent together with enrypt on both the save and the fetch request.
     */
    private String cooperate_id;
    private String enrypt;
    //合作类型(1出售2出租3求购4求租)
    private int cooperate_type;
    private View sell_layout;
    private TextView jiagedanwei_textview;
    private View tip_layout;
    public static final String ISADD = "is_add";
    /**
     * Read from the is_add extra; false (also the default when the extra is missing) gives the
     * read-only detail view.
     */
    private boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_transaction);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) this.findViewById(R.id.topbar);
        zongjian_edittext = (EditText) this.findViewById(R.id.zongjian_edittext);
        wangqian_editext = (EditText) this.findViewById(R.id.wangqian_editext);
        image_gridview = (MyGridView) this.findViewById(R.id.image_gridview);
        shineitu_upload_tip = (TextView) this.findViewById(R.id.shineitu_upload_tip);
        submit_button = (Button) this.findViewById(R.id.submit_button);
        sell_layout = this.findViewById(R.id.sell_layout);
        jiagedanwei_textview = (TextView) this.findViewById(R.id.jiagedanwei_textview);
        tip_layout = this.findViewById(R.id.tip_layout);
        submit_button.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        cooperate_id = getIntent().getStringExtra("cooperate_id");
        enrypt = getIntent().getStringExtra("enrypt");
        cooperate_type = getIntent().getIntExtra("cooperate_type", 0);
        isAdd = getIntent().getBooleanExtra(ISADD, false);
        // Types 2 and 4 (rent and want-to-rent, per the field comment) show a monthly unit. Every
        // other value, including 0 when the extra is missing, shows 万.
        if (cooperate_type != 2 && cooperate_type != 4) {
            jiagedanwei_textview.setText("万");
        } else {
            jiagedanwei_textview.setText("元/月");
        }
        imageAdapter = new PublishImagesAdapter(this);
        if (isAdd) {
            topbar.setTitle("确认成交");
            imageAdapter.setNoShowDeleteImage(false);
            submit_button.setVisibility(View.VISIBLE);
            tip_layout.setVisibility(View.VISIBLE);
            shineitu_upload_tip.setVisibility(View.VISIBLE);
            zongjian_edittext.setEnabled(true);
            wangqian_editext.setEnabled(true);
            // Starts with only the placeholder, so the grid first shows a single add cell.
            imageItems = new ArrayList<ImageItem>();
            addImageItem = new ImageItem();
            addImageItem.setImagePath("");
            addImageItem.setAddMark(true);
            imageItems.add(addImageItem);
            imageAdapter.addAll(imageItems);
            image_gridview.setAdapter(imageAdapter);
            imageAdapter.setOnDeleteListener(new PublishImagesAdapter.OnDeleteListener() {
                @Override
                public void delete(ImageItem imageItem, int position) {
                    // After a delete from a full list (six photos, no placeholder), the size drops
                    // to five and the placeholder comes back. The contains check stops a second
                    // placeholder from being appended.
                    imageItems.remove(imageItem);
                    if (imageItems.size() < IMAGE_MAX && !imageItems.contains(addImageItem)) {
                        imageItems.add(addImageItem);
                    }
                    imageAdapter.clear();
                    imageAdapter.addAll(imageItems);
                    imageAdapter.notifyDataSetChanged();
                }
            });
            image_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the placeholder cell reacts; tapping an existing photo does nothing in
                    // add mode.
                    if (imageAdapter.getList().get(position).isAddMark()) {
                        AlbumHelper.getHelper().init(ConfirmTransactionActivity.this);
                        ChoosePicDialog dialogo = new ChoosePicDialog(ConfirmTransactionActivity.this);
                        if (imageItems.contains(addImageItem)) {
                            // Slots left for the picker: with the placeholder present the size
                            // counts it, so three photos plus the placeholder (size 4) give 6 - 3
                            // = 3. Without it the full size is subtracted.
                            dialogo.setPictureSize(IMAGE_MAX - (imageItems.size() - 1));
                        } else {
                            dialogo.setPictureSize(IMAGE_MAX - imageItems.size());
                        }
                        dialogo.show();
                    }
                }
            });
        } else {
            topbar.setTitle("成交详情");
            imageAdapter.setNoShowDeleteImage(true);
            submit_button.setVisibility(View.GONE);
            tip_layout.setVisibility(View.GONE);
            shineitu_upload_tip.setVisibility(View.GONE);
            zongjian_edittext.setEnabled(false);
            wangqian_editext.setEnabled(false);
            // Fields are disabled above, so the fetched values can be shown but not edited.
            getCooperateDeal();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                String zongjia = zongjian_edittext.getText().toString().trim();
                String wangqian = wangqian_editext.getText().toString().trim();
                // Price is required; the contract number may stay blank.
                if (TextUtils.isEmpty(zongjia)) {
                    Toast.makeText(this, "请输入成交价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Counts real photos and skips the placeholder, so a list of two photos plus the
                // add cell gives 2. A null or empty list gives 0 and the toast below.
                int add_size = 0;
                if (!CommonUtils.isEmpty(imageItems)) {
                    for (ImageItem imageItem : imageItems) {
                        if (!imageItem.isAddMark()) add_size++;
                    }
                }
                if (add_size <= 0) {
                    Toast.makeText(ConfirmTransactionActivity.this, "请上传成交合同照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveCooperateDeal(zongjia, wangqian);
                break;
        }
    }

    /**
     * 获取图片回调
     *
     * @param imageItems
     */
    @Override
    protected void afterGetPicture(List<ImageItem> imageItems) {
        // Passes the picked images to the inherited upload. An image only joins the grid once its
        // upload result reaches afteruploadPictures with a URL.
        uploadPictures(imageItems);
    }

    /**
     * 拍照获取到的图片回调
     *
     * @param imageItem
     */
    @Override
    protected void afterTakePicture(ImageItem imageItem) {
        // The camera yields a single item, which is wrapped in a list so it takes the same upload
        // path as album picks.
        List<ImageItem> imageItems = new ArrayList<ImageItem>();
        imageItems.add(imageItem);
        uploadPictures(imageItems);
    }

    /**
     * 上传完图片后的回调
     *
     * @param uploadImageModel
     */
    @Override
    public void afteruploadPictures(UploadImageModel uploadImageModel) {
        // Each upload result adds one photo to the grid.
        updatePhotosView(uploadImageModel);
    }

    /**
     * 确认成交
     *
     * @param zongjia
     * @param wangqian
     */
    private void saveCooperateDeal(String zongjia, String wangqian) {
        // All values are sent as strings; cooperate_type is turned into text by concatenation.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cooperate_id", cooperate_id);
        params.put("cooperate_type", "" + cooperate_type);
        params.put("enrypt", enrypt);
        params.put("deal_price", zongjia);
        // deal_no is left out of the request when the contract number is blank.
        if (!TextUtils.isEmpty(wangqian)) {
            params.put("deal_no", wangqian);
        }
        // Joins the photo paths with commas: paths a and b give "a,b,", and the trailing comma is
        // then cut to leave "a,b". The pics key is only sent when at least one photo exists.
        String look_pics = "";
        if (!CommonUtils.isEmpty(imageItems)) {
            for (ImageItem imageItem : imageItems) {
                if (!imageItem.isAddMark()) look_pics = look_pics + imageItem.getImagePath() + ",";
            }
            if (!TextUtils.isEmpty(look_pics)) {
                look_pics = look_pics.substring(0, look_pics.length() - 1);
                params.put("pics", look_pics);
            }
        }
        // Plain Subscriber, so no loading dialog is opened for this request; the error path only
        // dismisses uploadloadingDialog when it is non-null.
        subscriber = new Subscriber<HasHeadResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(thisInstance, "提交失败,请重试", Toast.LENGTH_SHORT).show();
                if (uploadloadingDialog != null) {
                    uploadloadingDialog.dismiss();
                }
            }

            @Override
            public void onNext(HasHeadResult cooperateWantLookResult) {
                // The server message is shown whatever the result. Only result 1 sets the refresh
                // flag on MyCooperationListActivity and closes this screen; otherwise the user
                // stays to retry.
                Toast.makeText(thisInstance, "" + cooperateWantLookResult.getMsg(), Toast.LENGTH_LONG).show();
                if (cooperateWantLookResult.getResult() == 1) {
                    MyCooperationListActivity.isRefresh = true;
                    finish();
                }
            }
        };
        HttpMethods.getInstance().saveCooperateDeal(subscriber, params);
    }

    /**
     * 获取合作成交详情
     */
    private void getCooperateDeal() {
        subscriber = new RxSubscribe<CooperDealModel>(this, R.string.loading) {
            @Override
            protected void _onNext(final CooperDealModel cooperDealModel) {
                String deal_price = cooperDealModel.getDeal_price();
                deal_price = CommonUtils.subZeroAndDot(deal_price);
                zongjian_edittext.setText("" + deal_price);
                zongjian_edittext.setGravity(Gravity.RIGHT);
                // The contract-number row is shown only when the saved deal has one.
                if (!TextUtils.isEmpty(cooperDealModel.getDeal_no())) {
                    sell_layout.setVisibility(View.VISIBLE);
                    wangqian_editext.setText("" + cooperDealModel.getDeal_no());
                    wangqian_editext.setGravity(Gravity.RIGHT);
                } else {
                    sell_layout.setVisibility(View.GONE);
                }
                // Blank picture entries are skipped, and showPics receives the same URLs in the
                // same order. A grid position therefore matches the index passed to the viewer.
                imageItems = new ArrayList<ImageItem>();
                if (!CommonUtils.isEmpty(cooperDealModel.getPics())) {
                    final List<String> showPics = new ArrayList<String>();
                    for (String pic : cooperDealModel.getPics()) {
                        if (!TextUtils.isEmpty(pic)) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setImagePath(pic);
                            imageItem.setAddMark(false);
                            imageItems.add(imageItem);
                            showPics.add(pic);
                        }
                    }
                    imageAdapter.clear();
                    imageAdapter.addAll(imageItems);
                    // The adapter is attached only here in view mode, so a deal with no pictures
                    // leaves the grid without an adapter.
                    image_gridview.setAdapter(imageAdapter);
                    image_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            showBigPic(position, showPics);
                        }
                    });
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getCooperDeal(subscriber, cooperate_id, enrypt);
    }

    /**
     * 图片上传成功之后,更新界面
     *
     * @param imageModel
     */
    private void updatePhotosView(UploadImageModel imageModel) {
        // Worked example: [p1, add] becomes [p1] after removing the placeholder, then [p1, p2] and
        // [p1, p2, add]. On the sixth photo the size reaches 7 (IMAGE_MAX + 1), so the placeholder
        // is dropped and no more can be added.
        ImageItem imageItem = new ImageItem();
        imageItem.setImagePath(imageModel.getImage_url());
        imageItems.remove(addImageItem);
        imageItems.add(imageItem);
        imageItems.add(addImageItem);
        if (imageItems.size() == IMAGE_MAX + 1) {
            imageItems.remove(addImageItem);
        }
        imageAdapter.clear();
        imageAdapter.addAll(imageItems);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 展示大图
     */
    private void showBigPic(int position, List<String> pics) {
        Intent intent = new Intent(this, ShowBigPicActivity.class);
        intent.putExtra("position", position);
        // showPics is built as an ArrayList, so the cast to Serializable holds for the list passed
        // from getCooperateDeal.
        intent.putExtra("data", (Serializable) pics);
        startActivity(intent);
    }
}
