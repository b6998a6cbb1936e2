/*
 * Part of the back-end stand-in: authorised houses and exchanging them for points. The houses of
 * approve_houses.json (type 1 sale, 2 rent) are listed by the filters the app sends; the owner's
 * phone and the exact door show only once the broker has exchanged the house, which costs the
 * house's credit from the broker's "credit" (a free house costs nothing); too small a balance
 * exchanges nothing and answers the difference. Exchanges, collects and reports are kept in the
 * store (approve_exchanges, approve_collects, approve_reports); points spent go to the broker's
 * 房豆 records (mine_credit_records).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AuthHouseRoutes {

	private static final String[] ITEM_FIELDS = {"house_id", "type", "cmt_name", "district_name", "street_name",
			"room", "area", "price", "avg_price", "is_free", "nature_arr", "tag_arr", "title_pic"};
	private static final String[] LOCKED_FIELDS = {"floor_str", "dong", "unit", "door"};

	private AuthHouseRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		for (int type = 1; type <= 2; type++) {
			final int t = type;
			String part = type == 1 ? "approve_sell/" : "approve_rent/";
			b.route(part + "get_list", call -> {
				Session.broker(s, call);
				List<JsonObject> found = new ArrayList<>();
				for (JsonObject h : s.filter("approve_houses", call, "city_id", "district", "street", "cmt_name")) {
					if (h.get("type").getAsInt() == t && inRoom(s, h, call) && inPrice(s, h, call, t)) {
						found.add(h);
					}
				}
				return items(Store.page(found, call));
			});
			b.route(part + "get_list_exchange", call -> {
				JsonObject broker = Session.broker(s, call);
				List<JsonObject> found = new ArrayList<>();
				for (JsonObject e : s.where("approve_exchanges", "broker_id", broker.get("id").getAsString())) {
					JsonObject h = house(s, e.get("house_id").getAsString(), t);
					if (h != null) {
						found.add(h);
					}
				}
				return items(Store.page(found, call));
			});
			b.route(part + "detail", call -> {
				JsonObject broker = Session.broker(s, call);
				JsonObject h = need(s, call, t);
				JsonObject out = h.deepCopy();
				for (String f : new String[]{"city_id", "district", "street", "room_num", "price_num"}) {
					out.remove(f);
				}
				if (!exchanged(s, broker, h)) {
					out.addProperty("telno", "");
					for (String f : LOCKED_FIELDS) {
						out.addProperty(f, "***");
					}
					// the floor shows only the building's height
					out.addProperty("floor_str", h.get("floor_str").getAsString().replaceAll("^\\d+", "**"));
				}
				JsonArray pics = new JsonArray();
				for (JsonElement p : h.getAsJsonArray("pic")) {
					pics.add(p.getAsString().startsWith("http") ? p.getAsString() : b.url() + p.getAsString());
				}
				out.add("pic", pics);
				out.addProperty("credit", h.get("credit").getAsString());
				out.addProperty("credit_str", h.get("is_free").getAsInt() == 1 ? "免费查看房东电话"
						: "查看房东电话（" + h.get("credit").getAsString() + "房豆）");
				out.addProperty("exchange_num", String.valueOf(s.where("approve_exchanges", "house_id", h.get("house_id").getAsString()).size()));
				out.addProperty("is_collect", collect(s, broker, h) == null ? 0 : 1);
				return out;
			});
			b.route(part + "exchange", call -> {
				JsonObject broker = Session.broker(s, call);
				JsonObject h = need(s, call, t);
				JsonObject out = new JsonObject();
				if (!exchanged(s, broker, h)) {
					int cost = h.get("is_free").getAsInt() == 1 ? 0 : h.get("credit").getAsInt();
					int credit = broker.get("credit").getAsInt();
					if (credit < cost) {
						out.addProperty("differ_score", String.valueOf(cost - credit));
						out.addProperty("telno", "");
						return out;
					}
					broker.addProperty("credit", credit - cost);
					JsonObject e = new JsonObject();
					e.addProperty("broker_id", broker.get("id").getAsString());
					e.add("house_id", h.get("house_id"));
					e.addProperty("credit", cost);
					s.list("approve_exchanges").add(e);
					if (cost > 0) {
						ShopRoutes.spent(s, broker, "兑换认证房源" + h.get("cmt_name").getAsString(), cost);
					}
				}
				out.addProperty("differ_score", "0");
				for (String f : LOCKED_FIELDS) {
					out.add(f, h.get(f));
				}
				out.add("telno", h.get("telno"));
				return out;
			});
			b.route(part + "collect", call -> {
				JsonObject broker = Session.broker(s, call);
				JsonObject h = need(s, call, t);
				JsonObject c = collect(s, broker, h);
				if (call.param("is_collect").equals("1")) {
					if (c == null) {
						c = new JsonObject();
						c.addProperty("broker_id", broker.get("id").getAsString());
						c.add("house_id", h.get("house_id"));
						s.list("approve_collects").add(c);
					}
				} else if (call.param("is_collect").equals("0")) {
					s.list("approve_collects").remove(c);
				} else {
					throw new BackEnd.Refusal("参数错误");
				}
				return null;
			});
			b.route(part + "report", call -> {
				JsonObject broker = Session.broker(s, call);
				JsonObject h = need(s, call, t);
				JsonObject reason = s.need("approve_report_reasons", "id", call.need("reason_type", "请选择举报理由"), "请选择举报理由");
				if (reason.get("text").getAsString().equals("其他") && call.param("reason_text").trim().isEmpty()) {
					throw new BackEnd.Refusal("请输入举报理由");
				}
				JsonObject r = new JsonObject();
				r.addProperty("broker_id", broker.get("id").getAsString());
				r.add("house_id", h.get("house_id"));
				r.add("reason_type", reason.get("id"));
				r.addProperty("reason_text", call.param("reason_text"));
				s.list("approve_reports").add(r);
				return null;
			});
		}
		b.route("approve_sell/report_reason_type", call -> s.list("approve_report_reasons"));
		b.route("approve_collect/get_list", call -> {
			JsonObject broker = Session.broker(s, call);
			int type = call.intParam("type", 3);
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject c : s.where("approve_collects", "broker_id", broker.get("id").getAsString())) {
				JsonObject h = house(s, c.get("house_id").getAsString(), type == 3 ? 0 : type);
				if (h != null) {
					found.add(h);
				}
			}
			return items(Store.page(found, call));
		});
	}

	/** The house of the call's house_id with this type (0: either), or a refusal. */
	private static JsonObject need(Store s, BackEnd.Call call, int type) throws BackEnd.Refusal {
		JsonObject h = house(s, call.need("house_id", "房源不存在"), type);
		if (h == null) {
			throw new BackEnd.Refusal("房源不存在");
		}
		return h;
	}

	private static JsonObject house(Store s, String id, int type) {
		JsonObject h = s.find("approve_houses", "house_id", id);
		return h == null || type != 0 && h.get("type").getAsInt() != type ? null : h;
	}

	private static boolean exchanged(Store s, JsonObject broker, JsonObject h) {
		for (JsonObject e : s.where("approve_exchanges", "broker_id", broker.get("id").getAsString())) {
			if (e.get("house_id").getAsString().equals(h.get("house_id").getAsString())) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject collect(Store s, JsonObject broker, JsonObject h) {
		for (JsonObject c : s.where("approve_collects", "broker_id", broker.get("id").getAsString())) {
			if (c.get("house_id").getAsString().equals(h.get("house_id").getAsString())) {
				return c;
			}
		}
		return null;
	}

	/** The list rows: only the fields of a list item. */
	private static JsonArray items(JsonArray houses) {
		JsonArray out = new JsonArray();
		for (JsonElement e : houses) {
			JsonObject item = new JsonObject();
			for (String f : ITEM_FIELDS) {
				item.add(f, e.getAsJsonObject().get(f));
			}
			out.add(item);
		}
		return out;
	}

	/** The room filter: the key of the house config's room list; a name "...以上" means at least. */
	private static boolean inRoom(Store s, JsonObject h, BackEnd.Call call) {
		JsonObject option = option(s, "room", call.param("room"));
		if (option == null) {
			return true;
		}
		int key = option.get("key").getAsInt(), rooms = h.get("room_num").getAsInt();
		return option.get("name").getAsString().contains("以上") ? rooms >= key : rooms == key;
	}

	/** The price filter: the range a key of sell_price/rent_price names ("100-200万", "100万以下", "500万以上"). */
	private static boolean inPrice(Store s, JsonObject h, BackEnd.Call call, int type) {
		JsonObject option = option(s, type == 1 ? "sell_price" : "rent_price", call.param("price"));
		if (option == null) {
			return true;
		}
		String name = option.get("name").getAsString();
		List<Integer> n = new ArrayList<>();
		Matcher m = Pattern.compile("\\d+").matcher(name);
		while (m.find()) {
			n.add(Integer.parseInt(m.group()));
		}
		int price = h.get("price_num").getAsInt();
		if (n.isEmpty()) {
			return true;
		}
		if (name.contains("以下")) {
			return price < n.get(0);
		}
		if (name.contains("以上")) {
			return price >= n.get(0);
		}
		return price >= n.get(0) && (n.size() < 2 || price < n.get(1));
	}

	/** The entry with this key (not 0) of a list of the house config's options, or null. */
	private static JsonObject option(Store s, String list, String key) {
		if (key.trim().isEmpty() || key.trim().equals("0")) {
			return null;
		}
		for (JsonElement e : s.object("house_config").getAsJsonObject("options").getAsJsonArray(list)) {
			if (e.getAsJsonObject().get("key").getAsString().equals(key.trim())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
