/*
 * Defines the closed set of intents that a company-profile MVI store can receive. Payload-free
 * data objects act as plain signals, while data classes carry the values to apply, such as the
 * address, schedule, phones, links, photos, languages, currency and company name. Because the
 * class is sealed, a `when` expression over ProfileIntent can be exhaustive, so adding a subtype
 * means every such expression must handle it.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile.mvi

import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressUi
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.ProfileLinkUi
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.DayItem

sealed class ProfileIntent {

    data object RequestProfile : ProfileIntent()

    data object OnAddressClick : ProfileIntent()
    data object OnChangeProfilePhotoClick : ProfileIntent()
    data object OnDeleteProjectClick : ProfileIntent()
    data object OnOnlineEntryClick : ProfileIntent()
    data object OnScheduleClick : ProfileIntent()
    data object OnPhoneClick : ProfileIntent()
    data object OnLinksClicked : ProfileIntent()
    data object OnReadyClick : ProfileIntent()
    data object OnDescriptionClick : ProfileIntent()
    data object OnChooseInteriorPhoto : ProfileIntent()
    data object OnChooseExamplePhoto : ProfileIntent()
    data object OnOnlineStatus : ProfileIntent()
    data object OnCurrencyClick : ProfileIntent()
    data object OnChangeLanguageForClientsClick : ProfileIntent()
    data object OnChangeLanguageForWorkersClick : ProfileIntent()
    data object OnCompanyLineClick : ProfileIntent()
    data object OnProjectDeleted : ProfileIntent()

    data class OnCurrencyUpdate(val currencyIso: String) : ProfileIntent()

    data class OnUpdateCategories(val categoryList: List<CategoryUi>) : ProfileIntent()

    data class OnAddressUpdate(val address: AddressUi) : ProfileIntent()

    data class UpdateSchedule(val schedule: List<DayItem>) : ProfileIntent()

    /**
     * The list is nullable, so a handler can tell "no value" (null) apart from an empty list.
     */
    data class OnPhonesUpdates(val phoneNumbers: List<String>?) : ProfileIntent()

    /**
     * Links and photo files are typed as ArrayList, not List, so senders must pass a mutable
     * ArrayList. If the same instance is changed after sending, the intent's contents and its
     * equals result change too.
     */
    data class OnLinksUpdate(val links: ArrayList<ProfileLinkUi>) : ProfileIntent()

    data class DescriptionChanged(val description: String) : ProfileIntent()

    data class UpdateInterior(val files: ArrayList<ServerFile>) : ProfileIntent()

    data class UpdateExample(val files: ArrayList<ServerFile>) : ProfileIntent()

    data class OnClientsNotificationLangUpdate(val lang: Lang) : ProfileIntent()

    data class OnMastersNotificationLangUpdate(val lang: Lang) : ProfileIntent()

    data class CheckedMalling(val isChecked: Boolean) : ProfileIntent()

    /**
     * Logo and background arrive in one intent, and either may be null on its own.
     */
    data class OnReceivedProfileLogoAndBackground(
        val logo: ImageUi?,
        val background: ImageUi?
    ) : ProfileIntent()

    data class ChangeCompanyName(val value: String) : ProfileIntent()

    data class OpenInteriorImagePreview(val image: ImageUi) : ProfileIntent()

    data class OpenExampleImagePreview(val image: ImageUi) : ProfileIntent()
    /**
     * Data-class equality compares the ImageUi, so two deletes of equal images are equal intents.
     */
    data class DeleteInteriorPhoto(val image: ImageUi) : ProfileIntent()
    data class DeleteExamplePhoto(val image: ImageUi) : ProfileIntent()
}
