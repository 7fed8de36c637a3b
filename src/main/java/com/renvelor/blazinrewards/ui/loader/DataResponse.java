/*
 * Receives progress values, 0 to 99 from DataLoader, on the UI thread.
 */
package com.renvelor.blazinrewards.ui.loader;

public interface DataResponse {
  void processFinish(int progress);
}
