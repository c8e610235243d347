package ru.garnetix.beauty.business.feature_share.composalbes

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.feature_share.mvi.ShareIntent
import ru.garnetix.beauty.business.feature_share.mvi.ShareState

// The click handler for the review and the small state setters and sheet actions
// that the share review screen uses.

private fun launchSheetAction(
    scope: CoroutineScope,
    sheetState: SheetState,
    state: ShareState,
    pendingAction: MutableState<String>,
) {
    // Sheet animations suspend, so the hide runs in a coroutine of the given scope; the caller
    // returns without waiting for it to finish.
    scope.launch {
        animateSheetHide(sheetState, state, pendingAction)
    }
}

/**
 * Posts the review directly when one is loaded; otherwise fetches it through the pager state
 * first, then posts.
 */
private fun shareReviewClick(
    state: ShareState,
    scope: CoroutineScope,
    dispatch: (ShareIntent) -> Unit,
    textGraphicsLayer: GraphicsLayer,
    context: Context,
    reviewsPagerState: PagerState,
) {
    // The branch is chosen from the state passed at click time, so a review that arrives later
    // does not turn this call into a direct post.
    if (state.review != null) {
        scope.launch { shareReviewPost(textGraphicsLayer, dispatch, context) }
    } else {
        // No review loaded yet: show progress while it is fetched before posting
        dispatch(ShareIntent.ShowProgress(true))
        // Progress is dispatched before the fetch is launched, so it is already shown while the
        // fetch runs.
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
    // Returns at once; the collapse runs in the scope and is cancelled along with it.
    scope.launch { collapseSheet(sheetState, pendingAction) }
}

/**
 * Each setter only assigns, with no range check, and composables that read the state recompose.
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

private fun setFloatState6(state: MutableFloatState, value: Float) {
    state.floatValue = value
}
