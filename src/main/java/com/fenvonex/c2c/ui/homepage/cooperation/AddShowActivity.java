/*
 * This screen adds a showing record to a cooperation. The user picks arrived or not arrived,
 * writes a remark of at least ten characters, and can attach up to six pictures. Chosen or
 * captured pictures go to the inherited uploadPictures, and each uploaded result comes back
 * through afteruploadPictures, which appends its URL to imageItems. imageItems is the only source
 * for the grid: after every change the adapter is cleared and refilled from it. saveLook sends the
 * URLs with the form fields and, on a result of 1, returns RESULT_OK to the caller and finishes.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.http.dialog.LoadingDialog;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.adapter.PublishImagesAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.picture.AlbumHelper;
import com.fenvonex.c2c.ui.homepage.picture.BaseEditPictureActivity;
import com.fenvonex.c2c.ui.homepage.picture.ChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.views.MyGridView;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddShowActivity extends BaseEditPictureActivity implements View.OnClickListener {

    /**
     * imageItems holds at most six real pictures. The placeholder tile is extra and is present
     * only while fewer than six pictures are held.
     */
    private static final int IMAGE_MAX = 6;
    private Topbar topbar;
    private EditText miaoshu_editext;
    private GridView image_gridview;
    private Button submit_button;
    private LoadingDialog uploadloadingDialog;
    private PublishImagesAdapter imageAdapter;
    /**
     * Backing list for the grid, in display order. Every change reaches the adapter by clearing it
     * and re-adding all items.
     */
    private List<ImageItem> imageItems;
    private String cooperate_id;
    /**
     * Placeholder tile with addMark set and an empty path. The same instance is reused throughout,
     * so contains and remove on imageItems can find it.
     */
    private ImageItem addImageItem;
    private TextView yes_textview;
    private TextView no_textview;
    private String enrypt;
    private int arrival; //         是否到达（1：是 2：否）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_show);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        submit_button = (Button) findViewById(R.id.submit_button);
        yes_textview = (TextView) findViewById(R.id.yes_textview);
        no_textview = (TextView) findViewById(R.id.no_textview);
        miaoshu_editext = (EditText) findViewById(R.id.miaoshu_editext);
        image_gridview = (MyGridView) findViewById(R.id.image_gridview);
        submit_button.setOnClickListener(this);
        yes_textview.setOnClickListener(this);
        no_textview.setOnClickListener(this);
        // Start with yes highlighted and arrival set to 1, so the visible choice and the submitted
        // value agree before any tap.
        setTextSelected(yes_textview);
        arrival = 1; //         是否到达（1：是 2：否）
    }

    @Override
    protected void initData() {
        // This runs after initView because it uses topbar and image_gridview, which initView looks
        // up.
        topbar.setTitle("添加带看");
        // Both extras pass unchanged into the request in saveLook. If an extra is absent, its
        // value is null and goes into the map as null.
        cooperate_id = getIntent().getStringExtra("cooperate_id");
        enrypt = getIntent().getStringExtra("enrypt");
        imageItems = new ArrayList<>();
        // The grid starts with only the placeholder, so the first tap opens the picture chooser.
        addImageItem = new ImageItem();
        addImageItem.setImagePath("");
        addImageItem.setAddMark(true);
        imageItems.add(addImageItem);
        imageAdapter = new PublishImagesAdapter(this);

        imageAdapter.addAll(imageItems);
        image_gridview.setAdapter(imageAdapter);
        imageAdapter.setOnDeleteListener(new PublishImagesAdapter.OnDeleteListener() {
            @Override
            public void delete(ImageItem imageItem, int position) {
                // After a removal, the placeholder is re-added if there is room and it is missing.
                // For example, six pictures with no placeholder drop to five when one is deleted,
                // so the placeholder returns at the end.
                imageItems.remove(imageItem);
                if (imageItems.size() < IMAGE_MAX && !imageItems.contains(addImageItem)) {
                    imageItems.add(addImageItem);
                }

                // The adapter is rebuilt from imageItems so the two lists stay in the same order.
                imageAdapter.clear();
                imageAdapter.addAll(imageItems);
                imageAdapter.notifyDataSetChanged();
            }
        });
        image_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the placeholder tile opens the chooser; taps on picture tiles do
                // nothing here.
                if (imageAdapter.getList().get(position).isAddMark()) {
                    AlbumHelper.getHelper().init(AddShowActivity.this);
                    ChoosePicDialog dialogo = new ChoosePicDialog(AddShowActivity.this);
                    // The chooser limit is the number of free slots. With three pictures plus the
                    // placeholder, the size is 4, so the limit is 6 - (4 - 1) = 3.
                    if (imageItems.contains(addImageItem)) {
                        dialogo.setPictureSize(IMAGE_MAX - (imageItems.size() - 1));
                    } else {
                        // Without the placeholder the list holds only pictures, so the limit is
                        // IMAGE_MAX minus their count.
                        dialogo.setPictureSize(IMAGE_MAX -imageItems.size());
                    }
                    dialogo.show();

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes_textview:
                setTextSelected(yes_textview);
                setTextNoSelected(no_textview);
                arrival = 1; //         是否到达（1：是 2：否）
                break;
            case R.id.no_textview:
                setTextSelected(no_textview);
                setTextNoSelected(yes_textview);
                arrival = 2;
                break;
            case R.id.submit_button:
                // The remark is trimmed first, so a remark of only spaces counts as empty, and
                // leading or trailing spaces do not count toward the ten-character minimum.
                String look_remark = miaoshu_editext.getText().toString().trim();
                if (TextUtils.isEmpty(look_remark)) {
                    Toast.makeText(this, "请输入带看记录", Toast.LENGTH_SHORT).show();
                } else {
                    int add_size = 0;
                    if (!CommonUtils.isEmpty(imageItems)) {
                        for (ImageItem imageItem : imageItems) {
                            if (!imageItem.isAddMark()) {
                                add_size++;
                            }
                        }
                    }
                    // Length is counted in Java chars after trimming. A nine-character remark is
                    // rejected with a toast and no request is sent.
                    if (look_remark.length()<10){
                        Toast.makeText(this, "请至少输入10个字符的带看记录", Toast.LENGTH_SHORT).show();
                    }else {
                        saveLook(look_remark);
                    }
                }
                break;
        }
    }

    /*
    * text选中状态和没选中状态
    * */
    public void setTextSelected(TextView textView) {
        // The selected style is an orange background with white text, and setTextNoSelected
        // restores a white background with dark text. onClick always calls the two as a pair so
        // exactly one option looks chosen.
        textView.setBackgroundResource(R.drawable.shape_orange_small_button);
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    public void setTextNoSelected(TextView textView) {
        textView.setBackgroundResource(R.drawable.shape_white_small_button);
        textView.setTextColor(getResources().getColor(R.color.black_text_color));
    }

    /*
    * 添加带看
    * */
    public void saveLook(String look_remark) {
        // Request fields are cooperate_id and enrypt from the launching intent, arrival as the
        // decimal string "1" or "2", and the trimmed remark.
        Map<String, String> params = new HashMap<>();
        params.put("cooperate_id", cooperate_id);
        params.put("arrival", arrival + "");
        params.put("look_remark", look_remark);
        params.put("enrypt", enrypt);
        // look_pics joins the uploaded image URLs with commas and skips the placeholder. For
        // example, paths a and b build "a,b,", and the trailing comma is then cut to give "a,b".
        String look_pics = "";
        if (!CommonUtils.isEmpty(imageItems)) {
            for (ImageItem imageItem : imageItems) {
                if (!imageItem.isAddMark()) {
                    look_pics += imageItem.getImagePath() + ",";
                }
            }
            // With no real pictures, the look_pics key is left out of the request entirely rather
            // than sent as an empty string.
            if (!TextUtils.isEmpty(look_pics)) {
                look_pics = look_pics.substring(0, look_pics.length() - 1);

                params.put("look_pics", look_pics);
            }
        }
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                // On result 1, the static refresh flag on MyCooperationListActivity is set, and
                // RESULT_OK is also returned with refresh=true. A caller that started this screen
                // for a result can then reload as well.
                if (hasHeadResult.getResult() == 1) {
                    MyCooperationListActivity.isRefresh=true;
                    Intent intent=new Intent();
                    intent.putExtra("refresh",true);
                    setResult( RESULT_OK,intent);
                    finish();
                }
                // The server message is shown whatever the result, so a rejected save shows its
                // reason while the screen stays open.
                Toast.makeText(thisInstance, hasHeadResult.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().saveCooperateLook(subscriber, params);
    }

    @Override
    protected void afterGetPicture(List<ImageItem> imageItems) {
        // Pictures picked from the album go to the inherited uploadPictures, and the results
        // return one at a time through afteruploadPictures.
        uploadPictures(imageItems);
    }

    @Override
    protected void afterTakePicture(ImageItem imageItem) {
        // A single camera shot is wrapped in a one-element list so it follows the same upload path
        // as album picks.
        List<ImageItem> imageItems = new ArrayList<>();
        imageItems.add(imageItem);
        uploadPictures(imageItems);
    }

    @Override
    public void afteruploadPictures(UploadImageModel uploadImageModel) {
        updatePhotosView(uploadImageModel);
    }

    /**
     * 上传单张图片后更新View
     */
    private void updatePhotosView(UploadImageModel imageModel) {
        // The placeholder is kept last by removing it, appending the new picture, then appending
        // it again. For example, five pictures plus the placeholder become five, then six, then
        // seven items; seven equals IMAGE_MAX + 1, so the placeholder is dropped and no more picks
        // are offered.
        ImageItem imageItem = new ImageItem();
        imageItem.setImagePath(imageModel.getImage_url());
        imageItems.remove(addImageItem);
        imageItems.add(imageItem);
        imageItems.add(addImageItem);
        if (imageItems.size() == (IMAGE_MAX + 1)) {
            imageItems.remove(addImageItem);
        }
        imageAdapter.clear();
        imageAdapter.addAll(imageItems);
        imageAdapter.notifyDataSetChanged();
    }

}
