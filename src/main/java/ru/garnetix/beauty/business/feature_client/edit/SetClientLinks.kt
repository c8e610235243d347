package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/** Что делает: возвращает новое состояние с заменёнными ссылками. */
fun setClientLinks(state: ClientState, links: ArrayList<LinkUi>) =
    state.copy(links = links)
