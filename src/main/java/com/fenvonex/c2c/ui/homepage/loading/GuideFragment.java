/*
 * Builds one page of the first-run guide. getInstance stores a page number in the fragment's
 * arguments, and onCreateView reads it back to choose the layout for pages 1 to 4; any other
 * number returns no view. Only page 4 has behavior: its begin button marks the app as no longer
 * first-run, opens the city picker and finishes the host activity.
 */
package com.fenvonex.c2c.ui.homepage.loading;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.ui.homepage.login.CitySelecterActivity;

public class GuideFragment extends BaseFragment {

	/**
	 * The page number travels in the arguments Bundle rather than a field, because Android
	 * restores fragment arguments when it recreates the fragment.
	 */
	public static GuideFragment getInstance(int type) {
		GuideFragment fragment = new GuideFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		// The "type" key must match the one written in getInstance.
		int type = getArguments().getInt("type");
		switch (type) {
			case 1:
				view = inflater.inflate(R.layout.layout_guide1, container, false);
				break;
			case 2:
				view = inflater.inflate(R.layout.layout_guide2, container, false);
				break;
			case 3:
				view = inflater.inflate(R.layout.layout_guide3, container, false);
				break;
			case 4:
				view = inflater.inflate(R.layout.layout_guide4, container, false);
				View button= view.findViewById(R.id.btn_begin);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//第一个跳转到选择城市页面
						BaseApplication.getInstans().setNotFirst();
						// The first-run flag is cleared before navigating. Finishing the host
						// afterwards removes the guide from the back stack, so back from the city
						// picker does not return here.
						Intent city = new Intent(getActivity(), CitySelecterActivity.class);
						startActivity(city);
						getActivity().finish();
					}
				});
				break;
		}
		return view;
	}
}
