/*
 * Gathers URL helpers. serverUrl picks the packet server address for a theme or service name, and
 * server can redirect that address through the pts.server property. extractTag pulls the text out
 * of a simple tag pair, and fetchText downloads a page as text.
 */
package com.telredex.app.pts.network;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class UrlUtils {
	/**
	 * The one setting that every server address is built from: when the "pts.server" system property
	 * is set (for example http://127.0.0.1:18080), it takes the place of the scheme, host and port of
	 * each address the app names; unset, the addresses stay as written.
	 */
	public static String server(final String url) {
		final String base = System.getProperty("pts.server");
		if(base == null) {
			return url;
		}
		final int host = url.indexOf("://");
		final int path = host < 0 ? -1 : url.indexOf('/', host + 3);
		return base + (path < 0 ? "" : url.substring(path));
	}

	public static String extractTag(final String text, final String tagName) {
		final String startTag = "<" + tagName + ">";
		final String endTag = "</" + tagName + ">";
		// Only the first occurrence of each tag counts, and the start tag must match exactly. In
		// <a>x</a><a>y</a> the tag a gives x, while <a id=1> is not matched at all. If either tag
		// is missing, the result is null.
		final int startIndex = text.indexOf(startTag);
		final int endIndex = text.indexOf(endTag);

		String attrText = null;
		if (startIndex != -1 && endIndex != -1) {
			attrText = text.substring(startIndex + startTag.length(), endIndex);
		}
		return attrText;
	}

	public static String fetchText(final String uri) {
		HttpURLConnection urlConn = null;
		// Returns null when opening or reading fails, and the exception is only printed. The body
		// is always decoded as UTF-8.
		String text = null;
		try {
			urlConn = (HttpURLConnection)new URL(uri).openConnection();
			urlConn.setDoInput(true);

			final InputStream stream = urlConn.getInputStream();
			text = IOUtils.toString(stream, "utf-8");
			stream.close();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				urlConn.disconnect();
			} catch(Exception ex) {}
		}
		return text;
	}

	public static String serverUrl(final String name) {
		// Five groups of names map to five server addresses through server(), and an unknown name
		// returns null. With pts.server set, every group resolves to the same address, since all
		// of them end in /pts/server.
		if("main".equals(name)) {
			return server("http://203.0.113.1:201/pts/server");
		} else if("bg".equals(name) || "dodol".equals(name) || "flash".equals(name) || "musicflip".equals(name) || "wizmemo".equals(name) || "vcontol".equals(name) || "lbg".equals(name) || "dlbg".equals(name) || "ptskeyboard".equals(name) || "ptsbattery".equals(name) || "ptsrealtimesearch".equals(name)) {
			return server("http://203.0.113.1:202/pts/server");
		} else if("font".equals(name) || "gocontact".equals(name) || "golauncher".equals(name) || "golocker".equals(name) || "gosms".equals(name) || "gowidget".equals(name) || "mapl".equals(name) || "pack".equals(name) || "tt".equals(name) || "ubar".equals(name) || "ptslocker".equals(name) || "pts_lockericon".equals(name) || "dodol_calendar".equals(name) || "coupon_theme".equals(name)) {
			return server("http://203.0.113.1:204/pts/server");
		} else if("kte".equals(name) || "ktp".equals(name) || "sorimoa".equals(name) || "pts_stamp".equals(name) || "dodol_locker".equals(name) || "plus_home".equals(name) || "gif_wallpaper".equals(name) || "fb_cover".equals(name)) {
			return server("http://203.0.113.1:205/pts/server");
		} else if("iconpack".equals(name) || "ks".equals(name) || "kt30".equals(name) || "facebook".equals(name) || "twitter".equals(name) || "me2day".equals(name) || "band".equals(name) || "ptsmirror".equals(name) || "ptsdday".equals(name) || "ptsdirectcontact".equals(name) || "alsong".equals(name) || "ptsflash".equals(name) || "dodol_launcher".equals(name) || "pts_iconstyle".equals(name) || "pts_framestyle".equals(name) || "som_note".equals(name)) {
			return server("http://203.0.113.2:201/pts/server");
		}
		return null;
	}
}
