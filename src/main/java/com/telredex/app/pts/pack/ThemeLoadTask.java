/*
 * Loads the details of each theme named in a package spec on a background thread, with one request
 * per entry, and hands the resulting array to a handler on the UI thread. The spec is a
 * semicolon-separated list of type-id entries. The result keeps one element per non-empty entry,
 * with an empty ThemeItem wherever an entry fails. After posting, it clears the list's
 * restoringDetail flag, removes the loading bar from its container and shows the list view.
 */
package com.telredex.app.pts.pack;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.util.ArrayList;

class ThemeLoadTask extends AsyncTask<Void, Void, ThemeItem[]> {

    final TabContentPackageList packageList;

    private final FrameLayout container;

    private final String packageSpec;

    private final AbsListView listView;

    private final ProgressBar loadingBar;

    private final Handler resultHandler;

    ThemeLoadTask(TabContentPackageList packageList,
                  String packageSpec, Handler resultHandler, FrameLayout container,
                  ProgressBar loadingBar, AbsListView listView) {
        this.packageList = packageList;
        this.packageSpec = packageSpec;
        this.resultHandler = resultHandler;
        this.container = container;
        this.loadingBar = loadingBar;
        this.listView = listView;
    }

    @Override
    protected ThemeItem[] doInBackground(Void... param) {
        try {
            String[] packages = packageSpec.split(";");
            Gson gson = new Gson();

            ArrayList<ThemeItem> themes = new ArrayList<ThemeItem>();

            for (String pack : packages) {
                try {
                    // Empty entries, such as the middle one in "a-12;;b-7", are skipped and add no
                    // element, so that spec yields two requests.
                    if (pack.length() == 0) {
                        continue;
                    }

                    // each entry is "<type>-<id>"
                    String[] typeId = pack.split("-");
                    // An entry without a dash has no second part, so reading it throws and the
                    // entry becomes an empty ThemeItem.
                    String type =  typeId[0];
                    String pkgId =  typeId[1];
                    Request req = new Request(type);
                    req.params.put("req", "item_list_detail_info");
                    // Gson writes the single id as a JSON array, so id 12 is sent as [12], and a
                    // non-numeric id throws here.
                    String json = gson.toJson(new Integer[] {
                            Integer.valueOf(pkgId) });
                    req.params.put("ids", json);

                    Packet resp = PacketClient.sendPacket(
                            UrlUtils.serverUrl(type),
                            new Packet(req));

                    // Only the first returned item is kept, since a single id was requested.
                    themes.add(((ThemeItem[]) resp.getData())[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed entry still adds an empty ThemeItem, so the items after it keep
                    // their positions.
                    themes.add(new ThemeItem());
                }
            }

            return themes.toArray(new ThemeItem[themes.size()]);
        } catch (Exception e) {
            // A failure outside the per-entry catch, such as a null spec, reports the error on the
            // list's activity and makes the result null.
            PacketClient.showError((Activity) packageList.context, e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(ThemeItem[] param) {
        // A cancelled task posts nothing and leaves the loading bar in place.
        if (isCancelled()) {
            return;
        }

        if (resultHandler != null) {
            Message msg = resultHandler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("stringExtra1", packageSpec);
            msg.setData(data);
            // The object can be null after a failed load, so the receiving handler has to allow
            // for it.
            msg.obj = param;
            resultHandler.sendMessage(msg);

            // The flag is cleared only when a handler was given, but the loading bar and list view
            // below are updated either way.
            packageList.restoringDetail = false;
        }

        container.removeView(loadingBar);
        listView.setVisibility(View.VISIBLE);
    }
}
