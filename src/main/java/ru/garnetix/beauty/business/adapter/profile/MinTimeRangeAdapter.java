/*
 * Supplies spinner rows for the minimum time choices read from a string array resource. The items
 * come from that array, not from ArrayAdapter's own list, and getCount is overridden to report the
 * array's length. The closed spinner and its drop-down use different layouts, and each call
 * inflates a new row rather than reusing convertView.
 */
package ru.garnetix.beauty.business.adapter.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.garnetix.beauty.business.R;

public class MinTimeRangeAdapter extends ArrayAdapter<String> {

    private final Context context;
    private String[] periods;

    public MinTimeRangeAdapter(Context context) {
        super(context, R.layout.spinner_button_remind, android.R.id.text1);
        this.context = context;
        periods = context.getResources().getStringArray(R.array.min_time_array);
    }

    @Override
    public int getCount() {
        return periods.length;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.spinner_button_remind, parent, false);
        TextView title = row.findViewById(R.id.remind_text);
        // Only the closed spinner's text gets the medium sans-serif typeface; drop-down rows keep
        // their layout's font.
        title.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        title.setText(periods[i]);
        return row;
    }

    @Override
    public View getDropDownView(int i, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.spinner_item_remind, parent, false);
        TextView title = row.findViewById(R.id.remind_text);
        title.setText(periods[i]);

        return row;
    }
}
