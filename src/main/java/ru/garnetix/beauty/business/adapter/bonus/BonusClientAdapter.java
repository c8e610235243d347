/*
 * Lists clients as cards showing the full name, a formatted phone number, and a text badge with a
 * background chosen from the client id. Tapping a card gives the listener the client's id and full
 * name. setItems replaces the held clients, addBonuses appends to them and clear empties them.
 * Each of these redraws the whole list. Binding is passed on to the holder's onBind through
 * BaseViewHolder.
 */
package ru.garnetix.beauty.business.adapter.bonus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.bonus.filter.ClientBonusFragment;
import ru.garnetix.beauty.business.model.client.Client;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class BonusClientAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The adapter's own list. setItems and addBonuses copy elements into it, so later changes to a
     * caller's list are not seen here.
     */
    private List<Client> mItems = new ArrayList<>();


    private ClientBonusFragment.ClientClickListener listener;


    public BonusClientAdapter(ClientBonusFragment.ClientClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Client> mItems) {
        this.mItems.clear();
        this.mItems.addAll(mItems);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bonus_client, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        // Binding logic lives in the holder, which reads the client straight from mItems.
        holder.onBind(position);

    }


    public void addBonuses(ArrayList<Client> bonuses) {
        mItems.addAll(bonuses);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends BaseViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvPhone;
        TextView image;
        RelativeLayout cardView;

        public ViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            image = view.findViewById(R.id.tv_client_image);
            cardView = view.findViewById(R.id.cv_filter);


        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            // Reads the item at bind time, so a bind must follow any change to mItems (each
            // mutator calls notifyDataSetChanged).
            Client item = mItems.get(position);
            tvName.setText(item.getFullName());
            tvPhone.setText(FormatUtils.getUIPhone(item.getPhone()));
            image.setText(FormatUtils.getShortName(item.getFullName(), 2));
            image.setBackground(ColorUtils.createFixedBackground(item.getId()));


            // The listener is set again on every bind, but it holds no position. The row is looked
            // up only when clicked.
            cardView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

                // Uses the layout position at the moment of the click, so the id and name come
                // from the client shown in that row now.
                listener.onClick(mItems.get(getLayoutPosition()).getId(), mItems.get(getLayoutPosition()).getFullName());

        }


    }

}
