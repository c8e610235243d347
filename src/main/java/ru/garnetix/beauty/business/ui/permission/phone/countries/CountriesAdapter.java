/*
 * Shows mobile codes as rows of country name and dialing code, and reports row taps to the
 * listener given at construction. The adapter keeps its own copy of the items: setItems replaces
 * the whole list and redraws every row. Each holder looks up the item for its position in that
 * copy when it is bound.
 */
package ru.garnetix.beauty.business.ui.permission.phone.countries;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.data.model.MobileCode;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.ui.base.BaseViewHolder;

public class CountriesAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<MobileCode> mItems = new ArrayList<>();
    private SimpleItemClickListener mItemClickListener;

    public CountriesAdapter(SimpleItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Copies the entries rather than keeping the caller's list, so later changes to that list only
     * show after another setItems; a null list throws from addAll.
     */
    public void setItems(List<MobileCode> list) {
        mItems.clear();
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        // The holder looks up its own item from mItems by position.
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.name_text_view)
        TextView nameTextView;
        @BindView(R.id.tv_code)
        TextView codeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);
            MobileCode item = mItems.get(position);
            nameTextView.setText(item.getCountry().getValue());
            // A code of 7 shows as "+7"; the plus sign is added here, not stored in the item.
            codeTextView.setText(String.format("+%s", item.getCode()));

            itemView.setOnClickListener(v -> {
                // The position is read at tap time, not captured at bind time, so a moved row
                // reports its current place and a removed row reports nothing.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(v, adapterPosition);
                }
            });
        }
    }

}
