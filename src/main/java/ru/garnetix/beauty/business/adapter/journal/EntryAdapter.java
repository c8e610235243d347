/*
 * Renders the journal's entries as clickable colored cards showing a time range, client, phone and
 * services. Reserved entries show their comment and a locked-time label instead, hide the phone
 * and use the reserve color. Other entries take their text and background colors from their marker
 * through ColorUtils. Taps go to the SimpleItemClickListener with the adapter position, and the
 * list stays empty until setEntryList supplies one.
 */
package ru.garnetix.beauty.business.adapter.journal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Entry;
import ru.garnetix.beauty.business.model.Service;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Entry> entryList = new ArrayList<>();
    private final SimpleItemClickListener listener;

    public EntryAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_entry, parent, false);
        return new ViewHolderEntry(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderEntry viewHolderEntry = (ViewHolderEntry) holder;
        Entry entry = entryList.get(position);
        viewHolderEntry.time.setText(DateUtil.createTimeRange(entry.getTimeBegin(), entry.getTimeEnd()));

        // Reserved entries skip client and service setup; the client field holds the comment
        // instead.
        if (entry.isReserved()) {
            viewHolderEntry.clientName.setText(entry.getComment());
            viewHolderEntry.serviceName.setText(Beauty.getStr(R.string.locked_time));
            viewHolderEntry.phone.setVisibility(View.GONE);
        } else {
            viewHolderEntry.phone.setVisibility(View.VISIBLE);
            setupClient(entry, viewHolderEntry);
            setupServices(entry, viewHolderEntry);
        }
        // Online icon visibility is set on every bind because holders are recycled between
        // entries.
        viewHolderEntry.onlineIcon.setVisibility(entry.isOnline() ? View.VISIBLE : View.GONE);
        setupColors(viewHolderEntry, entry);
    }

    private void setupColors(ViewHolderEntry viewHolderEntry, Entry entry) {
        viewHolderEntry.clientName.setTextColor(getTextColor(entry));
        viewHolderEntry.serviceName.setTextColor(getTextColor(entry));
        viewHolderEntry.phone.setTextColor(getTextColor(entry));
        viewHolderEntry.time.setTextColor(getTextColor(entry));

        // Reserved entries use one reserve color for both the pressed and normal states. Other
        // entries get a highlight color when pressed and an entry color otherwise, both chosen by
        // marker.
        viewHolderEntry.itemView.setBackground(entry.isReserved()
                ? createBackground(Beauty.getClr(R.color.reserve_status_color), Beauty.getClr(R.color.reserve_status_color))
                : createBackground(ColorUtils.getHighlightColor(entry.getMarker()), ColorUtils.getEntryColor(entry.getMarker())));
    }

    private int getTextColor(Entry entry) {
        // Reserved entries always use text color index 7; other entries use their marker.
        return entry.isReserved() ? ColorUtils.getTextColor(7) : ColorUtils.getTextColor(entry.getMarker());
    }

    /**
     * With no client, or no phone, the matching field is left empty during this bind.
     */
    private void setupClient(Entry entry, ViewHolderEntry viewHolderEntry) {
        // Cleared before the checks because the holder may still carry the previous entry's client
        // and phone.
        viewHolderEntry.clientName.setText("");
        viewHolderEntry.phone.setText("");
        if (entry.getClient() != null) {
            viewHolderEntry.clientName.setText(entry.getClient().getFullName());

            if (entry.getClient().getPhone() != null) {
                String phone = entry.getClient().getPhone();
                viewHolderEntry.phone.setText(FormatUtils.getUIPhone(phone));
            }
        }
    }

    private void setupServices(Entry entry, ViewHolderEntry viewHolderEntry) {
        String service = "";
        // Joins the names with a comma and space, then cuts the last two characters: Cut and Wash
        // give "Cut, Wash, " and then "Cut, Wash"; with no services the string stays empty.
        for (Service serv : entry.getServices()) {
            service += serv.getName() + ", ";
        }
        service = service.length() > 0 ? service.substring(0, service.length() - 2) : service;
        viewHolderEntry.serviceName.setText(service);
    }

    private StateListDrawable createBackground(int highlighted, int color) {

        StateListDrawable background = new StateListDrawable();

        GradientDrawable pressedDrawable = new GradientDrawable();

        // The radius is 4 scaled by screen density; at density 2.0 that is 8 pixels.
        pressedDrawable.setCornerRadius(4 * Beauty.getDensity());
        pressedDrawable.setColor(highlighted);
        // The pressed state must be added before the empty state set, because a StateListDrawable
        // uses the first state that matches and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(4 * Beauty.getDensity());
        normalDrawable.setColor(color);
        background.addState(new int[]{}, normalDrawable);
        return background;
    }

    @Override
    public int getItemCount() {
        return entryList.size();
    }

    /**
     * Stores the list by reference and redraws all rows.
     */
    public void setEntryList(List<Entry> entryList) {
        this.entryList = entryList;
        notifyDataSetChanged();
    }

    class ViewHolderEntry extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView time;
        private final TextView phone;
        private final TextView serviceName;
        private final TextView clientName;
        private final View onlineIcon;

        public ViewHolderEntry(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            time = itemView.findViewById(R.id.time);
            phone = itemView.findViewById(R.id.phone);
            serviceName = itemView.findViewById(R.id.service_name);
            clientName = itemView.findViewById(R.id.client_name);
            onlineIcon = itemView.findViewById(R.id.online_icon);
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked row view and its current adapter position to the listener.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
