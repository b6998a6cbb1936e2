package com.fenvonex.c2c.ui.homepage.housebook;

import stub.phone.Device;

/** The house-book form for tests, reached from the home screen as a broker does. */
public final class HouseBookForm {

	private HouseBookForm() {
	}

	/**
	 * From the home screen: house books -> make a house book -> this kind (二手房, 新房...) -> this
	 * style's picture (flipstyle_imageview, flowstyle_imageview...), which opens the form.
	 */
	public static void open(Device device, String type, String style) {
		device.tap("房产宝");
		device.tap("制作楼书");
		device.waitFor(1000);
		device.tap(type);
		device.waitFor(1000);
		device.tap(style);
	}
}
