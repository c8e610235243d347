/*
 * Shows DashboardWidget views in a RecyclerView, each widget serving as its own row.
 * onCreateViewHolder finds the widget for a view type, gives it the shared ActivateCallback and
 * detaches it from any earlier parent. Binding only calls the widget's onBindView. swapPeriod
 * gives every widget the new period and rebinds them all.
 */
package ru.garnetix.beauty.business.common.view.dashboard;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.common.entity.period.MainPeriod;

/**
 * Each widget is itself the row view. The view type is the position plus an offset that changes
 * with every new widget list, so every position gets its own holder around its widget.
 */
public class WidgetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<DashboardWidget> widgetsArray = new ArrayList<>();
    private int viewTypeOffset = 0;
    private final ActivateCallback activateCallback;

    public WidgetsAdapter(ActivateCallback activateCallback) {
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
        // Subtracting the offset turns the view type back into the position it was made for.
        DashboardWidget widget = widgetsArray.get(viewType - viewTypeOffset);
        widget.setActivateCallback(activateCallback);
        ViewGroup parentView = (ViewGroup) widget.getParent();
        // A view can have only one parent, so a widget still inside an old parent must leave it
        // before RecyclerView adds it.
        if (parentView != null) {
            parentView.removeView(widget);
        }
        return new WidgetHolder(widget);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WidgetHolder widgetHolder = (WidgetHolder) holder;
        widgetHolder.view.onBindView();
    }

    public void setWidgetsArray(ArrayList<DashboardWidget> widgetsArray) {
        // Lists of 3 then 5 widgets give types 0 to 2, then 3 to 7, so no type from the old list
        // matches a new widget.
        viewTypeOffset += this.widgetsArray.size();
        this.widgetsArray = widgetsArray;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return widgetsArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeOffset + position;
    }

    class WidgetHolder extends RecyclerView.ViewHolder {
        private final DashboardWidget view;

        WidgetHolder(@NonNull View itemView) {
            super(itemView);
            view = (DashboardWidget) itemView;
        }
    }
}
