/*
 * A single pager page showing one zoomable image, optionally with a video play marker. The static
 * create methods pack the path, the full URL list, the page index and the flags into arguments,
 * and onCreateView unpacks them. A tap either closes the host activity or opens ShowBigPicActivity
 * on the same position with the same list. The page whose index equals video_pos shows the marker
 * and ignores taps unless touchFinish is set.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.http.dialog.LoadingDialog;
import com.fenvonex.c2c.tools.ImageLoaderUtil;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PicturePageFragment extends Fragment implements PhotoViewAttacher.OnViewTapListener {

	public static final String PATH = "picture_path";
	public static final String TOUCH = "touch";
	public static final String POS = "POS";
	public static final String LISTS = "lists";
	boolean touchFinish;
	private LoadingDialog loadingDialog;
	List<String> lists;
	int pos;
	int video_pos;

	/**
	 * Leaves TOUCH and video_pos unset, so they read back as false and -1: taps open the
	 * big-picture screen and no play marker shows.
	 */
	public static PicturePageFragment create(String path, List<String> lists, int pos) {
		PicturePageFragment f = new PicturePageFragment();
		Bundle arg = new Bundle();
		arg.putString(PATH, path);
		arg.putSerializable(LISTS, (Serializable) lists);
		arg.putInt(POS, pos);
		f.setArguments(arg);
		return f;
	}

	public static PicturePageFragment create(String path, List<String> lists, int pos, boolean touchFinish, int video_pos) {
		PicturePageFragment f = new PicturePageFragment();
		Bundle arg = new Bundle();
		arg.putString(PATH, path);
		arg.putSerializable(LISTS, (Serializable) lists);
		arg.putInt(POS, pos);
		arg.putInt("video_pos", video_pos);
		arg.putBoolean(TOUCH, touchFinish);
		f.setArguments(arg);
		return f;
	}

	/**
	 * Only the path is stored, so pos reads back as 0 and lists as null.
	 */
	public static PicturePageFragment create(String path) {
		PicturePageFragment f = new PicturePageFragment();
		Bundle arg = new Bundle();
		arg.putString(PATH, path);
		f.setArguments(arg);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_photo_viewpage, container, false);
		PhotoView imageView = (PhotoView) v.findViewById(R.id.iv);
		ImageView video_start = (ImageView) v.findViewById(R.id.start);
		loadingDialog = getLoadingDialog(getActivity());
		lists = (List<String>) getArguments().getSerializable(LISTS);
		pos = getArguments().getInt(POS);
		touchFinish = getArguments().getBoolean(TOUCH);
		// The default -1 matches no page index, so the marker shows only when a caller passed a
		// real video index.
		video_pos = getArguments().getInt("video_pos", -1);
		// Example: with video_pos 2, only the fragment created with pos 2 shows the start icon.
		if (video_pos == pos) {
			video_start.setVisibility(View.VISIBLE);
		} else {
			video_start.setVisibility(View.GONE);
		}
		String imgUrl = getArguments().getString(PATH);
		if (!TextUtils.isEmpty(imgUrl)) {
			// Every "/thumb" segment is removed before loading, e.g. "a/thumb/b.jpg" becomes
			// "a/b.jpg".
			imgUrl = imgUrl.replace("/thumb", "");

		}
		ImageLoaderUtil.getInstance().displayImage(getActivity(), imgUrl, imageView);
		System.out.println("imgUrl:" + imgUrl);
		imageView.setOnViewTapListener(this);
		return v;
	}

	
	/**
	 * Creates the dialog once, on first call, as cancelable, then returns the same instance.
	 */
	public LoadingDialog getLoadingDialog(Context context) {
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog(context, R.style.dialog);
			loadingDialog.setCancelable(true);
		}
		return loadingDialog;
	}


	@Override
	public void onViewTap(View view, float x, float y) {
		// touchFinish wins over everything else, so even the video page closes the activity on
		// tap.
		if (touchFinish) {
			getActivity().finish();
		} else if (video_pos != pos) {
			Intent i = new Intent(getActivity(), ShowBigPicActivity.class);
			i.putExtra("position", pos);
			i.putExtra("data", (Serializable) lists);
			i.putExtra("video_pos", video_pos);
			startActivity(i);
		}
	}

}
