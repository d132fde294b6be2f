package com.telredex.app.pts.media;

import android.content.Context;

import com.telredex.app.pts.R;
import com.telredex.packet.pts.ThemeItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoLinkHelper {
	
	public static String buildKakaoLinkUrl(Context context, String serverType, ThemeItem themeItem, String msg) {
		
		String url = null;
		
		try {
			StringBuilder sb = new StringBuilder();
			
			sb.append("kakaolink://sendurl?msg=").append(URLEncoder.encode(msg, "utf-8"))
			  .append("&url=")
			  .append("&appid=").append(context.getPackageName())
			  .append("&appver=").append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName)
			  .append("&appname=").append(context.getString(R.string.app_name))
			  .append("&metainfo=");
			
			Map blob1 = new HashMap();
			blob1.put("os", "android");
			blob1.put("devicetype", "phone");
			blob1.put("installurl", "market://details?id=" + context.getPackageName());
			// These query keys match what PtsUriHandler.handleDetail reads, serverType and
			// themeId.
			blob1.put("executeurl", "pts://detail?serverType=" + serverType + "&themeId=" + themeItem.id);
			ArrayList blobList = new ArrayList();
			blobList.add(blob1);
			
			sb.append(encodeMetaInfo(blobList));
			
			url = sb.toString();			
			
		} catch (Exception e) {
			
		}
		
		return url;
	}
	
	/**
	 * Copies each Map into a JSONObject with the same keys, wraps them as a metainfo array and
	 * URL-encodes the text. For example, one blob {os=android} becomes
	 * {"metainfo":[{"os":"android"}]} before encoding. The method returns null if UTF-8 encoding
	 * fails.
	 */
	private static String encodeMetaInfo(ArrayList blobList) {
		
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		
		try {
			for (Iterator it = blobList.iterator(); it.hasNext();) {
				
				Map blob = (Map) it.next();
				
				JSONObject _json = new JSONObject();
				for (Iterator _it = blob.keySet().iterator(); _it.hasNext();) {
					String key = (String) _it.next();
					_json.put(key, blob.get(key));
				}
				
				jsonArray.put(_json);
			}
			
			json.put("metainfo", jsonArray);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String encoded = null;
		try {
			encoded = URLEncoder.encode(json.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return encoded;
	}
}
