/*
 * Loads and saves the ad records and check counters as one JSON document in the app's files
 * directory. The constructor reads and parses the file at once. Callers then query or change the
 * in-memory lists and must call save to write them back. Each caller here builds a fresh store, so
 * changes not saved are lost. A missing, empty or unreadable file gives empty lists. Text fields
 * are URL-encoded on save and decoded on load.
 */
package com.pp.adsystem.mobiznet;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDataStore {
	/**
	 * Next-id counters that are stored and restored with the data.
	 */
	int addataNextIdx = 1;
	int adcheckNextIdx = 1;
	
	AdDataList ads = new AdDataList();
	AdCheckList checks = new AdCheckList();
	
	/**
	 * Set after the first load attempt, even if the file was empty. save writes only when it is
	 * set.
	 */
	boolean loaded = false;
	
	public AdDataStore(Context context) throws Exception {
		if(context == null)
		{
			throw(new Exception("null == context"));
		}
		load(context);
	}
	
	private void load(Context context)
	{
		if(!loaded)
		{
			ads.clear();
			checks.clear();
			
			String rawJson = readFile(context);
			// An empty string means the file was missing, empty or unreadable. In that case
			// parsing is skipped and the lists stay empty.
			if(rawJson.length() != 0){
				parse(rawJson);
			}
			loaded = true;
		}
	}
	
	private void parse(String rawJson){
		try
		{
			// Any exception ends parsing silently. Records read before the bad entry stay in the
			// lists, and the counters keep any values already read.
			JSONObject json = new JSONObject(rawJson);
			addataNextIdx = json.getInt("addata_next_idx");
			adcheckNextIdx = json.getInt("adcheck_next_idx");
			// addata 파싱
			JSONArray addatas = json.getJSONArray("addatas");
			for(int i = 0; i < addatas.length(); i++)
			{
				JSONObject addata = addatas.getJSONObject(i);
				AdData data = new AdData(this, addata.getInt("idx"));
				data.setCheckTime(addata.getLong("checktime"));
				data.setAdNum(addata.getInt("adnum"));
				// Text fields are URL-decoded here to match the URLEncoder.encode calls in toJson.
				data.setPackageName(URLDecoder.decode(addata.getString("packagename")));
				data.setTargetUrl(URLDecoder.decode(addata.getString("targeturl")));
				data.setNotiFlag(URLDecoder.decode(addata.getString("adnoti")));
				data.setNotiMessage(URLDecoder.decode(addata.getString("adnotimsg")));
				ads.add(data);
			}
			// adcheck 파싱
			JSONArray adchecks = json.getJSONArray("adchecks");
			for(int i = 0; i < adchecks.length(); i++)
			{
				JSONObject adcheck = adchecks.getJSONObject(i);
				AdCheck check = new AdCheck(this, adcheck.getInt("idx"));
				check.setAdNum(adcheck.getInt("adnum"));
				check.setAdFrequency(adcheck.getInt("adfrequency"));
				check.setCheckCount(adcheck.getInt("checkcount"));
				checks.add(check);
			}
		}
		catch(Exception e){}
	} 	

    private String readFile(Context context) 
    {
        File rootDir = context.getFilesDir();

    	// The file name is appended directly to the directory path string.
    	String path = rootDir.getPath() + "mobiznet_data.db";
        try 
        {
            InputStream inputStream = new FileInputStream(path);
            
            // available() supplies the buffer size. A size of 0 falls through to return an empty
            // string.
            int size = inputStream.available();
            if (size > 0) 
            {
                byte[] buffer = new byte[size];
                while (inputStream.read(buffer) != -1);
    
                inputStream.close();
                
                return new String(buffer, "UTF-8");
            }
        }
        catch(FileNotFoundException e){}
        catch (IOException e){}
        
        // Missing files and I/O errors both end up here, which load treats as having no data.
        return "";
    }
    
	public void save(Context context)
	{
		saveIfLoaded(context);
	}
	
	private void saveIfLoaded(Context context)
	{
		if(loaded)
		{
			String rawJson = toJson();
			// toJson returns an empty string if building the JSON threw an error, and then the
			// file is left unchanged.
			if(rawJson.length() != 0)
			{
				writeFile(context, rawJson);
			}
		}
	}
	
	private void writeFile(Context context, String data)
	{
        try 
        {
            File rootDir = context.getFilesDir();
            
            // false opens the file for overwrite, so each save replaces the whole document.
            FileOutputStream file = new FileOutputStream(rootDir.getPath() + "mobiznet_data.db", false);

            file.write(data.getBytes());
            file.close();
        }
        catch (FileNotFoundException e){}
        catch (IOException e){}
	}
	
	private String toJson(){
		// The empty default is returned when any JSON error occurs.
		String rawJson = "";
		try
		{
			JSONObject json = new JSONObject();
			json.put("addata_next_idx", addataNextIdx);
			json.put("adcheck_next_idx", adcheckNextIdx);
			// addata 처리
			JSONArray dataArray = new JSONArray();
			for(int i = 0; i < ads.size(); i++)
			{
				JSONObject addata = new JSONObject();
				AdData ad = ads.get(i);
				addata.put("idx", ad.getIdx());
				addata.put("checktime", ad.getCheckTime());
				addata.put("adnum", ad.getAdNum());
				addata.put("packagename", URLEncoder.encode(ad.getPackageName()));
				addata.put("targeturl", URLEncoder.encode(ad.getTargetUrl()));
				addata.put("adnoti", URLEncoder.encode(ad.getNotiFlag()));
				addata.put("adnotimsg", URLEncoder.encode(ad.getNotiMessage()));
				dataArray.put(addata);
			}
			json.put("addatas", dataArray);
			// adcheck 처리
			JSONArray checkArray = new JSONArray();
			for(int i = 0; i < checks.size(); i++)
			{
				JSONObject adcheck = new JSONObject();
				AdCheck check = (AdCheck) checks.get(i);
				adcheck.put("idx", check.getIdx());
				adcheck.put("adnum", check.getAdNum());
				adcheck.put("adfrequency", check.getAdFrequency());
				adcheck.put("checkcount", check.getCheckCount());
				checkArray.put(adcheck);
			}
			json.put("adchecks", checkArray);
			
			rawJson = json.toString();
		}
		catch(Exception e){}

		return rawJson;
	}
	
	public void removeAdData(int idx)
	{
		ads.removeByIdx(idx);
	}
	
	public void removeBefore(long time)
	{
		ads.removeBefore(time);
	}
	
	/**
	 * Marks only the first record with that adNum, because findByAdNum stops at the first match.
	 */
	public void markNotified(int adNum){
		AdData ad = ads.findByAdNum(adNum);
		if(ad != null)
		{
			ad.setNotiFlag("1");
		}
	}
	
	/**
	 * Returns a new list that shares the same AdData objects, so changes to them are seen by the
	 * store.
	 */
	public AdDataList getPending(){
		AdDataList pendingList = new AdDataList();

		for(int i = 0; i < ads.size(); i++)
		{
			// Only "0" counts as pending. Any other flag, including the initial empty string, is
			// left out.
			if(ads.get(i).getNotiFlag().compareTo("0") == 0)
			{
				pendingList.add(ads.get(i));
			}
		}
		
		return pendingList;
	}
	
	/**
	 * Exact string match against the stored, URL-decoded package name. Returns null if nothing
	 * matches.
	 */
	public AdData findByPackage(String packageName){
		for(int i = 0; i < ads.size(); i++)
		{
			if(packageName.compareTo(ads.get(i).getPackageName()) == 0)
			{
				return ads.get(i);
			}
		}
		
		return null;
	}
}
