/*
 * Pages an image ad: the ad url list becomes full encoded image URLs, one page per image, plus a
 * last page holding a next button wired to the owning AdImageView. Image pages load on a
 * background thread behind a non-cancelable progress dialog that is dismissed once the bitmap is
 * set.
 */
package com.telredex.app.ad.view;

import android.app.ProgressDialog;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.telredex.app.ad.ResColor;
import com.telredex.app.ad.ResDrawable;
import com.telredex.app.ad.ResString;
import com.telredex.packet.iad.Packet.Ad;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AdImagePagerAdapter extends PagerAdapter {

	ArrayList<String> urls = new ArrayList<String>();
	final AdImageView owner;

	public AdImagePagerAdapter(AdImageView adImageView, Ad ad) {
		owner = adImageView;

		String[] urlArray = ad.url.split(";");
		// later entries are relative to the first URL: to its parent folder if they hold a "/", else to its own folder
		String baseUrl = urlArray[0].substring(0, urlArray[0].lastIndexOf("/", urlArray[0].lastIndexOf("/")-1)+1);
		String baseUrl2 = urlArray[0].substring(0, urlArray[0].lastIndexOf("/")+1);
		try {
			String firstFile = urlArray[0].substring(urlArray[0].lastIndexOf("/")+1);
			// Only the file name is encoded; URLEncoder writes spaces as plus signs, so those
			// become %20 and encoded slashes are restored. Example: my pic.png becomes
			// my%20pic.png.
			String firstUrl = urlArray[0].substring(0, urlArray[0].lastIndexOf("/")+1) + URLEncoder.encode(firstFile, "utf-8").replace("%2F", "/").replaceAll("\\+", "%20");
			urls.add(firstUrl);

			int count = urlArray.length;
			for(int i=1;i<count;i++) {
				String url = URLEncoder.encode(urlArray[i], "utf-8").replace("%2F", "/").replaceAll("\\+", "%20");
				if(urlArray[i].contains("/"))
					urls.add(baseUrl + url);
				else
					urls.add(baseUrl2 + url);
			}
		} catch (Exception e) {
			// An encoding failure ends the loop, leaving only the URLs built so far.
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		int result = 0;
		if(urls == null)
			Toast.makeText(owner.context, ResString.network_unstable, Toast.LENGTH_SHORT).show();
		else
			// one extra page at the end holds the next button
			result = urls.size()+1;
		return result;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v;

		// A position equal to the image count is the extra last page.
		if (position == urls.size()) {
			FrameLayout layout = new FrameLayout(owner.context);
			v = layout;
			final Button nextButton = new Button(owner.context);
			nextButton.setTextColor(owner.context.getResources().getColor(android.R.color.white));
			nextButton.setBackgroundResource(ResDrawable.selector_btn_white);
			nextButton.setText(ResString.next);
			nextButton.setTextSize(18);
			nextButton.setTextColor(owner.getResources().getColor(ResColor.pts_default_text_red));
			nextButton.setOnClickListener(owner);
			// Sizes are in dp scaled by screen density: 220 by 45 dp is 440 by 90 pixels at
			// density 2.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(220*owner.metrics.density), (int)(45*owner.metrics.density));
			params.gravity = Gravity.CENTER;
			layout.addView(nextButton, params);
			container.addView(v);
		} else {
			ImageView imageView = new ImageView(owner.context);
			v = imageView;

			final ProgressDialog progressDialog = new ProgressDialog(owner.context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(owner.context.getString(ResString.loading));
			// Each image page opens its own dialog, so pages the ViewPager builds ahead of time
			// also show one.
			progressDialog.show();

			new Thread(new ImageLoadRunnable(this, position, imageView, progressDialog)).start();

			container.addView(v);
		}

		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are plain views, so removing the view is all the cleanup; isViewFromObject matches
		// because instantiateItem returns the view itself.
		container.removeView((View) object);
	}

}
