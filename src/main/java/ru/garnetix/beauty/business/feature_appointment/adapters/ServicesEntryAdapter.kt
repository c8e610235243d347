/*
 * Renders a list of Service rows, optionally followed by a summary row, and provides category
 * headers keyed by each service's category id. getItemViewType returns a layout id.
 * onCreateViewHolder inflates that id and picks the matching holder, and each holder's render
 * reads straight from the adapter's items. The mutable flags showTotal, menuVisibility and
 * hideDividers are shared state read during creation and binding. They should be set before rows
 * are created, because the padding change happens only once, when a holder is built.
 */
package ru.garnetix.beauty.business.feature_appointment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.RecyclerArrayAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_appointment.R
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemServiceEntryBinding
import ru.garnetix.beauty.business.feature_appointment.databinding.ListItemServicesTotalEntryBinding

/**
 * listener receives clicks from both the whole row and its menu button, with the adapter position;
 * currency supplies the abbreviation appended to prices.
 */
class ServicesEntryAdapter(
    val listener: SimpleItemClickListener?,
    val currency: Currency?
) : RecyclerArrayAdapter<Service, BaseViewHolder>() {

    /**
     * Has an effect only when there are at least two items; see getItemCount.
     */
    var showTotal = false
    var menuVisibility = false
    /**
     * Besides hiding dividers, this removes row padding at holder creation and makes plain rows
     * show realPrice instead of price.
     */
    var hideDividers = false

    fun hideDividers() {
        hideDividers = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        // viewType is a layout resource id, so the same value is both inflated and matched here.
        return when (viewType) {
            R.layout.list_item_services_total_entry -> ViewHolderTotal(view)
            else -> ViewHolderService(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * The position equal to items.size is the extra slot after the last service. With 3 items,
     * positions 0 to 2 are services and position 3 is the total. It exists only when getItemCount
     * adds it.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            items.size -> R.layout.list_item_services_total_entry
            else -> R.layout.list_item_service_entry
        }
    }

    /**
     * Returns the localized "from" word plus a space for floating prices, or nothing.
     */
    private fun makeFloatingPrefix(floating: Boolean): String {
        return if (floating) App.getStr(R.string.from) + " " else ""
    }

    /**
     * A single service never gets a total row. With 1 item and showTotal set the count stays 1.
     * With 3 items it becomes 4.
     */
    override fun getItemCount(): Int {
        return when {
            items.size <= 1 -> items.size
            showTotal -> items.size + 1
            else -> items.size
        }
    }

    inner class ViewHolderService(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemServiceEntryBinding.bind(containerView)

        /**
         * The position is read when the click happens, not when the holder is built, so it follows
         * later list changes.
         */
        init {
            containerView.setOnClickListener {
                listener?.onItemClick(it, bindingAdapterPosition)
            }
            binding.menuButton.setOnClickListener {
                listener?.onItemClick(it, bindingAdapterPosition)
            }
            if (hideDividers) {
                binding.serviceLayout.setPadding(0, 0, 0, 0)
            }
        }

        /**
         * Menu and divider visibility are reapplied on every bind because recycled holders may
         * carry another row's state; colors are applied after the text, based on selection.
         */
        override fun render(pos: Int) {
            val serviceModel = getItem(pos)

            binding.menuButton.visibility = if (menuVisibility) View.VISIBLE else View.GONE
            binding.divider.visibility = if (hideDividers) View.GONE else View.VISIBLE

            setupItem(serviceModel)
            // A null model yields a null id for the selection check.
            if (isSelected(serviceModel?.id?.toLong())) {
                colorSelectableItems()
            } else {
                returnColor(serviceModel)
            }
        }

        /**
         * Selected look: blue background and white text, with the old price and its strike line in
         * a muted white.
         */
        private fun colorSelectableItems() {
            containerView.apply {
                setBackgroundColor(Extensions.getClr(this, R.color.blue))

                binding.serviceName.setTextColor(Extensions.getClr(this, R.color.white))
                binding.serviceCost.setTextColor(Extensions.getClr(this, R.color.white))
                binding.serviceTime.setTextColor(Extensions.getClr(this, R.color.white))

                binding.discountText.setTextColor(Extensions.getClr(this, R.color.white))

                binding.oldCost.setTextColor(Extensions.getClr(this, R.color.white_2))
                binding.crossLine.setBackgroundColor(Extensions.getClr(this, R.color.white_2))
            }
        }

        /**
         * Restores the unselected look. The discount text uses the service's color resource,
         * falling back to green only when the model is null.
         */
        private fun returnColor(serviceModel: Service?) {
            containerView.apply {
                setBackgroundColor(Extensions.getClr(this, R.color.color_card))

                binding.serviceName.setTextColor(Extensions.getClr(this, R.color.color_text))
                binding.serviceCost.setTextColor(Extensions.getClr(this, R.color.color_text))
                binding.serviceTime.setTextColor(Extensions.getClr(this, R.color.color_text))

                binding.discountText.setTextColor(
                    Extensions.getClr(
                        this,
                        serviceModel?.color ?: R.color.green
                    )
                )

                binding.oldCost.setTextColor(Extensions.getClr(this, R.color.gray_2))
                binding.crossLine.setBackgroundColor(Extensions.getClr(this, R.color.gray_2))
            }
        }

        /**
         * A null or undiscounted service goes through the plain path; only discounted ones show
         * the old price and percentage.
         */
        private fun setupItem(model: Service?) {
            when {
                model != null && model.hasDiscount -> setupDiscountService(model)
                else -> setupService(model)
            }
        }

        /**
         * Discount views are hidden and tvAbbr cleared because a recycled holder may still show
         * them; here the currency is folded into serviceCost instead.
         */
        private fun setupService(model: Service?) {
            binding.apply {
                discountText.visibility = View.GONE
                oldCostArea.visibility = View.GONE
                additionalInfo.visibility = View.GONE
                tvAbbr.text = ""
                serviceName.text = model?.title

                val price = if (hideDividers) {
                    model?.realPrice
                } else {
                    model?.price
                }

                serviceTime.text = DateUtil.getUiTime(model?.realTime ?: 0, true)
                // "Free" is shown only when realCost is exactly 0.0. A null model compares
                // unequal, so it falls to the priced branch.
                serviceCost.text = if (model?.realCost == 0.0F) {
                    App.getStr(R.string.for_free)
                } else {
                    val floatingPrefix = if (model != null && model.isFloatingCost) {
                        "${App.getStr(R.string.from)} $price"
                    } else {
                        "$price"
                    }
                    "$floatingPrefix ${currency?.abbr}"
                }
            }
        }

        /**
         * The old price and the percentage both use cost plus realDiscountSum as the pre-discount
         * base.
         */
        private fun setupDiscountService(model: Service) {
            binding.apply {

                discountText.setTextColor(Extensions.getClr(containerView, model.color))

                serviceName.text = model.title
                serviceTime.text = DateUtil.getUiTime(model.realTime, true)
                // Discount percentage relative to the price before the discount
                discountText.text = App.getStr(R.string.discount) + " " +
                        "${Math.round((model.realDiscountSum * 100) / ((model.cost?.value ?: 0.0F) + model.realDiscountSum))}% "

                // Example: a cost of 800 with a discount of 200 gives an old price of 1000.0 and a
                // percentage of round(20000 / 1000) = 20.
                oldCost.text = if (model.isFloatingCost) {
                    "${App.getStr(R.string.from)} ${(model.cost?.value ?: 0.0F) + model.realDiscountSum}"
                } else {
                    "${(model.cost?.value ?: 0.0F) + model.realDiscountSum}"
                }

                // The currency goes into the separate tvAbbr view here, not into this text.
                serviceCost.text = if (model.isFloatingCost) {
                    "${App.getStr(R.string.from)} ${model.cost?.value}"
                } else {
                    "${model.cost?.value}"
                }

                tvAbbr.text = currency?.abbr
                discountText.visibility = View.VISIBLE
                oldCostArea.visibility = View.VISIBLE
                additionalInfo.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Header holder. Its render does nothing because the text is set in onBindHeaderViewHolder.
     */
    inner class ViewHolderCategory(override val containerView: View) : BaseViewHolder(containerView),
        View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        val category = itemView.findViewById<TextView>(R.id.category)

        override fun render(pos: Int) {}

        override fun onClick(view: View) {
            listener?.onItemClick(view, bindingAdapterPosition)
        }
    }

    /**
     * Rows with equal categoryID get equal header ids; when getItem yields null the id is 0.
     */
    override fun getHeaderId(position: Int): Long {
        return if (getItem(position) == null) 0 else getItem(position)!!.categoryID.toLong()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_category_service, parent, false)
        return ViewHolderCategory(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // With no item at this position, the header text is left unchanged.
        if (getItem(position) == null) return
        (holder as ViewHolderCategory).category.text = getItem(position)!!.categoryName
    }

    /**
     * Requests the summary row; getItemCount still hides it for fewer than two items.
     */
    fun enableTotal() {
        showTotal = true
    }

    inner class ViewHolderTotal(override val containerView: View) : BaseViewHolder(containerView) {

        val binding = ListItemServicesTotalEntryBinding.bind(containerView)

        /**
         * Sums over all items, not just visible ones. totalCost uses costValue, and absoluteCost
         * adds discountSum back for discounted services. Example: 500 undiscounted plus 800
         * discounted by 200 gives a total of 1300, an absolute of 1500 and the summed duration.
         */
        override fun render(pos: Int) {
            var totalCost = 0.0f
            var absoluteCost = 0.0f
            var time = 0
            var floating = false
            this@ServicesEntryAdapter.items.forEach { service ->
                totalCost += service.costValue
                time += service.timeValue

                absoluteCost += when {
                    service.hasDiscount -> service.costValue + service.discountSum
                    else -> service.costValue
                }

                // One floating-price service is enough to prefix both totals with "from".
                if (service.isFloatingCost && !floating) {
                    floating = true
                }
            }
            setupTotalView(floating, totalCost, absoluteCost, time)
        }

        private fun setupTotalView(
            floating: Boolean,
            totalCost: Float,
            absoluteCost: Float,
            time: Int
        ) {
            // The currency abbreviation is appended only for a nonzero total; a zero total shows
            // the "free" label, still after any floating prefix.
            binding.overallCost.text = buildString {
                append(makeFloatingPrefix(floating))
                append(
                    if (totalCost == 0.0f) {
                        App.getStr(R.string.for_free)
                    } else {
                        FormatUtils.getMoneyValue(totalCost)
                    }
                )

                append(
                    if (totalCost == 0.0f) {
                        ""
                    } else {
                        " ${currency?.abbr}"
                    }
                )
            }

            // The old-total area appears only when discounts make the two sums differ, such as
            // 1300 against 1500 in the example above.
            if (absoluteCost == totalCost) {
                binding.oldCostArea1.visibility = View.GONE
            } else {
                binding.oldCostArea1.visibility = View.VISIBLE
                binding.tvTotal.text = "${App.getStr(R.string.total)} ${
                    App.getStr(R.string.discount).lowercase(Locale.getDefault())
                }"
                binding.oldCost1.text =
                    "${makeFloatingPrefix(floating)}${FormatUtils.getMoneyValue(absoluteCost)}"
            }

            // Total duration of all services, formatted the same way as the single rows.
            binding.time.text = DateUtil.getUiTime(time, true)
        }
    }
}
