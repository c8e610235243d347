/*
 * Copies a client from a client-info response into a Client entity field by field, with a few
 * renamed fields and empty defaults for null lists.
 */
package ru.garnetix.beauty.business.common.entity.client

import ru.garnetix.beauty.business.common.data.network.entity.response.ClientInfoResponse
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.LinkUi

/**
 * The mapping runs inside apply, so this@toOldClient names the response client and bare names are
 * Client's properties.
 */
fun ClientInfoResponse.Client.toOldClient(): Client {
    return Client().apply {
        id = this@toOldClient.id
        name = this@toOldClient.name
        surname = this@toOldClient.surname
        fullname = this@toOldClient.fullname
        sex = this@toOldClient.sex

        // The birthday string is copied into birthDay as it stands, with no format change.
        birthDay = this@toOldClient.birthday
        phone = this@toOldClient.phone
        email = this@toOldClient.email
        comment = this@toOldClient.comment
        // Renamed fields: isBlacklist becomes isBlocked, appointmentCount becomes entryCount and
        // iconLink becomes icon.
        isBlocked = this@toOldClient.isBlacklist
        entryCount = this@toOldClient.appointmentCount
        lastVisitDate = this@toOldClient.lastVisitDate
        averageBill = this@toOldClient.averageBill
        averageEntries = this@toOldClient.averageEntries
        source = this@toOldClient.source
        spent = this@toOldClient.spent
        userId = this@toOldClient.userId
        iconId = this@toOldClient.iconId
        icon = this@toOldClient.iconLink
        bonus = this@toOldClient.bonus
        balance = this@toOldClient.balance
        discount = this@toOldClient.discount
        hideLinks = this@toOldClient.hideLinks
        isDelete = this@toOldClient.isDelete
        notificationAppointment = this@toOldClient.notificationAppointment
        askReviewAppointment = this@toOldClient.askReviewAppointment
        repeatVisitAppointment = this@toOldClient.repeatVisitAppointment
        remindAppointment = this@toOldClient.remindAppointment
        birthdayGreetings = this@toOldClient.birthdayGreetings
        cancelledVisit = this@toOldClient.cancelledVisit

        // A null list becomes empty, as Client holds non-null lists. Otherwise each link becomes a LinkUi, and the cast
        // requires the mapped list to be an ArrayList.
        links = this@toOldClient.links?.map { LinkUi(link = it.link, value = it.value, code = it.code) } as ArrayList<LinkUi>? ?: arrayListOf()
        // A null entries or gallery in the response becomes a fresh empty list.
        entries = this@toOldClient.entries ?: arrayListOf()
        gallery = this@toOldClient.gallery ?: arrayListOf()
        // entryCount is assigned again from the same source as above, so its value does not
        // change.
        entryCount = this@toOldClient.appointmentCount
    }
}
