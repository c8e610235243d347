package ru.garnetix.beauty.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.Country;

/**
 * Spinner adapter that shows country names both in the closed view and in the drop-down, using a
 * different layout for each. It keeps its own Country list, so the ArrayAdapter storage is unused
 * and getCount follows that list. Views are inflated fresh on every call.
 */
public class CountryNamesAdapter extends ArrayAdapter {

    private ArrayList<Country> countries = new ArrayList<>();

    public CountryNamesAdapter(Context context) {
        super(context, R.layout.list_item_country_name, android.R.id.text1);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country_name, parent, false);
        TextView name = view.findViewById(android.R.id.text1);
        name.setText(countries.get(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down row layout shows the name without the code.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country_without_code, parent, false);
        TextView name = view.findViewById(R.id.country_name);
        name.setText(countries.get(position).getName());
        return view;
    }

    /**
     * Stores the given list by reference and asks the spinner to redraw.
     */
    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }
}
