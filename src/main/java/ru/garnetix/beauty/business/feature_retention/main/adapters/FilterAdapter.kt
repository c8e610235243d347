/*
 * Shows a fixed two-row list of retention filters, the visit period and the return period, each
 * with a label and its current value. Both rows start with the generic "all" value and are changed
 * in place by setPeriods. The inner ViewHolder reads the shared items list at bind time and passes
 * row taps to the SimpleItemClickListener.
 */
package ru.garnetix.beauty.business.feature_retention.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.feature_retention.R
import ru.garnetix.beauty.business.feature_retention.databinding.ListItemReturnFiltersBinding

class FilterAdapter(
    private var listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Index 0 is the visit-period row and index 1 is the return-period row. setPeriods and render
     * both depend on this order and on the size of two.
     */
    private var items = arrayListOf(
        FilterModel(
            App.getStr(R.string.filter_settings_visit_period),
            App.getStr(R.string.all),
            false
        ),
        FilterModel(
            App.getStr(R.string.return_period),
            App.getStr(R.string.all),
            false
        )
    )

    /**
     * Changes both rows in place and marks them with the flag. The new text shows up on the next
     * bind, such as the full redraw that a row click triggers.
     */
    fun setPeriods(visitPeriod: String, returnPeriod: String) {
        items[0].desc = visitPeriod
        items[0].flag = true
        items[1].desc = returnPeriod
        items[1].flag = true
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): BaseViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_return_filters, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, i: Int) {
        baseViewHolder.render(i)
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemReturnFiltersBinding.bind(containerView)

        override fun render(pos: Int) {
            binding.tvName.text = items[pos].name
            binding.tvDesc.text = items[pos].desc
            // bindingAdapterPosition is read when the click happens, so the index reflects the
            // row's current position. After the listener runs, the whole list is rebound so any
            // desc it changed is drawn.
            itemView.setOnClickListener {
                listener.onItemClick(it, bindingAdapterPosition)
                notifyDataSetChanged()
            }
        }
    }


    class FilterModel(
        val name: String,
        var desc: String,
        var flag: Boolean
    )
}
