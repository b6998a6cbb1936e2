/*
 * Lets the user fill in up to three main unit types, each in its own MainUnitView with rooms,
 * halls, toilets, area, description and photos, and returns them to the caller as a list of
 * MainUnitModel. initData fills the views from the MAINHOUSETYPE_LIST extra and sets which extra
 * views are shown and the add button's state; the add button then reveals views two and three in
 * turn. Each view's picture chooser records its number in chooseIndex, the base class uploads the
 * picked images, and afteruploadPictures adds the returned URL to the view held in uploadIndex.
 * Photo names are picked in HouseBookConfigListActivity, and the result is routed back through
 * selectedView and the per-view position fields. Saving checks every visible view in order and
 * finishes with the collected list.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.housebook.adapter.HouseBookPhotosRecyclerAdapter;
import com.fenvonex.c2c.ui.homepage.housebook.model.MainUnitModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.PicModel;
import com.fenvonex.c2c.ui.homepage.picture.AlbumHelper;
import com.fenvonex.c2c.ui.homepage.picture.BaseEditPictureActivity;
import com.fenvonex.c2c.ui.homepage.picture.ChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建主力户型
 * 最多可填写三个主力户型的描述
 */

public class AddMainUnitActivity extends BaseEditPictureActivity implements View.OnClickListener{

    /**
     * Extra key used both to receive the existing units in initData and to return the edited list
     * on save, so the caller reads and writes the same key.
     */
    public static final String MAINHOUSETYPE_LIST = "mainhousetype_list";
    /**
     * Request code for HouseBookConfigListActivity; onActivityResult only acts on results carrying
     * this code.
     */
    private static final int CHOOSE_NAME_RESULT=1001;

    private Topbar topbar;
    /**
     * Views for units one to three; only visible views are checked and saved, so visibility
     * decides how many units the result holds.
     */
    private MainUnitView mainhousetype_view1;
    private MainUnitView mainhousetype_view2;
    private MainUnitView mainhousetype_view3;

    /**
     * Enabled while fewer than three views are shown; gray and disabled once views two and three
     * are both visible.
     */
    private Button add_button;
    private TextView save_textview;
    private KeyValue selectedKeyValue;

    private ArrayList<ImageItem> mainHouse1ImageList = new ArrayList<>();
    private ArrayList<ImageItem> mainHouse2ImageList = new ArrayList<>();
    private ArrayList<ImageItem> mainHouse3ImageList = new ArrayList<>();
    /**
     * Number, 1 to 3, of the view whose picture chooser was opened last; set by the choose-picture
     * listeners below.
     */
    private int chooseIndex;
    /**
     * Copy of chooseIndex taken when pictures arrive, read by afteruploadPictures to pick the view
     * the uploaded URL belongs to.
     */
    private int uploadIndex;
    /**
     * Holds the INPUT_MODE extra, defaulting to MODE_ADD when the extra is absent; it only decides
     * the title in initData.
     */
    private int input_mode;
    /**
     * Upper bound on photos per unit view; the picker limit is this minus the photos the view
     * already shows.
     */
    private static final int MAXSIZE = 12;
    /**
     * Which view, 1 to 3, launched the name list, so onActivityResult updates the right adapter.
     */
    private int selectedView = 1;
    /**
     * Adapter position of the photo whose name is being chosen, one field per view, read back in
     * onActivityResult.
     */
    private int view1SelectedPostion;
    private int view2SelectedPostion;
    private int view3SelectedPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_main_house_type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the house-book config read later through getLouShuConfigItem is
        // set up before the user can tap any picker or name field.
        HouseBookUtils.initHouseBookConfig(AddMainUnitActivity.this);
    }

    @Override
    protected void initView() {
        // These lookups must happen here, because initData and every listener below use these
        // fields.
        topbar = (Topbar) findViewById(R.id.topbar);
        mainhousetype_view1 = (MainUnitView) findViewById(R.id.mainhousetype_view1);
        mainhousetype_view2 = (MainUnitView) findViewById(R.id.mainhousetype_view2);
        mainhousetype_view3 = (MainUnitView) findViewById(R.id.mainhousetype_view3);
        add_button = (Button) findViewById(R.id.add_button);
        save_textview = (TextView) findViewById(R.id.save_textview);

        add_button.setOnClickListener(this);
        save_textview.setOnClickListener(this);

        mainhousetype_view1.setChoosePicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which view asked for pictures before the dialog opens; afterTakePicture
                // and afterGetPicture copy it into uploadIndex.
                chooseIndex = 1;
                AlbumHelper.getHelper().init(AddMainUnitActivity.this);
                ChoosePicDialog dialogo = new ChoosePicDialog(AddMainUnitActivity.this);
                if(mainhousetype_view1.getImages()!=null && mainhousetype_view1.getImages().size()>0){
                    // Limits how many pictures the dialog may pick for unit one. No pictures allows
                    // MAXSIZE (12); with 3 pictures the limit is 12 - 3 = 9.
                    dialogo.setPictureSize(MAXSIZE-mainhousetype_view1.getImages().size());
                }else{
                    dialogo.setPictureSize(MAXSIZE);
                }
                dialogo.show();
            }
        });

        // Same chooser for unit two; the limit is MAXSIZE minus its current photo count, or
        // MAXSIZE when it has none.
        mainhousetype_view2.setChoosePicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIndex = 2;
                AlbumHelper.getHelper().init(AddMainUnitActivity.this);
                ChoosePicDialog dialogo = new ChoosePicDialog(AddMainUnitActivity.this);
                if(mainhousetype_view2.getImages()!=null && mainhousetype_view2.getImages().size()>0){
                    dialogo.setPictureSize(MAXSIZE-mainhousetype_view2.getImages().size());
                }else{
                    dialogo.setPictureSize(MAXSIZE);
                }
                dialogo.show();
            }
        });

        // Same chooser for unit three, recorded as chooseIndex 3.
        mainhousetype_view3.setChoosePicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIndex = 3;
                AlbumHelper.getHelper().init(AddMainUnitActivity.this);
                ChoosePicDialog dialogo = new ChoosePicDialog(AddMainUnitActivity.this);
                if(mainhousetype_view3.getImages()!=null && mainhousetype_view3.getImages().size()>0){
                    dialogo.setPictureSize(MAXSIZE-mainhousetype_view3.getImages().size());
                }else{
                    dialogo.setPictureSize(MAXSIZE);
                }
                dialogo.show();
            }
        });


        // Clearing a unit through its delete icon frees a slot, so the add button is enabled again
        // and turned orange.
        mainhousetype_view1.getDeleteImageview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainhousetype_view1.resetView();
                add_button.setEnabled(true);
                add_button.setBackgroundResource(R.drawable.orange_round_button_selecter);
            }
        });

        mainhousetype_view2.getDeleteImageview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainhousetype_view2.resetView();
                add_button.setEnabled(true);
                add_button.setBackgroundResource(R.drawable.orange_round_button_selecter);
            }
        });

        mainhousetype_view3.getDeleteImageview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainhousetype_view3.resetView();
                add_button.setEnabled(true);
                add_button.setBackgroundResource(R.drawable.orange_round_button_selecter);
            }
        });

        // Tapping a photo's name remembers its adapter position and opens the name list tagged
        // with the unit's number.
        mainhousetype_view1.getAdapter().setOnNameClickListener(new HouseBookPhotosRecyclerAdapter.OnNameClickListener() {
            @Override
            public void chooseName(int position) {
                view1SelectedPostion = position;
                toOptionsListActivity(1);
            }
        });

        mainhousetype_view2.getAdapter().setOnNameClickListener(new HouseBookPhotosRecyclerAdapter.OnNameClickListener() {
            @Override
            public void chooseName(int position) {
                view2SelectedPostion = position;
                toOptionsListActivity(2);
            }
        });

        mainhousetype_view3.getAdapter().setOnNameClickListener(new HouseBookPhotosRecyclerAdapter.OnNameClickListener() {
            @Override
            public void chooseName(int position) {
                view3SelectedPostion = position;
                toOptionsListActivity(3);
            }
        });
    }

    /**
     * The unit number is stored in the field, which the parameter shadows, before launching,
     * because onActivityResult has no other way to know which view to update. The options passed
     * are the picture-name entries of config item 3, the same item afterTakePicture and
     * afterGetPicture take their default name from.
     */
    private void toOptionsListActivity(int selectedView) {
        this.selectedView = selectedView;
        Intent intent = new Intent(AddMainUnitActivity.this,HouseBookConfigListActivity.class);
        int currentTab = 3;
        intent.putExtra("options_list",(ArrayList)HouseBookUtils.getLouShuConfigItem(currentTab).getHouse_pics_name_kvs());
        startActivityForResult(intent,CHOOSE_NAME_RESULT);
    }

    @Override
    protected void initData() {
        input_mode = getIntent().getIntExtra(InputHouseBookInfoActivity.INPUT_MODE,InputHouseBookInfoActivity.MODE_ADD);
        // Add and import modes share the "new" title; every other mode gets the "edit" title.
        if(input_mode == InputHouseBookInfoActivity.MODE_ADD || input_mode == InputHouseBookInfoActivity.MODE_IMPORT){
            topbar.setTitle("新建楼书");
        }else{
            topbar.setTitle("修改楼书");
        }

        // Unit one gets false and units two and three get true here.
        mainhousetype_view1.showDeleteImage(false);
        mainhousetype_view1.setTitle("主力户型一");

        mainhousetype_view2.showDeleteImage(true);
        mainhousetype_view2.setTitle("主力户型二");

        mainhousetype_view3.showDeleteImage(true);
        mainhousetype_view3.setTitle("主力户型三");
        // Restores up to three saved units in order. One unit makes the add button visible; two
        // shows view two and enables the button; three shows all views and grays the button out. A
        // null or empty list, or one with more than three entries, leaves every view with only its
        // title.
        ArrayList<MainUnitModel> list = (ArrayList<MainUnitModel>) getIntent().getSerializableExtra(MAINHOUSETYPE_LIST);
        if(list!=null && list.size()>0){
            if(list.size() == 1 ){
                setData(mainhousetype_view1,list.get(0),"主力户型一");
                add_button.setVisibility(View.VISIBLE);
            }else if(list.size() == 2){
                setData(mainhousetype_view1,list.get(0),"主力户型一");
                setData(mainhousetype_view2,list.get(1),"主力户型二");
                mainhousetype_view2.setVisibility(View.VISIBLE);
                add_button.setEnabled(true);
                add_button.setBackgroundResource(R.drawable.orange_round_button_selecter);
            }else if(list.size() == 3){
                setData(mainhousetype_view1,list.get(0),"主力户型一");
                setData(mainhousetype_view2,list.get(1),"主力户型二");
                setData(mainhousetype_view3,list.get(2),"主力户型三");
                mainhousetype_view2.setVisibility(View.VISIBLE);
                mainhousetype_view3.setVisibility(View.VISIBLE);
                add_button.setEnabled(false);
                add_button.setBackgroundResource(R.drawable.gray_round_button);
            }
        }
    }

    /**
     * Copies one saved unit into a view. Photos are passed to the grid only when the model has at
     * least one, so a null or empty photo list leaves the view's grid untouched.
     */
    public void setData(MainUnitView view,MainUnitModel model,String title){
        view.setTitle(title);
        view.setRoom(model.getMainunit_room());
        view.setHall(model.getMainunit_hall());
        view.setToail(model.getMainunit_toilet());
        view.setArea(model.getMainunit_area());
        view.setDiscription(model.getMainunit_remark());
        if(model.getMianunit_pics() != null && model.getMianunit_pics().size()>0){
            view.updatePhotosGridView(model.getMianunit_pics());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_button:
                // Reveals views in order: if view two is visible and view three is gone, it shows
                // view three, otherwise it shows view two. Starting with neither shown, the first
                // click shows view two, the second shows view three, and the button is then
                // disabled.
                if(mainhousetype_view2.getVisibility() == View.VISIBLE && mainhousetype_view3.getVisibility() == View.GONE) {
                    mainhousetype_view3.setVisibility(View.VISIBLE);
                }else{
                    mainhousetype_view2.setVisibility(View.VISIBLE);
                }
                // Both extra views shown means all three units are open, so no more can be added.
                if(mainhousetype_view2.getVisibility() == View.VISIBLE && mainhousetype_view3.getVisibility() == View.VISIBLE){
                    add_button.setEnabled(false);
                    add_button.setBackgroundResource(R.drawable.gray_round_button);
                }
                break;
            case R.id.save_textview:
                // Filled in view order, so index 0 is unit one whenever unit one is visible.
                ArrayList<MainUnitModel> list = new ArrayList<>();
                if(mainhousetype_view1.getVisibility() == View.VISIBLE){
                    // Each check stops at the first empty field. The break leaves the whole
                    // switch, so the activity stays open with no result, and the user sees one
                    // message for the first missing field, checked from unit one through unit
                    // three.
                    if(TextUtils.isEmpty(mainhousetype_view1.getRoomText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型一的室",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view1.getHallText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型一的厅",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view1.getToailText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型一的卫",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view1.getAreaText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型一的面积",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view1.getDescriptionText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型一的描述",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A unit with no photos blocks the save, the same as an empty text field.
                    if(CommonUtils.isEmpty(mainhousetype_view1.getImages())){
                        Toast.makeText(AddMainUnitActivity.this,"请上传主力户型一的图片",Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Reached only after all six checks for unit one pass.
                    MainUnitModel model = new MainUnitModel();
                    model.setMainunit_room(mainhousetype_view1.getRoomText());
                    model.setMainunit_hall(mainhousetype_view1.getHallText());
                    model.setMainunit_toilet(mainhousetype_view1.getToailText());
                    model.setMainunit_area(mainhousetype_view1.getAreaText());
                    model.setMainunit_remark(mainhousetype_view1.getDescriptionText());
                    model.setMianunit_pics(mainhousetype_view1.getImages());
                    list.add(model);
                }
                // Unit two is checked only when visible, with the same six checks and messages
                // naming unit two.
                if(mainhousetype_view2.getVisibility() == View.VISIBLE){
                    if(TextUtils.isEmpty(mainhousetype_view2.getRoomText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型二的室",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view2.getHallText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型二的厅",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view2.getToailText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型二的卫",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view2.getAreaText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型二的面积",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view2.getDescriptionText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型二的描述",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(CommonUtils.isEmpty(mainhousetype_view2.getImages())){
                        Toast.makeText(AddMainUnitActivity.this,"请上传主力户型二的图片",Toast.LENGTH_SHORT).show();
                        break;
                    }

                    MainUnitModel model = new MainUnitModel();
                    model.setMainunit_room(mainhousetype_view2.getRoomText());
                    model.setMainunit_hall(mainhousetype_view2.getHallText());
                    model.setMainunit_toilet(mainhousetype_view2.getToailText());
                    model.setMainunit_area(mainhousetype_view2.getAreaText());
                    model.setMainunit_remark(mainhousetype_view2.getDescriptionText());
                    model.setMianunit_pics(mainhousetype_view2.getImages());
                    list.add(model);
                }
                // Same six checks for unit three, again only when its view is visible.
                if(mainhousetype_view3.getVisibility() == View.VISIBLE){
                    if(TextUtils.isEmpty(mainhousetype_view3.getRoomText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型三的室",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view3.getHallText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型三的厅",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view3.getToailText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型三的卫",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view3.getAreaText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型三的面积",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(TextUtils.isEmpty(mainhousetype_view3.getDescriptionText())){
                        Toast.makeText(AddMainUnitActivity.this,"请填写主力户型三的描述",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if(CommonUtils.isEmpty(mainhousetype_view3.getImages())){
                        Toast.makeText(AddMainUnitActivity.this,"请上传主力户型三的图片",Toast.LENGTH_SHORT).show();
                        break;
                    }

                    MainUnitModel model = new MainUnitModel();
                    model.setMainunit_room(mainhousetype_view3.getRoomText());
                    model.setMainunit_hall(mainhousetype_view3.getHallText());
                    model.setMainunit_toilet(mainhousetype_view3.getToailText());
                    model.setMainunit_area(mainhousetype_view3.getAreaText());
                    model.setMainunit_remark(mainhousetype_view3.getDescriptionText());
                    model.setMianunit_pics(mainhousetype_view3.getImages());
                    list.add(model);
                }

                ArrayList<PicModel> imageItems = new ArrayList<>();
                for(MainUnitModel model:list){
                    if(!CommonUtils.isEmpty(model.getMianunit_pics())){
                        imageItems.addAll(model.getMianunit_pics());
                    }
                }

                // Reached only when every visible unit passed all checks; the caller receives the
                // list under MAINHOUSETYPE_LIST with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra(MAINHOUSETYPE_LIST,list);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void afterTakePicture(ImageItem imageItem) {
    	List<ImageItem> imageItems = new ArrayList<>();
        // Each taken picture gets, as its default name, the first picture-name entry of config
        // item 3, so that list must not be empty: get(0) on an empty list throws
        // IndexOutOfBoundsException.
        String name = ((KeyValue) HouseBookUtils.getLouShuConfigItem(3).getHouse_pics_name_kvs().get(0)).getName();
        imageItem.setItemName(name);
        imageItems.add(imageItem);
        // Fixes the target view at this point; afteruploadPictures reads uploadIndex, not
        // chooseIndex.
        uploadIndex = chooseIndex;
        uploadPictures(imageItems,"2");
    }

    
    @Override
    protected void afterGetPicture(List<ImageItem> imageItems) {
        // Applies the same default name as afterTakePicture to every picked image before they are
        // uploaded together.
        for(ImageItem imageItem : imageItems){
            String name = ((KeyValue) HouseBookUtils.getLouShuConfigItem(3).getHouse_pics_name_kvs().get(0)).getName();
            imageItem.setItemName(name);
        }
        uploadIndex = chooseIndex;
        uploadPictures(imageItems,"2");
    }

    @Override
    public void afteruploadPictures(final UploadImageModel uploadImageModel) {
        // Builds a PicModel holding only the uploaded image's URL; it is added to the chosen
        // view's grid, and the grid is shown.
        PicModel picModel = new PicModel();
        picModel.setUrl(uploadImageModel.getImage_url());

        // Picks the target view from uploadIndex, which holds the view whose chooser was open
        // when the upload started.
        switch (uploadIndex) {
            case 1:
                mainhousetype_view1.updatePhotosGridView(picModel);
                mainhousetype_view1.showPhotosGridView(true);
                break;
            case 2:
                mainhousetype_view2.updatePhotosGridView(picModel);
                mainhousetype_view2.showPhotosGridView(true);
                break;
            case 3:
                mainhousetype_view3.updatePhotosGridView(picModel);
                mainhousetype_view3.showPhotosGridView(true);
                break;
            // uploadIndex is still 0, its initial value, if no picture has arrived yet; in that
            // case no view is updated.
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for every request code.
        if(data!=null) {
            switch (requestCode) {
                case CHOOSE_NAME_RESULT:
                    selectedKeyValue = (KeyValue) data.getSerializableExtra("selected_item");
                    // The chosen name replaces the name at the remembered position in the adapter
                    // of the view given by selectedView; a result without "selected_item" changes
                    // nothing.
                    if (selectedKeyValue != null) {
                        if(selectedView == 1){
                            mainhousetype_view1.getAdapter().setNameTextview(view1SelectedPostion,selectedKeyValue.getName());
                        }else if(selectedView == 2){
                            mainhousetype_view2.getAdapter().setNameTextview(view2SelectedPostion,selectedKeyValue.getName());
                        }
                        // selectedView holds a single value from 1 to 3, so this check and the
                        // branches above never both apply.
                        if(selectedView == 3){
                            mainhousetype_view3.getAdapter().setNameTextview(view3SelectedPostion,selectedKeyValue.getName());
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }
}
