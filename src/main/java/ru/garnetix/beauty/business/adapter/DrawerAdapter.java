/*
 * Feeds a drawer RecyclerView from a list of Partition objects, choosing one of two row layouts by
 * partition ID and passing clicks to a DrawerClickListener with the row position and partition ID.
 * getItemViewType returns a layout resource ID, which onCreateViewHolder inflates directly and
 * onBindViewHolder compares to decide how to bind. Selection lives on the Partition objects
 * themselves: setSelection clears every flag and sets one, and getSelectedPosition scans for it.
 * Only simple rows are bound to data; banner rows take their text from their layout and size it
 * after their first layout pass.
 */
package ru.garnetix.beauty.business.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.DrawerClickListener;
import ru.garnetix.beauty.business.model.Partition;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The holders read this list too. setProject stores the caller's list itself, so later
     * in-place changes to it show after update().
     */
    private ArrayList<Partition> partitions = new ArrayList<>();
    private final DrawerClickListener listener;

    public DrawerAdapter(DrawerClickListener listener) {
        this.listener = listener;
    }

    public void setProject(ArrayList<Partition> projectParts) {
        partitions = projectParts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource ID, so it is inflated as is.
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        if (viewType == R.layout.list_item_drawer_simple) {
            return new ViewHolderItem(v);
        }

        if (viewType == R.layout.list_item_drawer_banner) {
            return new BannerVH(v);
        }

        return null;
    }

    private Drawable createBadgeBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // A radius far larger than the badge makes GradientDrawable draw fully rounded ends,
        // whatever the badge's size.
        drawable.setCornerRadius(360 * Beauty.getDensity());
        drawable.setColor(Beauty.getClr(color));
        return drawable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == R.layout.list_item_drawer_simple) {
            ViewHolderItem item = (ViewHolderItem) holder;
            Partition partition = partitions.get(position);

            // The top spacer shows only for outside-top partitions, and the bottom spacer only on
            // the last row of the list.
            item.topSpace.setVisibility(partition.isOutsideTop() ? View.VISIBLE : View.GONE);
            item.bottomSpace.setVisibility(position == partitions.size() - 1 ? View.VISIBLE : View.GONE);

            // Two flags pick one of four backgrounds: neither flag gives the plain one, both give
            // the outside one, and exactly one gives the matching top or bottom variant.
            if (!partition.isOutsideTop() && !partition.isOutsideBottom()) {
                item.itemView.setBackgroundResource(R.drawable.bkg_drawer_list_item);
            } else if (partition.isOutsideTop() && partition.isOutsideBottom()) {
                item.itemView.setBackgroundResource(R.drawable.bkg_drawer_list_item_outside);
            } else if (partition.isOutsideTop()) {
                item.itemView.setBackgroundResource(R.drawable.bkg_drawer_list_item_outside_top);
            } else {
                item.itemView.setBackgroundResource(R.drawable.bkg_drawer_list_item_outside_bottom);
            }

            item.icon.setBackground(Beauty.getImage(partition.getImageID()));
            item.text.setText(partition.getName());
            item.badge.setBackground(createBadgeBackground(R.color.white));
            setupBadge(item, partition);
        }
    }

    private void setupBadge(ViewHolderItem item, Partition partition) {
        item.badge.setBackground(createBadgeBackground(R.color.white));
        // The badge shows only for a non-null value other than the string "0". For example, "3"
        // shows "3", while null and "0" hide it.
        if (partition.getBadgeValue() == null) {
            item.badge.setVisibility(View.GONE);
        } else if (!partition.getBadgeValue().equals("0")) {
            item.badge.setVisibility(View.VISIBLE);
            item.badge.setText(partition.getBadgeValue());
        } else {
            item.badge.setVisibility(View.GONE);
        }

        setupStatusBadge(item, partition);
    }

    private void setupStatusBadge(ViewHolderItem item, Partition partition) {

        // Partition ID 20 shows its status on the onlineEntryWarning image, and every other
        // partition on the round warning view. Each branch hides the other indicator so a recycled
        // holder keeps no stale one. "review" gives yellow, "invalid" gives red, and null or any
        // other status hides it.
        if (partition.getID() == 20) {
            item.warning.setVisibility(View.GONE);
            if (partition.getStatus() == null) {
                item.onlineEntryWarning.setVisibility(View.GONE);
            } else if (partition.getStatus().equals("review")) {
                item.onlineEntryWarning.setVisibility(View.VISIBLE);
                item.onlineEntryWarning.setImageResource(R.drawable.ic_yellow_warning);
            } else if (partition.getStatus().equals("invalid")) {
                item.onlineEntryWarning.setVisibility(View.VISIBLE);
                item.onlineEntryWarning.setImageResource(R.drawable.ic_red_warning);
            } else {
                item.onlineEntryWarning.setVisibility(View.GONE);
            }
        } else {
            item.onlineEntryWarning.setVisibility(View.GONE);
            if (partition.getStatus() == null) {
                item.warning.setVisibility(View.GONE);
            } else if (partition.getStatus().equals("review")) {
                item.warning.setVisibility(View.VISIBLE);
                item.warning.setBackground(Beauty.getImage(R.drawable.bg_round_yellow));
            } else if (partition.getStatus().equals("invalid")) {
                item.warning.setVisibility(View.VISIBLE);
                item.warning.setBackground(Beauty.getImage(R.drawable.bg_round_red));
            } else {
                item.warning.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public int getItemViewType(int position) {
        int resId;
        // Only ID 97 gets the banner layout; every other ID gets the simple row.
        if (partitions.get(position).getID() != 97) {
            resId = R.layout.list_item_drawer_simple;
        } else {
            resId = R.layout.list_item_drawer_banner;
        }

        return resId;
    }

    @Override
    public int getItemCount() {
        return partitions.size();
    }

    /**
     * When the list is non-empty, position must be in range, or get throws
     * IndexOutOfBoundsException after all flags have already been cleared.
     */
    public void setSelection(int position) {
        if (partitions.isEmpty()) return;
        for (Partition partition : partitions) partition.setSelected(false);
        partitions.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected index, or 0 when nothing is selected or the list is empty, so 0
     * alone does not prove a selection.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < partitions.size(); i++) {
            if (partitions.get(i).isSelected()) return i;
        }
        return 0;
    }

    /**
     * Returns the index of the first partition with this ID, or -1 when none has it.
     */
    public int getPositionById(int id) {
        for (Partition partition : partitions) {
            if (partition.getID() == id) return partitions.indexOf(partition);
        }
        return -1;
    }

    /**
     * Rebinds every row, for when Partition objects such as badge values or statuses were changed
     * in place.
     */
    public void update() {
        notifyDataSetChanged();
    }

    class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View itemView;
        private final TextView badge;
        private final ImageView icon;
        private final TextView text;
        private final View warning;
        private final View topSpace;
        private final View bottomSpace;
        private final ImageView onlineEntryWarning;

        ViewHolderItem(View v) {
            super(v);
            v.setOnClickListener(this);
            // This field hides ViewHolder.itemView. It is the user_layout child, which gets the
            // background in onBindViewHolder, while the click listener sits on the root view.
            itemView = v.findViewById(R.id.user_layout);
            badge = v.findViewById(R.id.badge_id);
            icon = v.findViewById(R.id.drawer_icon);
            text = v.findViewById(R.id.drawer_text);
            warning = v.findViewById(R.id.warning);
            topSpace = v.findViewById(R.id.top_space);
            bottomSpace = v.findViewById(R.id.bottom_space);
            onlineEntryWarning = v.findViewById(R.id.onlineEntryWarning);
        }

        @Override
        public void onClick(View v) {
            // Guards against stale clicks: the position is -1 when the holder is unbound, and may
            // be out of range if the list was replaced before the next layout.
            if (partitions.isEmpty()) return;

            int position = getAdapterPosition();
            if (position < 0) return;
            if (partitions.size() <= position) return;

            Partition partition = partitions.get(position);
            if (partition == null) return;

            listener.onDrawerItemClicked(v, position, partition.getID());
        }
    }


    /**
     * Only the "more" view is clickable in a banner row, not the whole row.
     */
    class BannerVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private TextView desc;
        private TextView more;

        BannerVH(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            desc = v.findViewById(R.id.desc);
            more = v.findViewById(R.id.more);

            final View viewItem = v;
            // Scale the banner text to the item width once it has been laid out
            v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first, so the sizing runs once, on the first layout
                    // pass.
                    viewItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Sizes scale with the item width in pixels, applied as sp. For a width of
                    // 1080, the title gets 28.2 sp, desc 21.2 sp and more 18.3 sp.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewItem.getWidth() * 0.0261f);
                    desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewItem.getWidth() * 0.0196f);
                    more.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewItem.getWidth() * 0.01699f);

                }
            });

            v.findViewById(R.id.more).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 when the holder is not bound to a row, so that click
            // is dropped.
            int position = getAdapterPosition();
            if (position < 0) return;
            listener.onDrawerItemClicked(v, position,
                    partitions.get(position).getID());
        }
    }
}
