/*
 * Shows a list of services followed by one summary row that totals their cost and time. Each row's
 * kind depends only on its position: every index below serviceList.size is a service row, and
 * index serviceList.size is the total row. getItemViewType returns a layout id, and
 * onCreateViewHolder uses it both to inflate the view and to pick the holder. The delete button of
 * a service row reports its position to clickListener, and deleteItem keeps the list and the
 * summary row in step.
 */
package ru.garnetix.beauty.business.legacy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.databinding.ListItemActionServiceBinding
import ru.garnetix.beauty.business.legacy.databinding.ListItemServicesTotalBinding

class DropDownServicesAdapter(
    private val clickListener: SimpleItemClickListener,
    var currency: Currency? = null
) : DropDownAdapter<Service>() {

    /**
     * Holds the list given to setItems itself, not a copy, so removeService also shrinks the
     * caller's list.
     */
    private var serviceList = ArrayList<Service>()

    override fun setItems(items: ArrayList<Service>) {
        serviceList = items
        notifyDataSetChanged()
    }

    override fun deleteItem(position: Int) {
        // The list shrinks before notifying, so getItemCount (size + 1) already matches the
        // removal.
        removeService(position)
        notifyItemRemoved(position)
        // After removal the total row sits at index serviceList.size, so it is rebound to
        // recompute the sums; with no service left it is removed as well.
        if (serviceList.isEmpty()) notifyItemRemoved(0) else notifyItemChanged(serviceList.size)
    }

    /**
     * layoutID is the view type from getItemViewType, so it doubles as the layout resource; any id
     * other than the total layout gets a service holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, layoutID: Int): BaseViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(layoutID, viewGroup, false)
        return when (layoutID) {
            R.layout.list_item_services_total -> ViewHolderTotal(v)
            else -> ViewHolderService(v)
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) {
        viewHolder.render(position)
    }

    /**
     * Returns the from string plus a space for floating prices, and an empty string otherwise.
     */
    private fun makeFloatingPrefix(isFloating: Boolean): String {
        return if (isFloating) "${Beauty.getStr(R.string.from)} " else ""
    }

    /**
     * Only changes the list; the caller must send the notifications, as deleteItem does.
     */
    fun removeService(position: Int) {
        serviceList.removeAt(position)
    }

    inner class ViewHolderService(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemActionServiceBinding.bind(containerView)

        private val oldPriceArea: RelativeLayout = itemView.findViewById(R.id.old_cost_area)

        init {
            // bindingAdapterPosition is read at click time, so it gives the current index even
            // after earlier rows were deleted.
            binding.deleteButton.setOnClickListener {
                clickListener.onItemClick(it, bindingAdapterPosition)
            }
        }

        override fun render(pos: Int) {
            val service = serviceList[pos]
            // A discounted row shows discountPrice as the cost, with price and the percentage
            // beside it. Both branches set the visibility because holders are recycled between the
            // two kinds.
            if (service.hasDiscount) {
                binding.run {
                    discountText.setTextColor(Beauty.getClr(service.getColor()))
                    serviceName.text = service.title
                    serviceTime.text = DateUtil.getUiTime(service.timeValue, true)
                    serviceCost.text = "${makeFloatingPrefix(service.isFloatingCost)}${service.discountPrice} ${currency?.abbr}"
                    oldCost.text = "${makeFloatingPrefix(service.isFloatingCost)}${service.price} ${currency?.abbr}"
                    discountText.text = "${service.getDiscount()}%"
                    oldCostArea.visibility = View.VISIBLE
                    discountText.visibility = View.VISIBLE
                }
            } else {
                binding.run {
                    serviceName.text = service.title
                    serviceCost.text = "${makeFloatingPrefix(service.isFloatingCost)}${service.price} ${currency?.abbr}"
                    serviceTime.text = DateUtil.getUiTime(service.timeValue, true)
                    oldCostArea.visibility = View.GONE
                    discountText.visibility = View.GONE
                }
            }
        }
    }

    inner class ViewHolderTotal(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemServicesTotalBinding.bind(containerView)

        /**
         * totalCost adds discountCost for discounted services and costValue otherwise, while
         * absoluteCost always adds costValue. For example, costs 100 and 50 with the first
         * discounted to 80 give a totalCost of 130 and an absoluteCost of 150, so the old cost is
         * shown. The prefix applies if any service is floating.
         */
        override fun render(pos: Int) {
            var totalCost = 0f
            var time = 0
            var isFloating = false
            var absoluteCost = 0f
            serviceList.forEach {
                totalCost += if (it.hasDiscount) {
                    it.discountCost
                } else {
                    it.costValue
                }
                time += it.timeValue
                absoluteCost += it.costValue
                if (!isFloating && it.isFloatingCost) {
                    isFloating = true
                }
            }

            return setupTotalView(isFloating, totalCost, absoluteCost, time)
        }

        /**
         * Shows [absoluteCost] as the old cost only when it differs from [totalCost].
         */
        private fun setupTotalView(isFloatingCost: Boolean, totalCost: Float, absoluteCost: Float, time: Int) = binding.run {
            overallCost.text = makeFloatingPrefix(isFloatingCost) + when {
                // A zero total shows the for_free string, still after the prefix.
                totalCost == 0f -> Beauty.getStr(R.string.for_free)
                else -> "${FormatUtils.getMoneyValue(totalCost)} ${currency?.abbr}"
            }
            // With no discounted service both sums add the same values in the same order, so they
            // compare exactly equal.
            if (absoluteCost == totalCost) {
                oldCostArea.visibility = View.GONE
            } else {
                oldCostArea.visibility = View.VISIBLE
                oldCost.text = "${makeFloatingPrefix(isFloatingCost)}${FormatUtils.getMoneyValue(absoluteCost)} ${currency?.abbr}"
            }
            // Inside binding.run, time would resolve to the Int parameter, so the holder's binding
            // is named explicitly.
            this@ViewHolderTotal.binding.time.text = DateUtil.getUiTime(time, true)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with 3 services, positions 0 to 2 are services and position 3 is the total.
        return if (position == serviceList.size) {
            R.layout.list_item_services_total
        } else {
            R.layout.list_item_action_service
        }
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows at all, not even a total row.
        return if (serviceList.isEmpty()) 0 else serviceList.size + 1
    }
}
