package net.daum.adam.publisher.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.daum.adam.publisher.a.w;
import net.daum.adam.publisher.s;
import net.daum.adam.publisher.t;

/**
 * Stand-in for the banner ad SDK's (net.daum.adam) banner view (the ad bar, AdContainer, shows it).
 * Banner ad view: loadAd() fetches one banner from the ad server and shows it, then tells the
 * loaded listener; no banner tells the failed listener. A command of the server (location
 * agreement) goes to the view's CommandTask, which loads the ad again once the user answered.
 */
public class AdView2 extends FrameLayout implements View.OnClickListener {
	static final String AD_URL = com.telredex.app.pts.network.UrlUtils.server("http://ad.adam.example/sdk/banner");

	final CommandTask task;
	/** runs the results on the UI thread, also while the view is not attached yet */
	final Handler uiHandler = new Handler(Looper.getMainLooper());
	private t loadedListener;
	private s failedListener;
	private boolean hasLocation;
	private double latitude;
	private double longitude;
	private String clickUrl;
	private final ImageView imageView;

	public AdView2(Context context) {
		this(context, null);
	}

	public AdView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(this);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		task = new CommandTask(this);
	}

	public void setOnAdLoadedListener(t listener) {
		loadedListener = listener;
	}

	public void setOnAdFailedListener(s listener) {
		failedListener = listener;
	}

	public void loadAd() {
		Thread thread = new Thread(new AdRequestRunnable(this), "AdRequestThread");
		thread.setPriority(ThreadPriorities.priority.get());
		thread.start();
	}

	String requestUrl() {
		String url = AD_URL + "?agree=" + task.isAgreed();
		if (hasLocation) {
			url += "&lat=" + latitude + "&lng=" + longitude;
		}
		return url;
	}

	/** The command task's location updates: sent with the next ad request. */
	void onLocationUpdated(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		hasLocation = true;
	}

	void onAdResponse(AdResponse ad, Bitmap image, String status) {
		if (ad == null) {
			failed(w.AD_DOWNLOAD_ERROR_HTTPFAILED, status);
		} else if (CommandTask.COMMAND_AGREEMENT.equals(ad.getCommand())) {
			task.requestAgreement();
		} else if (image != null) {
			clickUrl = ad.getClickUrl();
			imageView.setImageBitmap(image);
			if (loadedListener != null) {
				loadedListener.a();
			}
		} else {
			uiHandler.post(new AdDialogRunnable(this, ad));
			failed(ad.getImageUrl() == null ? w.NO_AD : w.AD_DOWNLOAD_ERROR_INVALIDAD, status);
		}
	}

	private void failed(w code, String status) {
		if (failedListener != null) {
			failedListener.a(code, status);
		}
	}

	@Override
	public void onClick(View v) {
		if (clickUrl != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}
}
