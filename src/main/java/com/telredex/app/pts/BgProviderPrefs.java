/*
 * Keeps app settings in the private SharedPreferences file "pref_bgprovider" and fetches short
 * text answers over HTTP. setPref and getPref pick the typed put or get for each key name, and
 * getPref also supplies a default for each key. Two numbered lists, one for execute entries and
 * one for delete-check entries, are stored as key pairs with the suffixes 0 to count-1 plus a
 * count key. Adding an entry writes at slot count. Removing an entry deletes the first match and
 * then compacts, which shifts every later slot down by one and lowers the count. The version
 * getters turn a fetched response into an int and fall back to 0.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BgProviderPrefs
{
	/**
	 * The key name decides the typed put. value must be the boxed type that branch casts to, or
	 * the cast throws ClassCastException. Any name that starts with "pref_set_start_tab" is stored
	 * as an int. Names not listed here, such as the numbered "pref_vip_excute_pkg_N" slots, put
	 * nothing, but the commit below still runs.
	 */
	public static void setPref(Context context, String pref_name, Object value)
	{
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		if( pref_name.equals("pref_dimension_hint_w") 
				|| pref_name.equals("pref_dimension_hint_h") )
			edit.putInt( pref_name, (Integer)value);
		else if( pref_name.equals("pref_set_dimension_hint")
				|| pref_name.equals("pref_wallpaper_changed_at_here"))
			edit.putBoolean( pref_name, (Boolean)value);
		else if( pref_name.startsWith("pref_set_start_tab"))
			edit.putInt( pref_name, (Integer)value);
		else if( pref_name.equals("pref_side_menu_set_ktp"))
			edit.putInt( pref_name, (Integer)value);		
		else if( pref_name.equals("pref_is_first_app_running2"))
			edit.putBoolean( pref_name, (Boolean)value);
		else if( pref_name.equals("pref_use_c2dm"))
			edit.putBoolean( pref_name, (Boolean)value);
		else if( pref_name.equals("pref_c2dm_regist_key"))
			edit.putString( pref_name, (String)value);
		else if( pref_name.equals("pref_latest_explored_dir"))
			edit.putString( pref_name, (String)value);
		else if( pref_name.equals("pref_today_yyyyMMdd"))
			edit.putString( pref_name, (String)value);
		else if( pref_name.equals("show_tutorial"))
			edit.putBoolean( pref_name, (Boolean)value);
		else if( pref_name.equals("pref_set_vipzone"))
			edit.putBoolean( pref_name, (Boolean)value);
		else if( pref_name.equals("pref_set_vipdate"))
			edit.putLong(pref_name, (Long)value);
		else if( pref_name.equals("pref_popup_count"))
			edit.putInt(pref_name, (Integer)value);
		else if( pref_name.equals("pref_popup_date"))
			edit.putLong(pref_name, (Long)value);
		else if( pref_name.equals("pref_vip_excute_count"))
			edit.putInt(pref_name, (Integer)value);
		else if( pref_name.equals("pref_vip_delete_check_count"))
			edit.putInt(pref_name, (Integer)value);
		else if( pref_name.equals("banner_info"))
			edit.putBoolean(pref_name, (Boolean)value);
		else if( pref_name.equals("mainbanner_imgs"))
			edit.putString(pref_name, (String)value);
		else if( pref_name.equals("mainbanner_url"))
			edit.putString(pref_name, (String)value);
		else if( pref_name.equals("focusm_vip_timecheck"))
			edit.putBoolean(pref_name, (Boolean)value);
		else if( pref_name.equals("recently_stamp_used")) 
			edit.putString(pref_name, (String)value);
		else if( pref_name.equals("recently_stamp_count"))
			edit.putInt(pref_name, (Integer)value);
		else if( pref_name.equals("stamp_noty"))
			edit.putBoolean(pref_name, (Boolean)value);
		else if( pref_name.equals("exit_banner"))
			edit.putBoolean(pref_name, (Boolean)value);
		else if( pref_name.equals("exit_banner_url"))
			edit.putString(pref_name, (String)value);
		else if( pref_name.equals("exit_banner_image"))
			edit.putString(pref_name, (String)value);
		else if( pref_name.equals("pref_popup_vip_remain"))
			edit.putBoolean(pref_name, (Boolean)value);
		// commit writes synchronously, so a getPref that follows sees the new value.
		edit.commit();
	}
	
	/**
	 * Returns the value boxed as Object, or the branch's default when the key is absent. For a
	 * name not listed it returns null, so a caller that casts to Integer and unboxes it would
	 * throw NullPointerException.
	 */
	public static Object getPref(Context context, String pref_name)
	{
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);

		if( pref_name.equals("pref_dimension_hint_w") 
				|| pref_name.equals("pref_dimension_hint_h") )
			return pref.getInt(pref_name, 0);
		else if( pref_name.equals("pref_set_dimension_hint" )
				|| pref_name.equals("pref_wallpaper_changed_at_here"))
			return pref.getBoolean(pref_name, false);
		else if( pref_name.equals("pref_set_start_tab_ubar")
				|| pref_name.equals("pref_set_start_tab_widget"))
			return pref.getInt(pref_name, 2);		
		else if( pref_name.startsWith("pref_set_start_tab"))
			return pref.getInt(pref_name, 0);	
		else if( pref_name.equals("pref_side_menu_set_ktp"))
			return pref.getInt(pref_name, 0);
		else if( pref_name.equals("pref_is_first_app_running2"))
			return pref.getBoolean(pref_name, true);			
		else if( pref_name.equals("pref_use_c2dm"))
			return pref.getBoolean(pref_name, true);	
		else if( pref_name.equals("pref_c2dm_regist_key"))
			return pref.getString(pref_name, null);
		else if( pref_name.equals("pref_latest_explored_dir"))
			return pref.getString(pref_name, "/");
		else if( pref_name.equals("pref_today_yyyyMMdd"))
			return pref.getString(pref_name, "19000101");
		else if( pref_name.equals("show_tutorial"))
			return pref.getBoolean(pref_name, true);			
		else if( pref_name.equals("pref_set_vipzone"))
			return pref.getBoolean(pref_name, false);			
		else if( pref_name.equals("pref_set_vipdate"))
			return pref.getLong(pref_name,0);			
		else if( pref_name.equals("pref_popup_count"))
			return pref.getInt(pref_name, 0);			
		else if( pref_name.equals("pref_popup_date"))
			return pref.getLong(pref_name, 0);	
		else if( pref_name.equals("pref_vip_excute_count"))
			return pref.getInt(pref_name, 0);			
		else if( pref_name.equals("pref_vip_delete_check_count"))
			return pref.getInt(pref_name, 0);
		else if( pref_name.equals("banner_info"))
			return pref.getBoolean(pref_name, false);		
		else if( pref_name.equals("mainbanner_imgs"))
			return pref.getString(pref_name, null);
		else if( pref_name.equals("mainbanner_url"))
			return pref.getString(pref_name, null);		
		else if( pref_name.equals("focusm_vip_timecheck"))
			return pref.getBoolean(pref_name, false);	
		else if( pref_name.equals("recently_stamp_used"))
			return pref.getString(pref_name, null);
		else if( pref_name.equals("recently_stamp_count"))
			return pref.getInt(pref_name, 0);	
		else if( pref_name.equals("stamp_noty"))
			return pref.getBoolean(pref_name, false);
		else if( pref_name.equals("exit_banner"))
			return pref.getBoolean(pref_name, false);	
		else if( pref_name.equals("exit_banner_url"))
			return pref.getString(pref_name,null);
		else if( pref_name.equals("exit_banner_image"))
			return pref.getString(pref_name,null);
		else if( pref_name.equals("pref_popup_vip_remain"))
			return pref.getBoolean(pref_name, false);	
		// Reached only for names that match none of the branches above.
		return null;
	}

	/**
	 * Returns the package in slot 0 of the execute list, or null while the stored count is 0.
	 */
	public static String getFirstVipExecutePkg( Context context )
	{
		int count = (Integer)getPref(context, "pref_vip_excute_count");
		if( count == 0 )
			return null;
		
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
			
		return  pref.getString("pref_vip_excute_pkg_0", null) ;
	}
	
	/**
	 * Scans slots 0 to count-1 and uses exact equals. A missing slot reads as "", so it only
	 * matches an empty pkg. Returns the idx stored beside the first match, or null if there is
	 * none.
	 */
	public static String getVipExecuteIdx( Context context, String pkg ) 
	{
		int count = (Integer)getPref(context, "pref_vip_excute_count");
		
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
		for( int i = 0; i < count; i++ )
		{
			String pkgName = pref.getString( "pref_vip_excute_pkg_" + i, "");
			
			if( pkgName.equals(pkg) )
			{
				return pref.getString("pref_vip_excute_idx_" + i, null);				
			}
		}
		
		return null;
	}
	
	/**
	 * Appends a pkg/idx pair at the next free slot. A pkg that is already listed is skipped, so
	 * each package is stored at most once as long as its idx is not null.
	 */
	public static void addVipExecute( Context context, String pkg, String idx )
	{
		// already stored
		if( getVipExecuteIdx( context, pkg ) !=null )
			return;
		
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// The current count is the next free slot. For example, with count 2 this writes pkg_2 and
		// idx_2 and raises the count to 3.
		int count = (Integer)getPref(context, "pref_vip_excute_count");
		
		String key1 = "pref_vip_excute_pkg_" + count;	
			
		String key2 = "pref_vip_excute_idx_" + count;
			
		edit.putString(key1, pkg );
		edit.putString(key2, idx );
			
		// setPref commits the new count through its own editor before the slot keys are committed
		// below, so these are two separate commits.
		setPref( context, "pref_vip_excute_count", (Integer)(count+1) );
	
		edit.commit();
	}
	
	/**
	 * Removes the numbered entries and resets pref_vip_excute_count.
	 */
	public static void clearVipExecute( Context context )
	{
		int count = (Integer)getPref(context, "pref_vip_excute_count");
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		for( int i=0; i< count; i++)
		{
			String key1 = "pref_vip_excute_pkg_" + i;
			String key2 = "pref_vip_excute_idx_" + i;
			
			edit.remove(key1);
			edit.remove(key2);
			// Committing inside the loop writes the removal of each pair as it goes.
			edit.commit();
			
		}
		// The 0 is autoboxed to Integer, which matches the cast that setPref uses for this key.
		setPref(context, "pref_vip_excute_count", 0);
	}
	
	/**
	 * Removes the first slot whose pkg matches exactly, then closes the gap. If nothing matches,
	 * no keys change and the count stays the same.
	 */
	public static void removeVipExecute( Context context, String pkg )
	{
		int find_num = -1;
		int count = (Integer)getPref(context, "pref_vip_excute_count");
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);

		for( int i=0; i< count; i++)
		{
			String key1 = "pref_vip_excute_pkg_" + i;
			
			if( pref.getString( key1, "").equals(pkg) )
			{
				String key2 = "pref_vip_excute_idx_" + i;
				
				SharedPreferences.Editor edit = pref.edit();
				edit.remove(key1);
				edit.remove(key2);
				edit.commit();
				find_num = i;
				break;
			}
		}
		
		// For example, with count 3 and a match at slot 1, compaction copies slot 2 into slot 1
		// and stores count 2.
		if( find_num != -1 )
			compactVipExecute(context,find_num,count);
	}
	
	/**
	 * Matching here ignores case, while removeVipDeleteCheck compares with exact equals.
	 */
	public static String getVipDeleteCheckIdx( Context context, String pkg )
	{
		int count = (Integer)getPref(context, "pref_vip_delete_check_count");
		
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
		for( int i=0; i< count; i++)
		{
			String pkgName = pref.getString( "pref_vip_delete_check_pkg_" + i, "");
			
			if( pkgName.equalsIgnoreCase(pkg) )
			{
				return pref.getString("pref_vip_delete_check_idx_" + i, null);
			}
		}
		
		return null;
	}
	
	/**
	 * Follows the same append rules as addVipExecute and logs the lookup result and the saved pair
	 * under the tag "tag".
	 */
	public static void addVipDeleteCheck( Context context, String pkg, String idx )
	{
		String checkNum = getVipDeleteCheckIdx(context, pkg);
		Log.d("tag", "idxNum"+checkNum);
		if( checkNum != null )
			return;
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		int count = (Integer)getPref(context, "pref_vip_delete_check_count");
		
		String key1 = "pref_vip_delete_check_pkg_" + count;	
			
		String key2 = "pref_vip_delete_check_idx_" + count;
			
		edit.putString(key1, pkg );
		edit.putString(key2, idx );
		Log.d("tag", "save"+pkg+"   "+idx);
		// The count is committed separately, before the slot keys are committed below.
		setPref( context, "pref_vip_delete_check_count", (Integer)(count+1) );
	
		edit.commit();
	}
	
	/**
	 * Removes the first slot whose pkg matches exactly, comparing case-sensitively, then compacts
	 * the list.
	 */
	public static void removeVipDeleteCheck( Context context, String pkg )
	{
		int find_num = -1;
		int count = (Integer)getPref(context, "pref_vip_delete_check_count");
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);


		for( int i=0; i< count; i++)
		{
			String key1 = "pref_vip_delete_check_pkg_" + i;
			
			if( pref.getString( key1, "").equals(pkg) )
			{
				String key2 = "pref_vip_delete_check_idx_" + i;
				
				SharedPreferences.Editor edit = pref.edit();
				edit.remove(key1);
				edit.remove(key2);
				edit.commit();
				find_num = i;
				break;
			}
		}
		
		if( find_num != -1 )
			compactVipDeleteCheck(context,find_num,count);
	}
	
	// shifts the entries after findIdx down by one and decrements the stored count
	public static void compactVipDeleteCheck( Context context, int findIdx, int count )
	{
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		// Each pass copies slot i+1 into slot i, for i from findIdx to count-2. When findIdx is
		// the last slot, the loop runs zero times. The old last slot's keys stay stored but fall
		// outside the new count, and the next add overwrites them. A missing source key is copied
		// as "".
		for( int i=findIdx; i < count-1; i++)
		{
			int j = i+1;
			String key1 = "pref_vip_delete_check_pkg_" + i;
			String key2 = "pref_vip_delete_check_idx_" + i;
			
			String key3 = "pref_vip_delete_check_pkg_" + j;
			String key4 = "pref_vip_delete_check_idx_" + j;
			
			String data1 = pref.getString(key3, "");
			String data2 = pref.getString(key4, "");
			
			edit.putString(key1, data1);
			edit.putString(key2, data2);
			
			edit.commit();
		}
		
		// The guard keeps the stored count from going below 0.
		if( count > 0)
			setPref(context, "pref_vip_delete_check_count", count-1);
	}

	// shifts the entries after findIdx down by one and decrements the stored count
	public static void compactVipExecute( Context context, int findIdx, int count )
	{
		SharedPreferences pref = context.getSharedPreferences("pref_bgprovider", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		

		
		// Uses the same shift as compactVipDeleteCheck, but on the execute slot keys.
		for( int i=findIdx; i< count-1; i++)
		{
			int j = i+1;
			String key1 = "pref_vip_excute_pkg_" + i;
			String key2 = "pref_vip_excute_idx_" + i;
			
			String key3 = "pref_vip_excute_pkg_" + j;
			String key4 = "pref_vip_excute_idx_" + j;
			
			String data1 = pref.getString(key3, "");
			String data2 = pref.getString(key4, "");
			
			edit.putString(key1, data1);
			edit.putString(key2, data2);
			
			edit.commit();
		}
		
		if( count > 0)
			setPref(context, "pref_vip_excute_count", count-1);
	}
 
	/**
	 * Parses the response text as an int. An empty response from a failed fetch, or any text that
	 * is not a bare integer (including text with a trailing newline), gives 0.
	 */
	public static int getPtsJpToriVersion()
	{
		String rp = fetchUrl(com.telredex.app.pts.network.UrlUtils.server("http://updates.example/notice/vcheck.php?idx=pts_jp_tori&c=v"));
		
		int ret =0;
		try
		{
			ret = Integer.parseInt(rp);
		}
		catch( NumberFormatException e)
		{}
		
		return ret;
	}
	
	/**
	 * Returns the raw response text, or "" if the fetch failed.
	 */
	public static String getPtsJpToriList()
	{
		return fetchUrl(com.telredex.app.pts.network.UrlUtils.server("http://updates.example/notice/vcheck.php?idx=pts_jp_tori&c=l"));
	}
	
	/**
	 * Uses the same parse-or-0 rule as getPtsJpToriVersion.
	 */
	public static int getIthemeshopVersion()
	{
		String rp = fetchUrl(com.telredex.app.pts.network.UrlUtils.server("http://updates.example/notice/vcheck.php?idx=ithemeshop&c=v"));
		
		int ret =0;
		try
		{
			ret = Integer.parseInt(rp);
		}
		catch( NumberFormatException e)
		{}
		
		return ret;
	}
	
		public static String getIthemeshopList()
		{
			return fetchUrl(com.telredex.app.pts.network.UrlUtils.server("http://updates.example/notice/vcheck.php?idx=ithemeshop&c=l"));
		}
		
		/**
		 * Uses the same parse-or-0 rule as getPtsJpToriVersion.
		 */
		public static int getGolauncherVersion()
		{
			String rp = fetchUrl(com.telredex.app.pts.network.UrlUtils.server("http://updates.example/notice/vcheck.php?idx=pts_golauncher&c=v"));
			
			int ret =0;
			try
			{
				ret = Integer.parseInt(rp);
			}
			catch( NumberFormatException e)
			{}
			
			return ret;
		}
	
		public static String getGolauncherList()
		{
			return fetchUrl(com.telredex.app.pts.network.UrlUtils.server("http://updates.example/notice/vcheck.php?idx=pts_golauncher&c=l"));
		}
		
		/**
		 * Makes a blocking GET with a new client on each call and returns the body as a string.
		 * EntityUtils uses ISO-8859-1 when the response declares no charset. The HTTP status is
		 * not checked, so the body of an error response is returned as is. Any exception is
		 * printed and gives "".
		 */
		public static String fetchUrl( String url )
		{
			final HttpClient client = new DefaultHttpClient();
			
			HttpGet getRequest = new HttpGet( url  );
		
			HttpResponse getResponse;
			String getResult = "";
			try {
					getResponse = client.execute(getRequest);
					final HttpEntity getResponseEntity = getResponse.getEntity();
					if (getResponseEntity != null) {
						getResult = EntityUtils.toString(getResponseEntity);
					}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return getResult;
		}
}
