/*
 * Spinner adapter for reminder options, whose count and labels come from BeautyUtils. The closed
 * spinner view uses gravity, text size and colour that callers can change through setters. Each
 * drop-down row is enabled or made clickable by comparing the option's lead time in hours with the
 * time left until startDate. entryValue marks the saved option, which is shown bold.
 * getDropDownView reads both fields on every call, so they must be set before the list opens.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.utils.BeautyUtils;

public class RemindAdapter extends ArrayAdapter<String> {

    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final int HOUR = 1000 * 60 * 60;
    private int entryValue;
    private long startDate;

    private int textColor;
    private int gravity;
    private float textSize;
    private final Context context;

    public RemindAdapter(Context context) {

        super(context, R.layout.spinner_button_remind, android.R.id.text1);
        this.context = context;
        textSize = Beauty.getTextSize(R.dimen.body_text_1);
        textColor = Beauty.getClr(R.color.body_text_1);
        gravity = Gravity.END;

    }

    public void setEntryValue(int entryValue) {
        this.entryValue = entryValue;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    @Override
    public int getCount() {
        return BeautyUtils.remindSize();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new view on every call and ignores convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.spinner_button_remind, parent, false);

        ((LinearLayout) view).setGravity(gravity);

        TextView textView = view.findViewById(R.id.remind_text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        textView.setText(BeautyUtils.getRemindLabelAt(position));

        return view;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        long timeOfStart;
        long now = System.currentTimeMillis();
        // Milliseconds remaining until the start; this is negative once the start has passed.
        timeOfStart = startDate - now;

        View view = LayoutInflater.from(context).inflate(R.layout.spinner_item_remind, parent, false);
        TextView textView = view.findViewById(R.id.remind_text);

        textView.setText(BeautyUtils.getRemindLabelAt(position));

        setupFirstPosition(textView, timeOfStart, position);

        // Position 0 skips the per-option rules and keeps its default state unless
        // setupFirstPosition changed it.
        if (position > 0) {
            setupPositionClickable(view, textView, timeOfStart, position);
        }

        return view;

    }

    private void setupPositionClickable(View view, TextView textView, long timeOfStart, int position) {

        int remindTimeInHours = BeautyUtils.getRemindValueAt(position);
        long remindTimeInTimes = remindTimeInHours * HOUR;

        textView.setEnabled(remindTimeInTimes <= timeOfStart);
        // Options other than the saved one, or every option when nothing is saved (entryValue 0),
        // are light and follow the time rule. The saved option is bold and never clickable.
        if (entryValue != remindTimeInHours || entryValue == 0) {

            textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

            view.setClickable(remindTimeInTimes >= timeOfStart);
            textView.setClickable(remindTimeInTimes >= timeOfStart);

        } else {

            view.setClickable(false);
            textView.setClickable(false);
            textView.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));

        }

    }

    private void setupFirstPosition(TextView textView, long timeOfStart, int position) {

        if (entryValue != 0 && position == 0) {
            // Uses the saved reminder's lead time, not position 0's own value, and only when a
            // reminder is saved.
            textView.setEnabled(entryValue * HOUR <= timeOfStart);
            textView.setClickable(entryValue * HOUR >= timeOfStart);
        }

    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

}
