/*
 * Builds a rental poster screen for the "model_rent_5" template. initData fills the text fields
 * from the RentPoster stored under "rp" in the arguments. Taps on the photo or QR code post
 * MessageEvent requests, and ImageEvent replies on the main thread load the chosen file into pic
 * or qrcode. The topbar button queues runnable, which renders the poster FrameLayout through
 * viewSaveToImage and passes the file path to uploadFile. afterUpload then registers the returned
 * URL with uploadPoster as type "2", and afterUploadPoster opens PosterDisplayActivity with both
 * paths.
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
import com.fenvonex.c2c.ui.homepage.poster.beans.RentPoster;
import com.fenvonex.c2c.views.Topbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CreateRent4Fragment extends BaseFragment implements
		View.OnClickListener {
	FrameLayout poster;
	ImageView btn_upload;
	PhotoView pic;
	ImageView qrcode;
	TextView selling_point, block_name, huxing, floor, price, name, phone;
	RentPoster np;
	Topbar topbar;
	/**
	 * Passed to viewSaveToImage on every capture. It starts true and becomes false for good once a
	 * QR image event arrives; because newInstance reuses the object, that change outlives any
	 * recreated view.
	 */
	boolean needfang100 = true;
	// 服务器返回的发布海报URL
	String poster_url;
	/**
	 * File path returned by viewSaveToImage, later sent to PosterDisplayActivity as "local" next
	 * to the uploaded poster_url.
	 */
	String poster_url_local;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// With a null parent, the layout params of the XML root are not resolved against a
		// container.
		View view = inflater.inflate(R.layout.fragment_create_rent4, null);
		init(view);
		initData();
		// A reused instance can rebuild its view while it is still subscribed. EventBus rejects a
		// second register of the same subscriber, so registration is skipped when already done.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clears the cache only when it still points at this object, so tearing down an old
		// instance cannot drop a newer one.
		if (instance == this)
			instance = null;
	}

	private void initData() {
		// Needs arguments to be set, because getArguments() returns null without them and this
		// call would throw. If "rp" is absent, np is null and the layout's default texts stay.
		np = (RentPoster) getArguments().getSerializable("rp");
		if (np != null) {
			selling_point.setText(np.getSellingPoint());
			block_name.setText(np.getBlockName());
			price.setText("租金" + np.getPrice() + "元/月");
			name.setText(np.getName());
			phone.setText(np.getPhone());

			// Example: area 89, room 2, ting 1, wei 1 gives "89㎡2室1厅1卫". A price of 3000 above
			// gives "租金3000元/月".
			String hx1 = np.getArea() + "㎡" + np.getRoom() + "室" + np.getTing()
					+ "厅" + np.getWei() + "卫";
			huxing.setText(hx1);
			// Floor and total floors are joined directly, so 5 and 18 give "5层18层".
			floor.setText(np.getFloor() + "层" + np.getAll_floor() + "层");
		}
	}

	private static CreateRent4Fragment instance;

	/**
	 * Returns the same fragment object until onDestroy clears it, so the next poster screen gets
	 * a fresh instance.
	 */
	public static CreateRent4Fragment newInstance() {
		if (instance == null)
			instance = new CreateRent4Fragment();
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
		floor = (TextView) view.findViewById(R.id.floor);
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
				// Queues runnable on this thread's looper, so the capture runs after the click
				// callback has returned rather than inside it.
				new Handler().post(runnable);
			}
		});
		btn_upload.setOnClickListener(this);
		pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// While btn_upload is visible, the first pick goes through that button. After an
				// image has arrived the button is hidden, and tapping the photo asks for a
				// replacement.
				if (btn_upload.getVisibility() != View.VISIBLE)
					EventBus.getDefault().post(
							new MessageEvent("model_rent_4", "nqr"));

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
					// pic is the saved poster file path; it is uploaded and also kept for the
					// display screen.
					uploadFile(pic);
					poster_url_local = pic;
				}
			});
		}
	};

	@Override
	public void onClick(View v) {
		// Every request carries this template's key: "qr" asks for the QR image and "nqr" for the
		// main photo.
		switch (v.getId()) {
		case R.id.btn_upload:
			EventBus.getDefault().post(new MessageEvent("model_rent_4", "nqr"));
			break;
		case R.id.pic:
			if (btn_upload.getVisibility() != View.VISIBLE)
				EventBus.getDefault().post(new MessageEvent("model_rent_4", "nqr"));
			break;
		case R.id.qrcode:
			EventBus.getDefault().post(new MessageEvent("model_rent_4", "qr"));

			break;
		}
	}

	@Override
	protected void afterUpload(int result, String msg) {
		super.afterUpload(result, msg);
		if (result == 0) {
			poster_url = msg;
			uploadPoster(msg, "2", np.getBlockName());
		}
	}

	@Override
	protected void afterUploadPoster(int result, String msg) {
		super.afterUploadPoster(result, msg);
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
