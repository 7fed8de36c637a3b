/*
 * Feeds an expandable FAQ list. Group rows are the titles in faqGroups, and each group's child
 * rows are the strings stored in faqChildren under that title. Children are rendered as HTML. Rows
 * reuse convertView when one is given. Ids are plain positions and are reported as not stable.
 */
package com.renvelor.blazinrewards.ui.home;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;

import java.util.HashMap;
import java.util.List;

public class FaqExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> faqGroups; // header titles
    /**
     * Keyed by the group title text. Every title in faqGroups must be a key, or the lookups in
     * getChild and getChildrenCount get null and throw NullPointerException.
     */
    private HashMap<String, List<String>> faqChildren;

    public FaqExpandableAdapter(Context context, List<String> faqGroups, HashMap<String, List<String>> faqChildren) {
        this.context = context;
        this.faqGroups = faqGroups;
        this.faqChildren = faqChildren;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Example: group 1 maps to title faqGroups.get(1), then to that title's list in
        // faqChildren, then to the entry at childPosition.
        return faqChildren.get(faqGroups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String faq_child_text = (String) getChild(groupPosition, childPosition);
        View v = null;
        // Inflates a new row only when there is no recycled view. A recycled row just gets its
        // text replaced.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.faq_item, null);
        } else {
            v = convertView;
        }
        TextView txtListChild = (TextView) v.findViewById(R.id.list_item);
        // Answer strings may contain HTML markup, which is turned into styled text.
        txtListChild.setText(Html.fromHtml(faq_child_text));
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return faqChildren.get(faqGroups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return faqGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return faqGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String group_faq_title = (String) getGroup(groupPosition);
        View v = null;
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.faq_group, null);
        } else {
            v = convertView;
        }
        TextView txtListGroup = (TextView) v.findViewById(R.id.group_header);
        txtListGroup.setText(group_faq_title);
        ImageView image = (ImageView) v.findViewById(R.id.group_indicator);
        // The indicator is optional: a group layout without it still shows its title.
        if (image != null) {
            // Check if the child view is expanded or not and set the indicator image accordingly
            if (isExpanded) {
                image.setImageResource(R.drawable.ic_collapse);
            } else {
                image.setImageResource(R.drawable.ic_expandable);
            }
        }
        return v;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever the lists change and cannot be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
