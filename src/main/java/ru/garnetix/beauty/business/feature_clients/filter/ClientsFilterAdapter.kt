/*
 * Shows the client filter list as a RecyclerView whose view type is the layout resource chosen
 * from each FilterItem's kind: dashboard, birthday, single-label or multi-label. Every holder
 * reads the shared filters list by adapter position. The enable switch in FilterItemHolder writes
 * isEnabled back into that list and rebinds the row, while taps on values go to itemClickListener
 * with the filter's class and an id. Multi-label rows nest an ItemsAdapter over the same list
 * entry, and setItems replaces the list and rebinds everything.
 */
package ru.garnetix.beauty.business.feature_clients.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.materialswitch.MaterialSwitch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.entity.client.filter.BirthDayFilter
import ru.garnetix.beauty.business.common.entity.client.filter.DashboardFilter
import ru.garnetix.beauty.business.common.entity.client.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.client.filter.GroupsFilter
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_clients.R
import ru.garnetix.beauty.business.feature_clients.databinding.ListItemClientFilterBirthdayBinding
import ru.garnetix.beauty.business.feature_clients.databinding.ListItemClientFilterDashboardBinding
import ru.garnetix.beauty.business.feature_clients.databinding.ListItemClientFilterMultiBinding
import ru.garnetix.beauty.business.feature_clients.databinding.ListItemClientFilterSingleBinding
import ru.garnetix.beauty.business.feature_clients.databinding.ListItemFilterValueBinding

class ClientsFilterAdapter(
    private val itemClickListener: FilterItemClickListener,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replaced as a whole by setItems; holders index it by their binding position, so it must stay
     * in step with what is shown.
     */
    private var filters = arrayListOf<FilterItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.list_item_client_filter_single -> SingleViewHolder(v)
            R.layout.list_item_client_filter_multi -> MultiViewHolder(v)
            R.layout.list_item_client_filter_birthday -> BirthdayViewHolder(v)
            else -> DashboardHolder(v)
        }
    }

    /**
     * Order matters: DashboardFilter and BirthDayFilter are tested before isSinge(), so a
     * DashboardFilter whose isSinge() is true still gets the dashboard layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            filters[position] is DashboardFilter -> {
                R.layout.list_item_client_filter_dashboard
            }

            filters[position] is BirthDayFilter -> {
                R.layout.list_item_client_filter_birthday
            }

            filters[position].isSinge() -> {
                R.layout.list_item_client_filter_single
            }

            else -> {
                R.layout.list_item_client_filter_multi
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as? FilterItemHolder)?.touch = false
        holder.render(position)
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    /**
     * With isGroupReverseMode, groups and dashboard filters are removed from the caller's own
     * list, and that same list object becomes the adapter's data, so later changes by either side
     * are shared.
     */
    fun setItems(filterItems: ArrayList<FilterItem>, isGroupReverseMode: Boolean) {
        if (isGroupReverseMode) {
            filterItems.removeIf { it is GroupsFilter || it is DashboardFilter }
        }
        filters = filterItems
        notifyDataSetChanged()
    }

    abstract inner class FilterItemHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * Every layout used by a FilterItemHolder must contain a switch_item view, or building the
         * holder fails.
         */
        private val switchView: MaterialSwitch = itemView.findViewById(R.id.switch_item)
        /**
         * Set by a real touch and cleared on each bind, so the render-time isChecked assignments do
         * not write back into the filter before the user interacts.
         */
        var touch = false

        init {
            switchView.setOnTouchListener { _, _ ->
                touch = true
                // Returning false leaves the touch to the switch itself, so it still toggles.
                false
            }
            switchView.setOnCheckedChangeListener { _, isChecked ->
                if (!touch) return@setOnCheckedChangeListener
                filters[bindingAdapterPosition].isEnabled = isChecked
                // Rebinding shows or hides the content for the new state, and onBindViewHolder
                // clears touch again.
                notifyItemChanged(bindingAdapterPosition)
            }
        }
    }

    inner class SingleViewHolder(itemView: View) : FilterItemHolder(itemView) {

        val binding = ListItemClientFilterSingleBinding.bind(itemView)

        init {
            binding.value.setOnClickListener {
                val filterItem = filters[bindingAdapterPosition]
                // A single-label row reports its first label's imageID as the id.
                itemClickListener.onFilterClicked(filterItem.javaClass, filterItem.getLabels()[0].imageID)
            }
        }

        override fun render(pos: Int) {
            val filterItem = filters[pos]

            binding.titleItem.setText(filterItem.createLabel())

            binding.content.isVisible = filterItem.isEnabled
            binding.switchItem.isChecked = filterItem.isEnabled
            val label = filterItem.getLabels()[0]
            // A null or empty description falls back to the not_selected string.
            if (label.description.isNullOrEmpty()) {
                binding.value.text = App.getStr(R.string.not_selected)
            } else {
                binding.value.text = label.description
            }
        }
    }

    inner class MultiViewHolder(itemView: View) : FilterItemHolder(itemView) {

        val binding = ListItemClientFilterMultiBinding.bind(itemView)
        val items: RecyclerView = itemView.findViewById(R.id.items)

        init {
            items.layoutManager = LinearLayoutManager(itemView.context)
        }

        override fun render(pos: Int) {
            val filterItem = filters[pos]
            binding.titleItem.setText(filterItem.createLabel())

            binding.content.isVisible = filterItem.isEnabled
            binding.switchItem.isChecked = filterItem.isEnabled
            // A new nested adapter is built on every bind and keeps this row's position at that
            // moment.
            binding.items.adapter = ItemsAdapter(bindingAdapterPosition)
        }
    }

    /**
     * Lists the labels of one filter entry, found by its position in filters.
     */
    inner class ItemsAdapter(private val itemPosition: Int) :
        RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * Read once for the item count, while ItemView looks up filters[itemPosition] again on
         * each click and render.
         */
        private val filterItem = filters[itemPosition]

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_filter_value, parent, false)
            return ItemView(v)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.render(position)
        }

        override fun getItemCount(): Int {
            return filterItem.getLabels().size
        }

        inner class ItemView(itemView: View) : BaseViewHolder(itemView) {

            val binding = ListItemFilterValueBinding.bind(itemView)

            init {
                itemView.setOnClickListener {
                    val filterItem = filters[itemPosition]
                    val label = filterItem.getLabels()[bindingAdapterPosition]
                    // Each label reports its own imageID, unlike single-label rows, which always
                    // use label 0.
                    itemClickListener.onFilterClicked(filterItem.javaClass, label.imageID)
                }
            }

            override fun render(pos: Int) {
                // bindingAdapterPosition is used here in place of pos; both give the label index
                // within this filter.
                val item = filters[itemPosition].getLabels()[bindingAdapterPosition]
                binding.label.text = item.title
                binding.value.text = item.description
            }
        }
    }

    /**
     * Expects at least three labels: index 0 for the main value, 1 for the begin block, 2 for the
     * end block.
     */
    inner class DashboardHolder(itemView: View) : FilterItemHolder(itemView) {

        val binding = ListItemClientFilterDashboardBinding.bind(itemView)

        init {
            binding.value.setOnClickListener {
                val filterItem = filters[bindingAdapterPosition]
                itemClickListener.onFilterClicked(filterItem.javaClass, filterItem.getLabels()[0].imageID)
            }

            binding.dashBegin.root.setOnClickListener {
                val filterItem = filters[bindingAdapterPosition]
                // Begin and end taps send the tapped view's id, not a label imageID.
                itemClickListener.onFilterClicked(filterItem.javaClass, it.id)
            }

            binding.dashEnd.root.setOnClickListener {
                val filterItem = filters[bindingAdapterPosition]
                itemClickListener.onFilterClicked(filterItem.javaClass, it.id)
            }
        }

        override fun render(pos: Int) {
            val filterItem = filters[pos] as DashboardFilter

            binding.titleItem.setText(filterItem.createLabel())

            binding.content.isVisible = filterItem.isEnabled
            binding.switchItem.isChecked = filterItem.isEnabled

            val label = filterItem.getLabels()

            binding.value.text = label[0].description

            // The begin and end blocks show only when isSinge() is true, but their texts are
            // filled either way.
            binding.dashBegin.root.isVisible = filterItem.isSinge()
            binding.dashEnd.root.isVisible = filterItem.isSinge()

            binding.dashBegin.label.text = label[1].title
            binding.dashBegin.value.text = label[1].description

            binding.dashEnd.label.text = label[2].title
            binding.dashEnd.value.text = label[2].description
        }
    }

    inner class BirthdayViewHolder(itemView: View) : FilterItemHolder(itemView) {

        val binding = ListItemClientFilterBirthdayBinding.bind(itemView)

        init {
            binding.value.setOnClickListener {
                val filterItem = filters[bindingAdapterPosition]
                itemClickListener.onFilterClicked(filterItem.javaClass, filterItem.getLabels()[0].imageID)
            }

            // Unlike the main switch, this listener has no touch guard, so setting isChecked in
            // render also fires it and writes back the isSoon value just read. It updates the
            // filter without rebinding the row.
            binding.soon.setOnCheckedChangeListener { _, isChecked ->
                binding.value.isEnabled = !isChecked
                (filters[bindingAdapterPosition] as BirthDayFilter).isSoon = isChecked
            }
        }

        override fun render(pos: Int) {
            val filterItem = filters[pos] as BirthDayFilter

            binding.titleItem.setText(filterItem.createLabel())

            binding.content.isVisible = filterItem.isEnabled
            binding.switchItem.isChecked = filterItem.isEnabled

            binding.soon.isChecked = filterItem.isSoon
            // The month value cannot be tapped while "soon" is on.
            binding.value.isEnabled = !filterItem.isSoon
            binding.value.text = DateUtil.getMonth(filterItem.month)
        }
    }
}
