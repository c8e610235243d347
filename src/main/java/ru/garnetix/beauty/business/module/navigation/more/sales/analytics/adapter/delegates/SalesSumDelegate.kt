/*
 * Renders a sales-total card: the formatted sum, a signed and colored percent change, and an inner
 * list that a segmented control switches between categories and employees. Bind fills the header
 * fields and calls initList, which fills both inner adapters up front so a segment change only
 * swaps which adapter the list shows. The category and employee callbacks go into those adapters,
 * and the more callback goes onto the more button.
 */
package ru.garnetix.beauty.business.module.navigation.more.sales.analytics.adapter.delegates

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import kotlin.math.abs
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesAnalyticsItem
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesEmployeeUi
import ru.garnetix.beauty.business.common.entity.sales_analytics.analytics.SalesUi
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControlListener2
import ru.garnetix.beauty.business.databinding.SalesSumOfSalesItemBinding

fun salesSumDelegate(
    onMoreClick: () -> Unit,
    onCategoryClick: (String) -> Unit,
    onEmployeeClick: (SalesEmployeeUi) -> Unit
): AdapterDelegate<List<SalesAnalyticsItem>> = adapterDelegateViewBinding<SalesUi, SalesAnalyticsItem, SalesSumOfSalesItemBinding>(
    { layoutInflater, root -> SalesSumOfSalesItemBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.salesAmount.text = item.sum.value
        // Runs on every bind, so a recycled view gets fresh adapters and a fresh listener and goes
        // back to the categories list.
        initList(context, binding, item, onCategoryClick, onEmployeeClick)
        // Negative values get an explicit minus sign and red text, so -12.5 shows as "-12.5%";
        // zero and above get a plus sign and green text.
        if (item.sum.percent < 0f) {
            binding.salesPercentAmount.text = "-" + abs(item.sum.percent) + "%"
            binding.salesPercentAmount.setTextColor(binding.getClr(R.color.red))
        } else {
            binding.salesPercentAmount.text = "+" + item.sum.percent + "%"
            binding.salesPercentAmount.setTextColor(binding.getClr(R.color.green))
        }
        // Setting the listener on each bind replaces the one left by the item previously bound to
        // this view.
        binding.more.setOnClickListener { onMoreClick() }
    }
}


private fun initList(
    context: Context,
    binding: SalesSumOfSalesItemBinding,
    item: SalesUi,
    onCategoryClick: (String) -> Unit,
    onEmployeeClick: (SalesEmployeeUi) -> Unit
){
    binding.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    // Both adapters are filled now, so switching segments reuses their lists without submitting
    // them again.
    val categoriesAdapter = SalesCategoriesAdapter(onCategoryClick)
    val employeesAdapter = SalesEmployeesAdapter(onEmployeeClick)

    categoriesAdapter.submitList(item.categories)
    employeesAdapter.submitList(item.employees)

    // Starts in the segment 0 state, with categories shown and the more button hidden.
    binding.list.adapter = categoriesAdapter
    binding.more.visibility = View.GONE

    binding.segmentControl.setListener(object : SegmentedControlListener2 {
        override fun onSegmentSelected(position: Int) {

            // Segment 0 shows categories, any other segment shows employees with the "more" button
            if (position == 0){
                binding.list.adapter = categoriesAdapter
                binding.more.visibility = View.GONE
            } else {
                binding.list.adapter = employeesAdapter
                binding.more.visibility = View.VISIBLE
            }

        }
    })
}
