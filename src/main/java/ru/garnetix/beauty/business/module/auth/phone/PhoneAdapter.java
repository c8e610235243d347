/*
 * Spinner adapter over a list of MobileCode entries: the closed spinner row shows an entry's code,
 * while the drop-down row shows its clear code in brackets with a plus, then its name. The list
 * lives only in this adapter's own field, not in ArrayAdapter's storage, so getCount reads it
 * directly and setCountries swaps it and refreshes the spinner.
 */
package ru.garnetix.beauty.business.module.auth.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.entity.MobileCode;

public class PhoneAdapter extends ArrayAdapter {
    private List<MobileCode> countries = new ArrayList<>();

    public PhoneAdapter(Context context) {
        super(context, R.layout.list_item_country_code, R.id.text1);
    }

    @Override
    public int getCount() {
        return countries == null ? 0 : countries.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on each call; with an empty list the text is left unset.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ViewGroup viewGroup =
                (ViewGroup) inflater.inflate(R.layout.list_item_country_code, parent, false);

        TextView tvCountryCode = viewGroup.findViewById(R.id.text1);
        if (!countries.isEmpty()) {
            tvCountryCode.setText(countries.get(position).getCode());
        }
        return viewGroup;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_mobile_code, parent, false);

        TextView code = v.findViewById(R.id.tv_code);
        TextView name = v.findViewById(R.id.tv_name);


        MobileCode mobileCode = countries.get(position);
        // A clear code of 7 shows as (+7).
        code.setText("(+" + mobileCode.getClearCode() + ")");
        name.setText(mobileCode.getName());

        return v;
    }

    public void setCountries(List<MobileCode> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }
}
