/*
 * Lists a client's phone numbers and marks one of them as selected when it is tapped. setPhones
 * installs the numbers together with a parallel list of selection flags, all set to false. Binding
 * formats each number for display and copies its flag onto the row background's selected state. A
 * click notifies the listener first and then moves the selection to the tapped row.
 */
package ru.garnetix.beauty.business.adapter.clients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class ClientPhonesAdapter extends RecyclerView.Adapter<ClientPhonesAdapter.ViewHolderPhones> {
    private final SimpleItemClickListener listener;
    /**
     * Null until setPhones runs, so setPhones has to be called before the adapter is asked for its
     * item count.
     */
    private ArrayList<String> phones;
    /**
     * setPhones keeps this list the same length as phones, with one flag per number.
     */
    private ArrayList<Boolean> selectedItems;

    public ClientPhonesAdapter(SimpleItemClickListener itemClick) {
        listener = itemClick;
    }

    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
        selectedItems = new ArrayList<>();
        for (int i = 0; i < this.phones.size(); i++) {
            selectedItems.add(false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ClientPhonesAdapter.ViewHolderPhones onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_phone_dialog, parent, false);
        return new ClientPhonesAdapter.ViewHolderPhones(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClientPhonesAdapter.ViewHolderPhones holder, int position) {
        holder.phone.setText(FormatUtils.getUIPhone(phones.get(position)));
        holder.background.setSelected(selectedItems.get(position));
    }

    @Override
    public int getItemCount() {
        return phones.size();
    }

    class ViewHolderPhones extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView phone;
        private final RelativeLayout background;

        public ViewHolderPhones(@NonNull View itemView) {
            super(itemView);
            phone = itemView.findViewById(R.id.choosedPhone);
            background = itemView.findViewById(R.id.background_phone);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            listener.onItemClick(v, position);
            for (int i = 0; i < selectedItems.size(); i++) {
                selectedItems.set(i, false);
            }
            // Clearing every flag first keeps at most one row selected. With three numbers and a
            // tap on the second, the flags become false, true, false.
            selectedItems.set(position, true);
            // Every row is rebound because the previously selected row, wherever it is, has to
            // lose its highlight.
            notifyDataSetChanged();
        }
    }
}
