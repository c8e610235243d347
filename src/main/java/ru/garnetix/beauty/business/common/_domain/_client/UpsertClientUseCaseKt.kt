/*
 * Maps a domain Client to the item sent in add and edit client requests. The phone is reduced to
 * its digits with FormatUtils, links become (link, code) pairs, and a missing source is sent as
 * "0". The other fields pass through unchanged.
 */
@file:JvmName("UpsertClientUseCaseKt")

package ru.garnetix.beauty.business.common._domain._client

import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.core_network.client.AddEditClientItemNM

internal fun Client.toAddEditClientItem() = AddEditClientItemNM(
    name = name,
    surname = surname,
    email = email,
    sex = sex,
    discount = discount,
    phoneDigits = phone?.let { FormatUtils.getDigits(it) },
    birthday = birthDay,
    blacklist = isBlocked,
    comment = comment,
    iconId = iconId,
    links = links?.map { it.link to it.code },
    sourceId = source?.id ?: "0",
    notificationAppointment = notificationAppointment,
    remindAppointment = remindAppointment,
    askReviewAppointment = askReviewAppointment,
    repeatVisitAppointment = repeatVisitAppointment,
    cancelledVisit = cancelledVisit,
    birthdayGreetings = birthdayGreetings
)
