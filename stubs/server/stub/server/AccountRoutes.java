/*
 * Part of the back-end stand-in: sign-in. sendsms/send makes a code and prints it on the
 * server's output, as the SMS would bring it to the phone; account/login and register/new_create
 * accept that phone with that code only. my/modify_phone moves the signed-in broker to a new phone
 * that was sent its own code.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.UUID;

final class AccountRoutes {

	private static final SecureRandom RANDOM = new SecureRandom();

	private AccountRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		b.route("sendsms/send", call -> {
			String phone = phone(call);
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			s.smsCodes.put(phone, code);
			System.out.println("[back end] SMS to " + phone + ": 验证码 " + code);
			return null;
		});
		b.route("account/login", call -> {
			String phone = phone(call);
			checkCode(s, phone, call.param("validcode"));
			JsonObject broker = s.need("brokers", "phone", phone, "该手机号尚未注册");
			return signIn(s, broker, call);
		});
		b.route("register/new_create", call -> {
			String phone = phone(call);
			checkCode(s, phone, call.param("validcode"));
			if (s.find("brokers", "phone", phone) != null) {
				throw new BackEnd.Refusal("该手机号已注册，请直接登录");
			}
			JsonObject broker = new JsonObject();
			broker.addProperty("id", Integer.parseInt(s.nextId("brokers", "id")));
			broker.addProperty("phone", phone);
			broker.addProperty("username", "");
			broker.addProperty("city_id", call.param("city_id"));
			broker.addProperty("recommend", call.param("recommend"));
			broker.addProperty("is_auth", "0");
			broker.addProperty("member_auth", "0");
			broker.addProperty("credit", 0);
			broker.addProperty("photo", "");
			broker.addProperty("status", "1");
			broker.addProperty("register_time", LocalDate.now().toString());
			JsonObject vip = new JsonObject();
			vip.addProperty("vip_status", 0);
			vip.addProperty("vip_days", "0");
			broker.add("vip", vip);
			JsonObject baoxiang = new JsonObject();
			baoxiang.addProperty("status", 0);
			broker.add("baoxiang", baoxiang);
			JsonObject yaoqing = new JsonObject();
			yaoqing.addProperty("status", 1);
			yaoqing.addProperty("share_title", "邀请你加入经纪人合作平台");
			yaoqing.addProperty("share_content", "房源共享，合作共赢");
			yaoqing.addProperty("share_icon", "");
			yaoqing.addProperty("share_url", "http://m.housing.example/invite/" + broker.get("id").getAsString());
			broker.add("yaoqing", yaoqing);
			s.list("brokers").add(broker);
			return signIn(s, broker, call);
		});
		b.route("my/modify_phone", call -> {
			JsonObject broker = Session.broker(s, call);
			String phone = phone(call);
			checkCode(s, phone, call.param("validcode"));
			if (s.find("brokers", "phone", phone) != null) {
				throw new BackEnd.Refusal("该手机号已被使用");
			}
			broker.addProperty("phone", phone);
			return null;
		});
	}

	private static String phone(BackEnd.Call call) throws BackEnd.Refusal {
		String phone = call.need("phone", "请输入手机号");
		if (!phone.matches("1\\d{10}")) {
			throw new BackEnd.Refusal("手机号格式不正确");
		}
		return phone;
	}

	private static void checkCode(Store s, String phone, String code) throws BackEnd.Refusal {
		String sent = s.smsCodes.get(phone);
		if (sent == null || !sent.equals(code.trim())) {
			throw new BackEnd.Refusal("验证码错误");
		}
		s.smsCodes.remove(phone);
	}

	private static JsonObject signIn(Store s, JsonObject broker, BackEnd.Call call) {
		broker.addProperty("scode", UUID.randomUUID().toString().replace("-", ""));
		broker.addProperty("im_token", UUID.randomUUID().toString());
		broker.addProperty("umeng_token", call.param("token"));
		JsonObject account = new JsonObject();
		account.addProperty("broker_id", broker.get("id").getAsString());
		account.add("scode", broker.get("scode"));
		account.add("im_token", broker.get("im_token"));
		account.add("is_auth", broker.get("is_auth"));
		account.add("member_auth", broker.get("member_auth"));
		account.addProperty("collect_limit", "-1");
		return account;
	}
}
