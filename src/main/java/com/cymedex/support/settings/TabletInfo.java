/*
 * Identifies the tablet by matching the upper-cased device model against a fixed table, then sets
 * four feature flags from that model once, in the constructor. The getters only read those flags
 * and the model's product string.
 */
package com.cymedex.support.settings;

import android.os.Build;

import java.util.EnumSet;

public class TabletInfo {

	public enum Model {
		UNKNOWN("UNKNOWN", "unknown"), 
		TAB2("GT-P3113", "espressowifi"), 
		TAB3("SM-T210R", "lt02wifi"), 
		TAB4("SM-T230NU", "degaswifiue"), 
		
		HALO("BZT-T101", "bzt16wifi02"),
		SCORPIO("BZT-T102", "bzt18uxa02");
		
		private final String model, product;

		private Model(String model, String product) {
			this.model = model;
			this.product = product;
		}

		protected static Model getBuildModel() {
			// Upper-casing lets a lower-case device model still match the table's codes; a model
			// not in the table yields UNKNOWN.
			String buildModel = Build.MODEL.toUpperCase();
			for (Model model : Model.values()) {
				if (model.model.equals(buildModel))
					return model;
			}
			return UNKNOWN;
		}
	}

	Model mModel;
	boolean mKnoxEnabled, mHomeEnabled, mLauncherEnabled, mPackageReceiverEnabled;
	
	public TabletInfo() {
		this(Model.getBuildModel());
	}

	public TabletInfo(Model model) {
		mModel = model;
		// TAB2 and TAB3 share one flag set and TAB4 gets another; every other model, including
		// UNKNOWN, HALO and SCORPIO, falls to the last branch.
		if (isModel(Model.TAB2, Model.TAB3)) {
			mKnoxEnabled = false;
			mHomeEnabled = true;
			mLauncherEnabled = false;
			mPackageReceiverEnabled = false;
		} 
		else if (isModel(Model.TAB4)) {
			mKnoxEnabled = true;
			mHomeEnabled = false;
			mLauncherEnabled = true;
			mPackageReceiverEnabled = true;
		} 
		else {
			mKnoxEnabled = false;
			mHomeEnabled = false;
			mLauncherEnabled = true;
			mPackageReceiverEnabled = true;
		}
		
	}
	
	public boolean isModel(Model m1, Model... models) {
		// For example, isModel(TAB2, TAB3) is true only when the current model is TAB2 or TAB3.
		return EnumSet.of(m1, models).contains(mModel);
	}
	
	public boolean isModel(Model m) {
		return mModel.equals(m);
	}

	public String getProduct() {
		return mModel.product;
	}

	public boolean isKnoxEnabled() {
		return mKnoxEnabled;
	}

	public boolean isHomeEnabled() {
		return mHomeEnabled;
	}
	
	public boolean isLauncherEnabled() {
		return mLauncherEnabled;
	}
	
	public boolean isPackageReceiverEnabled() {
		return mPackageReceiverEnabled;
	}
}
