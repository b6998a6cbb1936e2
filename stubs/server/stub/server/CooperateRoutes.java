/*
 * Part of the back-end stand-in: houses offered for cooperation: lists, search, details, follows, subscriptions.
 * One list, cooperate_houses, holds every house and customer offered for cooperation (broker_id is
 * its publisher); each record keeps the keys the publish screens send (option keys, ids, numbers)
 * and the reads turn them into the shapes the screens parse (names, units, counts).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class CooperateRoutes {

	static final String HOUSES = "cooperate_houses";
	static final String COOPERATIONS = "cooperations";

	private CooperateRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		b.route("cooperate/get_list", call -> {
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : s.list(HOUSES)) {
				JsonObject h = e.getAsJsonObject();
				if (open(h) && str(h, "city_id").equals(call.param("city_id")) && listed(s, h, call)) {
					found.add(h);
				}
			}
			sort(found, call.param("order"));
			return views(s, page(found, call), call.param("broker_id"), call.param("match").equals("1"));
		});
		b.route("cooperate/get_info", call -> {
			JsonObject h = house(s, call.param("rowid"));
			if (call.param("is_modify").equals("1")) {
				JsonObject me = Session.broker(s, call);
				if (!str(h, "broker_id").equals(str(me, "id"))) {
					throw new BackEnd.Refusal("只能修改自己发布的合作");
				}
				return PublishRoutes.editView(s, h);
			}
			return view(s, h, call.param("broker_id"), true);
		});
		b.route("cooperate/follow", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject h = house(s, call.param("rowid"));
			if (!has(h, "followers", str(me, "id"))) {
				ids(h, "followers").add(str(me, "id"));
			}
			return null;
		});
		b.route("cooperate/unfollow", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject h = house(s, call.param("rowid"));
			if (!has(h, "followers", str(me, "id"))) {
				throw new BackEnd.Refusal("您还未收藏该合作");
			}
			remove(ids(h, "followers"), str(me, "id"));
			return null;
		});
		b.route("cooperate/get_follow", call -> {
			JsonObject me = Session.broker(s, call);
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : s.list(HOUSES)) {
				JsonObject h = e.getAsJsonObject();
				if (has(h, "followers", str(me, "id")) && str(h, "cooperate_type").equals(call.param("cooperate_type"))) {
					found.add(h);
				}
			}
			return views(s, page(found, call), str(me, "id"), false);
		});
		b.route("set/intention/cooperate", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject h = house(s, call.param("rowid"));
			want(h, str(me, "id"));
			return null;
		});
		b.route("cooperate/get_wanter", call -> {
			Session.broker(s, call);
			JsonArray out = new JsonArray();
			for (JsonElement id : ids(house(s, call.param("rowid")), "wanters")) {
				out.add(brokerInfo(s, id.getAsString()));
			}
			return out;
		});
		b.route("cooperate/get_subscribe_param", call -> {
			JsonObject me = Session.broker(s, call);
			return subscribeView(s, s.find("cooperate_subscribes", "broker_id", str(me, "id")));
		});
		b.route("cooperate/save_subscribe_param", call -> {
			JsonObject me = Session.broker(s, call);
			call.need("cooperate_type", "请至少选择一个订阅交易类型");
			call.need("property_type", "请至少选择一个订阅物业类型");
			if (call.param("district_id").isEmpty() && call.param("block_name").isEmpty()) {
				throw new BackEnd.Refusal("请选择订阅区域或者楼盘");
			}
			JsonObject sub = s.find("cooperate_subscribes", "broker_id", str(me, "id"));
			if (sub == null) {
				sub = new JsonObject();
				s.list("cooperate_subscribes").add(sub);
			}
			sub.addProperty("broker_id", str(me, "id"));
			for (String f : new String[]{"cooperate_type", "property_type", "block_id", "block_name", "district_id", "street_id"}) {
				sub.addProperty(f, call.param(f));
			}
			return null;
		});
		b.route("cooperate/delete_subscribe", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject sub = s.need("cooperate_subscribes", "broker_id", str(me, "id"), "您还没有设置订阅");
			s.list("cooperate_subscribes").remove(sub);
			return null;
		});
		b.route("cooperate/get_subscribe_house", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject sub = s.need("cooperate_subscribes", "broker_id", str(me, "id"), "请先设置订阅条件");
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : s.list(HOUSES)) {
				JsonObject h = e.getAsJsonObject();
				String type = call.param("cooperate_type");
				if (open(h) && !str(h, "broker_id").equals(str(me, "id")) && str(h, "city_id").equals(str(me, "city_id"))
						&& (type.isEmpty() || type.equals("0") || type.equals(str(h, "cooperate_type")))
						&& subscribed(sub, h)) {
					found.add(h);
				}
			}
			sort(found, "1");
			return views(s, page(found, call), str(me, "id"), false);
		});
		b.route("cooperate/add_report", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject h = house(s, call.param("rowid"));
			String customer = call.need("customer", "请输入客户姓名");
			String phone = call.need("phone", "请输入联系电话");
			if (!phone.matches("1\\d{10}")) {
				throw new BackEnd.Refusal("请输入正确的手机号码");
			}
			JsonObject r = new JsonObject();
			r.addProperty("id", s.nextId("cooperate_reports", "id"));
			r.addProperty("broker_id", str(me, "id"));
			r.addProperty("rowid", str(h, "rowid"));
			r.addProperty("cooperate_type", str(h, "cooperate_type"));
			r.addProperty("customer", customer);
			r.addProperty("customer_phone", phone);
			r.addProperty("block_name", str(h, "block_name"));
			r.addProperty("create_time", now());
			r.addProperty("status", "已报备");
			s.list("cooperate_reports").add(r);
			return null;
		});
		b.route("cooperate/my_report", call -> {
			JsonObject me = Session.broker(s, call);
			List<JsonObject> mine = s.where("cooperate_reports", "broker_id", str(me, "id"));
			Collections.reverse(mine);
			return page(mine, call);
		});
		// a broker's shop: the houses (sale, rent) or the customers (buy, rent wanted) it has open
		b.route("minishop/cooperate_sell", call -> shopHouses(s, call, false));
		b.route("minishop/cooperate_customer", call -> shopHouses(s, call, true));
	}

	// ---- the store's records ----

	static String str(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static int num(JsonObject o, String field) {
		try {
			return (int) Double.parseDouble(str(o, field));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	/** The house (or customer) of this rowid that its publisher hasn't deleted. */
	static JsonObject house(Store s, String rowid) throws BackEnd.Refusal {
		JsonObject h = s.find(HOUSES, "rowid", rowid);
		if (h == null || str(h, "is_delete").equals("1")) {
			throw new BackEnd.Refusal("该合作不存在或已删除");
		}
		return h;
	}

	static boolean open(JsonObject h) {
		return !str(h, "is_delete").equals("1") && !str(h, "is_share").equals("0");
	}

	static JsonArray ids(JsonObject o, String field) {
		if (!o.has(field) || !o.get(field).isJsonArray()) {
			o.add(field, new JsonArray());
		}
		return o.getAsJsonArray(field);
	}

	static boolean has(JsonObject o, String field, String id) {
		for (JsonElement e : ids(o, field)) {
			if (e.getAsString().equals(id)) {
				return true;
			}
		}
		return false;
	}

	static void remove(JsonArray a, String id) {
		for (int i = a.size() - 1; i >= 0; i--) {
			if (a.get(i).getAsString().equals(id)) {
				a.remove(i);
			}
		}
	}

	/** A broker other than the publisher who showed interest (called, applied). */
	static void want(JsonObject h, String brokerId) {
		if (!str(h, "broker_id").equals(brokerId) && !has(h, "wanters", brokerId)) {
			ids(h, "wanters").add(brokerId);
		}
	}

	static JsonArray page(List<JsonObject> records, BackEnd.Call call) {
		int size = call.intParam("num", call.intParam("pagesize", call.intParam("page_size", 10)));
		int page = Math.max(1, call.intParam("page", 1));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < records.size() && i < page * size; i++) {
			out.add(records.get(i));
		}
		return out;
	}

	private static void sort(List<JsonObject> houses, String order) {
		Comparator<JsonObject> byPrice = Comparator.comparingDouble(h -> low(h, "price"));
		if (order.equals("2")) {
			houses.sort(byPrice);
		} else if (order.equals("3")) {
			houses.sort(byPrice.reversed());
		} else {
			houses.sort(Comparator.comparing((JsonObject h) -> str(h, "create_time")).reversed());
		}
	}

	// ---- the list's filters ----

	private static boolean listed(Store s, JsonObject h, BackEnd.Call call) {
		int type = num(h, "cooperate_type");
		if (!call.param("cooperate_type").equals(str(h, "cooperate_type"))) {
			return false;
		}
		if (type == 1 && !call.param("house_type").isEmpty() && !call.param("house_type").equals(houseType(h))) {
			return false;
		}
		// district and street: none or key 0 (不限) is no limit, as for the other filters
		if (!call.param("district").matches("0?") && !listHas(str(h, "district_id"), call.param("district"))
				|| !call.param("street").matches("0?") && !listHas(str(h, "street_id"), call.param("street"))) {
			return false;
		}
		for (String f : new String[]{"property_type", "fitment", "rent_type"}) {
			if (!call.param(f).isEmpty() && !call.param(f).equals(str(h, f))) {
				return false;
			}
		}
		if (call.param("houseauth").equals("1") && !str(h, "houseauth").equals("1")) {
			return false;
		}
		int room = call.intParam("room", 0);
		if (room > 0 && !inRange(room, low(h, "room"), high(h, "room"), room >= 5)) {
			return false;
		}
		int scale = call.intParam("floor_scale", 0);
		if (scale > 0 && num(h, "totalfloor") > 0 && Math.min(3, 1 + num(h, "floor") * 3 / (num(h, "totalfloor") + 1)) != scale) {
			return false;
		}
		boolean rent = type == 2 || type == 4;
		if (!bucket(s, rent ? "rent_price" : "sell_price", call.param("price"), h, "price")
				|| !bucket(s, rent ? "rent_area" : "sell_area", call.param("area"), h, "area")) {
			return false;
		}
		String block = call.param("block_name").trim();
		return block.isEmpty() || str(h, "block_name").contains(block);
	}

	private static boolean listHas(String list, String id) {
		for (String p : list.split(",")) {
			if (p.trim().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** Whether the house's value (or a customer's range) of FIELD falls in the option's range. */
	private static boolean bucket(Store s, String option, String key, JsonObject h, String field) {
		if (key.isEmpty() || key.equals("0")) {
			return true;
		}
		String name = option(s, option, key);
		double[] r = range(name);
		return r == null || high(h, field) >= r[0] && low(h, field) < r[1];
	}

	private static boolean inRange(int v, double low, double high, boolean orMore) {
		return orMore ? high >= v : low <= v && v <= high;
	}

	/** "100-200万" -> [100, 200); "100万以下" -> [0, 100); "500万以上" -> [500, ∞). */
	private static double[] range(String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)(?:-(\\d+))?").matcher(name);
		if (!m.find()) {
			return null;
		}
		double a = Double.parseDouble(m.group(1));
		if (m.group(2) != null) {
			return new double[]{a, Double.parseDouble(m.group(2))};
		}
		return name.contains("以下") ? new double[]{0, a} : new double[]{a, Double.MAX_VALUE};
	}

	private static double low(JsonObject h, String field) {
		String v = str(h, field).isEmpty() ? str(h, field + "1") : str(h, field);
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double high(JsonObject h, String field) {
		String v = str(h, field).isEmpty() ? str(h, field + "2") : str(h, field);
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return low(h, field);
		}
	}

	private static boolean subscribed(JsonObject sub, JsonObject h) {
		if (!listHas(str(sub, "cooperate_type"), str(h, "cooperate_type")) || !listHas(str(sub, "property_type"), str(h, "property_type"))) {
			return false;
		}
		boolean region = !str(sub, "district_id").isEmpty() && listHas(str(h, "district_id"), str(sub, "district_id"))
				&& (str(sub, "street_id").isEmpty() || str(sub, "street_id").equals("0") || listHas(str(h, "street_id"), str(sub, "street_id")));
		boolean block = false;
		for (String name : str(sub, "block_name").split(",")) {
			block |= !name.isEmpty() && listHas(str(h, "block_name"), name);
		}
		return region || block;
	}

	// ---- names from the house config ----

	static String option(Store s, String option, String key) {
		JsonElement list = s.object("house_config").getAsJsonObject("options").get(option);
		if (list != null && !key.isEmpty()) {
			for (JsonElement e : list.getAsJsonArray()) {
				if (str(e.getAsJsonObject(), "key").equals(key)) {
					return str(e.getAsJsonObject(), "name");
				}
			}
		}
		return "";
	}

	static JsonObject keyValue(Store s, String option, String key) {
		return keyValue(key, option(s, option, key));
	}

	/** {key, name} with the key as a number, or null when there is no name. */
	static JsonObject keyValue(String key, String name) {
		if (name.isEmpty()) {
			return null;
		}
		JsonObject kv = new JsonObject();
		kv.addProperty("key", Integer.parseInt(key));
		kv.addProperty("name", name);
		return kv;
	}

	/** The name of a district (STREET false) or street id in the city's config. */
	static String region(Store s, String cityId, String id, boolean street) {
		JsonElement city = s.object("house_config").getAsJsonObject("cities").get(cityId);
		if (city == null || id.isEmpty()) {
			return "";
		}
		if (!street) {
			for (JsonElement d : city.getAsJsonObject().getAsJsonArray("district")) {
				if (str(d.getAsJsonObject(), "key").equals(id)) {
					return str(d.getAsJsonObject(), "name");
				}
			}
			return "";
		}
		for (JsonElement group : city.getAsJsonObject().getAsJsonArray("street")) {
			for (JsonElement st : group.getAsJsonObject().getAsJsonArray("list")) {
				if (str(st.getAsJsonObject(), "key").equals(id)) {
					return str(st.getAsJsonObject(), "name");
				}
			}
		}
		return "";
	}

	private static String first(String list) {
		return list.split(",")[0].trim();
	}

	static String houseType(JsonObject h) {
		return str(h, "house_type").isEmpty() ? "1" : str(h, "house_type");
	}

	// ---- the shapes the screens read ----

	/** One broker as BrokerInfoModel / the broker fields of CooperateFlowModel. */
	static JsonObject brokerInfo(Store s, String brokerId) {
		JsonObject b = s.find("brokers", "id", brokerId);
		JsonObject o = new JsonObject();
		o.addProperty("broker_id", brokerId);
		o.addProperty("broker_name", str(b, "username"));
		o.addProperty("broker_telno", str(b, "phone"));
		o.addProperty("broker_face", str(b, "photo"));
		o.addProperty("member_auth", num(b, "member_auth"));
		o.add("vip", b == null || b.get("vip") == null ? JsonNull.INSTANCE : b.get("vip"));
		return o;
	}

	private static JsonArray views(Store s, JsonArray houses, String me, boolean match) {
		JsonArray out = new JsonArray();
		for (JsonElement e : houses) {
			out.add(view(s, e.getAsJsonObject(), me, match));
		}
		return out;
	}

	static String priceText(JsonObject h) {
		int type = num(h, "cooperate_type");
		String unit = type == 2 || type == 4 ? "元/月" : "万";
		return (type >= 3 ? str(h, "price1") + "-" + str(h, "price2") : str(h, "price")) + unit;
	}

	static String areaText(JsonObject h) {
		return (num(h, "cooperate_type") >= 3 ? str(h, "area1") + "-" + str(h, "area2") : str(h, "area")) + "平米";
	}

	static String roomText(JsonObject h) {
		if (num(h, "cooperate_type") >= 3) {
			return str(h, "room1").isEmpty() ? "" : str(h, "room1") + "-" + str(h, "room2") + "室";
		}
		return str(h, "room").isEmpty() ? "" : str(h, "room") + "室" + str(h, "hall") + "厅" + str(h, "toilet") + "卫";
	}

	static String commissionText(JsonObject h) {
		if (str(h, "commission_price").isEmpty()) {
			return "";
		}
		int type = num(h, "cooperate_type");
		return str(h, "commission_price").replaceAll("\\.0+$", "") + (type == 2 || type == 4 ? "元" : "万");
	}

	static JsonArray pics(JsonObject h, String field) {
		JsonElement e = h.get(field);
		if (e != null && e.isJsonArray()) {
			return e.getAsJsonArray();
		}
		JsonArray out = new JsonArray();
		for (String p : str(h, field).split(",")) {
			if (!p.trim().isEmpty()) {
				out.add(p.trim());
			}
		}
		return out;
	}

	/** The cooperations on this house that go on (not rejected, stopped or cancelled). */
	static List<JsonObject> cooperations(Store s, JsonObject h) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : s.list(COOPERATIONS)) {
			JsonObject c = e.getAsJsonObject();
			if (str(c, "rowid").equals(str(h, "rowid")) && !str(c, "closed").equals("1")) {
				out.add(c);
			}
		}
		return out;
	}

	/** A house as BaseHouseModel, as broker ME sees it. */
	static JsonObject view(Store s, JsonObject h, String me, boolean match) {
		int type = num(h, "cooperate_type");
		String city = str(h, "city_id");
		JsonObject owner = s.find("brokers", "id", str(h, "broker_id"));
		JsonObject o = new JsonObject();
		o.addProperty("rowid", str(h, "rowid"));
		o.addProperty("cooperate_type", str(h, "cooperate_type"));
		o.addProperty("house_type", houseType(h));
		o.addProperty("block_id", str(h, "block_id"));
		o.addProperty("block_name", str(h, "block_name"));
		o.addProperty("district", region(s, city, first(str(h, "district_id")), false));
		o.addProperty("street", region(s, city, first(str(h, "street_id")), true));
		o.addProperty("property_type", option(s, "property_type", str(h, "property_type")));
		o.addProperty("fitment", option(s, "fitment", str(h, "fitment")));
		o.addProperty("rent_type", option(s, "rent_type", str(h, "rent_type")));
		o.addProperty("price", priceText(h));
		o.addProperty("area", areaText(h));
		o.addProperty("room", roomText(h));
		if (type == 1 && num(h, "area") > 0) {
			o.addProperty("unit_price", Math.round(low(h, "price") * 10000 / low(h, "area")) + "元/平米");
		}
		o.addProperty("floor", type >= 3 ? (str(h, "floor1").isEmpty() ? "" : str(h, "floor1") + "-" + str(h, "floor2") + "层") : str(h, "floor"));
		o.addProperty("floor_str", str(h, "floor"));
		o.addProperty("totalfloor", str(h, "totalfloor"));
		StringBuilder tags = new StringBuilder();
		for (String t : str(h, "tag").split(",")) {
			String name = option(s, type == 2 ? "rent_tag" : "sell_tag", t.trim());
			if (!name.isEmpty()) {
				tags.append(tags.length() > 0 ? "," : "").append(name);
			}
		}
		o.addProperty("tag", tags.toString());
		o.addProperty("remark", str(h, "remark"));
		int pics = 0;
		for (String f : new String[]{"pic1", "pic2", "pic3", "pic4"}) {
			o.add(f, pics(h, f));
			pics += pics(h, f).size();
		}
		o.addProperty("pic", pics);
		o.addProperty("commission", commissionText(h));
		o.addProperty("commission_price", commissionText(h).isEmpty() ? "" : "佣金" + commissionText(h));
		o.addProperty("commission_source", option(s, "commission_source", str(h, "commission_source")));
		o.addProperty("commission_ratio", str(h, "commission_ratio"));
		o.addProperty("look", option(s, "look", str(h, "look")));
		o.addProperty("signed", option(s, "signed", str(h, "signed")));
		o.addProperty("create_time", str(h, "create_time"));
		o.addProperty("is_share", str(h, "is_share").equals("0") ? 0 : 1);
		o.addProperty("is_delete", num(h, "is_delete"));
		o.addProperty("houseauth", num(h, "houseauth"));
		o.addProperty("broker_id", str(h, "broker_id"));
		o.addProperty("broker_name", str(owner, "username"));
		o.addProperty("phone", str(owner, "phone"));
		o.addProperty("broker_face", str(owner, "photo"));
		o.addProperty("member_auth", num(owner, "member_auth"));
		o.add("vip", owner == null || owner.get("vip") == null ? JsonNull.INSTANCE : owner.get("vip"));
		o.addProperty("wantnum", ids(h, "wanters").size());
		o.addProperty("isfollow", has(h, "followers", me) ? 1 : 0);
		boolean self = str(h, "broker_id").equals(me);
		o.addProperty("is_self", self ? 1 : 0);
		List<JsonObject> going = cooperations(s, h);
		int coopnum = 0;
		boolean applied = false, agreed = false, dealt = false;
		JsonArray coopList = new JsonArray();
		for (JsonObject c : going) {
			if (num(c, "step") >= 3) {
				coopnum++;
			}
			dealt |= num(c, "step") >= 5;
			if (str(c, "apply_broker_id").equals(me)) {
				applied = true;
				agreed = num(c, "step") >= 3;
			}
			JsonObject flow = brokerInfo(s, str(c, "apply_broker_id"));
			flow.addProperty("cooperate_id", str(c, "cooperate_id"));
			flow.addProperty("step", str(c, "step"));
			flow.addProperty("esta", str(c, "esta"));
			coopList.add(flow);
		}
		o.addProperty("coopnum", coopnum);
		o.addProperty("self_coop", agreed ? 1 : 0);
		o.addProperty("is_apply", self ? 2 : applied ? 3 : dealt ? 4 : 1);
		o.add("coop_list", coopList);
		o.addProperty("share_url", "http://m.housing.example/cooperate/" + str(h, "rowid") + "?type=" + type);
		o.addProperty("share_title", str(h, "block_name") + " " + priceText(h));
		o.addProperty("share_content", str(h, "remark"));
		o.addProperty("share_pic", "");
		if (match) {
			o.add("matches", matches(s, h));
		}
		return o;
	}

	/** The other side's open listings that fit this one: sale with purchase, rent with rental, same district or block. */
	static JsonArray matches(Store s, JsonObject h) {
		int type = num(h, "cooperate_type");
		String other = String.valueOf(type <= 2 ? type + 2 : type - 2);
		JsonArray out = new JsonArray();
		for (JsonElement e : s.list(HOUSES)) {
			JsonObject m = e.getAsJsonObject();
			if (!open(m) || !str(m, "cooperate_type").equals(other) || !str(m, "city_id").equals(str(h, "city_id"))) {
				continue;
			}
			boolean near = false;
			for (String d : str(h, "district_id").split(",")) {
				near |= listHas(str(m, "district_id"), d.trim());
			}
			if (near) {
				JsonObject mm = new JsonObject();
				mm.addProperty("rowid", str(m, "rowid"));
				mm.addProperty("cooperate_type", other);
				mm.addProperty("block_name", str(m, "block_name"));
				mm.addProperty("area", areaText(m));
				mm.addProperty("price", priceText(m));
				out.add(mm);
			}
		}
		return out;
	}

	private static JsonObject subscribeView(Store s, JsonObject sub) {
		JsonObject o = new JsonObject();
		o.add("cooperate_type", configItems(s, "cooperate_type", str(sub, "cooperate_type")));
		o.add("property_type", configItems(s, "property_type", str(sub, "property_type")));
		o.add("room", new JsonArray());
		JsonArray blocks = new JsonArray();
		String[] names = str(sub, "block_name").split(",");
		String[] ids = str(sub, "block_id").split(",");
		for (int i = 0; i < names.length; i++) {
			if (!names[i].isEmpty()) {
				JsonObject block = new JsonObject();
				block.addProperty("cmt_id", i < ids.length && !ids[i].equals("null") ? ids[i] : "0");
				block.addProperty("cmt_name", names[i]);
				blocks.add(block);
			}
		}
		o.add("block", blocks);
		String city = sub == null ? "" : str(s.find("brokers", "id", str(sub, "broker_id")), "city_id");
		o.add("district", configItem(str(sub, "district_id"), region(s, city, str(sub, "district_id"), false)));
		o.add("street", configItem(str(sub, "street_id"), region(s, city, str(sub, "street_id"), true)));
		return o;
	}

	private static JsonArray configItems(Store s, String option, String keys) {
		JsonArray out = new JsonArray();
		for (String k : keys.split(",")) {
			JsonElement item = configItem(k, option(s, option, k));
			if (!item.isJsonNull()) {
				out.add(item);
			}
		}
		return out;
	}

	private static JsonElement configItem(String key, String name) {
		if (key.isEmpty() || name.isEmpty()) {
			return JsonNull.INSTANCE;
		}
		JsonObject o = new JsonObject();
		o.addProperty("key", key);
		o.addProperty("name", name);
		return o;
	}

	private static JsonArray shopHouses(Store s, BackEnd.Call call, boolean customers) throws BackEnd.Refusal {
		JsonObject me = Session.broker(s, call);
		String broker = call.param("broker_id_b").isEmpty() ? str(me, "id") : call.param("broker_id_b");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject h : s.where(HOUSES, "broker_id", broker)) {
			if (open(h) && (num(h, "cooperate_type") >= 3) == customers) {
				found.add(h);
			}
		}
		JsonArray out = new JsonArray();
		for (JsonElement e : page(found, call)) {
			JsonObject h = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("rowid", str(h, "rowid"));
			o.addProperty("cooperate_type", num(h, "cooperate_type"));
			o.addProperty("house_type", Integer.parseInt(houseType(h)));
			o.addProperty("houseauth", num(h, "houseauth"));
			o.addProperty("block_name", str(h, "block_name"));
			o.addProperty("title", str(h, "block_name"));
			o.addProperty("house_info", roomText(h) + " " + areaText(h) + " " + priceText(h));
			o.addProperty("cmt_info", str(h, "block_name"));
			o.addProperty("district_info", region(s, str(h, "city_id"), first(str(h, "district_id")), false) + "-"
					+ region(s, str(h, "city_id"), first(str(h, "street_id")), true));
			o.addProperty("commission_price", commissionText(h));
			o.addProperty("commission_price_str", commissionText(h).isEmpty() ? "" : "佣金" + commissionText(h));
			out.add(o);
		}
		return out;
	}
}
