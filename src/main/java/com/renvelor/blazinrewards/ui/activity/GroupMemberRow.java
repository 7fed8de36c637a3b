/*
 * Row view that shows one group member's name with every word capitalized. Its text view is bound
 * only after inflation finishes, so bind must not be called before onFinishInflate has run.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.GroupMember;

import org.apache.commons.lang3.text.WordUtils;

public class GroupMemberRow extends RelativeLayout {

    @BindView(R.id.group_name)
    TextView groupNameText;

    private Context context;

    public GroupMemberRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void bind(GroupMember item) {
        // A null item leaves the text as it was, so a reused row keeps its previous name.
        if(item != null) {
            // capitalizeFully also lowercases the rest of each word, so "TEAM alpha" becomes "Team
            // Alpha".
            groupNameText.setText(WordUtils.capitalizeFully(item.getFormattedName()));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only once inflation has finished, so binding cannot happen in the
        // constructor.
        ButterKnife.bind(this);
    }
}
