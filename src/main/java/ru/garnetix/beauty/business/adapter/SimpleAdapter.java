/*
 * Shows currencies by title, with a check mark on the row whose id equals the id given at
 * construction. That id is final, so the marked row can't change within one adapter instance. A
 * row tap is only forwarded to the SimpleItemClickListener with the adapter position; the adapter
 * changes neither the mark nor the data itself.
 */
package ru.garnetix.beauty.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Currency;

public class SimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Currency> currencies = new ArrayList<>();
    private final String selectedItemId;
    private final SimpleItemClickListener listener;

    public SimpleAdapter(String selectedItemId, SimpleItemClickListener listener) {
        this.selectedItemId = selectedItemId;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_simple, parent, false);
        return new ViewHolderSimple(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolderSimple vh = (ViewHolderSimple) holder;
        vh.textView.setText(currencies.get(position).getTitle());

        // The currency id is compared with equals, so a null selectedItemId marks no row. The GONE
        // branch keeps a recycled row from showing an old mark.
        if (currencies.get(position).getId().equals(selectedItemId)) {
            vh.icCheck.setVisibility(View.VISIBLE);
        } else {
            vh.icCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    public void setCurrencies(ArrayList<Currency> currencies) {
        // Keeps the caller's list itself, not a copy, and redraws every row.
        this.currencies = currencies;
        notifyDataSetChanged();
    }

    class ViewHolderSimple extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView textView;
        private final View icCheck;

        public ViewHolderSimple(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            icCheck = itemView.findViewById(R.id.icCheck);

            // The whole row is the tap target, not only the text.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }

    }
}
