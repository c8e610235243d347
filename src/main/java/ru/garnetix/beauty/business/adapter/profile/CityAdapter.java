/*
 * Lists cities with at most one highlighted choice and, after the last city, a footer row that
 * lets the user report that their city is missing. getItemViewType returns layout resource IDs as
 * row types, and onCreateViewHolder uses the same IDs to pick a holder. Cities arrive through
 * addCities, which announces each insertion, and clear empties the list. setSelectedPosition moves
 * the highlight and rebinds every row. Taps on city rows and on the footer's write button go to
 * the same listener with the adapter position, so a position equal to the city count means the
 * footer.
 */
package ru.garnetix.beauty.business.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.City;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;

    private final ArrayList<City> cities;
    /**
     * -1 means no city is highlighted; any other value is compared against each row position
     * during binding.
     */
    private int selectedPosition = -1;

    public CityAdapter(SimpleItemClickListener listener) {
        this.cities = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.list_item_city) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_city, parent, false);
            return new ViewHolderCity(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_no_city, parent, false);
            return new ViewHolderNoCity(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the last city: with 3 cities, positions 0 to 2 are cities and
        // position 3 is the footer.
        if (position == cities.size()) {
            return R.layout.list_item_no_city;
        }
        return R.layout.list_item_city;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is skipped here because its text is set once in its constructor and
        // never depends on position.
        if (holder instanceof ViewHolderCity) {
            ViewHolderCity viewHolderCity = (ViewHolderCity) holder;
            viewHolderCity.cityName.setText(cities.get(position).getName());
            viewHolderCity.itemView.setBackgroundColor(selectedPosition == position ? Beauty.getClr(R.color.theme_accent_2) : Beauty.getClr(R.color.white));
            viewHolderCity.cityName.setTextColor(selectedPosition == position ? Beauty.getClr(R.color.white) : Beauty.getClr(R.color.body_text_1));
            viewHolderCity.selector.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // With no cities the footer is hidden too, so the count is 0 rather than 1; otherwise one
        // extra row is added for the footer, giving 4 rows for 3 cities.
        return cities.isEmpty() ? 0 : cities.size() + 1;
    }

    class ViewHolderCity extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView cityName;
        private final ImageView selector;
        private final View itemView;

        public ViewHolderCity(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cityName = itemView.findViewById(R.id.city_name);
            selector = itemView.findViewById(R.id.selector_button);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    class ViewHolderNoCity extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolderNoCity(View itemView) {
            super(itemView);
            // The message is a formatted string resource that takes another string resource as its
            // argument.
            TextView message = itemView.findViewById(com.facebook.R.id.message);
            message.setText(Beauty.getStr(R.string.city_error, Beauty.getStr(R.string.not_found_your_city)));
            itemView.findViewById(R.id.write_button).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Rebinds all rows so the old highlight is cleared and the new one drawn; passing -1 clears
     * the selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void clear() {
        cities.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the adapter's own list without replacing it, and each city gets its own insertion
     * notice at its new last index.
     */
    public void addCities(ArrayList<City> cities) {
        for (City city : cities) {
            this.cities.add(city);
            notifyItemInserted(this.cities.size() - 1);
            // The first city brings the footer row after it.
            if (this.cities.size() == 1) notifyItemInserted(1);
        }
    }
}
