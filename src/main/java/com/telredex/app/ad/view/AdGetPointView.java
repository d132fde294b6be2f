/*
 * Shows the point claim screen: start2 sends the claim on a background thread, and the result
 * handler later hides the progress view and fills resultText. alreadyInstalled makes the request
 * skip the server, and the close button finishes the activity.
 */
package com.telredex.app.ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResLayout;
import com.telredex.packet.iad.Packet;
import com.telredex.packet.iad.Packet.Ad;
import com.telredex.packet.iad.Packet.AdInfo;

public class AdGetPointView extends AdBaseView {

	Packet.AdInfo adInfo;
	TextView resultText;
	boolean alreadyInstalled = false;

	public AdGetPointView(Context context, Ad adData, AdInfo adInfo, boolean installed) {
		super(context, adData);
		this.alreadyInstalled = installed;
		this.adInfo = adInfo;

		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(ResLayout.ad_get_point, this);
		resultText = (TextView) findViewById(ResId.result_text);
		((Button) findViewById(ResId.close)).setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public void start2() {
		super.start2();
		new Thread(new PointRequestRunnable(this)).start();
	}

}
