/*
 * Callback that sets an ad list adapter on AdsActivity.listView once the adapter reports it has
 * loaded.
 */
package com.telredex.app.ad;

import com.telredex.app.ad.adapter.AdListAdapter;
import com.telredex.app.ad.adapter.AdapterListener;

class AdapterBinder implements AdapterListener
{
    final AdsActivity activity;

    AdapterBinder(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdapterLoaded(AdListAdapter adapter) {
        this.activity.listView.setAdapter(adapter);
    }
}
