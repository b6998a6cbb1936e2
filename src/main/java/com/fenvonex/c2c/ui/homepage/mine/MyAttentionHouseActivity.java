/*
 * Shows a back button and a three-tab bar, and puts one of three fragments into a single container
 * when a tab is selected. The tab listener is registered before the setPosition(0) call, so a
 * selection made by that call reaches the listener and fills the container.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.authhouse.AuthHouseFragment;
import com.fenvonex.c2c.ui.homepage.collection.CollectFragment;
import com.fenvonex.c2c.ui.homepage.cooperation.AttentionHousesFragment;
import com.fenvonex.c2c.views.OnTabSelectorListener;
import com.fenvonex.c2c.views.TopGroupButton;

public class MyAttentionHouseActivity extends BaseActivity {
	private FragmentTransaction transaction;
	private FragmentManager fm;
	private TopGroupButton tb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myattention_house);
	}

	@Override
	protected void initView() {
		findViewById(R.id.back)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		fm = getSupportFragmentManager();

		tb = (TopGroupButton) findViewById(R.id.tb);
		// Title order must match the switch in onSelected: indexes 0, 1 and 2 pick the fragments
		// for these titles in turn.
		tb.setTitles(new String[] { "合作房源", "采集房源", "认证房源" });
		tb.setOnTabSelectorListener(new OnTabSelectorListener() {

			@Override
			public void onSelected(int index, String text) {
				// A FragmentTransaction can be committed only once, so each selection begins a new
				// one; replace removes whatever fragment the container held.
				transaction = fm.beginTransaction();
				switch (index) {
				case 0:

					transaction.replace(
							R.id.attention_house_fragment,
							AttentionHousesFragment.getInstance());
					break;
				case 1:

					transaction.replace(R.id.attention_house_fragment,
							CollectFragment.getInstance());
					break;
				case 2:

					transaction.replace(R.id.attention_house_fragment,
							AuthHouseFragment.getInstance());
					break;
				// Any other index still commits the empty transaction and leaves the current
				// fragment in place.
				default:
					break;
				}

				transaction.commit();
			}
		});

		tb.setPosition(0);
	}

	@Override
	protected void initData() {

	}

}
