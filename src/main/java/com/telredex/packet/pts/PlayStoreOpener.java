/*
 * Opens an app's store page when run: it builds a VIEW intent for the market details URL of the
 * given package and starts it from the kept context. Being a Runnable lets it be posted to run
 * later.
 */
package com.telredex.packet.pts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 광고 앱의 플레이 스토어 페이지를 연다. (VipHelper.openPlayStore 에서 지연 실행)
 */
class PlayStoreOpener implements Runnable {
    final VipHelper vipHelper;
    private final String packageName;
    private final Context context;

    PlayStoreOpener(VipHelper helper, String packageName, Context context) {
        this.vipHelper = helper;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Required when the context is not an activity, which otherwise refuses to start an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
