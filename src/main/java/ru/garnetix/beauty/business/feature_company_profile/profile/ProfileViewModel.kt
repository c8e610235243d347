/*
 * Drives the company profile editing screen in an MVI style. Every ProfileIntent passes through
 * processIntents, which routes it to one handler on an IO coroutine. Most handlers do one of three
 * things: copy an edited value into state.company, open an editor screen seeded with the current
 * value (its result comes back as another update intent), or call the repository to load the
 * profile, save it, or add and remove images. Image additions and removals change the state only
 * inside success callbacks. Saving turns the whole company state into one request and then
 * navigates back. canShowAlert compares company against oldCompanyData.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.ProfileSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.entity.CategoryProfile
import ru.garnetix.beauty.business.common.entity.Lang
import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.address.AddressEditFragment
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressUi
import ru.garnetix.beauty.business.feature_company_profile.category.CategoryFragment
import ru.garnetix.beauty.business.feature_company_profile.currency.CurrencyChooseFragment
import ru.garnetix.beauty.business.feature_company_profile.desription.DescriptionEditFragment
import ru.garnetix.beauty.business.feature_company_profile.dialog.NotificationsLangDialog
import ru.garnetix.beauty.business.feature_company_profile.links.LinksEditFragment
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.ProfileLinkUi
import ru.garnetix.beauty.business.feature_company_profile.logo_change.LogoChangeFragment
import ru.garnetix.beauty.business.feature_company_profile.phone_change.PhoneChangeFragment
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.PictureRequirementsFragment
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi.PictureRequirementsType
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileIntent
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ScheduleItem
import ru.garnetix.beauty.business.feature_company_profile.schedule.ScheduleEditFragment
import ru.garnetix.beauty.business.feature_company_profile.schedule.mvi.DayItem
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment

/**
 * The view model holds no company data of its own beyond a few fields fixed at construction; every
 * edit lives in ProfileState.company until the save call sends it.
 */
class ProfileViewModel : BaseMVIViewModel<ProfileState, ProfileIntent>() {
    override fun getInitialState(): ProfileState = ProfileState()
    /**
     * Read once, when the view model is created. processRequestProfile uses its isFreelancer flag
     * to choose what apiLoadProfile loads.
     */
    val project = Repository.getInstance().checkedProject

    /**
     * The project id, token and theme are captured once at construction, so a theme switched later
     * still yields the old theme value in this URL.
     */
    private val deleteProjectUrl = "${Api.main}owner/view/profile/delete?company=${Preferences.getInstance().checkedProjectID}&token=${Preferences.getInstance().token}&theme=${if (GlobalScope.isDarkAppThemeOn()) "dark" else "light"}"
    /**
     * Filled only by a successful getOnlineStatus call and kept outside ProfileState; it stays
     * null until then and is left unchanged when the call fails.
     */
    var onOnlineStatus: String? = null
    /**
     * The link is the API base followed directly by the checked project's id, with no separator
     * added here.
     */
    private val onlineEntryLink = "${Api.main}${Repository.getInstance().checkedProject.id}"

    override fun processIntents(intent: ProfileIntent) {
        // Each intent gets its own coroutine, so two intents sent in quick succession may run at
        // the same time, and their state updates can finish in either order.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is ProfileIntent.RequestProfile -> processRequestProfile()
                is ProfileIntent.OnOnlineStatus -> getOnlineStatus()
                is ProfileIntent.CheckedMalling -> checkedMalling(intent.isChecked)
                is ProfileIntent.OnChooseInteriorPhoto -> processOnChooseInteriorPhoto()
                is ProfileIntent.OnChooseExamplePhoto -> processOnChooseExamplePhoto()
                is ProfileIntent.OnProjectDeleted -> processOnProjectDeleted()
                is ProfileIntent.OnClientsNotificationLangUpdate -> processOnClientsNotificationLangUpdate(intent.lang)
                is ProfileIntent.OnMastersNotificationLangUpdate -> processOnMastersNotificationLangUpdate(intent.lang)
                is ProfileIntent.OnChangeLanguageForWorkersClick -> processOnChangeLanguageForWorkers()
                is ProfileIntent.OnChangeLanguageForClientsClick -> processOnChangeLanguageForClients()
                is ProfileIntent.OnUpdateCategories -> processOnUpdateCategories(intent.categoryList)
                is ProfileIntent.OnCompanyLineClick -> processOnCompanyLineClick()
                is ProfileIntent.UpdateSchedule -> processUpdateSchedule(intent.schedule)
                is ProfileIntent.OnScheduleClick -> processOnScheduleClick()
                is ProfileIntent.OnCurrencyUpdate -> processOnCurrencyUpdate(intent.currencyIso)
                is ProfileIntent.OnCurrencyClick -> processOnCurrencyClick()
                is ProfileIntent.OnPhonesUpdates -> processOnPhonesUpdates(intent.phoneNumbers.orEmpty())
                is ProfileIntent.OnPhoneClick -> processOnPhoneClick()
                is ProfileIntent.OpenExampleImagePreview -> processOpenExampleImagePreview(intent.image)
                is ProfileIntent.DeleteExamplePhoto -> processDeleteExamplePhoto(intent.image)
                is ProfileIntent.UpdateExample -> processUpdateExample(intent.files)
                is ProfileIntent.OnReceivedProfileLogoAndBackground -> processOnReceivedProfileLogoAndBackground(intent.logo, intent.background)
                is ProfileIntent.OnChangeProfilePhotoClick -> processOnChangeProfilePhotoClick()
                is ProfileIntent.OnReadyClick -> processOnReadyClick()
                is ProfileIntent.DeleteInteriorPhoto -> processDeleteInteriorPhoto(intent.image)
                is ProfileIntent.UpdateInterior -> processUpdateInterior(intent.files)
                is ProfileIntent.OpenInteriorImagePreview -> processOpenInteriorImagePreview(intent.image)
                is ProfileIntent.OnLinksUpdate -> processOnLinksUpdate(intent.links)
                is ProfileIntent.OnLinksClicked -> processOnLinksClicked()
                is ProfileIntent.OnAddressUpdate -> processAddressUpdate(intent.address)
                is ProfileIntent.OnAddressClick -> processOnAddressClick()
                is ProfileIntent.ChangeCompanyName -> processChangeCompanyName(intent.value)
                is ProfileIntent.OnDeleteProjectClick -> processOnDeleteProjectClick()
                is ProfileIntent.OnOnlineEntryClick -> processOnOnlineEntryClick()
                is ProfileIntent.OnDescriptionClick -> processOnDescriptionClick()
                is ProfileIntent.DescriptionChanged -> processDescriptionChanged(intent.description)
            }
        }
    }

    /**
     * Unlike the other updaters, this one starts a further coroutine in viewModelScope, so it
     * returns before agreementAd has changed in the state.
     */
    private fun checkedMalling(isChecked: Boolean) {
        viewModelScope.launch {
            updateState { copy(company = company.copy(agreementAd = isChecked)) }
        }
    }

    private fun processOnChooseInteriorPhoto() { view?.mviForward(PictureRequirementsFragment.newInstance(PictureRequirementsType.INTERIOR, false)) }
    private fun processOnChooseExamplePhoto() { view?.mviForward(PictureRequirementsFragment.newInstance(PictureRequirementsType.EXAMPLE, false)) }

    /**
     * The status code is read from response.data.status and stored in onOnlineStatus rather than
     * in the state; errors go to onError.
     */
    private fun getOnlineStatus() {
        viewModelScope.launch {
            safeApiCall(
                call = { fetchOnlineStatus() },
                onSuccess = { response -> onOnlineStatus = response.data.status.code },
                onError = { e -> onError(e) }
            )
        }
    }

    /**
     * Only marks the state as deleted and logs the event; no request is made here.
     */
    private suspend fun processOnProjectDeleted() {
        AnalyticsHelper.logEvent("project_delete")
        updateState { copy(isDeleted = true) }
    }

    private suspend fun processOnClientsNotificationLangUpdate(lang: Lang) {
        updateState { copy(company = company.copy(clientNotificationLang = lang)) }
    }

    private suspend fun processOnMastersNotificationLangUpdate(lang: Lang) {
        updateState { copy(company = company.copy(employeeNotificationLang = lang)) }
    }

    /**
     * The "master" dialog opens with the current employee language id, or -1 when the company or
     * its language is missing.
     */
    private suspend fun processOnChangeLanguageForWorkers() {
        view?.showDialog(
            NotificationsLangDialog.newInstance(
                "master",
                state.value?.company?.employeeNotificationLang?.id ?: -1
            )
        )
    }

    private suspend fun processOnChangeLanguageForClients() {
        view?.showDialog(
            NotificationsLangDialog.newInstance("clients", state.value?.company?.clientNotificationLang?.id ?: -1)
        )
    }

    private suspend fun processOnUpdateCategories(categoryList: List<CategoryUi>) {
        updateState { copy(company = company.copy(categories = categoryList)) }
    }

    /**
     * Passes the current categories, or an empty list when none are set, so the category screen
     * always receives a list.
     */
    private suspend fun processOnCompanyLineClick() {
        val categories = state.value?.company?.categories ?: listOf()
        view?.mviForward(CategoryFragment.newInstance(categories))
    }

    /**
     * For example, Monday 09:00–18:00 plus Tuesday with only a start time gives a single Monday
     * item, while Tuesday alone gives null.
     */
    private suspend fun processUpdateSchedule(schedule: List<DayItem>) {
        updateState {
            // Only days with both times become schedule items; no such day leaves the schedule null.
            copy(company = company.copy(schedule = schedule.mapNotNull { day ->
                if (day.from != null && day.to != null) ScheduleItem(day.dayCode, day.from, day.to) else null
            }.takeIf { items -> items.isNotEmpty() }))
        }
    }

    /**
     * A null schedule is sent to the editor as an empty list.
     */
    private suspend fun processOnScheduleClick() {
        val schedule = state.value?.company?.schedule ?: listOf()
        view?.mviForward(ScheduleEditFragment.newInstance(schedule))
    }

    private suspend fun processOnCurrencyUpdate(currencyIso: String) {
        // Only the id of the existing currency is replaced. When company.currency is null the copy
        // call is skipped and the currency stays null.
        updateState { copy(company = company.copy(currency = company.currency?.copy(id = currencyIso))) }
    }

    private suspend fun processOnCurrencyClick() {
        // An empty string is passed when no currency is set yet.
        val currencyId = state.value?.company?.currency?.id ?: ""
        view?.mviForward(CurrencyChooseFragment.newInstance(currencyId))
    }

    private suspend fun processOnPhonesUpdates(phoneNumbers: List<String>) {
        updateState { copy(company = company.copy(phonesList = phoneNumbers)) }
    }

    private suspend fun processOnPhoneClick() {
        val phonesList = state.value?.company?.phonesList ?: listOf()
        view?.mviForward(PhoneChangeFragment.newInstance(phonesList))
    }

    /**
     * The preview receives every example image converted to PhotoUi, with the tapped image's index
     * as the start position.
     */
    private suspend fun processOpenExampleImagePreview(image: ImageUi) {
        val images = state.value?.company
        val photoList = images?.exampleImages?.map { PhotoUi(it.id.toInt(), it.link) } ?: listOf()
        // indexOf uses equality on ImageUi and gives -1 when the image is not in the list; the 0
        // fallback applies only when the company or its list is null.
        val position = images?.exampleImages?.indexOf(image) ?: 0
        view?.mviForward(PhotoPreviewFragment.newInstance(photoList, position))
    }

    /**
     * The image is removed on the server under the first entry of GlobalScope.workers. The local
     * list changes only after the call succeeds, in a new IO coroutine started from onSuccess.
     */
    private suspend fun processDeleteExamplePhoto(image: ImageUi) {
        safeApiCall(
            { repository.apiRemoveWorkerImage(image.id, GlobalScope.workers[0].id) },
            onSuccess = {
                viewModelScope.launch(Dispatchers.IO) {
                    updateState { withoutExamplePhoto(it, image) }
                }
            },
            onError = { onError(it) }
        )
    }

    /**
     * Files are uploaded one at a time with a 300 ms pause before each request, so with three
     * files the last request starts after at least 900 ms.
     */
    private suspend fun processUpdateExample(files: ArrayList<ServerFile>) {
        files.forEach { serverFile ->
            delay(300)
            safeApiCall(
                { Repository.getInstance().apiAddWorkerImage(serverFile.id, GlobalScope.workers[0].id) },
                onSuccess = { response ->
                    viewModelScope.launch(Dispatchers.IO) {
                        // Each successful response is appended on its own, so a partial failure
                        // still leaves the images that did succeed in the state.
                        updateState { appendExampleImage(response) }
                    }
                },
                onError = { onError(it) }
            )
        }
    }

    private suspend fun processOnReceivedProfileLogoAndBackground(logo: ImageUi?, background: ImageUi?) {
        // Both fields are replaced together, so a null logo or background from the editor clears
        // that field.
        updateState { copy(company = company.copy(profileIcon = logo, profileBackground = background)) }
    }

    /**
     * The logo editor gets the freelancer flag (false when the company is missing) and the current
     * logo and background, either of which may be null.
     */
    private suspend fun processOnChangeProfilePhotoClick() {
        val company = state.value?.company
        val isFreelancer = company?.isFreelancer ?: false
        val logo = company?.profileIcon
        val background = company?.profileBackground
        view?.mviForward(LogoChangeFragment.newInstance(isFreelancer, logo, background))
    }

    /**
     * Reads a single snapshot of company, so edits that arrive while the save request is running
     * are not included in it.
     */
    private suspend fun processOnReadyClick() {
        val company = state.value?.company
        // Each image is rebuilt as an Image with a fixed 0 and three nulls; isBlocked is encoded
        // as 1 or 0.
        val interiorImagesForRequest = company?.interiorImages?.map {
            Image(
                it.id,
                0,
                null,
                null,
                null,
                it.link,
                if (it.isBlocked) 1 else 0
            )
        }
        val exampleImagesForRequest = company?.exampleImages?.map {
            Image(
                it.id,
                0,
                null,
                null,
                null,
                it.link,
                if (it.isBlocked) 1 else 0
            )
        }
        // Every optional field falls back separately. A missing logo or background id becomes 0,
        // phones and links become empty lists, and agreementAd is 1 only when it is true.
        safeApiCall(
            call = {
                repository.apiSaveProfile(
                    ProfileSaveRequest(
                        Profile(
                            id = company?.id ?: 0,
                            name = company?.companyName,
                            city = company?.address?.city,
                            phones = ArrayList(company?.phonesList ?: listOf()),
                            line1 = company?.address?.streetAndHouse,
                            line2 = company?.address?.office,
                            zipCode = company?.address?.zipCode,
                            clientNotificationLang = company?.clientNotificationLang,
                            employeeNotificationLang = company?.employeeNotificationLang,
                            lat = company?.address?.coordinates?.lat,
                            lng = company?.address?.coordinates?.lng,
                            logoId = company?.profileIcon?.id ?: 0,
                            description = company?.description,
                            isMaster = company?.isFreelancer ?: false,
                            currency = company?.currency,
                            categories = company?.categories.takeIf { !it.isNullOrEmpty() }?.let {
                                // Each category is sent with used = 1 and a null name replaced by
                                // an empty string. When there are no categories an empty list is
                                // sent, unlike interior and examples, which become null when
                                // empty.
                                ArrayList(it.map { cat ->
                                    CategoryProfile(
                                        id = cat.id,
                                        name = cat.name.orEmpty(),
                                        used = 1
                                    )
                                })
                            } ?: ArrayList(),
                            country = company?.address?.country,
                            links = ArrayList(company?.links?.map { t ->
                                LinkUi(
                                    t.link,
                                    t.link,
                                    t.type.code
                                )
                            } ?: listOf()),
                            interior = interiorImagesForRequest.takeIf { !it.isNullOrEmpty() }?.let { ArrayList(it) },
                            examples = exampleImagesForRequest.takeIf { !it.isNullOrEmpty() }?.let { ArrayList(it) },
                            schedule = company?.schedule?.map {
                                // Times are zero-padded to HH:mm:ss with seconds fixed at 00, so
                                // 9:05 becomes "09:05:00". A null schedule stays null in the
                                // request.
                                Profile.WorkTime(
                                    it.dayId,
                                    "${it.from.hour.toString().padStart(2, '0')}:${it.from.minute.toString().padStart(2, '0')}:00",
                                    "${it.to.hour.toString().padStart(2, '0')}:${it.to.minute.toString().padStart(2, '0')}:00"
                                )
                            }?.let { t -> ArrayList(t) },
                            background = Profile.ProfileBackground(
                                id = company?.profileBackground?.id?.toInt() ?: 0,
                                url = company?.profileBackground?.link.orEmpty()
                            ),
                            agreementAd = (if (company?.agreementAd == true) 1 else 0)
                        )
                    ), 3
                )
            },
            onSuccess = {
                AnalyticsHelper.sendEvent("completed_project_profile")
                val root = root as DrawerImpl?
                root?.updateProject(state.value?.company?.id ?: 0)
                view?.showSnack((it.data as SuccessResponse.Success).message)
                view?.mviBack()
            },
            onError = { onError(it) }
        )
    }

    /**
     * Interior images are removed through the profile image endpoint with 1 as the second
     * argument. The state changes only after success, as with example photos.
     */
    private suspend fun processDeleteInteriorPhoto(image: ImageUi) {
        safeApiCall(
            { repository.apiRemoveProfileImage(image.id, 1) },
            onSuccess = {
                viewModelScope.launch(Dispatchers.IO) {
                    updateState { withoutInteriorPhoto(it, image) }
                }
            },
            onError = { onError(it) }
        )
    }

    /**
     * Works like processUpdateExample, with the same 300 ms spacing, but uses the profile image
     * endpoint and builds the new ImageUi inline.
     */
    private suspend fun processUpdateInterior(files: ArrayList<ServerFile>) {
        files.forEach { serverFile ->
            delay(300)
            safeApiCall(
                { Repository.getInstance().apiAddProfileImage(serverFile.id, 1) },
                onSuccess = { response ->
                    viewModelScope.launch(Dispatchers.IO) {
                        // The new image goes to the end of the list, so the list keeps the order
                        // of successful uploads. It uses the response's big link, or an empty
                        // string, and is never blocked.
                        updateState {
                            copy(company = company.copy(interiorImages = company.interiorImages + ImageUi(
                                id = response.data.id,
                                link = response.data.big.orEmpty(),
                                isBlocked = false
                            )))
                        }
                    }
                },
                onError = { onError(it) }
            )
        }
    }

    /**
     * Same pattern as the example preview, with the same -1 index when the image is not found.
     */
    private suspend fun processOpenInteriorImagePreview(image: ImageUi) {
        val images = state.value?.company
        val photoList = images?.interiorImages?.map { PhotoUi(it.id.toInt(), it.link) } ?: listOf()
        val position = images?.interiorImages?.indexOf(image) ?: 0
        view?.mviForward(PhotoPreviewFragment.newInstance(photoList, position))
    }

    private suspend fun processOnLinksUpdate(links: List<ProfileLinkUi>) {
        updateState { withLinks(links) }
    }

    private suspend fun processOnLinksClicked() {
        val links = state.value?.company?.links ?: listOf()
        view?.mviForward(LinksEditFragment.newInstance(links))
    }

    private suspend fun processAddressUpdate(newAddress: AddressUi) {
        updateState { addressUpdatedState(it, newAddress) }
    }

    private suspend fun processOnAddressClick() {
        val address = state.value?.company?.address ?: AddressUi()
        view?.mviForward(AddressEditFragment.newInstance(address))
    }

    private suspend fun processChangeCompanyName(name: String) {
        updateState { copy(company = company.copy(companyName = name)) }
    }

    /**
     * The same "project_delete" event is logged here, when the delete page opens, and again in
     * processOnProjectDeleted.
     */
    private suspend fun processOnDeleteProjectClick() {
        AnalyticsHelper.logEvent("project_delete")
        view?.mviForward(WebFragment.newInstance(deleteProjectUrl, App.getStr(R.string.profile)))
    }

    private suspend fun processOnOnlineEntryClick() {
        view?.mviForward(WebFragment.newInstance(onlineEntryLink, App.getStr(R.string.online_entry)))
    }

    /**
     * The progress bar is shown on the UI thread before the request starts. The response is handed
     * to loadProfile in a new IO coroutine, and failures go to onGlobalError instead of onError.
     */
    private suspend fun processRequestProfile() {
        runOnUi { showProgressBar() }
        safeApiCall(
            { Repository.getInstance().apiLoadProfile(project.isFreelancer) },
            onSuccess = { response ->
                viewModelScope.launch(Dispatchers.IO) {
                    loadProfile(response)
                }
            },
            onError = { onGlobalError(it) }
        )
    }

    private suspend fun processOnDescriptionClick() {
        // An unset description opens the editor with an empty string.
        val description = state.value?.company?.description ?: ""
        view?.mviForward(DescriptionEditFragment.newInstance(description))
    }

    private suspend fun processDescriptionChanged(description: String) {
        updateState { descriptionChangedState(it, description) }
    }

    /**
     * Returns true only when the icon, address, name or categories differ from oldCompanyData.
     * Changes to phones, schedule, links, images, currency, languages or description alone return
     * false. With no company it returns false. When oldCompanyData is null, the first of those
     * four fields that is non-null makes the result true. For example, a name changed from "A" to
     * "B" returns true.
     */
    fun canShowAlert(): Boolean {
        val current = state.value?.company
        val back = state.value?.oldCompanyData

        if (current == null) return false

        return when {
            current.profileIcon != back?.profileIcon -> true
            current.address != back?.address -> true
            current.companyName != back?.companyName -> true
            current.categories != back?.categories -> true
            else -> false
        }
    }
}
