/*
 * Shows a fixed list of DashboardWidget views in a RecyclerView, using each widget instance itself
 * as its row view. Because getItemViewType returns the position, every row has its own view type.
 * That lets onCreateViewHolder fetch the widget by type, and RecyclerView never binds one widget's
 * holder at another position.
 */
package ru.garnetix.beauty.business.feature_dashboard.widgets

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.beauty.business.common.entity.period.MainPeriod

class WidgetsAdapter(private val activateCallback: ActivateCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var widgetsArray = arrayListOf<DashboardWidget>()

    fun swapPeriod(period: MainPeriod){
        widgetsArray.forEach { it.setPeriod(period) }
        // Rebinds every row, so each widget's onBindView runs after its new period is set.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val widget = widgetsArray[viewType]
        widget.setActivateCallback(activateCallback)
        (widget.parent as ViewGroup?)?.removeView(widget)
        return WidgetHolder(widgetsArray[viewType])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WidgetHolder).view.onBindView()
    }

    fun setWidgetsArray(dashboardWidgets: ArrayList<DashboardWidget>) {
        widgetsArray = dashboardWidgets
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = widgetsArray.size

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class WidgetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val view: DashboardWidget = itemView as DashboardWidget
    }
}
