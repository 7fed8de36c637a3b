/*
 * Feeds EpsPointSummary records to an adapter view. setPointSummaries installs a read-only view of
 * the list and calls notifyDataSetChanged. Each row is inflated from view_point_summary_item and
 * filled by PointSummaryItem.bind.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andrewreitz.velcro.bindableadapter.BindableAdapter;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsPointSummary;

import java.util.Collections;
import java.util.List;

public class PointSummaryAdapter  extends BindableAdapter<EpsPointSummary> {
    /**
     * Starts empty, so getCount returns 0 before any data is set.
     */
    List<EpsPointSummary> pointSummaries = Collections.emptyList();

    public PointSummaryAdapter(Context context) {
        super(context);
    }
    void setPointSummaries(List<EpsPointSummary> summaries) {
        // unmodifiableList wraps the list rather than copying it, so later changes to the caller's
        // list show through without a notify. A null list throws here.
        this.pointSummaries = Collections.unmodifiableList(summaries);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pointSummaries.size();
    }

    @Override
    public EpsPointSummary getItem(int position) {
        return pointSummaries.get(position);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.view_point_summary_item, container, false);
    }

    @Override
    public void bindView(EpsPointSummary item, int position, View view) {
        // The cast requires the root of view_point_summary_item to be a PointSummaryItem.
        PointSummaryItem v = (PointSummaryItem) view;
        v.bind(item);
    }
}
