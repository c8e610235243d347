/*
 * Models a sales reports response. The shared envelope carries an error and a SalesReports
 * payload. That payload holds a total sum, a more flag and the report list, and each Report nests
 * its profit, sum and stats.
 */
package ru.garnetix.beauty.business.common.data.network.entity.response.sales

import ru.garnetix.beauty.business.common.core.error.ApiError
import ru.garnetix.beauty.business.common.data.network.entity.BaseObjectResponse

class SalesReportsResponse(
  error: ApiError,
  data: SalesReports
) : BaseObjectResponse<SalesReportsResponse.SalesReports>(error, data) {

  data class SalesReports(
    val more: Boolean,
    val sum: String,
    val list: List<Report>
  )

  data class Report(
    val id: Int,
    val icon: String?,
    val profit: Profit,
    val stats: List<Stat>,
    val sum: Sum,
    val title: String
  )

  data class Sum(
    val percent: Int,
    val value: String
  )

  data class Profit(
    val percent: Int,
    val value: String
  )

  /**
   * Unlike Sum and Profit, a stat's percent may be null.
   */
  data class Stat(
    val percent: Int?,
    val title: String,
    val value: String
  )
}
