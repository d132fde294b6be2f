/*
 * Reports click and install events for an ad to an external service and interprets its JSON reply.
 * isPossibleJoin and downloadComplete each post through getResponse. getResponse builds a body of
 * mediaId, addId, a SHA-256 of puId and an MD5 verifyCode. Each caller returns true only for a
 * non-test reply whose ResultCode is "1". The calls block on network I/O, so they must not run on
 * the Android main thread.
 */
package com.telredex.packet.pts;

import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class FocusmHelper 
{
	public static String URL_FOCUSM_EVENT = com.telredex.app.pts.network.UrlUtils.server("http://ad.focusm.kr/service/eventClick");
	public static String URL_FOCUSM_INSTALL = com.telredex.app.pts.network.UrlUtils.server("http://ad.focusm.kr/service/eventInstall");
	public static String MEDIAID = "YOUR_MEDIA_ID";
	
	public static boolean isPossibleJoin(String addId,String puId)
	{
		Gson gson = new Gson();
		// A null response, from an HTTP error or an exception, makes Gson return null, which falls
		// through to false.
		String response = getResponse(URL_FOCUSM_EVENT, addId, puId);

		FocusResponse result = gson.fromJson(response,FocusResponse.class);
		
		// A test reply, or one without IsTest, is treated as not possible even when ResultCode is
		// "1".
		if (result != null && result.IsTest != null && !result.IsTest)
		{
			return result.ResultCode.equals("1") ? true : false;
		}
		return false;
	}
	
	public static boolean downloadComplete(String addId,String puId)
	{
		Gson gson = new Gson();
		FocusResponse result = gson.fromJson(getResponse(URL_FOCUSM_INSTALL, addId, puId),FocusResponse.class);
		
		if (result != null && result.IsTest != null && !result.IsTest)
		{
			return result.ResultCode.equals("1") ? true : false;
		}
		return false;
	}
	

	private static String getResponse(String reqUrl,String addId,String puId)
	{
		String ret = null;
		HttpURLConnection conn = null;
		try
		{
			URL url = new URL(reqUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Cache-Control", "no-cache");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// The verify code hashes the raw puId joined to mediaId and addId, while the body
			// sends puId only as its SHA-256.
			String firstMD5 = MEDIAID+addId+puId;
			String verifyCode = getMD5Hash(firstMD5);
			JSONObject json = new JSONObject();
			json.put("mediaId", MEDIAID);
			json.put("addId", addId);
			json.put("puId", getSHA256(puId));
			json.put("verifyCode", verifyCode);
			
			OutputStream os = conn.getOutputStream();
			os.write(json.toString().getBytes());
			os.flush();
			// Any status other than 200 leaves ret null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				InputStream in = conn.getInputStream();
				ret = org.apache.commons.io.IOUtils.toString(in,"utf-8");
				in.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// conn is still null if the URL or the connection failed to open; the empty catch
				// absorbs that.
				conn.disconnect();
			}
			catch(Exception e)
			{
				;
			}
		}
		Log.d("tag","ret = "+ret);
		return ret;
	}
	
	public static String getMD5Hash(String str)
	{
		MessageDigest MD = null;
		String retValue = null;
		try
		{
			MD = MessageDigest.getInstance("MD5");
			MD.update(str.getBytes(), 0, str.length());
			// BigInteger drops leading zero bytes, so %032x pads the hex back to the full 32
			// digits of a 128-bit digest.
			retValue = String.format("%032x", new BigInteger(1,MD.digest()));
		}
		catch(NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}
		return retValue;
	}
	
	public static String getSHA256(String str)
	{
		String SHA = ""; 
		try
		{
			MessageDigest sh = MessageDigest.getInstance("SHA-256"); 
			sh.update(str.getBytes("UTF-8")); 
	 
			byte byteData[] = sh.digest();
			StringBuffer sb = new StringBuffer(); 
			for(int i = 0 ; i < byteData.length ; i++)
			{
				String hex=Integer.toHexString(0xff & byteData[i]);
				// toHexString gives one digit for values under 16, so byte 0x0a becomes "a";
				// prepending 0 keeps the result at 64 characters.
				if(hex.length()==1)
					sb.append('0');
				sb.append(hex);
			}
			SHA = sb.toString();
		}
		catch(Exception e)
		{ 
			throw new RuntimeException(e);
		}
		return SHA;		
	}
			
	public static class FocusResponse
	{
		public Boolean IsTest;
		public String ResultCode;
		public String ResultMsg;
		public Boolean Result;
		public Boolean IsTrue;
	}
}
