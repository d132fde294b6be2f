package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.telredex.app.ad.billing.BillingService;
import com.telredex.packet.iad.Packet;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the point shop's sign-in server (/connect) and point-ad server (/ads): packets are
 * the {"type": Java class name, "data": ..} envelope. Accounts are kept in memory (seeded from
 * data/ad/accounts.json), passwords are checked, and a signed-in client carries its session in the
 * ADSID cookie; a request that needs a session and has none (or an expired one) is answered "400".
 * Ads come from data/ad/ads.json; every account has its own shown ads, claimed ads, history and
 * point balance, which change as points are claimed (REQUEST_GET_POINT), bought in the app store
 * (REQUEST_INAPP_VERIFY_DATA, checked against the store stand-in's key) and spent (spend).
 */
public class AdRoutes {
	static final long SESSION_MS = 30 * 60 * 1000L;

	static class Account {
		int num;
		String email, pw, nick, sex, gcmId;
		long birth, regDate;
		int point;
		final List<Packet.PointHistory> history = new ArrayList<>();
		final Set<String> shown = new HashSet<>();
		final Set<Integer> claimed = new HashSet<>();
		final List<String> withdrawalRequests = new ArrayList<>();
		final List<Packet.SurveyResult> surveyResults = new ArrayList<>();
	}

	static class Session {
		final Account account;
		final long created = System.currentTimeMillis();

		Session(Account account) {
			this.account = account;
		}
	}

	static class AdEntry {
		Packet.AdInfo info;
		boolean tutorial, suspended;
		JsonArray ads;
	}

	private static final Gson gson = new Gson();
	static final Map<String, Account> accounts = new LinkedHashMap<>();
	static final Map<String, Session> sessions = new HashMap<>();
	static final List<AdEntry> adEntries = new ArrayList<>();
	/** Store orders whose points were credited. */
	static final Set<String> creditedOrders = new HashSet<>();

	public static void register(StandInServer s) {
		load();
		s.path("/connect", ex -> answer(ex, true));
		s.path("/ads", ex -> answer(ex, false));
		s.path("/ad/files/", StandInServer.files("ad/files", "/ad/files/"));
	}

	/** For tests: every session ends, as when the server lets them expire. */
	public static synchronized void expireSessions() {
		sessions.clear();
	}

	/** Takes points from the account signed in under the session id; false if unknown or too few. */
	public static synchronized boolean spend(String sessionId, int points, String title) {
		Session session = sessions.get(sessionId);
		if (session == null || session.account.point < points) {
			return false;
		}
		addHistory(session.account, title, -points, System.currentTimeMillis());
		return true;
	}

	static synchronized void load() {
		if (!adEntries.isEmpty()) {
			return;
		}
		try {
			for (JsonElement e : JsonParser.parseString(StandInServer.data("ad/ads.json")).getAsJsonArray()) {
				JsonObject o = e.getAsJsonObject();
				AdEntry entry = new AdEntry();
				entry.info = gson.fromJson(o.get("info"), Packet.AdInfo.class);
				entry.tutorial = o.has("tutorial") && o.get("tutorial").getAsBoolean();
				entry.suspended = o.has("suspended") && o.get("suspended").getAsBoolean();
				entry.ads = o.getAsJsonArray("ads");
				adEntries.add(entry);
			}
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			for (JsonElement e : JsonParser.parseString(StandInServer.data("ad/accounts.json")).getAsJsonArray()) {
				JsonObject o = e.getAsJsonObject();
				Account a = newAccount(o.get("email").getAsString(), o.get("pw").getAsString(), o.get("nick").getAsString(),
						o.get("sex").getAsString(), day.parse(o.get("birth").getAsString()).getTime(), null);
				for (JsonElement h : o.getAsJsonArray("history")) {
					JsonObject ho = h.getAsJsonObject();
					addHistory(a, ho.get("adTitle").getAsString(), ho.get("point").getAsInt(),
							System.currentTimeMillis() - ho.get("daysAgo").getAsLong() * 86400000L);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Account newAccount(String email, String pw, String nick, String sex, long birth, String gcmId) {
		Account a = new Account();
		a.num = accounts.size() + 1;
		a.email = email;
		a.pw = pw;
		a.nick = nick;
		a.sex = sex;
		a.birth = birth;
		a.gcmId = gcmId;
		a.regDate = System.currentTimeMillis();
		accounts.put(email, a);
		return a;
	}

	static void addHistory(Account a, String title, int point, long date) {
		Packet.PointHistory h = new Packet.PointHistory();
		h.adTitle = title;
		h.point = point;
		h.date = date;
		a.history.add(h);
		a.point += point;
	}

	static void answer(HttpExchange ex, boolean connect) throws java.io.IOException {
		Object reply;
		String setCookie = null;
		try {
			Packet request = Packet.toPacket(StandInServer.body(ex));
			String base = "http://" + ex.getRequestHeaders().getFirst("Host");
			synchronized (AdRoutes.class) {
				Session session = session(ex);
				if (connect && request.getData() instanceof Packet.Login) {
					Packet.Login login = (Packet.Login) request.getData();
					Account a = accounts.get(login.id);
					if (a == null || !a.pw.equals(login.pw)) {
						reply = Packet.RESULT_FAILED;
					} else {
						if (login.gcmId != null && login.gcmId.length() > 0) {
							a.gcmId = login.gcmId;
						}
						String sid = UUID.randomUUID().toString();
						sessions.put(sid, new Session(a));
						setCookie = "ADSID=" + sid + "; Path=/";
						reply = info(a, sid);
					}
				} else if (connect) {
					reply = connect(request.getData(), session, ex);
				} else {
					reply = ads(request.getData(), session, base);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			StandInServer.send(ex, 400, "text/plain", String.valueOf(e));
			return;
		}
		if (setCookie != null) {
			ex.getResponseHeaders().add("Set-Cookie", setCookie);
		}
		StandInServer.send(ex, 200, "application/json; charset=utf-8", new Packet(reply).toString());
	}

	static Session session(HttpExchange ex) {
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies == null) {
			return null;
		}
		for (String header : cookies) {
			for (String c : header.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && "ADSID".equals(kv[0])) {
					Session s = sessions.get(kv[1]);
					if (s != null && System.currentTimeMillis() - s.created > SESSION_MS) {
						sessions.remove(kv[1]);
						s = null;
					}
					if (s != null) {
						return s;
					}
				}
			}
		}
		return null;
	}

	static Packet.AccountInfo info(Account a, String sid) {
		Packet.AccountInfo info = new Packet.AccountInfo();
		info.id = a.num;
		info.email = a.email;
		info.nick = a.nick;
		info.sex = a.sex;
		info.birth = a.birth;
		info.regDate = a.regDate;
		info.sessionId = sid;
		info.point = a.point;
		return info;
	}

	static Object connect(Object data, Session session, HttpExchange ex) {
		if (Packet.REQUEST_LOGOUT.equals(data)) {
			sessions.values().remove(session);
			return Packet.RESULT_SUCCESS;
		}
		if (Packet.REQUEST_CHECK_HAS_SESSION.equals(data)) {
			return session == null ? Packet.RESULT_FAILED : Packet.RESULT_SUCCESS;
		}
		if (data instanceof Packet.Regist) {
			Packet.Regist r = (Packet.Regist) data;
			if (r.id == null || r.pw == null || r.nick == null || accounts.containsKey(r.id) || nickTaken(r.nick)) {
				return Packet.RESULT_FAILED;
			}
			newAccount(r.id, r.pw, r.nick, r.sex, r.birth == null ? 0 : r.birth, r.gcmId);
			return Packet.RESULT_SUCCESS;
		}
		if (data instanceof Packet.REQUEST_CHANGE_PW) {
			// The account is proven by its nick, sex and birthday.
			Packet.REQUEST_CHANGE_PW c = (Packet.REQUEST_CHANGE_PW) data;
			Account a = accounts.get(c.id);
			if (a == null || !a.nick.equals(c.nick) || !a.sex.equals(c.sex) || c.birth == null || !sameDay(a.birth, c.birth)) {
				return Packet.RESULT_FAILED;
			}
			a.pw = c.pw;
			return Packet.RESULT_SUCCESS;
		}
		if (data instanceof Packet.REQUEST_ACCOUNT_INFO_BY_GCM) {
			String gcmId = ((Packet.REQUEST_ACCOUNT_INFO_BY_GCM) data).gcmId;
			for (Account a : accounts.values()) {
				if (gcmId != null && gcmId.equals(a.gcmId)) {
					return info(a, null);
				}
			}
			return Packet.RESULT_FAILED;
		}
		return Packet.RESULT_FAILED;
	}

	static boolean sameDay(long a, long b) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		return day.format(a).equals(day.format(b));
	}

	static boolean nickTaken(String nick) {
		for (Account a : accounts.values()) {
			if (a.nick.equals(nick)) {
				return true;
			}
		}
		return false;
	}

	static AdEntry entry(Integer id) {
		for (AdEntry e : adEntries) {
			if (id != null && e.info._id.equals(id)) {
				return e;
			}
		}
		return null;
	}

	static Packet.AdInfo info(AdEntry e, String base) {
		Packet.AdInfo info = gson.fromJson(gson.toJson(e.info), Packet.AdInfo.class);
		info.url_img = info.url_img.replace("{base}", base);
		return info;
	}

	static Object ads(Object data, Session session, String base) {
		// Ads and statistics are open to everybody.
		if (Packet.REQUEST_ADINFO_LIST.equals(data)) {
			List<Packet.AdInfo> list = new ArrayList<>();
			for (AdEntry e : adEntries) {
				if (!e.suspended) {
					list.add(info(e, base));
				}
			}
			return list.toArray(new Packet.AdInfo[0]);
		}
		if (data instanceof Packet.REQUEST_ADINFO) {
			AdEntry e = entry(((Packet.REQUEST_ADINFO) data).adInfoId);
			return e == null ? Packet.RESULT_FAILED : info(e, base);
		}
		if (Packet.REQUEST_INAPP_ITEMS.equals(data)) {
			try {
				return gson.fromJson(StandInServer.data("ad/inapp.json"), Packet.GoogleInAppItem[].class);
			} catch (java.io.IOException e) {
				return Packet.RESULT_FAILED;
			}
		}
		if (data instanceof Packet.REQUEST_USER_STATISTICS) {
			return statistics(((Packet.REQUEST_USER_STATISTICS) data).type);
		}
		if (session == null) {
			return Packet.RESULT_SESSION_EXPIRED;
		}
		Account a = session.account;
		if (Packet.REQUEST_TUTORIAL_AD.equals(data)) {
			for (AdEntry e : adEntries) {
				if (e.tutorial) {
					return info(e, base);
				}
			}
			return Packet.RESULT_FAILED;
		}
		if (Packet.REQUEST_ACCOUNT_INFO.equals(data)) {
			return info(a, null);
		}
		if (data instanceof Packet.REQUEST_INAPP_VERIFY_DATA) {
			return verify((Packet.REQUEST_INAPP_VERIFY_DATA) data, a);
		}
		if (data instanceof Packet.REQUEST_AD_LIST) {
			AdEntry e = entry(((Packet.REQUEST_AD_LIST) data).adInfoId);
			if (e == null) {
				return Packet.RESULT_FAILED;
			}
			Packet.Ad[] ads = gson.fromJson(e.ads.toString().replace("{base}", base), Packet.Ad[].class);
			for (Packet.Ad ad : ads) {
				ad.isShown = a.shown.contains(e.info._id + ad.type);
			}
			return ads;
		}
		if (data instanceof Packet.REQUEST_AD_SHOWN) {
			Packet.REQUEST_AD_SHOWN r = (Packet.REQUEST_AD_SHOWN) data;
			AdEntry e = entry(r.adInfoId);
			if (e == null || r.adtype == null || e.info.adType.indexOf(r.adtype) < 0) {
				return Packet.RESULT_FAILED;
			}
			a.shown.add(e.info._id + r.adtype);
			return Packet.RESULT_SUCCESS;
		}
		if (data instanceof Packet.SurveyResult) {
			a.surveyResults.add((Packet.SurveyResult) data);
			return Packet.RESULT_SUCCESS;
		}
		if (data instanceof Packet.REQUEST_GET_POINT) {
			AdEntry e = entry(((Packet.REQUEST_GET_POINT) data).adInfoId);
			if (e == null) {
				return Packet.RESULT_FAILED;
			}
			if (e.suspended) {
				return Packet.RESULT_AD_SUSPENDED;
			}
			if (a.claimed.contains(e.info._id)) {
				return Packet.RESULT_POINT_ALREADY_GET;
			}
			for (char type : e.info.adType.toCharArray()) {
				if (!a.shown.contains(e.info._id + String.valueOf(type))) {
					return Packet.RESULT_NOT_COMPLETED_AD;
				}
			}
			a.claimed.add(e.info._id);
			addHistory(a, e.info.title, e.info.point, System.currentTimeMillis());
			return Packet.RESULT_SUCCESS;
		}
		if (data instanceof Packet.REQUEST_POINT_HISTORY) {
			String month = ((Packet.REQUEST_POINT_HISTORY) data).yyyyMM;
			SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM");
			List<Packet.PointHistory> list = new ArrayList<>();
			for (Packet.PointHistory h : a.history) {
				if (month == null || month.equals(fmt.format(h.date))) {
					list.add(h);
				}
			}
			Collections.reverse(list);
			return list.toArray(new Packet.PointHistory[0]);
		}
		if (data instanceof Packet.REQUEST_CHANGE_NICK) {
			String nick = ((Packet.REQUEST_CHANGE_NICK) data).newNick;
			if (nick == null || nick.trim().length() < 2 || nickTaken(nick)) {
				return Packet.RESULT_FAILED;
			}
			a.nick = nick;
			return Packet.RESULT_SUCCESS;
		}
		if (data instanceof Packet.REQUEST_WITHDRAWAL) {
			a.withdrawalRequests.add(((Packet.REQUEST_WITHDRAWAL) data).reason);
			return Packet.RESULT_SUCCESS;
		}
		return Packet.RESULT_FAILED;
	}

	/**
	 * A store purchase: the order data must carry the store's signature and be this account's; each
	 * purchased order (purchaseState 0) of a point item (data/ad/inapp.json) credits its points once.
	 */
	static String verify(Packet.REQUEST_INAPP_VERIFY_DATA v, Account a) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(BillingService.STORE_KEY.getPublic());
			signature.update(v.signedData.getBytes(StandardCharsets.UTF_8));
			if (v.userId == null || v.userId.intValue() != a.num || !signature.verify(Base64.getDecoder().decode(v.signature))) {
				return Packet.RESULT_FAILED;
			}
			JsonArray items = JsonParser.parseString(StandInServer.data("ad/inapp.json")).getAsJsonArray();
			for (JsonElement e : JsonParser.parseString(v.signedData).getAsJsonObject().getAsJsonArray("orders")) {
				JsonObject order = e.getAsJsonObject();
				for (JsonElement i : items) {
					JsonObject item = i.getAsJsonObject();
					if (order.get("purchaseState").getAsInt() == 0 && item.get("productId").equals(order.get("productId"))
							&& creditedOrders.add(order.get("orderId").getAsString())) {
						addHistory(a, item.get("itemName").getAsString(), item.get("point").getAsInt(), System.currentTimeMillis());
					}
				}
			}
			return Packet.RESULT_SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return Packet.RESULT_FAILED;
		}
	}

	static Packet.UserStatistics[] statistics(String type) {
		List<Packet.UserStatistics> list = new ArrayList<>();
		for (Account a : accounts.values()) {
			Packet.UserStatistics s = new Packet.UserStatistics();
			s.nick = a.nick;
			for (Packet.PointHistory h : a.history) {
				if (h.point > 0) {
					s.totalPoint += h.point;
					if (s.latestHistory == null || h.date >= s.latestHistory.date) {
						s.latestHistory = h;
					}
				}
			}
			if (s.latestHistory != null) {
				list.add(s);
			}
		}
		if (Packet.STATISTICS_TYPE_RANK.equals(type)) {
			list.sort(Comparator.comparingInt((Packet.UserStatistics s) -> s.totalPoint).reversed());
		} else {
			list.sort(Comparator.comparingLong((Packet.UserStatistics s) -> s.latestHistory.date).reversed());
		}
		return list.toArray(new Packet.UserStatistics[0]);
	}
}
