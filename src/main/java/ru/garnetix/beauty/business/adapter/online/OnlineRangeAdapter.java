/*
 * Supplies a spinner's labels from BeautyUtils rather than from the ArrayAdapter's own items.
 * getCount asks BeautyUtils.onlineSize for the number of entries, and both view methods fetch each
 * label with BeautyUtils.getOnlineLabelAt. The closed spinner uses spinner_button_remind with a
 * medium sans-serif face. The open list uses spinner_item_remind.
 */
package ru.garnetix.beauty.business.adapter.online;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.utils.BeautyUtils;

public class OnlineRangeAdapter extends ArrayAdapter<String> {
    private final Context context;

    public OnlineRangeAdapter(@NonNull Context context) {
        // The superclass gets a layout and a text id but no items. The overridden count and view
        // methods replace its internal list for display.
        super(context, R.layout.spinner_button_remind, android.R.id.text1);
        this.context = context;
    }

    @Override
    public int getCount() {
        return BeautyUtils.onlineSize();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.spinner_button_remind, parent, false);
        TextView labelView = view.findViewById(R.id.remind_text);
        labelView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        String onlineLabelAt = BeautyUtils.getOnlineLabelAt(position);
        labelView.setText(onlineLabelAt);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.spinner_item_remind, parent, false);
        TextView labelView = view.findViewById(R.id.remind_text);
        labelView.setText(BeautyUtils.getOnlineLabelAt(position));
        return view;
    }
}
