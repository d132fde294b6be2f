/*
 * Tracks a package through two lists kept in BgProviderPrefs. A broadcast other than a package
 * removal, whose "DATA" extra names a package with a stored execute index, reports that index
 * through VipHelper and then moves the package to the delete-check list. When the package is later
 * removed, its delete-check index is reported the same way. The result handlers update the lists
 * only on a "0" reply, so a failed report keeps the entry for the next broadcast.
 */
package com.telredex.app.pts.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.packet.pts.VipHelper;

import java.util.Calendar;

public class AdNetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
			// A removal broadcast carries a "package:" URI, and its scheme-specific part is the
			// bare package name.
			String pkgName = intent.getData().getSchemeSpecificPart();
			String idx = BgProviderPrefs.getVipDeleteCheckIdx(context, pkgName);
			if (idx != null) {
				VipHelper.requestAppDelete(context, idx, new DeleteResultHandler(this, context, pkgName));
			}
		} else {
			String pkgName = intent.getExtras().getString("DATA");
			String idx = BgProviderPrefs.getVipExecuteIdx(context, pkgName);
			if (idx != null) {
				Calendar cal = Calendar.getInstance();
				// The flag is cleared first, so only one broadcast skips the server request; the
				// three steps that follow are the same as ExecuteResultHandler's success path.
				if ((Boolean) BgProviderPrefs.getPref(context, "focusm_vip_timecheck")) {
					// 시간 체크 플래그가 설정된 경우 실행 요청 없이 바로 처리
					BgProviderPrefs.setPref(context, "focusm_vip_timecheck", false);
					BgProviderPrefs.removeVipExecute(context, pkgName);
					VipHelper.setVipServiceTime(context);
					BgProviderPrefs.addVipDeleteCheck(context, pkgName, idx);
				} else {
					VipHelper.requestAppExecute(context, idx, String.valueOf(cal.getTimeInMillis()),
							new ExecuteResultHandler(this, context, pkgName, idx));
				}
			}
		}
	}

}
