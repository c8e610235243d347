/*
 * Converts a network lost-client record into the list's UI model, filling absent fields with
 * defaults, and converts that UI model into the shared Client entity.
 */
package ru.garnetix.beauty.business.feature_retention.lost.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.LostClientsResponse
import ru.garnetix.beauty.business.common.entity.Client

/**
 * A missing id or count becomes 0 and missing text becomes empty, while a count string like "12"
 * parses to 12 and a non-numeric one also gives 0.
 */
fun LostClientsResponse.LostClientNM.toLostClientUi() = LostClientUi(
    id = this.id ?: 0,
    imageLink = this.icon,
    fullName = this.fullName ?: "",
    phone = this.phone ?: "",
    lastAppointmentDate = this.lastAppointmentDate ?: "",
    appointmentsCount = this.appointmentsCount?.toIntOrNull() ?: 0,
    isDeleted = this.isDeleted
)

/**
 * The list row carries no user id, so userId is 0; the client is not blacklisted.
 */
fun LostClientUi.toClient() = Client(
    id = this.id,
    userId = 0,
    name = this.fullName,
    phone = this.phone,
    icon = this.imageLink,
    iconId = null,
    lastVisitDate = this.lastAppointmentDate,
    isDelete = this.isDeleted,
    appointmentCount = this.appointmentsCount,
    blackList = 0
)
