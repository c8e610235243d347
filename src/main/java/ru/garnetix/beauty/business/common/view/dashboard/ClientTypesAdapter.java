/*
 * Lists client types as rows, each with a count in a round coloured badge, a title, a description,
 * and the count's share of a common maximum shown both as a percentage and as a bar width. setMax
 * should come before rows bind, since every share divides by max. setEvent should come before any
 * click, since clicks on a row or its description send that row's key to the ClientEvent.
 */
package ru.garnetix.beauty.business.common.view.dashboard;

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

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.common.R;
import ru.garnetix.beauty.business.common.entity.dashboard.DescribedValue;

public class ClientTypesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setDescribedValues keeps the caller's list itself rather than a copy, so the caller and the
     * adapter share it.
     */
    private ArrayList<DescribedValue> describedValues = new ArrayList<>();
    /**
     * Common denominator for the shares; it starts at 0, and setMax does not rebind rows already
     * shown.
     */
    private int max;
    private ClientEvent event;

    public ClientTypesAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_client_type_count, parent, false);
        return (new ClientsTypeHolder(view));
    }

    public void setDescribedValues(ArrayList<DescribedValue> describedValues) {
        this.describedValues = describedValues;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {
        ClientsTypeHolder typeHolder = (ClientsTypeHolder) holder;
        final DescribedValue value = describedValues.get(i);
        typeHolder.value.setText(String.valueOf(value.getValue()));
        typeHolder.value.setBackground(createBadgeBackground(value.getColor()));
        typeHolder.label.setText(value.getTitle());
        typeHolder.description.setText(value.getDescription());
        // Float division: value 3 with max 8 gives 0.375, shown as 37.50% with the locale's
        // decimal separator. Value 0 with max 0 gives NaN.
        float percent = (float) value.getValue() / max;
        // A NaN share becomes a bar width of 0 there, since casting NaN to int gives 0.
        setupHeight(typeHolder, percent, i);
        if (! Float.isNaN(percent)) {
            typeHolder.percent.setText(String.format("%.2f", percent * 100) + "%");
        } else {
            // A fixed zero text replaces the NaN share.
            typeHolder.percent.setText("0,00%");
        }
    }

    /**
     * The separator has no width until it is laid out, so this waits for one global layout. It
     * then removes itself, sets the bar to percent of that width (0.125 of 400 px gives 50 px),
     * and requests a layout of the bar so the new width is applied.
     */
    private void setupHeight(final ClientsTypeHolder typeHolder, final float percent, final int i) {
        typeHolder.separator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                typeHolder.separator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int maxWidth = typeHolder.separator.getWidth();
                int width = (int) (percent * maxWidth);
                typeHolder.proportion.getLayoutParams().width = width;
                typeHolder.proportion.requestLayout();
            }
        });
    }

    private Drawable createBadgeBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // A radius larger than the badge rounds its short sides fully, so it draws as a circle or
        // a pill.
        drawable.setCornerRadius(360 * Beauty.getDensity());
        drawable.setColor(color);
        return drawable;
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
     * Keeps the row's views; both the row and its description report clicks through onClick.
     */
    class ClientsTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View separator;
        private final TextView percent;
        private final View proportion;
        private final TextView value;
        private final TextView label;
        private final TextView description;


        ClientsTypeHolder(final @NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            separator = itemView.findViewById(R.id.separator);
            percent = itemView.findViewById(R.id.percent);
            proportion = itemView.findViewById(R.id.proportion);
            value = itemView.findViewById(R.id.value);
            label = itemView.findViewById(R.id.label);
            description = itemView.findViewById(R.id.tvDescription);
            description.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // The position is read at click time, so the key follows the row after items move.
            event.onSimpleTypeClicked(describedValues.get(getAdapterPosition())
                    .getKey());
        }
    }
}
