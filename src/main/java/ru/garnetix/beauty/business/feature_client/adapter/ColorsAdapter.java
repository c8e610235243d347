/*
 * Supplies a Spinner with one colored circle for each entry color from ColorUtils. The closed
 * spinner uses a compact layout and the drop-down list uses a labeled row. getCount sets the item
 * count, not the adapter's own backing array. Every view draws its circle through
 * createBackground, which switches to a highlight color while pressed. Position 7 has no label in
 * the drop-down and is also reported as not enabled, so those two checks must stay in step.
 */
package ru.garnetix.beauty.business.feature_client.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.garnetix.beauty.business.common.App;
import ru.garnetix.beauty.business.common.utils.ColorUtils;
import ru.garnetix.beauty.business.feature_client.R;

public class ColorsAdapter extends ArrayAdapter {
    @NonNull
    private final Context context;

    public ColorsAdapter(@NonNull Context context) {
        super(context, R.layout.spinner_button_entry_color, android.R.id.text1);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from the entry color list, so a color added there becomes a spinner item
        // without any change to this adapter.
        return ColorUtils.Companion.getEntryColors().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.spinner_button_entry_color, parent, false);
        ImageView colorIndicator = view.findViewById(R.id.color_indicator);
        colorIndicator.setBackground(this.createBackground(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.spinner_item_color, parent, false);
        ImageView colorIndicator = view.findViewById(R.id.color_indicator);
        colorIndicator.setBackground(this.createBackground(position));
        TextView textLabel = view.findViewById(R.id.text_label);
        // Item 7 is a disabled entry without a numbered label
        if (position != 7) {
            // Labels are one-based: position 0 formats the string with "1", and position 6 formats
            // it with "7".
            textLabel.setText(App.getStr(R.string.color_label, String.valueOf(position + 1)));
        }
        return view;
    }

    private StateListDrawable createBackground(int position) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable highlightShape = new GradientDrawable();
        highlightShape.setColor(ColorUtils.getHighlightColor(position));
        highlightShape.setShape(GradientDrawable.OVAL);
        drawable.addState(new int[]{android.R.attr.state_pressed}, highlightShape);
        GradientDrawable normalShape = new GradientDrawable();
        normalShape.setColor(ColorUtils.getEntryColor(position));
        normalShape.setShape(GradientDrawable.OVAL);
        // The empty state set matches every state, and StateListDrawable uses the first entry that
        // matches, so this default must come after the pressed entry or the highlight would never
        // show.
        drawable.addState(new int[]{}, normalShape);
        return drawable;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false keeps position 7 from being chosen in the drop-down list.
        return position != 7;
    }
}
