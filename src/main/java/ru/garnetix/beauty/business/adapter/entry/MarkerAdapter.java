/*
 * Shows one round colour marker for each colour in ColorUtils.getEntryColors and marks a single
 * chosen one with a check image. The row position serves as the colour index for both the normal
 * and the pressed colour. A tap goes from the holder into internalListener, which records the new
 * checked position, tells the caller's listener and redraws every row so the check mark moves.
 */
package ru.garnetix.beauty.business.adapter.entry;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.utils.ColorUtils;

public class MarkerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    /**
     * Field initialisers run before the constructor body, but this object reads listener only when
     * a click arrives, and by then the constructor has set it.
     */
    private final SimpleItemClickListener internalListener = new SimpleItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            checkedPosition = position;
            listener.onItemClick(view, position);
            // A full refresh is used because two rows change: the previously checked one loses its
            // mark and the tapped one gains it.
            notifyDataSetChanged();
        }
    };

    private int checkedPosition;

    /**
     * A checkedPosition outside 0..getItemCount()-1 leaves every row without a check mark.
     */
    public MarkerAdapter(SimpleItemClickListener listener, int checkedPosition) {
        this.checkedPosition = checkedPosition;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_marker, parent, false);
        return new ViewHolderMarker(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderMarker viewHolder = (ViewHolderMarker) holder;
        viewHolder.marker.setBackground(createBackground(position));
        viewHolder.checked.setVisibility(checkedPosition == position ? View.VISIBLE : View.GONE);
    }

    private StateListDrawable createBackground(int position) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(ColorUtils.getHighlightColor(position));
        pressed.setShape(GradientDrawable.OVAL);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        GradientDrawable nonPressed = new GradientDrawable();
        nonPressed.setColor(ColorUtils.getEntryColor(position));
        nonPressed.setShape(GradientDrawable.OVAL);
        // The pressed state is added first because StateListDrawable uses the first matching state
        // set, and the empty set matches every state; in the reverse order the pressed colour
        // would never show.
        drawable.addState(new int[]{}, nonPressed);
        return drawable;
    }

    @Override
    public int getItemCount() {
        return ColorUtils.getEntryColors().size();
    }

    class ViewHolderMarker extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView marker;
        private final ImageView checked;

        public ViewHolderMarker(View view) {
            super(view);
            view.setOnClickListener(this);
            marker = (ImageView) view.findViewById(R.id.marker);
            checked = (ImageView) view.findViewById(R.id.checked);
        }

        @Override
        public void onClick(View view) {
            internalListener.onItemClick(view, getAdapterPosition());
        }
    }
}
