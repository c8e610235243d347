/*
 * Runs the certificate background settings screen as an MVI view model: each intent from
 * processIntents is handled in a coroutine, and the handlers either replace the immutable state
 * through updateState or move to another screen through the attached view. InitValues fills in the
 * background list, the texts and the project's currency symbol. The add and edit actions open the
 * selection screen with the current list, and its answer comes back as UpdateBackgroundList. Done
 * returns the list and the hide-text flag to the calling screen as a fragment result.
 */
package ru.garnetix.beauty.business.feature_certificates.background_settings

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.feature_certificates.background_select.BackgroundSelectFragment
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.CertificateSelectableBackground
import ru.garnetix.beauty.business.feature_certificates.background_settings.mvi.BackgroundSettingsIntent
import ru.garnetix.beauty.business.feature_certificates.background_settings.mvi.BackgroundSettingsState
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground

class BackgroundSettingsViewModel :
    BaseMVIViewModel<BackgroundSettingsState, BackgroundSettingsIntent>() {

    override fun getInitialState() = BackgroundSettingsState()

    /**
     * Read once, when the view model is built, from the Repository singleton; only its
     * currencySymbol is used, copied into state by processInitValues.
     */
    val project: Project = Repository.getInstance().checkedProject

    override fun processIntents(intent: BackgroundSettingsIntent) {
        // Each intent starts its own coroutine on the IO dispatcher, so this code does not fix the
        // order in which handlers for intents sent close together run.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                BackgroundSettingsIntent.OnDoneClick -> processOnDoneClick()
                is BackgroundSettingsIntent.InitValues -> processInitValues(
                    backgroundList = intent.backgroundList,
                    certificateTitle = intent.certificateTitle,
                    usedFor = intent.usedFor,
                    price = intent.price,
                    amount = intent.amount,
                    hideText = intent.hideText,
                )
                is BackgroundSettingsIntent.UpdateBackgroundList -> processUpdateBackgroundList(
                    intent.backgroundList)
                BackgroundSettingsIntent.OnBackgroundAddClick -> processOnBackgroundAddClick()
                is BackgroundSettingsIntent.OnBackgroundInListClick -> processOnBackgroundInListClick(
                    intent.background)
                is BackgroundSettingsIntent.OnHideTextChanged -> processOnHideTextChanged(intent.isHide)
                BackgroundSettingsIntent.OnEditClick -> processOnEditClick()
            }
        }
    }

    // Keeps the previous default background if it is still selected, otherwise the first one becomes default
    private suspend fun processUpdateBackgroundList(backgroundList: ArrayList<CertificateSelectableBackground>) {
        updateState {
            // The default is looked up in the state before it is replaced, so the chosen
            // background stays default after a trip through the selection screen, as long as its
            // id is still in the returned list.
            val oldDefault = it.backgroundList.find { it.isDefault }
            // Every entry coming back from the selection screen gets isBlocked false.
            var tmpList = backgroundList.map {
                CertificateBackground(
                    isDefault = oldDefault != null && it.id == oldDefault.id,
                    id = it.id,
                    imageUrl = it.imageUrl,
                    isBlocked = false
                )
            }
            // Example: the old default had id 7 and the returned ids are [3, 5], so no entry
            // matches and entry 0 (id 3) becomes default; the isNotEmpty check stops tmpList[0]
            // from failing on an empty list.
            if (tmpList.none { it.isDefault } && backgroundList.isNotEmpty()) {
                tmpList = tmpList.update(0, tmpList[0].copy(isDefault = true))
            }
            // Sorting on !isDefault puts the default first, because false sorts before true; the
            // sort is stable, so [3, 5, 9] with default 5 becomes [5, 3, 9].
            it.copy(
                backgroundList = tmpList.sortedBy { !it.isDefault }
            )
        }
    }

    private fun processOnEditClick() {
        // Opens the same selection screen as the add action, passing the current list, or an empty
        // list when there is no state yet.
        view?.mviForward(
            BackgroundSelectFragment.newInstance(backgroundList = state.value?.backgroundList
                ?: listOf())
        )
    }

    private suspend fun processOnHideTextChanged(hide: Boolean) {
        updateState {
            it.copy(
                hideTextOnCard = hide
            )
        }
    }

    private suspend fun processOnBackgroundInListClick(clickedBg: CertificateBackground) {
        updateState {
            it.copy(
                backgroundList = it.backgroundList.map {
                    it.copy(
                        isDefault = it.id == clickedBg.id
                    )
                }
            )
        }
    }

    private fun processOnBackgroundAddClick() {
        view?.mviForward(
            BackgroundSelectFragment.newInstance(backgroundList = state.value?.backgroundList
                ?: listOf())
        )
    }

    private suspend fun processInitValues(
        backgroundList: List<CertificateBackground>,
        certificateTitle: String,
        usedFor: String,
        price: String,
        amount: String,
        hideText: Boolean,
    ) {
        updateState {
            // The incoming list is stored as given, with none of the default fixing or sorting
            // done in processUpdateBackgroundList.
            it.copy(
                backgroundList = backgroundList,
                hideTextOnCard = hideText,
                certificateTitle = certificateTitle,
                usedFor = usedFor,
                price = price,
                currencySymbol = project.currencySymbol,
                amount = amount,
            )
        }
    }

    private fun processOnDoneClick() {
        view?.mviBack(
            "FRAGMENT_RESULT_CERTIFICATE_BACKGROUND_LIST",
            Bundle().apply {
                // The list key is written only for a non-empty list, so the receiver finds the key
                // missing rather than an empty list; the list is copied into an ArrayList because
                // putParcelableArrayList takes that type.
                if (state.value?.backgroundList?.isNotEmpty() == true) {
                    putParcelableArrayList(
                        "BUNDLE_KEY_CERTIFICATE_BACKGROUND_LIST",
                        state.value?.backgroundList?.let { ArrayList(it) }
                    )
                }
                // The hide flag is always written, and is false when there is no state yet.
                putBoolean("BUNDLE_KEY_CERTIFICATE_HIDE_TEXT", state.value?.hideTextOnCard ?: false)
            }
        )
    }
}
