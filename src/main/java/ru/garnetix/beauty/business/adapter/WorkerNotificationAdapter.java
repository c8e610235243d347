/*
 * Lists worker notification settings, each row showing a label and a check box for whether that
 * notification is enabled. Data only comes in through setNotifications, which redraws everything.
 * A tap anywhere on a row is passed to the SimpleItemClickListener with its position and does not
 * change the data here. The check box state is set only from isEnabled while binding, so a change
 * shows once the adapter is rebound with updated notifications.
 */
package ru.garnetix.beauty.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.WorkerNotification;

public class WorkerNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<WorkerNotification> notifications = new ArrayList<>();
    private final SimpleItemClickListener listener;

    public WorkerNotificationAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_notification, parent, false);

        return new ViewHolderItem(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {

        ViewHolderItem holder = (ViewHolderItem) h;

        WorkerNotification n = notifications.get(position);

        // Set on every bind because a recycled holder keeps the check state of the row it showed
        // before.
        holder.checkBox.setChecked(n.isEnabled());
        holder.name.setText(n.getLabel());
        // Every row shows its divider and hides its shadow, whatever its position.
        holder.divider.setVisibility(View.VISIBLE);
        holder.shadow.setVisibility(View.GONE);
    }

    public void setNotifications(ArrayList<WorkerNotification> notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View divider;
        private final TextView name;
        private final CheckBox checkBox;
        private final View shadow;

        public ViewHolderItem(View itemView) {
            super(itemView);
            // The listener gets the root view and the position from getAdapterPosition at tap
            // time, not the position used when the row was bound.
            itemView.setOnClickListener(this);
            divider = itemView.findViewById(R.id.divider);
            name = itemView.findViewById(R.id.name);
            checkBox = itemView.findViewById(R.id.check_box);
            shadow = itemView.findViewById(R.id.shadow);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
