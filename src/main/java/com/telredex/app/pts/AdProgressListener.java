/*
 * Callbacks for a timed wait: one for when it runs out and one for when it is stopped.
 */
package com.telredex.app.pts;

public interface AdProgressListener {

  void onComplete();

  void onCancel();
}
