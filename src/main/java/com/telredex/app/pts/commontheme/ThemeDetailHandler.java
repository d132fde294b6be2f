/*
 * Uses a loaded theme detail to tell the owner fragment whether to show its package tag. The tag
 * shows when stringExtra4 has text and hides when it is null or empty; a null result changes
 * nothing.
 */
package com.telredex.app.pts.commontheme;

import android.os.Handler;
import android.os.Message;

import com.telredex.packet.pts.ThemeItem;

class ThemeDetailHandler extends Handler {
    ThemeDetailHandler(CommonThemesDetailFragment owner) {
        this.owner = owner;
    }

    final CommonThemesDetailFragment owner;

    @Override
    public void handleMessage(Message msg) {
        ThemeItem themeItem = (ThemeItem) msg.obj;
        if (themeItem != null) {
            if (themeItem.stringExtra4 == null || themeItem.stringExtra4.length() == 0) {
                this.owner.showPackageTag(false);
            } else {
                this.owner.showPackageTag(true);
            }
        }
    }
}
