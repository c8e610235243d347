/*
 * Shows every available feature as a row with icon, name and check box, and ticks those that also
 * appear in a second list of chosen features. setModel must be called before the list is counted,
 * since both lists start unset and getItemCount reads the full list. Rows are matched to choices
 * by key. Taps go to the listener with the row position, and the adapter never changes either list
 * itself, so new choices show only after another setModel call.
 */
package ru.garnetix.beauty.business.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Feature;

public class FeaturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;

    private ArrayList<Feature> features;
    private ArrayList<Feature> allFeatures;

    public FeaturesAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_feature, parent, false);
        return new ViewHolderFeature(view);
    }

    public void setModel(ArrayList<Feature> features, ArrayList<Feature> allFeatures) {
        this.features = features;
        this.allFeatures = allFeatures;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderFeature viewHolderFeature = (ViewHolderFeature) holder;
        // Rows are indexed by the full feature list, not the chosen one, so row 2 is always the
        // third available feature whether or not it is chosen.
        Feature currentFeature = allFeatures.get(position);
        viewHolderFeature.image.setBackground(Beauty.getImage(currentFeature.getImageResId()));
        viewHolderFeature.name.setText(Beauty.getStr(currentFeature.getNameResId()));
        viewHolderFeature.checkBox.setChecked(contains(position));
    }

    /**
     * Linear scan over the chosen list comparing keys: a row is checked when any chosen feature
     * has the same key as the feature at that position, so chosen entries need not be the same
     * objects as those in the full list.
     */
    private boolean contains(int position) {
        for (Feature feature : features) {
            if (allFeatures.get(position).getKey().equals(feature.getKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return allFeatures.size();
    }

    class ViewHolderFeature extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CheckBox checkBox;
        private final TextView name;
        private final ImageView image;

        public ViewHolderFeature(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.feature_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }

}
