/*
 * Shows one round marker per entry colour and a check mark on the single selected position. A row
 * click goes from the holder to internalListener, which stores the clicked position, forwards the
 * click to the caller's listener, and redraws every row so the old check hides and the new one
 * shows. The initial selection comes from the constructor, and afterwards only clicks change it.
 */
package ru.garnetix.beauty.business.legacy.adapter.entry;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.utils.ColorUtils;
import ru.garnetix.beauty.business.legacy.R;

public class MarkerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    /**
     * Index into the entry colour list. A value outside that range simply leaves every check mark
     * hidden.
     */
    private int checkedPosition;
    /**
     * The position is stored before the caller is notified, so the caller sees the adapter already
     * on the new selection. The full notifyDataSetChanged is needed because the previously checked
     * row's index is not kept.
     */
    private final SimpleItemClickListener internalListener = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View row, int position) {
            checkedPosition = position;
            listener.onItemClick(row, position);
            notifyDataSetChanged();
        }
    };

    public MarkerAdapter(SimpleItemClickListener listener, int checkedPosition) {
        this.checkedPosition = checkedPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_marker, parent, false);
        return new ViewHolderMarker(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolderMarker viewHolderMarker = (ViewHolderMarker) holder;
        viewHolderMarker.marker.setBackground(createBackground(position));

        // GONE, not INVISIBLE, so unselected markers take no space for the check.
        viewHolderMarker.checked.setVisibility(checkedPosition == position ? View.VISIBLE : View.GONE);
    }

    /**
     * The pressed oval goes in before the empty-state default, because the first matching state
     * wins.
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

    @Override
    public int getItemCount() {
        // One marker per entry colour, so positions line up with the colour indices used in
        // createBackground.
        return ColorUtils.Companion.getEntryColors().size();
    }

    class ViewHolderMarker extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView marker;
        private final ImageView checked;

        public ViewHolderMarker(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            marker = itemView.findViewById(R.id.marker);
            checked = itemView.findViewById(R.id.checked);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's current adapter position, which internalListener then stores as
            // checkedPosition.
            internalListener.onItemClick(v, getAdapterPosition());
        }
    }
}
