/*
 * Deferred setup posted from BillingPointActivity.bindViews. It creates the adapter, starts its
 * load, and attaches it to the item list.
 */
package com.telredex.app.ad.billing;

class InitAdapterTask implements Runnable {
    final BillingPointActivity activity;

    InitAdapterTask(BillingPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.adapter = new InAppItemAdapter(this.activity);
        // load runs before setAdapter, so the list is attached to an adapter that already holds an
        // empty array.
        this.activity.adapter.load();
        this.activity.itemList.setAdapter(this.activity.adapter);
    }
}
