/*
 * Renders the deal edit screen: a top bar with back and save actions, the form from
 * DealEditPaneContent, a picture-requirements bottom sheet and two confirmation dialogs for
 * starting and stopping the deal. It keeps only UI-local state (sheet and dialog flags, the
 * requirements mode and a queue of picked gallery images) and reports everything else through
 * onIntent. The sheet's select button opens a single or a multiple media picker depending on the
 * requirements mode. A logo goes straight to cropping, while gallery picks are queued and cropped
 * one at a time by a LaunchedEffect that reacts to the queue size, and each non-null crop result
 * is sent as an intent.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.TwoButtonsDialog
import ru.garnetix.beauty.business.common.compose.crop.CROP_DEFAULT_LANDSCAPE
import ru.garnetix.beauty.business.common.compose.crop.CropContract
import ru.garnetix.beauty.business.common.compose.crop.CropOptions
import ru.garnetix.beauty.business.common.compose.crop.PictureRequirementsSheet
import ru.garnetix.beauty.business.common.compose.crop.RequirementsType
import ru.garnetix.beauty.business.common.compose.top_bars.TopBar
import ru.garnetix.beauty.business.common.compose.top_bars.TopBarAction
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditIntent
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditMode
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPublishStatus
import ru.garnetix.beauty.business.feature_deals.edit.mvi.RequirementsMode

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DealEditPane(state: DealEditState, onIntent: (DealEditIntent) -> Unit) {
    // Passed to the form so its keyboard actions can move or clear focus.
    val manager = LocalFocusManager.current

    //local state
    val images: SnapshotStateList<Uri> = remember {
        // Queue of gallery images still waiting to be cropped, with the head being the one
        // currently in the crop screen. It uses remember, not rememberSaveable, so a configuration
        // change empties it.
        mutableStateListOf()
    }
    // True while the gallery crop loop should keep running; the LaunchedEffect below reads it
    // together with the queue size.
    val isCropping = remember { mutableStateOf(false) }
    // A null result (crop cancelled) sends nothing, so the current logo stays as it is.
    val iconCropLauncher = rememberLauncherForActivityResult(CropContract()) { result ->
        result?.let { iconUri ->
            onIntent(DealEditIntent.OnIconSelected(iconUri))
        }
    }
    // Runs after every gallery crop, whether it succeeded or was cancelled. The head of the queue
    // is always dropped, so a cancelled crop skips that photo instead of reopening it.
    val galleryCropLauncher = rememberLauncherForActivityResult(CropContract()) {
        it?.let { croppedUri ->
            onIntent(DealEditIntent.OnGalleryAdded(croppedUri))
        }
        //remove current photo from list
        if (images.isNotEmpty()) {
            // On API 35 and above removeFirst is called directly. Older devices use removeAt(0),
            // which removes the same head element.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                images.removeFirst()
            } else {
                //fallback
                try {
                    images.removeAt(0)
                } catch (e: Exception) {}
            }
        }
        // Shrinking the queue changes images.size and restarts the effect, which opens the next
        // photo. Setting the flag to false once the queue is empty ends the loop.
        isCropping.value = images.isNotEmpty()
    }
    // These survive configuration changes, unlike the dialog flags and the image queue. The mode
    // starts as LOGO until the form changes it.
    val isSheetShown = rememberSaveable { mutableStateOf(false) }
    val requirementsMode = rememberSaveable { mutableStateOf<RequirementsMode?>(RequirementsMode.LOGO) }
    // Skipping the partial state makes the sheet go straight between hidden and fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val isStopDialogShown = remember { mutableStateOf(false) }
    val isStartDialogShown = remember { mutableStateOf(false) }

    // Builds a suspend function from the sheet flag, the sheet state and onIntent, then runs it in
    // the composition's coroutine scope. Suspending calls need that scope and cannot run from the
    // plain dismiss callback.
    val closeSheet = {
        scope.launch { DealEditPaneCloseSheet(isSheetShown, sheetState, onIntent)() }
    }
    // A single picked image is sent straight to the crop screen with the default landscape
    // options. A null uri (picker cancelled) does nothing.
    val pickIconLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri ->
            if (uri != null)
                iconCropLauncher.launch(CropOptions(uri, CROP_DEFAULT_LANDSCAPE))
        }
    )

    // A non-empty selection replaces whatever was left in the queue and starts the crop loop. An
    // empty selection leaves the state untouched.
    val pickGalleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(),
        onResult = { uris ->
            if (uris.isNotEmpty()) {
                images.clear()
                images.addAll(uris)
                isCropping.value = true
            }
        }
    )

    //выбранные фото обрезаются по одному, пока очередь не опустеет
    LaunchedEffect(isCropping.value, images.size) {
        // Keyed on the flag and the queue size. Example: picking 3 photos sets the size to 3 and
        // opens a crop for photo 1. Its result drops it, so the size becomes 2 and photo 2 opens,
        // and so on until the size reaches 0 and the flag turns false.
        if (isCropping.value && images.isNotEmpty()) {
            val first = images.first()
            galleryCropLauncher.launch(CropOptions(first, CROP_DEFAULT_LANDSCAPE))
        }
    }

    // Empty content insets mean the paddings handed to the form come from the top bar only, not
    // from system bars.
    Scaffold(
        contentWindowInsets = WindowInsets(),
        topBar = {
            TopBar(
                onBackClick = { onIntent(DealEditIntent.OnBackClick) },
                title = when(state.mode) {
                    DealEditMode.CREATE -> stringResource(id = R.string.deal_add)
                    DealEditMode.EDIT -> stringResource(id = R.string.deal_edit)
                    // UNSETTED shows an empty title until the mode is known.
                    DealEditMode.UNSETTED -> ""
                },
                actions = {
                    TopBarAction(
                        iconRes = R.drawable.ic_save,
                        title = stringResource(id = R.string.save),
                        onClick = {
                            onIntent(DealEditIntent.OnSaveClick)
                        }
                    )
                }
            )
        }
    ) { paddings ->
        // The form sets the sheet and dialog flags below and launches the pickers.
        DealEditPaneContent(
            state = state,
            focusManager = manager,
            requirementsMode = requirementsMode,
            logoPicker = pickIconLauncher,
            showRequirementsSheet = isSheetShown,
            onIntent = onIntent,
            galleryPicker = pickGalleryLauncher,
            showStartAlert = isStartDialogShown,
            showStopAlert = isStopDialogShown,
        )(paddings)
    }
    // The sheet stays composed until its state reports Hidden, even after the flag is cleared, so
    // it is only removed once it is actually hidden.
    if (isSheetShown.value || sheetState.currentValue != SheetValue.Hidden)
        PictureRequirementsSheet(
            sheetState = sheetState,
            onDismiss = { closeSheet() },
            onSelectPhotoClick = {
                onIntent(DealEditIntent.OnRequirementsViewed)
                when (requirementsMode.value) {
                    // The mode set by the form decides the picker: a single image for the logo, or
                    // several for the gallery. Both pickers are limited to images only.
                    RequirementsMode.LOGO -> {
                        pickIconLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                    RequirementsMode.GALLERY -> {
                        pickGalleryLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                    // With no mode set, the button only sends OnRequirementsViewed.
                    null -> Unit
                }
            },
            requirementsType = RequirementsType.DEAL
        )

    if (isStopDialogShown.value) {
        val okText = stringResource(R.string.ok)
        val cancelText = stringResource(R.string.cancel)
        // The wording depends on whether the deal is already published. Confirming clears the
        // flag and sends the intent.
        val message = if (state.deal.publicationStatus == DealPublishStatus.PUBLISHED)
            stringResource(
                R.string.deal_stop_public
            )
        else stringResource(R.string.deal_stop_message)
        val attention = stringResource(R.string.attention)
        // Dismissing and cancelling only clear the flag and send no intent.
        TwoButtonsDialog(
            header = attention,
            description = message,
            cancelButtonText = cancelText,
            confirmButtonText = okText,
            onDismissRequest = { isStopDialogShown.value = false },
            onCancelClick = { isStopDialogShown.value = false },
            onConfirmClick = {
                isStopDialogShown.value = false
                onIntent(DealEditIntent.OnStopClick)
            }
        )
    }

    if (isStartDialogShown.value) {
        val okText = stringResource(R.string.ok)
        val cancelText = stringResource(R.string.cancel)
        // Mirrors the stop dialog: the text depends on whether the deal is already published, and
        // only confirming sends OnStartClick, after the flag is cleared.
        val message = if (state.deal.publicationStatus == DealPublishStatus.PUBLISHED)
            stringResource(
                R.string.deal_start_public
            )
        else stringResource(R.string.deal_start_message)
        val attention = stringResource(R.string.attention)
        TwoButtonsDialog(
            header = attention,
            description = message,
            cancelButtonText = cancelText,
            confirmButtonText = okText,
            onDismissRequest = { isStartDialogShown.value = false },
            onCancelClick = { isStartDialogShown.value = false },
            onConfirmClick = {
                isStartDialogShown.value = false
                onIntent(DealEditIntent.OnStartClick)
            }
        )
    }
}

@Preview
@Composable
fun DealEditPanePreview() {
    // Uses a default DealEditState and a no-op onIntent, so the preview shows the initial screen
    // and ignores every action.
    DealEditPane(state = DealEditState(), onIntent = {})
}
