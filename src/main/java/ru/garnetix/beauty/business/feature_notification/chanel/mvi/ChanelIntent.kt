/*
 * Two intents: SetPeriod carries a MainPeriod to apply, and Init carries no data.
 */
package ru.garnetix.beauty.business.feature_notification.chanel.mvi

import ru.garnetix.beauty.business.common.entity.period.MainPeriod

sealed class ChanelIntent {
    data class SetPeriod(val period: MainPeriod) : ChanelIntent()

    data object Init: ChanelIntent()
}
