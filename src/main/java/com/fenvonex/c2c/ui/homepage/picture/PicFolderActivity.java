/*
 * Lists the device's picture folders in a grid and opens AlbumActivity for the one tapped,
 * forwarding the chosen pictures back to its own caller. It works on the selection list shared
 * through AlbumInitHelper. initView snapshots that list so that a back press can undo every change
 * made while browsing: it clears all selection flags, then re-marks the snapshot and puts its
 * contents back into the shared list.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

public class PicFolderActivity extends BaseActivity {

	private List<ImageBucket> dataList;
	private ImageBucketAdapter adapter;
	private GridView gridView;
	private static final int IMGREQESCODE = 0x00;
	/**
	 * Copy of the shared selection taken in initView; it is a new ArrayList, so later changes to
	 * the shared list don't reach it.
	 */
	private List<ImageItem> preChoosedPicList;
	public static final String EXTRA_FOLDER_POSTION = "postion";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_image_bucket);
	}

	@Override
	public void onBackPressed() {
		// 取消所有已选图片
		if (AlbumInitHelper.getChoosedPicList() != null) {
			// Every currently chosen item is unmarked first, so pictures picked during this visit
			// lose their flag before the old ones are re-marked.
			for (ImageItem imageItem : AlbumInitHelper.getChoosedPicList()) {
				imageItem.setSelected(false);
			}
		}

		// 恢复原来已选的图片
		if (preChoosedPicList != null) {
			for (ImageItem imageItem : preChoosedPicList) {
				imageItem.setSelected(true);
			}
			if (AlbumInitHelper.getChoosedPicList() != null) {
				// The shared list is emptied and refilled in place, so anyone holding that list
				// sees the restored selection.
				AlbumInitHelper.getChoosedPicList().clear();
				AlbumInitHelper.getChoosedPicList().addAll(preChoosedPicList);
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void initView() {
		preChoosedPicList = new ArrayList<ImageItem>();
		List<ImageItem> choosedPicList = AlbumInitHelper.getChoosedPicList();
		if (choosedPicList != null) {
			preChoosedPicList.addAll(choosedPicList);
		}

		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("图库");
		dataList = AlbumInitHelper.getAlbumFolderList();
		AlbumInitHelper.reBuild(this);
		// Read again after reBuild so the adapter gets the folder list the helper holds once
		// rebuilding is done.
		dataList = AlbumInitHelper.getAlbumFolderList();
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(this);
		adapter.addAll(dataList);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
				Intent intent = new Intent(PicFolderActivity.this, AlbumActivity.class);
				intent.putExtra("from_album", true);
				intent.putExtra(EXTRA_FOLDER_POSTION, postion);
				// Passes on the caller's picture limit, using 10 when none was given.
				intent.putExtra("picturesize", getIntent().getIntExtra("picturesize", 10));
				startActivityForResult(intent, IMGREQESCODE);
			}
		});

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return from this screen's own request is forwarded; the "data" extra
		// is copied unchanged and this screen closes too.
		if (resultCode == RESULT_OK && requestCode == IMGREQESCODE) {
			Intent intent = new Intent();
			intent.putExtra("data", data.getSerializableExtra("data"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
