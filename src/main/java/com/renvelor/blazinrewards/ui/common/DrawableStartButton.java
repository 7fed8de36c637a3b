/*
 * Builds a button-like FrameLayout: the constructor inflates a layout with one TextView and binds
 * it, and only then reads the styled attributes, because they are applied directly to that bound
 * TextView.
 */
package com.renvelor.blazinrewards.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;

/**
 * FrameLayout that displays a TextView whose start drawable, text and text color
 * are taken from styled attributes.
 */
public class DrawableStartButton extends FrameLayout {
  @BindView(R.id.drawable_start_textview)
  TextView textview;

  public DrawableStartButton(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.drawableStartButton);
  }

  public DrawableStartButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.view_drawable_start_button, this);
    ButterKnife.bind(this);

    // Values resolve from the XML attributes first, then from the style named by defStyleAttr,
    // then from Blazin.Button; the indices below are positions in the DrawableStartButton
    // styleable array.
    TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DrawableStartButton, defStyleAttr, R.style.Blazin_Button);
    Drawable drawableStart = styledAttributes.getDrawable(0);
    CharSequence text = styledAttributes.getText(1);
    // Without a text color attribute the primary text color resource is used; a missing drawable
    // or text yields null, which leaves the start slot empty or the text blank.
    int textColor = styledAttributes.getColor(2, getResources().getColor(R.color.text_color_primary));

    textview.setTextColor(textColor);
    textview.setText(text);
    textview.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null);

    // The TypedArray is recycled only after every value has been read from it.
    styledAttributes.recycle();
  }
}
