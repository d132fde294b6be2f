package standin;

import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in answers of the VIP ad server (pts_ad: ad list, banners, coupons, install reports) and of
 * the FocusM join check. Keeps per device id: coupons, VIP start, ads joined, themes bought with a
 * coupon; a device gets one coupon for each ad it joined and for each "no ad" VIP extension.
 */
public class VipRoutes {
	static final String PTS = "com.telredex.packet.pts.";

	/** What the server keeps for one device. */
	static class Device {
		int coupons;
		long vipStart;
		final Set<String> joined = new HashSet<>();
		final Set<String> standby = new HashSet<>();
		final Set<String> themes = new HashSet<>();
	}

	static final Map<String, Device> devices = new HashMap<>();
	/** FocusM: "addId/puId" pairs that installed */
	static final Set<String> focusInstalls = new HashSet<>();

	static synchronized Device device(JsonObject data) {
		String id = data.has("device_id") ? data.get("device_id").getAsString() : "";
		return devices.computeIfAbsent(id, k -> new Device());
	}

	public static void register(StandInServer s) {
		s.packet(PTS + "VipPacket$REQUEST_AD_LIST", (type, data) -> {
			Device d = device(data);
			JsonArray list = new JsonArray();
			synchronized (VipRoutes.class) {
				for (JsonElement ad : JsonParser.parseString(StandInServer.data("vip/ads.json")).getAsJsonArray()) {
					if (!d.joined.contains(ad.getAsJsonObject().get("ad_idx").getAsString())) {
						list.add(ad);
					}
				}
			}
			return new StandInServer.Reply("[L" + PTS + "VipPacket$AD_LIST;", list);
		});
		s.packet("banner", (type, data) -> {
			JsonArray list = JsonParser.parseString(StandInServer.data("vip/banners.json")).getAsJsonArray();
			for (JsonElement b : list) {
				JsonObject banner = b.getAsJsonObject();
				banner.addProperty("img", s.baseUrl() + banner.get("img").getAsString());
			}
			return new StandInServer.Reply("[L" + PTS + "VipPacket$BANNER_LIST;", list);
		});
		s.packet(PTS + "VipPacket$REQUEST_USER_COUPON", (type, data) -> {
			Device d = device(data);
			JsonObject info = new JsonObject();
			synchronized (VipRoutes.class) {
				info.addProperty("wdate", d.vipStart == 0 ? "" : String.valueOf(d.vipStart + 7L * 24 * 60 * 60 * 1000));
				info.addProperty("coupon_count", String.valueOf(d.coupons));
			}
			JsonArray list = new JsonArray();
			list.add(info);
			return new StandInServer.Reply("[L" + PTS + "VipPacket$USER_INFO;", list);
		});
		s.packet(PTS + "VipPacket$REQUEST_USE_TO_COUPON", (type, data) -> {
			Device d = device(data);
			String theme = str(data, "theme_id");
			synchronized (VipRoutes.class) {
				if (d.themes.contains(theme)) {
					return "1";
				}
				if (d.coupons <= 0) {
					return "2";
				}
				d.coupons--;
				d.themes.add(theme);
				return "0";
			}
		});
		s.packet(PTS + "VipPacket$REQUEST_AD_DOWN", (type, data) -> {
			Device d = device(data);
			String ad = str(data, "ad_idx");
			synchronized (VipRoutes.class) {
				if (ad == null || d.joined.contains(ad)) {
					return "-1";
				}
				d.joined.add(ad);
				d.standby.remove(ad);
				d.coupons++;
				d.vipStart = Long.parseLong(str(data, "wdate"));
				return "0";
			}
		});
		s.packet(PTS + "VipPacket$REQUEST_AD_DELETE", (type, data) -> {
			Device d = device(data);
			synchronized (VipRoutes.class) {
				return d.joined.remove(str(data, "ad_idx")) ? "0" : "-1";
			}
		});
		StandInServer.PacketRoute standby = (type, data) -> {
			Device d = device(data);
			synchronized (VipRoutes.class) {
				d.standby.add(str(data, "ad_idx"));
			}
			return "0";
		};
		s.packet(PTS + "VipPacket$REQUEST_AD_STANDBY_RUN", standby);
		s.packet(PTS + "VipPacket$REQUEST_AD_STANDBY_FOCUSM_RUN", standby);
		s.packet(PTS + "VipPacket$REQUEST_AD_NOT", (type, data) -> {
			Device d = device(data);
			synchronized (VipRoutes.class) {
				d.coupons++;
				d.vipStart = Long.parseLong(str(data, "wdate"));
			}
			return "0";
		});
		s.path("/vip/files/", StandInServer.files("vip/files", "/vip/files/"));
		// FocusM: join check (a user may join an ad until it installed it) and install report
		s.path("/service/", ex -> {
			JsonObject req = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
			String key = str(req, "addId") + "/" + str(req, "puId");
			boolean ok = str(req, "verifyCode") != null && str(req, "mediaId") != null;
			synchronized (VipRoutes.class) {
				if (ex.getRequestURI().getPath().endsWith("/eventInstall")) {
					ok = ok && focusInstalls.add(key);
				} else {
					ok = ok && !focusInstalls.contains(key);
				}
			}
			JsonObject res = new JsonObject();
			res.addProperty("IsTest", false);
			res.addProperty("ResultCode", ok ? "1" : "0");
			res.addProperty("ResultMsg", ok ? "success" : "not possible");
			res.addProperty("Result", ok);
			res.addProperty("IsTrue", ok);
			StandInServer.send(ex, 200, "application/json", res.toString());
		});
	}
}
