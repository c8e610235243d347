package ru.garnetix.beauty.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.Country;

/**
 * Spinner adapter for a list of Country objects. It keeps its own list instead of the ArrayAdapter
 * storage, so getCount and both view methods read only that list. The closed view shows just the
 * country code, styled by the whiteStyle and backgroundResource fields, and the drop-down rows
 * show "(code) name". Each view is inflated fresh, and the convertView argument is not reused.
 */
public class CountriesAdapter extends ArrayAdapter {

    private ArrayList<Country> countries = new ArrayList<>();

    /**
     * Background applied to the closed view's code text; applyTransparentStyle sets it to 0.
     */
    private int backgroundResource = R.drawable.bg_edit_text_source;
    private boolean whiteStyle;

    public CountriesAdapter(Context context) {
        super(context, R.layout.list_item_country_code, android.R.id.text1);
    }

    @Override
    public int getCount() {
        // The count comes from the private list, so items added through ArrayAdapter's own add
        // methods are not shown.
        return countries.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_country_code, parent, false);
        TextView code = view.findViewById(android.R.id.text1);
        if (whiteStyle) {
            code.setTextColor(Beauty.getClr(R.color.white));
        } else {
            code.setTextColor(Beauty.getClr(R.color.body_text_1));
        }
        // Style fields are read on every getView call, so a style change shows after the notify in
        // the apply methods.
        code.setBackground(Beauty.getImage(backgroundResource));
        code.setText(countries.get(position).getCode());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country, parent, false);
        TextView code = view.findViewById(R.id.country_code);
        TextView name = view.findViewById(R.id.country_name);
        Country country = countries.get(position);
        code.setText("(" + country.getCode() + ")");
        name.setText(country.getName());
        return view;
    }

    /**
     * Keeps the given list as is, without copying; later changes to it appear after the next
     * notifyDataSetChanged.
     */
    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    public void applyWhiteStyle() {
        whiteStyle = true;
        backgroundResource = R.drawable.bg_edit_text_source;
        notifyDataSetChanged();
    }

    /**
     * whiteStyle is left as it was, so white text remains if applyWhiteStyle ran earlier.
     */
    public void applyTransparentStyle() {
        backgroundResource = 0;
        notifyDataSetChanged();
    }
}
