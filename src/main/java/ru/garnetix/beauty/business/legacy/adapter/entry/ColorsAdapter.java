/*
 * Backs a colour spinner with one item per entry colour, where the position is the colour index.
 * The closed spinner shows only an oval of the chosen colour, and the drop-down adds a numbered
 * label. Both views are inflated fresh on every call instead of reusing convertView, and both
 * share the same pressed/default oval background.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry;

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
import androidx.annotation.Nullable;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.utils.ColorUtils;
import ru.garnetix.beauty.business.legacy.R;

public class ColorsAdapter extends ArrayAdapter {

    private final Context context;

    public ColorsAdapter(@NonNull Context context) {
        // The layout and text1 id go to the superclass, yet getView and getDropDownView below
        // inflate and fill their own layouts.
        super(context, R.layout.spinner_button_entry_color, android.R.id.text1);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from the shared colour list instead of the adapter's own items, which
        // this class never adds.
        return ColorUtils.Companion.getEntryColors().size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View v = LayoutInflater.from(this.context).inflate(R.layout.spinner_button_entry_color, parent, false);

        ImageView img = v.findViewById(R.id.color_indicator);
        img.setBackground(createBackground(position));

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;

        view = LayoutInflater.from(this.context).inflate(R.layout.spinner_item_color, parent, false);

        ImageView imageView = view.findViewById(R.id.color_indicator);
        imageView.setBackground(createBackground(position));

        TextView textView = view.findViewById(R.id.text_label);
        // Labels are numbered from one, so position 0 is passed to the color_label format as "1".
        textView.setText(Beauty.getStr(R.string.color_label, String.valueOf(position + 1)));

        return view;
    }

    /**
     * StateListDrawable picks the first entry whose states match the view. The pressed oval
     * therefore has to be added first, since the empty state set added after it matches every
     * state and would otherwise always win.
     */
    private StateListDrawable createBackground(int position) {
        StateListDrawable sld = new StateListDrawable();

        // пресед сингл дроавбл
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(ColorUtils.getHighlightColor(position));
        pressed.setShape(GradientDrawable.OVAL);
        sld.addState(new int[]{android.R.attr.state_pressed}, pressed);

        GradientDrawable defaultBckgnd = new GradientDrawable();
        defaultBckgnd.setColor(ColorUtils.getEntryColor(position));
        defaultBckgnd.setShape(GradientDrawable.OVAL);

        sld.addState(new int[]{}, defaultBckgnd);

        return sld;
    }

}
