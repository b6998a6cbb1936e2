/*
 * Part of the back-end stand-in: publishing a house for cooperation and managing my houses.
 * A published house (or customer) is a record of cooperate_houses (see CooperateRoutes) holding
 * the fields the publish screens send; my lists and details read it back with its cooperations.
 * The block search reads the estates of data/blocks.json.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static stub.server.CooperateRoutes.HOUSES;
import static stub.server.CooperateRoutes.keyValue;
import static stub.server.CooperateRoutes.num;
import static stub.server.CooperateRoutes.region;
import static stub.server.CooperateRoutes.str;

final class PublishRoutes {

	/** What a publish call sends besides the session: the fields a house record keeps. */
	private static final List<String> FIELDS = Arrays.asList("cooperate_type", "house_type", "block_id", "block_name",
			"district_id", "street_id", "price", "price1", "price2", "property_type", "fitment", "rent_type", "area",
			"area1", "area2", "room", "hall", "toilet", "room1", "room2", "floor", "totalfloor", "floor1", "floor2",
			"tag", "remark", "pic1", "pic2", "pic3", "pic4", "commission_source", "commission_price", "look", "signed",
			"visible_range");

	private PublishRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		b.route("cooperate/block_search", call -> {
			// the "city" parameter carries the city's name spell
			JsonObject city = s.find("cities", "name_spell", call.param("city"));
			String name = call.param("blockname").trim();
			JsonArray out = new JsonArray();
			for (JsonElement e : s.list("blocks")) {
				JsonObject block = e.getAsJsonObject();
				if (city != null && str(block, "city_id").equals(str(city, "city_id")) && !name.isEmpty()
						&& str(block, "cmt_name").contains(name)) {
					out.add(block);
				}
			}
			return out;
		});
		b.route("cooperate_publish/add", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject h = new JsonObject();
			h.addProperty("rowid", s.nextId(HOUSES, "rowid"));
			h.addProperty("broker_id", str(me, "id"));
			h.addProperty("city_id", call.param("city_id").isEmpty() ? str(me, "city_id") : call.param("city_id"));
			write(h, call);
			h.addProperty("create_time", CooperateRoutes.now());
			h.addProperty("is_share", "1");
			h.addProperty("is_delete", "0");
			h.addProperty("houseauth", "0");
			h.add("followers", new JsonArray());
			h.add("wanters", new JsonArray());
			s.list(HOUSES).add(h);
			return null;
		});
		b.route("cooperate_publish/modify", call -> {
			JsonObject h = mine(s, call);
			if (!CooperateRoutes.cooperations(s, h).isEmpty() && !call.param("block_name").equals(str(h, "block_name"))) {
				throw new BackEnd.Refusal("合作进行中，不能修改楼盘");
			}
			write(h, call);
			return null;
		});
		b.route("cooperate_publish/modify_price", call -> {
			JsonObject h = mine(s, call);
			h.addProperty("price", positive(call, "price", "请输入价格"));
			return null;
		});
		b.route("cooperate_publish/close", call -> {
			JsonObject h = mine(s, call);
			if (!CooperateRoutes.open(h)) {
				throw new BackEnd.Refusal("该合作已关闭");
			}
			h.addProperty("is_share", "0");
			h.addProperty("close_reason", call.param("close_reason"));
			for (JsonObject c : CooperateRoutes.cooperations(s, h)) {
				ProcessRoutes.end(c, "合作已关闭", 21, call.param("close_reason"));
			}
			return null;
		});
		b.route("cooperate_publish/open", call -> {
			JsonObject h = mine(s, call);
			h.addProperty("is_share", "1");
			h.remove("close_reason");
			return null;
		});
		b.route("cooperate_publish/delete", call -> {
			JsonObject h = mine(s, call);
			if (!CooperateRoutes.cooperations(s, h).isEmpty()) {
				throw new BackEnd.Refusal("您的房源正在合作中，不能删除");
			}
			h.addProperty("is_delete", "1");
			return null;
		});
		b.route("cooperate_manage/get_my_list", call -> {
			JsonObject me = Session.broker(s, call);
			String id = str(me, "id");
			boolean customers = call.param("read_type").equals("2");
			List<JsonObject> rows = new ArrayList<>();
			if (call.param("join_type").equals("2")) {
				for (JsonElement e : s.list(CooperateRoutes.COOPERATIONS)) {
					JsonObject c = e.getAsJsonObject();
					JsonObject h = s.find(HOUSES, "rowid", str(c, "rowid"));
					if (str(c, "apply_broker_id").equals(id) && h != null && (num(h, "cooperate_type") >= 3) == customers) {
						rows.add(0, joined(s, h, c));
					}
				}
			} else {
				List<JsonObject> houses = new ArrayList<>();
				for (JsonElement e : s.list(HOUSES)) {
					JsonObject h = e.getAsJsonObject();
					if (str(h, "broker_id").equals(id) && !str(h, "is_delete").equals("1")
							&& (num(h, "cooperate_type") >= 3) == customers
							&& (!call.param("read_state").equals("2") || CooperateRoutes.open(h))) {
						houses.add(h);
					}
				}
				houses.sort(Comparator.comparing((JsonObject h) -> str(h, "create_time")).reversed());
				for (JsonObject h : houses) {
					rows.add(published(s, h, call.param("match").equals("1")));
				}
			}
			JsonObject out = new JsonObject();
			out.add("list", CooperateRoutes.page(rows, call));
			return out;
		});
		b.route("cooperate_manage/get_my_info", call -> {
			JsonObject h = mine(s, call);
			JsonObject out = new JsonObject();
			out.add("info", published(s, h, false));
			return out;
		});
	}

	/** The signed-in broker's own house of the call's rowid. */
	private static JsonObject mine(Store s, BackEnd.Call call) throws BackEnd.Refusal {
		JsonObject me = Session.broker(s, call);
		JsonObject h = CooperateRoutes.house(s, call.param("rowid"));
		if (!str(h, "broker_id").equals(str(me, "id"))) {
			throw new BackEnd.Refusal("只能管理自己发布的合作");
		}
		return h;
	}

	private static String positive(BackEnd.Call call, String field, String msg) throws BackEnd.Refusal {
		String v = call.need(field, msg);
		try {
			if (Double.parseDouble(v) > 0) {
				return v;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new BackEnd.Refusal(msg);
	}

	/** Checks a publish call and writes its fields into the record. */
	private static void write(JsonObject h, BackEnd.Call call) throws BackEnd.Refusal {
		int type = call.intParam("cooperate_type", 0);
		if (type < 1 || type > 4) {
			throw new BackEnd.Refusal("合作类型错误");
		}
		call.need("block_name", type >= 3 ? "请选择意向楼盘" : "请选择楼盘");
		call.need("property_type", "请选择类型");
		if (type <= 2) {
			positive(call, "price", type == 2 ? "请输入租金" : "请输入价格");
			positive(call, "area", "请输入面积");
		} else {
			positive(call, "price2", "请输入意向价格");
			positive(call, "area2", "请输入面积");
		}
		for (String f : FIELDS) {
			if (!call.params.containsKey(f)) {
				continue;
			}
			String v = call.param(f).trim();
			if (f.startsWith("pic")) {
				h.add(f, new JsonArray());
				for (String p : v.split(",")) {
					if (!p.trim().isEmpty()) {
						h.getAsJsonArray(f).add(p.trim());
					}
				}
			} else {
				h.addProperty(f, f.equals("block_id") ? v.replace("null", "") : v);
			}
		}
	}

	/** One of my houses as CooperateModel, with the brokers cooperating on it. */
	static JsonObject published(Store s, JsonObject h, boolean match) {
		JsonObject o = summary(s, h);
		List<JsonObject> going = CooperateRoutes.cooperations(s, h);
		JsonArray brokers = new JsonArray();
		int waiting = 0, agreed = 0;
		for (JsonObject c : going) {
			JsonObject b = CooperateRoutes.brokerInfo(s, str(c, "apply_broker_id"));
			b.addProperty("cooperate_id", str(c, "cooperate_id"));
			b.addProperty("step", str(c, "step"));
			b.addProperty("coop_state", ProcessRoutes.stateText(c));
			brokers.add(b);
			waiting += num(c, "esta") == 2 ? 1 : 0;
			agreed += num(c, "step") >= 3 ? 1 : 0;
		}
		boolean open = CooperateRoutes.open(h);
		o.add("coop_list", brokers);
		o.addProperty("cooperate_num", waiting);
		o.addProperty("coopnum", going.size());
		o.addProperty("close_state", open ? (going.isEmpty() ? 0 : 1) : 2);
		o.addProperty("delete_state", going.isEmpty() ? 0 : 1);
		o.addProperty("modify_state", agreed);
		o.addProperty("coop_state", !open ? "已关闭" : going.isEmpty() ? "等待合作" : going.size() + "人合作中");
		if (going.size() == 1) {
			o.addProperty("cooperate_id", str(going.get(0), "cooperate_id"));
		}
		if (match) {
			o.add("matches", CooperateRoutes.matches(s, h));
		}
		return o;
	}

	/** A cooperation I joined, as CooperateModel. */
	private static JsonObject joined(Store s, JsonObject h, JsonObject c) {
		JsonObject o = summary(s, h);
		o.addProperty("cooperate_id", str(c, "cooperate_id"));
		o.addProperty("esta", num(c, "esta"));
		o.addProperty("coop_state", ProcessRoutes.stateText(c));
		o.addProperty("create_time", str(c, "create_time"));
		return o;
	}

	private static JsonObject summary(Store s, JsonObject h) {
		JsonObject v = CooperateRoutes.view(s, h, "", false);
		JsonObject o = new JsonObject();
		o.addProperty("rowid", num(h, "rowid"));
		o.addProperty("cooperate_type", num(h, "cooperate_type"));
		for (String f : new String[]{"property_type", "block_name", "district", "street", "area", "room", "price",
				"commission", "commission_price", "rent_type", "create_time", "house_type", "wantnum"}) {
			o.add(f, v.get(f));
		}
		o.addProperty("is_share", v.get("is_share").getAsInt());
		return o;
	}

	/** A house as EditHouseModel, the form the publish screens fill in again. */
	static JsonObject editView(Store s, JsonObject h) {
		int type = num(h, "cooperate_type");
		String city = str(h, "city_id");
		JsonObject o = new JsonObject();
		o.addProperty("rowid", str(h, "rowid"));
		o.addProperty("house_type", Integer.parseInt(CooperateRoutes.houseType(h)));
		o.add("cooperate_type", kv(keyValue(s, "cooperate_type", str(h, "cooperate_type"))));
		o.add("rent_type", kv(keyValue(s, "rent_type", str(h, "rent_type"))));
		o.add("property_type", kv(keyValue(s, "property_type", str(h, "property_type"))));
		o.add("fitment", kv(keyValue(s, "fitment", str(h, "fitment"))));
		o.add("commission_source", kv(keyValue(s, "commission_source", str(h, "commission_source"))));
		o.add("look", kv(keyValue(s, "look", str(h, "look"))));
		o.add("signed", kv(keyValue(s, "signed", str(h, "signed"))));
		o.add("visible_range", kv(keyValue(s, "visible_range", str(h, "visible_range"))));
		String[] names = str(h, "block_name").split(",");
		String[] ids = str(h, "block_id").split(",", -1);
		String[] districts = str(h, "district_id").split(",");
		String[] streets = str(h, "street_id").split(",");
		JsonArray blocks = new JsonArray(), districtList = new JsonArray(), streetList = new JsonArray();
		for (int i = 0; i < names.length; i++) {
			String d = districts[Math.min(i, districts.length - 1)], st = streets[Math.min(i, streets.length - 1)];
			JsonObject block = new JsonObject();
			block.addProperty("cmt_name", names[i]);
			block.addProperty("cmt_id", i < ids.length && !ids[i].isEmpty() ? ids[i] : "0");
			block.addProperty("dist_id", d);
			block.addProperty("districtname", region(s, city, d, false));
			block.addProperty("streetid", st);
			block.addProperty("streetname", region(s, city, st, true));
			blocks.add(block);
			districtList.add(kv(keyValue(d, region(s, city, d, false))));
			streetList.add(kv(keyValue(st, region(s, city, st, true))));
		}
		o.add("block", blocks);
		o.add("district", districtList);
		o.add("street", streetList);
		for (String f : new String[]{"area", "area1", "area2", "room", "room1", "room2", "hall", "toilet", "floor",
				"floor1", "floor2", "totalfloor", "price", "price1", "price2", "remark"}) {
			o.addProperty(f, str(h, f));
		}
		JsonArray tags = new JsonArray();
		for (String t : str(h, "tag").split(",")) {
			JsonObject tag = keyValue(s, type == 2 ? "rent_tag" : "sell_tag", t.trim());
			if (tag != null) {
				tags.add(tag);
			}
		}
		o.add("tag", tags);
		for (String f : new String[]{"pic1", "pic2", "pic3", "pic4"}) {
			o.add(f, CooperateRoutes.pics(h, f));
		}
		// the form takes a sale's commission in 元 and sends it in 万; no commission stays empty (the form sends it back as it is)
		String commission = str(h, "commission_price");
		if (!commission.isEmpty()) {
			double amount = Double.parseDouble(commission);
			commission = String.valueOf(type == 2 || type == 4 ? amount : amount * 10000);
		}
		o.addProperty("commission_price", commission);
		return o;
	}

	private static JsonElement kv(JsonObject o) {
		return o == null ? JsonNull.INSTANCE : o;
	}
}
