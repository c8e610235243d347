/*
 * Fills the legend of a pie chart: a color swatch, a label, a value and, when enabled, a
 * comparison text. If the model carries a DashboardValue, the value and comparison come from it,
 * and the text value is reformatted only while the price flag is on. Otherwise the model's own
 * number is formatted with grouping. setPrice does not refresh the list, so the flag applies from
 * the next bind.
 */
package ru.garnetix.beauty.business.adapter.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.model.PieChartModel;
import ru.garnetix.beauty.business.model.dashboard.DashboardValue;

public class LegendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<PieChartModel> models;
    /**
     * Chooses between formatting a DashboardValue's text as a number and showing it unchanged.
     */
    private boolean price;

    public LegendAdapter(){
        models = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_legend, parent, false);
        return new LegendHolder(view);
    }

    public void setPrice(boolean price) {
        this.price = price;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PieChartModel pieChartModel = models.get(position);
        final DashboardValue dashboardValue = pieChartModel.getDashboardValue();

        final LegendHolder legendHolder = (LegendHolder) holder;
        legendHolder.label.setText(pieChartModel.getLabel());
        legendHolder.indicator.setBackgroundColor(pieChartModel.getColor());
        if (dashboardValue != null) {
            setupValue(legendHolder, dashboardValue);
            // The comparison view is shown or hidden explicitly in every branch, because a
            // recycled holder may still show it from an earlier row.
            if (dashboardValue.isCompareEnabled()) {
                legendHolder.compare.setVisibility(View.VISIBLE);
                legendHolder.compare.setText(dashboardValue.getCompare());
                legendHolder.compare.setTextColor(dashboardValue.getCompareColor());
            } else {
                legendHolder.compare.setVisibility(View.GONE);
            }
        } else {
            // The PieChartModel overload is chosen by the argument's static type and always
            // formats the number, whatever price is set to.
            setupValue(legendHolder, pieChartModel);
            legendHolder.compare.setVisibility(View.GONE);
        }
    }

    /**
     * Without price, the value text is shown exactly as given, with no parsing.
     */
    private void setupValue(LegendHolder holder, DashboardValue dashboardValue) {
        if (price) {
            // Adds grouping and at most two decimals, so "1234567.5" becomes "1,234,567.5" (the
            // separators follow the locale). With price on, the value must be numeric text, or
            // parseDouble throws NumberFormatException.
            final DecimalFormat decimalFormat = new DecimalFormat("#,###,###.##");
            holder.value.setText(decimalFormat.format(Double.parseDouble(dashboardValue.getValue())));
        } else {
            holder.value.setText(dashboardValue.getValue());
        }
    }

    /**
     * The pattern groups digits and keeps at most two decimals, dropping trailing zeros, so 1500.0
     * shows as "1,500" and 2.5 as "2.5" (separators follow the locale).
     */
    private void setupValue(LegendHolder holder, PieChartModel pieChartModel) {
        final DecimalFormat decimalFormat = new DecimalFormat("#,###,###.##");
        holder.value.setText(decimalFormat.format(pieChartModel.getValue()));
    }

    public void setModels(ArrayList<PieChartModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Holds the four views of one legend row, looked up once when the row is inflated.
     */
    class LegendHolder extends RecyclerView.ViewHolder {
        private final View indicator;
        private final TextView value;
        private final TextView compare;
        private final TextView label;

        public LegendHolder(View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.indicator);
            value = itemView.findViewById(R.id.value);
            compare = itemView.findViewById(R.id.value_compare);
            label = itemView.findViewById(R.id.label);
        }
    }
}
