/*
 * Shows one track's album art, details and price, lets the user pick a preview part and play it,
 * and starts a purchase, or a ringtone setting when purchaseMode is false. A purchase click checks
 * the phone number and SIM, then asks for confirmation beside a terms link. loadPurchaseUrl opens
 * a web page in contentDialog whose URL carries the phone number, track id, chosen part and
 * carrier code. The WebView's helper classes get this view as their owner, and WebContentReader
 * reads its purchaseMode.
 */
package com.telredex.app.pts.ring;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.media.ImageLoader;

public class BellstorePurchaseView extends LinearLayout implements View.OnClickListener {
	private RadioGroup playPartGroup;
	private ImageLoader imageLoader;
	TrackInfo track;
	Dialog parentDialog;
	WebView webView;
	Dialog contentDialog;
	ProgressDialog progressDialog;
	boolean purchaseMode;

	public BellstorePurchaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * purchaseMode and imageLoader must be set before bindTrack runs, because bindTrack reads
	 * both.
	 */
	public BellstorePurchaseView(Context context, TrackInfo track, ImageLoader imageLoader, boolean purchaseMode) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.bellstore_pay, this);
		setOrientation(LinearLayout.VERTICAL);
		FontHelper.applyFontToView(this, FontHelper.typeface);
		
		this.purchaseMode = purchaseMode;
		this.imageLoader = imageLoader;
		this.track = track;
		bindTrack(track);
		
		initWebView();
		Button btn = (Button) findViewById(R.id.purchase);
		// In setting mode the same button is relabelled, and onClick still routes it to
		// requestPurchase.
		if (!purchaseMode) {
			btn.setText(R.string.set);
		}
		btn.setOnClickListener(this);
		findViewById(R.id.prelisten).setOnClickListener(this);
	}
	
	public void setParentDialog(Dialog dialog) {
		parentDialog = dialog;
	}
	
	public void bindTrack(TrackInfo track) {
		ImageView albumArtView = (ImageView) findViewById(R.id.img_album);
		// With no art URL, a placeholder image is shown and the background is cleared.
		if (track.albumArtUrl != null) {
			imageLoader.loadImage(albumArtView, track.albumArtUrl);
		} else {
			albumArtView.setImageResource(R.drawable.no_album_art);
			albumArtView.setBackgroundDrawable(null);
		}
		
		TextView infoView = (TextView) findViewById(R.id.txt_info);
		StringBuilder buf = new StringBuilder();
		Resources resources = getContext().getResources();
		buf.append(resources.getString(R.string.album)).append(" : ").append(track.album).append("\n");
		buf.append(resources.getString(R.string.song)).append(" : ").append(track.title).append("\n");
		buf.append(resources.getString(R.string.singer)).append(" : ").append(track.singer).append("\n");
		buf.append(resources.getString(R.string.price)).append(" : ￦ ");
		// The price line shows price in purchase mode and altPrice otherwise.
		if (purchaseMode) {
			buf.append(track.price);
		} else {
			buf.append(track.altPrice);
		}
		infoView.setText(buf.toString());
		playPartGroup = (RadioGroup) findViewById(R.id.play_part_group);
		// Each part with a blank or null URL is disabled, and each available part is checked in
		// turn, so the last available one wins. Refrain beats earlier, which beats later: with
		// only later and earlier present, earlier ends up checked.
		if (track.laterUrl == null || track.laterUrl.trim().length() == 0) {
			findViewById(R.id.later).setEnabled(false);
		} else {
			playPartGroup.check(R.id.later);
		}
		if (track.earlierUrl == null || track.earlierUrl.trim().length() == 0) {
			findViewById(R.id.earlier).setEnabled(false);
		} else {
			playPartGroup.check(R.id.earlier);
		}
		if (track.refrainUrl == null || track.refrainUrl.trim().length() == 0) {
			findViewById(R.id.refrain).setEnabled(false);
		} else {
			playPartGroup.check(R.id.refrain);
		}
	}
	
	private void initWebView() {
		contentDialog = new Dialog(getContext());
		webView = new WebView(getContext());
		contentDialog.setContentView(webView);
		// The minimum width is 300 density-independent pixels, so at a density of 2.0 it is 600
		// pixels.
		float ratio = getResources().getDisplayMetrics().density;
		webView.setMinimumWidth((int)(300 * ratio));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Scripts in the loaded page can call WebContentReader through the name "ContentReader",
		// which needs JavaScript enabled.
		webView.addJavascriptInterface(new WebContentReader(this), "ContentReader");
		webView.setOnTouchListener(new PartTouchListener(this));
		webView.setWebViewClient(new PurchaseWebViewClient(this));
		webView.setWebChromeClient(new PurchaseChromeClient(this));
	}

	private View createTermsView() {
		Context context = getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.terms, null);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(R.string.bell_purchase_info);
		SpannableString content = new SpannableString(context.getString(R.string.show_terms));
		// The whole label is underlined and coloured blue so that it reads as a link.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		TextView showTerm = (TextView) view.findViewById(R.id.show_term);
		showTerm.setText(content);
		showTerm.setTextColor(Color.BLUE);
		showTerm.setOnClickListener(new TermsClickListener(this));
		return view;
	}

	private void showPurchaseConfirm(String phoneNumber, int carrier) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.notice2);
		View view = createTermsView();
		builder.setView(view);
		// The terms view and the carrier and phone number go to the confirm listener, so the
		// choice made here travels with it.
		builder.setPositiveButton(android.R.string.yes, new ConfirmClickListener(this, view, carrier, phoneNumber));
		builder.setNegativeButton(android.R.string.no, new CancelClickListener(this));
		builder.create().show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.purchase:
			requestPurchase();
			break;
		case R.id.prelisten:
			// When no part is checked the id is -1, playUrl stays null and an error toast is shown
			// in place of the player.
			int radioId = playPartGroup.getCheckedRadioButtonId();
			String playUrl = null;
			if (radioId == R.id.later) {
				playUrl = track.laterUrl;
			} else if (radioId == R.id.earlier) {
				playUrl = track.earlierUrl;
			} else if (radioId == R.id.refrain) {
				playUrl = track.refrainUrl;
			}
			if (playUrl != null) {
				PreListenDialog dialog = PreListenDialog.showPlayer(getContext(), 3, playUrl);
				dialog.setTitle(R.string.pre_listen);
				dialog.show();
			} else {
				Toast.makeText(getContext(), R.string.err_occur_while_loading, Toast.LENGTH_SHORT).show();
			}
		default:
		}
	}
	
	/**
	 * Maps the checked part to the Subno query value: later gives 3, earlier 2, refrain 1, and no
	 * selection -1.
	 */
	final int getPlayPart() {
		int radioId = playPartGroup.getCheckedRadioButtonId();
		int subno = -1;
		
		if (radioId == R.id.later) {
			subno = 3;
		} else if (radioId == R.id.earlier) {
			subno = 2;
		} else if (radioId == R.id.refrain) {
			subno = 1;
		}
		return subno;
	}
	
	private void requestPurchase() {
		TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = RingtoneUtils.getPhoneNumber(getContext());
		// With no phone number the click does nothing and shows no message.
		if (phoneNumber != null) {
			String initSpn = tm.getSimOperatorName();
			int carrier = -1;
			if (initSpn != null) {
				// The carrier code comes from the SIM operator name's prefix: a name starting
				// "SKT" does not start with "KT", so it reaches the second test and gives 1.
				if (initSpn.startsWith("KT")) {
					// KT 유심
					carrier = 6;
				} else if (initSpn.startsWith("SKT")) {
					carrier = 1;
				} else if (initSpn.startsWith("LG")) {
					carrier = 9;
				}
			}
			// The confirmation appears only when the SIM is ready and the prefix was recognised;
			// otherwise a toast is shown.
			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY && carrier != -1) {
				showPurchaseConfirm(phoneNumber, carrier);
			} else {
				Toast.makeText(getContext(), R.string.sim_not_ready, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Package-private, so classes in this package can call it; it shows contentDialog before the
	 * load so the WebView is visible while the page arrives.
	 */
	void loadPurchaseUrl(int carrier) {
		contentDialog.show();
		// purchaseMode picks between the purchase endpoint and the ringtone-setting endpoint,
		// which also adds Encgbn=N; both append the current phone number, track id, getPlayPart()
		// and the carrier code.
		if (purchaseMode) {
			webView.loadUrl(UrlUtils.server("http://api.bellstore.co.kr/MC/App_phone1.asp?Mpid=YOUR_MPID&Phone=") + RingtoneUtils.getPhoneNumber(getContext()) + "&lid=" + track.id + "&Subno=" + getPlayPart() + "&Telecom=" + carrier);
		} else {
			webView.loadUrl(UrlUtils.server("http://api.bellstore.co.kr/openapi/TB_Ring_Setting.asp?Mpid=YOUR_MPID&Phone=") + RingtoneUtils.getPhoneNumber(getContext()) + "&Encgbn=N&lid=" + track.id + "&Subno=" + getPlayPart() + "&Telecom=" + carrier);
		}
	}
}
