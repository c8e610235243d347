/*
 * Lists the actions the service info screen can send: initial loading with a possibly null deal
 * service and a deal id, deletion, going back, discount edits and employee clicks.
 */
package ru.garnetix.beauty.business.feature_deals.service_info.mvi

import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService

sealed class ServiceInfoIntent {

    data class InitData(val service: DealService?, val dealId: Long) : ServiceInfoIntent()

    data object OnServiceDelete : ServiceInfoIntent()
    data object OnBackClick : ServiceInfoIntent()
    data class OnDiscountEdit(val discount: String) : ServiceInfoIntent()
    data class OnEmployeeClick(val employee: DealServiceEmployee) : ServiceInfoIntent()

}
