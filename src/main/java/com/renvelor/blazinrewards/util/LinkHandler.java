package com.renvelor.blazinrewards.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * Added to the promotional WebView as "linker": the banner HTML opens a link with
 * linker.openLink('https://...'), which hands it to the app that views that URL.
 */
public class LinkHandler {
    private Context context;

    public LinkHandler(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
