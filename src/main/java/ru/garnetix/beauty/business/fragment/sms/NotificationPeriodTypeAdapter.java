/*
 * Supplies a list of period labels to a spinner. The closed spinner draws the chosen label in the
 * journal drop-down row layout. Each open drop-down row uses the spinner item layout with its
 * new-events view hidden.
 */
package ru.garnetix.beauty.business.fragment.sms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.garnetix.beauty.business.R;

public class NotificationPeriodTypeAdapter extends ArrayAdapter<String> {
    private final List<String> items;

    /**
     * The list is only stored in the field and never passed to the superclass, so getCount and
     * both view methods read it directly, and later changes to the caller's list appear on the
     * next redraw.
     */
    public NotificationPeriodTypeAdapter(Context context, List<String> items) {
        super(context, R.layout.view_journal_spinner_drop_down_item, android.R.id.text1);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_journal_spinner_drop_down_item, parent, false);
        TextView textView = view.findViewById(android.R.id.text1);
        // A position outside the list leaves the freshly inflated row with its layout's default
        // text instead of throwing.
        if (position >= 0 && position < items.size()) {
            textView.setText(items.get(position));
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_item, parent, false);
        view.findViewById(R.id.new_events).setVisibility(View.GONE);
        TextView textView = view.findViewById(R.id.spinner_item);
        textView.setText(items.get(position));
        return view;
    }
}
