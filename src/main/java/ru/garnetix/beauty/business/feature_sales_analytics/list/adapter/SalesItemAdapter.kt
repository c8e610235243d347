/*
 * Lists the sales of one date as cards in a ListAdapter; SalesListStickyAdapter creates one per
 * date group and hands it that date's sales. Each bind fills a card from a SaleItemUi, hides
 * counters that are zero, colours the profit by its sign, and wires the card click to onSaleClick
 * only for sales without products or gift cards. The client icon is loaded with Glide into the
 * card's icon view.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.list.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.entity.sales_analytics.list.SaleItemUi
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesSaleItemBinding

class SalesItemAdapter(
    private val onSaleClick: (SaleItemUi) -> Unit,
) : ListAdapter<SaleItemUi, SalesItemAdapter.Holder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SalesSaleItemBinding.inflate(inflater, parent, false)
        return Holder(
            binding,
            onSaleClick,
        )
    }

    /**
     * The ViewTarget that bind returns is dropped here.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemCount() = currentList.size

    class Holder(
        private val binding: SalesSaleItemBinding,
        private val onSaleClick: (SaleItemUi) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SaleItemUi): ViewTarget<ImageView, Drawable> {
            with(binding) {
                serv.text = App.getStr(R.string.serv, item.services.toString())
                prod.text = App.getStr(R.string.prod, item.products.toString())
                cert.text = App.getStr(R.string.cert, item.giftCards.toString())
                // A counter line is shown only when its count is non-zero; for example, 2
                // services, 0 products and 0 gift cards leave only the services line visible.
                serv.visibility = if (item.services != 0) VISIBLE else GONE
                prod.visibility = if (item.products != 0) VISIBLE else GONE
                cert.visibility = if (item.giftCards != 0) VISIBLE else GONE
                time.text = item.time
                name.text = item.clientName
                number.text = item.clientPhone
                saleValue.text = item.sumForPay
                // The debt label and value are shown together, and only for a non-null, non-zero
                // debt; the value text is still set on every bind.
                debtValue.visibility = if (item.debt != null && item.debt != 0.0) VISIBLE else GONE
                debt.visibility = if (item.debt != null && item.debt != 0.0) VISIBLE else GONE
                debtValue.text = valuteFormatter.format(item.debt)
                // The profit string must parse as a float once spaces are stripped. "1 250.50"
                // becomes 1250.5 and is shown as is in green under the income label. "-300" is
                // negative, so the minus is dropped and "300" is shown in red under the loss
                // label.
                val profit = item.profit.replace(" ", "").toFloat()
                if (profit >= 0) {
                    profitValue.text = item.profit
                    profitValue.setTextColor(App.getClr(R.color.green))
                    income.text = App.getStr(R.string.sales_income)
                } else {
                    profitValue.text = item.profit.replace("-", "")
                    profitValue.setTextColor(App.getClr(R.color.red))
                    income.text = App.getStr(R.string.loss)
                }
                // Only a sale of services alone is clickable. The arrow below follows the same
                // test, so it marks exactly the clickable cards.
                if (item.products == 0 && item.giftCards == 0) {
                    root.setOnClickListener {
                        onSaleClick(item)
                    }
                } else {
                    // A recycled holder must not keep the listener of a previously bound item
                    root.setOnClickListener(null)
                }
                arrow.visibility = if (item.products != 0 || item.giftCards != 0) GONE else VISIBLE
            }
            // The placeholder drawable is shown while the client icon loads.
            return Glide.with(binding.icon.context)
                .load(item.clientIcon)
                .placeholder(R.drawable.ic_empty_service)
                .into(binding.icon)
        }
    }

    /**
     * Items are matched by full equality, so any change in a sale is diffed as a removal plus an
     * insertion rather than an in-place update.
     */
    class DiffCallback : DiffUtil.ItemCallback<SaleItemUi>() {
        override fun areItemsTheSame(oldItem: SaleItemUi, newItem: SaleItemUi): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: SaleItemUi, newItem: SaleItemUi): Boolean =
            oldItem == newItem
    }
}
