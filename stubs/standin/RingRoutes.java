package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ring area's stand-ins:
 * - fun rings of the "sorimoa" packet server (category_list, item_list_pop_total,
 *   category_recent_pop, download_item with the raw sound bytes, update_download_count), from
 *   data/ring/funring.json; download counts go up with each download;
 * - the bell store's open API: XML track lists (new, popular, subcategory, search, a phone's
 *   purchases), carrier billing, download, the purchase and setting pages, and the terms text,
 *   from data/ring/bellstore.json. Carrier billing is a stand-in that answers unpaid
 *   ("E002|unpaid") unless a test calls setPaid(true); a paid purchase is recorded for the phone
 *   and answered "0|price|key", a second one "E006|..." (already bought); the download and the
 *   ring-back setting answer only for a track the asking phone bought;
 * - the sound and image files of data/ring/files under /ring/files/ (made by make_files.py).
 */
public class RingRoutes {
	private static volatile boolean paid;
	/** phone -> lids bought; download key -> lid */
	private static final Map<String, Set<String>> purchases = new ConcurrentHashMap<>();
	private static final Map<String, String> keys = new ConcurrentHashMap<>();
	private static JsonObject funring;

	/** Only a test may make carrier billing succeed. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static void register(StandInServer s) throws Exception {
		funring = JsonParser.parseString(StandInServer.data("ring/funring.json")).getAsJsonObject();
		route(s, "category_list", (type, data) -> new StandInServer.Reply("[Lcom.telredex.packet.pts.CategoryItem;", funring.getAsJsonArray("categories")));
		route(s, "item_list_pop_total", (type, data) -> items(null));
		route(s, "category_recent_pop", (type, data) -> items(param(data, "categoryId")));
		route(s, "update_download_count", (type, data) -> {
			JsonObject item = item(param(data, "id"));
			if (item != null) {
				item.addProperty("downloadCount", item.get("downloadCount").getAsInt() + 1);
			}
			return "ok";
		});
		// download_item of a fun ring answers with the bytes themselves; other downloads go on to the route before
		StandInServer.PacketRoute beforeDownload = s.packetRoute("download_item");
		s.packet("download_item", (t, data) -> {
			JsonObject item = "sorimoa".equals(str(data, "serverType")) ? item(param(data, "themeId")) : null;
			if (item == null) {
				return beforeDownload.answer(t, data);
			}
			item.addProperty("downloadCount", item.get("downloadCount").getAsInt() + 1);
			return new StandInServer.Raw(Files.readAllBytes(file(item.get("source").getAsString()).toPath()));
		});

		s.path("/ring/files/", StandInServer.files("ring/files", "/ring/files/"));
		s.path("/sorimoa/term_bellstore.txt", ex -> StandInServer.send(ex, 200, "text/plain; charset=utf-8",
				"Bell store terms of use\n\nA purchased ringtone is charged to the phone bill of this line and can be downloaded again from the archive."));
		s.path("/openapi/TB_content_list.asp", ex -> {
			Map<String, String> q = query(ex);
			List<JsonObject> tracks = tracks();
			if ("C".equals(q.get("Category"))) {
				tracks.removeIf(t -> !t.get("sub").getAsString().equals(q.get("Subcategory")));
			} else if ("B".equals(q.get("Category"))) {
				tracks.sort(Comparator.comparingInt((JsonObject t) -> t.get("sales").getAsInt()).reversed());
			} else {
				tracks.sort(Comparator.comparing((JsonObject t) -> t.get("lid").getAsString()).reversed());
			}
			sendList(ex, tracks, null);
		});
		s.path("/openapi/TB_content_search.asp", ex -> {
			String word = String.valueOf(query(ex).get("query")).toLowerCase();
			List<JsonObject> tracks = tracks();
			tracks.removeIf(t -> !(str(t, "title") + " " + str(t, "singer") + " " + str(t, "album")).toLowerCase().contains(word));
			sendList(ex, tracks, null);
		});
		s.path("/openapi/TB_Bell_BuyList.asp", ex -> {
			String phone = query(ex).get("phone");
			Set<String> bought = purchases.getOrDefault(phone, Set.of());
			List<JsonObject> tracks = tracks();
			tracks.removeIf(t -> !bought.contains(t.get("contentid").getAsString()));
			sendList(ex, tracks, phone);
		});
		s.path("/openapi/TB_Bell_Billing.asp", ex -> {
			Map<String, String> q = query(ex);
			JsonObject track = track(q.get("lid"));
			Set<String> bought = purchases.computeIfAbsent(String.valueOf(q.get("Phone")), p -> ConcurrentHashMap.newKeySet());
			String reply;
			if (track == null) {
				reply = "E001|no such content";
			} else if (bought.contains(q.get("lid"))) {
				reply = "E006|already bought";
			} else if (!paid) {
				reply = "E002|unpaid";
			} else {
				bought.add(q.get("lid"));
				reply = "0|" + str(track, "price") + "|" + key(q.get("Phone"), q.get("lid"));
			}
			StandInServer.send(ex, 200, "text/plain; charset=utf-8", reply);
		});
		s.path("/openapi/TB_Bell_download.asp", ex -> {
			Map<String, String> q = query(ex);
			if (q.get("lid") == null || !q.get("lid").equals(keys.get(String.valueOf(q.get("key"))))
					|| !purchases.getOrDefault(String.valueOf(q.get("Phone")), Set.of()).contains(q.get("lid"))) {
				StandInServer.send(ex, 200, "text/plain; charset=utf-8", "E003|invalid key");
			} else {
				StandInServer.send(ex, 200, "audio/mpeg", Files.readAllBytes(file("bell_full.mp3").toPath()));
			}
		});
		s.path("/MC/App_phone1.asp", ex -> {
			Map<String, String> q = query(ex);
			JsonObject track = trackById(q.get("lid"));
			boolean bought = track != null && purchases.getOrDefault(q.get("Phone"), Set.of()).contains(str(track, "contentid"));
			StandInServer.send(ex, 200, "text/html; charset=utf-8", "<html><body>" + (bought ? "E006,기구매컨텐츠" : "Purchase " + (track == null ? "" : str(track, "title"))) + "</body></html>");
		});
		s.path("/openapi/TB_Ring_Setting.asp", ex -> {
			Map<String, String> q = query(ex);
			JsonObject track = trackById(q.get("lid"));
			boolean bought = track != null && purchases.getOrDefault(q.get("Phone"), Set.of()).contains(str(track, "contentid"));
			StandInServer.send(ex, 200, "text/html; charset=utf-8", "<html><body>" + (bought ? "Ring-back tone set." : "Buy this track before setting it as your ring-back tone.") + "</body></html>");
		});
	}

	/** Registers a Request route for the "sorimoa" server, leaving the same request of other servers to the route registered before. */
	private static void route(StandInServer s, String req, StandInServer.PacketRoute route) throws Exception {
		s.packet(req, "sorimoa"::equals, route);
	}

	private static StandInServer.Reply items(String categoryId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : funring.getAsJsonArray("items")) {
			JsonObject item = e.getAsJsonObject();
			if (categoryId == null || item.get("categoryId").getAsString().equals(categoryId)) {
				list.add(item);
			}
		}
		list.sort(Comparator.comparingInt((JsonObject t) -> t.get("downloadCount").getAsInt()).reversed());
		JsonArray out = new JsonArray();
		for (JsonObject item : list) {
			JsonObject copy = item.deepCopy();
			String source = copy.remove("source").getAsString();
			copy.addProperty("fileName", "funring_" + copy.get("id").getAsInt() + source.substring(source.lastIndexOf('.')));
			copy.addProperty("fileSize", file(source).length());
			copy.addProperty("serverType", "sorimoa");
			out.add(copy);
		}
		return new StandInServer.Reply("[Lcom.telredex.packet.pts.ThemeItem;", out);
	}

	private static JsonObject item(String id) {
		for (JsonElement e : funring.getAsJsonArray("items")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static List<JsonObject> tracks() throws java.io.IOException {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : JsonParser.parseString(StandInServer.data("ring/bellstore.json")).getAsJsonObject().getAsJsonArray("tracks")) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private static JsonObject track(String contentId) throws java.io.IOException {
		for (JsonObject t : tracks()) {
			if (str(t, "contentid").equals(contentId)) {
				return t;
			}
		}
		return null;
	}

	private static JsonObject trackById(String lid) throws java.io.IOException {
		for (JsonObject t : tracks()) {
			if (str(t, "lid").equals(lid)) {
				return t;
			}
		}
		return null;
	}

	private static synchronized String key(String phone, String lid) {
		String key = "K" + Math.abs((phone + lid).hashCode()) + keys.size();
		keys.put(key, lid);
		return key;
	}

	/** The store's list XML; an empty list is one item with no contentid, as the store sends it. */
	private static void sendList(HttpExchange ex, List<JsonObject> tracks, String phone) throws java.io.IOException {
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/ring/files/";
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<list>\n");
		if (tracks.isEmpty()) {
			xml.append("<item><result>0</result></item>\n");
		}
		for (JsonObject t : tracks) {
			xml.append("<item>");
			for (String tag : new String[] { "lid", "contentid", "title", "album", "singer", "price", "altprice" }) {
				xml.append('<').append(tag).append('>').append(esc(str(t, tag))).append("</").append(tag).append('>');
			}
			xml.append("<albumart>").append(base).append("album.png</albumart>");
			xml.append("<refrain>").append(base).append("part_refrain.mp3</refrain>");
			xml.append("<earlier>").append(base).append("part_earlier.mp3</earlier>");
			xml.append("<later>").append(base).append("part_later.mp3</later>");
			if (phone != null) {
				xml.append("<key>").append(key(phone, str(t, "contentid"))).append("</key>");
			}
			xml.append("</item>\n");
		}
		StandInServer.send(ex, 200, "text/xml; charset=utf-8", xml.append("</list>\n").toString());
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private static String param(JsonObject data, String name) {
		JsonObject params = data.getAsJsonObject("params");
		return params != null && params.has(name) ? params.get(name).getAsString() : null;
	}

	private static String str(JsonObject o, String name) {
		return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;");
	}

	private static File file(String name) {
		return new File(new File(StandInServer.DATA, "ring/files"), name);
	}
}
