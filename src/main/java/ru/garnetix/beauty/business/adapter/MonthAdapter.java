/*
 * Lists months as selectable cells: months holds month numbers, DateUtil.getMonth turns each into
 * text, and the selected index gets a round accent background with white text. Clicks only report
 * the position to the SimpleItemClickListener, so the caller must call setSelection to move the
 * highlight.
 */
package ru.garnetix.beauty.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.utils.DateUtil;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {

    private final SimpleItemClickListener itemClickListener;
    private ArrayList<Integer> months = new ArrayList<>();
    /**
     * -1 means no month is highlighted.
     */
    private int selection = -1;

    public MonthAdapter(SimpleItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_view_item_month, parent, false);
        return new MonthViewHolder(v);
    }

    /**
     * A full rebind redraws both the old and the new highlighted cell.
     */
    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        holder.monthText.setText(DateUtil.getMonth(months.get(position)));
        // Both branches set the background and the text color, so a recycled cell drops an earlier
        // highlight.
        if (selection == position) {
            holder.monthText.setBackground(ColorUtils.createRoundBackground(R.color.theme_accent_2));
            holder.monthText.setTextColor(Beauty.getClr(R.color.white));
        } else {
            holder.monthText.setBackgroundColor(Beauty.getClr(R.color.white));
            holder.monthText.setTextColor(Beauty.getClr(R.color.body_text_1));
        }
    }

    /**
     * Stores the caller's list itself; later in-place changes show after the next rebind.
     */
    public void setMonths(ArrayList<Integer> selectedDate) {
        months = selectedDate;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    class MonthViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView monthText;

        MonthViewHolder(View v) {
            super(v);

            v.setOnClickListener(this);
            monthText = v.findViewById(R.id.month_name);
        }

        @Override
        public void onClick(View v) {
            // The position may be -1 if the holder is unbound; it is passed on unchecked.
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
