/*
 * Shows a modal bottom sheet of picture requirements chosen by RequirementsType. Its button runs
 * the caller's photo-select action and then dismisses the sheet.
 */
@file:JvmName("PictureRequirementsSheetKt")

package ru.garnetix.beauty.business.common.compose.crop

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import ru.garnetix.beauty.business.common.R

/**
 * The caller owns sheetState and must hide or remove the sheet in onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PictureRequirementsSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onSelectPhotoClick: () -> Unit,
    requirementsType: RequirementsType,
) {
    // With dragHandle null the sheet has no handle. WindowInsets(left = 0) leaves every side at
    // zero, so only statusBarsPadding keeps the sheet below the status bar.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier.statusBarsPadding(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.gray_07_or_gray_06),
        dragHandle = null,
        contentWindowInsets = {
            WindowInsets(left = 0)
        }
    ) {
        when (requirementsType) {
            // The photo-select action fires before onDismiss, so the selection starts before the
            // sheet closes.
            RequirementsType.DEAL -> DealPictureRequirements(
                onSelectClick = {
                    onSelectPhotoClick()
                    onDismiss()
                }
            )
        }
    }
}
