/*
 * Shows a list of bonus operations below a summary widget row. Adapter position 0 is always the
 * widget, with a chart, a legend and a period selector, and positions 1 and up map to bonusesList
 * shifted by one. The operations list and the statistic are changed through addBonuses, clear and
 * setStatistic, and each holder reads them from the adapter when it renders.
 */
package ru.garnetix.beauty.business.feature_bonuses.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.data.network.entity.response.Statistic
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.entity.BonusOperation
import ru.garnetix.beauty.business.common.entity.Currency
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_bonuses.BonusOperationFragment
import ru.garnetix.beauty.business.feature_bonuses.databinding.ListItemBonusBinding
import ru.garnetix.beauty.business.feature_bonuses.databinding.ListItemBonusWidgetBinding

class BonusAdapter(
    private val periodClickListener: BonusOperationFragment.PeriodClickListener,
    private val currency: Currency?,
    private val listener: SimpleItemClickListener
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Holds operations only; the widget row is not stored here, so list index = adapter position −
     * 1.
     */
    private val bonusesList: ArrayList<BonusOperation> = ArrayList()
    private var statistic: Statistic? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Since getItemViewType returns the position, type 0 happens only at position 0, and
            // every later position falls to the operation holder.
            0 -> WidgetHolder(ListItemBonusWidgetBinding.inflate(inflater, parent, false).root)
            else -> ViewHolderBonus(ListItemBonusBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.render(position)
    }

    /**
     * The extra row is the widget, so an empty list still shows one row; the widget then displays
     * its empty-state view.
     */
    override fun getItemCount() = bonusesList.size + 1

    fun addBonuses(operations: ArrayList<BonusOperation>) {
        bonusesList.addAll(operations)
        notifyDataSetChanged()
    }

    fun clear() {
        bonusesList.clear()
        notifyDataSetChanged()
    }

    fun setStatistic(statistic: Statistic?) {
        this.statistic = statistic
        // Only the widget row depends on the statistic, so just position 0 is refreshed.
        notifyItemChanged(0)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position gets its own view type, so holders are never reused across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolderBonus(override val containerView: View) : BaseViewHolder(containerView) {

        private val binding = ListItemBonusBinding.bind(containerView)

        init {
            // position 0 is the widget, so list items are shifted by one
            itemView.setOnClickListener { view -> listener.onItemClick(view, bindingAdapterPosition - 1) }
        }

        override fun render(pos: Int) {
            // Shift back by one for the widget row, e.g. adapter position 3 shows bonusesList[2].
            val operation = bonusesList[pos - 1]

            // The last nine characters of the date string are removed before it is passed to the
            // year formatter. A null date throws here.
            binding.workerDate.text =
                DateUtil.UI.year(operation.date!!.substring(0, operation.date!!.length - 9), true)
            // Grouped thousands with at most two decimals, so 1234567.5 becomes "1,234,567.5" with
            // the default locale's separators. A null sum shows as 0.
            val format = DecimalFormat("#,###,###.##")
            binding.sum.text = format.format(operation.sum?.toFloat() ?: 0f)

            // Only the "debt" type is shown in green; every other type, null included, is shown in
            // red.
            if (operation.type == "debt") {
                binding.sum.setTextColor(App.getClr(R.color.green))
            } else {
                binding.sum.setTextColor(App.getClr(R.color.red))
            }
            binding.operationName.text = operation.operationName

            // Payment sum, currency abbreviation and cashback percent, e.g. "1500 X / 5%". With no
            // currency the abbreviation is left empty.
            binding.sumCash.text = "${operation.paymentSum} ${currency?.abbr ?: ""} / ${operation.cashback}%"
            binding.username.text = operation.username
            binding.bonusName.text = operation.bonusName
        }
    }

    inner class WidgetHolder(override val containerView: View) : BaseViewHolder(containerView) {

        private val binding = ListItemBonusWidgetBinding.bind(containerView)
        var legendAdapter: LegendAdapter? = null

        init {
            // The period label only forwards the tap; choosing the period and reloading are left
            // to the listener.
            binding.dateTimeArea.setOnClickListener { periodClickListener.onClick() }
        }


        override fun render(pos: Int) {
            // With no operations, the widget is hidden but keeps its space (INVISIBLE), and the
            // empty-search view is shown.
            if (bonusesList.isEmpty()) {
                binding.rlWidget.visibility = View.INVISIBLE
                binding.searchEmpty.visibility = View.VISIBLE
            } else {
                binding.rlWidget.visibility = View.VISIBLE
                binding.searchEmpty.visibility = View.GONE

                // A new legend adapter is built on every render.
                legendAdapter = LegendAdapter()
                binding.legendSales.isNestedScrollingEnabled = false
                binding.legendSales.layoutManager?.isMeasurementCacheEnabled = true
                legendAdapter?.setPrice(true)

                // Without a statistic, the chart and legend keep whatever they last showed.
                statistic?.let {
                    legendAdapter?.models = it.getModels()
                    binding.pieChartSales.setItems(it.getModels())
                    binding.legendSales.adapter = legendAdapter
                }
            }
            // The label always shows the saved period filter name, whether or not the list is
            // empty.
            binding.dateTimeArea.text = App.getStr(ServicesPreferencesImpl.getInstance().periodFilterName)
        }
    }
}
