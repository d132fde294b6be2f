/*
 * List adapter over an array of in-app items. load shows a progress dialog, empties the array and
 * starts FetchItemsTask on a new thread. That task later replaces the array, and FetchDoneTask
 * triggers the redraw. Each row shows the item's name in black.
 */
package com.telredex.app.ad.billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telredex.app.ad.ResColor;
import com.telredex.app.ad.ResLayout;
import com.telredex.app.ad.ResString;
import com.telredex.packet.iad.Packet;

class InAppItemAdapter extends BaseAdapter {
    /**
     * Package-visible so the fetch tasks can reach the activity for error toasts, runOnUiThread
     * and finish.
     */
    Activity activity;
    /**
     * Null until load runs, then an empty array until the fetch replaces it. It is written on the
     * fetch thread and read on the UI thread.
     */
    Packet.GoogleInAppItem[] items;

    public InAppItemAdapter(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        ProgressDialog dialog = new ProgressDialog(activity);
        // A touch outside won't dismiss the dialog. The back key still can, because only
        // setCanceledOnTouchOutside is changed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(activity.getString(ResString.loading));
        dialog.show();

        // Emptied before the fetch, so the list shows no old rows while loading.
        items = new Packet.GoogleInAppItem[0];
        notifyDataSetChanged();

        new Thread(new FetchItemsTask(this, dialog)).start();
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list can be drawn before load has run.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        // The position is used as a direct array index, so it must be below getCount().
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names the same item only while the array
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated only when the list offers none to reuse.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(ResLayout.inapp_list_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        // The text color is set to black on every bind, whatever the theme.
        tv.setTextColor(activity.getResources().getColor(ResColor.black));
        tv.setText(items[position].itemName);
        return convertView;
    }
}
