/*
 * Lets the user pick up to a limit of photos from one album folder and returns them to the caller.
 * AlbumInitHelper owns the shared chosen list, and this screen works on that same list object. The
 * grid, the horizontal strip and the button labels all read from it, so each change to it is
 * followed by a refresh of both adapters and notifyButtonText. A snapshot taken when the screen is
 * built lets back undo the session, while either upload button returns the list as the "data"
 * extra with RESULT_OK.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.http.dialog.LoadingDialog;
import com.fenvonex.c2c.ui.adapter.ShowAddPictureAdapter;
import com.fenvonex.c2c.views.HorizontalListView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class AlbumActivity extends BaseEditPictureActivity implements
		OnItemClickListener {
	/**
	 * Lets the anonymous listeners pass this Activity as the Toast context.
	 */
	private AlbumActivity mySelf = this;
	
	/**
	  * 小图标显示列表
	  */
	private HorizontalListView hl_photo;
	
	/**
	  * 相册界面图片显示列表滑动adapter
	  */
	private ShowAddPictureAdapter pictureAdapter;
	
	/**
	  * 本相册界面初始化时，配图界面已配置图片列表
	  */
	private List<ImageItem> preChoosedPicList;
	
	/**
	  * 配图列表,存储配图界面图片类
	  */
	private List<ImageItem> choosedPicList;

	/**
	  * 相册中所有照片列表,存储相册中图片类
	  */
	private List<ImageItem> allPicList;

	/**
	  * 相册图片所用GRIDVIEW
	  */
	private GridView gv_photo;
	private ImageGridAdapter albumAdapter;

	/**
	  * 确定 按钮
	  */
	private TextView btn_positive;
	/**
	  * 画面顶部 返回按钮
	  */
	private ImageView back;
	/**
	  * 画面底部 预览按钮
	  */
	private Button preview_button;
	/**
	  * 预览按钮提示的文字
	  */
	private TextView tip_textview;
	/**
	  * 上传按钮
	  */
	private Button upload_button;
	
	private TextView imageMaxNumber;
	/**
	 * Grid position of the last photo added, or -1 when none is set; the preview button toasts
	 * instead of opening the editor while it is -1.
	 */
	private int currentposition=-1;
	private LoadingDialog loadingDialog;
	/**
	 * Selection limit, taken from the "picturesize" extra (10 when the extra is absent) and handed
	 * to the grid adapter.
	 */
	private int maxSize =10;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_album);
		maxSize = getIntent().getIntExtra("picturesize", 10);
	}

	@Override
	public void onBackPressed() {
		// 按返回将上次还原
		for (ImageItem item : choosedPicList) {
			item.setSelected(false);
		}
		for (ImageItem item : preChoosedPicList) {
			item.setSelected(true);
		}
		AlbumInitHelper.getChoosedPicList().clear();
		AlbumInitHelper.getChoosedPicList().addAll(preChoosedPicList);
		super.onBackPressed();
	}

	@Override
	protected void initView() {
		
		preChoosedPicList = new ArrayList<ImageItem>();
		AlbumInitHelper.init(this);
		// Copied right after AlbumInitHelper.init, so this is the shared list's contents at that
		// point; onBackPressed restores them.
		preChoosedPicList.addAll(AlbumInitHelper.getChoosedPicList());
		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlbumActivity.this.onBackPressed();
				
			}
		});
		preview_button = (Button) this.findViewById(R.id.preview_button);
		tip_textview = (TextView) this.findViewById(R.id.tip_textview);
		preview_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(currentposition==-1){
					Toast.makeText(mySelf, "请选择图片！", Toast.LENGTH_SHORT).show();
				}else{
					startEditPictureList(currentposition,true, true);
				}
			}
		});
		
		upload_button = (Button) this.findViewById(R.id.upload_button);
		upload_button.setOnClickListener(new OnClickListener(){
			 @Override
			 public void onClick(View v) {
				 
			 if(choosedPicList.size() <= 0) {
			
			 Toast.makeText(AlbumActivity.this,R.string.text_choose_zero_picture
			 , Toast.LENGTH_SHORT).show();
			
			 } else {
				 Intent data = new Intent();
				 // The shared ArrayList is sent as a Serializable extra under "data"; btn_positive
				 // returns the same result.
				 data.putExtra("data", (Serializable) choosedPicList);
				 setResult(Activity.RESULT_OK,data);
				 finish();
			 
			 }
			 
			 }
		
		});
		imageMaxNumber = (TextView) findViewById(R.id.image_max_number);
		String str  ="每次最多上传"+maxSize+"张";
		imageMaxNumber.setText(str);
		// Same list object as the helper's, so changes made here are visible to anything else that
		// reads AlbumInitHelper.getChoosedPicList().
		choosedPicList = AlbumInitHelper.getChoosedPicList();
		// Index into the scanned folders comes from the "postion" extra, with folder 0 as the
		// default.
		allPicList = AlbumInitHelper.getAlbumFolderList().get(getIntent().getIntExtra("postion", 0)).getImageList();
		gv_photo = (GridView) findViewById(R.id.gv_photo);

		albumAdapter = new ImageGridAdapter(this, choosedPicList);
		albumAdapter.setTextCallback(new ImageGridAdapter.ImgChooseCallback() {
			@Override
			public void selectedChangedListener() {
				pictureAdapter.notifyDataSetChanged();
				notifyButtonText();
			}
		});
		albumAdapter.setMaxSize(maxSize);
		albumAdapter.addAll(allPicList);
		gv_photo.setAdapter(albumAdapter);
		gv_photo.setSelector(new ColorDrawable(0));

		btn_positive = (TextView) this.findViewById(R.id.btn_positive);

		gv_photo.setOnItemClickListener(this);

		// 只显示choosedPicList中的图片
		hl_photo = (HorizontalListView) this.findViewById(R.id.hl_photo);
		pictureAdapter = new ShowAddPictureAdapter(this);
		pictureAdapter.addAll(choosedPicList);
		hl_photo.setAdapter(pictureAdapter);
		hl_photo.setOnItemClickListener(this);

		notifyButtonText();
		btn_positive.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (choosedPicList.size() <= 0) {
					
					Toast.makeText(AlbumActivity.this,
							R.string.text_choose_zero_picture,
							Toast.LENGTH_SHORT).show();
					
				} else {
					// Dialog shown while the result is sent; onDestroy dismisses it so it does not
					// outlive the window.
					loadingDialog = new LoadingDialog(AlbumActivity.this,R.style.dialog,R.string.loading);
					loadingDialog.show();
					Intent data = new Intent();
					data.putExtra("data", (Serializable) choosedPicList);
					setResult(Activity.RESULT_OK,data);
					finish();
				}
			}
		});

		gv_photo.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

						int width = wm.getDefaultDisplay().getWidth();
						int height = wm.getDefaultDisplay().getHeight();
						DisplayMetrics dm = new DisplayMetrics();
						wm.getDefaultDisplay().getMetrics(dm);
						// Removed before the work so the sizing runs only on the first layout
						// pass.
						gv_photo.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						
						// 设置imageview显示固定高度
						albumAdapter.setItemHeight((int) (gv_photo.getWidth()-9*dm.density-3*dm.density) / 3);
						albumAdapter.notifyDataSetInvalidated();

					}
				});
	}

	@Override
	protected void initData() {

	}

	private void notifyButtonText() {
		btn_positive.setText("上传(" + choosedPicList.size() + ")");
		
		// Preview and the count badge are enabled only while at least one photo is chosen.
		if (choosedPicList != null && choosedPicList.size() > 0) {
			preview_button.setEnabled(true);
			preview_button.setTextColor(getResources().getColor(R.color.black_text_color));
			tip_textview.setVisibility(View.VISIBLE);
			tip_textview.setText( "" + choosedPicList.size());
		} else {
			preview_button.setEnabled(false);
			preview_button.setTextColor(getResources().getColor(R.color.white));
			tip_textview.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One handler serves both views, so the parent tells a grid tap (toggle selection) from a
		// strip tap (open the editor).
		if (parent == gv_photo) {
			currentposition = position;
			
			List<ImageItem>  choosedList= albumAdapter.getSelectedList();
			ImageItem item = albumAdapter.getList().get(position);
			// 判断文件是否存在并且有效（大于0）
			String imgPath = item.getImagePath();
			// An empty path does nothing; a file of length 0 is rejected (File.length also gives 0
			// for a missing file).
			if (!TextUtils.isEmpty(imgPath)) {
				File image_file = new File(imgPath);
				if (image_file.length() == 0) {
					Toast.makeText(AlbumActivity.this,
							"暂不支持此类型的图片，请重新选择。",
							Toast.LENGTH_SHORT).show();
				} 
				else {
					// 判断图片 是加入选中还是移除
					if (!item.isSelected() && choosedList.size() >= maxSize) {
						Toast.makeText(AlbumActivity.this,
								"最多选择" + maxSize + "张" + "图片",
								Toast.LENGTH_SHORT).show();
					} else {
						if(item.isSelected()){
							// Removing a photo clears the preview position, so preview needs a
							// fresh selection.
							currentposition = -1;
							choosedList.remove(item);
							item.setSelected(item.isSelected() ? false : true);
							albumAdapter.notifyDataSetChanged();
							pictureAdapter.notifyDataSetChanged();
						}else{
							item.setSelected(item.isSelected() ? false : true);
							choosedList.add(item);
							albumAdapter.notifyDataSetChanged();
							pictureAdapter.notifyDataSetChanged();
						}
						notifyButtonText();
					}
				}	
			}	
		} else if (parent == hl_photo) {
			startEditPictureList(position, true, true);
		}
	}

	@Override
	protected void afterEditPicture() {
		// Refreshes both adapters after a single photo has been edited.
		pictureAdapter.notifyDataSetChanged();
		albumAdapter.notifyDataSetChanged();
	}

	@Override
	protected void afterEditPictureList() {
		pictureAdapter.notifyDataSetChanged();
		albumAdapter.notifyDataSetChanged();
		// After the list editor, the button labels are also refreshed, because they show the
		// chosen count.
		notifyButtonText();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

}
