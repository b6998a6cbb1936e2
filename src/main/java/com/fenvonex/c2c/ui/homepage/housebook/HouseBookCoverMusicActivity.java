/*
 * Lets the user pick a cover image (a preset from the house-book config for input_type, or a
 * custom photo uploaded through the base picture activity) and either background music or none,
 * then sends the collected HouseBookInputModel to the server. Presets start at the first config
 * entry and can be replaced by results from the cover and music list screens, which are started
 * for a result. The flags coverCustom and noMusic decide which URLs go into the model on save. On
 * success the finish screen is opened with the model and this screen closes. The static isFinish
 * flag, set by the finish screen's back handling, makes onResume close this screen when the user
 * returns to it.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.AddHouseBookResult;
import com.fenvonex.c2c.ui.homepage.housebook.model.CoverModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookInputModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.MusicModel;
import com.fenvonex.c2c.ui.homepage.picture.AlbumHelper;
import com.fenvonex.c2c.ui.homepage.picture.BaseEditPictureActivity;
import com.fenvonex.c2c.ui.homepage.picture.ChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 封面音乐
 */
public class HouseBookCoverMusicActivity extends BaseEditPictureActivity implements View.OnClickListener {

    private Topbar topbar;

    private TextView more_cover_textview, selected_cover_textview, selected_music_textview, custom_cover_textview, more_music_textview;

    private ImageView selected_cover_imageview, custom_cover_imageview;

    private ImageView no_music_checkbox, selected_music_checkbox;

    private Button save_button;

    /**
     * House book type from the intent, default 3; it selects the config item and is forwarded to
     * both list screens and the finish screen.
     */
    private int input_type;

    private CoverModel selectedCoverModel;

    private MusicModel selectedMusicModel;

    /**
     * Request codes that let onActivityResult tell a cover-list answer from a music-list answer.
     */
    private static final int SELECTED_COVER_RESULT = 1001, SELECTED_MUSIC_RESULT = 1002;

    /**
     * Model carried in from the previous step; save writes the cover and music URLs into it before
     * sending it.
     */
    private HouseBookInputModel inputModel;

    //标记封面图
    private boolean coverCustom;

    //标记音乐
    private boolean noMusic;

    /**
     * Index of the chosen preset in the cover list and the music list, sent to those screens as
     * the row to mark; the cover index is -1 while a custom cover is chosen.
     */
    private int selectedCoverPosition, selectedMusicPosition;

    /**
     * Holds the preset cover index while custom is active, so switching back to preset restores
     * it.
     */
    private int presetCoverPosition;

    /**
     * Static so another activity can set it; onResume finishes this screen when it is true and
     * then clears it.
     */
    public static boolean isFinish;

    /**
     * Add or import mode, only forwarded to the finish screen.
     */
    private int input_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housebook_cover_music);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is reset right after the check, so a later instance of this screen is not
        // closed by a stale value.
        if (isFinish) {
            finish();
        }
        isFinish = false;

        HouseBookUtils.initHouseBookConfig(this);
    }

    @Override
    protected void initView() {

        topbar = (Topbar) findViewById(R.id.topbar);

        more_cover_textview = (TextView) findViewById(R.id.more_cover_textview);

        selected_cover_textview = (TextView) findViewById(R.id.selected_cover_textview);

        selected_music_textview = (TextView) findViewById(R.id.selected_music_textview);

        custom_cover_textview = (TextView) findViewById(R.id.custom_cover_textview);

        more_music_textview = (TextView) findViewById(R.id.more_music_textview);

        selected_cover_imageview = (ImageView) findViewById(R.id.selected_cover_imageview);

        custom_cover_imageview = (ImageView) findViewById(R.id.custom_cover_imageview);

        no_music_checkbox = (ImageView) findViewById(R.id.no_music_checkbox);

        selected_music_checkbox = (ImageView) findViewById(R.id.selected_music_checkbox);

        save_button = (Button) findViewById(R.id.save_button);

        selected_cover_textview.setOnClickListener(this);
        custom_cover_textview.setOnClickListener(this);
        custom_cover_imageview.setOnClickListener(this);
        more_cover_textview.setOnClickListener(this);
        more_music_textview.setOnClickListener(this);

        no_music_checkbox.setOnClickListener(this);
        selected_music_checkbox.setOnClickListener(this);


        save_button.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        input_type = getIntent().getIntExtra("input_type", 3);

        input_mode = getIntent().getIntExtra(InputHouseBookInfoActivity.INPUT_MODE, InputHouseBookInfoActivity.MODE_ADD);

        inputModel = (HouseBookInputModel) getIntent().getSerializableExtra("input_model");

        topbar.setTitle("新建楼书");

        //默认选中第一个封面
        custom_cover_imageview.setEnabled(false);

        // Defaults are the first pic and first music entries of the config for input_type, so the
        // config must list at least one of each or get(0) throws.
        selectedCoverModel = HouseBookUtils.getLouShuConfigItem(input_type).getPic().get(0);

        selectedMusicModel = HouseBookUtils.getLouShuConfigItem(input_type).getMusic().get(0);

        ImageLoaderUtil.getInstance().displayImage(this, selectedCoverModel.getThumb(), selected_cover_imageview);

    }

    @Override
    protected void afterTakePicture(ImageItem imageItem) {
        List<ImageItem> imageItems = new ArrayList<ImageItem>();
        imageItems.add(imageItem);
        // Wraps the single camera photo in a list, so camera and gallery both go through
        // uploadPictures with the same "2" argument.
        uploadPictures(imageItems, "2");
    }

    @Override
    protected void afterGetPicture(List<ImageItem> imageItems) {
        uploadPictures(imageItems, "2");
    }

    /**
     * Stays null until an upload finishes; save refuses a custom cover while it is empty.
     */
    private String customCoverUrl;

    @Override
    public void afteruploadPictures(UploadImageModel uploadImageModel) {
        // The server URL, not the local file, is what save later writes into the model.
        customCoverUrl = uploadImageModel.getImage_url();
        ImageLoaderUtil.getInstance().displayImage(this, uploadImageModel.getImage_url(), custom_cover_imageview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.more_cover_textview:
                Intent cover = new Intent(HouseBookCoverMusicActivity.this, HouseBookCoverListActivity.class);
                cover.putExtra("input_type", input_type);
                // While custom is chosen, -1 is sent so the list marks no preset row.
                if (!coverCustom) {
                    cover.putExtra("selected_position", selectedCoverPosition);
                } else {
                    cover.putExtra("selected_position", -1);
                }
                startActivityForResult(cover, SELECTED_COVER_RESULT);
                break;

            case R.id.selected_cover_textview:

                setTextView(selected_cover_textview, R.drawable.h5_checked);

                setTextView(custom_cover_textview, R.drawable.h5_unchecked);

                custom_cover_imageview.setEnabled(false);

                // Restores the index saved when custom was picked. Example: preset at 2, tap
                // custom (preset 2 saved, selected -1), tap preset again, selected becomes 2.
                if (coverCustom) {
                    selectedCoverPosition = presetCoverPosition;
                }

                coverCustom = false;

                break;

            case R.id.custom_cover_imageview:

                // The dialog opens only while the custom image view is enabled, that is, after
                // custom is chosen.
                AlbumHelper.getHelper().init(this);

                ChoosePicDialog dialogo = new ChoosePicDialog(HouseBookCoverMusicActivity.this);
                dialogo.setPictureSize(1);
                dialogo.show();
                break;

            case R.id.custom_cover_textview:

                // This guard keeps a second tap on custom from overwriting the saved preset index
                // with -1.
                if (!coverCustom) {
                    presetCoverPosition = selectedCoverPosition;
                }
                selectedCoverPosition = -1;

                setTextView(selected_cover_textview, R.drawable.h5_unchecked);

                setTextView(custom_cover_textview, R.drawable.h5_checked);

                custom_cover_imageview.setEnabled(true);

                coverCustom = true;

                break;

            case R.id.more_music_textview:

                Intent music = new Intent(HouseBookCoverMusicActivity.this, HouseBookMusicListActivity.class);
                music.putExtra("input_type", input_type);

                // With no music chosen, -1 is sent so the list marks no row.
                if (!noMusic) {
                    music.putExtra("selected_position", selectedMusicPosition);
                } else {
                    music.putExtra("selected_position", -1);
                }
                startActivityForResult(music, SELECTED_MUSIC_RESULT);

                break;

            case R.id.no_music_checkbox:

                no_music_checkbox.setImageResource(R.drawable.blue_checkbox_checked);

                selected_music_checkbox.setImageResource(R.drawable.blue_checkbox_unchecked);

                // Only the flag changes; selectedMusicModel is kept, so ticking the music checkbox
                // again restores the earlier choice.
                noMusic = true;

                break;

            case R.id.selected_music_checkbox:
                no_music_checkbox.setImageResource(R.drawable.blue_checkbox_unchecked);

                selected_music_checkbox.setImageResource(R.drawable.blue_checkbox_checked);

                noMusic = false;

                break;

            case R.id.save_button:

                // A custom cover with no finished upload blocks saving with a toast, and nothing
                // is sent.
                if (coverCustom && TextUtils.isEmpty(customCoverUrl)) {
                    Toast.makeText(this, "请上传自定义拍照图片", Toast.LENGTH_SHORT).show();
                } else {

                    if (coverCustom) {
                        inputModel.setCoverUrl(customCoverUrl);
                    } else {
                        inputModel.setCoverUrl(selectedCoverModel.getUrl());
                    }

                    if (noMusic) {
                        // No music is sent as an empty URL string rather than the chosen music's
                        // URL.
                        inputModel.setMusicUrl("");
                    } else {
                        inputModel.setMusicUrl(selectedMusicModel.getUrl());
                    }

                    add(inputModel);

                }

                break;
        }
    }

    /**
     * The drawable's bounds are set to its minimum size, because setCompoundDrawables draws with
     * the bounds it is given and does not size the drawable itself.
     */
    private void setTextView(TextView textView, int leftDeawable) {
        Drawable drawable = getResources().getDrawable(leftDeawable);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Null data covers the user backing out of a list screen; the current choices then stay
        // unchanged.
        if (data != null) {

            switch (requestCode) {

                case SELECTED_COVER_RESULT:
                    selectedCoverModel = (CoverModel) data.getSerializableExtra("selected_cover_model");

                    selectedCoverPosition = data.getIntExtra("selected_position", 0);

                    // The screen switches to the preset state only when a cover model actually
                    // came back.
                    if (selectedCoverModel != null) {
                        coverCustom = false;
                        ImageLoaderUtil.getInstance().displayImage(this, selectedCoverModel.getThumb(), selected_cover_imageview);
                        selected_cover_textview.setText(selectedCoverModel.getName());
                        setTextView(selected_cover_textview, R.drawable.h5_checked);
                        setTextView(custom_cover_textview, R.drawable.h5_unchecked);

                        custom_cover_imageview.setEnabled(false);
                    }

                    break;

                case SELECTED_MUSIC_RESULT:
                    // The music list's answer is read from the "selected_cover_model" extra, the
                    // same key the cover list uses.
                    selectedMusicModel = (MusicModel) data.getSerializableExtra("selected_cover_model");

                    selectedMusicPosition = data.getIntExtra("selected_position", 0);

                    if (selectedMusicModel != null) {
                        // Returning a music choice also clears no-music and moves the check mark
                        // to the music checkbox.
                        noMusic = false;
                        selected_music_textview.setText(selectedMusicModel.getName());
                        no_music_checkbox.setImageResource(R.drawable.blue_checkbox_unchecked);
                        selected_music_checkbox.setImageResource(R.drawable.blue_checkbox_checked);
                    }
                    break;
            }
        }

    }

    /**
     * Builds request params from the model and type. On success it stores the returned page URL in
     * the model, which the finish screen later uses for preview, then hands the model on and
     * closes. _onError is empty, so a failed request leaves the user on this screen with the
     * choices intact.
     */
    private void add(final HouseBookInputModel inputModel) {
        Map<String, String> params = HouseBookUtils.buildEditParams(inputModel, input_type);
        HttpMethods.getInstance().addLouShu(new RxSubscribe<AddHouseBookResult>(HouseBookCoverMusicActivity.this, R.string.making_loushu) {
            @Override
            protected void _onNext(AddHouseBookResult addHouseBookResult) {
                inputModel.setUrl(addHouseBookResult.getUrl());
                Intent intent = new Intent(HouseBookCoverMusicActivity.this, HouseBookInputFinishActivity.class);
                intent.putExtra(InputHouseBookInfoActivity.INPUT_MODE, input_mode);
                intent.putExtra("input_type", input_type);
                intent.putExtra("input_model", inputModel);
                startActivity(intent);
                finish();
            }

            @Override
            protected void _onError(String message, int code) {

            }
        }, params);
    }

}
