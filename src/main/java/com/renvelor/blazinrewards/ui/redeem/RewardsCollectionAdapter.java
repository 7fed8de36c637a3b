/*
 * Supplies the category tiles for the rewards grid. update turns a flat reward list into
 * categories through EpsRewardCollection, sorts them and notifies the grid. getView fills each
 * tile with a title, a bolded starting-points figure and an image: a bundled drawable when the
 * title matches a known category name, otherwise the category's image URL loaded with Glide. The
 * activity reads categories back by grid position, or the whole collection as one titled category
 * for View All.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCategory;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCollection;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardsCollectionAdapter extends BaseAdapter implements RedeemContract.CategoryAdapter {
    private Context context;
    /**
     * Starts as an empty collection so getAllAsCategory works before the first update.
     */
    private EpsRewardCollection collection = new EpsRewardCollection(new ArrayList<>());
    private List<EpsRewardCategory> categories = new ArrayList<>();

    /**
     * Keys are localized category titles from string resources, so a match in getView needs
     * categorizeAll to produce titles equal to these strings.
     */
    private Map<String, Integer> mappedImages = new HashMap<>();

    public RewardsCollectionAdapter(Context context) {
        this.context = context;

        mappedImages.put(this.context.getResources().getString(R.string.category_wings), R.drawable.rewards_wings);
        mappedImages.put(this.context.getResources().getString(R.string.category_sharables), R.drawable.rewards_sharables);
        mappedImages.put(this.context.getResources().getString(R.string.category_mains), R.drawable.rewards_mains);
        mappedImages.put(this.context.getResources().getString(R.string.category_sides_sauces), R.drawable.rewards_sides);
        mappedImages.put(this.context.getResources().getString(R.string.category_kids_lunch), R.drawable.rewards_kids);
        mappedImages.put(this.context.getResources().getString(R.string.category_desserts), R.drawable.rewards_desserts);
        mappedImages.put(this.context.getResources().getString(R.string.category_drinks), R.drawable.rewards_drinks);
        mappedImages.put(this.context.getResources().getString(R.string.category_merch_more), R.drawable.rewards_merch);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * The position serves as the id, so ids change when update re-sorts the categories.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public EpsRewardCategory getCategoryForPosition(int position) {
        if (categories.size() >= position) return categories.get(position);
        return getAllAsCategory();
    }

    public EpsRewardCategory getAllAsCategory() {
        String title = context.getResources().getString(R.string.view_all_items);
        return collection.getAllAsCategory(title);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        EpsRewardCategory category = categories.get(i);
        // A recycled tile is reused, and its text and image are set again below for the new
        // category.
        View view = convertView == null ? inflateView(viewGroup) : convertView;
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView points = (TextView) view.findViewById(R.id.points);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        points.setText(getPointsText(category.minPoints()));
        title.setText(category.title);

        // Titles found in mappedImages use a bundled drawable; any other title loads imageUrl
        // through Glide, fitted to the view with a cross-fade.
        if (mappedImages.containsKey(category.title)) {
            String categoryName = category.title;
            int resource = mappedImages.get(categoryName);
            imageView.setImageDrawable(context.getResources().getDrawable(resource));
        }
        else {
            String url = category.imageUrl;
            Glide.with(context)
                    .load(url)
                    .fitCenter()
                    .crossFade()
                    .into(imageView);
        }

        return view;
    }

    /**
     * Joins the prefix, a space, the number, a space and the points label, then bolds everything
     * from the end of the prefix onward. For 250 points, the bold range covers " 250 " and the
     * label, so only the prefix keeps normal weight.
     */
    private SpannableStringBuilder getPointsText(int points) {
        String unformatted = context.getResources().getString(R.string.starting_at);
        String text = unformatted + " " + points + " " + context.getResources().getString(R.string.points);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        stringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                unformatted.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    private View inflateView(ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // attachToRoot is false, so the GridView attaches the tile itself while the tile still
            // gets layout params from the grid.
            return inflater.inflate(R.layout.reward_category_tile, viewGroup, false);
        } catch (Error error) {
            Log.d("error", "Failed inflating", error);
            throw error;
        }
    }

    @Override
    public void update(List<EpsReward> rewards) {
        // Both the collection and categories are replaced, so getAllAsCategory and grid positions
        // reflect only the latest rewards.
        collection = new EpsRewardCollection(rewards);
        categories = collection.categorizeAll(context);
        // Orders categories by categoryCode from highest to lowest, and on equal codes puts the
        // longer title first. For codes 3, 1 and 3, where the two 3s have titles of lengths 5 and
        // 12, the order is the 12-letter title, the 5-letter title, then code 1.
        Collections.sort(categories, new Comparator<EpsRewardCategory>() {
            @Override
            public int compare(EpsRewardCategory l, EpsRewardCategory r) {
                if (l.categoryCode.equals(r.categoryCode)) return Integer.compare(r.title.length(), l.title.length());
                return Integer.compare(r.categoryCode, l.categoryCode);
            }
        });
        notifyDataSetChanged();
    }
}
