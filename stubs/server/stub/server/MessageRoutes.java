/*
 * Part of the back-end stand-in: the message center. Each message of data/messages.json belongs to
 * one broker (broker_id) and one category (cooperate, system, xffx = new-house distribution); the
 * lists and the index show the signed-in broker's own, newest first as the data holds them; read
 * and delete change the store.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessageRoutes {

	private MessageRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		b.route("message/index", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject out = new JsonObject();
			for (String category : new String[]{"cooperate", "system", "xffx"}) {
				List<JsonObject> list = mine(s, me, category);
				int unread = 0;
				for (JsonObject m : list) {
					if ("0".equals(m.get("is_read").getAsString())) {
						unread++;
					}
				}
				out.addProperty(category + "_num", unread);
				out.add(category + "_message", list.isEmpty() ? null : list.get(0));
			}
			return out;
		});
		for (String category : new String[]{"cooperate", "system", "xffx"}) {
			b.route("message/" + category + "_message", call -> Store.page(mine(s, Session.broker(s, call), category), call));
		}
		b.route("message/read_message", call -> {
			message(s, call).addProperty("is_read", "1");
			return null;
		});
		b.route("message/delete_message", call -> {
			s.list("messages").remove(message(s, call));
			return null;
		});
	}

	private static List<JsonObject> mine(Store s, JsonObject me, String category) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : s.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("broker_id").getAsString().equals(me.get("id").getAsString())
					&& m.get("category").getAsString().equals(category)) {
				out.add(m);
			}
		}
		return out;
	}

	/** The signed-in broker's message that the call's id names. */
	private static JsonObject message(Store s, BackEnd.Call call) throws BackEnd.Refusal {
		JsonObject me = Session.broker(s, call);
		String id = call.need("id", "消息不存在");
		for (JsonElement e : s.list("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("id").getAsString().equals(id) && m.get("broker_id").getAsString().equals(me.get("id").getAsString())) {
				return m;
			}
		}
		throw new BackEnd.Refusal("消息不存在或已删除");
	}
}
