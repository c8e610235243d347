/*
 * Converts the Client entity to the client card's ClientState and back, field by field with
 * matching names. toUi turns the phone into its UI form with toPhoneUi, while toClient builds a
 * new Client and fills it back.
 */
package ru.garnetix.beauty.business.feature_client.view.mvi

import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.entity.Client

/**
 * The client card state built from a client; project, countries and phone access keep the
 * defaults ClientState reads from the checked project.
 */
fun Client.toUi(): ClientState = ClientState(
    id = id,
    name = name,
    surname = surname,
    sex = sex,
    fullName = fullname,
    birthDay = birthDay,
    phone = phone?.toPhoneUi(),
    email = email,
    comment = comment,
    isBlocked = isBlocked,
    entryCount = entryCount,
    lastVisitDate = lastVisitDate,
    isDelete = isDelete,
    averageBill = averageBill,
    averageEntries = averageEntries,
    source = source,
    spent = spent,
    userId = userId,
    icon = icon,
    iconId = iconId,
    bonus = bonus,
    balance = balance,
    discount = discount,
    hideLinks = hideLinks,
    gallery = gallery,
    links = links,
    entries = entries,
    isHighlighted = isHighlighted,
    check = check,
    notificationAppointment = notificationAppointment,
    remindAppointment = remindAppointment,
    askReviewAppointment = askReviewAppointment,
    repeatVisitAppointment = repeatVisitAppointment,
    birthdayGreetings = birthdayGreetings,
    cancelledVisit = cancelledVisit,
)

/**
 * The client as the screens pass it on and the upsert sends it; the phone goes as its code and
 * digits.
 */
fun ClientState.toClient(): Client = Client().also {
    // Field names differ only for fullname and fullName; every other field copies across under the
    // same name.
    it.id = id
    it.name = name
    it.surname = surname
    it.sex = sex
    it.fullname = fullName
    it.birthDay = birthDay
    // getPlusPhone turns the UI phone back into the entity's form, and a null phone stays null.
    it.phone = phone?.getPlusPhone()
    it.email = email
    it.comment = comment
    it.isBlocked = isBlocked
    it.entryCount = entryCount
    it.lastVisitDate = lastVisitDate
    it.isDelete = isDelete
    it.averageBill = averageBill
    it.averageEntries = averageEntries
    it.source = source
    it.spent = spent
    it.userId = userId
    it.icon = icon
    it.iconId = iconId
    it.bonus = bonus
    it.balance = balance
    it.discount = discount
    it.hideLinks = hideLinks
    // The gallery is copied into a new ArrayList, so the Client never shares the state's list, and
    // a null gallery becomes empty.
    it.gallery = ArrayList(gallery.orEmpty())
    // Null links and entries become empty lists, while non-null ones are handed over as the same
    // instance rather than copied.
    it.links = links ?: ArrayList()
    it.entries = entries ?: ArrayList()
    it.isHighlighted = isHighlighted
    it.check = check
    it.notificationAppointment = notificationAppointment
    it.remindAppointment = remindAppointment
    it.askReviewAppointment = askReviewAppointment
    it.repeatVisitAppointment = repeatVisitAppointment
    it.birthdayGreetings = birthdayGreetings
    it.cancelledVisit = cancelledVisit
}
