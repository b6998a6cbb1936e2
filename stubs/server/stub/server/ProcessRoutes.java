/*
 * Part of the back-end stand-in: the cooperation process between two brokers.
 * One list, cooperations, holds each cooperation between a house's publisher (broker_id) and the
 * broker who applied (apply_broker_id), with its overall state (step 1-6, esta) and the record of
 * each step, so both brokers see the same process.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stub.server.CooperateRoutes.COOPERATIONS;
import static stub.server.CooperateRoutes.str;

final class ProcessRoutes {

	private ProcessRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		b.route("cooperate_manage/apply_cooperate", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject h = CooperateRoutes.house(s, call.param("rowid"));
			if (str(h, "broker_id").equals(str(me, "id"))) {
				throw new BackEnd.Refusal("不能参与自己的合作");
			}
			if (!CooperateRoutes.open(h)) {
				throw new BackEnd.Refusal("该合作已关闭");
			}
			for (JsonObject c : CooperateRoutes.cooperations(s, h)) {
				if (str(c, "apply_broker_id").equals(str(me, "id"))) {
					throw new BackEnd.Refusal("您已申请过该合作");
				}
			}
			JsonObject c = new JsonObject();
			String id = s.nextId(COOPERATIONS, "cooperate_id");
			c.addProperty("cooperate_id", id);
			c.addProperty("enrypt", Integer.toHexString(("coop" + id).hashCode()));
			c.addProperty("rowid", str(h, "rowid"));
			c.addProperty("cooperate_type", str(h, "cooperate_type"));
			c.addProperty("broker_id", str(h, "broker_id"));
			c.addProperty("apply_broker_id", str(me, "id"));
			c.addProperty("create_time", CooperateRoutes.now());
			c.addProperty("allow_operate_type", 1);
			c.add("steps", new JsonArray());
			step(c, "提交申请", 1, 2);
			next(c, 2, "待确认合作", 2);
			s.list(COOPERATIONS).add(c);
			CooperateRoutes.want(h, str(me, "id"));
			return null;
		});
	}

	/** The state of a cooperation as its lists show it. */
	static String stateText(JsonObject c) {
		if (str(c, "closed").equals("1")) {
			return str(c, "end_state");
		}
		return str(c, "waiting");
	}

	/** Ends a cooperation (rejected, stopped, closed with its house) with the reason given. */
	static void end(JsonObject c, String state, int esta, String reason) {
		JsonObject p = new JsonObject();
		p.addProperty("state", state);
		p.addProperty("dateline", CooperateRoutes.now());
		p.addProperty("handle", 4);
		p.addProperty("esta", esta);
		p.addProperty(esta == 3 ? "reject_reason" : "close_reason", reason);
		c.getAsJsonArray("steps").add(p);
		c.addProperty("closed", "1");
		c.addProperty("end_state", state);
		c.addProperty("esta", esta);
	}

	/** Adds a done step record. */
	private static void step(JsonObject c, String state, int esta, int handle) {
		JsonObject p = new JsonObject();
		p.addProperty("state", state);
		p.addProperty("dateline", CooperateRoutes.now());
		p.addProperty("handle", handle);
		p.addProperty("esta", esta);
		c.getAsJsonArray("steps").add(p);
	}

	/** Moves the cooperation to STEP with ESTA, waiting on the given state (shown as current). */
	private static void next(JsonObject c, int step, String waiting, int esta) {
		c.addProperty("step", step);
		c.addProperty("esta", esta);
		c.addProperty("waiting", waiting);
	}
}
