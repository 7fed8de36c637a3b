/*
 * Toolbar that inflates its own layout holding a title TextView and shows the title there instead
 * of in the built-in Toolbar title. The constructor reads the initial title from the BlazinToolbar
 * styleable, falling back to the default style attribute and then the Blazin.Toolbar style;
 * setToolbarTitle and setToolbarTextColor later change that same TextView.
 */
package com.renvelor.blazinrewards.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;

public class BlazinToolbar extends Toolbar {
  @BindView(R.id.toolbar_header_text)
  TextView toolBarTitle;

  public BlazinToolbar(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.blazinToolbarStyle);
  }

  public BlazinToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The layout must be inflated into this view before ButterKnife.bind, because toolBarTitle is
    // found among the inflated children.
    inflate(context, R.layout.blazin_toolbar, this);
    ButterKnife.bind(this);

    final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
        attrs, R.styleable.BlazinToolbar, defStyleAttr, R.style.Blazin_Toolbar);

    CharSequence text = styledAttributes.getString(0);
    toolBarTitle.setText(text);
    // Clears the native Toolbar title so only the custom TextView shows text.
    setTitle("");

    styledAttributes.recycle();
  }
  
  public void setToolbarTitle(String title) {
    toolBarTitle.setText(title);
  }

  public void setToolbarTextColor(@ColorInt int color) {
    toolBarTitle.setTextColor(color);
  }
}
