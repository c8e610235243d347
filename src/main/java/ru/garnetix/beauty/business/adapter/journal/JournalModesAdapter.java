/*
 * Supplies the journal's mode spinner with its text labels and can mark the first drop-down row
 * with a count of new events. The list given to the constructor is what getCount and both view
 * methods read, so its size fixes the number of rows. setJournalEvents stores a count and triggers
 * a redraw, so an open drop-down picks up the new badge.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;

public class JournalModesAdapter extends ArrayAdapter {
    private ArrayList<String> itemList;

    /**
     * Number of new journal events. Only a value above zero shows the badge, and only on the row
     * at position 0.
     */
    private int journalEvents;

    public JournalModesAdapter(@NonNull final Context context,
                               final ArrayList<String> itemList) {
        super(context, R.layout.view_journal_spinner_drop_down_item, android.R.id.text1);

        this.itemList = new ArrayList<>();
        this.itemList = itemList;
    }

    public void setJournalEvents(final int journalEvents) {
        this.journalEvents = journalEvents;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused. The closed spinner
        // shows only the label for the selected position.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final View item = inflater.inflate(R.layout.view_journal_spinner_drop_down_item, parent, false);
        final TextView text1 = item.findViewById(android.R.id.text1);
        text1.setText(itemList.get(position));

        return item;
    }

    @Override
    public View getDropDownView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View item = inflater.inflate(R.layout.spinner_item, parent, false);

        final TextView tv = item.findViewById(R.id.spinner_item);
        final TextView newEvents = item.findViewById(R.id.new_events);
        // Example: with journalEvents 3, row 0 shows the badge and rows 1 and up hide it; with 0,
        // no row shows it. The badge text is set even when the badge is hidden.
        newEvents.setVisibility(journalEvents > 0 && position == 0 ? View.VISIBLE : View.GONE);
        newEvents.setText(Beauty.getStr(R.string.new_events_is, String.valueOf(journalEvents)));

        tv.setText(itemList.get(position));

        return item;
    }
}
