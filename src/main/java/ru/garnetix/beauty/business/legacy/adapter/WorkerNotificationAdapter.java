/*
 * Shows WorkerNotification entries as rows with a label, a check box set from isEnabled, and a
 * divider. A click anywhere on the row sends the adapter position to the listener. The adapter
 * never changes a notification's enabled state, so the caller must update the list and call
 * setNotifications to show a change.
 */
package ru.garnetix.beauty.business.legacy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.entity.WorkerNotification;
import ru.garnetix.beauty.business.legacy.R;

public class WorkerNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    private ArrayList<WorkerNotification> notifications = new ArrayList<>();

    public WorkerNotificationAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_notification, parent, false);

        return new ViewHolderItem(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem viewHolderSimple = (ViewHolderItem) holder;
        WorkerNotification notification = notifications.get(position);

        // The checked state is set on every bind, so a recycled row never keeps the previous
        // item's tick.
        viewHolderSimple.checkBox.setChecked(notification.isEnabled());
        viewHolderSimple.name.setText(notification.getLabel());
        // The divider is shown on every row, including the last one.
        viewHolderSimple.divider.setVisibility(View.VISIBLE);
    }

    public void setNotifications(ArrayList<WorkerNotification> notifications) {
        // The list reference is kept, not copied, and all rows are redrawn.
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CheckBox checkBox;
        private final TextView name;
        private final View divider;

        public ViewHolderItem(View view) {
            super(view);
            view.setOnClickListener(this);
            divider = view.findViewById(R.id.shadow);
            name = view.findViewById(R.id.tvName);
            checkBox = view.findViewById(R.id.check_box);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects moves, and it is -1 when the row
            // no longer maps to data.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
