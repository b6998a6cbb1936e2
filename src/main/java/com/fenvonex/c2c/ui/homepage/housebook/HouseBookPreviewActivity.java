/*
 * Shows one house book's details, fetched by the id from the LOUSHU_ID extra, and offers preview,
 * share and edit actions on the loaded model. getLouShuInfo stores the result in houseBookModel
 * and fills in the name, a summary line and the cover image. Every action is ignored until that
 * field is set. input_type, default 3, chooses the summary format and is passed on to the edit
 * screen.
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
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.MainUnitModel;
import com.fenvonex.c2c.views.Topbar;

public class HouseBookPreviewActivity extends BaseActivity implements View.OnClickListener {

    public static final String LOUSHU_ID = "loushu_id";

    /**
     * Public and static so any code can request a reload. onResume fetches the details again when
     * it is true and then clears it.
     */
    public static boolean isRefresh;

    private Topbar topbar;

    private ImageView cover_imageview;

    private TextView blockname_textview;

    private TextView blockinfo_textview;

    private TextView preview_textview;

    private TextView share_textview;

    private TextView edit_textview;

    private View cover_layout;

    private String id;

    private int input_type;

    private HouseBookModel houseBookModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housebook_preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            getLouShuInfo();
        }
        isRefresh = false;
        HouseBookUtils.initHouseBookConfig(this);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        cover_imageview = (ImageView) findViewById(R.id.cover_imageview);
        blockname_textview = (TextView) findViewById(R.id.blockname_textview);
        blockinfo_textview = (TextView) findViewById(R.id.blockinfo_textview);
        preview_textview = (TextView) findViewById(R.id.preview_textview);
        share_textview = (TextView) findViewById(R.id.share_textview);
        edit_textview = (TextView) findViewById(R.id.edit_textview);
        cover_layout = findViewById(R.id.cover_layout);

        preview_textview.setOnClickListener(this);
        share_textview.setOnClickListener(this);
        edit_textview.setOnClickListener(this);
        cover_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra(LOUSHU_ID);
        input_type = getIntent().getIntExtra("input_type", 3);
        topbar.setTitle("楼书详情");

        getLouShuInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Preview and a tap on the cover open the same web view, with the book's name, URL and
            // a share model built by HouseBookUtils.
            case R.id.preview_textview:
                if (houseBookModel != null) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", houseBookModel.getBlock_name());
                    intent.putExtra("path", houseBookModel.getUrl());
                    intent.putExtra("share_model", HouseBookUtils.buildShareModel(houseBookModel));
                    startActivity(intent);
                }

                break;
            case R.id.share_textview:
                if (houseBookModel != null) {
                    showShare(HouseBookUtils.buildShareModel(houseBookModel));
                }
                break;
            case R.id.edit_textview:
                if (houseBookModel != null) {
                    // The edit screen gets the loaded model itself in MODE_EDIT, with the same
                    // input_type this screen received.
                    Intent editIntent = new Intent(this, InputHouseBookInfoActivity.class);
                    editIntent.putExtra("input_type", input_type);
                    editIntent.putExtra(InputHouseBookInfoActivity.INPUT_MODE, InputHouseBookInfoActivity.MODE_EDIT);
                    editIntent.putExtra("loushu_model", houseBookModel);
                    startActivity(editIntent);
                }
                break;
            case R.id.cover_layout:
                if (houseBookModel != null) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", houseBookModel.getBlock_name());
                    intent.putExtra("path", houseBookModel.getUrl());
                    intent.putExtra("share_model", HouseBookUtils.buildShareModel(houseBookModel));
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取楼书详情
     */
    private void getLouShuInfo() {
        subscriber = new RxSubscribe<HouseBookModel>(this, R.string.loading) {
            @Override
            protected void _onNext(HouseBookModel model) {
                houseBookModel = model;
                // Appending "" turns a null block name into the text "null" instead of passing
                // null to setText.
                blockname_textview.setText(model.getBlock_name() + "");
                // Types 1 and 2 read room, hall, toilet, area and price from the model itself.
                // With 3 rooms, 2 halls, 1 toilet, 89 m² and price 120, type 1 shows 3室2厅1卫 | 89m²
                // | 120万, and type 2 ends in 120元/月 instead.
                if (input_type == 1) {
                    blockinfo_textview.setText(model.getRoom() + "室" + model.getHall() + "厅" + model.getToilet() + "卫 | " + model.getArea() + "m² | " + model.getPrice() + "万");
                } else if (input_type == 2) {
                    blockinfo_textview.setText(model.getRoom() + "室" + model.getHall() + "厅" + model.getToilet() + "卫 | " + model.getArea() + "m² | " + model.getPrice() + "元/月");
                } else {
                    // Every other type takes the layout from the first entry of getRoompic and
                    // shows the price per square metre, so the model must carry at least one entry
                    // there.
                    MainUnitModel mainUnitModel = houseBookModel.getRoompic().get(0);
                    blockinfo_textview.setText(mainUnitModel.getMainunit_room() + "室" + mainUnitModel.getMainunit_hall() + "厅" + mainUnitModel.getMainunit_toilet() + "卫 | " + mainUnitModel.getMainunit_area() + "m² | " + model.getPrice() + "元/m²");
                }
                String coverUrl = model.getPic();
                // The cover URL is switched to the large variant. Every "cover" becomes "coverbig"
                // unless "coverbig" is already present, then every "thumb/" is removed, so
                // .../thumb/cover_1.jpg becomes .../coverbig_1.jpg.
                if (coverUrl.contains("cover") && !coverUrl.contains("coverbig")) {
                    coverUrl = coverUrl.replace("cover", "coverbig");
                }
                coverUrl = coverUrl.replace("thumb/", "");
                // Glide caches both the source and the transformed image on disk, and shows
                // default_bg if loading fails.
                Glide.with(context).load(coverUrl).error(R.drawable.default_bg).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(cover_imageview);
            }

            @Override
            protected void _onError(String message, int type) {
                // Errors only print the error type to standard output. The fields keep their
                // previous values, and houseBookModel stays null after a failed first load.
                System.out.println(type);
            }
        };
        HttpMethods.getInstance().getLouShuInfo(subscriber, id);
    }


}
