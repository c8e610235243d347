package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/** Что делает: возвращает новое состояние с заменённым именем. */
fun setClientName(state: ClientState, name: String) =
    state.copy(name = name)
