/*
 * Part of the back-end stand-in: what the app's start and home screen read: the version check,
 * the cities, the house config of a city, the home index and its ad clicks, and the broker's own info.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class StartRoutes {

	private StartRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		b.route("help/check_version", call -> {
			JsonObject v = s.object("version").deepCopy();
			boolean newer = compare(v.get("latest_version").getAsString(), call.param("version")) > 0;
			JsonObject out = new JsonObject();
			out.addProperty("exist_new_version", newer ? 1 : 0);
			out.addProperty("is_forced", newer ? v.get("is_forced").getAsInt() : 0);
			out.addProperty("update_version", v.get("latest_version").getAsString());
			out.addProperty("update_url", b.url() + v.get("update_url").getAsString());
			out.add("update_content", v.get("update_content"));
			out.add("file_size", v.get("file_size"));
			out.add("apply_name", v.get("apply_name"));
			return out;
		});
		b.route("config/city", call -> {
			JsonObject out = new JsonObject();
			out.add("citys", s.list("cities"));
			return out;
		});
		b.route("config/house", call -> {
			JsonObject config = s.object("house_config");
			JsonElement city = config.getAsJsonObject("cities").get(call.param("city_id"));
			if (city == null) {
				throw new BackEnd.Refusal("该城市暂未开通");
			}
			JsonObject out = config.getAsJsonObject("options").deepCopy();
			JsonObject c = city.getAsJsonObject();
			out.add("district", c.get("district"));
			out.add("street", c.get("street"));
			out.add("district_cj", c.get("district"));
			out.add("street_cj", c.get("street"));
			return out;
		});
		b.route("main/index", call -> {
			JsonObject index = s.object("index").deepCopy();
			JsonArray adverts = new JsonArray();
			for (JsonObject ad : s.filter("index_adverts", call, "city_id")) {
				adverts.add(ad);
			}
			index.add("advert", adverts);
			// the city's own module grid and ad layer, where the data holds them
			JsonArray modules = new JsonArray();
			for (JsonObject m : s.filter("home_modules", call, "city_id")) {
				modules.add(m);
			}
			if (!call.param("city_id").matches("0?") && modules.size() > 0) {
				index.add("index_modules", modules);
			}
			List<JsonObject> layers = s.filter("index_ad_layers", call, "city_id");
			if (!call.param("city_id").matches("0?") && !layers.isEmpty()) {
				index.add("ad_layer", layers.get(0));
			}
			JsonObject coop = new JsonObject();
			coop.addProperty("publish", s.where("cooperate_houses", "broker_id", call.param("broker_id")).size());
			coop.addProperty("join", s.where("cooperations", "apply_broker_id", call.param("broker_id")).size());
			index.add("coop", coop);
			return index;
		});
		b.route("main/click_ad", call -> {
			s.need("index_adverts", "ad_id", call.param("ad_id"), "广告不存在");
			JsonObject click = new JsonObject();
			click.addProperty("ad_id", call.param("ad_id"));
			click.addProperty("broker_id", call.param("broker_id"));
			s.list("ad_clicks").add(click);
			return null;
		});
		b.route("house_collections_cooperate_2/index_collect", call -> {
			List<JsonObject> houses = s.filter("collect_houses", call, "city_id");
			JsonArray data = new JsonArray();
			for (JsonObject h : houses.subList(0, Math.min(5, houses.size()))) {
				JsonObject o = new JsonObject();
				o.add("rowid", h.get("house_id"));
				o.add("block_name", h.get("house_name"));
				o.addProperty("cooperate_type", h.get("type").getAsInt() == 1 ? "出售" : "出租");
				o.addProperty("room", h.get("room").getAsString() + "室" + h.get("hall").getAsString() + "厅");
				o.add("area", h.get("buildarea"));
				o.add("price", h.get("price"));
				o.addProperty("unit", h.get("type").getAsInt() == 1 ? "万" : "元/月");
				o.add("time", h.get("createtime"));
				o.add("telno1", h.get("telno1"));
				o.add("validate_phone", h.get("validate_phone"));
				o.add("oldurl", h.get("oldurl"));
				o.add("is_collect", h.get("is_collect"));
				o.add("is_contact", h.get("is_contact"));
				data.add(o);
			}
			JsonObject out = new JsonObject();
			out.add("data", data);
			out.addProperty("today_house_num", String.valueOf(houses.size()));
			return out;
		});
		b.route("my/index", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject o = Session.shown(call.param("broker_id_b").isEmpty() ? me
					: s.need("brokers", "id", call.param("broker_id_b"), "经纪人不存在"));
			// the level, worked out from the broker's level records as my/trust does
			o.addProperty("trust", String.valueOf(MineRoutes.level(MineRoutes.experience(s, o.get("id").getAsString()))));
			return o;
		});
	}

	/** Compares dotted version names number by number. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
