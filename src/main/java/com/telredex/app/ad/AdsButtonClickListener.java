/*
 * Handles the four buttons of the ads screen by view id: refresh, charge, nickname change and
 * withdrawal. Refresh rebuilds the screen's state in place. Charge opens the billing screen for a
 * result. The two account buttons go through AdsActivity.startAccountAction, each with its own
 * action string.
 */
package com.telredex.app.ad;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.ad.adapter.AdHistoryAdapter;
import com.telredex.app.ad.billing.BillingPointActivity;

class AdsButtonClickListener implements View.OnClickListener
{
    private final TextView nickView;
    private final ExpandableListView listView;
    private final View rootView;
    final AdsActivity activity;

    AdsButtonClickListener(AdsActivity activity, View rootView, TextView nickView, ExpandableListView listView) {
        this.activity = activity;
        this.rootView = rootView;
        this.nickView = nickView;
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == ResId.btn_refresh) {
            // accountInfo is null while no account is loaded, so the nickname label is only
            // updated when there is one.
            if(AccountManager.accountInfo != null) {
                TextView nickInfo = (TextView)this.rootView.findViewById(ResId.my_nick_info);
                nickInfo.setText(AccountManager.accountInfo.nick);
            }
            this.activity.refreshPoints(this.nickView);
            // Each refresh replaces the old AdHistoryAdapter with a new one, and load() is called
            // before the adapter is attached to the list view.
            this.activity.historyAdapter = new AdHistoryAdapter(this.activity);
            this.activity.historyAdapter.load();
            this.listView.setAdapter(this.activity.historyAdapter);
        }
        else if(id == ResId.btn_charge) {
            this.activity.startActivityForResult(new Intent(this.activity, BillingPointActivity.class), 0);
        }
        else if(id == ResId.btn_nick_change) {
            AdsActivity.startAccountAction(this.activity, "change_nick");
        }
        else if(id == ResId.btn_withdrawal) {
            AdsActivity.startAccountAction(this.activity, "withdrawal");
        }
    }
}
