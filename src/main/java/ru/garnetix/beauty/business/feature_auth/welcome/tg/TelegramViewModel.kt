/*
 * Drives the Telegram sign-in screen: each intent runs in a viewModelScope coroutine on
 * Dispatchers.IO, and either calls the repository through safeApiCall or asks the view to
 * navigate. Init stores the session in state and queues CheckTelegram. CheckTelegram repeats the
 * check request every three seconds while the server reports waiting, and once a phone arrives it
 * stores the returned user as tgUser. AuthTelegram exchanges the session id and returns the result
 * to the previous screen under the TELEGRAM_AUTH_SIGNAL key.
 */
package ru.garnetix.beauty.business.feature_auth.welcome.tg

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.data.network.entity.response.TgSessionResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi.TelegramIntent
import ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi.TelegramState

class TelegramViewModel : BaseMVIViewModel<TelegramState, TelegramIntent>() {

    override fun getInitialState(): TelegramState = TelegramState()

    override fun processIntents(intent: TelegramIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is TelegramIntent.Init -> processInit(intent.tgData)
                is TelegramIntent.OpenTelegram -> processCheck(intent.sessionId, intent.tgIntent)
                is TelegramIntent.AuthTelegram -> processAuth(intent.sessionId)
                is TelegramIntent.Close -> processClose()
                is TelegramIntent.OpenLink -> processKzTg(intent.kzPrivacyLink)
                is TelegramIntent.CheckTelegram -> checkTg(intent.sessionId)
            }
        }
    }

    private fun processKzTg(kzPrivacyLink: String) {
        getView()?.openWebView(kzPrivacyLink)
    }

    private fun processClose() {
        getView()?.mviBack(null, null, true)
    }

    private fun processAuth(sessionId: String?) {
        // A null sessionId is sent as the text "null", because toString is called on the nullable
        // value.
        safeApiCall({ repository.apiAuthTelegram(sessionId.toString()) }, {
            // Передаем compleate назад
            getView()?.mviBack(
                "TELEGRAM_AUTH_SIGNAL",
                Bundle().apply { putParcelable("TH_AUTH_RESULT_URL", it.data) },
                true
            )
        }, {

            AnalyticsHelper.sendEvent("login_failed")
            onError(it)
        })
    }

    private fun processCheck(sessionId: String?, tgIntent: String?) {
        (root as BaseActivity?)?.let { App.writeTelegram(it, tgIntent!!) }
        checkTg(sessionId)
    }

    private suspend fun processInit(tg: TgSessionResponse.Data?) {
        updateStateAndExecuteIntent({
            // Only tgSession changes here, and tgUser is carried over unchanged.
            it.copy(tgSession = tg, tgUser = it.tgUser)
        }, TelegramIntent.CheckTelegram(tg?.sessionId))

    }

    private fun checkTg(sessionId: String?) {
        safeApiCall({ repository.apiCheckTelegram(sessionId.toString()) }, {
            // While isWait is true nothing is written to state, and the same call repeats after
            // three seconds, so one intent can issue many requests.
            if (it.data.isWait) {
                // Polls the session again until Telegram confirms it
                scope?.launch {
                    delay(3000L)
                    checkTg(sessionId)
                }

            } else {
                // A finished check without a phone leaves the state untouched.
                if (it.data.phone?.isNotEmpty() == true) {
                    viewModelScope.launch {
                        updateState { oldState -> oldState.copy(tgSession = oldState.tgSession, tgUser = it.data) }
                    }

                }
            }
        }, {
            onError(it)
        })


    }


}
