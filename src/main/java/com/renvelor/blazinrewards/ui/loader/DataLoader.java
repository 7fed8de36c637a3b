/*
 * Simulates a slow load in the background. It posts progress values 0 to 99 to a DataResponse, one
 * every 150 ms (about 15 seconds in all), then returns null as the result. The response must be
 * set before loading starts, and the context must be an Activity, since each update is run on its
 * UI thread.
 */
package com.renvelor.blazinrewards.ui.loader;

import android.app.Activity;
import android.content.AsyncTaskLoader;
import android.content.Context;

import java.io.InputStream;

public class DataLoader<T extends InputStream> extends
    AsyncTaskLoader {
  private static final int SLEEP_TIME = 150;
  private    DataResponse asyncResponse;
  private    Context context;
  private String url_data;

  public DataLoader(Context context, String url) {
    super(context);
    this.context = context;
    this.url_data = url;
  }

  public void setAsyncResponse(DataResponse asyncResponse) {
    this.asyncResponse = asyncResponse;
  }

  @Override
  public InputStream loadInBackground() {
    demoProgressBar();
    return null;
  }

  private void demoProgressBar() {
    for (int progress = 0; progress < 100; progress++) {
      try {
        Thread.sleep(SLEEP_TIME);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      final int finalProgress = progress;
      ((Activity) context).runOnUiThread(new Runnable() {
        @Override
        public void run() {
          asyncResponse.processFinish(finalProgress);
        }
      });
    }
  }
}
