/*
 * Handles a tap on a banner page by reading the link stored as the view's tag. During VIP service
 * time it opens the link through PtsUriHandler, or through MarketLauncher when that declines;
 * otherwise it shows a short toast.
 */
package com.telredex.app.pts.view;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.MarketLauncher;
import com.telredex.app.pts.media.PtsUriHandler;
import com.telredex.packet.pts.VipHelper;

class BannerClickListener implements View.OnClickListener {
	
	final BannerPagerAdapter adapter;
		
		BannerClickListener(BannerPagerAdapter adapter) {
			this.adapter = adapter;
		}
		
		public void onClick(View v) {
			final String link = (String) v.getTag();
			// A null or empty tag means the page has no link, so the tap does nothing.
			if (link != null && !link.equals("")) {
				if (VipHelper.isVipServiceTime(adapter.banner.context)){
					// A false result means the URI was not handled, so the link falls through to
					// MarketLauncher.
					if (!PtsUriHandler.handleUri(adapter.banner.context, Uri.parse(link))) {
						MarketLauncher.launch(adapter.banner.context, link);
					}
				}else{
					Toast.makeText(adapter.banner.context, R.string.only_vip_memberzone, Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}
