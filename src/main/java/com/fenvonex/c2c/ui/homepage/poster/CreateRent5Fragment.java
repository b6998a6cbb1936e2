/*
 * Rental poster editor for the "model_rent_5" template, filled from a RentPoster passed under
 * "rp". Tapping the photo area or QR code posts a MessageEvent with this key. Returned ImageEvents
 * load the file into pic or qrcode; a QR image also sets needfang100 to false. Saving goes through
 * four steps: runnable captures the poster view with viewSaveToImage, uploadFile sends that file,
 * afterUpload posts the URL as type "2", and afterUploadPoster shows PosterDisplayActivity.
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

public class CreateRent5Fragment extends BaseFragment implements
		View.OnClickListener {
	FrameLayout poster;
	ImageView btn_upload;
	PhotoView pic;
	ImageView qrcode;
	TextView selling_point, block_name, huxing, floor, price, name, phone;
	RentPoster np;
	Topbar topbar;
	/**
	 * Flag handed to viewSaveToImage. It is true on creation and turns false after the first QR
	 * image; nothing sets it back, even when the shared instance is shown again.
	 */
	boolean needfang100 = true;
	// 服务器返回的发布海报URL
	String poster_url;
	/**
	 * Local path of the rendered poster; together with poster_url it forms the extras for
	 * PosterDisplayActivity.
	 */
	String poster_url_local;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_create_rent5, null);
		init(view);
		initData();
		// This instance may be returned again by newInstance and inflate a new view while still
		// registered. The check avoids EventBus failing on a duplicate register.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Only the object currently cached is cleared, so the next newInstance call builds a fresh
		// fragment.
		if (instance == this)
			instance = null;
	}

	private void initData() {
		// Throws if no arguments bundle was set. A bundle without "rp" just leaves every field at
		// its layout text.
		np = (RentPoster) getArguments().getSerializable("rp");
		if (np != null) {
			selling_point.setText(np.getSellingPoint());
			block_name.setText(np.getBlockName());
			price.setText("租金" + np.getPrice() + "元/月");
			name.setText(np.getName());
			phone.setText(np.getPhone());

			// With area 120, room 3, ting 2, wei 2 this reads "120㎡3室2厅2卫".
			String hx1 = np.getArea() + "㎡" + np.getRoom() + "室" + np.getTing()
					+ "厅" + np.getWei() + "卫";
			huxing.setText(hx1);
			// For floor 7 of 30 the text is "7层30层".
			floor.setText(np.getFloor() + "层" + np.getAll_floor() + "层");
		}
	}

	private static CreateRent5Fragment instance;

	/**
	 * Returns one shared fragment object until onDestroy clears it.
	 */
	public static CreateRent5Fragment newInstance() {
		if (instance == null)
			instance = new CreateRent5Fragment();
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
				// The post defers the capture to a later pass of the looper instead of running it
				// inside the click.
				new Handler().post(runnable);
			}
		});
		btn_upload.setOnClickListener(this);
		pic.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// Ignored until an image has been chosen: the visible btn_upload covers the first
				// pick, and later taps request a new one.
				if (btn_upload.getVisibility() != View.VISIBLE)
					EventBus.getDefault().post(
							new MessageEvent("model_rent_5", "nqr"));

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
				// Receives the path of the captured image and starts its upload.
				@Override
				public void getImage(String pic) {
					uploadFile(pic);
					poster_url_local = pic;
				}
			});
		}
	};

	@Override
	public void onClick(View v) {
		// "qr" requests an image for the QR slot and "nqr" for the main photo; the receiver
		// answers with an ImageEvent.
		switch (v.getId()) {
		case R.id.btn_upload:
			EventBus.getDefault().post(new MessageEvent("model_rent_5", "nqr"));
			break;
		case R.id.pic:
			if (btn_upload.getVisibility() != View.VISIBLE)
				EventBus.getDefault().post(new MessageEvent("model_rent_5", "nqr"));
			break;
		case R.id.qrcode:
			EventBus.getDefault().post(new MessageEvent("model_rent_5", "qr"));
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
