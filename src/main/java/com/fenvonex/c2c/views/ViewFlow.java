package com.fenvonex.c2c.views;

import android.view.View;

/**
 * A horizontal flow of pages, as far as this app names it: {@link FlowIndicator} binds to one and
 * hears its page switches. Nothing in the app creates a ViewFlow or implements FlowIndicator.
 */
public class ViewFlow {

	public interface ViewSwitchListener {
		/**
		 * @param view the page now shown
		 * @param position its adapter position
		 */
		void onSwitched(View view, int position);
	}
}
