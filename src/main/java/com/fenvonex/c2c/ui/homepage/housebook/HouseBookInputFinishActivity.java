/*
 * Shows the finished house book: its name, a one-line summary whose form depends on input_type,
 * and a large cover image, with actions to preview the book's web page or share it. All data comes
 * from the HouseBookInputModel in the intent, including the page URL stored after the server call
 * on the cover and music step. A back press sets static flags so earlier input screens close
 * themselves when resumed, and the house book list refreshes.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.MyCooperationListActivity;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookInputModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.MainUnitModel;
import com.fenvonex.c2c.views.Topbar;

/**
 * the activity named HouseBookInputFinishActivity shows the finished house book
 * and lets the user preview or share it.
 */

public class HouseBookInputFinishActivity extends BaseActivity implements View.OnClickListener {

    private Topbar topbar;

    private ImageView cover_imageview;

    private TextView blockname_textview, blockinfo_textview;

    private TextView preview_textview, share_textview;

    private HouseBookInputModel inputModel;

    //注明是新建楼书还是导入二手楼书
    private int input_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housebook_input_finish);
    }

    //楼书类型
    private int input_type;

    @Override
    protected void initView() {

        topbar = (Topbar) findViewById(R.id.topbar);

        cover_imageview = (ImageView) findViewById(R.id.cover_imageview);

        blockname_textview = (TextView) findViewById(R.id.blockname_textview);

        blockinfo_textview = (TextView) findViewById(R.id.blockinfo_textview);

        preview_textview = (TextView) findViewById(R.id.preview_textview);

        share_textview = (TextView) findViewById(R.id.share_textview);

        preview_textview.setOnClickListener(this);

        share_textview.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        topbar.setTitle("制作完成");

        input_type = getIntent().getIntExtra("input_type", 3);

        input_mode = getIntent().getIntExtra(InputHouseBookInfoActivity.INPUT_MODE, InputHouseBookInfoActivity.MODE_ADD);

        inputModel = (HouseBookInputModel) getIntent().getSerializableExtra("input_model");


        // Without a model nothing is shown, and preview and share both do nothing.
        if (inputModel != null) {

            blockname_textview.setText("" + inputModel.getLoupanName());


            // Type 1 shows a sale price in 万, type 2 a monthly rent, and any other type the first
            // main unit with an average price per m². Example: 3 rooms, 2 halls, 1 toilet, area
            // 89, total 120 gives "3室2厅1卫 | 89m² | 120万".
            if (input_type == 1) {
                blockinfo_textview.setText(
                        inputModel.getRoom() + "室" + inputModel.getHall() + "厅" + inputModel.getToilet() + "卫 | " + inputModel.getArea() + "m² | " + inputModel.getTotalPrice() + "万"
                );
            } else if (input_type == 2) {
                blockinfo_textview.setText(
                        inputModel.getRoom() + "室" + inputModel.getHall() + "厅" + inputModel.getToilet() + "卫 | " + inputModel.getArea() + "m² | " + inputModel.getRentPrice() + "元/月"
                );
            } else {
                // Types other than 1 and 2 need at least one main unit in the list, or get(0)
                // throws.
                MainUnitModel mainUnitModel = (MainUnitModel) inputModel.getMainHouseTypeList().get(0);
                blockinfo_textview.setText(

                mainUnitModel.getMainunit_room() + "室" + mainUnitModel.getMainunit_hall() + "厅" + mainUnitModel.getMainunit_toilet() + "卫 | " + mainUnitModel.getMainunit_area() + "m² | " + inputModel.getAvgPrice() + "元/m²"
                );
            }

            // Turns a preset cover URL into its large version: every "cover" becomes "coverbig"
            // unless "coverbig" is already present, then "thumb/" is removed. Example:
            // ".../thumb/cover1.jpg" becomes ".../thumb/coverbig1.jpg" and then
            // ".../coverbig1.jpg". A URL without "cover" only loses "thumb/".
            String coverUrl = inputModel.getCoverUrl();
            if(coverUrl.contains("cover") && !coverUrl.contains("coverbig")){
                coverUrl = coverUrl.replace("cover","coverbig");
            }
            coverUrl = coverUrl.replace("thumb/","");//去掉thumb/路径
            // If loading fails, default_bg is shown; DiskCacheStrategy.ALL keeps both the source
            // and the resized image on disk.
            Glide.with(this).load(coverUrl).error(R.drawable.default_bg).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(cover_imageview);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.preview_textview://预览楼书
                if (inputModel != null) {
                    Intent web = new Intent(this, WebViewActivity.class);
                    web.putExtra("title", inputModel.getLoupanName());
                    web.putExtra("path", inputModel.getUrl());
                    // Preview and share build the same share model from the input model.
                    web.putExtra("share_model", HouseBookUtils.buildShareModel(inputModel));
                    startActivity(web);
                }
                break;

            case R.id.share_textview://分享楼书

                if (inputModel != null) {
                    showShare(HouseBookUtils.buildShareModel(inputModel));
                }

                break;
        }
    }

    /**
     * 返回时，通知在添加页面的上一个类（图片、封面、音乐、家装）结束自己，返回到楼书列表
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed closes this screen first. The static flags then reach instances
        // further down the back stack, and the cover and music screen checks its flag in onResume.
        super.onBackPressed();
        HouseBookCoverMusicActivity.isFinish=true;
        InputHouseBookImagesActivity.isFinish=true;
        InputHouseBookInfoActivity.isFinish=true;
        HouseBookStylesActivity.isFinish=true;
        // The cooperation list is closed only when this house book was imported.
        if(input_mode == InputHouseBookInfoActivity.MODE_IMPORT){
            MyCooperationListActivity.isFinish=true;
        }
        HouseBookListActivity.isRefresh=true;
    }
}
