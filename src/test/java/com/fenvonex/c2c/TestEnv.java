package com.fenvonex.c2c;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.login.bean.Account;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.io.IOException;

import stub.phone.Device;
import stub.phone.Where;
import stub.server.BackEnd;

/**
 * Each test: the back-end stand-in (one per test JVM, as the app keeps its HttpMethods for the
 * process) with its store back to the data files, the phone's position, and a phone.
 */
public abstract class TestEnv {

	private static BackEnd shared;

	protected BackEnd backEnd;
	protected Device device;

	@Before
	public void startBackEnd() throws IOException {
		if (shared == null) {
			shared = BackEnd.start(BackEnd.defaultData());
		}
		backEnd = shared;
		backEnd.store.reset();
		Where.set("39.915", "116.404", "北京");
		device = new Device();
	}

	/** The app's preferences as after the guide and the choice of this city in the city list, before any log-in. */
	protected void signedOut(String cityId) {
		BaseApplication app = BaseApplication.getInstans();
		app.setNotFirst();
		app.setCityId(cityId);
		app.setCityName(backEnd.store.find("cities", "city_id", cityId).get("city_name").getAsString());
	}

	/** The app's preferences as after the guide, the city list (the broker's city) and a log-in of this broker. */
	protected void signedIn(String brokerId) {
		JsonObject broker = backEnd.store.find("brokers", "id", brokerId);
		broker.addProperty("scode", "session-" + brokerId);
		broker.addProperty("im_token", "im-" + brokerId);
		Account account = new Account();
		account.setBroker_id(brokerId);
		account.setScode("session-" + brokerId);
		account.setIm_token("im-" + brokerId);
		account.setIs_auth(broker.get("is_auth").getAsString());
		account.setMember_auth(broker.get("member_auth").getAsString());
		account.setCollect_limit("-1");
		signedOut(broker.get("city_id").getAsString());
		BaseApplication.getInstans().setAccount(account, broker.get("phone").getAsString());
	}

	/** The text of the TextView (or EditText) found by this id or text on the screen in front. */
	protected String text(String id) {
		return ((TextView) device.find(id)).getText().toString();
	}

	/** The fragment the screen in front shows in this container. */
	protected Fragment shownFragment(int containerId) {
		return ((FragmentActivity) device.current()).getSupportFragmentManager().findFragmentById(containerId);
	}
}
