/*
 * Shows one row per described value: its count in a rounded badge of the item's color, its title
 * and description, and a bar whose width is the value's share of max. The caller supplies max
 * through setMax and the rows through setDescribedValues. setMax does not refresh the list, so a
 * new max shows only from the next bind, such as the one that setDescribedValues triggers. A tap
 * on a row or on its description sends that item's key to the ClientEvent.
 */
package ru.garnetix.beauty.business.adapter.dashboard;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.dashboard.ClientEvent;
import ru.garnetix.beauty.business.common.entity.dashboard.DescribedValue;

public class ClientTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced as a whole by setDescribedValues, which keeps the caller's list rather than a copy.
     */
    private ArrayList<DescribedValue> describedValues;
    /**
     * Denominator for every row's share; it stays 0 until setMax is called.
     */
    private int max;
    /**
     * onClick calls this directly, so it has to be set before any row can be tapped.
     */
    private ClientEvent event;

    public ClientTypesAdapter() {
        describedValues = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_client_type_count, parent, false);
        return new ClientsTypeHolder(view);
    }

    public void setDescribedValues(ArrayList<DescribedValue> describedValues) {
        this.describedValues = describedValues;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ClientsTypeHolder typeHolder = (ClientsTypeHolder) holder;
        final DescribedValue describedValue = describedValues.get(position);
        typeHolder.value.setText(String.valueOf(describedValue.getValue()));
        typeHolder.value.setBackground(createBadgeBackground(describedValue.getColor()));
        typeHolder.label.setText(describedValue.getTitle());

        typeHolder.description.setText(describedValue.getDescription());

        // The float cast comes before the division; integer division would give 0 for any value
        // below max. Value 3 with max 12 gives 0.25, shown as "25.00" plus "%" with the locale's
        // decimal separator. With value 0 and max 0 the result is NaN, which the else branch
        // covers.
        final float percent = (float) describedValue.getValue() / max;
        // Starts the bar update before the texts are set; it takes effect only after the next
        // layout pass.
        setupHeight(typeHolder, percent, position);
        if (!Float.isNaN(percent)) {
            typeHolder.percent.setText(String.format("%.2f", percent * 100) + "%");
        } else {
            typeHolder.percent.setText("0,00%");
        }
    }

    /**
     * The separator's width is known only after layout, so the bar width is set from a one-shot
     * global layout listener. A 400 px separator with percent 0.25 gives a 100 px bar.
     */
    private void setupHeight(final ClientsTypeHolder typeHolder, final float percent, final int position) {
        typeHolder.separator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once per bind, so listeners do not pile
                // up as holders are recycled.
                typeHolder.separator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int width = typeHolder.separator.getWidth();
                typeHolder.proportion.getLayoutParams().width = (int) (width * percent);
                // Requests a new layout of the bar so the new width is applied.
                typeHolder.proportion.requestLayout();
            }
        });
    }

    /**
     * Builds a new drawable on every bind, filled with the item's color and with its corner radius
     * scaled by screen density.
     */
    private Drawable createBadgeBackground(int color) {
        final GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(Beauty.getDensity() * 360);
        gd.setColor(color);
        return gd;
    }

    @Override
    public int getItemCount() {
        return describedValues.size();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setEvent(ClientEvent event) {
        this.event = event;
    }

    /**
     * The row and its description view share this listener, so tapping either one reports the same
     * key.
     */
    class ClientsTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View separator;
        private final TextView percent;
        private final View proportion;
        private final TextView value;
        private final TextView label;
        private final TextView description;

        ClientsTypeHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            separator = itemView.findViewById(R.id.separator);
            percent = itemView.findViewById(R.id.percent);
            proportion = itemView.findViewById(R.id.proportion);
            value = itemView.findViewById(R.id.value);
            label = itemView.findViewById(R.id.label);
            description = itemView.findViewById(R.id.description);
            description.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the position at click time, so the key matches the item the holder currently
            // shows.
            event.onSimpleTypeClicked(describedValues.get(getAdapterPosition()).getKey());
        }
    }
}
