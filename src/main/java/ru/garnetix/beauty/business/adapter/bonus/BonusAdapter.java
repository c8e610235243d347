/*
 * Shows bonus operations as a scrolling list under one summary header. Position 0 always holds the
 * header, which has a pie chart with its legend, a period label and an empty-state text. Each
 * later position shows the operation at list index position minus one. setBonuses feeds the chart
 * and legend and redraws only the header. addBonuses and clear change the operation list and
 * redraw everything. A tap on the period label goes to the period listener, and a tap on a row
 * goes to the item listener with its list index.
 */
package ru.garnetix.beauty.business.adapter.bonus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.dashboard.LegendAdapter;
import ru.garnetix.beauty.business.data.preferences.ServicesPreferencesImpl;
import ru.garnetix.beauty.business.fragment.bonus.BonusOperationFragment;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.Currency;
import ru.garnetix.beauty.business.model.bonus.BonusOperation;
import ru.garnetix.beauty.business.model.bonus.Bonuses;
import ru.garnetix.beauty.business.utils.DateUtil;
import ru.garnetix.beauty.business.view.PieChartView;

public class BonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Bonuses bonuses;
    /**
     * Holds only the operation rows, so list index i is adapter position i + 1.
     */
    private ArrayList<BonusOperation> bonusesList = new ArrayList<>(); //список всех записей
    private BonusOperationFragment.PeriodClickListener periodClickListener;
    private final SimpleItemClickListener listener;
    private Currency currency;

    public BonusAdapter(BonusOperationFragment.PeriodClickListener periodClickListener, Currency currency, SimpleItemClickListener listener) {
        this.periodClickListener = periodClickListener;
        this.listener = listener;
        this.currency = currency;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id (see getItemViewType), so it can be
        // inflated directly and compared to choose the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        if (viewType == R.layout.list_item_bonus)
            return new ViewHolderBonus(view);
        return new WidgetHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WidgetHolder) {
            WidgetHolder widgetHolder = (WidgetHolder) holder;
            // An empty operation list hides the chart and shows the empty-state text instead.
            // INVISIBLE keeps the chart's space in the layout.
            if (bonusesList.isEmpty()) {
                widgetHolder.rlWidget.setVisibility(View.INVISIBLE);
                widgetHolder.searchEmpty.setVisibility(View.VISIBLE);
            } else {
                widgetHolder.rlWidget.setVisibility(View.VISIBLE);
                widgetHolder.searchEmpty.setVisibility(View.GONE);
                // A new legend adapter and layout manager are made on every bind of the header.
                widgetHolder.legendAdapter = new LegendAdapter();
                widgetHolder.legend.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(widgetHolder.legend.getContext());
                layoutManager.setMeasurementCacheEnabled(true);
                widgetHolder.legend.setLayoutManager(layoutManager);
                widgetHolder.legendAdapter.setPrice(true);

                // Until setBonuses has been called, the chart and legend get no models and the
                // legend has no adapter.
                if (bonuses != null) {
                    widgetHolder.legendAdapter.setModels(bonuses.getModels());
                    widgetHolder.diagram.setItems(bonuses.getModels());
                    widgetHolder.legend.setAdapter(widgetHolder.legendAdapter);
                }

            }

            //виджет периода
            widgetHolder.period.setText(Beauty.getStr(ServicesPreferencesImpl.getInstance(
            ).getPeriodFilterName()));
            // The adapter handles this click itself, and onClick matches it by the same
            // date_time_area id.
            widgetHolder.period.setOnClickListener(this);

        } else {
            ViewHolderBonus viewHolderBonus = (ViewHolderBonus) holder;
            // Shifted by one because position 0 is the header.
            BonusOperation operation = bonusesList.get(position - 1);

            // Drops the last nine characters of the date string. For example, a 19-character value
            // keeps its first 10 before DateUtil formats it.
            String date = operation.getDate().substring(0, operation.getDate().length() - 9);

            viewHolderBonus.date.setText(DateUtil.UI.year(date, true));
            // Groups thousands and keeps at most two decimals, using the default locale's symbols.
            // For example, 1234.5 is shown as 1,234.5 in an English locale.
            DecimalFormat df = new DecimalFormat("#,###,###.##");
            viewHolderBonus.sum.setText(df.format(Float.parseFloat(operation.getSum())));

            // Only the exact type "debt" gets the current_step colour. Any other type gets
            // calendar_failure_text.
            if (operation.getType().equals("debt"))
                viewHolderBonus.sum.setTextColor(Beauty.getClr(R.color.current_step));
            else
                viewHolderBonus.sum.setTextColor(Beauty.getClr(R.color.calendar_failure_text));

            viewHolderBonus.operationName.setText(operation.getOperationName());
            // Reads as payment sum, currency abbreviation, a slash, then cashback percent. With no
            // currency the abbreviation is left empty.
            viewHolderBonus.sum_cash.setText(operation.getPayment_sum() + " " + (currency != null ? currency.getAbbr() : "") + " / " + operation.getCashback() + "%");
            viewHolderBonus.username.setText(operation.getUsername());
            viewHolderBonus.bonus_name.setText(operation.getBonus_name());
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, which is counted even when there are no operations, so the
        // empty state can still be shown.
        return this.bonusesList.size() + 1;
    }

    public void addBonuses(ArrayList<BonusOperation> bonusList) {
        // Appends to the rows already held rather than replacing them.
        bonusesList.addAll(bonusList);
        notifyDataSetChanged();
    }

    public void clear() {
        bonusesList.clear();
        notifyDataSetChanged();
    }

    // диаграмма
    public void setBonuses(Bonuses bonuses) {
        this.bonuses = bonuses;
        // Only the header shows the chart data, so only position 0 is rebound.
        notifyItemChanged(0);
    }

    @Override
    public void onClick(View view) {
        // Only the period label is handled here. Clicks from any other view with this listener do
        // nothing.
        switch (view.getId()) {
            case R.id.date_time_area:
                periodClickListener.onClick();
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The first position uses the widget layout and every other position uses the row layout.
        return position == 0 ? R.layout.fragment_bonus_widget : R.layout.list_item_bonus;
    }

    /**
     * Список записей
     */
    class ViewHolderBonus extends RecyclerView.ViewHolder implements View.OnClickListener {
        final private TextView date;
        final private TextView sum;
        final private TextView operationName;
        final private TextView sum_cash;
        final private TextView username;
        final private TextView bonus_name;


        ViewHolderBonus(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            date = itemView.findViewById(R.id.date);
            sum = itemView.findViewById(R.id.sum);
            operationName = itemView.findViewById(R.id.operationName);
            sum_cash = itemView.findViewById(R.id.sum_cash);
            username = itemView.findViewById(R.id.username);
            bonus_name = itemView.findViewById(R.id.bonus_name);
        }

        @Override
        public void onClick(View v) {
            // Subtracts the header so the listener gets an index into the operation list.
            listener.onItemClick(v, getAdapterPosition() - 1);
        }
    }

    /**
     * Виджеты из fragment_bonus_widget
     */
    public static class WidgetHolder extends RecyclerView.ViewHolder {
        RecyclerView legend;
        LegendAdapter legendAdapter;
        PieChartView diagram;
        TextView period;
        TextView searchEmpty;
        RelativeLayout rlWidget;

        WidgetHolder(View view) {
            super(view);

            // These ids come from fragment_bonus_widget, so this holder works only with views
            // inflated from that layout.
            legend = view.findViewById(R.id.legend_sales);
            diagram = view.findViewById(R.id.pie_chart_sales);
            period = view.findViewById(R.id.date_time_area);
            searchEmpty = view.findViewById(R.id.search_empty);
            rlWidget = view.findViewById(R.id.rl_widget);
        }
    }
}
