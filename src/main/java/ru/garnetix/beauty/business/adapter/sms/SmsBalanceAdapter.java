/*
 * Shows SMS balance entries in a RecyclerView, one row per SmsBalance with its method, date and
 * amount. Rows change through addSmsReports and clear, which both trigger a full rebind, or
 * through setSmsBalances, which swaps the backing list without one.
 */
package ru.garnetix.beauty.business.adapter.sms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.sms.SmsBalance;

public class SmsBalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row; getItemCount and onBindViewHolder both read it, so the row count
     * always equals its size.
     */
    private ArrayList<SmsBalance> smsBalances = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_sms_balance, parent, false);
        return new ViewHolderBalance(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderBalance, whatever
        // the view type.
        ViewHolderBalance viewHolder = (ViewHolderBalance) holder;
        SmsBalance item = smsBalances.get(position);

        viewHolder.label.setText(item.getMethod());
        viewHolder.date.setText(item.getDate());
        // The amount is inserted into the refill string resource, so the row shows formatted text
        // rather than the raw number.
        viewHolder.value.setText(Beauty.getStr(R.string.refill, item.getAmount()));
    }

    @Override
    public int getItemCount() {
        return smsBalances.size();
    }

    class ViewHolderBalance extends RecyclerView.ViewHolder {
        private final TextView value;
        private final TextView date;
        private final TextView label;

        public ViewHolderBalance(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.value);
            date = itemView.findViewById(R.id.date);
            label = itemView.findViewById(R.id.label);
        }
    }

    /**
     * Appends to the current rows, keeping any duplicates, then rebinds the whole list.
     */
    public void addSmsReports(ArrayList<SmsBalance> smsBalances) {
        this.smsBalances.addAll(smsBalances);
        notifyDataSetChanged();
    }

    public void clear() {
        this.smsBalances.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later addSmsReports or clear calls change that same list;
     * the view only refreshes on a later notify.
     */
    public void setSmsBalances(ArrayList<SmsBalance> smsBalances) {
        this.smsBalances = smsBalances;
    }
}
