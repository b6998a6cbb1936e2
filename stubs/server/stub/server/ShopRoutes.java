/*
 * Part of the back-end stand-in: the change center, recharge and the points shop. Points are the
 * broker's "credit": an exchange (change center goods of exchange_goods.json, sent to a phone
 * whose carrier is found by exchange_carriers.json; points shop items of shop_items.json, sent
 * to the broker's address) lowers it and is kept in shop_records; too small a balance is refused.
 * Recharge is billing: pay/pay makes an order (pay_orders) that stays unpaid, so no points are
 * added. Points spent are also written to the broker's 房豆 records (mine_credit_records).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class ShopRoutes {

	private ShopRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		b.route("shop/phone_get_list", call -> {
			JsonObject broker = Session.broker(s, call);
			JsonObject carrier = carrier(s, call.param("phone"));
			if (carrier == null) {
				throw new BackEnd.Refusal("手机号格式不正确");
			}
			JsonObject out = new JsonObject();
			out.add("credit", broker.get("credit"));
			out.add("bill", goods(s, "bill", carrier));
			out.add("flow", goods(s, "flow", carrier));
			out.addProperty("retreat", carrier.get("name").getAsString());
			return out;
		});
		b.route("shop/vip_get_list", call -> {
			JsonObject broker = Session.broker(s, call);
			JsonObject list = new JsonObject();
			list.add("data", goods(s, "vip", null));
			JsonObject out = new JsonObject();
			out.addProperty("credit", broker.get("credit").getAsString());
			out.add("goods", list);
			return out;
		});
		b.route("shop/exchange", call -> {
			JsonObject broker = Session.broker(s, call);
			String shopid = call.need("shopid", "商品不存在");
			JsonObject good = s.find("exchange_goods", "shopid", shopid);
			JsonObject item = s.find("shop_items", "shopid", shopid);
			String account;
			if (good != null && !good.get("kind").getAsString().equals("vip")) {
				JsonObject carrier = carrier(s, call.param("phone"));
				if (carrier == null) {
					throw new BackEnd.Refusal("手机号格式不正确");
				}
				if (!carrier.get("carrier").getAsString().equals(good.get("carrier").getAsString())) {
					throw new BackEnd.Refusal("该商品不支持此号码");
				}
				account = call.param("phone").trim();
			} else if (good != null) {
				account = broker.get("phone").getAsString();
			} else if (item != null) {
				JsonObject address = s.need("shop_addresses", "broker_id", broker.get("id").getAsString(), "请先填写收货地址");
				if (item.get("rest").getAsInt() < 1) {
					throw new BackEnd.Refusal("该商品已兑换完");
				}
				account = address.get("contacts").getAsString() + " " + address.get("address").getAsString();
			} else {
				throw new BackEnd.Refusal("商品不存在");
			}
			JsonObject what = good != null ? good : item;
			int cost = what.get("credit").getAsInt(), credit = broker.get("credit").getAsInt();
			if (credit < cost) {
				throw new BackEnd.Refusal("房豆不足，请先充值");
			}
			broker.addProperty("credit", credit - cost);
			if (item != null) {
				item.addProperty("rest", item.get("rest").getAsInt() - 1);
			} else if (good.has("days")) {
				addVip(broker, good.get("days").getAsInt());
			}
			JsonObject record = new JsonObject();
			record.addProperty("broker_id", broker.get("id").getAsString());
			record.addProperty("shopid", shopid);
			record.add("title", what.get("title"));
			record.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			record.addProperty("credit", String.valueOf(cost));
			record.addProperty("account", account);
			s.list("shop_records").add(record);
			spent(s, broker, "兑换" + what.get("title").getAsString(), cost);
			JsonObject out = new JsonObject();
			out.addProperty("credit", credit - cost);
			return out;
		});
		b.route("shop/get_exchange_list", call -> {
			JsonObject broker = Session.broker(s, call);
			List<JsonObject> mine = s.where("shop_records", "broker_id", broker.get("id").getAsString());
			Collections.reverse(mine);
			if (call.param("page").isEmpty()) {
				JsonArray all = new JsonArray();
				mine.forEach(all::add);
				return all;
			}
			if (call.param("page_size").isEmpty() && !call.param("num").isEmpty()) {
				call.params.put("page_size", call.param("num"));
			}
			return Store.page(mine, call);
		});
		b.route("shop/get_list", call -> {
			JsonObject broker = Session.broker(s, call);
			JsonArray list = new JsonArray();
			for (JsonElement e : s.list("shop_items")) {
				JsonObject o = e.getAsJsonObject();
				JsonObject row = new JsonObject();
				for (String f : new String[]{"shopid", "title", "credit", "rest"}) {
					row.add(f, o.get(f));
				}
				row.addProperty("pic", b.url() + o.get("pic").getAsString());
				list.add(row);
			}
			JsonObject out = new JsonObject();
			out.add("credit", broker.get("credit"));
			out.add("list", list);
			return out;
		});
		b.route("shop/get_info", call -> {
			Session.broker(s, call);
			JsonObject item = s.need("shop_items", "shopid", call.need("shopid", "商品不存在"), "商品不存在");
			JsonObject out = item.deepCopy();
			out.addProperty("pic", b.url() + item.get("pic").getAsString());
			return out;
		});
		b.route("shop/get_address", call -> {
			JsonObject broker = Session.broker(s, call);
			JsonObject address = s.find("shop_addresses", "broker_id", broker.get("id").getAsString());
			if (address == null) {
				return null;
			}
			JsonObject out = address.deepCopy();
			out.remove("broker_id");
			return out;
		});
		b.route("shop/put_address", call -> {
			JsonObject broker = Session.broker(s, call);
			String contacts = call.need("contacts", "请填写您的姓名");
			String phone = call.need("phone", "请填写您的手机号");
			String code = call.need("code", "请填写您的邮编");
			String address = call.need("address", "请填写您的收货地址");
			if (!phone.matches("1\\d{10}")) {
				throw new BackEnd.Refusal("手机号格式不正确");
			}
			if (!code.matches("\\d{6}")) {
				throw new BackEnd.Refusal("邮编格式不正确");
			}
			JsonObject old = s.find("shop_addresses", "broker_id", broker.get("id").getAsString());
			s.list("shop_addresses").remove(old);
			JsonObject o = new JsonObject();
			o.addProperty("broker_id", broker.get("id").getAsString());
			o.addProperty("contacts", contacts);
			o.addProperty("phone", phone);
			o.addProperty("code", code);
			o.addProperty("address", address);
			s.list("shop_addresses").add(o);
			return null;
		});
		b.route("pay/shop", call -> {
			JsonObject broker = Session.broker(s, call);
			JsonObject out = new JsonObject();
			out.addProperty("credit", broker.get("credit").getAsString());
			out.add("goods", s.list("recharge_packages"));
			return out;
		});
		b.route("pay/pay", call -> {
			JsonObject broker = Session.broker(s, call);
			if (!call.param("type").equals("1") && !call.param("type").equals("2")) {
				throw new BackEnd.Refusal("请选择支付方式");
			}
			JsonObject pack = s.need("recharge_packages", "credit", call.param("credit").trim(), "请选择充值套餐");
			String id = s.nextId("pay_orders", "id");
			JsonObject order = new JsonObject();
			order.addProperty("id", id);
			order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(id)));
			order.addProperty("broker_id", broker.get("id").getAsString());
			order.add("credit", pack.get("credit"));
			order.add("money", pack.get("money"));
			order.addProperty("pay_type", call.param("type"));
			order.addProperty("status", "unpaid");
			s.list("pay_orders").add(order);
			JsonObject out = new JsonObject();
			out.add("order_sn", order.get("order_sn"));
			return out;
		});
	}

	/** A line of the broker's 房豆 records (the Mine tab's points) for points spent. */
	static void spent(Store s, JsonObject broker, String way, int cost) {
		JsonObject r = new JsonObject();
		r.addProperty("broker_id", broker.get("id").getAsString());
		r.addProperty("way", way);
		r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		r.addProperty("score", "-" + cost);
		s.list("mine_credit_records").add(r);
	}

	/** The carrier of an 11-digit mobile number by its first three digits, or null. */
	private static JsonObject carrier(Store s, String phone) {
		String p = phone.replace(" ", "");
		if (!p.matches("1\\d{10}")) {
			return null;
		}
		for (JsonElement e : s.list("exchange_carriers")) {
			for (JsonElement prefix : e.getAsJsonObject().getAsJsonArray("prefixes")) {
				if (p.startsWith(prefix.getAsString())) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** The change center goods of a kind (for that carrier), as ExchangeItem rows. */
	private static JsonArray goods(Store s, String kind, JsonObject carrier) {
		JsonArray out = new JsonArray();
		for (JsonElement e : s.list("exchange_goods")) {
			JsonObject g = e.getAsJsonObject();
			if (g.get("kind").getAsString().equals(kind)
					&& (carrier == null || g.get("carrier").getAsString().equals(carrier.get("carrier").getAsString()))) {
				JsonObject row = new JsonObject();
				row.add("shopid", g.get("shopid"));
				row.add("title", g.get("title"));
				row.add("credit", g.get("credit"));
				out.add(row);
			}
		}
		return out;
	}

	/** Membership for DAYS more days, from today or from the end of the running one. */
	private static void addVip(JsonObject broker, int days) {
		JsonObject vip = broker.has("vip") && broker.get("vip").isJsonObject() ? broker.getAsJsonObject("vip") : new JsonObject();
		int left = vip.has("vip_status") && vip.get("vip_status").getAsInt() == 1 ? Integer.parseInt(vip.get("vip_days").getAsString()) : 0;
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, left + days);
		vip.addProperty("vip_status", 1);
		vip.addProperty("vip_days", String.valueOf(left + days));
		vip.addProperty("vip_expire_time", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
		broker.add("vip", vip);
	}
}
