/*
 * Part of the back-end stand-in: collected listings: lists, details, contact phones, reports and subscriptions.
 * The listings are collect_houses (type 1 sale, 2 rent); what a broker did with them is kept in
 * collect_reads (read), collect_marks (collected), collect_contacts (marked as contacted),
 * collect_reports and collect_sets (the subscription of a broker per city and kind).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CollectRoutes {

	private static final String P = "house_collections_cooperate_2/";
	/** The fields of a subscription and the form fields the app sends them in. */
	private static final String[][] SET_FIELDS = {
			{"dist_id", "dist_id"}, {"district", "district"}, {"street_id", "street_id"}, {"street", "streetname"},
			{"dist_id_2", "dist_id_2"}, {"district_2", "district_2"}, {"street_id_2", "street_id_2"}, {"street_2", "streetname_2"},
			{"dist_id_3", "dist_id_3"}, {"district_3", "district_3"}, {"street_id_3", "street_id_3"}, {"street_3", "streetname_3"},
			{"block_name", "blockname"}, {"block_name_2", "blockname_2"}, {"block_name_3", "blockname_3"},
			{"block_name_4", "blockname_4"}, {"block_name_5", "blockname_5"}};

	private CollectRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		for (int type = 1; type <= 2; type++) {
			final int t = type;
			String kind = type == 1 ? "sell" : "rent";
			b.route(P + "collect_" + kind, call -> {
				JsonObject me = viewer(s, call);
				List<JsonObject> found = new ArrayList<>();
				for (JsonObject h : houses(s, call, t)) {
					if (matches(s, h, call, t)) {
						found.add(h);
					}
				}
				JsonObject out = new JsonObject();
				out.add("data", shown(s, Store.page(found, call), me));
				JsonObject set = me == null ? null : set(s, me, call, kind);
				out.add("collect_set", set == null ? none() : set);
				return out;
			});
			b.route(P + "my_collect_" + kind, call -> {
				JsonObject me = Session.broker(s, call);
				List<JsonObject> found = new ArrayList<>();
				JsonArray reads = s.list("collect_reads");
				for (int i = reads.size() - 1; i >= 0; i--) {
					JsonObject r = reads.get(i).getAsJsonObject();
					JsonObject h = house(s, r.get("house_id").getAsString(), t);
					if (same(r, "broker_id", me) && h != null && city(h, call) && matches(s, h, call, t)) {
						found.add(h);
					}
				}
				JsonObject out = new JsonObject();
				out.add("data", shown(s, Store.page(found, call), me));
				out.add("collect_set", none());
				return out;
			});
			b.route(P + "new_good_" + kind + "_details", call -> {
				JsonObject me = Session.broker(s, call);
				JsonObject h = needHouse(s, call.param("house_id"), t);
				JsonObject read = mine(s, "collect_reads", me, h);
				String today = LocalDate.now().toString();
				int limit = me.has("collect_limit") ? me.get("collect_limit").getAsInt() : -1;
				int readToday = 0;
				for (JsonElement e : s.list("collect_reads")) {
					JsonObject r = e.getAsJsonObject();
					if (same(r, "broker_id", me) && today.equals(r.get("date").getAsString())) {
						readToday++;
					}
				}
				boolean allowed = limit < 0 || read != null || readToday < limit;
				if (allowed) {
					if (read != null) {
						s.list("collect_reads").remove(read);
					}
					s.list("collect_reads").add(record(me, h));
				}
				JsonObject out = new JsonObject();
				out.addProperty("look_status", allowed ? 1 : 0);
				out.addProperty("is_collect", mine(s, "collect_marks", me, h) == null ? 0 : 1);
				out.addProperty("is_contact", mine(s, "collect_contacts", me, h) == null ? 0 : 1);
				out.addProperty("telno1", allowed ? h.get("telno1").getAsString() : "");
				out.add("validate_phone", h.get("validate_phone"));
				out.addProperty("refresh", h.get("history").getAsInt() == 1 ? h.get("createtime").getAsString() : "");
				out.add("oldurl", h.get("oldurl"));
				return out;
			});
			b.route(P + "contact_" + kind + "_phone", call -> {
				JsonObject me = Session.broker(s, call);
				JsonObject h = needHouse(s, call.param("house_id"), t);
				toggle(s, "collect_contacts", me, h, call.intParam("is_contact", 0) == 1, null, null);
				return null;
			});
			b.route(P + "collect_" + kind + "_house", call -> {
				JsonObject me = Session.broker(s, call);
				JsonObject h = needHouse(s, call.param("house_id"), t);
				toggle(s, "collect_marks", me, h, call.intParam("kind", 0) == 1, "您已收藏过该房源", "该房源不在您的收藏中");
				return null;
			});
			b.route(P + "collect_" + kind + "_set", call -> {
				JsonObject me = Session.broker(s, call);
				JsonObject set = set(s, me, call, kind);
				List<JsonObject> found = new ArrayList<>();
				int readCount = 0;
				for (JsonObject h : set == null ? new ArrayList<JsonObject>() : houses(s, call, t)) {
					if (subscribed(s, h, set, t)) {
						found.add(h);
						if (mine(s, "collect_reads", me, h) != null) {
							readCount++;
						}
					}
				}
				JsonObject out = new JsonObject();
				out.addProperty("count", found.size());
				out.addProperty("read_count", readCount);
				out.add("data", shown(s, Store.page(found, call), me));
				return out;
			});
		}
		b.route(P + "house_collection", call -> {
			JsonObject me = Session.broker(s, call);
			int type = call.intParam("type", 3);
			List<JsonObject> found = new ArrayList<>();
			JsonArray marks = s.list("collect_marks");
			for (int i = marks.size() - 1; i >= 0; i--) {
				JsonObject m = marks.get(i).getAsJsonObject();
				JsonObject h = s.find("collect_houses", "house_id", m.get("house_id").getAsString());
				if (same(m, "broker_id", me) && h != null && (type == 3 || h.get("type").getAsInt() == type)) {
					found.add(h);
				}
			}
			JsonObject out = new JsonObject();
			out.add("data", shown(s, Store.page(found, call), me));
			out.add("collect_set", none());
			return out;
		});
		b.route(P + "get_report_type", call -> {
			JsonArray out = new JsonArray();
			for (JsonObject r : s.filter("collect_report_types", call, "type")) {
				JsonObject o = new JsonObject();
				o.add("id", r.get("id"));
				o.add("text", r.get("text"));
				out.add(o);
			}
			return out;
		});
		b.route(P + "new_report_agent", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject h = needHouse(s, call.param("house_id"), call.intParam("tbl", 1));
			JsonObject reason = s.need("collect_report_types", "id", call.param("reason_type"), "请选择举报理由");
			if (reason.get("text").getAsString().equals("其他") && call.param("reason_text").trim().isEmpty()) {
				throw new BackEnd.Refusal("请输入举报理由");
			}
			if (mine(s, "collect_reports", me, h) != null) {
				throw new BackEnd.Refusal("您已举报过该房源，请耐心等待核实");
			}
			JsonObject report = record(me, h);
			report.addProperty("id", s.nextId("collect_reports", "id"));
			report.addProperty("phone", call.param("phone"));
			report.addProperty("r_tel", call.param("r_tel"));
			report.add("reason_type", reason.get("id"));
			report.add("reason", reason.get("text"));
			report.addProperty("reason_text", call.param("reason_text"));
			s.list("collect_reports").add(report);
			return null;
		});
		b.route(P + "get_collect_set", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject set = set(s, me, call, call.param("type"));
			JsonObject out = new JsonObject();
			out.add("list", set == null ? none() : set);
			return out;
		});
		b.route(P + "save_collect_set", call -> {
			JsonObject me = Session.broker(s, call);
			String kind = call.need("type", "订阅类型不能为空");
			if (set(s, me, call, kind) != null) {
				throw new BackEnd.Refusal("您已设置过订阅，请修改订阅条件");
			}
			JsonObject set = new JsonObject();
			set.addProperty("id", s.nextId("collect_sets", "id"));
			set.addProperty("broker_id", me.get("id").getAsString());
			set.addProperty("city_id", call.param("city_id"));
			set.addProperty("type", kind);
			fill(s, set, call);
			s.list("collect_sets").add(set);
			return null;
		});
		b.route(P + "modify_collect_set", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject set = s.find("collect_sets", "id", call.param("set_id"));
			if (set == null || !same(set, "broker_id", me)) {
				throw new BackEnd.Refusal("订阅不存在");
			}
			fill(s, set, call);
			return null;
		});
	}

	/** The signed-in broker of the call, or null for a visitor (lists are open to anyone). */
	private static JsonObject viewer(Store s, BackEnd.Call call) {
		try {
			return Session.broker(s, call);
		} catch (BackEnd.Refusal r) {
			return null;
		}
	}

	private static boolean same(JsonObject record, String field, JsonObject broker) {
		return record.get(field).getAsString().equals(broker.get("id").getAsString());
	}

	private static boolean city(JsonObject h, BackEnd.Call call) {
		return call.param("city_id").isEmpty() || h.get("city_id").getAsString().equals(call.param("city_id"));
	}

	/** The listings of the call's city of this type (1 sale, 2 rent). */
	private static List<JsonObject> houses(Store s, BackEnd.Call call, int type) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : s.list("collect_houses")) {
			JsonObject h = e.getAsJsonObject();
			if (h.get("type").getAsInt() == type && city(h, call)) {
				out.add(h);
			}
		}
		return out;
	}

	private static JsonObject house(Store s, String id, int type) {
		JsonObject h = s.find("collect_houses", "house_id", id);
		return h != null && h.get("type").getAsInt() == type ? h : null;
	}

	private static JsonObject needHouse(Store s, String id, int type) throws BackEnd.Refusal {
		JsonObject h = house(s, id, type);
		if (h == null) {
			throw new BackEnd.Refusal("房源不存在或已下架");
		}
		return h;
	}

	/** The record of list NAME that ties this broker to this listing, or null. */
	private static JsonObject mine(Store s, String name, JsonObject broker, JsonObject h) {
		for (JsonElement e : s.list(name)) {
			JsonObject o = e.getAsJsonObject();
			if (same(o, "broker_id", broker) && o.get("house_id").getAsString().equals(h.get("house_id").getAsString())) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject record(JsonObject broker, JsonObject h) {
		JsonObject o = new JsonObject();
		o.addProperty("broker_id", broker.get("id").getAsString());
		o.add("house_id", h.get("house_id"));
		o.add("type", h.get("type"));
		o.addProperty("date", LocalDate.now().toString());
		return o;
	}

	/** Adds (on) or removes the tie of list NAME; a message refuses a tie already so. */
	private static void toggle(Store s, String name, JsonObject broker, JsonObject h, boolean on,
			String already, String absent) throws BackEnd.Refusal {
		JsonObject tie = mine(s, name, broker, h);
		if (on && tie == null) {
			s.list(name).add(record(broker, h));
		} else if (!on && tie != null) {
			s.list(name).remove(tie);
		} else if (on && already != null) {
			throw new BackEnd.Refusal(already);
		} else if (!on && absent != null) {
			throw new BackEnd.Refusal(absent);
		}
	}

	/** The listings as the broker sees them: with his own collected and contacted marks. */
	private static JsonArray shown(Store s, JsonArray page, JsonObject broker) {
		JsonArray out = new JsonArray();
		for (JsonElement e : page) {
			JsonObject h = e.getAsJsonObject().deepCopy();
			h.addProperty("is_collect", broker != null && mine(s, "collect_marks", broker, h) != null ? 1 : 0);
			h.addProperty("is_contact", broker != null && mine(s, "collect_contacts", broker, h) != null ? 1 : 0);
			out.add(h);
		}
		return out;
	}

	/** Whether the listing passes the list filters the call sends (key 0: no limit). */
	private static boolean matches(Store s, JsonObject h, BackEnd.Call call, int type) {
		String kind = type == 1 ? "sell" : "rent";
		String[][] equal = {{"district_cj", "district_cj"}, {"street_cj", "street_cj"}, {"type", "property_type"},
				{"forward", "forward"}, {"fitment", "fitment"}, {"source_from", "source_from"}};
		for (String[] f : equal) {
			String want = call.param(f[0]);
			if (!want.isEmpty() && !want.equals("0") && !h.get(f[1]).getAsString().equals(want)) {
				return false;
			}
		}
		int days = call.intParam("valid_time", 0);
		if (days > 0 && LocalDate.parse(h.get("createtime").getAsString()).isBefore(LocalDate.now().minusDays(days - 1))) {
			return false;
		}
		return inRange(s, kind + "_price", call.intParam("price", 0), h.get("price"))
				&& inRange(s, kind + "_area", call.intParam("area", 0), h.get("buildarea"))
				&& rooms(call.intParam("room", 0), h)
				&& h.get("house_name").getAsString().contains(call.param("house_name").trim());
	}

	private static boolean rooms(int key, JsonObject h) {
		int room = h.get("room").getAsInt();
		return key <= 0 || (key >= 5 ? room >= 5 : room == key);
	}

	/** Whether the value lies in the range the option KEY of house_config list OPTION names. */
	private static boolean inRange(Store s, String option, int key, JsonElement value) {
		if (key <= 0) {
			return true;
		}
		String name = optionName(s, option, key);
		List<Double> n = new ArrayList<>();
		Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(name);
		while (m.find()) {
			n.add(Double.parseDouble(m.group()));
		}
		double v = value.getAsDouble();
		if (n.isEmpty()) {
			return true;
		}
		if (name.contains("以下")) {
			return v < n.get(0);
		}
		if (name.contains("以上")) {
			return v >= n.get(0);
		}
		return v >= n.get(0) && (n.size() < 2 || v < n.get(1));
	}

	private static String optionName(Store s, String option, int key) {
		for (JsonElement e : s.object("house_config").getAsJsonObject("options").getAsJsonArray(option)) {
			if (e.getAsJsonObject().get("key").getAsInt() == key) {
				return e.getAsJsonObject().get("name").getAsString();
			}
		}
		return "";
	}

	/** The broker's subscription of this kind (sell or rent) in the call's city, or null. */
	private static JsonObject set(Store s, JsonObject broker, BackEnd.Call call, String kind) {
		for (JsonElement e : s.list("collect_sets")) {
			JsonObject o = e.getAsJsonObject();
			if (same(o, "broker_id", broker) && o.get("type").getAsString().equals(kind)
					&& o.get("city_id").getAsString().equals(call.param("city_id"))) {
				return o;
			}
		}
		return null;
	}

	private static JsonObject none() {
		JsonObject o = new JsonObject();
		o.addProperty("id", "0");
		return o;
	}

	/** Writes the form's conditions into the subscription; one condition at least. */
	private static void fill(Store s, JsonObject set, BackEnd.Call call) throws BackEnd.Refusal {
		String kind = set.get("type").getAsString();
		boolean any = call.intParam("price", 0) > 0 || call.intParam("room", 0) > 0;
		for (String[] f : SET_FIELDS) {
			any |= !call.param(f[1]).trim().isEmpty();
		}
		if (!any) {
			throw new BackEnd.Refusal("请至少设置一个订阅条件");
		}
		for (String[] f : SET_FIELDS) {
			set.addProperty(f[0], call.param(f[1]).trim());
		}
		int price = call.intParam("price", 0), room = call.intParam("room", 0);
		set.addProperty("price", String.valueOf(price));
		set.addProperty("price_name", price > 0 ? optionName(s, kind + "_price", price) : "");
		set.addProperty("room", String.valueOf(room));
		set.addProperty("room_name", room > 0 ? optionName(s, "room", room) : "");
	}

	/** Whether the listing fits the subscription: one of its places or blocks, its price and rooms. */
	private static boolean subscribed(Store s, JsonObject h, JsonObject set, int type) {
		boolean anyPlace = false, place = false;
		for (String n : new String[] {"", "_2", "_3"}) {
			String dist = set.get("dist_id" + n).getAsString(), street = set.get("street_id" + n).getAsString();
			if (!dist.isEmpty()) {
				anyPlace = true;
				place |= h.get("district_cj").getAsString().equals(dist)
						&& (street.isEmpty() || street.equals("0") || h.get("street_cj").getAsString().equals(street));
			}
		}
		for (String n : new String[] {"", "_2", "_3", "_4", "_5"}) {
			String block = set.get("block_name" + n).getAsString();
			if (!block.isEmpty()) {
				anyPlace = true;
				place |= h.get("house_name").getAsString().contains(block);
			}
		}
		return (!anyPlace || place)
				&& inRange(s, (type == 1 ? "sell" : "rent") + "_price", set.get("price").getAsInt(), h.get("price"))
				&& rooms(set.get("room").getAsInt(), h);
	}
}
