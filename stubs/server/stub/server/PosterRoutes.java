/*
 * Part of the back-end stand-in: posters. Posters (type "1") and house books (type "2") are one
 * list, "posters", as they share the paths poster/search, poster/add and poster/del (the app
 * sends the type); the house books' own paths are in HouseBookRoutes.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

final class PosterRoutes {

	private PosterRoutes() {
	}

	static void register(BackEnd b) {
		Store s = b.store;
		b.route("poster/search", call -> {
			JsonObject me = Session.broker(s, call);
			List<JsonObject> found = s.filter("posters", call, "type", "house_type");
			JsonArray out = new JsonArray();
			for (int i = found.size() - 1; i >= 0; i--) {
				JsonObject o = found.get(i);
				if (o.get("broker_id").getAsString().equals(me.get("id").getAsString())) {
					if ("1".equals(o.get("type").getAsString())) {
						picture(b, o);
					}
					out.add(shown(b, o));
				}
			}
			return out;
		});
		b.route("poster/add", call -> {
			JsonObject me = Session.broker(s, call);
			if ("2".equals(call.param("type"))) {
				return HouseBookRoutes.add(b, me, call);
			}
			JsonObject poster = new JsonObject();
			poster.addProperty("id", s.nextId("posters", "id"));
			poster.addProperty("broker_id", me.get("id").getAsString());
			poster.addProperty("type", "1");
			poster.addProperty("house_type", call.need("house_type", "请选择房源类型"));
			poster.addProperty("pic", call.need("pic", "请上传海报图片"));
			poster.addProperty("title", call.param("title"));
			poster.addProperty("create_time", LocalDate.now().toString());
			s.list("posters").add(poster);
			return null;
		});
		b.route("poster/del", call -> {
			JsonObject me = Session.broker(s, call);
			JsonArray list = s.list("posters");
			for (int i = 0; i < list.size(); i++) {
				JsonObject o = list.get(i).getAsJsonObject();
				if (o.get("id").getAsString().equals(call.param("id"))
						&& o.get("broker_id").getAsString().equals(me.get("id").getAsString())) {
					list.remove(i);
					return null;
				}
			}
			throw new BackEnd.Refusal("删除失败，记录不存在");
		});
	}

	/**
	 * A seeded poster names its picture by a path of no uploaded file: the picture is made (a
	 * plain image) and kept as an upload, so the app can fetch it as it fetches a new poster's.
	 */
	private static void picture(BackEnd b, JsonObject poster) {
		String path = poster.get("pic").getAsString();
		if (path.isEmpty() || path.contains("://")) {
			return;
		}
		BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xFF7200));
		g.fillRect(0, 0, 60, 90);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String name = b.store.putFile(path.substring(path.lastIndexOf('/') + 1), png.toByteArray());
		poster.addProperty("pic", b.url() + "files/" + name);
	}

	/** A copy of a record with its stored file paths as URLs of the stand-in's files. */
	static JsonObject shown(BackEnd b, JsonObject record) {
		JsonObject o = record.deepCopy();
		for (String f : new String[]{"pic", "music", "url"}) {
			if (o.has(f) && o.get(f).isJsonPrimitive()) {
				o.addProperty(f, absolute(b, o.get(f).getAsString()));
			}
		}
		for (String f : new String[]{"pics", "pic", "music"}) {
			if (o.has(f) && o.get(f).isJsonArray()) {
				urls(b, o.getAsJsonArray(f));
			}
		}
		if (o.has("roompic")) {
			for (JsonElement unit : o.getAsJsonArray("roompic")) {
				urls(b, unit.getAsJsonObject().getAsJsonArray("mianunit_pics"));
			}
		}
		return o;
	}

	private static void urls(BackEnd b, JsonArray items) {
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			item.addProperty("url", absolute(b, item.get("url").getAsString()));
		}
	}

	/** A stored path ("housebook/cover1big.jpg") as the stand-in's URL; full URLs stay. */
	static String absolute(BackEnd b, String path) {
		return path.isEmpty() || path.contains("://") ? path : b.url() + "files/" + path;
	}
}
