/*
 * Flips the stored "stamp_noty" preference on each click and keeps the toggle image and the theme
 * notification in step with it.
 */
package com.telredex.app.pts.emoticon;

import android.view.View;
import android.widget.ImageView;

import com.telredex.app.pts.PhoneThemeShopActivity;
import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.R;

class StampNotyToggleListener implements View.OnClickListener {

    final TabContentEmoticonInventory tabContent;

    private final ImageView toggleView;


    StampNotyToggleListener(TabContentEmoticonInventory tabContent, ImageView toggleView) {
        this.tabContent = tabContent;

        this.toggleView = toggleView;
    }


    @Override
    public void onClick(View view) {

        // The preference is cast to Boolean and unboxed, so it has to hold a Boolean value; true
        // means notifications are on, so a click turns them off.
        if(((Boolean) BgProviderPrefs.getPref(tabContent.context, "stamp_noty"))){
            BgProviderPrefs.setPref(tabContent.context, "stamp_noty", false);
            toggleView.setImageResource(R.drawable.toggle_off);

            // Turning off also cancels any theme notification already shown.
            PhoneThemeShopActivity.cancelThemeNotification(tabContent.context);

        } else {
            BgProviderPrefs.setPref(tabContent.context, "stamp_noty", true);
            toggleView.setImageResource(R.drawable.toggle_on);

            PhoneThemeShopActivity.showThemeNotification(tabContent.context);
        }
    }
}
