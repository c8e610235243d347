/*
 * Lists Currency entries by title and shows a check icon on the row whose id equals the id given
 * at construction. A row click sends the view and adapter position to the listener, so the caller
 * maps the position back to its own currency list. The adapter never changes the selection itself.
 */
package ru.garnetix.beauty.business.legacy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.entity.Currency;
import ru.garnetix.beauty.business.legacy.R;

public class SimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    private ArrayList<Currency> currencies = new ArrayList<>();
    /**
     * The field is final, so the marked row cannot change without creating a new adapter.
     */
    private final String selectedItemId;

    public SimpleAdapter(String selectedItemId, SimpleItemClickListener listener) {
        this.selectedItemId = selectedItemId;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_simple, parent, false);
        return new ViewHolderSimple(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderSimple viewHolderSimple = (ViewHolderSimple) holder;
        viewHolderSimple.textView.setText(currencies.get(position).getTitle());
        // The currency's id is compared with equals, so every currency needs a non-null id; a null
        // selectedItemId marks no row.
        if (currencies.get(position).getId().equals(selectedItemId)) {
            viewHolderSimple.icCheck.setVisibility(View.VISIBLE);
        } else viewHolderSimple.icCheck.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    public void setCurrencies(ArrayList<Currency> currencies) {
        this.currencies = currencies;
        notifyDataSetChanged();
    }

    class ViewHolderSimple extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView textView;
        private final View icCheck;

        public ViewHolderSimple(View view) {
            super(view);
            textView = view.findViewById(R.id.text);
            icCheck = view.findViewById(R.id.icCheck);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be -1 (NO_POSITION) while the row is being removed or the
            // data was just reset, so the listener should check it before indexing.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
