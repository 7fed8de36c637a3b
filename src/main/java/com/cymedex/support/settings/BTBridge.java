/*
 * Sends device-control commands as Android broadcasts, such as kiosk mode, bars, ADB and USB
 * access, locale, timeouts, headset and power, that a separate receiver is expected to act on. One
 * shared instance is made by with() and kept for the process; every setter returns it so calls can
 * be chained. Each command builds an Intent whose action is a prefix plus a dotted suffix, via
 * makeAction. The prefix is fixed in the constructor from the tablet model, and the current
 * TabletInfo also decides per call whether a command is sent, skipped or varied.
 */
package com.cymedex.support.settings;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * BTBridge
 * @category Cymedex Support:Settings
 */
public class BTBridge {
	/**
	 * Besides tagging log lines, this interned string is the lock object used by with() while
	 * creating the instance.
	 */
	private final static String TAG = "BTBridge";
	final private Context mContext;
	/**
	 * Read by each model check at call time; setTabletInfo can replace it, but the action and
	 * extra prefixes stay as chosen from the first TabletInfo.
	 */
	private TabletInfo mTabletInfo;
	final private String mActionBase;
	final private String mExtraBase;
	/**
	 * Must stay volatile for the double-checked creation in with() so other threads never see a
	 * partly built instance.
	 */
	private static volatile BTBridge INSTANCE = null;
	/**
	 * Static and initially false, so a first setSoundOn(false) sends nothing, while a first
	 * setSoundOn(true) broadcasts.
	 */
	private static boolean mSoundOn;

	public static BTBridge with(Context context) {
		return with(context, new TabletInfo());
	}

	/**
	 * Only the first call builds the instance; later calls ignore both context and tInfo, so use
	 * setTabletInfo to change the model afterwards. Storing the application context keeps a passed
	 * Activity from being held by the singleton.
	 */
	public static BTBridge with(Context context, TabletInfo tInfo) {
		if (null == INSTANCE) {
			synchronized (TAG) {
				if (null == INSTANCE) {
					INSTANCE = new BTBridge(context.getApplicationContext(), tInfo);
				}
			}
		}
		return INSTANCE;
	}
	
	public BTBridge setTabletInfo(TabletInfo tInfo) {
		mTabletInfo = tInfo;
		return this;
	}

	/**
	 * With false on TAB3 or TAB4, the status-bar-invisible broadcast is sent before the stop
	 * broadcast.
	 */
	public BTBridge setKioskModeOn(boolean state) {
		if (state) {
			Log.d(TAG, "Start KIOSK Mode");
			Intent showKioskIntent = new Intent();
			showKioskIntent.setAction(makeAction(".START_KIOSK_MODE"));
			mContext.sendBroadcast(showKioskIntent);
		} else {
			if (mTabletInfo.isModel(TabletInfo.Model.TAB3,TabletInfo.Model.TAB4)) {
				Log.d(TAG, "TAB3 - Setting StatusBarInvisible");	
				Intent statusbarintent = new Intent();
				statusbarintent.setAction(makeAction(".StatusBarInvisible"));
				mContext.sendBroadcast(statusbarintent);
			}
			Log.d(TAG, "Stop KIOSK Mode");
			Intent hideKioskIntent = new Intent();
			hideKioskIntent.setAction(makeAction(".STOP_KIOSK_MODE"));
			// The PIN extra's key is built with makeAction, so it carries the action prefix rather
			// than a bare name.
			hideKioskIntent.putExtra(makeAction(".adminPIN"), "1234");
			mContext.sendBroadcast(hideKioskIntent);
		}
		return this;
	}


	/**
	 * TAB2 gets the status bar actions; every other model gets navigation bar actions, e.g. false
	 * on TAB4 yields the prefix plus ".NavigationBarInvisible".
	 */
	public BTBridge showNavBar(boolean state) {
		if ( mTabletInfo.isModel(TabletInfo.Model.TAB2)) {
			Intent showHideIntent = new Intent();
			showHideIntent.setAction(makeAction(state ? ".StatusBarVisible"
					: ".StatusBarInvisible"));
			Log.d(TAG, "TAB2 - Navbar visible=" + state + ", action:"
				+ showHideIntent.getAction());
			mContext.sendBroadcast(showHideIntent);
		} else 	{ 		// Other models use the navigation bar actions
			Intent showHideIntent = new Intent();
			showHideIntent.setAction(makeAction(state ? ".NavigationBarVisible"
					: ".NavigationBarInvisible"));
			Log.d(TAG, "TAB3 - Navbar visible=" + state + ", action:"
				+ showHideIntent.getAction());
			mContext.sendBroadcast(showHideIntent);
		}
		return this;
	}

	public BTBridge setADBAccessOn(boolean state) {
		Intent showHideIntent = new Intent();
		showHideIntent.setAction(makeAction(state ? ".ENABLE_ADB"
				: ".DISABLE_ADB"));
		mContext.sendBroadcast(showHideIntent);
		return this;
	}

	public BTBridge setLocale(String language, String country) {
		Intent i = new Intent();
		i.setAction(makeAction(".SET_LOCALE"));
		i.putExtra(makeAction(".localeLanguage"), language);
		i.putExtra(makeAction(".localeCountry"), country);
		mContext.sendBroadcast(i);
		return this;
	}

	public BTBridge setScreenTimeout(int sleepTime) {
		// Skipped on Tablet 2 and Tablet 3
		if ( mTabletInfo.isModel(TabletInfo.Model.TAB2,TabletInfo.Model.TAB3)) {
			return this;
		}
		Intent i = new Intent();
		i.setAction(makeAction(".SET_SCREEN_TIMEOUT"));
		// sleepTime is passed through unchanged as an int extra; no range check is made here.
		i.putExtra(makeAction(".screenTimeout"), sleepTime);
		mContext.sendBroadcast(i);
		return this;
	}

	public BTBridge setUserInactivityTimeout(int sleepTime) {
		// Skipped on Tablet 2 and Tablet 3
		if ( mTabletInfo.isModel(TabletInfo.Model.TAB2,TabletInfo.Model.TAB3)) {
			return this;
		}
		Intent i = new Intent();
		i.setAction(makeAction(".SET_INACTIVITY_TIMEOUT"));
		i.putExtra(makeAction(".userInactivityTimeout"), sleepTime);
		mContext.sendBroadcast(i);
		return this;
	}

	public BTBridge setHardwareKeysOff() {
		// Only on Tablet 4
		if ( mTabletInfo.isModel(TabletInfo.Model.TAB4) ) {
			Intent i = new Intent();
			// A fixed action string is used, not makeAction, so it does not follow the per-model
			// prefix.
			i.setAction("com.cymedex.kiosk.DISABLE_KEYS");
			mContext.sendBroadcast(i);
		}
		return this;
	}

	public BTBridge setInputMethodLatinIME() {
		// Only on Tablet 4
		if ( mTabletInfo.isModel(TabletInfo.Model.TAB4)  ) {
			Intent i = new Intent();
			i.setAction(makeAction(".SET_LATIN_IME"));
			mContext.sendBroadcast(i);
		}
		return this;
	}

	public BTBridge setMultiWindowStateOff() {
		// Only on Tablet 4
		if ( mTabletInfo.isModel(TabletInfo.Model.TAB4) ) {
			Intent i = new Intent();
			i.setAction("com.cymedex.kiosk." + "SET_MULTIWINDOW_STATE");
			// The "enabled" key has no prefix, unlike the extras built with makeAction.
			i.putExtra("enabled", false);
			mContext.sendBroadcast(i);
		}
		return this;
	}

	/**
	 * Returns void, so it ends a call chain.
	 */
	public void reboot() {
		Intent i = new Intent();
		i.setAction(makeAction(".REBOOT"));
		mContext.sendBroadcast(i);
	}

	public void shutdown() {
		Intent i = new Intent();
		i.setAction(makeAction(".SHUTDOWN"));
		mContext.sendBroadcast(i);
	}

	public BTBridge setPowerDialogStringsOn(boolean state) {
		Intent i = new Intent();
		i.setAction(makeAction(state ? ".POWER_DIALOG_STRINGS_ENABLE" : ".POWER_DIALOG_STRINGS_DISABLE"));
		mContext.sendBroadcast(i);		
		return this;
	}

	public BTBridge setUSBAccessOn(boolean state) {
		Intent showHideIntent = new Intent();
		showHideIntent.setAction(makeAction(state ? ".ENABLE_USB"
				: ".DISABLE_USB"));
		mContext.sendBroadcast(showHideIntent);
		return this;
	}
	public BTBridge setHeadsetOn(boolean state) {
		Log.d(TAG, "HEADSET=" + (state ? "ON": "OFF" ));
		Intent headsetIntent = new Intent();
		headsetIntent.setAction(makeAction(state  ? ".HEADSET_ON"
				: ".HEADSET_OFF"));
		mContext.sendBroadcast(headsetIntent);
		return this;
	}

	public BTBridge setSoundOn(Context context, boolean state) {
		// Broadcasts only when the requested state differs from the last one recorded, so repeated
		// calls with the same value send nothing.
		if (state != mSoundOn) {
			Log.d(TAG, "SOUND=" + (state ? "ON": "OFF" ));
			setHeadsetOn(state);
			mSoundOn = state;
		}
		return this;
	}

	public static void setAsLauncherIfRequested( final Context context) {
		// Intentionally empty
	}

	private BTBridge(Context context, TabletInfo tInfo) {
		mTabletInfo = tInfo;
		// Picks the prefix once: the kiosk prefix for TAB2 to TAB4, the bridge prefix for any
		// other model.
		if (mTabletInfo.isModel(TabletInfo.Model.TAB2,TabletInfo.Model.TAB3, TabletInfo.Model.TAB4)) {
			mActionBase = "com.samsung.kiosk";
			mExtraBase = "com.samsung.kiosk";
		} else {
			mActionBase = "com.cymedex.bridge";
			mExtraBase = "com.cymedex.bridge";
		}
		mContext = context;
	}

	/**
	 * For example, ".REBOOT" on a model outside TAB2 to TAB4 gives "com.cymedex.bridge.REBOOT".
	 * The argument must therefore start with a dot.
	 */
	public String makeAction(String action) {
		return mActionBase + action;
	}

	/**
	 * Prepends mExtraBase, which the constructor sets to the same string as mActionBase.
	 */
	public String makeExtra(String action) {
		return mExtraBase + action;
	}
}
