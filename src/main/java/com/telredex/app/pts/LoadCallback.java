/*
 * Single callback signalling that a load has finished.
 */
package com.telredex.app.pts;

public interface LoadCallback {

  void onComplete();
}
