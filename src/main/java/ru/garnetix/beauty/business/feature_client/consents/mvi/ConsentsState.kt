/*
 * Screen state: the client id, which is null by default, and its list of consents.
 */
package ru.garnetix.beauty.business.feature_client.consents.mvi

import ru.garnetix.beauty.business.common.entity.Consent

data class ConsentsState(
    val clientId: Int? = null,
    val listConsents: List<Consent> = emptyList()
)
