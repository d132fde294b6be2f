/*
 * Background save of the selected range. It writes the activity's soundFile to path from startPos
 * over endPos minus startPos; for example, 100 to 400 gives a length of 300. It then loads that
 * file again with a listener that never stops. On success it dismisses the progress dialog and
 * posts a PostSaveRunnable, so afterSave runs on the handler's thread.
 */
package com.telredex.app.pts.ring;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ring.soundfile.SoundFileLoader;

import java.io.File;

// the save thread
class SaveThread extends Thread {
    
    final RingdroidEditActivity activity;
    private final String path;
    private final int startPos;
    private final int endPos;
    private final CharSequence title;
    private final int mode;
    
    SaveThread ( RingdroidEditActivity activity, String path, int startPos, int endPos, CharSequence title, int mode) {
        this.activity = activity;
        this.path = path;
        this.startPos = startPos;
        this.endPos = endPos;
        this.title = title;
        this.mode = mode;
    }
    
    /**
     * Writes the segment, then reads the new file back. Either failure dismisses the progress
     * dialog, shows the error and returns before afterSave.
     */
    public void run() {
        String outPath = path;
        File outFile = new File(outPath);

        try {

            activity.soundFile.writeSegment(outFile,
                    startPos,
                    endPos - startPos);
            
            SaveProgressListener progressListener = new SaveProgressListener(this);
            SoundFileLoader.load(outPath, progressListener);
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            
            
            CharSequence errorMessage;
            // Only an exception whose message is exactly "No space left on device" gets the
            // no-space text; any other failure gets the generic write-error text.
            if ("No space left on device".equals(e.getMessage())) {
                errorMessage = activity.getResources().getText(R.string.no_space_error);
            } else {
                errorMessage = activity.getResources().getText(R.string.write_error);
            }
            activity.showFinalAlert(e, errorMessage);
            return;
        }

        activity.progressDialog.dismiss();

        PostSaveRunnable postSaveRunnable = new PostSaveRunnable(this, title, outPath, outFile, mode);

        activity.handler.post(postSaveRunnable);
    }
}
