package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.entity.PhoneUi
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/** Что делает: возвращает новое состояние с заменённым телефоном. */
fun setClientPhone(state: ClientState, phone: PhoneUi) =
    state.copy(phone = phone)
