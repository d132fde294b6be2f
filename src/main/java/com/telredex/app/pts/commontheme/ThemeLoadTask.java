/*
 * Loads list data for a theme tab. In the background it wraps the request in a Packet, sends it to
 * the owner's server URL and returns the reply's data. Back on the UI thread, unless cancelled, it
 * delivers the result to the handler as msg.obj and removes the progress bar from the content
 * container. It then shows the current content view and asks the hosting activity to loadInstore.
 */
package com.telredex.app.pts.commontheme;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.network.PacketClient;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;

class ThemeLoadTask extends AsyncTask<Void, Void, Object> {
    final AbstractThemeListView owner;
    private final Handler handler;
    private final ProgressBar progressBar;
    private final Request request;

    ThemeLoadTask(AbstractThemeListView owner, Request request, Handler handler, ProgressBar progressBar) {
        this.owner = owner;
        this.request = request;
        this.handler = handler;
        this.progressBar = progressBar;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return loadData(params);
    }

    @Override
    protected void onCancelled() {

        super.onCancelled();
    }

    protected Object loadData(Void... params) {
        try {
            Packet dataPacket = new Packet(this.request);
            Packet replyPacket = PacketClient.sendPacket(owner.getServerUrl(), dataPacket);
            return replyPacket.getData();
        } catch (Exception e) {
            // The owner's context must be an Activity for this cast. After the error is shown, the
            // task returns null, so the handlers receive null and keep their current adapters.
            PacketClient.showError((Activity) owner.getContext(), e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (!isCancelled()) {
            // A null handler skips delivery, but the progress bar is still removed and the content
            // view still shown.
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = result;
                handler.sendMessage(message);
            }
            owner.contentViewContainer.removeView(this.progressBar);
            if (owner.currentContentView != null) {
                owner.currentContentView.setVisibility(View.VISIBLE);
            }
            try {
                if (owner.themeFragment != null) {
                    ((PhoneThemeShopFragActivity) owner.themeFragment.getActivity()).loadInstore();
                }
            } catch (Exception e) {

            }
        }
    }
}
