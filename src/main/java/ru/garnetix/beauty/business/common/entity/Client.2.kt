package ru.garnetix.beauty.business.common.entity

import ru.garnetix.beauty.business.common.entity.image.Image

/**
 * Every field added to Client needs a line here, or copies lose it. Lists become new ArrayLists,
 * so adding or removing items on the copy leaves the original's lists untouched. A null list stays
 * null.
 */
fun Client.deepCopy(): Client = Client().also {
    it.id = id
    it.name = name
    it.surname = surname
    it.sex = sex
    it.firstVisit = firstVisit
    it.fullname = fullname
    it.birthDay = birthDay
    it.phone = phone
    it.email = email
    it.comment = comment
    it.isBlocked = isBlocked
    it.entryCount = entryCount
    it.lastVisitDate = lastVisitDate
    it.isDelete = isDelete
    it.averageBill = averageBill
    it.averageEntries = averageEntries
    it.spent = spent
    it.userId = userId
    it.icon = icon
    it.iconId = iconId
    it.bonus = bonus
    it.balance = balance
    it.discount = discount
    it.hideLinks = hideLinks
    it.notificationAppointment = notificationAppointment
    it.remindAppointment = remindAppointment
    it.askReviewAppointment = askReviewAppointment
    it.repeatVisitAppointment = repeatVisitAppointment
    it.birthdayGreetings = birthdayGreetings
    it.cancelledVisit = cancelledVisit
    it.isHighlighted = isHighlighted
    it.check = check
    it.background = background
    it.source = source?.copy()
    it.gallery = gallery?.map { item: Image -> item.copy() }?.let { list -> ArrayList(list) }
    it.links = links?.map { item -> item.copy() }?.let { list -> ArrayList(list) }
    // Entries use their own deepCopy, one level deeper than the copy() used for gallery and links
    // items.
    it.entries = entries?.map { item: Entry -> item.deepCopy() }?.let { list -> ArrayList(list) }
}
