/*
 * Creates parameter and SDK objects. The SDK type depends on whether APConfigHelper.getAESPuid
 * returns null for the context: null yields an AdPOPcornSDK_empty built from the context alone,
 * with the parameter unused.
 */
package com.IGAWorks.AdPOPcorn.interfaces;

import android.content.Context;

import com.IGAWorks.AdPOPcorn.cores.AdPOPcornParameter;
import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDK;
import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDK_empty;
import com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper;

public class AdPOPcornFactory {
	public static IAdPOPcornParameter GetAdPOPcornParameter(){
		return new AdPOPcornParameter();
	}
	
	public static IAdPOPcornSDK GetAdPOPcornSDK(Context context,IAdPOPcornParameter parameter){
		if(APConfigHelper.getAESPuid(context)==null){
			return new AdPOPcornSDK_empty(context);
		}else{
			return new AdPOPcornSDK(context, parameter);
		}
	}
}
