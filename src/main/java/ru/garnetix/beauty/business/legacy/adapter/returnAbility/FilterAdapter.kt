/*
 * Shows a fixed two-row list of report filters, each row with a title and its current value, and
 * passes row taps to the listener. Both rows start with the value from R.string.all and a false
 * flag. setPeriods overwrites both values and sets the flags, but it does not notify the adapter,
 * so the caller has to trigger a refresh.
 */
package ru.garnetix.beauty.business.legacy.adapter.returnAbility

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemReturnFiltersBinding

class FilterAdapter(
    private var listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    class FilterModel(val name: String, var desc: String, var flag: Boolean)

    private var items = ArrayList<FilterModel>().apply {
        add(FilterModel(Beauty.getStr(R.string.filter_settings_visit_period), Beauty.getStr(R.string.all), false))
        add(FilterModel(Beauty.getStr(R.string.return_period), Beauty.getStr(R.string.all), false))
    }

    /**
     * Index 0 is the visit-period row and index 1 the return-period row, matching the order the
     * list is built in. Reordering that list would put each value under the wrong title.
     */
    fun setPeriods(visitPeriod: String, returnPeriod: String) {
        with(items[0]) { desc = visitPeriod; flag = true }
        with(items[1]) { desc = returnPeriod; flag = true }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): BaseViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return ViewHolder(inflater.inflate(R.layout.list_item_return_filters, viewGroup, false))
    }

    override fun onBindViewHolder(
        baseViewHolder: BaseViewHolder,
        i: Int
    ) {
        baseViewHolder.render(i)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(
        override val containerView: View
    ) : BaseViewHolder(containerView) {

         val binding = ListItemReturnFiltersBinding.bind(containerView)

        override fun render(pos: Int) {
            with(binding) {
                tvName.text = items[pos].name
                tvDesc.text = items[pos].desc

                // bindingAdapterPosition is read at click time instead of using the captured pos,
                // so the index stays correct if rows moved since binding. The full refresh
                // afterwards re-renders every row, so any change the listener made to the rows
                // becomes visible.
                itemView.setOnClickListener {
                    listener.onItemClick(it, bindingAdapterPosition)
                    notifyDataSetChanged()
                }
            }
        }
    }

}
