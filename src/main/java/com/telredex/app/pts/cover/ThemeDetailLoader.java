/*
 * Background job for the cover detail screen. It fetches the item detail, then the maker profile,
 * then the cover image, and posts the outcome to DetailUiUpdater on the UI thread. The results are
 * written straight into the fragment's themeItem and makerProfile fields, which DetailUiUpdater
 * reads. The steps must run in this order because the maker id and image URL come from the detail
 * reply.
 */
package com.telredex.app.pts.cover;

import android.graphics.Bitmap;

import org.apache.commons.io.FilenameUtils;

import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.MakerProfile;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.net.URLEncoder;

class ThemeDetailLoader implements Runnable {
    private final int themeId;
	final FacebookCoverDetailFragment fragment;
	
	ThemeDetailLoader(FacebookCoverDetailFragment fragment, int themeId) {
		this.fragment = fragment;
		this.themeId = themeId;
	}
	
	@Override
	public void run() {
        Request req = new Request("fb_cover");
        req.params.put("req", "item_detail_info");
        req.params.put("id", String.valueOf(themeId));
        // A failed request or a null item shows the error and posts a null bitmap, which makes the
        // screen show a toast and go back; no further steps run.
        try {
            Packet packet = PacketClient.sendPacket(UrlUtils.serverUrl("fb_cover"), new Packet(req));                    
            fragment.themeItem = (ThemeItem)packet.getData();
            if(fragment.themeItem == null) {
            	throw new Exception();
            }      
        } catch (Exception e) {
            PacketClient.showError(fragment.getActivity(), e);
            fragment.getActivity().runOnUiThread(new DetailUiUpdater(this, null));
            return;
        }
        
        Request mreq = new Request("fb_cover");
        mreq.params.put("req", "maker_profile");
        mreq.params.put("makerId", String.valueOf(fragment.themeItem.makerId));
        // The maker profile is optional: a failure here is ignored, makerProfile keeps its
        // previous value, and the source line is shown instead when that value is null.
        try {
            Packet packet = PacketClient.sendPacket(UrlUtils.serverUrl("fb_cover"), new Packet(mreq));                    
            fragment.makerProfile = (MakerProfile)packet.getData();
        } catch (Exception e) { }
        
        String encodedURL = null;
        try {
			// Only the file name is URL-encoded, and + is turned into %20. For example,
			// .../covers/my pic.jpg becomes .../covers/my%20pic.jpg, while the folder part stays
			// as given.
			encodedURL = FilenameUtils.getFullPath(fragment.themeItem.image1Url) + URLEncoder.encode(
					FilenameUtils.getName(fragment.themeItem.image1Url), 
					"utf-8"
			).replace("+", "%20");			
			
		} catch (Exception e) {
			// If encoding fails, nothing is posted, so the spinner stays up.
			return;		
		}
        // The download runs here on the worker thread; a null result is reported by
        // DetailUiUpdater as a load error.
        Bitmap image1 = fragment.imageLoader.downloadBitmap(encodedURL);
        
        // Exceptions while posting are ignored, such as a null activity after the fragment has
        // left its host.
        try {
            fragment.getActivity().runOnUiThread(new DetailUiUpdater(this, image1));            
        } catch (Exception e) { }
	}
}
