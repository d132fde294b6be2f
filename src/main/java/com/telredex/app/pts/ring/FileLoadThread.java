/*
 * Background thread that decodes the activity's input file into soundFile and reports progress
 * through the given callback. On success it dismisses the progress dialog. If keepGoing is still
 * set, it posts a LoaderRunnable so setupWaveform runs on the handler's thread; otherwise the
 * activity finishes. Failures also dismiss the dialog and post error text to errorText through the
 * handler, so the view is changed on that thread.
 */
package com.telredex.app.pts.ring;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ring.soundfile.ProgressCallback;
import com.telredex.app.pts.ring.soundfile.SoundFileLoader;

// the thread for loading the file
class FileLoadThread extends Thread {
    final RingdroidEditActivity activity;
    private final ProgressCallback callback;
    
    
    FileLoadThread ( RingdroidEditActivity activity, ProgressCallback callback ) {
        this.activity = activity;
        this.callback = callback;
    }
    
    public void run() {
        try {
            activity.soundFile = SoundFileLoader.load(activity.inputFile.getAbsolutePath(),
                    callback);
            if (activity.soundFile == null) {
                activity.progressDialog.dismiss();
                // The extension is the text after the last dot of the lowercased name: "Song.WAV"
                // gives ["song", "wav"] and the message ends in "wav". A name with no dot gives
                // one part and the no-extension message.
                String[] components = activity.inputFile.getName().toLowerCase().split("\\.");
                String errorMessage;
                if (components.length < 2) {
                    errorMessage = activity.getResources().getString(R.string.no_extension_error);
                } else {
                    errorMessage = activity.getResources().getString(R.string.bad_extension_error) +
                        " " + components[components.length - 1];
                }
                final String finalErrorMessage = errorMessage;
                activity.handler.post(new Runnable() {
                    public void run() {
                        activity.errorText.setText(finalErrorMessage);
                    }
                });
                return;
            }
        } catch ( Exception ex) {
            activity.progressDialog.dismiss();
            ex.printStackTrace();
            final String exceptionText = ex.toString();
            
            String errorMessage = activity.getResources().getText(R.string.read_error).toString();
            activity.handler.post(new Runnable() {
                public void run() {
                    activity.errorText.setText(exceptionText);
                }
            });
            return;
        }
        activity.progressDialog.dismiss();
        // keepGoing is read only after loading ends, so a cleared flag finishes the activity
        // instead of building the waveform.
        if (activity.keepGoing) {
            Runnable runnable = new LoaderRunnable(this);
            activity.handler.post(runnable);
        } else {
            activity.finish();
        }
    }
}
