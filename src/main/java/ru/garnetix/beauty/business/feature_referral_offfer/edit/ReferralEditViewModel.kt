/*
 * Backs a screen for editing a referral offer, where each intent writes into a single immutable
 * ReferralEditState through updateState. Init fills the form from an existing offer. Selecting an
 * icon uploads the file and stores the first returned image. Save sends the current state to the
 * repository, signals the saved offer and navigates back. Save dereferences the state id with !!,
 * so it throws unless an id was set, and Init is the shown path that sets one.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.referral.ReferralOffer
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralEditIntent
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.ReferralEditState
import ru.garnetix.beauty.business.feature_referral_offfer.edit.mvi.toRequest
import ru.garnetix.beauty.business.feature_referral_offfer.main.mvi.ReferralStatus

class ReferralEditViewModel : BaseMVIViewModel<ReferralEditState, ReferralEditIntent>() {

    /**
     * The four statuses are listed in this order for selection; every other field keeps the
     * defaults of ReferralEditState.
     */
    override fun getInitialState() = ReferralEditState(
        statuses = listOf(
            ReferralStatus.Active,
            ReferralStatus.Paused,
            ReferralStatus.Inactive,
            ReferralStatus.Finished,
        )
    )

    override fun processIntents(intent: ReferralEditIntent) {
        // Each intent starts its own coroutine in viewModelScope, so suspending handlers such as
        // updateState can be called from this non-suspending entry point.
        viewModelScope.launch {
            when (intent) {
                is ReferralEditIntent.Init -> processInit(intent.referralOffer)
                is ReferralEditIntent.ChangeBonusType -> processChangeType(intent.percent)
                is ReferralEditIntent.UpdateLifeTime -> processUpdateLifeTime(
                    value = intent.value,
                    type = intent.type
                )
                is ReferralEditIntent.UpdateRecommenderDiscountPercent -> processRecommenderDiscount(
                    intent.percent
                )
                is ReferralEditIntent.BonusChange -> processBonusChange(intent.enabled)
                is ReferralEditIntent.DiscountChange -> processDiscountChange(intent.enabled)
                is ReferralEditIntent.EndDateChange -> processEndDateChange(intent.enabled)
                is ReferralEditIntent.LimitsChange -> processLimitChange(intent.enabled)
                is ReferralEditIntent.StartDateSelected -> processStartDateChange(intent.date)
                is ReferralEditIntent.EndDateSelected -> processEndDateSelected(intent.date)
                is ReferralEditIntent.UpdateRecommenderDiscountValue -> processUpdateDiscountValue(intent.value)
                is ReferralEditIntent.UpdateInvitedDiscountPercent -> processUpdatedInvitedDiscountValue(intent.value)
                is ReferralEditIntent.IconSelect -> processIcon(intent.path)
                // SaveProgram carries no data, so it is matched by equality rather than by an is
                // check.
                ReferralEditIntent.SaveProgram -> processSave()
                is ReferralEditIntent.EditName -> processEditName(intent.name)
            }
        }
    }

    private suspend fun processEditName(name: String) {
        updateState { copy(name = name) }
    }

    /**
     * The progress dialog is shown on the UI thread before the request; hiding it here happens
     * only on the success path, and errors go to the base onError.
     */
    private fun processSave() {
        runOnUi {
            showProgressDialog()
        }
        safeApiCall(
            call = {
                repository.apiSaveReferral(
                    this.state.value?.id!!,
                    state.value!!.toRequest()
                )
            },
            onSuccess = {
                runOnUi {
                    view?.hideProgressDialog()
                    view?.sendSignal(
                        "UPDATE_SIGNAL",
                        Bundle().apply {
                            // The offer returned by the server goes under REFERRAL_OFFER so the
                            // receiver of UPDATE_SIGNAL can read the saved version.
                            putParcelable("REFERRAL_OFFER", it.data)
                        }
                    )
                    // Navigation back comes after the signal, so the signal is sent while this
                    // screen's view is still attached.
                    view?.mviBack()
                }
            },
            onError = {
                onError(it)
            }
        )
    }

    private suspend fun processEndDateSelected(date: String) {
        updateState { copy(endDate = date) }
    }

    /**
     * FileLoader receives the local path, a callback and this view model, and upload starts the
     * transfer.
     */
    private fun processIcon(path: String) {
        FileLoader(
            path,
            object : FileUploadingCallback {
                override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                    // Only the first uploaded file becomes the icon; an empty result leaves the
                    // current image unchanged.
                    if (images.isNotEmpty()) {
                        // The callback is not a coroutine, so a new coroutine is launched to call
                        // the suspending updateState.
                        viewModelScope.launch {
                            updateState {
                                copy(image = images[0].toImage())
                            }
                        }
                    }
                }
            },
            this
        ).upload()
    }

    /**
     * Stores the invited user's discount as raw text; no parsing or range check happens here.
     */
    private suspend fun processUpdatedInvitedDiscountValue(value: String) {
        updateState { copy(invitedDiscountPercent = value) }
    }

    /**
     * Despite its name, this handler writes the bonus amount, recommenderDiscountValue, which Init
     * fills from a recommender reward of the "bonuses" type.
     */
    private suspend fun processUpdateDiscountValue(value: String) {
        updateState { copy(recommenderDiscountValue = value) }
    }

    private suspend fun processStartDateChange(date: String) {
        updateState { copy(startDate = date) }
    }

    private suspend fun processLimitChange(enabled: Boolean) {
        updateState { copy(limitsEnabled = enabled) }
    }

    private suspend fun processEndDateChange(enabled: Boolean) {
        updateState { copy(endDateEnabled = enabled) }
    }

    private suspend fun processDiscountChange(enabled: Boolean) {
        updateState { copy(invitedDiscountEnabled = enabled) }
    }

    private suspend fun processBonusChange(enabled: Boolean) {
        updateState { copy(bonusesEnabled = enabled) }
    }

    /**
     * Writes the recommender percent field, which Init fills from a recommender reward of the
     * "percent" type.
     */
    private suspend fun processRecommenderDiscount(value: String) {
        updateState { copy(recommenderPercentValue = value) }
    }

    /**
     * Amount and unit are replaced together, so they always change as a pair.
     */
    private suspend fun processUpdateLifeTime(value: String, type: String) {
        updateState {
            copy(
                limitsValue = value,
                limitsType = type,
            )
        }
    }

    private suspend fun processChangeType(percent: Boolean) {
        updateState { copy(percent = percent) }
    }

    /**
     * With a null offer every field falls back: id null, statusId 0, all toggles and percent
     * false, percent "1", bonus "0", lifetime "1" "day", invited discount "1".
     */
    private suspend fun processInit(referralOffer: ReferralOffer?) {
        updateState {
            val hasRecommender = referralOffer?.rewards?.recommender != null
            val isDiscountPercent = referralOffer?.rewards?.recommender?.type == DISCOUNT_PERCENT_TYPE
            // With recommender type "percent" and value "10", the percent field is "10" and the
            // bonus field is "0"; with type "bonuses" and value "500", the percent field is "1"
            // and the bonus field is "500".
            val discountPercent = if (referralOffer?.rewards?.recommender?.type == DISCOUNT_PERCENT_TYPE) referralOffer?.rewards?.recommender?.value ?: "1" else "1"
            val bonusValue = if (referralOffer?.rewards?.recommender?.type == BONUS_VALUE_TYPE) referralOffer?.rewards?.recommender?.value ?: "0" else "0"
            val hasEndDate = referralOffer?.endDate != null
            // These lifetime defaults are stored even when limitsEnabled comes out false, so the
            // fields hold values before the toggle is switched on.
            val discountPeriod = referralOffer?.rewards?.recommender?.bonusLifeTime?.count ?: "1"
            val discountPeriodType = referralOffer?.rewards?.recommender?.bonusLifeTime?.type ?: "day"
            val hasDiscount = referralOffer?.rewards?.invited != null
            val discountValue = referralOffer?.rewards?.invited?.discount ?: "1"

            this.copy(
                id = referralOffer?.id,
                statusId = referralOffer?.statusId ?: 0,
                image = referralOffer?.icon,
                name = referralOffer?.title,
                endDateEnabled = hasEndDate,
                startDate = referralOffer?.startDate,
                endDate = referralOffer?.endDate,
                bonusesEnabled = hasRecommender,
                percent = isDiscountPercent,
                recommenderPercentValue = discountPercent,
                recommenderDiscountValue = bonusValue,
                limitsEnabled = referralOffer?.rewards?.recommender?.bonusLifeTime != null,
                limitsValue = discountPeriod,
                limitsType = discountPeriodType,
                invitedDiscountEnabled = hasDiscount,
                invitedDiscountPercent = discountValue,
            )
        }
    }

    /**
     * These strings are compared with rewards.recommender.type; any other type leaves percent
     * false and both value fields at their defaults.
     */
    companion object {
        private const val DISCOUNT_PERCENT_TYPE = "percent"
        private const val BONUS_VALUE_TYPE = "bonuses"
    }
}
