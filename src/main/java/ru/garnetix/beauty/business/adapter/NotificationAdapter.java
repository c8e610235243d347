/*
 * Shows a list that mixes notification group headers, each with an on/off switch, and notification
 * rows, each with a checkbox; each entry's class picks the layout it uses. The code assumes
 * headers sit at positions 0, 5 and 10, each followed by four rows. The header at 5 also shows the
 * phone and SMS area, and the header at 10 shows the email area. Turning a header's switch on or
 * off sets all four rows below it and refreshes them. Phone, email and SMS balance are set through
 * setters and are only read when a header is bound. Every click is passed to the listener with the
 * adapter position.
 */
package ru.garnetix.beauty.business.adapter;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Notification;
import ru.garnetix.beauty.business.model.NotificationHeader;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds both NotificationHeader and Notification entries. Binding casts each entry by
     * position, so the entries must follow the header-then-four-rows order.
     */
    private ArrayList<Parcelable> model = new ArrayList<>();

    /**
     * These are not pushed to the screen when set; they show on the next bind of the header at
     * position 5 or 10.
     */
    private String phone;
    private String email;
    private String smsBalance;

    private final SimpleItemClickListener listener;

    public NotificationAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id is used as the view type, so onCreateViewHolder can inflate it
        // directly.
        return model.get(position) instanceof NotificationHeader
                ? R.layout.list_item_notification_header
                : R.layout.list_item_notification;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        // Any view type other than the row layout gets a header holder.
        if (viewType == R.layout.list_item_notification) {
            return new ViewHolderItem(view);
        } else {
            return new ViewHolderHeader(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderHeader) {
            setupHeader(position, holder);
            return;
        }

        if (holder instanceof ViewHolderItem) {
            ViewHolderItem viewHolder = (ViewHolderItem) holder;
            Notification notification = (Notification) model.get(position);

            // The checkbox has no listener of its own, so a tap on the row reaches the listener
            // through the row's click handler.
            viewHolder.checkBox.setChecked(notification.isEnabled());
            viewHolder.name.setText(Beauty.getStr(notification.getName()));

            // Positions 4, 9 and 14 are the last row of each group, so they show a shadow in place
            // of a divider. Both branches set both views because holders are reused.
            if (position == 4 || position == 9 || position == 14) {
                viewHolder.shadow.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.shadow.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupHeader(int position, RecyclerView.ViewHolder holder) {
        ViewHolderHeader viewHolder = (ViewHolderHeader) holder;
        final NotificationHeader header = (NotificationHeader) model.get(position);

        viewHolder.name.setText(header.getName());
        // The old listener is removed first. Otherwise setChecked on a reused switch would run
        // onSwitchCheck for the header it showed before.
        viewHolder.switchView.setOnCheckedChangeListener(null);
        viewHolder.switchView.setChecked(header.isEnabled());

        viewHolder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSwitchCheck(header, position, isChecked, viewHolder);
            }
        });

        // Only the header at 5 fills in the SMS area. Every other header hides it so a reused
        // holder does not keep it.
        if (position == 5) {
            setupSmsArea(viewHolder, header);
        } else {
            showSmsArea(viewHolder, false);
        }

        if (position == 10) {
            setupEmailArea(viewHolder, header);
        } else {
            showEmailArea(viewHolder, false, false);
        }
    }

    /**
     * The area follows the header's enabled flag. The button text and the hint are only updated
     * when an email is known; with a null email, the hint keeps its last visibility.
     */
    private void setupEmailArea(ViewHolderHeader holder, NotificationHeader header) {
        holder.headerView.findViewById(R.id.email_area).setVisibility(header.isEnabled() ? View.VISIBLE : View.GONE);
        if (email != null) {
            ((Button) holder.headerView.findViewById(R.id.email_button)).setText(email);
            setupHintVisibility(holder, header.isConfirmed(), header.isEnabled());
        }
    }

    private void setupHintVisibility(ViewHolderHeader holder, boolean confirmed, boolean enabled) {
        // The hint shows only when an email is known, the group is on and the address is not
        // confirmed. For example, enabled true, confirmed false and a non-null email give VISIBLE.
        holder.headerView.findViewById(R.id.info_email).setVisibility(confirmed || !enabled || email == null ? View.GONE : View.VISIBLE);
    }

    private void setupSmsArea(ViewHolderHeader viewHolder, NotificationHeader header) {
        viewHolder.headerView.findViewById(R.id.info_sms).setVisibility(header.isEnabled() ? View.VISIBLE : View.GONE);
        viewHolder.headerView.findViewById(R.id.phone_area).setVisibility(header.isEnabled() ? View.VISIBLE : View.GONE);

        if (phone != null) {
            ((Button) viewHolder.headerView.findViewById(R.id.phone_button)).setText(phone);
        }
        if (smsBalance != null) {
            ((TextView) viewHolder.headerView.findViewById(2131297811)).setText(smsBalance);
        }
    }

    /**
     * Sets the header and the four entries after it. This needs four Notification entries there,
     * or the cast or the index fails. For example, turning off the header at 5 disables rows 6 to
     * 9, rebinds them and hides the SMS area.
     */
    private void onSwitchCheck(NotificationHeader header, int position, boolean isChecked, ViewHolderHeader viewHolder) {
        header.setEnabled(isChecked);
        for (int i = position + 1; i < position + 5; i++) {
            Notification notification = (Notification) model.get(i);
            notification.setEnabled(isChecked);
            notification.setGroupEnabled(isChecked);
            notifyItemChanged(i);
        }
        if (position == 5) {
            showSmsArea(viewHolder, isChecked);
        }
        if (position == 10) {
            showEmailArea(viewHolder, isChecked, header.isConfirmed());
        }
    }

    /**
     * Changes only visibility. The phone and balance texts are filled in by setupSmsArea.
     */
    private void showSmsArea(ViewHolderHeader viewHolder, boolean isChecked) {
        viewHolder.headerView.findViewById(R.id.info_sms).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        viewHolder.headerView.findViewById(R.id.phone_area).setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * The hint is checked again with the new switch state, so turning the group off always hides
     * it.
     */
    private void showEmailArea(ViewHolderHeader viewHolder, boolean isChecked, boolean confirmed) {
        viewHolder.headerView.findViewById(R.id.email_area).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        setupHintVisibility(viewHolder, confirmed, isChecked);
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    /**
     * Keeps the passed list itself, not a copy, and rebinds every row.
     */
    public void setModel(ArrayList<Parcelable> model) {
        this.model = model;
        notifyDataSetChanged();
    }

    /**
     * A tap anywhere on the row reports the row's adapter position.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView name;
        private final CheckBox checkBox;
        private final View shadow;
        private final View divider;

        public ViewHolderItem(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            shadow = itemView.findViewById(R.id.shadow);
            divider = itemView.findViewById(R.id.divider);
            name = (TextView) itemView.findViewById(R.id.name);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * The row and its three buttons share one handler. The listener tells them apart by the view
     * it receives.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView name;
        private final SwitchCompat switchView;
        private final Button email;
        private final Button phone;
        private final Button sms;
        private final View headerView;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            headerView = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
            switchView = (SwitchCompat) itemView.findViewById(R.id.switch_view);
            email = (Button) itemView.findViewById(R.id.email_button);
            phone = (Button) itemView.findViewById(R.id.phone_button);
            sms = (Button) itemView.findViewById(R.id.deposit_sms);

            sms.setOnClickListener(this);
            phone.setOnClickListener(this);
            email.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * The new value shows only on the next bind of the header.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSmsBalance(String smsBalance) {
        this.smsBalance = smsBalance;
    }
}
