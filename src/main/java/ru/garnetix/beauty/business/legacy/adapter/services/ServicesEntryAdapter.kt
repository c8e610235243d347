/*
 * Shows a list of Service items as rows with name, duration and cost, where discounted services
 * also get a discount percent and the pre-discount price, and an optional last row sums every
 * item. Rows are grouped under sticky category headers keyed by categoryID. getItemViewType
 * returns a layout resource id, onCreateViewHolder inflates that same id and picks the holder, and
 * onBindViewHolder hands the position to the holder's render. The flags showTotal, menuVisibility
 * and hideDividers are shared adapter state that the inner holders read when they are created or
 * bound. Row highlighting depends on isSelected for the service id.
 */
package ru.garnetix.beauty.business.legacy.adapter.services

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil.getUiTime
import ru.garnetix.beauty.business.common.utils.FormatUtils.getMoneyValue
import ru.garnetix.beauty.business.legacy.R
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter
import ru.garnetix.beauty.business.legacy.databinding.ListItemServiceEntryBinding
import ru.garnetix.beauty.business.legacy.databinding.ListItemServicesTotalEntryBinding

/**
 * The listener receives clicks from rows, their menu buttons and category headers, with the
 * adapter position. The currency's abbr is appended to the displayed prices.
 */
class ServicesEntryAdapter (
    val listener: SimpleItemClickListener?,
    val currency: Currency?)
    :RecyclerArrayAdapter<Service, BaseViewHolder>() {

    /**
     * Adds the total row only when the list does not hold exactly one item; enableTotal sets it.
     */
    var showTotal = false

    /**
     * Read on every render, so a change shows once rows are rebound.
     */
    var menuVisibility: Boolean = false

    /**
     * Read both when a service holder is created (padding) and on each render (divider and which
     * price field is shown). It must be set before holders are created for the padding change to
     * apply.
     */
    var hideDividers: Boolean = false
    fun hideDividers() {
        hideDividers = true
    }

    /**
     * The view type is a layout id, so it serves both as the inflate argument and as the holder
     * selector.
     */
    override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(layoutId, parent, false)

        return when (layoutId) {
            R.layout.list_item_services_total_entry -> ViewHolderTotal(view)
            else -> ViewHolderService(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) {
        holder.render(pos)
    }

    override fun getItemViewType(position: Int): Int {
        // Position items.size is one past the last service and only exists when getItemCount adds
        // the total row.
        return if (position == items.size) R.layout.list_item_services_total_entry
        else R.layout.list_item_service_entry
    }

    override fun getItemCount(): Int {
        // Examples: 1 item gives 1 row even with showTotal on; 3 items with showTotal give 4; 0
        // items with showTotal give 1 row, which is the total row because position 0 equals
        // items.size.
        return if (items.size == 1) 1
        else if (showTotal) items.size + 1
        else items.size
    }

    fun enableTotal() {
        showTotal = true
    }

    inner class ViewHolderService(override val containerView: View) : BaseViewHolder(containerView){
        val binding: ListItemServiceEntryBinding = ListItemServiceEntryBinding.bind(containerView)

        init {
            // bindingAdapterPosition is read at click time, so it reflects the current position
            // rather than the position at bind time.
            containerView.setOnClickListener {
                listener?.onItemClick(it, bindingAdapterPosition)
            }
            binding.menuButton.setOnClickListener{
                listener?.onItemClick(it, bindingAdapterPosition)
            }
            // Runs once per holder. Clearing hideDividers later does not restore this padding.
            if(hideDividers){
                binding.serviceLayout.setPadding(0,0,0,0)
            }
        }

        override fun render(pos: Int) {
            // The item at a service row position is assumed to be non-null.
            val item = getItem(pos)
            binding.menuButton.visibility = if (menuVisibility) View.VISIBLE else View.GONE
            binding.divider.visibility = if (hideDividers) View.GONE else View.VISIBLE

            setupItem(item!!)

            // Holders are recycled, so each bind sets either the selected or the normal palette in
            // full.
            if (isSelected(item.id.toLong())) {
                colorSelectableItems()
            } else {
                returnColor(item)
            }
        }

        private fun colorSelectableItems() {
            // The selected palette puts white text on blue, with the struck-out old cost in
            // white_2.
            containerView.setBackgroundColor(getClr(containerView, R.color.blue))
            binding.serviceName.setTextColor(getClr(containerView, R.color.white))
            binding.serviceCost.setTextColor(getClr(containerView, R.color.white))
            binding.serviceTime.setTextColor(getClr(containerView,R.color.white))
            binding.discountText.setTextColor(getClr(containerView, R.color.white))
            binding.oldCost.setTextColor(getClr(containerView, R.color.white_2))
            binding.crossLine.setBackgroundColor(getClr(containerView,R.color.white_2))
        }

        private fun returnColor(serviceModel: Service) {
            containerView.setBackgroundColor(getClr(containerView,R.color.color_card))
            binding.serviceName.setTextColor(getClr(containerView, R.color.color_text))
            binding.serviceCost.setTextColor(getClr(containerView, R.color.color_text))
            binding.serviceTime.setTextColor(getClr(containerView, R.color.color_text))
            // Discount text uses the service's own color resource instead of a fixed one.
            binding.discountText.setTextColor(getClr(containerView, serviceModel.color))
            binding.oldCost.setTextColor(getClr(containerView, R.color.gray_2))
            binding.crossLine.setBackgroundColor(getClr(containerView, R.color.gray_2))
        }

        private fun setupItem(model: Service) {
            if (model.hasDiscount) setupDiscountService(model)
            else setupService(model)
        }

        private fun setupService(model: Service) {
            // A recycled holder may still show discount views and a currency in tvAbbr from a
            // discounted item, so both are cleared here.
            binding.discountText.visibility = View.GONE
            binding.oldCostArea.visibility = View.GONE
            binding.additionalInfo.visibility = View.GONE

            binding.tvAbbr.text = ""
            binding.serviceName.text = model.title

            // With hideDividers set, realPrice is shown instead of price.
            val costToDisplay = if(hideDividers) model.realPrice else model.price
            binding.serviceTime.text = getUiTime(model.realTime, true)
            binding.serviceCost.text = when {
                // A zero realCost shows the free label, whatever price would otherwise be
                // displayed.
                model.realCost == 0f -> Beauty.getStr(R.string.for_free)
                else -> ( if (model.isFloatingCost) "${Beauty.getStr(R.string.from)} $costToDisplay" else costToDisplay ) + " ${currency?.abbr}"
            }
        }

        private fun setupDiscountService(model: Service) {
            binding.discountText.setTextColor(getClr(containerView, model.color))
            binding.serviceName.text = model.title
            binding.serviceTime.text = getUiTime(model.realTime, true)
            // The percent is the discount share of the pre-discount price. For example, cost 800
            // and realDiscountSum 200 give 200*100/1000 = 20%. A null cost counts as 0.
            binding.discountText.text = "${Beauty.getStr(R.string.discount)} ${Math.round(model.realDiscountSum * 100 / ((model.cost?.value ?: 0f) + model.realDiscountSum))}% "
            binding.oldCost.text = when {
                // The old price is rebuilt as cost plus realDiscountSum, so 800 + 200 shows 1000.
                model.isFloatingCost -> "${Beauty.getStr(R.string.from)} ${(model.cost?.value ?: 0f) + model.realDiscountSum}"
                else -> "${(model.cost?.value ?: 0f) + model.realDiscountSum}"
            }

            binding.serviceCost.text = when {
                model.isFloatingCost -> "${Beauty.getStr(R.string.from)} ${model.cost?.value}"
                else -> "${model.cost?.value}"
            }

            // In the discount layout the currency goes in a separate view rather than being
            // appended to the cost text.
            binding.tvAbbr.text = currency?.abbr ?: null
            binding.discountText.visibility = View.VISIBLE
            binding.oldCostArea.visibility = View.VISIBLE
            binding.additionalInfo.visibility = View.VISIBLE
        }

    }

    /**
     * Rows whose getItem is null get header id 0. All other rows share a header with others of the
     * same categoryID.
     */
    override fun getHeaderId(position: Int) = if(getItem(position) == null) 0L else getItem(position)!!.categoryID.toLong()

    override fun onCreateHeaderViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val imageView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_category_service, viewGroup, false)
        return ViewHolderCategory(imageView)
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder?, i: Int) {
        // A null item leaves the header view unchanged.
        val item = getItem(i) ?: return
        (viewHolder as ViewHolderCategory).category.text = item.categoryName
    }

    inner class ViewHolderCategory(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {
        val category: TextView = itemView.findViewById(R.id.category)
        init {
            itemView.setOnClickListener(this)
        }
        /**
         * Header text is set in onBindHeaderViewHolder, so there is nothing to render here.
         */
        override fun render(pos: Int) {/*nothing*/ }

        override fun onClick(view: View) {
            listener?.onItemClick(view, bindingAdapterPosition)
        }
    }


    inner class ViewHolderTotal(override val containerView: View) : BaseViewHolder(containerView) {
        val binding: ListItemServicesTotalEntryBinding = ListItemServicesTotalEntryBinding.bind(containerView)

        /**
         * Sums over every item in the list. The variable discount actually accumulates the
         * pre-discount prices. For example, 800 with discountSum 200 plus an undiscounted 500
         * gives cost 1300 and discount 1500. One floating-cost service marks the whole total as
         * floating.
         */
        override fun render(pos: Int) {
            var cost = 0f
            var time = 0
            var discount = 0f
            var floatingCost = false

            for (service in items) {
                cost += service.costValue
                time += service.timeValue
                discount += if (service.hasDiscount) service.costValue + service.discountSum else service.costValue
                if (service.isFloatingCost && floatingCost.not()) floatingCost = true
            }
            setupTotalView(floatingCost,cost, discount, time)

        }

        private fun setupTotalView(floatingCost: Boolean, total: Float, discount: Float, time: Int) {
            // A zero total shows the free label with no currency abbreviation.
            binding.overallCost.text = "${makeFloatingPrefix(floatingCost)}${if (total == 0f) Beauty.getStr(R.string.for_free)
            else getMoneyValue(total)}${
                when {
                    total == 0f -> ""
                    else -> " ${currency?.abbr}"
                }
            }"

            // Equal sums mean no discount was added, so the old-total area is hidden.
            if (discount == total) {
                binding.oldCostArea1.visibility = View.GONE
            } else {
                binding.oldCostArea1.visibility = View.VISIBLE
                binding.tvTotal.text = "${Beauty.getStr(R.string.total)} ${Beauty.getStr(R.string.discount).lowercase(Locale.getDefault())}"
                // The old total is shown without a currency abbreviation.
                binding.oldCost1.text = "${makeFloatingPrefix(floatingCost)}${getMoneyValue(discount)}"
            }

            binding.time.text = getUiTime(time, true)
        }
    }

    /**
     * Gives the "from" label followed by a space, or an empty string, for prices that can vary.
     */
    private fun makeFloatingPrefix(fl: Boolean): String{
        return if(fl) "${Beauty.getStr(R.string.from)} " else ""
    }

}
