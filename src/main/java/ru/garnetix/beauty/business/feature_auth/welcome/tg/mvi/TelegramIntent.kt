/*
 * Lists the closed set of actions the Telegram screen can send. Most of them carry a nullable
 * session id, so a missing id can still travel as an intent.
 */
package ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.TgSessionResponse

sealed class TelegramIntent {

    data class Init(
        val tgData: TgSessionResponse.Data?
    ) : TelegramIntent()

    data class AuthTelegram(
        val sessionId: String?
    ) : TelegramIntent()

    data object Close : TelegramIntent()

    /**
     * tgIntent defaults to null, so a caller may supply only the session id.
     */
    data class OpenTelegram(
        val sessionId: String?,
        val tgIntent: String? = null,
    ) : TelegramIntent()

    data class CheckTelegram(
        val sessionId: String?,
        val tgIntent: String? = null,
    ) : TelegramIntent()

    data class OpenLink(
        val kzPrivacyLink: String
    ) : TelegramIntent()
}
