/*
 * Part of the back-end stand-in: new-house projects and their customers. Projects (with their
 * photos, house types and news) are read by city and filters; a broker's customer book is
 * added to, edited and deleted; a report of a customer to up to five projects makes one report
 * record per project, whose progress starts at step 1 (报备).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LoupanRoutes {

	private LoupanRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		b.route("xffx/community/lists", call -> {
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : s.list("loupan_projects")) {
				JsonObject p = e.getAsJsonObject();
				if (p.get("city_id").getAsString().equals(call.param("city_id"))
						&& same(p, "district_id", call.param("district"))
						&& same(p, "street_id", call.param("street"))
						&& same(p.getAsJsonObject("charge1"), "charge_type", call.param("charge_type"))
						&& (call.param("channel").isEmpty() || hasKey(p.getAsJsonArray("channel_keys"), call.param("channel")))
						&& p.get("lp_name").getAsString().contains(call.param("lp_name").trim())) {
					found.add(shown(b, p));
				}
			}
			JsonObject out = new JsonObject();
			out.add("config", config(s, call.param("city_id")));
			out.add("lists", Store.page(found, call));
			return out;
		});
		b.route("xffx/community/details", call -> {
			JsonObject p = project(s, call.param("cmt_id"));
			p.addProperty("real_see_count", String.valueOf(p.get("real_see_count").getAsInt() + 1));
			List<JsonObject> news = news(s, call.param("cmt_id"));
			JsonObject dynamic = news.isEmpty() ? new JsonObject() : news.get(0).deepCopy();
			dynamic.addProperty("total_count", news.size());
			JsonArray types = new JsonArray();
			for (JsonObject t : s.filter("loupan_housetypes", call, "cmt_id")) {
				JsonObject o = t.deepCopy();
				o.addProperty("pic", PosterRoutes.absolute(b, t.get("pic").getAsString()));
				types.add(o);
			}
			JsonObject out = new JsonObject();
			out.add("cmt_info", shown(b, p));
			out.add("cmt_dynamic", dynamic);
			out.add("cmt_housetype", types);
			return out;
		});
		b.route("xffx/community/img", call -> {
			project(s, call.param("cmt_id"));
			JsonObject out = new JsonObject();
			for (JsonObject photo : s.filter("loupan_photos", call, "cmt_id")) {
				String key = "type_" + photo.get("type").getAsString();
				if (!out.has(key)) {
					out.add(key, new JsonArray());
				}
				JsonObject o = new JsonObject();
				o.addProperty("img_src", PosterRoutes.absolute(b, photo.get("img_src").getAsString()));
				out.getAsJsonArray(key).add(o);
			}
			return out;
		});
		b.route("xffx/community/dynamic", call -> {
			project(s, call.param("cmt_id"));
			JsonObject out = new JsonObject();
			out.add("list", Store.page(news(s, call.param("cmt_id")), call));
			return out;
		});
		b.route("xffx/community/customer_list", call -> {
			JsonObject broker = Session.broker(s, call);
			JsonArray list = new JsonArray();
			for (JsonElement e : s.list("loupan_customers")) {
				JsonObject c = e.getAsJsonObject();
				if (mine(c, broker) && c.get("name").getAsString().contains(call.param("name").trim())) {
					list.add(c);
				}
			}
			JsonObject out = new JsonObject();
			out.add("customer_list", list);
			return out;
		});
		b.route("xffx/community/customer_add", call -> {
			JsonObject broker = Session.broker(s, call);
			JsonObject c = new JsonObject();
			c.addProperty("id", Integer.parseInt(s.nextId("loupan_customers", "id")));
			c.add("broker_id", broker.get("id"));
			fill(s, c, broker, call);
			s.list("loupan_customers").add(c);
			return null;
		});
		b.route("xffx/community/customer_update", call -> {
			JsonObject broker = Session.broker(s, call);
			fill(s, customer(s, broker, call.param("id")), broker, call);
			return null;
		});
		b.route("xffx/community/customer_del/{}", call -> {
			JsonObject broker = Session.broker(s, call);
			s.list("loupan_customers").remove(customer(s, broker, call.param("{}")));
			return null;
		});
		b.route("xffx/community/customer_detail", call -> {
			JsonObject broker = Session.broker(s, call);
			JsonObject c = customer(s, broker, call.param("customer_id"));
			JsonArray reports = new JsonArray();
			for (JsonObject r : s.where("loupan_reports", "customer_id", c.get("id").getAsString())) {
				reports.add(r);
			}
			JsonObject out = new JsonObject();
			out.add("customer_info", c);
			out.add("cmt_customer_list", reports);
			return out;
		});
		b.route("xffx/community/cmt_customer_submit", call -> {
			JsonObject broker = Session.broker(s, call);
			String name = call.need("name", "请输入客户姓名");
			String phone = call.need("phone_1", "请输入客户电话");
			List<JsonObject> projects = new ArrayList<>();
			for (int i = 1; i <= 5; i++) {
				if (call.intParam("cmt_id_" + i, 0) > 0) {
					projects.add(project(s, call.param("cmt_id_" + i)));
				}
			}
			if (projects.isEmpty()) {
				throw new BackEnd.Refusal("请选择报备楼盘");
			}
			JsonObject c;
			if (call.intParam("customer_id", 0) > 0) {
				c = customer(s, broker, call.param("customer_id"));
			} else {
				c = null;
				for (JsonElement e : s.list("loupan_customers")) {
					JsonObject o = e.getAsJsonObject();
					if (mine(o, broker) && o.get("phone_1").getAsString().equals(phone)) {
						c = o;
					}
				}
			}
			for (JsonObject p : projects) {
				if (c != null && report(s, c, p) != null) {
					throw new BackEnd.Refusal("该客户已报备过" + p.get("lp_name").getAsString());
				}
			}
			if (c == null) {
				c = new JsonObject();
				c.addProperty("id", Integer.parseInt(s.nextId("loupan_customers", "id")));
				c.add("broker_id", broker.get("id"));
				c.addProperty("name", name);
				c.addProperty("sex", call.intParam("sex", 1));
				c.addProperty("phone_1", phone);
				c.addProperty("phone_2", call.param("phone_2"));
				c.addProperty("phone_3", call.param("phone_3"));
				c.addProperty("remark", "");
				s.list("loupan_customers").add(c);
			}
			for (JsonObject p : projects) {
				JsonObject step = new JsonObject();
				step.addProperty("step", "1");
				step.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
				step.addProperty("content", "报备已提交，等待驻场经理确认");
				JsonArray progress = new JsonArray();
				progress.add(step);
				JsonObject r = new JsonObject();
				r.addProperty("id", Integer.parseInt(s.nextId("loupan_reports", "id")));
				r.add("broker_id", broker.get("id"));
				r.add("customer_id", c.get("id"));
				r.add("cmt_id", p.get("id"));
				r.add("cmt_name", p.get("lp_name"));
				r.add("ld_name", p.get("ld_name"));
				r.add("ld_tel_no", p.get("ld_tel_no"));
				r.addProperty("step", "1");
				r.add("cmt_customer_progress", progress);
				s.list("loupan_reports").add(r);
				p.addProperty("real_report_count", String.valueOf(p.get("real_report_count").getAsInt() + 1));
			}
			JsonObject out = new JsonObject();
			out.add("customer_id", c.get("id"));
			return out;
		});
	}

	/** True when no value is asked for (empty or 0) or the record's field holds it. */
	private static boolean same(JsonObject o, String field, String want) {
		return want.isEmpty() || want.equals("0") || o.has(field) && o.get(field).getAsString().equals(want);
	}

	private static boolean hasKey(JsonArray keys, String want) {
		for (JsonElement k : keys) {
			if (k.getAsString().equals(want)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject project(Store s, String id) throws BackEnd.Refusal {
		return s.need("loupan_projects", "id", id, "楼盘不存在");
	}

	/** A project as the app gets it: picture paths made into addresses on this server. */
	private static JsonObject shown(BackEnd b, JsonObject p) {
		JsonObject o = p.deepCopy();
		o.addProperty("lp_thumb", PosterRoutes.absolute(b, p.get("lp_thumb").getAsString()));
		return o;
	}

	/** The project filters of a city: its districts and streets, the types and commission kinds. */
	private static JsonObject config(Store s, String cityId) {
		JsonObject out = s.object("loupan_config").deepCopy();
		JsonArray districts = new JsonArray();
		JsonArray streets = new JsonArray();
		JsonElement city = s.object("house_config").getAsJsonObject("cities").get(cityId);
		if (city != null) {
			for (JsonElement e : city.getAsJsonObject().getAsJsonArray("district")) {
				JsonObject d = new JsonObject();
				d.addProperty("id", e.getAsJsonObject().get("key").getAsString());
				d.add("district_name", e.getAsJsonObject().get("name"));
				districts.add(d);
			}
			for (JsonElement group : city.getAsJsonObject().getAsJsonArray("street")) {
				String districtId = "";
				for (JsonElement d : districts) {
					if (d.getAsJsonObject().get("district_name").equals(group.getAsJsonObject().get("name"))) {
						districtId = d.getAsJsonObject().get("id").getAsString();
					}
				}
				for (JsonElement e : group.getAsJsonObject().getAsJsonArray("list")) {
					JsonObject st = new JsonObject();
					st.addProperty("id", e.getAsJsonObject().get("key").getAsString());
					st.addProperty("district_id", districtId);
					st.add("street_name", e.getAsJsonObject().get("name"));
					streets.add(st);
				}
			}
		}
		out.add("district", districts);
		out.add("street", streets);
		return out;
	}

	/** A project's news, the newest first. */
	private static List<JsonObject> news(Store s, String cmtId) {
		List<JsonObject> out = s.where("loupan_dynamics", "cmt_id", cmtId);
		Collections.reverse(out);
		return out;
	}

	private static boolean mine(JsonObject customer, JsonObject broker) {
		return customer.get("broker_id").getAsString().equals(broker.get("id").getAsString());
	}

	private static JsonObject customer(Store s, JsonObject broker, String id) throws BackEnd.Refusal {
		JsonObject c = s.find("loupan_customers", "id", id);
		if (c == null || !mine(c, broker)) {
			throw new BackEnd.Refusal("客户不存在");
		}
		return c;
	}

	private static JsonObject report(Store s, JsonObject customer, JsonObject project) {
		for (JsonElement e : s.list("loupan_reports")) {
			JsonObject r = e.getAsJsonObject();
			if (r.get("customer_id").getAsString().equals(customer.get("id").getAsString())
					&& r.get("cmt_id").getAsString().equals(project.get("id").getAsString())) {
				return r;
			}
		}
		return null;
	}

	/** Writes the customer form of the call into C, after the checks a customer book makes. */
	private static void fill(Store s, JsonObject c, JsonObject broker, BackEnd.Call call) throws BackEnd.Refusal {
		String name = call.need("name", "请输入客户姓名");
		String phone = call.need("phone_1", "请输入客户电话");
		for (JsonElement e : s.list("loupan_customers")) {
			JsonObject o = e.getAsJsonObject();
			if (o != c && mine(o, broker) && o.get("phone_1").getAsString().equals(phone)) {
				throw new BackEnd.Refusal("该电话的客户已存在：" + o.get("name").getAsString());
			}
		}
		c.addProperty("name", name);
		c.addProperty("sex", call.intParam("sex", 1));
		c.addProperty("phone_1", phone);
		c.addProperty("phone_2", call.param("phone_2").trim());
		c.addProperty("phone_3", call.param("phone_3").trim());
		c.addProperty("remark", call.param("remark").trim());
	}
}
