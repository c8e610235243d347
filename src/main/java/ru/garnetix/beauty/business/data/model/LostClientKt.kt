/*
 * Converts a LostClient into the Client model, putting 0 in place of a missing id, user id or icon
 * id, and turning the icon id into text.
 */
@file:JvmName("LostClientKt")

package ru.garnetix.beauty.business.data.model

import ru.garnetix.beauty.business.model.client.Client

fun LostClient.toClient(): Client {
    return Client(
        id = this.id ?: 0,
        userId = userId ?: 0,
        fullName = fullName,
        phone = phone,
        icon = icon,
        iconId = (iconId ?: 0).toString(),
        lastVizitDate = lastVizitDate,
        appointmentCount = if (appointmentCount.isNullOrEmpty()) {
            // A null or empty count gives 0, and "5" gives 5.
            0
        } else {
            appointmentCount.toInt()
        },
        isBlackList = isBlackList
    )
}
