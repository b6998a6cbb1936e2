/*
 * Part of the back-end stand-in: house books. They are kept with the posters (list "posters",
 * type "2"), so the shared poster/search, poster/add and poster/del are in PosterRoutes; here are
 * the house books' own paths (config per house type, details, edit) and the record a house book
 * form makes.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class HouseBookRoutes {

	/** Plain fields of the form, kept as sent. */
	private static final String[] FIELDS = {"house_type", "template_id", "block_name", "property_type", "district",
			"street", "area", "floor", "totalfloor", "address", "map_x", "map_y", "age", "title", "music", "pic", "room",
			"hall", "toilet", "price", "rent_type", "deposit", "discount", "commission", "cash", "remark", "tag"};

	private HouseBookRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		b.route("poster/config", call -> {
			Session.broker(s, call);
			JsonElement config = s.object("housebook_config").get(call.param("house_type"));
			if (config == null) {
				throw new BackEnd.Refusal("没有该类型的楼书配置");
			}
			return PosterRoutes.shown(b, config.getAsJsonObject());
		});
		b.route("poster/info", call -> {
			JsonObject me = Session.broker(s, call);
			return PosterRoutes.shown(b, own(s, me, call.param("id")));
		});
		b.route("poster/edit", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject old = own(s, me, call.param("id"));
			JsonObject book = record(call);
			for (String keep : new String[]{"id", "broker_id", "type", "create_time", "url"}) {
				book.add(keep, old.get(keep));
			}
			JsonArray list = s.list("posters");
			list.set(indexOf(list, old), book);
			return result(b, book);
		});
	}

	/** The broker's own house book with this id, or a refusal. */
	private static JsonObject own(Store s, JsonObject me, String id) throws BackEnd.Refusal {
		JsonObject book = s.find("posters", "id", id);
		if (book == null || !"2".equals(book.get("type").getAsString())
				|| !me.get("id").getAsString().equals(book.get("broker_id").getAsString())) {
			throw new BackEnd.Refusal("楼书不存在");
		}
		return book;
	}

	private static int indexOf(JsonArray list, JsonObject o) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == o) {
				return i;
			}
		}
		return -1;
	}

	/** A new house book (poster/add with type 2) of the signed-in broker. */
	static JsonObject add(BackEnd b, JsonObject me, BackEnd.Call call) throws BackEnd.Refusal {
		JsonObject book = record(call);
		String id = b.store.nextId("posters", "id");
		book.addProperty("id", id);
		book.addProperty("broker_id", me.get("id").getAsString());
		book.addProperty("type", "2");
		book.addProperty("create_time", LocalDate.now().toString());
		book.addProperty("url", "housebook/page/" + id);
		b.store.list("posters").add(book);
		return result(b, book);
	}

	private static JsonObject result(BackEnd b, JsonObject book) {
		JsonObject out = new JsonObject();
		out.addProperty("url", PosterRoutes.absolute(b, book.get("url").getAsString()));
		return out;
	}

	/** The house book the form describes, in the shape the app reads (HouseBookModel). */
	private static JsonObject record(BackEnd.Call call) throws BackEnd.Refusal {
		call.need("block_name", "请输入楼盘名称");
		call.need("title", "请输入标题");
		call.need("pic", "请选择封面");
		JsonObject book = new JsonObject();
		for (String f : FIELDS) {
			if (call.params.containsKey(f)) {
				book.addProperty(f, call.param(f));
			}
		}
		book.add("sellpoint", numbered(call, "sellpoint"));
		if (call.params.containsKey("contacts1")) {
			book.add("contacts", numbered(call, "contacts"));
		}
		if (call.params.containsKey("loan_status")) {
			JsonObject loan = new JsonObject();
			for (String f : new String[]{"loan_first_pay", "loan_total", "loan_age", "loan_month", "loan_first_ratio", "loan_ratio", "loan_status"}) {
				loan.addProperty(f, call.param(f));
			}
			book.add("loan", loan);
		}
		book.add("pics", pictures(call.param("pic_names"), call.param("pic_urls")));
		JsonArray units = new JsonArray();
		for (int i = 1; call.params.containsKey("mainunit_room" + i); i++) {
			JsonObject unit = new JsonObject();
			for (String f : new String[]{"room", "hall", "toilet", "area", "remark"}) {
				unit.addProperty("mainunit_" + f, call.param("mainunit_" + f + i));
			}
			unit.add("mianunit_pics", pictures(call.param("mianunit_picnames" + i), call.param("mianunit_picurls" + i)));
			units.add(unit);
		}
		if (units.size() > 0) {
			book.add("roompic", units);
		}
		return book;
	}

	/** FIELD1, FIELD2, FIELD3 as a list, without the empty ones. */
	private static JsonArray numbered(BackEnd.Call call, String field) {
		JsonArray out = new JsonArray();
		for (int i = 1; i <= 3; i++) {
			if (!call.param(field + i).trim().isEmpty()) {
				out.add(call.param(field + i));
			}
		}
		return out;
	}

	/** Comma-joined names and urls, in matching order, as a list of {url, name}. */
	private static JsonArray pictures(String names, String urls) {
		JsonArray out = new JsonArray();
		if (urls.isEmpty()) {
			return out;
		}
		String[] n = names.split(",", -1);
		String[] u = urls.split(",", -1);
		for (int i = 0; i < u.length; i++) {
			JsonObject pic = new JsonObject();
			pic.addProperty("url", u[i]);
			pic.addProperty("name", i < n.length ? n[i] : "");
			out.add(pic);
		}
		return out;
	}
}
