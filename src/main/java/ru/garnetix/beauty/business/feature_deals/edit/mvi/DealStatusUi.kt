package ru.garnetix.beauty.business.feature_deals.edit.mvi

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

/**
 * Отображение статуса акции: метка, необязательное сообщение и необязательная кнопка действия.
 */
@Stable
data class DealStatusUi(
    val labelText: String,
    @param:ColorRes val labelColor: Int,
    @param:StringRes val messageTextRes: Int? = null,
    @param:ColorRes val messageColor: Int? = null,
    val actionText: String? = null,
    @param:ColorRes val actionColor: Int? = null,
)
