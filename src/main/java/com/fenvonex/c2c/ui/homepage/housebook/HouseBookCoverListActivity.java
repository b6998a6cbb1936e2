/*
 * Lets the user pick a house book cover from a grid and returns it to the caller as a CoverModel
 * plus its position. The covers come from HouseBookUtils for the input_type extra, and in edit
 * mode a custom entry is placed first. Tapping a regular cover opens CoverImagePreviewActivity and
 * passes its answer on. Tapping the custom entry opens a picture chooser and returns that entry
 * with the uploaded image URL. initData depends on initView having already created topbar and
 * adapter.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.housebook.adapter.CoverListAdapter;
import com.fenvonex.c2c.ui.homepage.housebook.model.CoverModel;
import com.fenvonex.c2c.ui.homepage.picture.AlbumHelper;
import com.fenvonex.c2c.ui.homepage.picture.BaseEditPictureActivity;
import com.fenvonex.c2c.ui.homepage.picture.ChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

public class HouseBookCoverListActivity extends BaseEditPictureActivity {

	private Topbar topbar;
	private GridView cover_gridview;

	private CoverListAdapter adapter;

	/**
	 * 其余封面返回值
	 */
	private static final int SET_COVER_RESULT = 1001;

	/**
	 * 选中的封面实体类
	 */
	public static final String SELECTED_COVER_MODEL = "selected_cover_model";

	/**
	 * 选中的index
	 */
	public static final String SELECTED_COVER_POSITION = "selected_position";

	/**
	 * 当前选中的封面实体类
	 */
	private CoverModel selectedCoverModel;

	/**
	 * 当前选中的封面index
	 */
	private int selectedPosition;

	/**
	 * 当前楼书类型
	 */
	private int input_type;

	/**
	 * 楼书的新增还是编辑
	 */
	private int input_mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_housebook_cover_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		HouseBookUtils.initHouseBookConfig(this);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		cover_gridview = (GridView) findViewById(R.id.cover_gridview);

		adapter = new CoverListAdapter(this);

		cover_gridview.setAdapter(adapter);
		cover_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selectedPosition = position;
				selectedCoverModel = adapter.getList().get(selectedPosition);

				adapter.setSelectedPosition(selectedPosition);
				adapter.notifyDataSetChanged();

				// For the custom entry no preview opens; the image continues through
				// afterGetPicture or afterTakePicture and then afteruploadPictures, which fill in
				// this same selectedCoverModel.
				if (selectedCoverModel.isCustom()) {

					AlbumHelper.getHelper().init(HouseBookCoverListActivity.this);
					ChoosePicDialog dialogo = new ChoosePicDialog(HouseBookCoverListActivity.this);
					//设置图片剪切框的大小
					dialogo.setPictureSize(1);
					dialogo.show();

				} else {
					Intent intent = new Intent(
							HouseBookCoverListActivity.this,
							CoverImagePreviewActivity.class);
					intent.putExtra(SELECTED_COVER_MODEL, selectedCoverModel);
					intent.putExtra(SELECTED_COVER_POSITION, selectedPosition);

					startActivityForResult(intent, SET_COVER_RESULT);
				}

			}
		});
	}

	@Override
	protected void initData() {
		input_type = getIntent().getIntExtra("input_type", 3);
		input_mode = getIntent().getIntExtra(InputHouseBookInfoActivity.INPUT_MODE,
				InputHouseBookInfoActivity.MODE_ADD);
		topbar.setTitle("更多封面");
		selectedPosition = getIntent().getIntExtra(SELECTED_COVER_POSITION, 0);

		// Copied into a new list so that inserting the custom entry leaves the list returned by
		// HouseBookUtils unchanged.
		List<CoverModel> list = new ArrayList(
				HouseBookUtils.getLouShuConfigItem(input_type).getPic());
		// Only edit mode gets the custom entry, at index 0, which shifts every configured cover
		// down by one: with 4 covers the grid has 5 items, and position 2 is the second configured
		// cover.
		if (input_mode == InputHouseBookInfoActivity.MODE_EDIT) {
			CoverModel model = new CoverModel();
			model.setCustom(true);
			model.setThumb("");
			model.setUrl("");
			model.setName("自定义");
			list.add(0, model);
		}

		// 如果被选中，则使selectedCoverModel等于图片
		if (selectedPosition >= 0) {
			selectedCoverModel = list.get(selectedPosition);
		}

		adapter.addAll(list);

		adapter.setSelectedPosition(selectedPosition);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no data intent nothing is passed on and this page stays open.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case SET_COVER_RESULT:
			// The preview's returned choice replaces the one tapped here and goes straight to this
			// page's caller.
			selectedCoverModel = (CoverModel) data
					.getSerializableExtra(HouseBookCoverListActivity.SELECTED_COVER_MODEL);
			selectedPosition = data.getIntExtra(
					HouseBookCoverListActivity.SELECTED_COVER_POSITION, 0);

			Intent intent = new Intent();
			intent.putExtra(HouseBookCoverListActivity.SELECTED_COVER_MODEL,
					selectedCoverModel);
			intent.putExtra(HouseBookCoverListActivity.SELECTED_COVER_POSITION,
					selectedPosition);
			setResult(RESULT_OK, intent);

			finish();
			break;
		}
	}

	@Override
	protected void afterGetPicture(List<ImageItem> selected) {
		uploadPictures(selected, "2");
	}

	@Override
	protected void afterTakePicture(ImageItem localTempImageFileName) {
		// A taken photo is wrapped in a one-item list so it goes through the same upload as picked
		// images.
		List<ImageItem> listv = new ArrayList<ImageItem>();
		listv.add(localTempImageFileName);
		uploadPictures(listv, "2");
	}

	@Override
	public void afteruploadPictures(UploadImageModel uploadImageModel) {

		// Both url and thumb receive the single uploaded image URL, replacing the blank values the
		// custom entry was given in initData.
		selectedCoverModel.setUrl(uploadImageModel.getImage_url());
		selectedCoverModel.setThumb(uploadImageModel.getImage_url());

		Intent intent = new Intent();
		intent.putExtra(HouseBookCoverListActivity.SELECTED_COVER_MODEL,
				selectedCoverModel);
		intent.putExtra(HouseBookCoverListActivity.SELECTED_COVER_POSITION,
				selectedPosition);
		setResult(RESULT_OK, intent);
		finish();
	}

}
