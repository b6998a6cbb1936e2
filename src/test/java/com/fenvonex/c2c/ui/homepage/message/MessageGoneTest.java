/*
 * Opens the new-house message list, then removes message 6 from the store behind the app. The
 * delete request then reaches a back end that no longer has the message, and the app must show the
 * back end's text as a toast.
 */
package com.fenvonex.c2c.ui.homepage.message;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Deleting a message that is already gone shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class MessageGoneTest extends TestEnv {

	@Test
	public void deletingAGoneMessageShowsServerMessage() {
		signedIn("1");
		device.launch();
		device.tap("btn_message");
		device.tap("newhouse_layout");
		// The removal happens after the list is on screen, so the row is still shown and its
		// delete can be tapped.
		backEnd.store.list("messages").remove(backEnd.store.find("messages", "id", "6"));

		device.tap("删除");
		device.tap("确定");

		assertEquals("消息不存在或已删除", Device.lastToast());
	}
}
