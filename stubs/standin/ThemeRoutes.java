package standin;

import static standin.StandInServer.find;
import static standin.StandInServer.num;
import static standin.StandInServer.param;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stand-in for the theme servers (commontheme, iconstyle and cover shops): each theme type answers
 * from its own items (data/themes/items/<serverType>.json; a type without a file has none), with
 * the categories and makers of data/themes/themes.json: lists, categories, search, favourites'
 * simple info, detail, likes, maker profiles, download counts and the file downloads (a zip for
 * icon/frame styles and icon packs, an APK for the others), which charge a paid theme's points to
 * the signed-in account. Also the link shortener, the shared links' landing page (param_redirect.jsp)
 * and the manual page the detail screens use.
 */
public class ThemeRoutes {
	private static final String ZIP_TYPES = " iconpack pts_iconstyle pts_framestyle ";
	private static final String[] LIKES = {"good", "cool", "fresh", "thanks", "fan"};

	private static JsonObject catalogue;
	private static StandInServer server;
	/** serverType -> its items */
	private static final Map<String, JsonArray> items = new ConcurrentHashMap<>();
	/** "serverType:id" -> like counts */
	private static final Map<String, int[]> likes = new ConcurrentHashMap<>();
	private static final Map<String, String> shortLinks = new ConcurrentHashMap<>();

	public static void register(StandInServer s) throws Exception {
		server = s;
		catalogue = JsonParser.parseString(StandInServer.data("themes/themes.json")).getAsJsonObject();

		s.packet("item_list_recent_hot", (t, d) -> list(d, i -> true, "recent"));
		s.packet("item_list_recent_pay", (t, d) -> list(d, i -> num(i, "point") > 0, "recent"));
		s.packet("item_list_recent_free", (t, d) -> list(d, i -> num(i, "point") == 0, "recent"));
		s.packet("item_list_recent_vip", (t, d) -> list(d, i -> i.get("vipTheme").getAsBoolean(), "recent"));
		s.packet("item_list_pop_daily", (t, d) -> list(d, payment(d).and(i -> num(i, "ageDays") <= 1), "pop"));
		s.packet("item_list_pop_weekly", (t, d) -> list(d, payment(d).and(i -> num(i, "ageDays") <= 7), "pop"));
		s.packet("item_list_pop_total", (t, d) -> list(d, payment(d), "pop"));
		s.packet("item_list_themebot_recent", (t, d) -> list(d, i -> i.get("themebot").getAsBoolean(), "recent"));
		s.packet("item_list_themebot_pop", (t, d) -> list(d, i -> i.get("themebot").getAsBoolean(), "pop"));
		s.packet("category_recent_items", (t, d) -> list(d, i -> String.valueOf(num(i, "categoryId")).equals(param(d, "categoryId")), "recent"));
		s.packet("category_recent_pop", (t, d) -> list(d, i -> String.valueOf(num(i, "categoryId")).equals(param(d, "categoryId")), "pop"));
		s.packet("search_item", (t, d) -> {
			String keyword = String.valueOf(param(d, "keyword")).toLowerCase();
			return list(d, i -> i.get("title").getAsString().toLowerCase().contains(keyword), "recent");
		});
		s.packet("item_list_simple_info", (t, d) -> {
			List<Integer> ids = new ArrayList<>();
			for (JsonElement e : JsonParser.parseString(param(d, "ids")).getAsJsonArray()) {
				ids.add(e.getAsInt());
			}
			// in the order of the asked ids (the favourites, newest first)
			return list(d, i -> ids.contains(num(i, "id")), Comparator.comparingInt((JsonObject i) -> ids.indexOf(num(i, "id"))));
		});
		s.packet("category_list", (t, d) -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : catalogue.getAsJsonArray("categories")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				int count = 0;
				for (JsonElement i : items(str(d, "serverType"))) {
					count += num(i.getAsJsonObject(), "categoryId") == num(c, "id") ? 1 : 0;
				}
				c.addProperty("itemCount", count);
				c.addProperty("thumbUrl", server.baseUrl() + c.get("thumbUrl").getAsString());
				out.add(c);
			}
			return new StandInServer.Reply("[Lcom.telredex.packet.pts.CategoryItem;", out);
		});
		s.packet("item_detail_info", (t, d) -> {
			JsonObject item = item(d, param(d, "id"));
			return new StandInServer.Reply("com.telredex.packet.pts.ThemeItem", item == null ? null : reply(item, str(d, "serverType")));
		});
		s.packet("theme_like_it_info", (t, d) -> {
			int[] counts = likes.computeIfAbsent(str(d, "serverType") + ":" + Integer.valueOf(param(d, "id")), k -> new int[LIKES.length]);
			JsonObject like = new JsonObject();
			for (int k = 0; k < LIKES.length; k++) {
				like.addProperty(LIKES[k], counts[k]);
			}
			return new StandInServer.Reply("com.telredex.packet.pts.LikeIt", like);
		});
		s.packet("theme_like_it_update", (t, d) -> {
			int k = java.util.Arrays.asList(LIKES).indexOf(param(d, "name"));
			if (k < 0 || item(d, param(d, "themeId")) == null) {
				throw new IllegalArgumentException("bad like " + d);
			}
			likes.computeIfAbsent(str(d, "serverType") + ":" + Integer.valueOf(param(d, "themeId")), key -> new int[LIKES.length])[k]++;
			return "ok";
		});
		s.packet("maker_profile", (t, d) -> {
			for (JsonElement e : catalogue.getAsJsonArray("makers")) {
				JsonObject m = e.getAsJsonObject().deepCopy();
				if (String.valueOf(num(m, "id")).equals(param(d, "makerId"))) {
					if (m.has("imageUrl")) {
						m.addProperty("imageUrl", server.baseUrl() + m.get("imageUrl").getAsString());
					}
					return new StandInServer.Reply("com.telredex.packet.pts.MakerProfile", m);
				}
			}
			return new StandInServer.Reply("com.telredex.packet.pts.MakerProfile", null);
		});
		s.packet("update_download_count", (t, d) -> {
			JsonObject item = item(d, param(d, "id"));
			if (item != null) {
				count(item);
			}
			return "ok";
		});

		// download_item answers with the file bytes, once the theme's price is paid
		s.packet("download_item", (t, data) -> {
			JsonObject item = item(data, param(data, "themeId"));
			if (item == null) {
				throw new IllegalArgumentException("no theme " + param(data, "themeId"));
			}
			return charge(item, param(data, "sid"), Files.readAllBytes(file(str(data, "serverType")).toPath()));
		});
		s.path("/themes/files/", StandInServer.files("themes/files", "/themes/files/"));
		s.path("/getshortenurl.php", ex -> {
			String url = URLDecoder.decode(ex.getRequestURI().getRawQuery().substring("url=".length()), StandardCharsets.UTF_8);
			String code = Integer.toString(shortLinks.size() + 1, 36);
			shortLinks.put(code, url);
			StandInServer.send(ex, 200, "text/plain", server.baseUrl() + "/s/" + code);
		});
		s.path("/s/", ex -> {
			String url = shortLinks.get(ex.getRequestURI().getPath().substring(3));
			if (url == null) {
				StandInServer.send(ex, 404, "text/plain", "no link");
				return;
			}
			ex.getResponseHeaders().set("Location", url);
			StandInServer.send(ex, 302, "text/plain", "");
		});
		// a shared link's landing address: on to the app link (pts://detail?..) or market page it carries
		com.sun.net.httpserver.HttpHandler redirect = ex -> {
			String raw = ex.getRequestURI().getRawQuery();
			if (raw == null || !raw.startsWith("param=")) {
				StandInServer.send(ex, 400, "text/plain", "no param");
				return;
			}
			ex.getResponseHeaders().set("Location", URLDecoder.decode(raw.substring("param=".length()), StandardCharsets.UTF_8));
			StandInServer.send(ex, 302, "text/plain", "");
		};
		s.path("/app/param_redirect.jsp", redirect);
		s.path("/pts/param_redirect.jsp", redirect);
		s.path("/notice/manual.do", ex -> StandInServer.send(ex, 200, "text/html; charset=utf-8",
				"<html><body><h3>How to apply a theme</h3><p>Download the theme, then open it from the app it belongs to ("
						+ ex.getRequestURI().getQuery() + ").</p></body></html>"));
	}

	/**
	 * A paid download, as the package server answers it: the price (dcpoint if set, else point) is
	 * taken from the account of the session "sid"; the file goes out only when paid, and the result
	 * ("0", or "2001" when the balance is short) always goes back as a JSON Packet in the
	 * "result_point_paid" header.
	 */
	static StandInServer.Raw charge(JsonObject item, String sid, byte[] file) {
		int price = num(item, "dcpoint") > 0 ? num(item, "dcpoint") : num(item, "point");
		boolean paid = price == 0 || (sid != null && AdRoutes.spend(sid, price, item.get("title").getAsString()));
		JsonObject result = new JsonObject();
		result.addProperty("type", "java.lang.String");
		result.addProperty("data", paid ? "0" : "2001");
		StandInServer.Raw reply = new StandInServer.Raw(paid ? file : new byte[0]);
		reply.headers.put("result_point_paid", result.toString());
		return reply;
	}

	private static synchronized void count(JsonObject item) {
		item.addProperty("downloadCount", num(item, "downloadCount") + 1);
	}

	private static Predicate<JsonObject> payment(JsonObject d) {
		String payment = param(d, "payment");
		if ("free".equals(payment)) {
			return i -> num(i, "point") == 0;
		} else if ("paid".equals(payment)) {
			return i -> num(i, "point") > 0;
		}
		return i -> true;
	}

	/** Items that pass the filter, newest first ("recent") or most downloaded first ("pop"). */
	private static StandInServer.Reply list(JsonObject d, Predicate<JsonObject> filter, String order) {
		return list(d, filter, "pop".equals(order) ? Comparator.comparingInt((JsonObject i) -> -num(i, "downloadCount"))
				: Comparator.comparingInt((JsonObject i) -> num(i, "ageDays")));
	}

	private static StandInServer.Reply list(JsonObject d, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
		return StandInServer.themeItems(items(str(d, "serverType")), filter, order, i -> reply(i, str(d, "serverType")));
	}

	/** A ThemeItem of the asked theme type: absolute image URLs, file name and size of its download. */
	private static JsonObject reply(JsonObject item, String serverType) {
		JsonObject r = new JsonObject();
		for (String key : new String[] {"id", "title", "categoryId", "makerId", "point", "dcpoint", "vipTheme", "downloadCount", "version"}) {
			r.add(key, item.get(key));
		}
		String base = server.baseUrl() + "/themes/files/";
		String colour = item.get("colour").getAsString();
		r.addProperty("thumbUrl", base + "thumb_" + colour + ".png");
		r.addProperty("image1Url", base + "image_" + colour + ".png");
		r.addProperty("modifyDate", System.currentTimeMillis() - num(item, "ageDays") * 86400000L - 60000L);
		r.addProperty("serverType", serverType);
		File file = file(serverType);
		r.addProperty("fileName", "theme_" + num(item, "id") + file.getName().substring(file.getName().lastIndexOf('.')));
		r.addProperty("fileSize", file.length());
		return r;
	}

	private static File file(String serverType) {
		return new File(StandInServer.DATA, "themes/files/" + (ZIP_TYPES.contains(" " + serverType + " ") ? "theme.zip" : "theme.apk"));
	}

	/** The items of a theme type, read once from its data file. */
	private static JsonArray items(String serverType) {
		return items.computeIfAbsent(String.valueOf(serverType), type -> {
			File file = new File(StandInServer.DATA, "themes/items/" + type + ".json");
			try {
				return file.isFile() ? JsonParser.parseString(Files.readString(file.toPath())).getAsJsonArray() : new JsonArray();
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
		});
	}

	/** The item of the request's theme type with the given id, or null. */
	private static JsonObject item(JsonObject data, String id) {
		return find(items(str(data, "serverType")), id);
	}
}
