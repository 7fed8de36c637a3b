package com.cymedex.support.settings;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.cymedex.support.btsiteprovider.BTSiteContentProvider;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Plays a kiosk tablet: installs its settings provider stand-in as the tablet's firmware has it. */
public class KioskTablet {

    public static void install(Context context) {
        ProviderInfo info = new ProviderInfo();
        info.authority = BTSettings.AUTHORITY;
        info.packageName = "com.cymedex.support.btsiteprovider";
        info.name = BTSiteContentProvider.class.getName();
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(BTSiteContentProvider.class).create(info);
    }
}
