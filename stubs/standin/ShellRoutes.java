package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shell's part of the stand-in server: app version and update package, intro banner,
 * ad network order, push registration, the VIP check at start (from VipRoutes' devices), the banner text files
 * (main / exit / download / single line), the notice page, the vcheck switches and the
 * company pages (each its own file under data/shell/pages). Everything is built from data/shell/app.json; image and page addresses are
 * made from the address the request came to, so they point back at this server.
 */
public class ShellRoutes {
	/** Registration ids the app reported through gcm_regist (removed by gcm_unregist). */
	public static final Set<String> PUSH_IDS = ConcurrentHashMap.newKeySet();
	/** vcheck switches set by a test (idx -> "1" / "0"), over those of app.json. */
	public static final Map<String, String> VCHECK = new ConcurrentHashMap<>();

	static JsonObject app() throws IOException {
		return JsonParser.parseString(StandInServer.data("shell/app.json")).getAsJsonObject();
	}

	static String base(HttpExchange ex) {
		return "http://" + ex.getRequestHeaders().getFirst("Host");
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				q.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			}
		}
		return q;
	}

	public static void register(StandInServer s) {
		s.packet("app_version", (type, data) -> app().get("version").getAsString());
		s.packet("update_pkg_name", (type, data) -> app().get("update_pkg").getAsString());
		s.packet("banner_intro", (type, data) -> {
			String url = app().get("intro_banner").getAsString();
			return url.startsWith("/") ? System.getProperty("pts.server", "") + url : url;
		});
		s.packet("ad_sequence", (type, data) -> {
			JsonArray order = app().getAsJsonArray("ad_sequence");
			String[] names = new String[order.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = order.get(i).getAsString();
			}
			return new StandInServer.Reply("[Ljava.lang.String;", names);
		});
		s.packet("gcm_regist", (type, data) -> {
			PUSH_IDS.add(data.getAsJsonObject("params").get("reg_id").getAsString());
			return "0";
		});
		s.packet("gcm_unregist", (type, data) -> PUSH_IDS.remove(data.getAsJsonObject("params").get("reg_id").getAsString()) ? "0" : "-1");
		s.packet("com.telredex.packet.pts.VipPacket$REQUEST_VIP_CK", (type, data) -> {
			JsonObject reply = new JsonObject();
			String device = data.has("device_id") ? data.get("device_id").getAsString() : "";
			reply.addProperty("device_id", device);
			synchronized (VipRoutes.class) {
				VipRoutes.Device d = VipRoutes.devices.get(device);
				if (d != null && d.vipStart != 0) {
					reply.addProperty("wdate", String.valueOf(d.vipStart));
				}
			}
			return new StandInServer.Reply("com.telredex.packet.pts.VipPacket$VIP_CK", reply);
		});

		s.path("/public/main", ShellRoutes::bannerText);
		s.path("/notice/notice", ShellRoutes::noticePage);
		s.path("/notice/vcheck.php", ex -> {
			Map<String, String> q = query(ex);
			JsonObject entry = app().getAsJsonObject("vcheck").getAsJsonObject(q.get("idx"));
			String text = entry == null ? "0" : "l".equals(q.get("c")) ? base(ex) + entry.get("l").getAsString()
					: VCHECK.getOrDefault(q.get("idx"), entry.get("v").getAsString());
			StandInServer.send(ex, 200, "text/plain", text);
		});
		s.path("/files/shell/", StandInServer.files("shell/img", "/files/shell/"));
		s.path("/pages/", StandInServer.files("shell/pages", "/pages/"));
		s.path("/companyintro/", ShellRoutes::page);
		s.path("/faq/", ShellRoutes::page);
		s.path("/pts/pts_", ShellRoutes::page);
	}

	/** A company page (about us, FAQ, the contact forms): the file of data/shell/pages at the request's path, index.html for a folder. */
	static void page(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		java.io.File file = new java.io.File(new java.io.File(StandInServer.DATA, "shell/pages"), path.endsWith("/") ? path + "index.html" : path);
		if (!file.isFile()) {
			StandInServer.send(ex, 404, "text/plain", "not found");
			return;
		}
		StandInServer.send(ex, 200, "text/html; charset=utf-8", java.nio.file.Files.readAllBytes(file.toPath()));
	}

	/** /public/main{CC}/{mainBanner|exitBanner|downloadBanner|singleLineBanner}/{file}.txt, lines joined by CRLF. */
	static void bannerText(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/");
		if (parts.length < 5) {
			StandInServer.send(ex, 404, "text/plain", "not found");
			return;
		}
		String group = parts[3];
		String file = parts[4];
		JsonObject app = app();
		StringBuilder out = new StringBuilder();
		if ("mainBanner".equals(group) || "exitBanner".equals(group)) {
			JsonArray banners = app.getAsJsonArray("mainBanner".equals(group) ? "main_banners" : "exit_banners");
			for (int i = 0; i < banners.size(); i++) {
				JsonObject b = banners.get(i).getAsJsonObject();
				if (out.length() > 0) {
					out.append("\r\n");
				}
				if ("imageUrls.txt".equals(file)) {
					out.append(b.has("page") ? "//url" + base(ex) + "/pages/" + b.get("page").getAsString()
							: base(ex) + "/files/shell/" + b.get("image").getAsString());
				} else {
					out.append("<item").append(i).append(">").append(b.get("uri").getAsString()).append("</item").append(i).append(">");
				}
			}
		} else if ("downloadBanner".equals(group)) {
			out.append(base(ex)).append("/pages/").append(app.get("download_banner").getAsString());
		} else if ("singleLineBanner".equals(group)) {
			JsonObject line = app.getAsJsonObject("single_line");
			out.append(line.get("text").getAsString()).append("\r\n").append(line.get("uri").getAsString());
		} else {
			StandInServer.send(ex, 404, "text/plain", "not found");
			return;
		}
		StandInServer.send(ex, 200, "text/plain; charset=utf-8", out.toString());
	}

	/** The home panel's notice page: the notices of app.json. */
	static void noticePage(HttpExchange ex) throws IOException {
		StringBuilder html = new StringBuilder("<html><body>");
		for (JsonElement e : app().getAsJsonArray("notices")) {
			JsonObject n = e.getAsJsonObject();
			html.append("<p><b>").append(n.get("title").getAsString()).append("</b> <small>").append(n.get("date").getAsString())
					.append("</small><br>").append(n.get("body").getAsString()).append("</p>");
		}
		StandInServer.send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
	}
}
