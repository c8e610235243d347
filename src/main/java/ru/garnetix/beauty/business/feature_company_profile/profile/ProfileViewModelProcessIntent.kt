/*
 * Routes each profile-screen intent to the ProfileViewModel handler for it, passing along the
 * intent's payload such as a description, image, file list, currency code or language. Most
 * branches call a handler directly. Five branches instead go through updateState: there the
 * handler builds a function of the state from the payload, and the lambda applies that function to
 * its argument. The choice between these two paths is fixed per intent type in this single when.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileIntent

/**
 * Being suspend, this can only be called from a coroutine or another suspend function, and each
 * call runs exactly one branch, chosen by the intent it receives.
 */
internal suspend fun ProfileViewModel.processIntent(intent: ProfileIntent) {
    when (intent) {
        is ProfileIntent.RequestProfile -> processRequestProfile()
        is ProfileIntent.DescriptionChanged -> processDescriptionChanged(intent.description)
        is ProfileIntent.OnScheduleClick -> processOnScheduleClick()
        is ProfileIntent.OnAddressClick -> processOnAddressClick()
        is ProfileIntent.OnLinksClicked -> processOnLinksClicked()
        is ProfileIntent.OpenInteriorImagePreview -> processOpenInteriorImagePreview(intent.image)

        is ProfileIntent.OnChangeProfilePhotoClick -> processOnChangeProfilePhotoClick()
        is ProfileIntent.OnReceivedProfileLogoAndBackground -> updateState {
            // The handler is called with the logo and background and returns a function of state;
            // applying it to it, the value updateState hands the lambda, gives the lambda's
            // result.
            processOnReceivedProfileLogoAndBackground(
                intent.logo,
                intent.background
            )(it)
        }
        is ProfileIntent.OnPhoneClick -> processOnPhoneClick()
        is ProfileIntent.OnCurrencyClick -> processOnCurrencyClick()

        is ProfileIntent.OnCompanyLineClick -> processOnCompanyLineClick()
        // These two branches, like OnProjectDeleted, have no is, so they match by equality with a
        // single value rather than by type, and their handlers take no arguments.
        ProfileIntent.OnChooseExamplePhoto -> processOnChooseExamplePhoto()
        ProfileIntent.OnChooseInteriorPhoto -> processOnChooseInteriorPhoto()
        is ProfileIntent.OnAddressUpdate -> processAddressUpdate(intent.address)
        is ProfileIntent.OnLinksUpdate -> processOnLinksUpdate(intent.links)
        is ProfileIntent.OnOnlineStatus -> getOnlineStatus()
        is ProfileIntent.OnOnlineEntryClick -> processOnOnlineEntryClick()
        is ProfileIntent.UpdateSchedule -> processUpdateSchedule(intent.schedule)
        is ProfileIntent.CheckedMalling -> checkedMalling(intent.isChecked)
        is ProfileIntent.UpdateInterior -> processUpdateInterior(intent.files)
        is ProfileIntent.DeleteInteriorPhoto -> processDeleteInteriorPhoto(intent.image)
        is ProfileIntent.UpdateExample -> processUpdateExample(intent.files)
        is ProfileIntent.DeleteExamplePhoto -> processDeleteExamplePhoto(intent.image)
        is ProfileIntent.OpenExampleImagePreview -> processOpenExampleImagePreview(intent.image)
        is ProfileIntent.ChangeCompanyName -> processChangeCompanyName(intent.value)
        is ProfileIntent.OnCurrencyUpdate -> processOnCurrencyUpdate(intent.currencyIso)
        is ProfileIntent.OnDescriptionClick -> processOnDescriptionClick()
        is ProfileIntent.OnPhonesUpdates -> updateState { processOnPhonesUpdates(intent.phoneNumbers)(it) }
        is ProfileIntent.OnUpdateCategories -> updateState { processOnUpdateCategories(intent.categoryList)(it) }
        is ProfileIntent.OnChangeLanguageForClientsClick -> processOnChangeLanguageForClients()
        is ProfileIntent.OnChangeLanguageForWorkersClick -> processOnChangeLanguageForWorkers()
        is ProfileIntent.OnMastersNotificationLangUpdate -> updateState { processOnMastersNotificationLangUpdate(intent.lang)(it) }
        is ProfileIntent.OnClientsNotificationLangUpdate -> processOnClientsNotificationLangUpdate(intent.lang)
        // Like the phones, categories and masters-language branches, the function built here is
        // applied inside updateState rather than run on its own.
        ProfileIntent.OnProjectDeleted -> updateState { processOnProjectDeleted()(it) }
        is ProfileIntent.OnDeleteProjectClick -> processOnDeleteProjectClick()
        is ProfileIntent.OnReadyClick -> processOnReadyClick()
    }
}
