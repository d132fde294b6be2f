/*
 * Reports a successful adamView load to the container: network id 1, its indexOfNetwork slot, and
 * true.
 */
package com.telredex.app.pts;

class AdSuccessListener implements net.daum.adam.publisher.t {
    final AdContainer container;

    AdSuccessListener(AdContainer container) {
        this.container = container;
    }

    @Override
    public void a() {
        container.onAdResult(1, container.indexOfNetwork(1), true, container.adamView);
    }
}
