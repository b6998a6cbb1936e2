/*
 * Part of the back-end stand-in: the image host. An upload (multipart field Filedata) is kept in
 * the store and answered with the URL that serves those bytes back; the store's list "uploads"
 * records each one (type from the path, url, size).
 */
package stub.server;

import com.google.gson.JsonObject;

final class UploadRoutes {

	private UploadRoutes() {
	}

	static void register(BackEnd b) {
		BackEnd.Route upload = call -> {
			byte[] data = call.files.get("Filedata");
			if (data == null || data.length == 0) {
				throw new BackEnd.Refusal("上传失败，文件为空");
			}
			String name = b.store.putFile(call.param("Filedata.filename"), data);
			JsonObject out = new JsonObject();
			out.addProperty("image_url", b.url() + "files/" + name);
			JsonObject record = out.deepCopy();
			record.addProperty("type", call.param("{}"));
			record.addProperty("size", data.length);
			b.store.list("uploads").add(record);
			return out;
		};
		b.route("Uploadimg/app", upload);
		b.route("Uploadimg/app/{}", upload);
	}
}
