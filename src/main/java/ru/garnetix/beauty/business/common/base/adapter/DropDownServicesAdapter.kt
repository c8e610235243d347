/*
 * Shows a list of services, each with a delete button, followed by one extra row that sums their
 * cost and time. The row count is the service count plus one, and getItemViewType picks the total
 * layout only for the position equal to the list size, so onCreateViewHolder and both holders
 * depend on that split. A delete click reports the adapter position to clickListener, and
 * deleteItem then shrinks serviceList and either rebinds or removes the total row. Every price is
 * followed by the currency abbreviation, so currency should be set before rows are bound.
 */
package ru.garnetix.beauty.business.common.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.databinding.ListItemActionServiceBinding
import ru.garnetix.beauty.business.common.databinding.ListItemServicesTotalBinding
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils

/**
 * Drop-down list of selected services followed by a total row.
 */
class DropDownServicesAdapter(
    private val clickListener: SimpleItemClickListener,
    var currency: Currency? = null,
) : DropDownAdapter<Service>() {

    /**
     * Holds the very list passed to setItems, not a copy, so removals made here also change the
     * caller's list.
     */
    private var serviceList: ArrayList<Service> = arrayListOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, layoutID: Int): BaseViewHolder {
        // The layout ID serves as the view type, so it is inflated directly and then decides which
        // holder class wraps the view.
        return LayoutInflater.from(viewGroup.context).inflate(layoutID, viewGroup, false).run {
            when (layoutID) {
                R.layout.list_item_services_total -> ViewHolderTotal(this)
                else -> ViewHolderService(this)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        viewHolder.render(position)
    }

    /**
     * For floating costs this returns the localized from-string plus a space, so the price reads
     * as a lower bound; otherwise it returns an empty string and the price is shown as is.
     */
    private fun makeFloatingPrefix(floating: Boolean): String {
        return if (floating) {
            App.getStr(R.string.from) + " "
        } else {
            ""
        }
    }

    /**
     * Only changes the list and sends no adapter notification; the caller has to notify, as
     * deleteItem does.
     */
    fun removeService(position: Int) {
        serviceList.removeAt(position)
    }

    override fun getItemViewType(position: Int): Int {
        // With three services, positions 0 to 2 are service rows, and position 3, which equals the
        // size, is the total row.
        return if (position == serviceList.size) {
            R.layout.list_item_services_total
        } else {
            R.layout.list_item_action_service
        }
    }

    override fun getItemCount(): Int {
        return when {
            // An empty list gives no rows at all, so the total row is never shown for zero
            // services.
            serviceList.isNullOrEmpty() -> {
                0
            }
            else -> {
                serviceList.size + 1
            }
        }
    }

    override fun setItems(items: ArrayList<Service>) {
        this.serviceList = items
        notifyDataSetChanged()
    }

    /**
     * Remove item and notify data changed.
     */
    override fun deleteItem(position: Int) {
        removeService(position)
        notifyItemRemoved(position)
        // After a removal the total row has moved to the new serviceList.size, so it is rebound
        // there to recompute the sums; with no service left it is removed as well.
        if (serviceList.isEmpty()) notifyItemRemoved(0) else notifyItemChanged(serviceList.size)
    }

    inner class ViewHolderService(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemActionServiceBinding.bind(containerView)

        private val oldPriceArea: RelativeLayout = itemView.findViewById(R.id.old_cost_area)

        init {
            // bindingAdapterPosition is read when the click happens, so the reported index stays
            // correct after earlier rows have been removed.
            binding.deleteButton.setOnClickListener {
                clickListener.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val service = serviceList[pos]
            // A discounted service shows discountPrice as the main cost, with the full price and
            // the percentage in the old-cost area. Otherwise those views are hidden, so a recycled
            // holder does not keep a previous discount.
            if (service.hasDiscount) {
                binding.discountText.setTextColor(App.getClr(service.color))
                binding.serviceName.text = service.title
                binding.serviceTime.text = DateUtil.getUiTime(service.timeValue, true)
                binding.serviceCost.text =
                    "${makeFloatingPrefix(service.isFloatingCost)}${service.discountPrice} ${currency?.abbr}"
                binding.oldCost.text =
                    "${makeFloatingPrefix(service.isFloatingCost)}${service.price} ${currency?.abbr}"
                binding.discountText.text = "${service.discount}%"

                binding.oldCostArea.visibility = View.VISIBLE
                binding.discountText.visibility = View.VISIBLE
            } else {
                binding.serviceName.text = service.title
                binding.serviceCost.text =
                    "${makeFloatingPrefix(service.isFloatingCost)}${service.price} ${currency?.abbr}"
                binding.serviceTime.text = DateUtil.getUiTime(service.timeValue, true)

                binding.oldCostArea.visibility = View.GONE
                binding.discountText.visibility = View.GONE
            }
        }
    }

    inner class ViewHolderTotal(override val containerView: View) :
        BaseViewHolder(containerView) {

        val binding = ListItemServicesTotalBinding.bind(containerView)

        override fun render(pos: Int) {
            // Sums the whole serviceList and ignores pos. Cost uses discountCost where a discount
            // exists and costValue otherwise, while absoluteCost always uses costValue. A single
            // floating service makes the whole total floating. For example, a 1000 service
            // discounted to 800 plus a 500 service gives totalCost 1300 and absoluteCost 1500.
            var totalCost = 0f
            var totalTime = 0
            var absoluteCost = 0f
            var floating = false
            serviceList.forEach {
                totalCost += when {
                    it.hasDiscount -> it.discountCost
                    else -> it.costValue
                }
                totalTime += it.timeValue
                absoluteCost += it.costValue
                if (!floating && it.isFloatingCost) {
                    floating = true
                }
            }
            setupTotalView(floating, totalCost, absoluteCost, totalTime)
        }

        private fun setupTotalView(
            floating: Boolean,
            totalCost: Float,
            absoluteCost: Float,
            time: Int,
        ) {
            // A total of exactly zero shows the free label instead of an amount, still after the
            // from-prefix when the total is floating.
            binding.overallCost.text = "${makeFloatingPrefix(floating)}${
                if (totalCost == 0.0f) App.getStr(R.string.for_free)
                else "${FormatUtils.getMoneyValue(totalCost)} ${currency?.abbr}"
            }"

            // The old total appears only when discounts made the two sums differ; with 1300
            // against 1500 it shows 1500 as the old cost.
            if (absoluteCost == totalCost) {
                binding.oldCostArea.visibility = View.GONE
            } else {
                binding.oldCostArea.visibility = View.VISIBLE
                binding.oldCost.text = "${makeFloatingPrefix(floating)}${
                    "${FormatUtils.getMoneyValue(absoluteCost)} ${currency?.abbr}"
                }"
            }

            binding.time.text = DateUtil.getUiTime(time, true)
        }
    }
}
