package com.IGAWorks.AdPOPcorn.interfaces;

/**
 * Interface definition for parameter of AdPOPcorn SDK.
 */
public interface IAdPOPcornParameter {	
	
	/**
	 * * Method of setting media code of AdPOPcorn SDK.You must set this value.
	 * 
	 * @param mc
	 *            mc is unique strings for deciding media of AdPOPcorn SDK.
	 */	
	void setMc(String mc);

	/**
	 * * Method of setting hashKey.
	 * <br><br>
	 * {@link IAdPOPcornParameter#setUsn} and {@link IAdPOPcornParameter#setHashKey} must be set.
	 * 
	 * @param hashKey
	 */
	public void setHashKey(String hashKey);

	/**
	 * Method for user filter.
	 * 
	 * You must set "age" and "gender" to AdPOPcorn APIs filter columns.
	 * 
	 * @param type use the constant of APConstant.Key
	 * @param value use the constant of APConstant.Value
	 */
	public void setUserFilter(String type, String value);

	/**
	 * Method for install tracer. for Korean App store market.<br>
	 * 
	 * <b style="COLOR:RED">You must set this method for using to AdPOPcorn.</b><br><br>
	 * 
	 * @param  marketPlace  "tstore" or "olleh" or "uplus" or "google"
	 */
	public void setMarketPlace(String marketPlace);
	
	/**
	 * * Method of setting user name in any service.
	 * 
	 * @param usn
	 *            usn is unique strings for deciding user id.
	 */
	public void setUsn(String usn);
	
}
