/*
 * Answers VIP popup choices for one ad index. Continuing starts that ad's download on the
 * fragment, extending the service reloads the fragment's ad data, and download-complete does
 * nothing.
 */
package com.telredex.app.pts.bg;

import com.telredex.packet.pts.VipHelper;

class VipPopupListener implements VipHelper.OnVipPopupClickListener {
	final BGImageDetailFragment fragment;
	private final int adIndex;

	VipPopupListener(final BGImageDetailFragment fragment, final int adIndex) {
		this.fragment = fragment;
		this.adIndex = adIndex;
	}

	@Override
	public void onTobeContinueClicked() {
		fragment.download(adIndex);
	}

	@Override
	public void onAppDownloadCompleteClicked() {
		// nothing
	}

	@Override
	public void onExtendedServiceLife() {
		// 서비스 연장 선택 시
		fragment.fetchAdData();
	}
}
