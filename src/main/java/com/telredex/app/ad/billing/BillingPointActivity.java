/*
 * Screen that lists in-app items fetched from the server and starts a purchase for the row the
 * user taps. onCreate builds a BillingService and a PurchaseObserver that share one Handler, binds
 * the views, and posts InitAdapterTask so the adapter is created and loaded later on the UI
 * thread. A tap on a row stores selectedItem, and the purchase button then reads it. The observer
 * is registered with PurchaseObserverRegistry from onStart until onStop, and the billing service
 * is unbound in onDestroy. onCreateDialog maps dialog ids 1 to 3 to the warning dialogs.
 */
package com.telredex.app.ad.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.telredex.app.ad.ResId;
import com.telredex.app.ad.ResLayout;
import com.telredex.app.ad.ResString;
import com.telredex.app.ad.ThemeHelper;
import com.telredex.packet.iad.Packet;

/**
 * This shows how to purchase an item from the Android Market billing service.
 */
public class BillingPointActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private PurchaseObserver purchaseObserver;
    private Handler handler;
    private BillingService billingService;

    InAppItemAdapter adapter;
    Button purchaseButton;
    ListView itemList;
    private ViewGroup progressContainer;
    Button refreshButton;

    /**
     * Item from the tapped row. It is null until the first tap, and while it is null the purchase
     * button only shows a toast.
     */
    private Packet.GoogleInAppItem selectedItem;

    // Developer payload passed with each purchase request.
    private String payload = null;

    /**
     * Called when this activity is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeHelper.applyTheme(this);

        setContentView(ResLayout.activity_billing);

        handler = new Handler();
        purchaseObserver = new PurchaseObserver(this, handler);
        billingService = new BillingService();
        billingService.setContext(this);

        bindViews();

        PurchaseObserverRegistry.register(purchaseObserver);

        // Check if in-app billing is supported.
        if (!billingService.checkBillingSupported("inapp")) {
            // Id 1 is the cannot-connect dialog in onCreateDialog, not the billing-not-supported
            // one (id 2).
            showDialog(1);
        }
    }

    /**
     * True hides the list and the purchase button and shows the progress container. False does the
     * reverse.
     */
    final void setLoading(boolean isLoading) {
        if (isLoading) {
            itemList.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            purchaseButton.setVisibility(View.GONE);
        } else {
            itemList.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            purchaseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the observer is registered only while the
        // activity is started.
        PurchaseObserverRegistry.register(purchaseObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PurchaseObserverRegistry.unregister(purchaseObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingService.unbind();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids other than 1 to 3 leave this null, so no dialog is built for them.
        Dialog dialog = null;
        switch (id) {
            case 1:
                dialog = createDialog(ResString.cannot_connect_title,
                        ResString.cannot_connect_message);
                break;
            case 2:
                dialog = createDialog(ResString.billing_not_supported_title,
                        ResString.billing_not_supported_message);
                break;
            case 3:
                dialog = createDialog(ResString.subscriptions_not_supported_title,
                        ResString.subscriptions_not_supported_message);
                break;
            default:
                break;
        }
        return dialog;
    }

    private Dialog createDialog(int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can't be cancelled, so the user must press OK, which only closes it, or the
        // learn-more button, which goes to BrowserClickListener.
        builder.setTitle(titleId)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(ResString.learn_more, new BrowserClickListener(this));
        return builder.create();
    }

    /**
     * Binds all the views to their respective member variables.
     */
    private void bindViews() {
        purchaseButton = (Button) findViewById(ResId.btn_purchase);
        purchaseButton.setOnClickListener(this);
        purchaseButton.setEnabled(false);
        
        itemList = (ListView) findViewById(ResId.list);
        // Single choice mode keeps the tapped row shown as checked.
        itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        itemList.setOnItemClickListener(this);
        // Posting puts off creating the adapter and starting the network load until onCreate has
        // returned.
        itemList.post(new InitAdapterTask(this));

        progressContainer = (ViewGroup) findViewById(ResId.progress_container);
        
        refreshButton = (Button) findViewById(ResId.btn_refresh);
        refreshButton.setOnClickListener(this);
    }

    /**
     * Handles the purchase and refresh buttons.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResId.btn_purchase) {
            if (selectedItem == null) {
                Toast.makeText(this, ResString.item_not_selected, Toast.LENGTH_SHORT).show();
            } else if (selectedItem.managed != Packet.Managed.SUBSCRIPTION) {
                boolean available = billingService.requestPurchase(selectedItem.productId,
                        "inapp", payload);
                // A false return from requestPurchase shows dialog 2, the billing-not-supported
                // warning.
                if (!available) {
                    showDialog(2);
                }
            }
        } else if (id == ResId.btn_refresh) {
            billingService.refreshPurchases();
            // Refresh stays disabled for 5000 ms (5 s) after each tap, so repeated taps can't
            // queue more refresh requests. EnableRefreshTask then turns it back on.
            refreshButton.setEnabled(false);
            refreshButton.postDelayed(new EnableRefreshTask(this), 5000);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The list position indexes the adapter's items array directly, so this is the item drawn
        // in the tapped row.
        selectedItem = (Packet.GoogleInAppItem) adapter.getItem(position);
    }
}
