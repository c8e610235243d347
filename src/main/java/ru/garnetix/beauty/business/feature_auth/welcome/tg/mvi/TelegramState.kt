/*
 * Holds the screen's Telegram session and user data; both default to null, so TelegramState()
 * carries neither.
 */
package ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.TgSessionResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.TgUserResponse

data class TelegramState(
    val tgSession : TgSessionResponse.Data? = null,
    val tgUser : TgUserResponse.Data? = null
)
