/*
 * Carries a finished save's title, path, file and mode to the handler's thread, where SaveThread
 * posts it so the activity's afterSave runs there.
 */
package com.telredex.app.pts.ring;

import java.io.File;

class PostSaveRunnable implements Runnable {
    final SaveThread saver;
    private final CharSequence title;
    private final String path;
    private final File file;
    private final int mode;
    
    PostSaveRunnable ( SaveThread saver, CharSequence title, String path, File file, int mode) {
        this.saver = saver;
        this.title = title;
        this.path = path;
        this.file = file;
        this.mode = mode;
    }
    
    public void run() {
        saver.activity.afterSave(title, path, file, mode);
    }
}
