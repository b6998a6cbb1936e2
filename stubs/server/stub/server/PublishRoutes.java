/*
 * Part of the back-end stand-in: publishing a house for cooperation and managing my houses.
 * The block search reads the estates of data/blocks.json; the houses themselves are the records of
 * cooperate_houses (see CooperateRoutes).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.server.CooperateRoutes.str;

final class PublishRoutes {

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
	}
}
