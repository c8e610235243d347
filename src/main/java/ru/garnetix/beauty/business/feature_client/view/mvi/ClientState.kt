/*
 * Holds the client profile, notification settings and loyalty progress for one client as a single
 * data class value. Most fields are mutable and have empty, zero or false defaults, so a state can
 * be built partly and filled in later. The three defaults at the end of the first group are read
 * from the Repository and Preferences singletons each time the constructor runs without those
 * arguments, so both singletons must be ready before any ClientState is created.
 */
package ru.garnetix.beauty.business.feature_client.view.mvi

import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.common.entity.MobileCode
import ru.garnetix.beauty.business.common.entity.PhoneUi
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * The settings and loyalty fields are val, so changing them takes copy(). When
 * getClientsAccessParams() returns null, phoneAvailable falls back to false. project and
 * phoneAvailable are computed separately from checkedProject, so passing a different project does
 * not update phoneAvailable.
 */
data class ClientState(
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
    var links: ArrayList<LinkUi>? = arrayListOf(),
    var entries: ArrayList<Entry>? = arrayListOf(),
    var isHighlighted: Boolean = false,
    var check: Boolean = false,
    var isLoaded: Boolean = false,
    var isClient: Boolean = false,
    var isClipboard: Boolean = false,
    var project: Project = Repository.getInstance().checkedProject,
    var countryList: ArrayList<MobileCode> = Preferences.getInstance().countries,
    var phoneAvailable: Boolean = Repository.getInstance().checkedProject.getClientsAccessParams()?.showPhones()
        ?: false,
    // настройки
    val notificationAppointment: Int? = null,
    val remindAppointment: Int? = null,
    val askReviewAppointment: Int? = null,
    val repeatVisitAppointment: Int? = null,
    val birthdayGreetings: Int? = null,
    val cancelledVisit: Int? = null,
    // лояльность
    val visitsCount: Int = 0,
    val loyaltyDiscount: Int = 0,
    val loyaltyNextDiscount: Int = 0,
    val currentLoyaltyLevelName: String? = null,
    val nextLoyaltyLevelName: String? = null,
    val isCurrentLoyaltyLevelIsLast: Boolean = false,
)
