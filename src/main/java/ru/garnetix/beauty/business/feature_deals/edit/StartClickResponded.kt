/*
 * Coroutine action that forwards a deal response to the view model in a StartClickUpdate, which
 * copies the response's publication and lifecycle status into the deal.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import kotlinx.coroutines.CoroutineScope

import ru.garnetix.beauty.business.common.data.network.entity.response.DealResponse

internal class StartClickResponded(
  private val model: DealEditViewModel,
  private val result: DealResponse
): suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    model.updateState(StartClickUpdate(result))
  }
}
