/*
 * Lists ready-made DashboardWidget views, each used directly as the item view of its own holder.
 * Because getItemViewType returns the position, each position has its own view type, and
 * onCreateViewHolder uses that type as an index to pick the widget. swapPeriod gives every widget
 * a new period and then rebinds all rows.
 */
package ru.garnetix.beauty.business.adapter.dashboard;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.entity.period.MainPeriod;
import ru.garnetix.beauty.business.view.dashboard.ActivateCallback;
import ru.garnetix.beauty.business.view.dashboard.DashboardWidget;

public class WidgetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DashboardWidget> widgetsArray;
    private final ActivateCallback activateCallback;

    public WidgetsAdapter(ActivateCallback activateCallback) {
        widgetsArray = new ArrayList<>();
        this.activateCallback = activateCallback;
    }

    public void swapPeriod(MainPeriod period) {
        for (DashboardWidget widget : widgetsArray) {
            widget.setPeriod(period);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType equals the item's position here (see getItemViewType).
        DashboardWidget view = widgetsArray.get(viewType);
        view.setActivateCallback(activateCallback);
        ViewGroup parentView = (ViewGroup) view.getParent();
        // A view can have only one parent, so a widget still attached to an earlier parent is
        // detached before the RecyclerView takes it.
        if (parentView != null) {
            parentView.removeView(view);
        }
        return new WidgetHolder(widgetsArray.get(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WidgetHolder viewHolder = (WidgetHolder) holder;
        // Binding is left to the widget itself; the position is not used.
        viewHolder.view.onBindView();
    }

    public void setWidgetsArray(ArrayList<DashboardWidget> widgetsArray) {
        this.widgetsArray = widgetsArray;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return widgetsArray.size();
    }

    /**
     * Returning the position gives each widget its own type, so no holder is recycled to show a
     * different widget.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class WidgetHolder extends RecyclerView.ViewHolder {

        private final DashboardWidget view;

        WidgetHolder(View itemView) {
            super(itemView);
            view = (DashboardWidget) itemView;
        }

    }
}
