/*
 * Forwards an ad load failure to the container by calling onAdResult with network id 1, that
 * network's slot from indexOfNetwork, false, and adamView.
 */
package com.telredex.app.pts;

import android.util.Log;

class AdFailListener implements net.daum.adam.publisher.s {
    final AdContainer container;

    AdFailListener(AdContainer container) {
        this.container = container;
    }

    @Override
    public void a(net.daum.adam.publisher.a.w adanetworkAdErrorCode, String statusCode) {
        Log.d("tag", "아담 실패");
        container.onAdResult(1, container.indexOfNetwork(1), false, container.adamView);
    }
}
