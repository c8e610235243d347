/*
 * Drives a screen where the user picks certificate backgrounds from a server list, from their own
 * cropped photo, or both. Each intent is routed to a handler that rebuilds the immutable state
 * through copy. InitValues seeds the passed backgrounds as selected, then chains a server load
 * that keeps those selections by id. A photo goes through crop start, crop handling and an upload
 * that appends the result as selected. Done returns only the selected items to the parent as a
 * fragment result.
 */
package ru.garnetix.beauty.business.feature_certificates.background_select

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.AddBackgroundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.AvailableBackgroundsResponse
import ru.garnetix.beauty.business.common.utils.crop.CropUtil
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.BackgroundSelectIntent
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.BackgroundSelectState
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.CertificateSelectableBackground
import ru.garnetix.beauty.business.feature_certificates.background_select.mvi.ShowedElements
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateBackground

/**
 * Crop handlers cast getView() to BackgroundSelectFragment, so this view model must be bound to
 * that fragment or those casts throw.
 */
class BackgroundSelectViewModel : BaseMVIViewModel<BackgroundSelectState, BackgroundSelectIntent>() {

    override fun getInitialState() = BackgroundSelectState()

    /**
     * Every intent gets its own coroutine on Dispatchers.IO, so handlers for separate intents may
     * interleave. Only InitValues fixes an order, by chaining LoadAllBackgrounds.
     */
    override fun processIntents(intent: BackgroundSelectIntent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is BackgroundSelectIntent.InitValues -> processInitValues(intent.backgroundList)
                is BackgroundSelectIntent.OnDoneClick -> processOnDoneClick()
                is BackgroundSelectIntent.OnResetClick -> processOnResetClick()
                is BackgroundSelectIntent.OnShowAllOrSelected -> processOnShowAllOrSelected()
                is BackgroundSelectIntent.LoadAllBackgrounds -> processLoadAllBackgrounds()
                is BackgroundSelectIntent.OnBackgroundItemClick -> processOnBackgroundItemClick(intent.background)
                is BackgroundSelectIntent.UploadSelfPhoto -> processUploadSelfPhoto(intent.uri)
                is BackgroundSelectIntent.OnCropReceived -> processOnCropReceived(intent.resultCode, intent.data)
                is BackgroundSelectIntent.OnCroppedImageUploaded -> processOnCroppedImageUploaded(intent.id, intent.link)
            }
        }
    }

    /**
     * Registers the uploaded link with the repository under id. On success, the returned image is
     * appended to the list already selected. A null id or file path falls back to the defaults
     * given below.
     */
    private suspend fun processOnCroppedImageUploaded(id: Long, link: String) {
        safeApiCall<AddBackgroundResponse>(
            call = {
                Repository.instance.addCertificateBackground(id.toString(), link)
            },
            onSuccess = {
                val background = CertificateSelectableBackground(
                    id = (it.data as AddBackgroundResponse.Image).id ?: 0,
                    imageUrl = (it.data as AddBackgroundResponse.Image).filePath ?: "",
                    isSelected = true
                )
                viewModelScope.launch(Dispatchers.IO) {
                    // Appending at the end keeps existing positions and selection flags unchanged.
                    updateState {
                        copy(
                            allBackgroundList = this.allBackgroundList.plus(listOf(background))
                        )
                    }
                }
            },
            onError = ::onError
        )
    }

    /**
     * Runs on Main because it hands the fragment's parent and a result key to CropUtil together
     * with the crop outcome.
     */
    private fun processOnCropReceived(resultCode: Int, data: Intent?) {
        viewModelScope.launch(Dispatchers.Main) {
            CropUtil.handleCropHere(
                resultCode,
                data,
                (getView() as BackgroundSelectFragment).parent,
                "FRAGMENT_RESULT_CERTIFICATE_BACKGROUND_CROP"
            )
        }
    }

    /**
     * Does nothing when the fragment has no context, which happens when it is not attached to a
     * host.
     */
    private fun processUploadSelfPhoto(uri: Uri) {
        (getView() as BackgroundSelectFragment).context?.let {
            CropUtil.startCrop(
                uri,
                it,
                x = 1.0f,
                y = 1.0f
            )
        }
    }

    /**
     * Passes the clicked item and a copy with the flag flipped to update. An unselected item
     * becomes selected and a selected one is cleared; other items keep their state.
     */
    private suspend fun processOnBackgroundItemClick(background: CertificateSelectableBackground) {
        updateState {
            copy(
                allBackgroundList = this.allBackgroundList.update(
                    background,
                    background.copy(isSelected = !background.isSelected)
                )
            )
        }
    }

    /**
     * Replaces the whole list with the server's backgrounds, requested with argument 0.
     */
    private fun processLoadAllBackgrounds() {
        safeApiCall<AvailableBackgroundsResponse>(
            call = { Repository.instance.getAvailableBackgrounds(0) },
            onSuccess = { result ->
                viewModelScope.launch(Dispatchers.IO) {
                    updateState {
                        // Backgrounds already selected in the list stay selected
                        val selectedIds = this.allBackgroundList.filter { it.isSelected }.map { it.id }
                        // Selection survives only for ids the server returns. If the list holds 3
                        // and 7, both selected, and the server returns 3 and 5, the new list is 3
                        // selected and 5 unselected; 7 is dropped.
                        val newList = result.data.map {
                            CertificateSelectableBackground(it.id, it.imageUrl, selectedIds.contains(it.id))
                        }
                        copy(allBackgroundList = newList)
                    }
                }
            },
            onError = ::onError
        )
    }

    /**
     * Toggles which subset the screen shows; the list itself is left unchanged.
     */
    private suspend fun processOnShowAllOrSelected() {
        updateState {
            copy(
                showedElements = when (showedElements) {
                    ShowedElements.ALL -> ShowedElements.SELECTED
                    ShowedElements.SELECTED -> ShowedElements.ALL
                }
            )
        }
    }

    /**
     * Clears every flag but keeps all items and the current showedElements mode.
     */
    private suspend fun processOnResetClick() {
        updateState {
            copy(
                allBackgroundList = this.allBackgroundList.map { it.copy(isSelected = false) }
            )
        }
    }

    /**
     * Returns silently when no view is bound.
     */
    private fun processOnDoneClick() {
        val parent = getView() ?: return
        val bundle = Bundle()

        // With nothing selected, the bundle is still sent but has no list key, so the receiver
        // must treat a missing key as an empty selection.
        if (state.value?.allBackgroundList?.any { it.isSelected } == true) {
            bundle.putParcelableArrayList(
                "BUNDLE_KEY_CERTIFICATE_BACKGROUND_LIST",
                state.value?.allBackgroundList?.filter { it.isSelected }?.let { ArrayList(it) }
            )
        }
        parent.mviBack("FRAGMENT_RESULT_CERTIFICATE_BACKGROUND_SELECTED_LIST", bundle)
    }

    /**
     * With an empty backgroundList nothing is pre-selected, so after the load every server
     * background starts unselected.
     */
    private suspend fun processInitValues(backgroundList: List<CertificateBackground>) {
        // Every passed background starts selected; the chained LoadAllBackgrounds then swaps in
        // the server list and keeps the flag for ids seen here, so this handler must run first.
        updateStateAndExecuteIntent(
            handler = {
                copy(allBackgroundList = backgroundList.map { CertificateSelectableBackground(it.id, it.imageUrl, true) })
            },
            intent = BackgroundSelectIntent.LoadAllBackgrounds
        )
    }
}
