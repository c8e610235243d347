/*
 * Maps a server profile response onto the profile screen state by building one CompanyUi and
 * storing it as both the editable company and its unedited baseline. Missing text fields become
 * empty strings, missing coordinates become 0.0, and missing link or image lists become empty
 * lists. Links, images and schedule entries are converted one at a time. The view model supplies
 * only the country id.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import com.akexorcist.snaptimepicker.TimeValue
import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.data.network.entity.response.ProfileResponse
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressUi
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.CoordinatesUi
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.LinkType
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.ProfileLinkUi
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.CompanyUi
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ScheduleItem

/**
 * Only company, oldCompanyData and countryId are replaced; every other field of the receiver state
 * is kept.
 */
fun ProfileState.fromProfileResponse(profileResponse: ProfileResponse, model: ProfileViewModel): ProfileState {
    // Link codes such as "yt" or "tg" map to their LinkType, and any other code maps to SITE.
    // Interior images and the logo fall back from big to small, and examples fall back from big to
    // medium to small, ending in an empty string. Any nonzero blocked flag marks an image as
    // blocked. Each schedule time is trimmed by DateUtil.cutSeconds and split at the first colon,
    // so a trimmed "09:30" gives hour 9 and minute 30, and a null result gives 0. A null schedule
    // stays null instead of becoming empty.
    val companyUi = CompanyUi(
        id = profileResponse.data.id,
        isFreelancer = profileResponse.data.isMaster,
        companyName = profileResponse.data.name.orEmpty(),
        description = profileResponse.data.description.orEmpty(),
        categories = profileResponse.data.categories.map { it.toCategoryUi() },
        address = AddressUi(
            country = profileResponse.data.country ?: Profile.Country(),
            city = profileResponse.data.city ?: City(),
            streetAndHouse = profileResponse.data.line1.orEmpty(),
            office = profileResponse.data.line2.orEmpty(),
            zipCode = profileResponse.data.zipCode.orEmpty(),
            coordinates = CoordinatesUi(
                profileResponse.data.lat ?: 0.0,
                profileResponse.data.lng ?: 0.0
            ),
        ),
        phonesList = when (profileResponse.data.phones?.firstOrNull()) {
            "false" -> emptyList()
            else -> when (profileResponse.data.phones) {
                // This branch is reached only when the first phone is not "false", so a list
                // beginning with "false" yields no phones at all. A null list also yields an empty
                // list, and any other list is copied as is.
                null -> emptyList()
                else -> profileResponse.data.phones.orEmpty().toList()
            }
        },
        currency = profileResponse.data.currency,
        links = profileResponse.data.links?.map { linkUi ->
            ProfileLinkUi(
                type = when (linkUi.code) {
                    "yt" -> LinkType.YOUTUBE
                    "ig" -> LinkType.INSTAGRAM
                    "fb" -> LinkType.FACEBOOK
                    "tt" -> LinkType.TIKTOK
                    "vk" -> LinkType.VK
                    "tw" -> LinkType.TWITTER
                    "tg" -> LinkType.TELEGRAM
                    else -> LinkType.SITE
                },
                link = linkUi.link,
            )
        } ?: emptyList(),
        interiorImages = profileResponse.data.interior?.map { image ->
            ImageUi(
                id = image.id,
                link = image.big ?: image.small ?: "",
                isBlocked = image.blocked != 0,
            )
        } ?: emptyList(),
        exampleImages = profileResponse.data.examples?.map { image ->
            ImageUi(
                id = image.id,
                link = image.big ?: image.medium ?: image.small ?: "",
                isBlocked = image.blocked != 0,
            )
        } ?: emptyList(),
        profileIcon = profileResponse.data.logo?.let { logo ->
            ImageUi(
                id = logo.id,
                link = logo.big ?: logo.small ?: "",
                isBlocked = logo.blocked != 0,
            )
        },
        profileBackground = profileResponse.data.background?.let { background ->
            ImageUi(
                id = background.id.toLong(),
                // Background URLs without "https" get their "http" rewritten; the logo is the fallback
                link = if (background.url?.contains("https") == true) {
                    // A URL that contains "https" anywhere is kept unchanged.
                    background.url ?: profileResponse.data.logo?.big ?: ""
                } else {
                    // replace rewrites every "http" in the string, not only the scheme, so "http:"
                    // becomes "https:". The background is always marked unblocked.
                    background.url?.replace("http", "https") ?: profileResponse.data.logo?.big ?: ""
                },
                isBlocked = false,
            )
        },
        schedule = profileResponse.data.schedule?.map { time ->
            ScheduleItem(
                dayId = time.day,
                from = TimeValue(
                    hour = DateUtil.cutSeconds(time.from)?.substringBefore(":")?.toInt() ?: 0,
                    minute = DateUtil.cutSeconds(time.from)?.substringAfter(":")?.toInt() ?: 0
                ),
                to = TimeValue(
                    hour = DateUtil.cutSeconds(time.to)?.substringBefore(":")?.toInt() ?: 0,
                    minute = DateUtil.cutSeconds(time.to)?.substringAfter(":")?.toInt() ?: 0
                ),
            )
        },
        clientNotificationLang = profileResponse.data.clientNotificationLang,
        employeeNotificationLang = profileResponse.data.employeeNotificationLang,
        agreementAd = profileResponse.data.getAgreementAd,
    )
    // company and oldCompanyData start as the same instance, so the loaded profile matches its own
    // baseline until edited.
    return copy(
        company = companyUi,
        oldCompanyData = companyUi,
        countryId = model.project.countyId,
    )
}
