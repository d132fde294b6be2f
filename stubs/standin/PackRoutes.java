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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the package server ("pack": packages, their categories, recommended / best lists,
 * search, detail and the paid-package download that charges points) and the stamp server
 * ("pts_stamp": recent, popular, categories, search, favourites' details and the stamp packs' APKs,
 * charged as themes are), from
 * data/pack/pack.json; also the package members' details (item_detail_info, item_list_detail_info)
 * with their pictures and makers, and their file downloads (an APK or a zip), which go only to the members of a
 * free package or of one the signed-in account bought. Requests of other server types go on to the
 * routes registered before.
 */
public class PackRoutes {
	private static final String ITEMS = "[Lcom.telredex.packet.pts.ThemeItem;";
	// result codes of the point payment (those of com.telredex.packet.iad.Packet)
	private static final String SUCCESS = "0";
	private static final String FAILED = "-1";
	private static final String NOT_ENOUGH_POINT = "2001";

	/** The paid packages each account has bought. */
	private static final Map<AdRoutes.Account, Set<Integer>> bought = new HashMap<>();

	private static JsonObject catalogue;
	private static StandInServer server;

	public static void register(StandInServer s) throws Exception {
		server = s;
		catalogue = JsonParser.parseString(StandInServer.data("pack/pack.json")).getAsJsonObject();

		route(s, "item_list_recent_hot", (t, d) -> list(d, i -> true, recent()));
		route(s, "item_list_recent_free", (t, d) -> list(d, i -> num(i, "point") == 0, recent()));
		route(s, "item_list_recent_pay", (t, d) -> list(d, i -> num(i, "point") > 0, recent()));
		route(s, "item_list_recent_vip", (t, d) -> list(d, i -> i.has("vipTheme") && i.get("vipTheme").getAsBoolean(), recent()));
		route(s, "item_list_pop_daily", (t, d) -> list(d, payment(d).and(i -> num(i, "ageDays") <= 1), pop()));
		route(s, "item_list_pop_weekly", (t, d) -> list(d, payment(d).and(i -> num(i, "ageDays") <= 7), pop()));
		route(s, "item_list_pop_total", (t, d) -> list(d, payment(d), pop()));
		route(s, "item_list_all", (t, d) -> list(d, i -> true, recent()));
		route(s, "item_list_package_recommend", (t, d) -> list(d, i -> i.get("recommend").getAsBoolean(), recent()));
		route(s, "item_list_package_best", (t, d) -> list(d, i -> true, pop()));
		route(s, "category_recent_items", (t, d) -> list(d, i -> String.valueOf(num(i, "categoryId")).equals(param(d, "categoryId")), recent()));
		route(s, "search_item", (t, d) -> {
			String keyword = String.valueOf(param(d, "keyword")).toLowerCase();
			return list(d, i -> i.get("title").getAsString().toLowerCase().contains(keyword), recent());
		});
		route(s, "category_list", (t, d) -> {
			String items = "pack".equals(str(d, "serverType")) ? "packages" : "stamps";
			JsonArray out = new JsonArray();
			for (JsonElement e : catalogue.getAsJsonArray("pack".equals(str(d, "serverType")) ? "categories" : "stampCategories")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				int count = 0;
				for (JsonElement i : catalogue.getAsJsonArray(items)) {
					count += num(i.getAsJsonObject(), "categoryId") == num(c, "id") ? 1 : 0;
				}
				c.addProperty("itemCount", count);
				c.addProperty("thumbUrl", server.baseUrl() + c.get("thumbUrl").getAsString());
				out.add(c);
			}
			return new StandInServer.Reply("[Lcom.telredex.packet.pts.CategoryItem;", out);
		});
		// the detail of a package, a stamp or a package member (of its own type); other items go on to the route before
		StandInServer.PacketRoute beforeItemDetail = s.packetRoute("item_detail_info");
		s.packet("item_detail_info", (t, d) -> {
			String type = str(d, "serverType");
			JsonObject item = find(items(type), param(d, "id"));
			boolean own = "pack".equals(type) || "pts_stamp".equals(type);
			if (!own && (item == null || !type.equals(item.get("serverType").getAsString()))) {
				return beforeItemDetail.answer(t, d);
			}
			return new StandInServer.Reply("com.telredex.packet.pts.ThemeItem", item == null ? null : reply(item, type));
		});
		// the makers of package members; other makers go on to the route before
		StandInServer.PacketRoute beforeMaker = s.packetRoute("maker_profile");
		s.packet("maker_profile", (t, d) -> {
			JsonObject maker = find(catalogue.getAsJsonArray("makers"), param(d, "makerId"));
			return maker == null ? beforeMaker.answer(t, d) : new StandInServer.Reply("com.telredex.packet.pts.MakerProfile", maker);
		});
		// the details of package members (of any type) and of favourite stamps, in the order asked
		StandInServer.PacketRoute beforeDetail = s.packetRoute("item_list_detail_info");
		s.packet("item_list_detail_info", (t, d) -> {
			JsonArray out = new JsonArray();
			String type = str(d, "serverType");
			for (JsonElement id : JsonParser.parseString(param(d, "ids")).getAsJsonArray()) {
				JsonObject item = find(items(type), id.getAsString());
				if (item == null && beforeDetail != null) {
					return beforeDetail.answer(t, d);
				}
				if (item != null) {
					out.add(reply(item, type));
				}
			}
			return new StandInServer.Reply(ITEMS, out);
		});

		// download_item answers with the bytes and the point payment in a header: a stamp once its price
		// is paid, a member only for a free package's or a bought package's member; other downloads go on
		// to the route before
		StandInServer.PacketRoute beforeDownload = s.packetRoute("download_item");
		s.packet("download_item", (t, data) -> {
			JsonObject member = find(catalogue.getAsJsonArray("members"), param(data, "themeId"));
			if ("pack".equals(str(data, "serverType"))) {
				return buyPackage(data);
			} else if ("pts_stamp".equals(str(data, "serverType"))) {
				JsonObject stamp = find(catalogue.getAsJsonArray("stamps"), param(data, "themeId"));
				if (stamp == null) {
					throw new IllegalArgumentException("no stamp " + param(data, "themeId"));
				}
				return ThemeRoutes.charge(stamp, param(data, "sid"), Files.readAllBytes(file(stamp).toPath()));
			} else if (member != null) {
				if (!paidFor(member, param(data, "sid"))) {
					return pointPaid(FAILED, new byte[0]);
				}
				count(member);
				return pointPaid(SUCCESS, Files.readAllBytes(file(member).toPath()));
			}
			return beforeDownload.answer(t, data);
		});
		s.path("/pack/files/", StandInServer.files("pack/files", "/pack/files/"));
	}

	/**
	 * The paid-package download: the price (dcpoint if set, else point) is taken from the account of
	 * the session "sid"; the result goes back as a JSON Packet in the "result_point_paid" header.
	 */
	private static StandInServer.Raw buyPackage(JsonObject data) {
		JsonObject pack = find(catalogue.getAsJsonArray("packages"), param(data, "themeId"));
		if (pack == null) {
			throw new IllegalArgumentException("no package " + param(data, "themeId"));
		}
		int price = price(pack);
		String sid = param(data, "sid");
		boolean paid = price == 0 || (sid != null && AdRoutes.spend(sid, price, pack.get("title").getAsString()));
		if (paid && price > 0) {
			synchronized (AdRoutes.class) {
				bought.computeIfAbsent(AdRoutes.sessions.get(sid).account, a -> new HashSet<>()).add(num(pack, "id"));
			}
		}
		return pointPaid(paid ? SUCCESS : NOT_ENOUGH_POINT, (paid ? pack.get("members").getAsString() : "").getBytes(StandardCharsets.UTF_8));
	}

	/** The price of a package: dcpoint if set, else point. */
	private static int price(JsonObject pack) {
		return num(pack, "dcpoint") > 0 ? num(pack, "dcpoint") : num(pack, "point");
	}

	/** A download reply: the bytes, with the result code as a JSON Packet in the "result_point_paid" header. */
	private static StandInServer.Raw pointPaid(String code, byte[] bytes) {
		JsonObject result = new JsonObject();
		result.addProperty("type", "java.lang.String");
		result.addProperty("data", code);
		StandInServer.Raw reply = new StandInServer.Raw(bytes);
		reply.headers.put("result_point_paid", result.toString());
		return reply;
	}

	/** Whether a member may go to the session's account: it is in a free package, or in one the account bought. */
	private static boolean paidFor(JsonObject member, String sid) {
		String spec = member.get("serverType").getAsString() + "-" + num(member, "id");
		synchronized (AdRoutes.class) {
			AdRoutes.Session session = sid == null ? null : AdRoutes.sessions.get(sid);
			Set<Integer> owned = session == null ? null : bought.get(session.account);
			for (JsonElement e : catalogue.getAsJsonArray("packages")) {
				JsonObject pack = e.getAsJsonObject();
				if (java.util.Arrays.asList(pack.get("members").getAsString().split(";")).contains(spec)
						&& (price(pack) == 0 || (owned != null && owned.contains(num(pack, "id"))))) {
					return true;
				}
			}
		}
		return false;
	}

	private static Comparator<JsonObject> recent() {
		return Comparator.comparingInt((JsonObject i) -> num(i, "ageDays"));
	}

	private static Comparator<JsonObject> pop() {
		return Comparator.comparingInt((JsonObject i) -> -num(i, "downloadCount"));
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

	/** Packages for "pack", stamps for "pts_stamp", members for any other type. */
	private static JsonArray items(String serverType) {
		return catalogue.getAsJsonArray("pack".equals(serverType) ? "packages" : "pts_stamp".equals(serverType) ? "stamps" : "members");
	}

	private static StandInServer.Reply list(JsonObject d, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
		return StandInServer.themeItems(items(str(d, "serverType")), filter, order, i -> reply(i, str(d, "serverType")));
	}

	/** A ThemeItem: a package (member spec, summary image), a stamp (thumbnail, image, file) or a member (file). */
	private static JsonObject reply(JsonObject item, String serverType) {
		String base = server.baseUrl() + "/pack/files/";
		JsonObject r = new JsonObject();
		for (String key : new String[] {"id", "title", "categoryId", "makerId", "point", "dcpoint", "vipTheme", "downloadCount", "intExtra1"}) {
			if (item.has(key)) {
				r.add(key, item.get(key));
			}
		}
		r.addProperty("modifyDate", System.currentTimeMillis() - (item.has("ageDays") ? num(item, "ageDays") : 0) * 86400000L - 60000L);
		if ("pack".equals(serverType)) {
			r.addProperty("serverType", "pack");
			r.addProperty("vipTheme", false);
			r.addProperty("image1Url", base + "pack_" + item.get("colour").getAsString() + ".png");
			r.addProperty("thumbUrl", base + "pack_" + item.get("colour").getAsString() + ".png");
			r.addProperty("stringExtra1", item.get("members").getAsString());
			r.addProperty("stringExtra4", item.has("noSummary") ? "" : base + "summary_" + item.get("colour").getAsString() + ".png");
		} else if ("pts_stamp".equals(serverType)) {
			r.addProperty("serverType", "pts_stamp");
			r.addProperty("thumbUrl", base + "stamp_thumb_" + item.get("colour").getAsString() + ".png");
			r.addProperty("image1Url", base + "stamp " + item.get("colour").getAsString() + ".png");
			r.addProperty("fileName", "stamp_" + num(item, "id") + ".apk");
			r.addProperty("fileSize", file(item).length());
		} else {
			File file = file(item);
			r.addProperty("serverType", item.get("serverType").getAsString());
			r.addProperty("fileName", "member_" + num(item, "id") + file.getName().substring(file.getName().lastIndexOf('.')));
			r.addProperty("fileSize", file.length());
			r.addProperty("thumbUrl", base + "member_" + item.get("colour").getAsString() + ".png");
			r.addProperty("image1Url", base + "member_" + item.get("colour").getAsString() + ".png");
			if (item.has("requiredApp")) {
				r.add("stringExtra2", item.get("requiredApp"));
				r.add("stringExtra3", item.get("requiredPkg"));
			}
		}
		return r;
	}

	private static File file(JsonObject member) {
		return new File(StandInServer.DATA, "pack/files/" + member.get("file").getAsString());
	}

	private static synchronized void count(JsonObject item) {
		item.addProperty("downloadCount", (item.has("downloadCount") ? num(item, "downloadCount") : 0) + 1);
	}

	/** Registers a Request route for the "pack" and "pts_stamp" servers; other servers' requests go on to the route before. */
	private static void route(StandInServer s, String req, StandInServer.PacketRoute route) throws Exception {
		s.packet(req, t -> "pack".equals(t) || "pts_stamp".equals(t), route);
	}
}
