/*
 * Converts sales analytics network responses into UI models: summary blocks with a profit/loss
 * verdict and chart points, sales breakdowns by category and employee, and the cost-price block
 * with chart items. Each function copies fields one to one, except for the profit/loss choice, the
 * margin turned into text, and null handling of lists and employee icons. The chart, category,
 * employee and chart-item helpers are called from the top-level builders.
 */
package ru.garnetix.beauty.business.common.entity.sales_analytics.analytics

import ru.garnetix.beauty.business.common.data.network.entity.response.sales.SalesAnalyticsResponse

/**
 * Zero margin counts as PROFIT and a margin of -120 gives LOSS; the amount is the margin's
 * toString, so it keeps the minus sign.
 */
internal fun getSummaryUi(summary: SalesAnalyticsResponse.Summary, chart: List<SalesAnalyticsResponse.Chart>) =
    SummaryUi(
        summaryResult = if (summary.marginSum >= 0) SummaryResult.PROFIT else SummaryResult.LOSS,
        summaryResultAmount = summary.marginSum.toString(),
        profitabilityPercentage = summary.profitability,
        chartData = chart.map { it.toChartUi() },
        salesSum = summary.salesSum,
        costSum = summary.primeSum,
        salesAmount = summary.saleCount,
        averageCheck = summary.averageRoll
    )

/**
 * Same verdict rule as getSummaryUi, but for a single chart entry mapped to one ChartUi.
 */
internal fun getSummaryDayUi(summary: SalesAnalyticsResponse.Summary, chart: SalesAnalyticsResponse.Chart) =
    SummaryDayUi(
        summaryResult = if (summary.marginSum >= 0) SummaryResult.PROFIT else SummaryResult.LOSS,
        summaryResultAmount = summary.marginSum.toString(),
        profitabilityPercentage = summary.profitability,
        chartData = chart.toChartUi(),
        salesSum = summary.salesSum,
        costSum = summary.primeSum,
        salesAmount = summary.saleCount,
        averageCheck = summary.averageRoll
    )

/**
 * Renames response fields: primeCost and primePercent become the cost pair, sumCost and sumPercent
 * the sales pair.
 */
internal fun SalesAnalyticsResponse.Chart.toChartUi() =
    ChartUi(
        label = label,
        costValue = primeCost,
        costPercent = primePercent,
        salesValue = sumCost,
        salesPercent = sumPercent
    )

internal fun getSalesSumUi(sales: SalesAnalyticsResponse.Sales) =
    SalesUi(
        sum = SumUi(
            percent = sales.sum.percent,
            value = sales.sum.value
        ),
        categories = sales.categories.toSalesCategoryUi(),
        employees = sales.employees.toSalesEmployeeUi()
    )

/**
 * A null or empty list yields an empty list, so callers never receive null.
 */
internal fun List<SalesAnalyticsResponse.Category>?.toSalesCategoryUi() =
    if (this != null && isNotEmpty()) {
        this.map {
            SalesCategoryUi(
                icon = it.icon,
                num = it.num,
                profit = ProfitUi(percent = it.profit.percent, value = it.profit.value),
                sum = SumUi(percent = it.sum.percent, value = it.sum.value),
                title = it.title,
                type = it.type
            )
        }
    } else
        listOf()

internal fun List<SalesAnalyticsResponse.Employee>?.toSalesEmployeeUi() =
    if (this != null && isNotEmpty()) {
        this.map {
            // A missing employee icon becomes an empty string.
            SalesEmployeeUi(
                icon = it.icon ?: "",
                id = it.id,
                profit = ProfitUi(percent = it.profit.percent, value = it.profit.value),
                sum = SumUi(percent = it.sum.percent, value = it.sum.value),
                title = it.title,
                type = it.type
            )
        }
    } else
        listOf()

internal fun getSalesCost(salesCost: SalesAnalyticsResponse.PrimeSum) =
    CostPriceUi(
        value = salesCost.sum.value,
        percent = salesCost.sum.percent,
        chart = salesCost.types.map {
            it.toChartItem()
        }
    )

/**
 * Plain one-to-one copy; being private, it is reachable only within this file, here from
 * getSalesCost.
 */
private fun SalesAnalyticsResponse.Type.toChartItem() =
    ChartItem(
        chartPercent = chartPercent,
        color = color,
        icon = icon,
        num = num,
        percent = percent,
        sum = sum,
        title = title,
        type = type
    )
