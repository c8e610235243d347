/*
 * Shows a list of periods as a single-choice list of radio buttons, each with the period's label
 * and date text. The adapter owns the selected index, which starts at 0. A tap stores the tapped
 * position, redraws all rows so only that row is checked, and then reports the position to the
 * listener. setSelection lets the caller move the check from code.
 */
package ru.garnetix.beauty.business.adapter.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.common.entity.period.Period;

public class PeriodAdapter<T extends Period> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SimpleItemClickListener listener;
    private ArrayList<T> periods;
    /**
     * Index into periods; it is not checked against the list size, so a value out of range leaves
     * no row checked.
     */
    private int selection;

    public PeriodAdapter(SimpleItemClickListener listener) {
        this.listener = listener;
        periods = new ArrayList<>();
        selection = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_period, parent, false);
        return new PeriodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PeriodViewHolder periodViewHolder = (PeriodViewHolder) holder;
        final T period = periods.get(position);
        // Set on every bind, checked or not, because a recycled holder keeps its previous checked
        // state.
        periodViewHolder.radioButton.setChecked(position == selection);
        periodViewHolder.periodRange.setText(period.uiDate());
        periodViewHolder.periodName.setText(period.getLabel());
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    public void setPeriods(ArrayList<T> periods) {
        this.periods = periods;
        notifyDataSetChanged();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    class PeriodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final RadioButton radioButton;
        private final TextView periodName;
        private final TextView periodRange;

        public PeriodViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            radioButton = itemView.findViewById(R.id.radio_button);
            periodName = itemView.findViewById(R.id.period_name);
            // The range text goes into the view with id end_date and is filled from uiDate().
            periodRange = itemView.findViewById(R.id.end_date);
        }

        @Override
        public void onClick(View v) {
            // The selection is updated and the rows redrawn before the listener runs, so a
            // listener that calls getSelection sees the tapped position.
            selection = getAdapterPosition();
            notifyDataSetChanged();
            listener.onItemClick(v, selection);
        }
    }
}
