/*
 * Switches the statistics list between its "realtime" and "rank" modes when one of the two tab
 * views is tapped.
 */
package com.telredex.app.ad;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class TabClickListener implements View.OnClickListener
{
    private final TextView rankTab;
    private final TextView realtimeTab;
    private final ListView listView;
    final AdsActivity activity;

    TabClickListener(AdsActivity activity, TextView rankTab, TextView realtimeTab, ListView listView) {
        this.activity = activity;
        this.rankTab = rankTab;
        this.realtimeTab = realtimeTab;
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        // Both tabs are cleared first so only the tapped view ends up selected.
        this.rankTab.setSelected(false);
        this.realtimeTab.setSelected(false);
        // The adapter is detached before its mode changes and set again afterwards, so the list
        // view rebuilds its rows for the new mode.
        this.listView.setAdapter(null);
        if(view.equals(this.realtimeTab)) {
            this.activity.statisticsAdapter.setMode("realtime");
        }
        else if(view.equals(this.rankTab)) {
            this.activity.statisticsAdapter.setMode("rank");
        }
        view.setSelected(true);
        this.listView.setAdapter(this.activity.statisticsAdapter);
    }
}
