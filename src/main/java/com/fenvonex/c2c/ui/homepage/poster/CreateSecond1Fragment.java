/*
 * Second-hand house poster editor for the "model_second_1" template, filled from a SecondPoster
 * stored under "sp". The photo and QR slots request images by posting MessageEvent. The answers
 * come back as ImageEvent on the main thread and are loaded with ImageLoaderUtil. Saving renders
 * the poster layout with viewSaveToImage and uploads the file. A successful upload is registered
 * with uploadPoster as type "1", and when that succeeds PosterDisplayActivity opens with the
 * server URL and the local file path.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.poster.beans.SecondPoster;
import com.fenvonex.c2c.views.Topbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CreateSecond1Fragment extends BaseFragment implements
		View.OnClickListener {
	FrameLayout poster;
	ImageView btn_upload;
	PhotoView pic;
	ImageView qrcode;
	TextView selling_point, block_name, huxing, area, price, name, phone;
	SecondPoster np;
	Topbar topbar;
	/**
	 * Argument to viewSaveToImage. It begins true and is switched to false by the first QR
	 * ImageEvent; the shared instance keeps that value afterwards.
	 */
	boolean needfang100 = true;
	// 服务器返回的发布海报URL
	String poster_url;
	/**
	 * Path of the rendered poster file, forwarded as "local" to PosterDisplayActivity.
	 */
	String poster_url_local;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_create_second1, null);
		init(view);
		initData();
		// Guards against registering twice when newInstance hands back a live instance whose view
		// is created again; EventBus rejects a repeated register.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Resets the cache only if it still references this object.
		if (instance == this)
			instance = null;
	}

	private void initData() {
		// Requires an arguments bundle, since getArguments() is null otherwise. Without "sp", np
		// stays null and the layout's default texts remain.
		np = (SecondPoster) getArguments().getSerializable("sp");
		if (np != null) {
			selling_point.setText(np.getSellingPoint());
			block_name.setText(np.getBlockName());
			// Price is shown in units of 万, so 150 gives "150万".
			price.setText(np.getPrice() + "万");
			name.setText(np.getName());
			phone.setText(np.getPhone());
			// Example: room 3, ting 1, wei 2 gives "3室1厅2卫". Unlike the rental layout, area has
			// its own field, so 95 gives "95㎡".
			String hx1 = np.getRoom() + "室" + np.getTing() + "厅" + np.getWei()
					+ "卫";
			huxing.setText(hx1);
			area.setText(np.getArea() + "㎡");
		}
	}

	private static CreateSecond1Fragment instance;

	/**
	 * One shared instance is returned until onDestroy clears it.
	 */
	public static CreateSecond1Fragment newInstance() {
		if (instance == null)
			instance = new CreateSecond1Fragment();
		return instance;
	}

	private void init(View view) {
		poster = (FrameLayout) view.findViewById(R.id.poster);
		btn_upload = (ImageView) view.findViewById(R.id.btn_upload);
		pic = (PhotoView) view.findViewById(R.id.pic);
		qrcode = (ImageView) view.findViewById(R.id.qrcode);
		selling_point = (TextView) view.findViewById(R.id.selling_point);
		block_name = (TextView) view.findViewById(R.id.block_name);
		huxing = (TextView) view.findViewById(R.id.huxing);
		area = (TextView) view.findViewById(R.id.area);
		price = (TextView) view.findViewById(R.id.price);
		name = (TextView) view.findViewById(R.id.name);
		phone = (TextView) view.findViewById(R.id.phone);

		topbar = (Topbar) view.findViewById(R.id.topbar);
		topbar.setTitle("海报制作");
		topbar.getRightTV1().setVisibility(View.VISIBLE);
		topbar.getRightTV1()
				.setTextColor(getResources().getColor(R.color.orange_ff8200));
		topbar.getRightTV1().setText("保存/分享");
		topbar.getRightTV1().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// 生成海报图片并上传
		topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs the capture on a later looper pass, after this click handler returns.
				new Handler().post(runnable);
			}
		});
		btn_upload.setOnClickListener(this);
		pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// Before any photo arrives, the visible upload button handles picking. Once it is
				// hidden, tapping the photo asks for a different image.
				if (btn_upload.getVisibility() != View.VISIBLE)
					EventBus.getDefault().post(
							new MessageEvent("model_second_1", "nqr"));

			}

			public void onOutsidePhotoTap() {

			}
		});
		qrcode.setOnClickListener(this);
	}

	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			viewSaveToImage(poster, needfang100, new PosterImageReadyListener() {
				@Override
				public void getImage(String pic) {
					// Uploads the rendered file and keeps its path for the display screen.
					uploadFile(pic);
					poster_url_local = pic;
				}
			});
		}
	};

	@Override
	public void onClick(View v) {
		// Each post names this template and a slot: "qr" for the QR code, "nqr" for the photo.
		switch (v.getId()) {
		case R.id.btn_upload:
			EventBus.getDefault().post(
					new MessageEvent("model_second_1", "nqr"));
			break;
		case R.id.pic:
			if (btn_upload.getVisibility() != View.VISIBLE)
				EventBus.getDefault().post(
						new MessageEvent("model_second_1", "nqr"));
			break;
		case R.id.qrcode:
			EventBus.getDefault().post(
					new MessageEvent("model_second_1", "qr"));
			break;
		}
	}

	@Override
	protected void afterUpload(int result, String msg) {
		super.afterUpload(result, msg);
		// Continues only on result 0, treating msg as the uploaded image URL. The poster record is
		// created with type "1" and np's block name, so np must have been set by initData.
		if (result == 0) {
			// 上传二手房海报1
			poster_url = msg;
			uploadPoster(msg, "1", np.getBlockName());
		}
	}

	@Override
	protected void afterUploadPoster(int result, String msg) {
		super.afterUploadPoster(result, msg);
		// Both paths are only passed on after the poster record was accepted.
		if (result == 0) {
			Intent go = new Intent(getActivity(), PosterDisplayActivity.class);
			go.putExtra("url", poster_url);
			go.putExtra("local", poster_url_local);
			startActivity(go);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTakeImageEvent(ImageEvent event) {
		System.out.println("event 回调:" + event.getPic());
		if (event.qr.equals("qr")) {
			ImageLoaderUtil.getInstance().displayFileImage(getActivity(),
					event.getPic(), qrcode);
			needfang100 = false;
		} else {
			btn_upload.setVisibility(View.INVISIBLE);
			ImageLoaderUtil.getInstance().displayFileImage(getActivity(),
					event.getPic(), pic);
		}
	}
}
