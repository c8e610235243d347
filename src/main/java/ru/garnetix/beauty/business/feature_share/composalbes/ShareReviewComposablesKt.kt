/*
 * Gives the share-review screen small non-suspending helpers: getters and setters over Compose
 * int, float, string, offset, text-unit, colour and boolean state holders, plus entry points that
 * start coroutines in a caller-supplied scope. The sheet helpers pass the SheetState and the
 * pending-action string holder to animateSheetHide or collapseSheet. The click handler picks
 * shareReviewPost or shareReviewFetchAndPost depending on whether ShareState already holds a
 * review. No helper keeps state of its own.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.TextUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent
import ru.garnetix.beauty.business.feature_share.mvi.ShareState

// Small helpers that read and write the state values captured by the share-review lambdas.
private fun readIntState1(state: MutableIntState): Int = state.intValue

/**
 * Reads go through intValue rather than value, so the primitive int is read without boxing.
 */
private fun readIntState2(state: MutableIntState): Int = state.intValue

private fun readFloatState1(state: MutableFloatState): Float = state.floatValue

private fun readFloatState2(state: MutableFloatState): Float = state.floatValue

private fun readOffsetState1(state: MutableState<Offset>): Offset = state.value
private fun writeOffsetState1(state: MutableState<Offset>, value: Offset) { state.value = value }

private fun readStringState(state: MutableState<String>): String = state.value

private fun readIntState3(state: MutableIntState): Int = state.intValue

private fun readIntState4(state: MutableIntState): Int = state.intValue

private fun readFloatState3(state: MutableFloatState): Float = state.floatValue

private fun readFloatState4(state: MutableFloatState): Float = state.floatValue

private fun readOffsetState2(state: MutableState<Offset>): Offset = state.value
private fun writeOffsetState2(state: MutableState<Offset>, value: Offset) { state.value = value }

private fun readTextUnitState(state: MutableState<TextUnit>): TextUnit = state.value
private fun writeTextUnitState(state: MutableState<TextUnit>, value: TextUnit) { state.value = value }

private fun readColorState(state: MutableState<Color>): Color = state.value
private fun writeColorState(state: MutableState<Color>, value: Color) { state.value = value }

private fun readFloatState5(state: MutableFloatState): Float = state.floatValue

private fun readFloatState6(state: MutableFloatState): Float = state.floatValue

private fun readOffsetState3(state: MutableState<Offset>): Offset = state.value
private fun writeOffsetState3(state: MutableState<Offset>, value: Offset) { state.value = value }

private fun readBooleanState1(state: MutableState<Boolean>): Boolean = state.value
private fun writeBooleanState1(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readBooleanState2(state: MutableState<Boolean>): Boolean = state.value
private fun writeBooleanState2(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readBooleanState3(state: MutableState<Boolean>): Boolean = state.value
private fun writeBooleanState3(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readBooleanState4(state: MutableState<Boolean>): Boolean = state.value
private fun writeBooleanState4(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readBooleanState5(state: MutableState<Boolean>): Boolean = state.value
private fun writeBooleanState5(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// The click handler for the review and the small state setters and sheet actions
// that the share review screen uses.

private fun launchSheetAction(
    scope: CoroutineScope,
    sheetState: SheetState,
    state: ShareState,
    pendingAction: MutableState<String>,
) {
    // launch returns at once, so the caller is not blocked; the hide runs in the supplied scope
    // and stops if that scope is cancelled before it finishes.
    scope.launch {
        animateSheetHide(sheetState, state, pendingAction)
    }
}

/**
 * Runs from a click lambda, so it does no suspending work itself; each branch launches exactly one
 * coroutine in scope and returns immediately.
 */
private fun shareReviewClick(
    state: ShareState,
    scope: CoroutineScope,
    dispatch: (ShareIntent) -> Unit,
    textGraphicsLayer: GraphicsLayer,
    context: Context,
    reviewsPagerState: PagerState,
) {
    // The branch is chosen once, from the ShareState passed in at click time: with a review
    // present only the post coroutine starts and no progress intent is sent; with null the
    // progress intent is sent first and then the fetch-and-post coroutine starts.
    if (state.review != null) {
        scope.launch { shareReviewPost(textGraphicsLayer, dispatch, context) }
    } else {
        // No review loaded yet: show progress while it is fetched before posting
        dispatch(ShareIntent.ShowProgress(true))
        // The progress dispatch above runs synchronously before this launch, so progress is
        // requested before the fetch does any work; this function never dispatches
        // ShowProgress(false).
        scope.launch {
            shareReviewFetchAndPost(
                reviewsPagerState,
                textGraphicsLayer,
                context,
                dispatch
            )
        }
    }
}

private fun launchSheetDismiss(
    scope: CoroutineScope,
    sheetState: SheetState,
    pendingAction: MutableState<String>,
) {
    // Same launch pattern as launchSheetAction, but collapseSheet receives only the sheet and the
    // pending-action holder, not ShareState.
    scope.launch { collapseSheet(sheetState, pendingAction) }
}

/**
 * Setters write the primitive field directly, so the next read sees the new value and composables
 * reading this holder are scheduled to recompose.
 */
private fun setIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun setIntState2(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun setFloatState(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun setFloatState2(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

/**
 * Replaces the whole string with no trimming or validation, so an empty string is stored as is.
 */
private fun setStringState(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setIntState3(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun setIntState4(state: MutableIntState, value: Int) {
    state.intValue = value
}

private fun setFloatState3(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun setFloatState4(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun setFloatState5(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

/**
 * Like the other float setters, it accepts any Float, including negative or NaN values, without
 * clamping.
 */
private fun setFloatState6(state: MutableFloatState, value: Float) {
    state.floatValue = value
}
