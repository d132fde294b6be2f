package standin;

import static standin.StandInServer.num;
import static standin.StandInServer.param;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the wallpaper ("bg") and GIF wallpaper ("gif_wallpaper") servers: one catalogue
 * (data/bg/wallpapers.json) with lists, categories, favourites' simple info, detail, maker
 * profiles and download counts, and the image/GIF files under /bg/files/. Packets of other theme
 * types go on to the route registered before for the same request.
 */
public class WallpaperRoutes {
	private static final String MINE = " bg gif_wallpaper ";

	private static JsonObject catalogue;
	private static StandInServer server;

	public static void register(StandInServer s) throws Exception {
		server = s;
		catalogue = JsonParser.parseString(StandInServer.data("bg/wallpapers.json")).getAsJsonObject();
		for (String recent : new String[] {"hot", "pay", "free", "vip"}) {
			chain(s, "item_list_recent_" + recent, d -> list(d, "pay".equals(recent) ? i -> false
					: "vip".equals(recent) ? i -> i.get("vipTheme").getAsBoolean() : i -> true, "recent"));
		}
		for (String pop : new String[] {"daily", "weekly", "total"}) {
			chain(s, "item_list_pop_" + pop, d -> list(d, "paid".equals(param(d, "payment")) ? i -> false
					: i -> !"daily".equals(pop) || num(i, "ageDays") <= 1, "pop"));
		}
		chain(s, "category_recent_items", d -> list(d, i -> String.valueOf(num(i, "categoryId")).equals(param(d, "categoryId")), "recent"));
		chain(s, "category_recent_pop", d -> list(d, i -> String.valueOf(num(i, "categoryId")).equals(param(d, "categoryId")), "pop"));
		chain(s, "search_item", d -> list(d, i -> i.get("title").getAsString().toLowerCase().contains(String.valueOf(param(d, "keyword")).toLowerCase()), "recent"));
		chain(s, "item_list_simple_info", d -> {
			List<Integer> ids = new ArrayList<>();
			for (JsonElement e : JsonParser.parseString(param(d, "ids")).getAsJsonArray()) {
				ids.add(e.getAsInt());
			}
			return list(d, i -> ids.contains(num(i, "id")), "recent");
		});
		chain(s, "category_list", d -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : catalogue.getAsJsonArray("categories")) {
				JsonObject c = e.getAsJsonObject();
				if (param(d, "lvl") != null && !param(d, "lvl").equals(c.get("lvl").getAsString())) {
					continue;
				}
				JsonObject r = new JsonObject();
				for (String key : new String[] {"id", "name", "lvl", "categoryType"}) {
					r.add(key, c.get(key));
				}
				r.addProperty("ord", out.size());
				r.addProperty("visible", 1);
				r.addProperty("thumbUrl", server.baseUrl() + "/bg/files/" + c.get("thumb").getAsString());
				int count = 0;
				for (JsonElement i : catalogue.getAsJsonArray("items")) {
					count += num(i.getAsJsonObject(), "categoryId") == num(c, "id") && str(i.getAsJsonObject(), "serverType").equals(str(d, "serverType")) ? 1 : 0;
				}
				r.addProperty("itemCount", count);
				out.add(r);
			}
			return new StandInServer.Reply("[Lcom.telredex.packet.pts.CategoryItem;", out);
		});
		chain(s, "item_detail_info", d -> {
			JsonObject item = item(param(d, "id"), str(d, "serverType"));
			return new StandInServer.Reply("com.telredex.packet.pts.ThemeItem", item == null ? null : reply(item));
		});
		chain(s, "maker_profile", d -> {
			for (JsonElement e : catalogue.getAsJsonArray("makers")) {
				JsonObject m = e.getAsJsonObject();
				if (String.valueOf(num(m, "id")).equals(param(d, "makerId"))) {
					JsonObject r = new JsonObject();
					for (String key : new String[] {"id", "name", "introduce", "homepage"}) {
						r.add(key, m.get(key));
					}
					if (m.has("image")) {
						r.addProperty("imageUrl", server.baseUrl() + "/bg/files/" + m.get("image").getAsString());
					}
					return new StandInServer.Reply("com.telredex.packet.pts.MakerProfile", r);
				}
			}
			return new StandInServer.Reply("com.telredex.packet.pts.MakerProfile", null);
		});
		chain(s, "update_download_count", d -> {
			JsonObject item = item(param(d, "id"), str(d, "serverType"));
			if (item == null) {
				throw new IllegalArgumentException("no wallpaper " + param(d, "id"));
			}
			synchronized (WallpaperRoutes.class) {
				item.addProperty("downloadCount", num(item, "downloadCount") + 1);
			}
			return "ok";
		});
		s.path("/bg/files/", StandInServer.files("bg/files", "/bg/files/"));
	}

	/** Number of downloads recorded for a wallpaper (tests read it). */
	public static int downloadCount(int id) {
		for (JsonElement e : catalogue.getAsJsonArray("items")) {
			if (num(e.getAsJsonObject(), "id") == id) {
				return num(e.getAsJsonObject(), "downloadCount");
			}
		}
		return -1;
	}

	private interface Answer {
		Object answer(JsonObject data) throws Exception;
	}

	/** Answers the request for the wallpaper types and hands any other type to the route before. */
	private static void chain(StandInServer s, String req, Answer mine) throws Exception {
		s.packet(req, t -> MINE.contains(" " + t + " "), (type, data) -> mine.answer(data));
	}

	/** Items of the asked type that pass the filter, newest first ("recent") or most downloaded first ("pop"). */
	private static StandInServer.Reply list(JsonObject d, Predicate<JsonObject> filter, String order) {
		return StandInServer.themeItems(catalogue.getAsJsonArray("items"), i -> str(i, "serverType").equals(str(d, "serverType")) && filter.test(i),
				"pop".equals(order) ? Comparator.comparingInt((JsonObject i) -> -num(i, "downloadCount"))
						: Comparator.comparingInt((JsonObject i) -> num(i, "ageDays")), WallpaperRoutes::reply);
	}

	/** A ThemeItem with absolute image URLs and the size of the image file. */
	private static JsonObject reply(JsonObject item) {
		JsonObject r = new JsonObject();
		for (String key : new String[] {"id", "serverType", "title", "categoryId", "makerId", "vipTheme", "downloadCount", "whence"}) {
			if (item.has(key)) {
				r.add(key, item.get(key));
			}
		}
		boolean gif = "gif_wallpaper".equals(str(item, "serverType"));
		String name = item.get("file").getAsString() + (gif ? ".gif" : ".png");
		String base = server.baseUrl() + "/bg/files/";
		r.addProperty("image1Url", base + name);
		r.addProperty("thumbUrl", base + (gif ? name : item.get("file").getAsString() + "_thumb.png"));
		r.addProperty("fileSize", new File(StandInServer.DATA, "bg/files/" + name).length());
		r.addProperty("point", 0);
		r.addProperty("modifyDate", System.currentTimeMillis() - num(item, "ageDays") * 86400000L - 60000L);
		return r;
	}

	private static JsonObject item(String id, String serverType) {
		for (JsonElement e : catalogue.getAsJsonArray("items")) {
			JsonObject i = e.getAsJsonObject();
			if (String.valueOf(num(i, "id")).equals(id) && str(i, "serverType").equals(serverType)) {
				return i;
			}
		}
		return null;
	}
}
