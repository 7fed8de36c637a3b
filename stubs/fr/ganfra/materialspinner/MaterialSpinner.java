// Stand-in for ganfra's MaterialSpinner (not served): an AppCompatSpinner whose row 0 is a blank
// hint. setSelection and getSelectedItemPosition count that row; the app's item-selected listener
// and getItemAtPosition use the positions of the app's own adapter, so the hint is position -1.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

public class MaterialSpinner extends AppCompatSpinner {

    private SpinnerAdapter mAdapter;

    public MaterialSpinner(Context context) {
        super(context);
    }

    /**
     * The library reads its own XML attributes, such as the hint and floating label text, from
     * attrs; this stub hands them only to AppCompatSpinner, so the hint row stays blank.
     */
    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(new HintAdapter(adapter));
    }

    @Override
    public Object getItemAtPosition(int position) {
        return position < 0 ? null : mAdapter.getItem(position);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    /** The app's adapter behind a blank first row. */
    private static class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter mItems;

        HintAdapter(SpinnerAdapter items) {
            mItems = items;
            mItems.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return mItems.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : mItems.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? IGNORE_ITEM_VIEW_TYPE : mItems.getItemViewType(position - 1);
        }

        @Override
        public int getViewTypeCount() {
            return mItems.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? new View(parent.getContext()) : mItems.getView(position - 1, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? new View(parent.getContext()) : mItems.getDropDownView(position - 1, convertView, parent);
        }
    }
}
