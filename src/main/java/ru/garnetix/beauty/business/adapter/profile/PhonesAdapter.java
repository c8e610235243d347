/*
 * Lists a profile's phone numbers in display format and ends with an extra row for adding a phone.
 * Layout resource IDs double as view types, so getItemViewType and onCreateViewHolder agree on
 * which holder to build. Taps on a phone row, on its action icon and on the add row go to the
 * contacts screen's phone listener, which receives the row position for the first two. setPhones
 * must be called before the list is counted, because phones starts unset.
 */
package ru.garnetix.beauty.business.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.fragment.profile.ChangeContactsFragment;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class PhonesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ChangeContactsFragment.PhonesClickListener listener;

    private ArrayList<String> phones;

    public PhonesAdapter(ChangeContactsFragment.PhonesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The add row sits right after the last phone: with 2 phones, positions 0 and 1 are phones
        // and position 2 is the add row.
        if (position == phones.size()) {
            return R.layout.list_item_add_phone;
        }
        return R.layout.list_item_phone;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.list_item_phone) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_phone, parent, false);
            return new ViewHolderPhone(view);
        } else {
            View viewAdd = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_add_phone, parent, false);
            return new ViewHolderAdd(viewAdd);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row is skipped because it has no data to bind.
        if (holder instanceof ViewHolderPhone) {
            ViewHolderPhone viewHolderPhone = (ViewHolderPhone) holder;
            String currentPhone = phones.get(position);
            viewHolderPhone.serviceName.setText(FormatUtils.getUIPhone(currentPhone));
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the number of phones, so an empty list still shows the add row.
        return phones.size() + 1;
    }

    class ViewHolderPhone extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView serviceName;
        private final ImageView action;

        public ViewHolderPhone(View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.service_name);
            action = itemView.findViewById(R.id.action_image);
            itemView.setOnClickListener(this);
            action.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap on the action icon is reported as a removal; any other tap on the row is
            // reported as a phone click.
            if (view.getId() == R.id.action_image) {
                listener.onRemovePhoneClick(getAdapterPosition());
            } else {
                listener.onPhoneClick(getAdapterPosition());
            }
        }
    }

    class ViewHolderAdd extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolderAdd(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onAddPhoneClick();
        }
    }

    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
        notifyDataSetChanged();
    }
}
