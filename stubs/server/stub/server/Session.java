/*
 * Part of the back-end stand-in: who is calling. A call carries broker_id and the scode that
 * account/login handed out; a call whose pair doesn't match a signed-in broker is refused with
 * the result (-1) that makes the app clear its account and offer to log in again; a call from no
 * one (broker 0) is refused plainly.
 */
package stub.server;

import com.google.gson.JsonObject;

final class Session {

	private Session() {
	}

	static JsonObject broker(Store store, BackEnd.Call call) throws BackEnd.Refusal {
		if (call.param("broker_id").isEmpty() || call.param("broker_id").equals("0")) {
			throw new BackEnd.Refusal("请先登录");
		}
		JsonObject b = store.find("brokers", "id", call.param("broker_id"));
		String scode = call.param("scode");
		if (b == null || scode.isEmpty() || !scode.equals(b.get("scode").getAsString())) {
			throw new BackEnd.Refusal(-1, "登录已失效，请重新登录");
		}
		return b;
	}

	/** A broker's record as others may see it: without the sign-in secrets. */
	static JsonObject shown(JsonObject broker) {
		JsonObject o = broker.deepCopy();
		o.remove("scode");
		o.remove("im_token");
		o.remove("umeng_token");
		return o;
	}
}
