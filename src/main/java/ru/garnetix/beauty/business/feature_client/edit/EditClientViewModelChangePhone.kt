/*
 * Returns a reducer that replaces only the phone number; if the state has no phone, phone stays
 * null.
 */
package ru.garnetix.beauty.business.feature_client.edit

import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal fun changePhone(phoneNumber: String): suspend (ClientState) -> ClientState = {
    it.copy(
        phone = it.phone?.copy(
            number = phoneNumber
        )
    )
}
