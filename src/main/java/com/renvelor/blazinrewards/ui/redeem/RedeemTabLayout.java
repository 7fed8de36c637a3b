/*
 * A TabLayout that gives every tab's text a bundled bold condensed font. All three constructors
 * load the font once through init. Each addTab overload calls the parent first, then addCustomFont
 * finds the tab's view at the tab's position inside the first child and sets the font on each
 * TextView directly under it.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class RedeemTabLayout extends TabLayout {
    /**
     * Loaded once per layout and shared by all tabs.
     */
    private Typeface mTypeface;

    public RedeemTabLayout(Context context) {
        super(context);
        init();
    }

    public RedeemTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedeemTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Trade_Gothic_LT_Bold_Condensed_No_20.ttf");
    }

    @Override
    public void addTab(@NonNull Tab tab) {
        // The parent must add the tab first so its view exists at tab.getPosition().
        super.addTab(tab);
        addCustomFont(tab);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position) {
        super.addTab(tab, position);
        addCustomFont(tab);
    }

    @Override
    public void addTab(@NonNull Tab tab, boolean setSelected) {
        super.addTab(tab, setSelected);
        addCustomFont(tab);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        addCustomFont(tab);
    }

    private void addCustomFont(Tab tab) {
        // The tab strip is child 0, and each tab's view sits in it at the tab's index.
        ViewGroup vg = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());
        int tabChildCount = vg.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = vg.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(mTypeface);
            }
        }
    }
}
