package com.fenvonex.c2c.ui.homepage.login;

import stub.phone.Device;

/** The log-in screen for tests, reached as a signed-out user does. */
public final class LoginScreen {

	private LoginScreen() {
	}

	/** Starts the app, signed out, and opens the log-in screen from the Mine tab. */
	public static void open(Device device) {
		device.launch();
		device.tap("我的");
		device.back(); // the 房豆 guide shown on the first visit
		device.tap("登录/注册");
	}
}
