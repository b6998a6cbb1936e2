/*
 * Part of the back-end stand-in: the one in-memory store that every route reads and writes. Each
 * data file NAME.json in stubs/server/data seeds the entry NAME; writes change the entries, so a
 * later read shows them. Uploaded files and the sign-in codes that were "sent" are kept here too,
 * beside the files of stubs/server/data/files (the update's package).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {

	private final Map<String, JsonElement> entries = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	/** phone -> the last code sendsms/send made for it */
	final Map<String, String> smsCodes = new HashMap<>();

	private File dir;

	public static Store load(File dir) throws IOException {
		Store store = new Store();
		store.dir = dir;
		store.reset();
		return store;
	}

	/** Back to what the data files hold: the writes, uploads and codes so far are dropped. */
	public synchronized void reset() throws IOException {
		entries.clear();
		files.clear();
		smsCodes.clear();
		File[] list = dir.listFiles((d, n) -> n.endsWith(".json"));
		if (list == null) {
			throw new IOException("no data folder " + dir.getAbsolutePath());
		}
		for (File f : list) {
			try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
				entries.put(f.getName().substring(0, f.getName().length() - 5), JsonParser.parseReader(r));
			}
		}
		File[] served = new File(dir, "files").listFiles();
		for (File f : served == null ? new File[0] : served) {
			files.put(f.getName(), Files.readAllBytes(f.toPath()));
		}
	}

	/** The code sendsms/send last made for this phone (what the SMS would show), or null. */
	public synchronized String sentCode(String phone) {
		return smsCodes.get(phone);
	}

	public JsonObject object(String name) {
		return entries.get(name).getAsJsonObject();
	}

	public JsonArray list(String name) {
		JsonElement e = entries.get(name);
		if (e == null) {
			e = new JsonArray();
			entries.put(name, e);
		}
		return e.getAsJsonArray();
	}

	/** The record of list NAME whose FIELD is VALUE, or null. */
	public JsonObject find(String name, String field, String value) {
		for (JsonElement e : list(name)) {
			JsonObject o = e.getAsJsonObject();
			if (holds(o, field, value)) {
				return o;
			}
		}
		return null;
	}

	/** The record of list NAME whose FIELD is VALUE, or a refusal with MSG. */
	public JsonObject need(String name, String field, String value, String msg) throws BackEnd.Refusal {
		JsonObject o = find(name, field, value);
		if (o == null) {
			throw new BackEnd.Refusal(msg);
		}
		return o;
	}

	/** The records of list NAME whose FIELD is VALUE, in store order. */
	public List<JsonObject> where(String name, String field, String value) {
		return select(name, o -> holds(o, field, value));
	}

	private static boolean holds(JsonObject o, String field, String value) {
		return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value);
	}

	/**
	 * The records of list NAME that match the call on each of FIELDS the call sends with a value
	 * (a record without that field matches).
	 */
	public List<JsonObject> filter(String name, BackEnd.Call call, String... fields) {
		return select(name, o -> matches(o, call, fields));
	}

	/** The records of list NAME that pass TEST, in store order. */
	private List<JsonObject> select(String name, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : list(name)) {
			JsonObject o = e.getAsJsonObject();
			if (test.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	static boolean matches(JsonObject o, BackEnd.Call call, String... fields) {
		for (String f : fields) {
			String want = call.param(f).trim();
			if (want.isEmpty() || want.equals("0") && !f.equals("type")) {
				continue;
			}
			if (o.has(f) && !o.get(f).isJsonNull() && !o.get(f).getAsString().equals(want)) {
				return false;
			}
		}
		return true;
	}

	/** One page of the records, by the call's page (from 1) and page_size. */
	public static JsonArray page(List<JsonObject> records, BackEnd.Call call) {
		int size = call.intParam("page_size", 10);
		int page = Math.max(1, call.intParam("page", 1));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < records.size() && i < page * size; i++) {
			out.add(records.get(i));
		}
		return out;
	}

	/** The next free numeric id of list NAME. */
	public String nextId(String name, String field) {
		int max = 0;
		for (JsonElement e : list(name)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field)) {
				try {
					max = Math.max(max, Integer.parseInt(o.get(field).getAsString()));
				} catch (NumberFormatException ignored) {
					// a non-numeric id takes no part
				}
			}
		}
		return String.valueOf(max + 1);
	}

	public String putFile(String suggested, byte[] data) {
		String name = files.size() + 1 + "_" + suggested.replaceAll("[^A-Za-z0-9._-]", "_");
		files.put(name, data);
		return name;
	}

	byte[] file(String name) {
		return files.get(name);
	}
}
