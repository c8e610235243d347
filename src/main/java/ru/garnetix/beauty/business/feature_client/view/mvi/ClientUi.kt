/*
 * Holds the editable state of one client as the view layer shows it: contact details, visit and
 * money figures, links, entries and gallery. Every field has a default, so an empty instance can
 * be built and filled in later. Two of the defaults read app-wide singletons when the object is
 * constructed.
 */
package ru.garnetix.beauty.business.feature_client.view.mvi

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_client.edit.mvi.PhoneUi

/**
 * When the caller does not pass countryList and phoneAvailable, their defaults run on every
 * construction, so Preferences and Repository must already be set up. phoneAvailable becomes false
 * when there are no access params. Being a data class, equals and copy cover every constructor
 * field listed here.
 */
data class ClientUi(
    var id: Int = 0,
    var name: String? = null,
    var surname: String? = null,
    var sex: String? = null,
    var fullName: String? = null,
    var birthDay: String? = null,
    var phone: PhoneUi? = null,
    var email: String? = null,
    var comment: String? = null,
    var isBlocked: String? = null,
    var entryCount: Int = 0,
    var lastVisitDate: String? = null,
    var isDelete: Boolean = false,
    var averageBill: Float = 0F,
    var averageEntries: Int = 0,
    var source: Source? = null,
    var spent: Float = 0F,
    var userId: Int = 0,
    var icon: String? = null,
    var iconId: String? = null,
    var bonus: Float = 0F,
    var balance: Float = 0F,
    var discount: Int = 0,
    var hideLinks: Boolean = false,
    var gallery: List<Image>? = listOf(),
    var links: ArrayList<LinkUi>? = ArrayList(),
    var entries: ArrayList<Entry>? = ArrayList(),
    var isHighlighted: Boolean = false,
    var check: Boolean = false,

    var isLoaded: Boolean = false,

    var countryList: ArrayList<MobileCode> = Preferences.getInstance().countries,
    // Phones are shown only when the checked project's client access settings allow it
    var phoneAvailable: Boolean = Repository.instance.checkedProject.getClientsAccessParams()?.showPhones() ?: false
)
