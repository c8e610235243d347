/*
 * Applies one finance snapshot to the screen. The Boolean picks the debt list when true and the
 * credit list when false. The chosen list feeds the clients table, the pie chart and the
 * operations list, and it also decides which container is shown.
 */
package ru.garnetix.beauty.business.feature_finance

import android.view.View

import ru.garnetix.beauty.business.common.data.network.entity.response.FinanceResponse

/**
 * Bind finance data to view
 *
 */
internal fun FinanceFragment.bindFinanceData(
    financeData: Pair<FinanceResponse.FinanceData?, Boolean>
) {
    val data = financeData.first
    val debtVisible = financeData.second

    binding?.linerLayoutTableData?.run {
        // Visible only when the chosen list exists and has items; a null response or null list
        // hides both this view and rlFinance.
        visibility = if (
            data?.tables?.debtData?.takeIf { debtVisible }?.isEmpty() == false
            || data?.tables?.credData?.takeIf { !debtVisible }?.isEmpty() == false
        ) View.VISIBLE else View.GONE
    }
    val tableItems =
        if (financeData.second) data?.tables?.debtData else data?.tables?.credData
    /* Table data */
    bindClients(binding?.linearView, tableItems)

    /* Chart data */
    bindChart(binding?.viewPieChart, tableItems)

    /* Finance operations list */
    bindOperations(binding?.rvOperations, tableItems)

    /* Shown only when the selected list is present but empty */
    binding?.rlFinance?.run {
        visibility = if (
            data?.tables?.debtData?.takeIf { debtVisible }?.isEmpty() == true
            || data?.tables?.credData?.takeIf { !debtVisible }?.isEmpty() == true
        ) View.VISIBLE else View.GONE
    }
}
