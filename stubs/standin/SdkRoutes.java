package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in answers of the bundled ad SDKs' servers: AdPOPcorn (popicon, campaign list, event page,
 * messages, pending rewards, tracking, tracer, popcode, app scheme checks), the in-store ad server,
 * the daum banner server and the mobiznet install report. Keeps per user (usn): campaigns
 * completed, rewards pending, messages read; counts the reports it gets (see reports).
 */
public class SdkRoutes {
	/** number of reports per kind, e.g. "tracking", "fopen.php", "installok.php", "mobiznet" */
	public static final Map<String, AtomicInteger> reports = new ConcurrentHashMap<>();
	/** last body (or decoded query) per report kind */
	public static final Map<String, String> lastReport = new ConcurrentHashMap<>();
	static final Map<String, Set<String>> completed = new HashMap<>();
	static final Map<String, Map<String, JsonObject>> pending = new HashMap<>();
	static final Set<String> readMessages = new HashSet<>();
	static int rtid = 1000;

	static void count(String kind, String body) {
		reports.computeIfAbsent(kind, k -> new AtomicInteger()).incrementAndGet();
		lastReport.put(kind, body);
	}

	/** The query's parameters; the Base64 "q" / "querystring" value is decoded into its own parameters. */
	static Map<String, String> params(HttpExchange ex) {
		Map<String, String> map = new LinkedHashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (key.equals("q") || key.equals("querystring")) {
				try {
					String decoded = new String(Base64.getDecoder().decode(value.replace(' ', '+').replace("%2B", "+").replace("%3D", "=")),
							StandardCharsets.UTF_8);
					map.put("_decoded", decoded);
					for (String p : decoded.split("&")) {
						int e = p.indexOf('=');
						map.put(e < 0 ? p : p.substring(0, e), e < 0 ? "" : p.substring(e + 1));
					}
				} catch (IllegalArgumentException ignored) {
				}
			} else {
				map.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("IsTest", false);
		o.addProperty("Result", true);
		o.addProperty("ResultCode", 1);
		o.addProperty("ResultMsg", "success");
		return o;
	}

	static JsonArray campaignData() throws Exception {
		return JsonParser.parseString(StandInServer.data("sdk/campaigns.json")).getAsJsonArray();
	}

	static void json(HttpExchange ex, JsonElement body) throws java.io.IOException {
		StandInServer.send(ex, 200, "application/json; charset=utf-8", body.toString());
	}

	public static void register(StandInServer s) {
		s.path("/sdk/files/", StandInServer.files("sdk/files", "/sdk/files/"));
		s.path("/AdPOPcorn/", ex -> adpopcorn(s, ex));
		s.path("/adpopcorn/", ex -> adpopcorn(s, ex));

		// daum banner: every client gets the banner
		s.path("/sdk/banner", ex -> {
			JsonObject ad = new JsonObject();
			ad.addProperty("clientName", "PTS");
			ad.addProperty("imageUrl", s.baseUrl() + "/sdk/files/adam_banner.png");
			ad.addProperty("clickUrl", "http://www.example.com/adam");
			json(ex, ad);
		});
		s.path("/sdk/agree", ex -> {
			count("adam_agree", ex.getRequestURI().getRawQuery());
			StandInServer.send(ex, 200, "text/plain", "ok");
		});

		// in-store ad server
		s.path("/json/", ex -> {
			String name = ex.getRequestURI().getPath().substring("/json/".length());
			String body = StandInServer.body(ex);
			count(name, body);
			if (name.equals("instore.php")) {
				StandInServer.send(ex, 200, "application/json; charset=utf-8", StandInServer.data("sdk/instore.json"));
			} else {
				StandInServer.send(ex, 200, "application/json", "{\"result\":\"ok\"}");
			}
		});

		// mobiznet install report
		s.path("/report/install", ex -> {
			count("mobiznet", StandInServer.body(ex));
			StandInServer.send(ex, 200, "text/plain", "ok");
		});
	}

	static void adpopcorn(StandInServer s, HttpExchange ex) throws java.io.IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
			Map<String, String> p = params(ex);
			String usn = p.getOrDefault("usn", "");
			switch (name) {
			case "getadpopcorn": {
				JsonObject o = ok();
				o.addProperty("Display", true);
				o.addProperty("RedirectURL", s.baseUrl() + "/adpopcorn/event?campaign=" + campaignData().get(0).getAsJsonObject().get("key").getAsString()
						+ "&usn=" + usn);
				o.addProperty("Message", "success");
				o.addProperty("IsTracer", false);
				o.addProperty("isPopcode", false);
				JsonObject image = new JsonObject();
				image.addProperty("ImageURL", s.baseUrl() + "/sdk/files/popicon.png");
				o.add("PopiconImage", image);
				count("popicon", p.get("_decoded"));
				json(ex, o);
				return;
			}
			case "getcampaignlistbyencodedquery":
			case "getcampaignlist": {
				JsonObject o = ok();
				o.addProperty("IsPointEnable", false);
				o.addProperty("MediaKey", p.getOrDefault("mc", ""));
				JsonArray list = new JsonArray();
				for (JsonElement e : campaignData()) {
					JsonObject c = e.getAsJsonObject();
					JsonObject row = new JsonObject();
					row.addProperty("Title", c.get("title").getAsString());
					row.addProperty("Description", c.get("description").getAsString());
					row.addProperty("BadgeType", String.valueOf(c.get("badgeType").getAsInt()));
					JsonObject badge = new JsonObject();
					badge.addProperty("Type", c.get("badgeType").getAsInt());
					row.add("Badge", badge);
					JsonArray items = new JsonArray();
					JsonObject item = new JsonObject();
					item.addProperty("Name", c.get("itemName").getAsString());
					items.add(item);
					row.add("Items", items);
					JsonObject icon = new JsonObject();
					icon.addProperty("CampaignIcon", s.baseUrl() + "/sdk/files/" + c.get("icon").getAsString());
					row.add("Icon", icon);
					row.addProperty("LinkUrl", s.baseUrl() + "/adpopcorn/event?campaign=" + c.get("key").getAsString() + "&usn=" + usn);
					synchronized (SdkRoutes.class) {
						row.addProperty("IsComplete", completed.getOrDefault(usn, Set.of()).contains(c.get("key").getAsString()));
					}
					row.addProperty("PopupMessage", c.get("description").getAsString());
					list.add(row);
				}
				o.add("Campaigns", list);
				json(ex, o);
				return;
			}
			case "event":
			case "geteventpagebyencodedquery": {
				String key = p.getOrDefault("campaign", p.getOrDefault("campaignkey", ""));
				JsonObject c = null;
				for (JsonElement e : campaignData()) {
					if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
						c = e.getAsJsonObject();
					}
				}
				String html = c == null ? "<html><body><p>No such event.</p></body></html>"
						: "<html><body><h3>" + c.get("title").getAsString() + "</h3><p>" + c.get("description").getAsString() + "</p>"
								+ "<p>Reward: " + c.get("itemName").getAsString() + "</p><a id='join' href='/adpopcorn/join?campaign=" + key
								+ "&usn=" + usn + "'>Join</a> <a href='javascript:inApp.eventPageClose()'>Close</a></body></html>";
				StandInServer.send(ex, 200, "text/html; charset=utf-8", html);
				return;
			}
			case "join": {
				// the user completed the campaign: it is marked complete and its reward waits to be given
				String key = p.getOrDefault("campaign", "");
				String itemKey = "";
				for (JsonElement e : campaignData()) {
					JsonObject c = e.getAsJsonObject();
					if (c.get("key").getAsString().equals(key)) {
						itemKey = c.get("item").getAsString();
						synchronized (SdkRoutes.class) {
							if (completed.computeIfAbsent(usn, k -> new HashSet<>()).add(key)) {
								JsonObject reward = new JsonObject();
								reward.addProperty("CampaignKey", key);
								reward.addProperty("CampaignName", c.get("title").getAsString());
								reward.addProperty("ItemKey", c.get("item").getAsString());
								reward.addProperty("ItemName", c.get("itemName").getAsString());
								reward.addProperty("RTID", String.valueOf(++rtid));
								reward.addProperty("Quantity", c.get("quantity").getAsInt());
								pending.computeIfAbsent(usn, k -> new LinkedHashMap<>()).put(reward.get("RTID").getAsString(), reward);
							}
						}
					}
				}
				StandInServer.send(ex, 200, "text/html; charset=utf-8",
						"<html><body onload=\"inApp.eventComplete('" + itemKey + "')\"><p>Done.</p></body></html>");
				return;
			}
			case "getmessagebyreceiverencode": {
				String receiver = p.getOrDefault("msgReceiver", "");
				JsonObject o = ok();
				o.addProperty("ResultDesc", "");
				JsonArray messages = new JsonArray();
				synchronized (SdkRoutes.class) {
					if (!readMessages.contains(receiver + "/1")) {
						JsonObject m = new JsonObject();
						m.addProperty("Body", "New campaigns are waiting for you.");
						m.addProperty("From", "AdPOPcorn");
						m.addProperty("ID", "1");
						m.addProperty("Status", "1");
						m.addProperty("Time", String.valueOf(System.currentTimeMillis()));
						m.addProperty("Title", "Welcome");
						m.addProperty("To", receiver);
						messages.add(m);
					}
				}
				o.add("Messages", messages);
				json(ex, o);
				return;
			}
			case "readmessageencode":
				synchronized (SdkRoutes.class) {
					readMessages.add(p.getOrDefault("msgReceiver", "") + "/" + p.getOrDefault("msgId", ""));
				}
				json(ex, ok());
				return;
			case "getpendingrewarditems": {
				JsonObject o = ok();
				o.addProperty("ClientVerify", p.getOrDefault("cv", ""));
				o.addProperty("GUSN", "g" + usn);
				o.addProperty("Signed", p.getOrDefault("sign", ""));
				o.addProperty("USN", usn);
				JsonArray rewards = new JsonArray();
				synchronized (SdkRoutes.class) {
					for (JsonObject r : pending.getOrDefault(usn, Map.of()).values()) {
						rewards.add(r);
					}
				}
				o.add("RewardInfos", rewards);
				json(ex, o);
				return;
			}
			case "completependingrewarditem": {
				boolean given;
				synchronized (SdkRoutes.class) {
					given = pending.getOrDefault(usn, new HashMap<>()).remove(p.getOrDefault("rkey", "")) != null;
				}
				JsonObject o = ok();
				o.addProperty("Result", given);
				o.addProperty("ResultCode", given ? 1 : 1100);
				json(ex, o);
				return;
			}
			case "getmobilepopcodeencode": {
				JsonObject o = ok();
				String device = p.getOrDefault("deviceid", "");
				o.addProperty("PopCode", String.format("%08d", Math.abs(device.hashCode()) % 100000000));
				json(ex, o);
				return;
			}
			default:
				// tracking, tracer, bridge status, app scheme checks: counted and answered ok
				count(name, p.get("_decoded"));
				json(ex, ok());
			}
		} catch (Exception e) {
			e.printStackTrace();
			StandInServer.send(ex, 500, "text/plain", String.valueOf(e));
		}
	}
}
