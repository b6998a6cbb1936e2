/*
 * Part of the back-end stand-in: the Mine tab: profile, verification, card, friends, points and records, settings.
 * Follows (mine_follows), friend remarks (mine_remarks), 房豆 and level records (mine_credit_records,
 * mine_trust_records), business cards (mine_cards), finance customers (mine_finance_customers),
 * appraisals (mine_appraisals), feedback (mine_feedback) and the about text (mine_articles) are
 * store entries; a broker's shop shows his appraisals here and his open houses and customers
 * through CooperateRoutes (minishop/cooperate_sell, minishop/cooperate_customer).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stub.server.CooperateRoutes.now;
import static stub.server.CooperateRoutes.num;
import static stub.server.CooperateRoutes.str;

final class MineRoutes {

	private MineRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;

		// ---- profile ----
		b.route("my/modify_username", call -> {
			JsonObject me = Session.broker(s, call);
			me.addProperty("username", call.need("username", "请输入昵称"));
			return null;
		});
		b.route("my/modify_photo", call -> {
			JsonObject me = Session.broker(s, call);
			String photo = call.need("photo", "请上传头像");
			me.addProperty("photo", photo);
			me.addProperty("headimg_check_photo", photo);
			return null;
		});
		b.route("my/modify_base_data", call -> {
			JsonObject me = Session.broker(s, call);
			for (String f : new String[]{"company_name", "agency_name", "district_id", "district_name", "street_id", "street_name"}) {
				if (call.params.containsKey(f)) {
					me.addProperty(f, call.param(f));
				}
			}
			return null;
		});

		// ---- verification and business card ----
		b.route("my/auth", call -> {
			JsonObject me = Session.broker(s, call);
			if ("1".equals(str(me, "is_auth"))) {
				throw new BackEnd.Refusal("您已通过实名认证");
			}
			me.addProperty("username", call.need("username", "请输入姓名"));
			me.addProperty("idno", call.need("idno", "请输入身份证号"));
			me.addProperty("check_photo", call.need("photo", "请上传头像"));
			me.addProperty("idno_face", call.need("idno_face", "请上传身份证正面"));
			me.addProperty("idno_back", call.need("idno_back", "请上传身份证背面"));
			me.addProperty("is_auth", "2");
			return null;
		});
		b.route("sales/cart", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject card = s.find("mine_cards", "broker_id", id(me));
			if (card == null) {
				card = new JsonObject();
				card.addProperty("status", "-2");
				card.addProperty("cart", "");
				card.addProperty("remark", "");
			}
			return card;
		});
		b.route("sales/cart_upload", call -> {
			JsonObject me = Session.broker(s, call);
			String cart = call.need("cart", "请上传名片");
			JsonObject card = s.find("mine_cards", "broker_id", id(me));
			if (card == null) {
				card = new JsonObject();
				card.addProperty("broker_id", id(me));
				s.list("mine_cards").add(card);
			} else if ("0".equals(str(card, "status"))) {
				throw new BackEnd.Refusal("名片正在审核中");
			}
			card.addProperty("cart", cart);
			card.addProperty("status", "0");
			card.addProperty("remark", "");
			return null;
		});

		// ---- friends ----
		b.route("follow/add", call -> {
			JsonObject me = Session.broker(s, call);
			String other = call.need("followered_id", "不能关注自己");
			s.need("brokers", "id", other, "经纪人不存在");
			if (follow(s, id(me), other) != null) {
				throw new BackEnd.Refusal("您已关注过此人");
			}
			JsonObject f = new JsonObject();
			f.addProperty("follower_id", id(me));
			f.addProperty("followered_id", other);
			f.addProperty("create_time", now());
			s.list("mine_follows").add(f);
			return null;
		});
		b.route("follow/delete", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject f = follow(s, id(me), call.param("followered_id"));
			if (f == null) {
				throw new BackEnd.Refusal("您未关注此人");
			}
			s.list("mine_follows").remove(f);
			return null;
		});
		b.route("follow/is_follow", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject out = new JsonObject();
			out.addProperty("is_follow", follow(s, id(me), call.param("broker_id_b")) != null ? 1 : 0);
			return out;
		});
		b.route("follow/fans", call -> {
			JsonObject me = Session.broker(s, call);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject f : s.where("mine_follows", "followered_id", id(me))) {
				rows.add(friend(s, me, f.get("follower_id").getAsString()));
			}
			return page(rows, call, "num");
		});
		b.route("follow/follower", call -> {
			JsonObject me = Session.broker(s, call);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject f : s.where("mine_follows", "follower_id", id(me))) {
				rows.add(friend(s, me, f.get("followered_id").getAsString()));
			}
			return page(rows, call, "num");
		});
		b.route("follow/remark", call -> {
			JsonObject me = Session.broker(s, call);
			String friend = call.need("friend_id", "请选择好友");
			JsonObject r = remark(s, id(me), friend);
			if (r == null) {
				r = new JsonObject();
				r.addProperty("broker_id", id(me));
				r.addProperty("friend_id", friend);
				s.list("mine_remarks").add(r);
			}
			r.addProperty("remark", call.param("remark").trim());
			return null;
		});

		// ---- a broker's shop ----
		b.route("minishop/cooperate_appraise", call -> {
			JsonObject me = Session.broker(s, call);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject a : s.where("mine_appraisals", "broker_id", shopOf(me, call))) {
				JsonObject o = a.deepCopy();
				JsonObject from = s.find("brokers", "id", str(a, "from_broker_id"));
				if (from != null) {
					o.add("member_auth", from.get("member_auth"));
					o.add("vip", from.get("vip"));
				}
				rows.add(o);
			}
			Collections.reverse(rows);
			return Store.page(rows, call);
		});
		b.route("minishop/cooperate_evaluate", call -> {
			JsonObject me = Session.broker(s, call);
			String broker = shopOf(me, call);
			List<JsonObject> all = s.where("mine_appraisals", "broker_id", broker);
			String lastMonth = "";
			for (JsonObject a : all) {
				String month = str(a, "create_time").substring(0, 7);
				lastMonth = month.compareTo(lastMonth) > 0 ? month : lastMonth;
			}
			List<JsonObject> before = new ArrayList<>();
			for (JsonObject a : all) {
				if (!str(a, "create_time").startsWith(lastMonth)) {
					before.add(a);
				}
			}
			JsonObject avg = scores(all);
			JsonObject difference = new JsonObject();
			JsonObject earlier = scores(before);
			for (String f : new String[]{"honesty", "ability", "enthusiasm", "judge"}) {
				double was = earlier.get(f).getAsDouble();
				difference.addProperty(f, before.isEmpty() || was == 0 ? 0
						: Math.round((avg.get(f).getAsDouble() - was) / was * 1000) / 10.0);
			}
			JsonObject out = new JsonObject();
			out.add("broker_avg", avg);
			out.add("difference", difference);
			JsonObject success = s.find("mine_coop_success", "broker_id", broker);
			out.addProperty("broker_coop_success", success == null ? 0 : success.get("coop_success").getAsDouble());
			// houses (sale, rent) and customers (cooperate_type 3, 4) are both cooperate_houses
			int[] published = new int[2];
			for (JsonObject h : s.where("cooperate_houses", "broker_id", broker)) {
				published[num(h, "cooperate_type") >= 3 ? 1 : 0]++;
			}
			int[] joined = new int[2];
			for (JsonObject c : s.where("cooperations", "apply_broker_id", broker)) {
				JsonObject h = s.find("cooperate_houses", "rowid", str(c, "rowid"));
				joined[h != null && num(h, "cooperate_type") >= 3 ? 1 : 0]++;
			}
			out.addProperty("publish_coop_num_house", published[0]);
			out.addProperty("join_coop_num_house", joined[0]);
			out.addProperty("publish_coop_num_customer", published[1]);
			out.addProperty("join_coop_num_customer", joined[1]);
			return out;
		});

		// ---- points, level, invitations, customers ----
		b.route("my/credit", call -> {
			JsonObject me = Session.broker(s, call);
			List<JsonObject> rows = s.where("mine_credit_records", "broker_id", id(me));
			Collections.reverse(rows);
			JsonObject out = new JsonObject();
			out.addProperty("credit", str(me, "credit"));
			out.add("list", page(rows, call, "pagesize"));
			return out;
		});
		b.route("my/trust", call -> {
			JsonObject me = Session.broker(s, call);
			List<JsonObject> rows = s.where("mine_trust_records", "broker_id", id(me));
			int experience = experience(s, id(me));
			Collections.reverse(rows);
			JsonObject out = new JsonObject();
			out.addProperty("trust", String.valueOf(experience));
			out.addProperty("trust_level", String.valueOf(level(experience)));
			out.addProperty("next_trust", String.valueOf(100 - experience % 100));
			out.add("list", page(rows, call, "pagesize"));
			return out;
		});
		b.route("my/yaoqing", call -> {
			JsonObject me = Session.broker(s, call);
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject o : s.where("brokers", "recommend", str(me, "phone"))) {
				JsonObject p = new JsonObject();
				p.add("photo", o.get("photo"));
				p.addProperty("username", str(o, "username").isEmpty() ? str(o, "phone") : str(o, "username"));
				p.add("create_time", o.get("register_time"));
				rows.add(p);
			}
			JsonObject out = new JsonObject();
			out.addProperty("total", String.valueOf(rows.size()));
			out.add("list", page(rows, call, "num"));
			return out;
		});
		b.route("my/customer_finance", call -> {
			JsonObject me = Session.broker(s, call);
			return page(s.where("mine_finance_customers", "broker_id", id(me)), call, "num");
		});

		// ---- settings ----
		b.route("set/introduce", call -> {
			return s.need("mine_articles", "type", call.param("type"), "暂无内容");
		});
		b.route("set/feedback", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject f = new JsonObject();
			f.addProperty("broker_id", id(me));
			f.addProperty("content", call.need("content", "请输入反馈内容"));
			f.addProperty("create_time", now());
			s.list("mine_feedback").add(f);
			return null;
		});
	}

	/** Whose shop a call asks for: broker_id_b, or the caller's own. */
	private static String shopOf(JsonObject me, BackEnd.Call call) {
		String other = call.param("broker_id_b").trim();
		return other.isEmpty() ? id(me) : other;
	}

	/** A broker's experience: the sum of the scores of his level records (my/trust, and his level in my/index). */
	static int experience(Store s, String brokerId) {
		int experience = 0;
		for (JsonObject r : s.where("mine_trust_records", "broker_id", brokerId)) {
			experience += Integer.parseInt(str(r, "score").replace("+", ""));
		}
		return experience;
	}

	/** The level that an experience reaches: a level each 100, from 1 (my/trust, and the level in my/index). */
	static int level(int experience) {
		return experience / 100 + 1;
	}

	private static String id(JsonObject broker) {
		return broker.get("id").getAsString();
	}

	private static JsonObject follow(Store s, String follower, String followered) {
		for (JsonObject f : s.where("mine_follows", "follower_id", follower)) {
			if (str(f, "followered_id").equals(followered)) {
				return f;
			}
		}
		return null;
	}

	private static JsonObject remark(Store s, String broker, String friend) {
		for (JsonObject r : s.where("mine_remarks", "broker_id", broker)) {
			if (str(r, "friend_id").equals(friend)) {
				return r;
			}
		}
		return null;
	}

	/** A friends-list row: the other broker, my remark on them, and whether we follow each other. */
	private static JsonObject friend(Store s, JsonObject me, String otherId) {
		JsonObject other = s.find("brokers", "id", otherId);
		JsonObject row = new JsonObject();
		row.addProperty("userid", Integer.parseInt(otherId));
		row.addProperty("username", other == null ? "" : str(other, "username"));
		row.addProperty("photo", other == null ? "" : str(other, "photo"));
		row.addProperty("member_auth", other == null ? 0 : Integer.parseInt("0" + str(other, "member_auth")));
		if (other != null) {
			row.add("vip", other.get("vip"));
		}
		JsonObject r = remark(s, id(me), otherId);
		row.addProperty("remark", r == null ? "" : str(r, "remark"));
		boolean mutual = follow(s, id(me), otherId) != null && follow(s, otherId, id(me)) != null;
		row.addProperty("is_friend", mutual ? 1 : 0);
		return row;
	}

	/** The overall and per-score averages of appraisals; judge is the share of good ones (judge 1; 2 is neutral, 3 bad) in percent. */
	private static JsonObject scores(List<JsonObject> appraisals) {
		double honesty = 0, ability = 0, enthusiasm = 0, good = 0;
		for (JsonObject a : appraisals) {
			honesty += a.get("honesty").getAsDouble();
			ability += a.get("ability").getAsDouble();
			enthusiasm += a.get("enthusiasm").getAsDouble();
			good += a.get("judge").getAsInt() == 1 ? 1 : 0;
		}
		int n = Math.max(1, appraisals.size());
		JsonObject o = new JsonObject();
		o.addProperty("honesty", Math.round(honesty / n * 10) / 10.0);
		o.addProperty("ability", Math.round(ability / n * 10) / 10.0);
		o.addProperty("enthusiasm", Math.round(enthusiasm / n * 10) / 10.0);
		o.addProperty("judge", Math.round(good / n * 1000) / 10.0);
		return o;
	}

	/** One page of rows, by the call's page (from 1) and the size parameter this call sends. */
	private static JsonArray page(List<JsonObject> rows, BackEnd.Call call, String sizeParam) {
		int size = call.intParam(sizeParam, 10);
		int page = Math.max(1, call.intParam("page", 1));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
			out.add(rows.get(i));
		}
		return out;
	}
}
