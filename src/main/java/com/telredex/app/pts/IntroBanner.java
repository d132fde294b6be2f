/*
 * Shows a full-screen web banner whose address comes from the launching intent's "url" extra,
 * unless the saved day preference matches today, in which case the activity closes before any view
 * is wired. The close and hide-today buttons get listeners that hold this activity. The WebView is
 * configured before the page loads, so the "jsi_pts" bridge and both clients are in place for the
 * first request. The nested bridge class lets page script show toasts, finish the banner, start
 * activities, and read identifiers and the app version. An analytics session runs from onStart to
 * onStop.
 */
package com.telredex.app.pts;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornFactory;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornParameter;
import com.analytics.sdk.AnalyticsSession;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.packet.pts.VipHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IntroBanner extends Activity {
	
	private WebView webView;
	
	private MyJavaScriptInterface jsInterface = new MyJavaScriptInterface(this);
	
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_banner);
		
		FontHelper.applyFontToActivity(this, FontHelper.typeface);
		// The banner stays hidden for the rest of the day once the user chose so.
		try {
			// Days are compared as eight-digit "yyyyMMdd" strings, so any moment in the same
			// calendar day matches the saved value; any exception while reading or formatting is
			// swallowed and the banner is shown.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
			Date today = Calendar.getInstance().getTime();
			String currentDay = dateFormat.format(today);
			// When no day was ever saved, currentDay.equals(null) is false and the banner is
			// shown.
			String saveDay = (String)BgProviderPrefs.getPref(this, "pref_today_yyyyMMdd");
			if(currentDay.equals(saveDay)) {
				// Returning right after finish keeps the buttons and WebView from being set up for
				// an activity that is already closing.
				finish();
				return;
			}
		} catch (Exception e) {
		}

		Button closeBt = (Button) this.findViewById(R.id.intro_banner_close);
		closeBt.setOnClickListener(new IntroBannerCloseListener(this));
		
		Button dontShowBt = (Button) this.findViewById(R.id.intro_banner_dont_show_while_a_day);
		dontShowBt.setOnClickListener(new IntroBannerHideTodayListener(this));
		
		progressBar = (ProgressBar) this.findViewById(R.id.prog_bar);
		
		webView = (WebView) this.findViewById(R.id.intro_banner_webview);
		
		setupWebView(webView);
		
		String url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
		
		webView.bringToFront();
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
	}
	
	private void setupWebView(WebView webView) {
		// Passing true also clears disk-cached files, so the banner page is fetched again every
		// time this screen opens.
		webView.clearCache(true);
		
		WebSettings webSettings = webView.getSettings();
		
		// Page script reaches this object as window.jsi_pts, and only its @JavascriptInterface
		// methods are visible to it.
		webView.addJavascriptInterface(jsInterface, "jsi_pts");
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new IntroBannerWebViewClient(this));
		webView.setWebChromeClient(new IntroBannerChromeClient(this));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsSession.startSession(this, "YOUR_ANALYTICS_API_KEY");
    }

    @Override
	protected void onStop() {
		super.onStop();
		AnalyticsSession.endSession(this);
    }

	/** Methods exposed to the banner page's JavaScript as "jsi_pts". */
	public static class MyJavaScriptInterface {

	    /**
	     * The activity is used both as the Context for lookups and as the target for posting work
	     * to the UI thread.
	     */
	    final IntroBanner banner;

	    public MyJavaScriptInterface(IntroBanner banner) {
	        this.banner = banner;
	    }

	    @JavascriptInterface
	    public void toastMsg(String msg) {
	        // Bridge methods are called on a WebView background thread, so toasts, finishing and
	        // starting activities are posted to the main thread instead of run here.
	        banner.runOnUiThread(new ShowToastRunnable(this, msg));
	    }


	    @JavascriptInterface
	    public void finishIntroBanner() {
	        banner.runOnUiThread(new FinishActivityRunnable(this));
	    }

	    @JavascriptInterface
	    public void startActivity(String uri) {
	        banner.runOnUiThread(new StartActivityRunnable(this, uri));
	    }

	    @JavascriptInterface
	    public String getAdpopcornPUID() {
	        // Returns the ad SDK's identifier, obtained through its factory with default
	        // parameters and this activity as context.
	        IAdPOPcornParameter param = AdPOPcornFactory.GetAdPOPcornParameter();
	        return AdPOPcornFactory.GetAdPOPcornSDK(banner, param).getAdpopcornIdentifier();
	    }

	    @JavascriptInterface
	    public String getDeviceId() {
	        return VipHelper.getDeviceID(banner);
	    }

	    @JavascriptInterface
	    public String getVersion() {
	        // Holds versionName despite its name, and stays null when the package lookup throws,
	        // so script receives null in that case.
	        String versionCode = null;
	        try {
	            versionCode = banner.getPackageManager().getPackageInfo(banner.getPackageName(), 0).versionName;
	        } catch (Exception e) {};
	        return versionCode;
	    }
	}

}
