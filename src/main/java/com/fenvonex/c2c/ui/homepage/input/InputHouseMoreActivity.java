/*
 * Second step of a house or customer entry form: the user picks up to three tags, types a
 * description and uploads two groups of pictures, and the results are handed back to the calling
 * screen through setResult. initData reads the intent extras, sets titles and captions, and builds
 * the tag grid from the cached HouseConfig; if no config is cached, onResume fetches it and the
 * callback builds the grid instead. Tapping a grid's add cell records upload_type and opens
 * ChoosePicDialog. Picked or taken pictures go to uploadPictures, and afteruploadPictures routes
 * each uploaded URL into the grid named by upload_type. On submit, tags, description and picture
 * URLs are written into inputModel's params, and in edit mode they are also mirrored into
 * editHouseModel.
 */
package com.fenvonex.c2c.ui.homepage.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.adapter.PublishImagesAdapter;
import com.fenvonex.c2c.ui.adapter.PublishTagsAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.model.EditHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.InputModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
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

/**
 * 上传房源更多配置
 */
public class InputHouseMoreActivity extends BaseEditPictureActivity
		implements OnClickListener,OnFocusChangeListener {
	
	private Topbar topbar;
	private LinearLayout shineitu_layout, huxingtu_layout,tag_layout;
	private View shineitu_breakline,huxingtu_breakline;
	private MyGridView tag_gridview, room_image_gridview,
			house_image_gridview;
	private EditText discription_editext;
	private Button submit_button;
	
	/**
	 * Carries the request params in from the previous step and back out on submit; an empty one is
	 * created when the intent has none.
	 */
	private InputModel inputModel;
	/**
	 * Non-null only when editing an existing entry; it switches on prefilling and makes submit
	 * always send the picture params.
	 */
	private EditHouseModel editHouseModel;
	/**
	 * isCustomer hides both picture sections; isRent picks the rent tag list and the rent titles.
	 */
	private boolean isCustomer, isRent;
	/**
	 * input_type 2 gives the edit titles; upload_type remembers which grid opened the picker;
	 * house_type 2 swaps captions, tag list, caps and param names.
	 */
	private int input_type,upload_type,house_type;

	/**
	 * Stays null until a HouseConfig is available, which is why onClick checks it before use.
	 */
	private PublishTagsAdapter tangsAdapter;
	private PublishImagesAdapter roomImageAdapter;
	private PublishImagesAdapter houseImageAdapter;
	/**
	 * Working lists that the adapters are refilled from after every change; each ends with its add
	 * item while below its cap.
	 */
	private List<ImageItem> roomImageItems;
	private List<ImageItem> houseImageItems;
	private ImageItem addRoomImageItem,addHouseImageItem;
	/**
	 * Values for upload_type, telling afteruploadPictures which grid an uploaded picture belongs
	 * to.
	 */
	private final static int UPLOAD_ROOM=1;
	private final static int UPLOAD_HOUSE=2;
	/**
	 * Caps: OLD_ROOM_MAX and OLD_HOUSE_MAX apply when house_type is not 2; NEW_MAX applies to both
	 * grids when it is 2.
	 */
	private final static int OLD_ROOM_MAX=6;
	private final static int NEW_MAX=10;
	private final static int OLD_HOUSE_MAX=2;
	
	private TextView shineitu_textview,huxingtu_textview;
	private TextView shineitu_upload_tip,huxingtu_upload_tip;
	
	/**
	 * Tag list of the current mode; its indices are the positions used as keys in the adapter's
	 * selected map.
	 */
	private List<KeyValue> allTags;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_input_house_more);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only fetches while nothing is cached, so a failed fetch is retried on the next resume.
		if (BaseApplication.getInstans().houseConfig == null) {
			getHouseConfig();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		
		shineitu_layout=(LinearLayout) findViewById(R.id.shineitu_layout);
		huxingtu_layout=(LinearLayout) findViewById(R.id.huxingtu_layout);
		shineitu_breakline=findViewById(R.id.shineitu_breakline);
		huxingtu_breakline=findViewById(R.id.huxingtu_breakline);
		tag_gridview=(MyGridView) findViewById(R.id.tag_gridview);
		room_image_gridview=(MyGridView) findViewById(R.id.room_image_gridview);
		house_image_gridview=(MyGridView) findViewById(R.id.house_image_gridview);
		discription_editext=(EditText) findViewById(R.id.discription_editext);
		submit_button=(Button) findViewById(R.id.submit_button);
		tag_layout=(LinearLayout) findViewById(R.id.tag_layout);
		
		shineitu_textview=(TextView) findViewById(R.id.shineitu_textview);
		huxingtu_textview=(TextView) findViewById(R.id.huxingtu_textview);
		
		shineitu_upload_tip=(TextView) findViewById(R.id.shineitu_upload_tip);
		huxingtu_upload_tip=(TextView) findViewById(R.id.huxingtu_upload_tip);
		
		submit_button.setOnClickListener(this);
		discription_editext.setOnFocusChangeListener(this);
	}

	@Override
	protected void initData() {
		// Defaults: not rent, not customer, input_type 1 (new entry), house_type 0.
		isRent=getIntent().getBooleanExtra("isRent", false);
		isCustomer=getIntent().getBooleanExtra("isCustomer", false);
		inputModel=(InputModel) getIntent().getSerializableExtra("inputModel");
		input_type=getIntent().getIntExtra("input_type", 1);
		editHouseModel=(EditHouseModel) getIntent().getSerializableExtra("editHouseModel");
		house_type=getIntent().getIntExtra("house_type", 0);
		
		// For house_type 2 the first grid is relabelled as floor plans and the second as other
		// pictures, each allowing 10 pictures to match NEW_MAX.
		if(house_type==2){
			shineitu_textview.setText("户型图");
			huxingtu_textview.setText("其它");
			shineitu_upload_tip.setText("最多可上传10张图片");
			huxingtu_upload_tip.setText("最多可上传10张图片");
		}
		
		discription_editext.setHint("请输入房源描述");
		// Customer mode replaces the house description hint set just above.
		if(isCustomer){
			discription_editext.setHint("请输入客源描述");
		}
		
		
		if(inputModel==null){
			inputModel=new InputModel();
		}
		
		// The title comes from customer or house, rent or sell, and edit (input_type 2) or new;
		// customers get no picture sections at all.
		if(isCustomer){
			if(isRent){
				if(input_type==2){
					topbar.setTitle(getString(R.string.input_edit_customer_rent));
				}else{
					topbar.setTitle(getString(R.string.input_customer_rent));
				}
			}else{
				if(input_type==2){
					topbar.setTitle(getString(R.string.input_edit_customer_sell));
				}else{
					topbar.setTitle(getString(R.string.input_customer_sell));
				}
			}
			shineitu_layout.setVisibility(View.GONE);
			huxingtu_layout.setVisibility(View.GONE);
			shineitu_breakline.setVisibility(View.GONE);
			huxingtu_breakline.setVisibility(View.GONE);
		}else{
			if(isRent){
				if(input_type==2){
					topbar.setTitle(getString(R.string.input_edit_rent));
				}else{
					topbar.setTitle(getString(R.string.input_rent));
				}
			}else{
				if(input_type==2){
					topbar.setTitle(getString(R.string.input_edit_sell));
				}else{
					topbar.setTitle(getString(R.string.input_sell));
				}
			}
			// For houses both picture sections and their divider lines are shown again.
			shineitu_layout.setVisibility(View.VISIBLE);
			huxingtu_layout.setVisibility(View.VISIBLE);
			shineitu_breakline.setVisibility(View.VISIBLE);
			huxingtu_breakline.setVisibility(View.VISIBLE);
		}
		
		//配置标签(出租,出售)
		if (BaseApplication.getInstans().houseConfig != null) {
			// Sell mode uses the sell tags, or the fang sell tags for house_type 2; rent mode uses
			// the rent tags whatever house_type is.
			if(!isRent){
				allTags =BaseApplication.getInstans().houseConfig.getSell_tag();
				if(house_type==2){
					allTags =BaseApplication.getInstans().houseConfig.getFang_sell_tag();
				}
			}else{
				allTags =BaseApplication.getInstans().houseConfig.getRent_tag();
			}
			tangsAdapter = new PublishTagsAdapter(this, allTags);
			tag_gridview.setAdapter(tangsAdapter);
			if(!CommonUtils.isEmpty(allTags)){
				// 3 tags per row, 45dp per row
				int row=(allTags.size())/3;
				// Partial rows round up: 7 tags gives 7/3 = 2 with remainder 1, so 3 rows and a
				// height of 135dp.
				if(allTags.size()%3!=0){
					row+=1;
				}
				int height=row*45;
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,CommonUtils.dp2px(InputHouseMoreActivity.this, height));
				// The 26dp top margin is set here because these params replace the layout's own.
				params.setMargins(0, CommonUtils.dp2px(InputHouseMoreActivity.this, 26), 0, 0);
				tag_layout.setLayoutParams(params);
			}
		}
		
		
		//配置标签点击事件
		tag_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap toggles the tag; the selected map (position to flag) and the selected tag
				// list are kept in step.
				resetAllFocus(tag_gridview);
				KeyValue tagKv=tangsAdapter.getList().get(position);
				if(tangsAdapter.getSelectedMap().get(position)){
					// Deselect: drop the first selected tag with the same key, then clear the flag
					// for this position.
					for(int i=0;i<tangsAdapter.getSelectedTags().size();i++){
						if(tagKv.getKey()==tangsAdapter.getSelectedTags().get(i).getKey()){
							tangsAdapter.getSelectedTags().remove(tangsAdapter.getSelectedTags().get(i));
							break;
						}
					}
					tangsAdapter.getSelectedMap().put(position, false);
					tangsAdapter.notifyDataSetChanged();
				}else{
					// Counts the positions flagged true; false entries stay in the map and are not
					// counted.
					int num=0;
					for(int key:tangsAdapter.getSelectedMap().keySet()){
						if(tangsAdapter.getSelectedMap().get(key)){
							num++;
						}
					}
					// at most 3 tags can be selected
					if(num<3){
						// Any entry with the same key is removed before adding, so the list never
						// holds the tag twice, for example after an edit prefill.
						for(int i=0;i<tangsAdapter.getSelectedTags().size();i++){
							if(tagKv.getKey()==tangsAdapter.getSelectedTags().get(i).getKey()){
								tangsAdapter.getSelectedTags().remove(tangsAdapter.getSelectedTags().get(i));
								break;
							}
						}
						tangsAdapter.getSelectedTags().add(tagKv);
						tangsAdapter.getSelectedMap().put(position, true);
						tangsAdapter.notifyDataSetChanged();
					}else{
						// Shown when three tags are already selected; nothing changes.
						Toast.makeText(InputHouseMoreActivity.this, getString(R.string.choose_tags_tip), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		//室内图GridView
		roomImageItems = new ArrayList<ImageItem>();
		// The add item has an empty path and addMark set; the grid shows it as the add cell, and
		// it is skipped when URLs are collected.
		addRoomImageItem = new ImageItem();
		addRoomImageItem.setImagePath("");
		addRoomImageItem.setAddMark(true);
		roomImageItems.add(addRoomImageItem);
		roomImageAdapter = new PublishImagesAdapter(this);
		roomImageAdapter.addAll(roomImageItems);
		room_image_gridview.setAdapter(roomImageAdapter);
		roomImageAdapter
				.setOnDeleteListener(new PublishImagesAdapter.OnDeleteListener() {
					@Override
					public void delete(ImageItem item, int position) {
						// After a delete the add item comes back when the list is below the cap
						// and lacks it: with a cap of 6 and six pictures, deleting one leaves 5,
						// so the add cell is appended.
						roomImageItems.remove(item);
						if(house_type!=2){
							if (roomImageItems.size() < OLD_ROOM_MAX
									&& !roomImageItems
											.contains(addRoomImageItem)) {
								roomImageItems.add(addRoomImageItem);
							}
						}else{
							if (roomImageItems.size() < NEW_MAX
									&& !roomImageItems
											.contains(addRoomImageItem)) {
								roomImageItems.add(addRoomImageItem);
							}
						}
						// The adapter is cleared and refilled from roomImageItems so the grid
						// matches the list.
						roomImageAdapter.clear();
						roomImageAdapter.addAll(roomImageItems);
						roomImageAdapter.notifyDataSetChanged();
					}
				});
		
		//户型图GridView
		houseImageItems = new ArrayList<ImageItem>();
		addHouseImageItem = new ImageItem();
		addHouseImageItem.setImagePath("");
		addHouseImageItem.setAddMark(true);
		houseImageItems.add(addHouseImageItem);
		houseImageAdapter = new PublishImagesAdapter(this);
		houseImageAdapter.addAll(houseImageItems);
		house_image_gridview.setAdapter(houseImageAdapter);
		houseImageAdapter
				.setOnDeleteListener(new PublishImagesAdapter.OnDeleteListener() {
					@Override
					public void delete(ImageItem item, int position) {
						// Same rule as the room grid, with a cap of 2 (or 10 for house_type 2).
						houseImageItems.remove(item);
						houseImageAdapter.clear();
						if(house_type!=2){
							if (houseImageItems.size() < OLD_HOUSE_MAX
									&& !houseImageItems
											.contains(addHouseImageItem)) {
								houseImageItems.add(addHouseImageItem);
							}
						}else{
							if (houseImageItems.size() < NEW_MAX
									&& !houseImageItems
											.contains(addHouseImageItem)) {
								houseImageItems.add(addHouseImageItem);
							}
						}
						houseImageAdapter.addAll(houseImageItems);
						houseImageAdapter.notifyDataSetChanged();
					}
				});
		
		room_image_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				resetAllFocus(room_image_gridview);
				// Only the add cell opens the picker; taps on pictures do nothing here.
				if (roomImageAdapter.getList().get(position).isAddMark()) {
					upload_type=UPLOAD_ROOM;
					AlbumHelper.getHelper().init(InputHouseMoreActivity.this);
					ChoosePicDialog dialogo = new ChoosePicDialog(InputHouseMoreActivity.this);
					// Free slots are the cap minus the pictures, not counting the add item: cap 6
					// with four pictures plus the add item (size 5) gives 6 - 4 = 2.
					if(roomImageItems.contains(addRoomImageItem)){
						if(house_type!=2){
							// When the add item is absent, every item counts as a picture.
							dialogo.setPictureSize(OLD_ROOM_MAX-(roomImageItems.size()-1));
						}else{
							dialogo.setPictureSize(NEW_MAX-(roomImageItems.size()-1));
						}
					}else{
						if(house_type!=2){
							dialogo.setPictureSize(OLD_ROOM_MAX-roomImageItems.size());
						}else{
							dialogo.setPictureSize(NEW_MAX-roomImageItems.size());
						}
					}
					dialogo.show();
				}
			}
		});
		
		house_image_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				resetAllFocus(house_image_gridview);
				if (houseImageAdapter.getList().get(position).isAddMark()) {
					// upload_type must be set before the picker opens, because afteruploadPictures
					// uses it to choose the grid.
					upload_type=UPLOAD_HOUSE;
					AlbumHelper.getHelper().init(InputHouseMoreActivity.this);
					ChoosePicDialog dialogo = new ChoosePicDialog(InputHouseMoreActivity.this);
					if(houseImageItems.contains(addHouseImageItem)){
						if(house_type!=2){
							// Cap 2 with one picture plus the add item gives 2 - 1 = 1 free slot.
							dialogo.setPictureSize(OLD_HOUSE_MAX-(houseImageItems.size()-1));
						}else{
							dialogo.setPictureSize(NEW_MAX-(houseImageItems.size()-1));
						}
					}else{
						if(house_type!=2){
							dialogo.setPictureSize(OLD_HOUSE_MAX-houseImageItems.size());
						}else{
							dialogo.setPictureSize(NEW_MAX-houseImageItems.size());
						}
					}
					dialogo.show();
				}
			}
		});

		//更新数据
		if(editHouseModel!=null){
			updateEditHouseInfo();
		}
	}

	/**
	 * 更新编辑状态下的UI
	 * 
	 */
	private void updateEditHouseInfo() {
		// Tags are preselected here only if the config is cached; otherwise the getHouseConfig
		// callback does the same matching.
		if(BaseApplication.getInstans().houseConfig!=null){
			List<KeyValue> tags=editHouseModel.getTag();
			if(!CommonUtils.isEmpty(tags)){
				tangsAdapter.setSelectedTags(tags);
				Map<Integer, Boolean> selectedMap=new HashMap<Integer, Boolean>();
				// Every position in allTags whose key matches a tag of the edited entry is flagged
				// selected.
				for(int i=0;i<allTags.size();i++){
					for(int j=0;j<tags.size();j++){
						if(allTags.get(i).getKey()==tags.get(j).getKey()){
							selectedMap.put(i, true);
							tangsAdapter.getSelectedMap().put(i, true);
						}
					}
				}
				tangsAdapter.notifyDataSetChanged();
			}
		}
		
		// A blank remark leaves the hint in place.
		String remark = editHouseModel.getRemark();
		if(!TextUtils.isEmpty(remark)){
			discription_editext.setText(remark);
		}
		// Room pictures come from pic1; for house_type 2, pic3 is used instead when it is
		// non-empty.
		List<String> roomUrls=editHouseModel.getPic1();
		if(house_type==2&&!CommonUtils.isEmpty(editHouseModel.getPic3())){
			roomUrls=editHouseModel.getPic3();
		}
		if(!CommonUtils.isEmpty(roomUrls)){
			for(String url:roomUrls){
				if(!TextUtils.isEmpty(url)){
					ImageItem item=new ImageItem();
					item.setAddMark(false);
					item.setImagePath(url);
					roomImageItems.add(item);
				}
			}
			// Removing and re-adding the add item moves it behind the prefilled URLs, so the add
			// cell stays last.
			roomImageItems.remove(addRoomImageItem);
			roomImageItems.add(addRoomImageItem);
			// Here the adapter is refilled through its list, not through clear and addAll as in
			// the delete listeners.
			roomImageAdapter.getList().clear();
			roomImageAdapter.getList().addAll(roomImageItems);
			roomImageAdapter.notifyDataSetChanged();
		}
		
		// House pictures come from pic2, or from pic4 for house_type 2 when it is non-empty.
		List<String> houseUrls=editHouseModel.getPic2();
		if(house_type==2&&!CommonUtils.isEmpty(editHouseModel.getPic4())){
			houseUrls=editHouseModel.getPic4();
		}
		if(!CommonUtils.isEmpty(houseUrls)){
			for(String url:houseUrls){
				if(!TextUtils.isEmpty(url)){
					ImageItem item=new ImageItem();
					item.setAddMark(false);
					item.setImagePath(url);
					houseImageItems.add(item);
				}
			}
			houseImageItems.remove(addHouseImageItem);
			houseImageItems.add(addHouseImageItem);
			houseImageAdapter.getList().clear();
			houseImageAdapter.getList().addAll(houseImageItems);
			houseImageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void afterTakePicture(ImageItem item) {
		// A taken photo is wrapped in a one-item list so both picture sources use the same upload
		// call.
		List<ImageItem> items = new ArrayList<ImageItem>();
		items.add(item);
		uploadPictures(items);
	}

	@Override
	protected void afterGetPicture(List<ImageItem> items) {
		uploadPictures(items);
	}

	@Override
	public void afteruploadPictures(UploadImageModel imageModel) {
		// upload_type starts at 0, so a result before any add cell was tapped is ignored.
		if(upload_type==UPLOAD_ROOM){
			updateRoomPhotosView(imageModel);
		}else if(upload_type==UPLOAD_HOUSE){
			updateHousePhotosView(imageModel);
		}
	}

	/**
	 * 更新室内图的显示
	 * 
	 * @param imageModel
	 */
	private void updateRoomPhotosView(UploadImageModel imageModel) {

		// The uploaded URL is placed just before the add item, which is re-appended at the end.
		ImageItem item = new ImageItem();
		item.setImagePath(imageModel.getImage_url());

		roomImageItems.remove(addRoomImageItem);
		roomImageItems.add(item);
		roomImageItems.add(addRoomImageItem);
		
		if(house_type!=2){
			// Once the cap is reached the add cell is dropped: with a cap of 6, five pictures plus
			// the add item become six plus the add item (size 7), so the add item is removed.
			if (roomImageItems.size() == (OLD_ROOM_MAX+1)) {
				roomImageItems.remove(addRoomImageItem);
			}
		}else{
			if (roomImageItems.size() == (NEW_MAX+1)) {
				roomImageItems.remove(addRoomImageItem);
			}
		}
		
		roomImageAdapter.clear();
		roomImageAdapter.addAll(roomImageItems);
		roomImageAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 更新户型图的显示
	 * 
	 * @param imageModel
	 */
	private void updateHousePhotosView(UploadImageModel imageModel) {

		// Same as the room grid: cap 2 with one picture, one upload makes size 3, so the add item
		// is removed.
		ImageItem item = new ImageItem();
		item.setImagePath(imageModel.getImage_url());

		houseImageItems.remove(addHouseImageItem);
		houseImageItems.add(item);
		houseImageItems.add(addHouseImageItem);
		
		if(house_type!=2){
			if (houseImageItems.size() == (OLD_HOUSE_MAX+1)) {
				houseImageItems.remove(addHouseImageItem);
			}
		}else{
			if (houseImageItems.size() == (NEW_MAX+1)) {
				houseImageItems.remove(addHouseImageItem);
			}
		}
		
		houseImageAdapter.clear();
		houseImageAdapter.addAll(houseImageItems);
		houseImageAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			// Clearing focus first lets the description field get its hint back and closes the
			// keyboard.
			resetAllFocus(submit_button);
			String tags="",roomPics="",housePics="";
			String description=discription_editext.getText().toString().trim();
			// Null when no config has loaded yet, in which case no tags are sent.
			Map<Integer, Boolean> tagsMap=tangsAdapter!=null?tangsAdapter.getSelectedMap():null;
			
			//描述
			if(!TextUtils.isEmpty(description)){
				// An empty description leaves any remark already in params unchanged.
				inputModel.getParams().put("remark", description);
			}
			//配置标签
			if(tagsMap!=null&&tagsMap.size()>0){
				// Keys of flagged positions are joined with commas, in the map's iteration order:
				// positions holding keys 3 and 7 give "3,7" after the trailing comma is cut.
				for(int key:tagsMap.keySet()){
					if(tagsMap.get(key)){
						tags+=tangsAdapter.getList().get(key).getKey()+",";
					}
				}
				if(!TextUtils.isEmpty(tags)){
					tags=tags.substring(0, tags.length()-1);
					inputModel.getParams().put("tag", tags);
				}
			}
			
			//室内图
			if(roomImageItems!=null&&roomImageItems.size()>0){
				// Image paths are joined with commas, skipping the add item; with no pictures
				// roomPics stays empty.
				for(ImageItem item:roomImageItems){
					if(!item.isAddMark()){
						roomPics+=item.getImagePath()+",";
					}
				}
				// Cuts the trailing comma: "a,b," becomes "a,b".
				if(roomPics.length()>1){
					roomPics=roomPics.substring(0, roomPics.length()-1);
				}
			}
			
			//户型图
			if(houseImageItems!=null&&houseImageItems.size()>0){
				for(ImageItem item:houseImageItems){
					if(!item.isAddMark()){
						housePics+=item.getImagePath()+",";
					}
				}
				if(housePics.length()>1){
					housePics=housePics.substring(0, housePics.length()-1);
				}
			}
			
			// In edit mode an emptied list is sent too, so the house's earlier pictures go.
			if(!TextUtils.isEmpty(roomPics)||editHouseModel!=null){
				if(house_type!=2){
					inputModel.getParams().put("pic1", roomPics);
				}else{
					inputModel.getParams().put("pic3", roomPics);
				}
			}
			if(!TextUtils.isEmpty(housePics)||editHouseModel!=null){
				// Likewise, the second grid goes out as pic4 for house_type 2, otherwise as pic2.
				if(house_type!=2){
					inputModel.getParams().put("pic2", housePics);
				}else{
					inputModel.getParams().put("pic4", housePics);
				}
				
			}
			
			//编辑状态
			if(editHouseModel!=null){
				// The edit model is updated so the caller sees the new values; a blank description
				// or no tags keeps the old ones.
				if(!TextUtils.isEmpty(description)){
					editHouseModel.setRemark(description);
				}
				List<KeyValue> tagList=tangsAdapter!=null?tangsAdapter.getSelectedTags():null;
				if(!CommonUtils.isEmpty(tagList)){
					editHouseModel.setTag(tagList);
				}
				
				if(roomImageItems!=null&&roomImageItems.size()>0){
					// Picture lists are written even when empty, so pictures deleted in edit mode
					// also disappear from the model.
					List<String> roomList=new ArrayList<String>();
					for(ImageItem item:roomImageItems){
						if(!item.isAddMark()){
							roomList.add(item.getImagePath());
						}
					}
					if(house_type!=2){
						editHouseModel.setPic1(roomList);
					}else{
						editHouseModel.setPic3(roomList);
					}
				}
				
				if(houseImageItems!=null&&houseImageItems.size()>0){
					List<String> houseList=new ArrayList<String>();
					for(ImageItem item:houseImageItems){
						if(!item.isAddMark()){
							houseList.add(item.getImagePath());
						}
					}
					if(house_type!=2){
						editHouseModel.setPic2(houseList);
					}else{
						editHouseModel.setPic4(houseList);
					}
				}
				
			}
			
			// Both models go back to the caller; editHouseModel is null for a new entry.
			Intent intent=new Intent();
			intent.putExtra("inputModel", inputModel);
			intent.putExtra("editHouseModel", editHouseModel);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取房源配置
	 */
	private void getHouseConfig() {
		// subscriber is a field of the base activity; the request is tied to the current city.
		subscriber = new RxSubscribe<HouseConfig>(this) {

			@Override
			protected void _onNext(HouseConfig result) {
				// Caching the result globally stops later onResume calls from fetching again.
				BaseApplication.getInstans().houseConfig = result;
				//配置标签(出租,出售)
				if(!isRent){
					allTags =BaseApplication.getInstans().houseConfig.getSell_tag();
					if(house_type==2){
						allTags =BaseApplication.getInstans().houseConfig.getFang_sell_tag();
					}
				}else{
					allTags =BaseApplication.getInstans().houseConfig.getRent_tag();
				}
				// This replaces any earlier adapter, so the click listener set in initData, which
				// reads tangsAdapter, uses the new one.
				tangsAdapter = new PublishTagsAdapter(thisInstance, allTags);
				tag_gridview.setAdapter(tangsAdapter);
				// In edit mode, tags of the edited entry are flagged by matching keys against
				// allTags, as in updateEditHouseInfo.
				List<KeyValue> tags=editHouseModel!=null?editHouseModel.getTag():null;
				if(!CommonUtils.isEmpty(tags)){
					tangsAdapter.setSelectedTags(tags);
					Map<Integer, Boolean> selectedMap=new HashMap<Integer, Boolean>();
					for(int i=0;i<allTags.size();i++){
						for(int j=0;j<tags.size();j++){
							if(allTags.get(i).getKey()==tags.get(j).getKey()){
								selectedMap.put(i, true);
								tangsAdapter.getSelectedMap().put(i, true);
							}
						}
					}
					tangsAdapter.notifyDataSetChanged();
				}
				
			}

			@Override
			protected void _onError(String message,int httpRequestReturnCode) {
			}
		};
		HttpMethods.getInstance().getHousesConfig(subscriber,
				BaseApplication.getInstans().getCity_id());
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus the hint is stored in the view's tag and cleared; on blur it is read back from
		// the tag, so blur relies on an earlier gain.
		if (v instanceof EditText) {
			EditText _v = (EditText) v;
			if (hasFocus == false) {
				_v.setHint(_v.getTag().toString());
			} else {
				String _hint = _v.getHint().toString();
				_v.setTag(_hint);
				_v.setHint("");
			}
		}
	}
	
	/**
	 * 清除掉所有EditView等组件的焦点
	 */
	public void resetAllFocus(View view) {
		// Making the root view focusable and giving it focus takes focus away from the EditText;
		// the keyboard is then hidden using the given view's window token.
		findViewById(R.id.root_view).setFocusableInTouchMode(true);
		findViewById(R.id.root_view).setFocusable(true);
		findViewById(R.id.root_view).requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
