/*
 * Drives a screen for creating or editing a deal: each UI intent is routed by processIntents to a
 * handler that changes state through updateState with small update objects, navigates with
 * getView()?.mviForward or mviBack, or calls the repository through smartSafeApiCall. InitData has
 * to come first, because the other handlers read state.value.deal. In CREATE or UNSETTED mode the
 * state is seeded locally; in EDIT mode the deal and then its services are loaded before state is
 * set. Icon and gallery uploads go through FileLoader, whose callback starts a coroutine to change
 * state. Save checks the period length and then builds a SaveDealRequest from the current state.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common._domain._service.GetServicesUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseFlowMVIViewModel
import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.data.network.entity.request.SaveDealRequest
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_company_profile.category.CategoryFragment
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealCategory
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditIntent
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditMode
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealUi
import ru.garnetix.beauty.business.feature_deals.publication.PublicationFragment
import ru.garnetix.beauty.business.feature_deals.services_in_use.DealServicesFragment
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment

class DealEditViewModel : BaseFlowMVIViewModel<DealEditState, DealEditIntent>() {

    /**
     * Built on the inherited repository and used only when InitData runs in EDIT mode, to load the
     * services tied to a deal.
     */
    private val getServicesUseCase: GetServicesUseCase = GetServicesUseCase(repository)

    /**
     * The getter builds a new DealEditState on every access rather than holding one instance.
     */
    override val initialState: DealEditState
        get() = DealEditState()

    override suspend fun processIntents(intent: DealEditIntent) {
        when (intent) {
            is DealEditIntent.InitData -> processInitData(intent.mode, intent.dealId, intent.deal)
            is DealEditIntent.OnNameChanged -> processOnNameChanged(intent.name)
            is DealEditIntent.OnPeriodTypeChanged -> processOnPeriodTypeChanged(intent.type)
            is DealEditIntent.OnCategoriesClicked -> processOnCategoriesClicked()
            is DealEditIntent.UpdateCategory -> processUpdateCategory(intent.categories)
            is DealEditIntent.OnIconSelected -> processOnIconSelected(intent.path)
            is DealEditIntent.OnGalleryAdded -> processOnGalleryAdded(intent.path)
            is DealEditIntent.OnServicesClick -> processOnServicesClick()
            is DealEditIntent.OnDiscountChanged -> processOnDiscountChanged(intent.discount)
            is DealEditIntent.OnDealPeriodChanged -> processOnDealPeriodChanged(intent.period)
            is DealEditIntent.OnDescriptionChange -> processOnDescriptionChange(intent.description)
            is DealEditIntent.OnSaveClick -> processOnSaveClick()
            is DealEditIntent.OnPublishClick -> processOnPublishClick()
            is DealEditIntent.OnStartClick -> processOnStartClick()
            is DealEditIntent.OnStopClick -> processOnStopClick()
            is DealEditIntent.OnSuccessfulPayment -> processOnSuccessfulPayment()

            is DealEditIntent.OnGalleryDeleted -> processOnGalleryDeleted(intent.image)
            is DealEditIntent.OnGalleryViewClicked -> processOnGalleryViewClicked(intent.image)
            is DealEditIntent.OnRequirementsViewed -> processOnRequirementsViewed()
            is DealEditIntent.UpdateServicesList -> processUpdateServicesList(intent.servicesList)

            DealEditIntent.OnBackClick -> processOnBackClick()
        }
    }

    /**
     * Once payment succeeds, InitData is sent again in EDIT mode with the current id, so the deal
     * and its services are reloaded from the server.
     */
    private fun processOnSuccessfulPayment() {
        sendIntent(DealEditIntent.InitData(DealEditMode.EDIT, state.value.deal.id))
    }

    /**
     * The deal id, period type and period bounds are read from state when the click happens, so
     * the publication screen gets the values currently being edited.
     */
    private fun processOnPublishClick() {
        getView()?.mviForward(
            PublicationFragment.newInstance(
                state.value.deal.id,
                state.value.deal.periodType,
                state.value.deal.period.start,
                state.value.deal.period.end
            )
        )
    }

    /**
     * The success callback starts a coroutine on IO to apply StartClickUpdate with the response,
     * so the state changes after smartSafeApiCall's callback has returned.
     */
    private fun processOnStartClick() {
        smartSafeApiCall(
            call = {
                repository.apiStartDeal(state.value.deal.id)
            },
            onSuccess = {
                viewModelScope.launch(Dispatchers.IO) {
                    updateState { state -> StartClickUpdate(it)(state) }
                }
            },
            onError = { onError(it) },
        )
    }

    /**
     * Follows the same pattern as the start handler, but passes the response to applyDealResponse.
     */
    private suspend fun processOnStopClick() {
        smartSafeApiCall(
            call = {
                repository.apiStopDeal(state.value.deal.id)
            },
            onSuccess = {
                viewModelScope.launch(Dispatchers.IO) {
                    applyDealResponse(it)
                }
            },
            onError = { onError(it) },
        )
    }

    private suspend fun processUpdateServicesList(servicesList: List<DealService>) {
        updateState { updateServicesListState(it, servicesList) }
    }

    private suspend fun processOnRequirementsViewed() {
        // The flag is written to the repository before state is updated, so a later InitData can
        // read it back through getDealPhotoRequirementsViewed.
        repository.saveDealPhotoRequirementsViewed()
        updateState { RequirementsViewedUpdate()(it) }
    }

    private suspend fun processOnGalleryDeleted(image: ImageUi) {
        updateState { GalleryDeletedUpdate(image)(it) }
    }

    private suspend fun processOnGalleryViewClicked(image: ImageUi) {
        // The image is found in the state's gallery by id, so the start position comes from the
        // stored list and not from the instance passed in.
        val viewedImage = state.value.deal.gallery.firstOrNull { it.id == image.id }
        val position = state.value.deal.gallery.indexOf(viewedImage)
        getView()?.mviForward(PhotoPreviewFragment.newInstance(state.value.deal.gallery.map {
            // The preview takes Int ids, so each gallery id is narrowed with toInt.
            PhotoUi(it.id.toInt(), it.link)
        }, position))
    }

    private suspend fun processOnDiscountChanged(discount: String) {
        // Text that is not a number, is empty, or is too large for an Int becomes 0. For example,
        // "abc" gives 0.
        var discountInt = discount.toIntOrNull() ?: 0
        // The value is clamped to 0..100: "150" becomes 100 and "-5" becomes 0.
        when {
            discountInt > 100 -> discountInt = 100
            discountInt < 0 -> discountInt = 0
        }
        // The clamped value is wrapped in a Ref.IntRef before it is handed to
        // DiscountChangeUpdate.
        updateState { DiscountChangeUpdate(Ref.IntRef().also { ref -> ref.element = discountInt })(it) }
    }

    private suspend fun processOnDealPeriodChanged(period: CustomPeriod) {
        updateState { PeriodChangeUpdate(period)(it) }
    }

    /**
     * FileLoader uploads the file at path. State changes only when at least one ServerFile comes
     * back, and because the callback is not a coroutine, it starts one in viewModelScope to call
     * updateState.
     */
    private fun processOnGalleryAdded(path: String) {
        FileLoader(path, object : FileUploadingCallback {
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                if (images.isNotEmpty()) {
                    viewModelScope.launch {
                        updateState { GalleryAddUpdate(images)(it) }
                    }
                }
            }
        }, this).upload()
    }

    private suspend fun processOnDescriptionChange(description: String) {
        updateState { DescriptionChangeUpdate(description)(it) }
    }

    private suspend fun processOnSaveClick() {
        // Minimum publication period, in days
        if (state.value.deal.period.length() < 3) {
            getView()?.showSnack(App.getStr(R.string.deal_publication_period_restriction))
            return
        }

        // Every field is read from state.value inside the call lambda, so the request reflects the
        // state at the time the call runs.
        smartSafeApiCall(call = {
            val id = state.value.deal.id

            repository.apiSaveDeal(id, SaveDealRequest(
                SaveDealRequest.DealForSaveNM(
                    name = state.value.deal.name,
                    id = id,
                    description = state.value.deal.description,
                    type = state.value.deal.periodType.raw ?: "visit",
                    dateStart = state.value.deal.period.start,
                    dateStop = state.value.deal.period.end,
                    discount = state.value.deal.discount.value,
                    mainIconId = state.value.deal.iconId,
                    galleryIdList = state.value.deal.gallery.map { it.id },
                    servicesList = state.value.deal.serviceList.map {
                        // Each service is sent with its own discount and id.
                        SaveDealRequest.DealServiceNM(it.discount, it.id)
                    },
                    exceptionWorkers = state.value.deal.serviceList
                        .asSequence()
                        .filter { it.excludedEmployeesIdList.isNotEmpty() }
                        .associateTo(HashMap()) {
                            // Both the service id and the employee ids are narrowed to Int, and
                            // each list is copied into an ArrayList.
                            it.id.toInt() to ArrayList(it.excludedEmployeesIdList.map { employeeId ->
                                employeeId.toInt()
                            })
                        },
                    categoriesList = state.value.deal.categories.map { it.id }
                )
            ))
        },
            onSuccess = {
                getView()?.mviBack("FRAGMENT_RESULT_SAVING_DEAL")
            },
            onError = {
                getView()?.showSnack(getApiError(it).message ?: "")
            })
    }

    private fun processOnBackClick() {
        getView()?.mviBack()
    }

    /**
     * The service list is passed together with the deal-wide discount value.
     */
    private suspend fun processOnServicesClick() {
        getView()?.mviForward(
            DealServicesFragment.newInstance(
                state.value.deal.serviceList,
                state.value.deal.discount.value
            )
        )
    }

    private fun processOnCategoriesClicked() {
        // Current categories are converted to CategoryUi with Int ids so the category screen opens
        // with them already chosen.
        getView()?.mviForward(CategoryFragment.newInstance(state.value?.deal?.categories?.map {
            CategoryUi(
                it.id.toInt(),
                it.name
            )
        }))
    }

    private suspend fun processUpdateCategory(categories: List<DealCategory>) {
        updateState { updateCategoryState(it, categories) }
    }

    private suspend fun processOnPeriodTypeChanged(type: DealPeriod) {
        updateState { PeriodTypeChangedUpdate(type)(it) }
    }

    private suspend fun processOnNameChanged(name: String) {
        updateState { NameChangedUpdate(name)(it) }
    }

    private suspend fun processOnIconSelected(path: String) {
        FileLoader(path, object : FileUploadingCallback {
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                if (images.isNotEmpty()) {
                    viewModelScope.launch {
                        updateState { IconSelectedUpdate(images)(it) }
                    }
                }
            }
        }, this).upload()
    }

    private suspend fun processInitData(mode: DealEditMode, dealId: Long, deal: DealUi?) {
        when (mode) {
            DealEditMode.CREATE, DealEditMode.UNSETTED -> {
                if (deal != null) {
                    // When a deal is supplied, it is copied with id 0L, so a later save sends id 0
                    // instead of the source deal's id. The state is built directly with false,
                    // that deal, the mode and the stored requirements-viewed flag.
                    updateState { DealEditState(false, deal.copy(id = 0L), mode, repository.getDealPhotoRequirementsViewed()) }
                } else {
                    // With no deal to copy, the initial state for the mode is built by
                    // InitDataModeUpdate, which is given this view model.
                    updateState { InitDataModeUpdate(mode, this@DealEditViewModel)(it) }
                }
            }
            DealEditMode.EDIT -> {
                // The calls run in sequence: the deal is loaded first, and only on success are its
                // services requested by dealId with no worker filter and without the loader. Both
                // results are then passed to InitDataDealUpdate on IO. A failure at either step
                // goes to onError.
                smartSafeApiCall(call = {
                    repository.apiLoadDeal(dealId, 1, 1)
                }, onSuccess = { loadedDeal ->
                    smartSafeApiCall(useLoader = false, call = {
                        getServicesUseCase(workerIds = emptyList(), dealId = dealId)
                    }, onSuccess = { loadedServices ->
                        viewModelScope.launch(Dispatchers.IO) {
                            InitDataDealUpdate(this@DealEditViewModel, loadedDeal, loadedServices, mode).run()
                        }
                    }, onError = { onError(it) })
                }, onError = { onError(it) })
            }
        }
    }
}
