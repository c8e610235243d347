/*
 * Binds the finance screen to one table of the data, chosen by the pair's flag (debt when true,
 * credit when false), and passes that same table to all three binders.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance

import android.view.View

import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse

internal fun FinanceFragment.applyFinanceData(bData: Pair<FinanceResponse.FinanceData?, Boolean>) {
	val data = bData.first
	val isDebt = bData.second

	// With null data or a null selected table, both this container and the empty-state view below
	// end up GONE.
	binding?.linerLayoutTableData?.visibility = if (data?.tables?.debtData?.isNotEmpty() == true &&
			isDebt ||
			data?.tables?.credData?.isNotEmpty() == true && !isDebt) {
		View.VISIBLE
	} else {
		View.GONE
	}
	bindClients(binding?.linearView, if (isDebt) data?.tables?.debtData else data?.tables?.credData)
	bindChart(binding?.viewPieChart, if (isDebt) data?.tables?.debtData else data?.tables?.credData)
	bindOperations(binding?.rvOperations, if (isDebt) data?.tables?.debtData else data?.tables?.credData)
	// Shown only when the selected table is present but empty
	binding?.rlFinance?.visibility = if (data?.tables?.debtData?.isEmpty() == true &&
			isDebt ||
			data?.tables?.credData?.isEmpty() == true && !isDebt) View.VISIBLE else View.GONE
}
