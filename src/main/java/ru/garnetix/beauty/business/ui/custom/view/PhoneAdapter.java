/*
 * Supplies country dialling codes to a spinner: the closed spinner shows "+code", while each
 * dropdown row shows "(+code)" beside the country name. Rows come from its own countries list
 * rather than ArrayAdapter's internal storage, because getCount and getItem are overridden to read
 * that list.
 */
package ru.garnetix.beauty.business.ui.custom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.MobileCode;

public class PhoneAdapter extends ArrayAdapter {
    /**
     * Starts empty, so getCount returns 0 until setCountries supplies data.
     */
    private List<MobileCode> countries = new ArrayList<>();

    public PhoneAdapter(Context context) {
        super(context, R.layout.list_item_country_code, android.R.id.text1);
    }

    @Override
    public int getCount() {
        return countries.size();

    }

    @Override
    public MobileCode getItem(int position) {
        return countries.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row view is inflated on each call; the empty check below leaves its text blank
        // when no codes are loaded.
        ViewGroup inflater = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_country_code, parent, false);

        TextView tvCode = inflater.findViewById(android.R.id.text1);
        if (!countries.isEmpty()) {
            // Example: code 7 is shown as "+7".
            tvCode.setText("+" + String.valueOf(countries.get(position).getCode()));
        }

        return inflater;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View inflater = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_code, parent, false);
        TextView tvCode = inflater.findViewById(R.id.tv_code);
        TextView tvCountry = inflater.findViewById(R.id.tv_name);

        MobileCode mobileCode = countries.get(position);
        // Example: code 7 appears as "(+7)" next to the country name.
        tvCode.setText("(+" + mobileCode.getCode() + ")");
        tvCountry.setText(mobileCode.getCountry().getValue());
        return inflater;
    }

    public void setCountries(List<MobileCode> countries) {
        // Keeps the caller's list itself rather than a copy, so PhoneView and the adapter index
        // the same list by position.
        this.countries = countries;
        notifyDataSetChanged();
    }

}
