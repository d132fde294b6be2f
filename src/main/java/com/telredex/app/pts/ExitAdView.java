/*
 * Shows an exit ad in one of two modes. Type 0 inflates exit_ad and starts ExitBannerTask, which
 * later calls setImage with a chosen URL. Any other type inflates exit_ad_urlmode and loads
 * htmlURL into a WebView with JavaScript enabled.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class ExitAdView extends FrameLayout {
  ImageView imageView;
  ProgressBar progressBar;
  /**
   * Read by ExitBannerTask to look up exit banner preferences.
   */
  public Context context;

  public ExitAdView(final Context context, int type, String htmlURL) {
    super(context);
    this.context = context;
    if (type == 0) {
      LayoutInflater.from(context).inflate(R.layout.exit_ad, this);
      progressBar = (ProgressBar) findViewById(R.id.prog);
      imageView = (ImageView) findViewById(R.id.image);
      imageView.setVisibility(View.GONE);
      loadBanner();
    } else {
      LayoutInflater.from(context).inflate(R.layout.exit_ad_urlmode, this);
      WebView webView = (WebView) findViewById(R.id.webView);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      webView.loadUrl(htmlURL);
    }
  }

  public void loadBanner() {
    new ExitBannerTask(this).execute(new Void[]{null});
  }

  public void setImage(String imageSrc) {
    new ExitBannerImageTask(this, imageSrc).execute(new Void[]{null});
  }
}
