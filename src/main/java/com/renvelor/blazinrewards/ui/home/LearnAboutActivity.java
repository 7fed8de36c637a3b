/*
 * Shows the program details screen. Three step text views are each built from two or three string
 * resources, each shown as a bulleted paragraph. An expandable FAQ list takes its groups from a
 * string array and its children from per-header array resources. The list's height is set by hand,
 * so a group click first recomputes the height for the state the list is about to enter and then
 * lets the default expand or collapse run. Starting the screen pushes a screen-view analytics
 * event.
 */
package com.renvelor.blazinrewards.ui.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LearnAboutActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.step1_text)
  TextView step1Text;
  @BindView(R.id.step2_text)
  TextView step2Text;
  @BindView(R.id.step3_text)
  TextView step3Text;
  @BindView(R.id.faq_list)
  ExpandableListView faqExpandableListView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_learn_about);
    // Must follow setContentView, because binding searches the content view that was just set.
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    // getSupportActionBar is non-null here only because setSupportActionBar was called on the line
    // before.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    CharSequence bullet1 = getText(R.string.step1_text1);
    SpannableString ss1 = new SpannableString(bullet1);
    // BulletSpan(15) draws a bullet with a 15 pixel gap before the text. The span covers the whole
    // string, so each resource string carries one bullet.
    ss1.setSpan(new BulletSpan(15), 0, bullet1.length(), 0);

    CharSequence bullet2 = getText(R.string.step1_text2);
    SpannableString ss2 = new SpannableString(bullet2);
    ss2.setSpan(new BulletSpan(15), 0, bullet2.length(), 0);

    // TextUtils.concat keeps each part's spans, so the bullets survive the join.
    step1Text.setText(TextUtils.concat(ss1, ss2));

    bullet1 = getText(R.string.step2_text1);
    ss1 = new SpannableString(bullet1);
    ss1.setSpan(new BulletSpan(15), 0, bullet1.length(), 0);

    bullet2 = getText(R.string.step2_text2);
    ss2 = new SpannableString(bullet2);
    ss2.setSpan(new BulletSpan(15), 0, bullet2.length(), 0);

    bullet2 = getText(R.string.step2_text3);
    SpannableString ss3 = new SpannableString(bullet2);
    ss3.setSpan(new BulletSpan(15), 0, bullet2.length(), 0);

    step2Text.setText(TextUtils.concat(ss1, ss2, ss3));

    bullet1 = getText(R.string.step3_text1);
    ss1 = new SpannableString(bullet1);
    ss1.setSpan(new BulletSpan(15), 0, bullet1.length(), 0);

    bullet2 = getText(R.string.step3_text2);
    ss2 = new SpannableString(bullet2);
    ss2.setSpan(new BulletSpan(15), 0, bullet2.length(), 0);

    bullet2 = getText(R.string.step3_text3);
    ss3 = new SpannableString(bullet2);
    ss3.setSpan(new BulletSpan(15), 0, bullet2.length(), 0);

    step3Text.setText(TextUtils.concat(ss1, ss2, ss3));

    // Each header string is also a map key and, with spaces turned into underscores, the name of
    // its children array.
    List<String> faqHeaders = Arrays.asList(getResources().getStringArray(R.array.faq_headers));
    FaqExpandableAdapter faqExpandableAdapter = new FaqExpandableAdapter(this, faqHeaders, getFaqChildren(faqHeaders));
    faqExpandableListView.setAdapter(faqExpandableAdapter);
    // A null indicator removes the default expand arrow.
    faqExpandableListView.setGroupIndicator(null);

    faqExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

      public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        setListViewHeight(parent, groupPosition);
        // Returning false lets the list carry out its normal expand or collapse after the height
        // has been adjusted.
        return false;
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Push page view to analytics
    AnalyticsUtil.pushOpenScreenEvent(this, "program_details");
  }

  /**
   * Maps each header to its answer lines. A header "A b c" looks up the array resource named
   * "A_b_c". Every header needs such an array: a missing one gives id 0 from getIdentifier, and
   * getStringArray then throws. A null or empty header list gives an empty map.
   */
  private HashMap<String, List<String>> getFaqChildren(List<String> faqHeaders) {
    final HashMap<String, List<String>> faqChildren = new HashMap<>();

    if (faqHeaders != null && faqHeaders.size() > 0) {
      for (String faqHeader : faqHeaders) {
        String headerTextForId = faqHeader.replace(' ', '_');
        int resId = getResources().getIdentifier(headerTextForId, "array", getPackageName());

        faqChildren.put(faqHeader, Arrays.asList(getResources().getStringArray(resId)));
      }
    }

    return faqChildren;
  }

  /**
   * Sets the list height to the sum of all group rows, plus the children of groups that will be
   * open after this click, plus the dividers between groups. The clicked group's state is inverted
   * because the click listener runs before the toggle. For example, with groups 0 and 2 expanded
   * and group 2 clicked, group 0's children are counted and group 2's are not.
   */
  private void setListViewHeight(ExpandableListView listView, int group) {
    FaqExpandableAdapter listAdapter = (FaqExpandableAdapter)listView.getExpandableListAdapter();
    int totalHeight = 0;
    // Rows are measured at the list's current exact width with unbounded height, so wrapped text
    // reports its full height.
    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
    for (int i = 0; i < listAdapter.getGroupCount(); i++) {
      View groupItem = listAdapter.getGroupView(i, false, null, listView);
      if (groupItem != null) {
        // Each row is created anew with no convert view, so it is given explicit layout params
        // before it is measured.
        groupItem.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
        totalHeight += groupItem.getMeasuredHeight();

        if (((listView.isGroupExpanded(i)) && (i != group))
                || ((!listView.isGroupExpanded(i)) && (i == group))) {

          for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
            View listItem = listAdapter.getChildView(i, j, false, null,
                    listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
          }
        }
      }
    }

    ViewGroup.LayoutParams params = listView.getLayoutParams();
    // One divider is counted between each pair of groups, and child dividers are not added; three
    // groups with 2 pixel dividers add 4.
    int height = totalHeight
            + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
    // A total under 10 pixels, for instance when nothing measured, falls back to 200.
    if (height < 10)
      height = 200;
    params.height = height;
    listView.setLayoutParams(params);
    listView.requestLayout();
  }

  /**
   * Left empty; this screen shows only resource text.
   */
  @Override
  protected void refreshScreenData() {

  }
}
