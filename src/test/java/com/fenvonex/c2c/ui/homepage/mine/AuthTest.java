/*
 * Marks broker 1 as unverified, seeds three gallery pictures and walks to the verification form.
 * It checks the example screen, then the two validation toasts in turn: the ID number first, then
 * the head photo. It fills all three photo slots through pickPhoto and submits. The store must
 * then show is_auth "2", the ID number and a files URL, and the form reopens on its under-review
 * view.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Verification from the profile: the example, the checks, three photos uploaded, then under review. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest extends TestEnv {

	@Test
	public void submitForVerification() {
		signedIn("1");
		// The change is made before launch, so the profile offers the verification form.
		backEnd.store.find("brokers", "id", "1").addProperty("is_auth", "0");
		device.addPicture("相机", "IMG_0001.jpg");
		device.addPicture("相机", "IMG_0002.jpg");
		device.addPicture("相机", "IMG_0003.jpg");
		device.launch();
		device.tap("我的");
		// back closes the guide that the Mine tab shows first.
		device.back();
		device.tap("个人资料");
		device.tap("btn_auth");

		device.tap("示例");
		assertEquals(AuthDescribeActivity.class, device.current().getClass());
		device.tap("我知道了");

		device.tap("提交认证");
		assertEquals("请输入身份证号", Device.lastToast());
		device.type("number", "110101198503071234");
		device.tap("提交认证");
		// With the ID number filled, the head photo is the next thing that stops the submit.
		assertEquals("请上传头像", Device.lastToast());
		pickPhoto("btn_head", 0);
		pickPhoto("btn_face", 1);
		pickPhoto("btn_back", 2);
		device.tap("提交认证");

		assertEquals(PersonalActivity.class, device.current().getClass());
		JsonObject me = backEnd.store.find("brokers", "id", "1");
		assertEquals("2", me.get("is_auth").getAsString());
		assertEquals("110101198503071234", me.get("idno").getAsString());
		// Only the back photo's URL is checked, against the files path under the back end's base
		// URL.
		assertTrue(me.get("idno_back").getAsString().startsWith(backEnd.url() + "files/"));
		device.tap("btn_auth");
		assertTrue(device.find("result_authing").isShown());
	}

	/** Picks the photo at this place of the gallery for the slot behind the button. */
	private void pickPhoto(String button, int place) {
		device.tap(button);
		device.tap("从相册选择");
		device.tap("相机");
		GridView grid = (GridView) device.find("gv_photo");
		// getChildAt counts laid-out children, so places 0 to 2 rely on the first three grid cells
		// being on screen; the position is also passed as the id.
		grid.performItemClick(grid.getChildAt(place), place, place);
		// settle lets the pick register before btn_positive is tapped.
		device.settle();
		device.tap("btn_positive");
	}
}
