/*
 * A form panel for one room layout: five text fields for room, hall, toail, area and description,
 * plus a three-column photo grid with long-press drag reordering and per-item delete. The hosting
 * screen wires the photo-picker click through setChoosePicListener, pushes photos in with
 * updatePhotosGridView, and reads values back through the getters. The inflating Context must be
 * an Activity, because long-press vibration and the delete refresh cast it to one. Each text field
 * keeps its hint in its view tag while focused, so those tags are not free for other uses.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.ui.homepage.housebook.adapter.HouseBookPhotosRecyclerAdapter;
import com.fenvonex.c2c.ui.homepage.housebook.model.PicModel;
import com.fenvonex.c2c.views.recyclerview.MyItemTouchCallback;
import com.fenvonex.c2c.views.recyclerview.OnRecyclerItemClickListener;
import com.fenvonex.c2c.views.recyclerview.VibratorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型View
 */
public class MainUnitView extends LinearLayout implements View.OnFocusChangeListener ,MyItemTouchCallback.OnDragListener {
	private View photos_layout;
	private TextView title_textview, delete_imageview;
	private EditText room_edittext, hall_editext, toail_editext, area_editext,
			discription_editext;
	private RecyclerView photos_gridview;
	private HouseBookPhotosRecyclerAdapter adapter;
	private ItemTouchHelper itemTouchHelper;
	private int selectedPosition;

	public MainUnitView(Context context) {
		super(context);
		init(context);
	}

	public MainUnitView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(final Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Inflates into this view, so the inner views become children of this LinearLayout and
		// findViewById on either this or view finds them.
		View view = inflater.inflate(R.layout.main_housetype_layout,
				this);

		title_textview = (TextView) view.findViewById(R.id.title_textview);
		room_edittext = (EditText) view.findViewById(R.id.room_edittext);
		hall_editext = (EditText) view.findViewById(R.id.hall_editext);
		toail_editext = (EditText) view.findViewById(R.id.toail_editext);
		area_editext = (EditText) view.findViewById(R.id.area_editext);
		discription_editext = (EditText) view
				.findViewById(R.id.discription_editext);
		room_edittext = (EditText) view.findViewById(R.id.room_edittext);
		photos_layout = view.findViewById(R.id.photos_layout);
		photos_gridview = (RecyclerView) view.findViewById(R.id.photos_gridview);
		delete_imageview = (TextView) findViewById(R.id.delete_imageview);

		room_edittext.setOnFocusChangeListener(this);
		hall_editext.setOnFocusChangeListener(this);
		toail_editext.setOnFocusChangeListener(this);
		area_editext.setOnFocusChangeListener(this);
		discription_editext.setOnFocusChangeListener(this);

		// 添加photo
		adapter = new HouseBookPhotosRecyclerAdapter(context,1) ;
		photos_gridview.setHasFixedSize(true);
		photos_gridview.setAdapter(adapter);
		photos_gridview.setLayoutManager(new GridLayoutManager(context, 3)) ;
		photos_gridview.addItemDecoration(new RecyclerView.ItemDecoration() {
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
				// Gives every cell 15 px of space on the left, right and top, and none at the
				// bottom.
				outRect.left = 15;
				outRect.right = 15;
				outRect.top = 15 ;
			}
		});

		// 拖拽
		itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter).setOnDragListener(this));
		itemTouchHelper.attachToRecyclerView(photos_gridview);

		// 长按拖拽
		photos_gridview.addOnItemTouchListener(new OnRecyclerItemClickListener(photos_gridview) {
			@Override
			public void onLongClick(RecyclerView.ViewHolder vh) {
				// Dragging starts only on long press, which also vibrates for 70 ms as feedback.
				itemTouchHelper.startDrag(vh);

				//获取系统震动服务
				VibratorUtil.Vibrate((Activity) context, 70);//震动70ms
			}

			@Override
			public void onItemClick(RecyclerView.ViewHolder vh) {
				PicModel model = (PicModel) adapter.getList().get(vh.getLayoutPosition());
			}
		});

		// delete
		adapter.setOnDeleteClickListener(new HouseBookPhotosRecyclerAdapter.OnDeleteClickListener() {
			@Override
			public void onDelete(int position) {
				//删除回调
				adapter.remove(position);
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.notifyDataSetChanged();
					}
				});

			}
		});
		// set visible
		photos_gridview.setVisibility(View.GONE);
	}

	/**
	 * Clears the text fields and photos, then hides both the grid and this whole panel; no method
	 * here makes the panel visible again, so a caller must.
	 */
	public void resetView() {
		room_edittext.setText("");
		hall_editext.setText("");
		toail_editext.setText("");
		area_editext.setText("");
		discription_editext.setText("");
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		photos_gridview.setVisibility(View.GONE);
		MainUnitView.this.setVisibility(View.GONE) ;
	}

	public void setChoosePicListener(OnClickListener onClickListener) {
		if (photos_layout != null) {
			photos_layout.setOnClickListener(onClickListener);
		}
	}

	public void setTitle(String str) {
		title_textview.setText(str);
	}

	public void setRoom(String str) {
		room_edittext.setText(str);
	}

	public void setHall(String str) {
		hall_editext.setText(str);
	}

	public void setToail(String str) {
		toail_editext.setText(str);
	}

	public void setDiscription(String str) {
		discription_editext.setText(str);
	}

	public void setArea(String str) {
		area_editext.setText(str);
	}

	public String getRoomText() {
		return room_edittext.getText().toString().trim();
	}

	public String getHallText() {
		return hall_editext.getText().toString().trim();
	}

	public String getToailText() {
		return toail_editext.getText().toString().trim();
	}

	public String getAreaText() {
		return area_editext.getText().toString().trim();
	}

	public String getDescriptionText() {
		// Unlike the other getters, this one does not trim.
		return discription_editext.getText().toString();
	}

	public ArrayList<PicModel> getImages() {
		// The cast requires the adapter's list to be an ArrayList.
		ArrayList<PicModel> losds = (ArrayList<PicModel>) adapter.getList() ;
		return losds;
	}

	public HouseBookPhotosRecyclerAdapter getAdapter(){
		return adapter ;
	}

	public TextView getDeleteImageview() {
		return delete_imageview;
	}

	public void showDeleteImage(boolean isShow){
		if(isShow) {
			delete_imageview.setVisibility(View.VISIBLE);
		}else {
			delete_imageview.setVisibility(View.GONE);
		}
	}

	public void showPhotosGridView(boolean isShow) {
		if (isShow) {
			photos_gridview.setVisibility(View.VISIBLE);
		} else {
			photos_gridview.setVisibility(View.GONE);
		}
	}

	public void updatePhotosGridView(List<PicModel> list) {
		// A null or empty list changes nothing, including grid visibility.
		if (list != null && list.size() > 0) {
			adapter.addAll(list);
			adapter.notifyDataSetChanged();
			showPhotosGridView(true);
		}
	}

	public void updatePhotosGridView(PicModel model) {
		adapter.add(model);
		adapter.notifyDataSetChanged();
		showPhotosGridView(true);
	}

	/**
	 * Empties the photos but leaves the grid shown, unlike resetView, which hides it.
	 */
	public void clearGridView(){
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
		showPhotosGridView(true);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus moves the hint into the tag and blanks it; losing focus restores it from
		// that tag. So a loss relies on the tag written by an earlier gain.
		if (v instanceof EditText) {
			EditText editText = (EditText) v;
			if (!hasFocus) {
				editText.setHint(editText.getTag().toString());
			} else {
				String hint = editText.getHint().toString();
				editText.setTag(hint);
				editText.setHint("");
			}
		}
	}

	@Override
	public void onFinishDrag() {
	}

}
