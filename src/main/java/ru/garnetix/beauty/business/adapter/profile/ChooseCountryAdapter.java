/*
 * Shows a list of countries, one name per row, and reports row taps to the supplied listener with
 * the tapped row's adapter position. The list starts empty. setCountries swaps in a new list and
 * redraws every row, and the listener gets positions that index that same list.
 */
package ru.garnetix.beauty.business.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Country;

public class ChooseCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not final because setCountries replaces it with the caller's own list; the adapter keeps
     * that reference rather than a copy, so edits the caller makes later only appear after another
     * setCountries call.
     */
    private ArrayList<Country> countriesList;
    private final SimpleItemClickListener listener;

    public ChooseCountryAdapter(SimpleItemClickListener listener) {
        this.countriesList = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_choose_country, parent, false);
        return new ViewHolderCountry(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderCountry viewHolderCountry = (ViewHolderCountry) holder;
        Country country = countriesList.get(position);
        viewHolderCountry.countryName.setText(country.getName());
    }

    @Override
    public int getItemCount() {
        return countriesList.size();
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countriesList = countries;
        notifyDataSetChanged();
    }

    class ViewHolderCountry extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView countryName;

        public ViewHolderCountry(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.country_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reflects the latest data set, so the position sent to the
            // listener indexes the list most recently passed to setCountries.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
