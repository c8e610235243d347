/*
 * Feeds a spinner of entry colors. The count comes from the entry colors in ColorUtils rather than
 * from ArrayAdapter items, and each row is drawn from its position alone. The closed spinner shows
 * only a round swatch, while the drop-down adds a label numbered from 1. Each swatch switches to
 * its highlight color while pressed.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.utils.ColorUtils;

public class ColorsAdapter extends ArrayAdapter {

    private final Context context;

    public ColorsAdapter(Context context) {
        super(context, R.layout.spinner_button_entry_color, android.R.id.text1);
        this.context = context;
    }

    @Override
    public int getCount() {
        // ArrayAdapter's own item list stays empty; positions map straight to ColorUtils colors.
        return ColorUtils.getEntryColors().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.spinner_button_entry_color,
                parent, false);
        ((ImageView) view.findViewById(R.id.color_indicator))
                .setBackground(createBackground(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.spinner_item_color,
                parent, false);
        ImageView imageView = view.findViewById(R.id.color_indicator);
        imageView.setBackground(createBackground(position));
        ((TextView) view.findViewById(R.id.text_label)).setText(Beauty.getStr(R.string.color_label, String.valueOf(position + 1)));
        return view;
    }

    private StateListDrawable createBackground(int position) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable preFocused = new GradientDrawable();
        preFocused.setColor(ColorUtils.getHighlightColor(position));
        preFocused.setShape(GradientDrawable.OVAL);
        // StateListDrawable uses the first state set that matches. Pressed is added before the
        // empty set, which matches every state and serves as the default.
        drawable.addState(new int[]{android.R.attr.state_pressed}, preFocused);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ColorUtils.getEntryColor(position));
        gradientDrawable.setShape(GradientDrawable.OVAL);
        drawable.addState(new int[]{}, gradientDrawable);
        return drawable;
    }
}
