/*
 * Shows a list of Call records in a RecyclerView, one row per call inflated from list_item_call.
 * setCalls replaces the whole backing list and redraws every row. onBindViewHolder fills each
 * CallHolder with the contact name or the formatted phone, the call time, a "already added" label,
 * a contact icon and a call-type icon. A row click is passed to the SimpleItemClickListener with
 * the holder's adapter position, which indexes the same list.
 */
package ru.garnetix.beauty.business.adapter.clients;

import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.image.ImageLoader;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.client.Call;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;
import ru.garnetix.beauty.business.view.CustomContactView;

public class CallsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    private final ImageLoader imageLoader;
    /**
     * Starts empty, so getItemCount returns 0 until setCalls is called. setCalls keeps the
     * caller's list reference, so later changes to that list show only after a notify call.
     */
    private ArrayList<Call> calls = new ArrayList<>();

    public CallsAdapter(SimpleItemClickListener listener, ImageLoader imageLoader) {
        this.listener = listener;
        this.imageLoader = imageLoader;
    }

    public void setCalls(ArrayList<Call> calls) {
        this.calls = calls;
        // This is a whole-list refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_call, parent, false);
        return new CallHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CallHolder callHolder = (CallHolder) holder;
        Call call = calls.get(position);
        // A call without a contact name shows only the phone, and a named call shows only the
        // name. Both branches set both visibilities because holders are recycled and may still
        // carry the other state from an earlier row.
        if (call.getContactName() == null) {
            callHolder.phone.setText(FormatUtils.getUIPhone(call.getPhone()));
            callHolder.name.setVisibility(View.GONE);
            callHolder.phone.setVisibility(View.VISIBLE);
        } else {
            callHolder.name.setText(calls.get(position).getContactName());
            callHolder.name.setVisibility(View.VISIBLE);
            callHolder.phone.setVisibility(View.GONE);
        }
        callHolder.alreadyGarnetix.setVisibility(call.isAdd() ? View.VISIBLE : View.GONE);
        callHolder.time.setText(calls.get(position).getCallDayTime());
        setupIcon(callHolder, calls.get(position), position);
        setupType(callHolder, calls.get(position));

    }

    private void setupIcon(CallHolder holder, Call call, int position) {
        // A stored contact URI is resolved through the contacts provider into a lookup URI for the
        // icon. Otherwise the URI is set to null so a recycled icon does not keep the previous
        // row's contact.
        if (call.getLookupUri() != null) {
            Uri lookupUri = ContactsContract.Contacts.getLookupUri(Beauty.getAppContext()
                    .getContentResolver(), call.getLookupUri());
            holder.icon.assignContactUri(lookupUri);
        } else {
            holder.icon.assignContactUri(null);
        }
        String uri = call.getPhotoUri();
        // The background colour comes from the row position, so it follows the position and not
        // the caller. The photo is then requested from the loader for the same icon view.
        holder.icon.setBackground(ColorUtils.createFixedBackground(position));
        imageLoader.loadImage(uri, holder.icon, true);
    }

    /**
     * The three checks are independent and run in order, so when more than one flag is true the
     * last match wins: outgoing beats incoming, which beats missed.
     */
    private void setupType(CallHolder holder, Call call) {
        if (call.isMissed()) {
            holder.type.setBackgroundResource(R.drawable.ic_call_missed);
        }
        if (call.isIncoming()) {
            holder.type.setBackgroundResource(R.drawable.ic_call_incoming);
        }
        if (call.isOutgoing()) {
            holder.type.setBackgroundResource(R.drawable.ic_call_outgoing);
        }

    }

    @Override
    public int getItemCount() {
        return calls.size();
    }

    private class CallHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView type;
        private final TextView name;
        private final TextView phone;
        private final TextView time;
        private final TextView alreadyGarnetix;
        private final CustomContactView icon;

        CallHolder(View v) {
            super(v);
            type = (ImageView) v.findViewById(R.id.type);
            name = (TextView) v.findViewById(R.id.name);
            phone = (TextView) v.findViewById(R.id.phone);
            time = (TextView) v.findViewById(R.id.time);
            alreadyGarnetix = (TextView) v.findViewById(R.id.already_garnetix);
            icon = (CustomContactView) v.findViewById(R.id.icon);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is passed through unchanged, so the listener receives the index
            // into calls directly.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
