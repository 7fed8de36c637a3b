// Stand-in for velcro's BindableAdapter (not served): a BaseAdapter that makes row views with
// newView and fills them with bindView.
package com.andrewreitz.velcro.bindableadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A recycled row view passed to getView is rebound without newView, so bindView must set every
 * field.
 */
public abstract class BindableAdapter<T> extends BaseAdapter {

    private final LayoutInflater mInflater;

    public BindableAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public abstract T getItem(int position);

    public abstract View newView(LayoutInflater inflater, int position, ViewGroup container);

    public abstract void bindView(T item, int position, View view);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        if (view == null) {
            view = newView(mInflater, position, container);
        }
        bindView(getItem(position), position, view);
        return view;
    }
}
