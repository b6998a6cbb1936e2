package com.fenvonex.c2c.views;

/**
 * The method set{@link #setViewFlow(ViewFlow)} is used to link FlowIndicator
 * and ViewFlow.
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Set the current ViewFlow. This method is used to bind the FlowIndicator
	 * and ViewFlow.
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * Called as the bound ViewFlow scrolls; h and v are the new offsets, oldh and oldv the
	 * previous ones.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

}
