/*
 * Lets the user build an ordered set of up to twelve photos for a housing listing and either pass
 * it forward or return it to the caller. The base class picks or captures images and uploads them.
 * Each uploaded URL becomes a PicModel in a three-column grid, where a long press drags to
 * reorder, a delete control removes, and tapping a name opens a chooser for the photo's label. In
 * add or import mode the final list is stored in the shared HouseBookInputModel and sent on to
 * HouseBookCoverMusicActivity. Otherwise it is returned as this activity's result. input_type 3 or
 * 4 draws label options from the loupan name list; any other value uses the house name list.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.cooperation.model.UploadImageModel;
import com.fenvonex.c2c.ui.homepage.housebook.adapter.HouseBookPhotosRecyclerAdapter;
import com.fenvonex.c2c.ui.homepage.housebook.model.HouseBookInputModel;
import com.fenvonex.c2c.ui.homepage.housebook.model.PicModel;
import com.fenvonex.c2c.ui.homepage.picture.AlbumHelper;
import com.fenvonex.c2c.ui.homepage.picture.BaseEditPictureActivity;
import com.fenvonex.c2c.ui.homepage.picture.ChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.views.Topbar;
import com.fenvonex.c2c.views.recyclerview.MyItemTouchCallback;
import com.fenvonex.c2c.views.recyclerview.OnRecyclerItemClickListener;
import com.fenvonex.c2c.views.recyclerview.VibratorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 添加房源/楼盘图集界面
 */
public class InputHouseBookImagesActivity extends BaseEditPictureActivity implements View.OnClickListener, MyItemTouchCallback.OnDragListener{

	private Topbar topbar;
	private TextView next_textview;
	private TextView choose_textview;
	private TextView example_textview;
	private RecyclerView photos_recyclerview;
	private ImageView example_imageview;
	private Button choose_button;
	private HouseBookPhotosRecyclerAdapter adapter;
	/**
	 * Starting photos: taken from inputModel in import mode or from the IMAGELIST extra in other
	 * non-add modes. It stays null in plain add mode, so the empty state is shown.
	 */
	private ArrayList<PicModel> imageList;
	/**
	 * Upload cap. When the grid reaches this count the choose button is hidden, and the picker is
	 * limited to the slots left, so 5 chosen photos leave 7.
	 */
	public static final int MAXSIZE = 12;

	private int input_mode;
	private String selectedKey;
	private KeyValue selectedKeyValue;
	private int input_type;
	/**
	 * Grid position whose label is being chosen. onActivityResult reads it to know which row to
	 * rename.
	 */
	private int selectedPosition;
	private HouseBookInputModel inputModel;
	private ItemTouchHelper itemTouchHelper;
	public static final String IMAGELIST = "imageList";
	public static final int CHOOSE_NAME_RESULT = 1001;
	/**
	 * Static flag another screen can set so that this activity closes itself on its next resume.
	 */
	public static boolean isFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Inflates the layout whose views initView looks up by id.
		setContentView(R.layout.activity_add_housebook_images);
	}
	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		next_textview = (TextView) findViewById(R.id.next_textview);
		choose_textview = (TextView) findViewById(R.id.choose_textview);
		example_textview = (TextView) findViewById(R.id.example_textview);
		photos_recyclerview = (RecyclerView) findViewById(R.id.photos_gridview);
		example_imageview = (ImageView) findViewById(R.id.example_imageview);
		choose_button = (Button) findViewById(R.id.choose_button);

		next_textview.setOnClickListener(this);
		choose_button.setOnClickListener(this);

		photos_recyclerview.setHasFixedSize(true);
		photos_recyclerview.setAdapter(adapter);
		// Three columns per row.
		photos_recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
		photos_recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);
			}

			@Override
			public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDrawOver(c, parent, state);
			}

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Adds 15px of spacing on the left, right and top of each cell and none at the
				// bottom.
				outRect.left = 15;
				outRect.right = 15;
				outRect.top = 15;
			}
		});
		// input_type is read here as well as in initData because the adapter needs it when it is
		// constructed.
		input_type = getIntent().getIntExtra("input_type", 3);
		adapter = new HouseBookPhotosRecyclerAdapter(this,input_type);
		photos_recyclerview.setAdapter(adapter);
		adapter.setOnDeleteClickListener(new HouseBookPhotosRecyclerAdapter.OnDeleteClickListener() {
			@Override
			public void onDelete(int position) {
				// After removing a photo the count is below MAXSIZE, so the choose button is shown
				// again. The summary line is then rebuilt, or the example image returns if nothing
				// is left.
				adapter.remove(position);
				InputHouseBookImagesActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.notifyDataSetChanged();
					}
				});
				choose_button.setVisibility(View.VISIBLE);
				if(adapter.getList()!=null&&adapter.getList().size()!=0){
					// HTML summary that shows the photo count and the drag hint in red and the
					// rest in grey.
					String text = "<font color=\"#666666\">"+"您已选择"+"</font>"+"<font color=\"#ff1616\">"+adapter.getList().size()+"</font>"+"<font color=\"#666666\">"+"张图片，您可以通过"+"</font>"+"<font color=\"#ff1616\">"+"长按图片并拖拽"+"</font>"+"<font color=\"#666666\">"+"您来调整图片的顺序。"+"</font>";
					choose_textview.setText(Html.fromHtml(text));
				}else{
					photos_recyclerview.setVisibility(View.GONE);
					example_imageview.setVisibility(View.VISIBLE);
					choose_textview.setText("请选择房源照片并上传，最多可以上传12张。");
				}
			}
		});
		adapter.setOnNameClickListener(new HouseBookPhotosRecyclerAdapter.OnNameClickListener() {
			@Override
			public void chooseName(int position) {
				selectedPosition = position;
				// Passes the label options for the current input_type. The chosen KeyValue comes
				// back in onActivityResult under CHOOSE_NAME_RESULT.
				Intent intent = new Intent(thisInstance, HouseBookConfigListActivity.class);
				if(input_type==4||input_type==3) intent.putExtra("options_list",(ArrayList)HouseBookUtils.getLouShuConfigItem(input_type).getLoupan_pics_name_kvs());
				else intent.putExtra("options_list", (ArrayList) HouseBookUtils.getLouShuConfigItem(input_type).getHouse_pics_name_kvs());
				startActivityForResult(intent,CHOOSE_NAME_RESULT);
			}
		});
		photos_recyclerview.setAdapter(adapter);
		// The callback wraps the adapter so that drag moves can reorder its list. This activity
		// receives the drag-finished notice.
		itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter).setOnDragListener(this));
		itemTouchHelper.attachToRecyclerView(photos_recyclerview);
		photos_recyclerview.addOnItemTouchListener(new OnRecyclerItemClickListener(photos_recyclerview) {

			@Override
			public void onLongClick(RecyclerView.ViewHolder vh) {
				// Dragging is started by hand from the long press instead of by the helper's own
				// long-press detection.
				itemTouchHelper.startDrag(vh);
				//长按震动
				VibratorUtil.Vibrate(InputHouseBookImagesActivity.this, 70);
			}

			@Override
			public void onItemClick(RecyclerView.ViewHolder vh) {
				PicModel model = adapter.getList().get(vh.getLayoutPosition());
			}
		});
	}

	@Override
	protected void initData() {
		input_type = getIntent().getIntExtra("input_type", 3);
		input_mode = getIntent().getIntExtra(InputHouseBookInfoActivity.INPUT_MODE,InputHouseBookInfoActivity.MODE_ADD);
		// The same model instance is updated and passed on when the user continues in add or
		// import mode.
		inputModel = (HouseBookInputModel) getIntent().getSerializableExtra("input_model");
		if(input_type==4||input_type==3) topbar.setTitle("楼盘图片");
		else topbar.setTitle("户型图片");

		// In add mode imageList is never assigned here, so the empty-state branch below runs.
		if(input_mode == InputHouseBookInfoActivity.MODE_ADD || input_mode == InputHouseBookInfoActivity.MODE_IMPORT){
			if(input_mode == InputHouseBookInfoActivity.MODE_IMPORT)
				imageList = inputModel.getHouseImageList();
			next_textview.setText("下一步");
		}else {
			imageList = (ArrayList<PicModel>) getIntent().getSerializableExtra(IMAGELIST);
			next_textview.setText("完成");
		}
		input_mode = getIntent().getIntExtra(InputHouseBookInfoActivity.INPUT_MODE,InputHouseBookInfoActivity.MODE_ADD);
		// With existing photos the summary, the grid and their contents are shown. With none, only
		// the prompt and the example image are shown.
		if(imageList!=null && imageList.size()>0){
			String  text= "<font color=\"#666666\">"+"您已选择"+"</font>"+"<font color=\"#ff1616\">"+imageList.size()+"</font>"+"<font color=\"#666666\">"+"张图片，您可以通过"+"</font>"+"<font color=\"#ff1616\">"+"长按图片并拖拽"+"</font>"+"<font color=\"#666666\">"+"您来调整图片的顺序。"+"</font>";
			choose_textview.setText(Html.fromHtml(text));
			example_imageview.setVisibility(View.GONE);
			adapter.addAll(imageList);
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
			photos_recyclerview.setVisibility(View.VISIBLE);
		} else {
			choose_textview.setText("请选择房源照片并上传，最多可以上传12张。");
			example_imageview.setVisibility(View.VISIBLE);
			photos_recyclerview.setVisibility(View.GONE);
		}

	}

	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		// The captured image gets the first label option as its default name before it is
		// uploaded. The string "2" is passed through to uploadPictures as given.
		ArrayList<ImageItem> list = new ArrayList<>();
		if(input_type==3||input_type==4)imageItem.setItemName(HouseBookUtils.getLouShuConfigItem(input_type).getLoupan_pics_name_kvs().get(0).getName());
		else imageItem.setItemName(HouseBookUtils.getLouShuConfigItem(input_type).getHouse_pics_name_kvs().get(0).getName());
		list.add(imageItem);
		uploadPictures(list,"2");
	}

	@Override
	public void afteruploadPictures(UploadImageModel uploadImageModel) {
		ImageItem imageItem = new ImageItem();
		imageItem.setImagePath(uploadImageModel.getImage_url());
		updatePhotoView(imageItem);
	}

	@Override
	protected void afterGetPicture(List<ImageItem> imageItems) {
		// Gallery picks go to uploadPictures in a single call. Each one reaches the grid through
		// afteruploadPictures.
		uploadPictures(imageItems,"2");
	}

	/**
	 * Turns an uploaded image into a PicModel with the first label option for the current
	 * input_type as its name. It appends it, hides the choose button at MAXSIZE, and switches the
	 * screen from the example view to the grid.
	 */
	private void updatePhotoView( ImageItem imageItem){
			PicModel picModel = new PicModel();
			picModel.setUrl(imageItem.getImagePath());
			if(input_type==3||input_type==4)picModel.setName(HouseBookUtils.getLouShuConfigItem(input_type).getLoupan_pics_name_kvs().get(0).getName());
			else picModel.setName(HouseBookUtils.getLouShuConfigItem(input_type).getHouse_pics_name_kvs().get(0).getName());
			adapter.add(picModel);
			if(adapter.getList().size()>=MAXSIZE){
				choose_button.setVisibility(View.INVISIBLE);
			}
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});

			String text = "<font color=\"#666666\">"+"您已选择"+"</font>"+"<font color=\"#ff1616\">"+adapter.getList().size()+"</font>"+"<font color=\"#666666\">"+"张图片，您可以通过"+"</font>"+"<font color=\"#ff1616\">"+"长按图片并拖拽"+"</font>"+"<font color=\"#666666\">"+"您来调整图片的顺序。"+"</font>";
			choose_textview.setText(Html.fromHtml(text));
			example_imageview.setVisibility(View.GONE);
			photos_recyclerview.setVisibility(View.VISIBLE);
			example_textview.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.next_textview:
				// Add and import modes move forward to the next step. Every other mode returns the
				// edited list to the caller and closes this activity.
				if(input_mode == InputHouseBookInfoActivity.MODE_ADD || input_mode == InputHouseBookInfoActivity.MODE_IMPORT){

					// Continuing is blocked when no photo has been added.
					if(CommonUtils.isEmpty(adapter.getList())){
						Toast.makeText(this,"请添加图片",Toast.LENGTH_SHORT).show();
						return;
					}
					// The adapter's current order, including any drag changes, is what gets saved
					// into the model.
					inputModel.setHouseImageList((ArrayList<PicModel>) adapter.getList());
					Intent intent = new Intent(this,HouseBookCoverMusicActivity.class);
					intent.putExtra(InputHouseBookInfoActivity.INPUT_MODE,input_mode);
					intent.putExtra("input_type",input_type);
					intent.putExtra("input_model",inputModel);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					// The key "imageList" is the same value as IMAGELIST, so callers can read the
					// result with that constant.
					intent.putExtra("imageList", (ArrayList<PicModel>)adapter.getList());
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			case R.id.choose_button:
				// The album helper is initialised with this context before the picker dialog is
				// shown.
				AlbumHelper.getHelper().init(this);
				ChoosePicDialog dialogo = new ChoosePicDialog(this);
				// The dialog limit is the remaining capacity: MAXSIZE minus the photos already in
				// the grid, or the full MAXSIZE when the list is null or empty.
				if(adapter.getList()!=null&&adapter.getList().size()>0) {
					dialogo.setPictureSize(MAXSIZE - adapter.getList().size());
				}
				else {
					dialogo.setPictureSize(MAXSIZE);
				}
				dialogo.show();
				break;
		}
	}

	@Override
	public void onFinishDrag() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the chooser closes without setting a result, and in that case the
		// label is left unchanged.
		if(data!=null){
			switch (requestCode){
				case CHOOSE_NAME_RESULT:
					selectedKeyValue = (KeyValue) data.getSerializableExtra("selected_item");
					if(selectedKeyValue!=null) {
						// The key is kept as a string, and the chosen name replaces the label
						// shown at selectedPosition.
						selectedKey = selectedKeyValue.getKey()+"";
						adapter.setNameTextview(selectedPosition,selectedKeyValue.getName());
					}
					break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared after every check so that it only acts once.
		if(isFinish) finish();
		isFinish = false;
		// The config is reloaded on each resume. The label option lists read through
		// getLouShuConfigItem come from it.
		HouseBookUtils.initHouseBookConfig(this);

	}
}
