/*
 * Shows the sales list as one row per date with a sticky date header; each row hosts a nested
 * RecyclerView of that date's sales. Header ids come from the date string, so the sticky-header
 * machinery groups and pins rows by date. Both holders read the adapter's items by position when
 * rendered, and sale clicks pass straight through to every nested SalesItemAdapter.
 */
package ru.garnetix.beauty.business.feature_sales_analytics.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.feature_sales_analytics.R
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.MarginDecoration
import ru.garnetix.beauty.business.common.base.recycler.sticky.StickyRecyclerHeadersAdapter
import ru.garnetix.beauty.business.common.entity.sales_analytics.list.SaleItemUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.list.SalesByDate
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesDateItemBinding
import ru.garnetix.beauty.business.feature_sales_analytics.databinding.SalesSaleGroupItemBinding
import ru.garnetix.beauty.business.legacy.adapter.RecyclerArrayAdapter

class SalesListStickyAdapter(
    private val onSaleClick: (SaleItemUi) -> Unit,
) : RecyclerArrayAdapter<SalesByDate, BaseViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    override fun getItemCount(): Int = items.size

    /**
     * The header id is the date string's hash, so rows with equal dates share one header; a null
     * item at the position gives 0.
     */
    override fun getHeaderId(pos: Int): Long {
        return if (getItem(pos) != null) getItem(pos)?.date.hashCode().toLong() else 0L
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolderHeader(
            LayoutInflater.from(parent.context).inflate(R.layout.sales_date_item, parent, false)
        )

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, pos: Int) =
        (holder as ViewHolderHeader).render(pos)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ItemsHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sales_sale_group_item, parent, false)
        )

    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) =
        holder.render(pos)

    /**
     * Renders the date text of the row at the given position into the sticky header.
     */
    inner class ViewHolderHeader(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = SalesDateItemBinding.bind(containerView)

        override fun render(pos: Int) {
            binding.header.text = items[pos].date
        }
    }

    /**
     * The nested adapter, layout manager and margin decoration are set up once per holder in init.
     * A recycled holder therefore only resubmits a new sales list in render and never stacks
     * decorations.
     */
    inner class ItemsHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = SalesSaleGroupItemBinding.bind(containerView)
        val adapter = SalesItemAdapter(onSaleClick)

        override fun render(pos: Int) {
            adapter.submitList(items[pos].sales)
        }

        init {
            binding.list.layoutManager = LinearLayoutManager(binding.list.context, RecyclerView.VERTICAL, false)
            binding.list.adapter = adapter
            binding.list.addItemDecoration(
                MarginDecoration(binding.list.context, App.getDimen(R.dimen.margin_8dp))
            )
        }
    }
}
