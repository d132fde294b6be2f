package com.telredex.app.pts.media;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornFactory;
import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.bg.BGImageDetailFragment;
import com.telredex.app.pts.commontheme.CommonThemesDetailFragment;
import com.telredex.app.pts.cover.FacebookCoverDetailFragment;
import com.telredex.app.pts.svg.GifImageDetailFragment;
import com.telredex.app.pts.navi.NaviCommon;
import com.telredex.app.pts.navi.ThemeNavi;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;

public class PtsUriHandler {
	
	/**
	 * URI 전달 받아 해당 URL로 이동
	 */
	public static boolean handleUri(Context context, Uri uri) {
		
		boolean handled = false;
		
		if ("pts".equalsIgnoreCase(uri.getScheme())) {
			
			String host = uri.getHost();
			
			if (host != null) {
				
				handled = true;
				
				if ("browse".equals(host))
					PtsUriHandler.handleBrowse(context, uri);
				
				else if ("detail".equals(host))
					PtsUriHandler.handleDetail(context, uri);
				
				else if ("package".equals(host))
					PtsUriHandler.handlePackage(context, uri);
				
				else if ("theme".equals(host))
					PtsUriHandler.handleTheme(context, uri);
				
				else if ("activity".equals(host))
					PtsUriHandler.handleActivity(context, uri);
				
				else if ("adpopcorn".equals(host))
					PtsUriHandler.handleAdPopcorn(context, uri);
				
				else if ("iad".equals(host))
					PtsUriHandler.handleIad(context, uri);
			}
		}
		
		return handled;
	}
	
	public static String buildPtsUrl(String host, Map param) {
		
		StringBuilder builder = new StringBuilder();
		
		builder.append("pts://").append(host).append("?");
		
	    for (Iterator it = param.keySet().iterator(); it.hasNext();) {
	        
	        String key = (String) it.next();
	        
	        builder.append(key).append("=").append((String) param.get(key)).append("&");
	    }
	    builder.deleteCharAt(builder.length() - 1);
	    
	    return builder.toString();
	}
	
	private static void handleBrowse(Context context, Uri uri) {
		
		String url = uri.getQueryParameter("url");
		
		try {
			// getQueryParameter has already decoded the value once, and this decodes it again. A
			// missing url makes decode throw, and the method returns without opening anything.
			url = URLDecoder.decode(url, "utf-8");
			MarketLauncher.openUrl(context, url);
		} catch (Exception e) {
			return;
		}
	}
	
	private static void handleDetail(Context context, Uri uri) {
		
		String serverType = uri.getQueryParameter("serverType");
		String themeId = uri.getQueryParameter("themeId");
		
		Bundle data = new Bundle();
		data.putString("serverType", serverType);
		// A missing or non-numeric themeId makes Integer.parseInt throw NumberFormatException,
		// which this method does not catch.
		data.putInt("themeId", Integer.parseInt(themeId));
		
		StatsReporter.sendServerEvent("Runned Theme detail", serverType);
		
		// 액티비티 이동.
		Intent intent = new Intent(context, PhoneThemeShopFragActivity.class);
		
		// serverType selects the detail fragment by class name; any other value, null included,
		// uses CommonThemesDetailFragment.
		if ("bg".equals(serverType)) {
			
			intent.putExtra("cls_name", BGImageDetailFragment.class.getName());
			
		} else if ("gif_wallpaper".equals(serverType)) {
			
			intent.putExtra("cls_name", GifImageDetailFragment.class.getName());
			
		} else if ("fb_cover".equals(serverType)) {
			
			intent.putExtra("cls_name", FacebookCoverDetailFragment.class.getName());
			
		} else {
			
			intent.putExtra("cls_name", CommonThemesDetailFragment.class.getName());
		}
		
		intent.putExtra("bundle", data);
		context.startActivity(intent);
	}
	
	private static void handlePackage(Context context, Uri uri) {
		
		String themeId = uri.getQueryParameter("themeId");
		ThemeNavi.openPackageShop(context, themeId, null, null);
	}
	
	private static void handleTheme(Context context, Uri uri) {
		
		String serverType = uri.getQueryParameter("serverType");
		String tabPosition = uri.getQueryParameter("tabPosition");
		String categoryId = uri.getQueryParameter("categoryId");
		// This value is read from the query key "package".
		String packageCategoryType = uri.getQueryParameter("package");
		
		NaviCommon.openByType(context, serverType, tabPosition, categoryId, packageCategoryType); 
	}
	
	private static void handleActivity(Context context, Uri uri) {
		
		String clsName = uri.getQueryParameter("clsName");
		
		try {
			// clsName is loaded by name. A null or unknown name, or a class the system cannot
			// start as an activity, throws and nothing starts.
			Intent intent = new Intent(context, Class.forName(clsName));
			context.startActivity(intent);
		} catch (Exception e) {
			return;
		}
	}
	
	private static void handleIad(Context context, Uri uri) {
		
		String adInfoId = uri.getQueryParameter("adInfoId");
		// The context must be an Activity; otherwise the cast throws before any dialog is shown.
		Activity activity = (Activity) context;
		
		// show loading dialog
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(R.string.loading));
		dialog.show();
		
		// The dialog is shown before the worker starts, and the UI-thread runnables that
		// AdInfoRequestTask posts dismiss it.
		new Thread(new AdInfoRequestTask(context, adInfoId, activity, dialog)).start();
	}
	
	private static void handleAdPopcorn(Context context, Uri uri) {
		
		String rawUrl = uri.getQueryParameter("url");
		String preview = uri.getQueryParameter("preview");
		// The SDK identifier is read before login is known, so both branches below can pass it on
		// as puid.
		String puid = AdPOPcornFactory.GetAdPOPcornSDK(context, AdPOPcornFactory.GetAdPOPcornParameter()).getAdpopcornIdentifier();
		
		// A non-null accountInfo counts as logged in, so the link opens at once with the account
		// id. Otherwise AdLoginCheckTask checks login, and AdLaunchRunnable opens url when logged
		// in and preview when not.
		if (AccountManager.accountInfo != null)
			PtsUriHandler.openAdUrl(context, rawUrl, AccountManager.accountInfo.id, puid);
		else {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.loading));
			dialog.show();
			
			new Thread(new AdLoginCheckTask(context, dialog, rawUrl, puid, preview)).start();
		}
	}
	
	/**
	 * Callers pass the account id as adInfoId. For example, rawUrl "a%3Fx%3D1", id 7 and puid "p"
	 * give a?x=1&usn=7&puid=p. With a null id the decoded URL opens unchanged. Any exception,
	 * including a null rawUrl, ends the call without opening anything.
	 */
	public static void openAdUrl(Context context, String rawUrl, Integer adInfoId, String puid) {
		
		try {
			
			String decodedUrl = URLDecoder.decode(rawUrl, "utf-8");
			if (adInfoId != null) {
				
				decodedUrl = decodedUrl + "&usn=" + String.valueOf(adInfoId);
				decodedUrl = decodedUrl + "&puid=" + puid;
			}
			MarketLauncher.openUrl(context, decodedUrl);
		} catch (Exception e) {
			return;
		}
	}
}
