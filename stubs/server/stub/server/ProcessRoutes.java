/*
 * Part of the back-end stand-in: the cooperation process between two brokers.
 * One list, cooperations, holds each cooperation between a house's publisher (broker_id) and the
 * broker who applied (apply_broker_id): its step (1 apply, 2 confirm, 3 viewing, 4 deal,
 * 5 commission, 6 appraisal), its state code esta as the flow screen reads it, the record of each
 * step done, and the viewings, deal, commission and appraisals entered; both brokers read the same
 * record, each from his own side.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.server.CooperateRoutes.COOPERATIONS;
import static stub.server.CooperateRoutes.num;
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
			c.add("looks", new JsonArray());
			step(c, "提交申请", 1);
			next(c, 2, 2, "待确认合作");
			s.list(COOPERATIONS).add(c);
			CooperateRoutes.want(h, str(me, "id"));
			return null;
		});
		b.route("cooperate_manage/get_coop_process", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject c = cooperation(s, call, str(me, "id"));
			return flow(s, c, str(me, "id"));
		});
		b.route("cooperate_manage/agree_cooperate", call -> {
			JsonObject c = waitingOn(s, call, "broker_id", 2, "该合作已处理");
			step(c, "已同意合作", 4);
			next(c, 3, 5, "待带看");
			return null;
		});
		b.route("cooperate_manage/reject_cooperate", call -> {
			JsonObject c = waitingOn(s, call, "broker_id", 2, "该合作已处理");
			end(c, "已拒绝合作", 3, call.need("reject_reason", "请选择其中一条原因"));
			return null;
		});
		b.route("cooperate_manage/cancel_cooperate", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject c = cooperation(s, call, str(me, "id"));
			if (str(c, "closed").equals("1") || num(c, "step") < 3 || num(c, "step") > 4) {
				throw new BackEnd.Refusal("当前合作状态不能退出");
			}
			end(c, str(me, "id").equals(str(c, "broker_id")) ? "发布方已退出合作" : "参与方已退出合作",
					str(me, "id").equals(str(c, "broker_id")) ? 8 : 9, call.need("close_reason", "请选择其中一条原因"));
			return null;
		});
		b.route("cooperate_manage/save_cooperate_look", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject c = cooperation(s, call, str(me, "id"));
			if (str(c, "closed").equals("1") || num(c, "esta") != 5 && num(c, "esta") != 7) {
				throw new BackEnd.Refusal("当前合作状态不能添加带看");
			}
			String remark = call.need("look_remark", "请输入带看记录");
			if (remark.length() < 10) {
				throw new BackEnd.Refusal("请至少输入10个字符的带看记录");
			}
			JsonObject look = new JsonObject();
			look.addProperty("broker_id", str(me, "id"));
			look.addProperty("arrival", call.param("arrival"));
			look.addProperty("look_remark", remark);
			look.addProperty("look_time", CooperateRoutes.now());
			look.add("look_pics", CooperateRoutes.pics(call.params.containsKey("look_pics")
					? single("look_pics", call.param("look_pics")) : new JsonObject(), "look_pics"));
			CooperateRoutes.ids(c, "looks").add(look);
			JsonArray steps = c.getAsJsonArray("steps");
			if (num(c, "esta") == 7) {
				steps.remove(steps.size() - 1);
			}
			step(c, "已带看" + c.getAsJsonArray("looks").size() + "次", 6);
			next(c, 4, 7, "待确认成交");
			return null;
		});
		b.route("cooperate_manage/get_cooperate_look", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject c = cooperation(s, call, str(me, "id"));
			JsonArray out = new JsonArray();
			JsonArray looks = CooperateRoutes.ids(c, "looks");
			for (int i = looks.size() - 1; i >= 0; i--) {
				JsonObject look = looks.get(i).getAsJsonObject();
				JsonObject broker = CooperateRoutes.brokerInfo(s, str(look, "broker_id"));
				JsonObject o = new JsonObject();
				o.addProperty("broker_id", num(look, "broker_id"));
				o.add("broker_name", broker.get("broker_name"));
				o.add("broker_face", broker.get("broker_face"));
				o.add("member_auth", broker.get("member_auth"));
				o.add("vip", broker.get("vip"));
				o.add("look_remark", look.get("look_remark"));
				o.add("look_time", look.get("look_time"));
				o.add("look_pics", look.get("look_pics"));
				out.add(o);
			}
			return out;
		});
		b.route("cooperate_manage/save_cooperate_deal", call -> {
			JsonObject c = waitingOn(s, call, "broker_id", 7, "当前合作状态不能确认成交");
			String price = call.need("deal_price", "请输入成交价格");
			if (call.param("pics").trim().isEmpty()) {
				throw new BackEnd.Refusal("请上传成交合同照片");
			}
			JsonObject deal = new JsonObject();
			deal.addProperty("deal_price", price);
			deal.addProperty("deal_no", call.param("deal_no"));
			deal.add("pics", CooperateRoutes.pics(single("pics", call.param("pics")), "pics"));
			deal.addProperty("create_time", CooperateRoutes.now());
			c.add("deal", deal);
			step(c, "已成交", 10);
			next(c, 5, 11, "待分配佣金");
			return null;
		});
		b.route("cooperate_manage/get_cooperate_deal", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject c = cooperation(s, call, str(me, "id"));
			if (!c.has("deal")) {
				throw new BackEnd.Refusal("暂无成交记录");
			}
			JsonObject deal = c.getAsJsonObject("deal");
			JsonObject o = new JsonObject();
			o.addProperty("cooperate_id", num(c, "cooperate_id"));
			o.addProperty("rowid", num(c, "rowid"));
			o.addProperty("cooperate_type", num(c, "cooperate_type"));
			o.addProperty("broker_id", num(c, "broker_id"));
			o.add("deal_price", deal.get("deal_price"));
			o.add("deal_no", deal.get("deal_no"));
			o.add("pics", deal.get("pics"));
			o.add("create_time", deal.get("create_time"));
			o.addProperty("status", 1);
			return o;
		});
		b.route("cooperate_manage/save_cooperate_commission", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject c = cooperation(s, call, str(me, "id"));
			int esta = num(c, "esta");
			if (!str(me, "id").equals(str(c, "broker_id")) || str(c, "closed").equals("1")
					|| esta != 11 && esta != 13 && esta != 15) {
				throw new BackEnd.Refusal("当前合作状态不能分配佣金");
			}
			String price = call.need("commission_price", "请输入分佣金额");
			JsonObject commission = new JsonObject();
			commission.addProperty("commission", price);
			commission.addProperty("create_time", CooperateRoutes.now());
			c.add("commission", commission);
			next(c, 5, 12, "待确认分佣");
			return null;
		});
		b.route("cooperate_manage/get_cooperate_commission", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject c = cooperation(s, call, str(me, "id"));
			JsonObject h = s.find(CooperateRoutes.HOUSES, "rowid", str(c, "rowid"));
			JsonObject o = new JsonObject();
			String source = str(h, "commission_source");
			o.addProperty("commission_source", CooperateRoutes.option(s, "commission_source", source));
			o.addProperty("commission_source_id", source.equals("2") ? 3 : 1);
			o.addProperty("commission_ratio", str(h, "commission_ratio"));
			o.addProperty("deal_price", c.has("deal") ? str(c.getAsJsonObject("deal"), "deal_price") : "");
			o.addProperty("commission", c.has("commission") ? str(c.getAsJsonObject("commission"), "commission") : "");
			return o;
		});
		b.route("cooperate_manage/check_cooperate_commission", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject c = cooperation(s, call, str(me, "id"));
			int esta = num(c, "esta");
			if (!str(me, "id").equals(str(c, "apply_broker_id")) || esta != 12 && esta != 13) {
				throw new BackEnd.Refusal("当前合作状态不能确认分佣");
			}
			if (call.param("check_result").equals("1")) {
				step(c, "已分佣", 14);
				next(c, 6, 16, "待评价");
			} else if (call.param("check_result").equals("2")) {
				next(c, 5, 13, "对方拒绝分佣方案");
			} else {
				throw new BackEnd.Refusal("参数错误");
			}
			return null;
		});
		b.route("cooperate_manage/save_cooperate_judge", call -> {
			JsonObject me = Session.broker(s, call);
			JsonObject c = cooperation(s, call, str(me, "id"));
			int esta = num(c, "esta");
			if (esta != 16 && esta != 18 || c.has("judge_" + str(me, "id"))) {
				throw new BackEnd.Refusal("当前合作状态不能评价");
			}
			JsonObject judge = new JsonObject();
			for (String f : new String[]{"judge", "honesty", "ability", "enthusiasm"}) {
				judge.addProperty(f, call.need(f, "请完成评价"));
			}
			judge.addProperty("content", call.need("content", "请输入评价内容"));
			judge.addProperty("create_time", CooperateRoutes.now());
			c.add("judge_" + str(me, "id"), judge);
			// the partner's appraisals (his shop, 我的评价) show it too
			JsonObject row = judge.deepCopy();
			row.addProperty("id", s.nextId("mine_appraisals", "id"));
			row.addProperty("broker_id", partner(c, str(me, "id")));
			row.addProperty("from_broker_id", str(me, "id"));
			row.addProperty("broker_name", str(me, "username"));
			row.addProperty("photo", str(me, "photo"));
			row.addProperty("cooperate_id", str(c, "cooperate_id"));
			s.list("mine_appraisals").add(row);
			if (esta == 16) {
				next(c, 6, 18, "待评价");
			} else {
				step(c, "双方已评价", 19);
				next(c, 6, 19, "");
				c.addProperty("done", "1");
			}
			return null;
		});
	}

	/** The cooperation of the call's cooperate_id that broker ME takes part in. */
	private static JsonObject cooperation(Store s, BackEnd.Call call, String me) throws BackEnd.Refusal {
		JsonObject c = s.find(COOPERATIONS, "cooperate_id", call.param("cooperate_id"));
		if (c == null || !me.equals(str(c, "broker_id")) && !me.equals(str(c, "apply_broker_id"))) {
			throw new BackEnd.Refusal("该合作不存在");
		}
		if (!call.param("enrypt").isEmpty() && !call.param("enrypt").equals(str(c, "enrypt"))) {
			throw new BackEnd.Refusal("合作信息已失效，请刷新后重试");
		}
		return c;
	}

	/** The cooperation, when it waits (esta) on the signed-in broker in the role SIDE. */
	private static JsonObject waitingOn(Store s, BackEnd.Call call, String side, int esta, String msg) throws BackEnd.Refusal {
		JsonObject me = Session.broker(s, call);
		JsonObject c = cooperation(s, call, str(me, "id"));
		if (!str(me, "id").equals(str(c, side)) || str(c, "closed").equals("1") || num(c, "esta") != esta) {
			throw new BackEnd.Refusal(msg);
		}
		return c;
	}

	private static JsonObject single(String field, String value) {
		JsonObject o = new JsonObject();
		o.addProperty(field, value);
		return o;
	}

	/** The other broker of cooperation C, seen by broker ME. */
	private static String partner(JsonObject c, String me) {
		return me.equals(str(c, "broker_id")) ? str(c, "apply_broker_id") : str(c, "broker_id");
	}

	/** The cooperation as CooperateFlowModel, seen by broker ME: the partner, the house, the steps. */
	private static JsonObject flow(Store s, JsonObject c, String me) {
		boolean publisher = me.equals(str(c, "broker_id"));
		String partner = partner(c, me);
		JsonObject o = CooperateRoutes.brokerInfo(s, partner);
		o.addProperty("cooperate_id", str(c, "cooperate_id"));
		o.addProperty("enrypt", str(c, "enrypt"));
		o.addProperty("join_type", publisher ? "1" : "2");
		o.addProperty("step", str(c, "step"));
		o.addProperty("esta", str(c, "esta"));
		o.addProperty("allow_operate_type", str(c, "allow_operate_type"));
		o.addProperty("coop_state", stateText(c));
		JsonArray process = new JsonArray();
		for (JsonElement e : c.getAsJsonArray("steps")) {
			process.add(e.deepCopy());
		}
		if (!str(c, "closed").equals("1") && !str(c, "waiting").isEmpty()) {
			JsonObject current = new JsonObject();
			current.addProperty("state", waitingFor(c, me));
			current.addProperty("dateline", "");
			current.addProperty("handle", num(c, "esta") == 13 ? 4 : 3);
			current.addProperty("esta", str(c, "esta"));
			process.add(current);
		}
		o.add("coop_process", process);
		JsonObject house = CooperateRoutes.view(s, s.find(CooperateRoutes.HOUSES, "rowid", str(c, "rowid")), me, false);
		JsonArray partnerList = new JsonArray();
		partnerList.add(CooperateRoutes.brokerInfo(s, partner));
		house.add("coop_list", partnerList);
		o.add("house_detail", house);
		return o;
	}

	/** The current step's title as broker ME sees it (an appraisal reads differently on each side). */
	private static String waitingFor(JsonObject c, String me) {
		if (num(c, "esta") == 18) {
			return c.has("judge_" + me) ? "已评价" : "对方已评";
		}
		return str(c, "waiting");
	}

	/** The state of a cooperation as its lists show it. */
	static String stateText(JsonObject c) {
		if (str(c, "closed").equals("1")) {
			return str(c, "end_state");
		}
		return str(c, "done").equals("1") ? "合作完成" : str(c, "waiting");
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
	private static void step(JsonObject c, String state, int esta) {
		JsonObject p = new JsonObject();
		p.addProperty("state", state);
		p.addProperty("dateline", CooperateRoutes.now());
		p.addProperty("handle", 2);
		p.addProperty("esta", esta);
		c.getAsJsonArray("steps").add(p);
	}

	/** Moves the cooperation to STEP with ESTA, waiting on the given state (shown as current). */
	private static void next(JsonObject c, int step, int esta, String waiting) {
		c.addProperty("step", step);
		c.addProperty("esta", esta);
		c.addProperty("waiting", waiting);
	}
}
