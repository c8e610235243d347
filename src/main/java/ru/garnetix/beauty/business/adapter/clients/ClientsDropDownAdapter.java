/*
 * Shows clients in a drop-down list, where each row has an avatar, a name, an optional phone and a
 * delete button. The DropDownAdapter contract is met by setItems, which replaces the list, and by
 * deleteItem, which removes one row with a removal notification. Binding fills each row from the
 * client at that position. Taps are reported only from the delete button, which passes the view
 * and the row position to the SimpleItemClickListener.
 */
package ru.garnetix.beauty.business.adapter.clients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.DropDownAdapter;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class ClientsDropDownAdapter extends DropDownAdapter<Client> {
    private final SimpleItemClickListener itemClick;
    /**
     * Empty at first, so no rows show until setItems is called. setItems keeps the caller's list
     * itself, so deleteItem removes entries from that same list.
     */
    private ArrayList<Client> users = new ArrayList<>();

    public ClientsDropDownAdapter(SimpleItemClickListener listener) {
        itemClick = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_drop_down_user, parent, false);
        return new ViewHolderClient(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolderClient clientHolder = (ViewHolderClient) holder;
        final Client user = users.get(position);
        setupDialogIcon(user, clientHolder);
        clientHolder.userName.setText(user.getName());
        // A missing phone hides the phone line with GONE, so it takes no space. A recycled row
        // therefore has to be made VISIBLE again in the other branch.
        if (user.getPhone() == null) {
            clientHolder.userPhone.setVisibility(View.GONE);
        } else {
            clientHolder.userPhone.setVisibility(View.VISIBLE);
            clientHolder.userPhone.setText(FormatUtils.getUIPhone(user.getPhone()));
        }
    }

    @Override
    public void setItems(ArrayList<Client> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public void deleteItem(int position) {
        if (users.get(position) != null) {
            users.remove(position);
        }
        // Notifies a single removal instead of a full refresh, so the list can animate the row
        // away.
        notifyItemRemoved(position);
    }

    private void setupDialogIcon(Client user, ViewHolderClient clientHolder) {
        // Without an icon URL, the avatar falls back to short text built from the full name, drawn
        // on a background built from the client id.
        if (user.getIcon() == null) {
            clientHolder.shortName.setVisibility(View.VISIBLE);
            clientHolder.shortName.setText(FormatUtils.getShortName(user.getFullName(), 2));
            clientHolder.shortName.setBackground(ColorUtils.createFixedBackground(user.getId()));
        } else {
            // INVISIBLE hides the short name but keeps its space in the layout.
            clientHolder.shortName.setVisibility(View.INVISIBLE);
        }
        // The image request runs in both branches, so each bind hands this holder's image view the
        // current client's icon.
        ImageLoader.getInstance().displayImage(user.getIcon(), clientHolder.userIcon, Beauty.getPhotoOptions());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class ViewHolderClient extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final TextView shortName;
        private final ImageView userIcon;
        private final TextView userName;
        private final TextView userPhone;
        private final ImageView deleteButton;

        ViewHolderClient(@NonNull View itemView) {
            super(itemView);
            shortName = itemView.findViewById(R.id.user_short_name);
            userIcon = itemView.findViewById(R.id.user_icon);
            userName = itemView.findViewById(R.id.user_name);
            userPhone = itemView.findViewById(R.id.user_phone);
            deleteButton = itemView.findViewById(R.id.delete);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemClick.onItemClick(v, getAdapterPosition());
        }
    }
}
