/*
 * Lists every user action the deals list screen can send. Objects carry no data, while each
 * per-deal action wraps the whole DealItemUi it targets, so the handler receives the item as it
 * was shown.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list.mvi

sealed class DealsListIntent {
    data object InitData : DealsListIntent()
    data object OnRefresh : DealsListIntent()
    data object AddDealClicked : DealsListIntent()

    data class OnDealItemClicked(
        val deal: DealItemUi
    ) : DealsListIntent()

    data class OnPublishClicked(
        val deal: DealItemUi
    ) : DealsListIntent()

    /**
     * OnStart, OnStop, OnRepeat, OnArchive and OnRemove match the five DealMenuItem constants by
     * name, one for one.
     */
    data class OnStart(
        val deal: DealItemUi
    ) : DealsListIntent()

    data class OnStop(
        val deal: DealItemUi
    ) : DealsListIntent()

    data class OnRepeat(
        val deal: DealItemUi
    ) : DealsListIntent()

    data class OnArchive(
        val deal: DealItemUi
    ) : DealsListIntent()

    data class OnRemove(
        val deal: DealItemUi
    ) : DealsListIntent()

    data object OnBackClicked : DealsListIntent()
}
