/*
 * A frame view that inflates dodol_banner, keeps its prog spinner and image view, and starts a
 * BannerImageLoader for the given URL. setImage can be called again to load another URL into the
 * same view.
 */
package com.telredex.app.pts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class DodolBannerView extends FrameLayout {
  ImageView imageView;
  ProgressBar progressBar;

  public DodolBannerView(Context context, String bannerImageUrl) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.dodol_banner, this);
    this.progressBar = (ProgressBar) findViewById(R.id.prog);
    this.imageView = (ImageView) findViewById(R.id.image);
    // Stays hidden until the loader's onPostExecute shows it.
    this.imageView.setVisibility(View.GONE);
    setImage(bannerImageUrl);
  }

  public void setImage(String bannerImageUrl) {
    new BannerImageLoader(this, bannerImageUrl).execute(new Void[]{null});
  }
}
