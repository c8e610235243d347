/*
 * Shows Compose modal bottom sheets, either inline as a composable or attached at runtime on top
 * of an Activity's content view. The Activity and Fragment extensions both look up the
 * android.R.id.content group and pass it to addContentToView, which removes any child carrying the
 * same tag and adds a new ComposeView hosting BottomSheetWrapper. The wrapper opens its sheet on
 * first composition. It hides the sheet on dismiss, on back, or when its content invokes the
 * ShowBottomSheet callback, then removes its own ComposeView once the sheet is back in Hidden. The
 * sheetOpened flag tells the initial Hidden state apart from the Hidden reached after closing.
 */
package ru.garnetix.beauty.business.common.compose

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.R

/**
 * The sheet never stops at a partially expanded height because that state is skipped. The content
 * is followed by a min_height_48dp spacer, and only the IME insets are applied to the content.
 */
@Composable
fun BottomSheet(
    onDismissRequest: () -> Unit,
    sheetContent: @Composable () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        ),
        containerColor = colorResource(R.color.gray_7),
        contentWindowInsets = { WindowInsets.ime }
    ) {
        sheetContent()
        Spacer(Modifier.height(dimensionResource(R.dimen.min_height_48dp)))
    }
}

@PreviewLightDark
@Composable
fun SchemeExceptionSettingSheetPreview() {
    val onDismissRequest = remember {
        {}
    }
    BottomSheet(
        onDismissRequest = onDismissRequest,
        sheetContent = {
            AppButton(onClick = {}, text = "test")
        }
    )
}

/**
 * In the wrapper, calling a ShowBottomSheet first hands the request the live SheetState and then
 * launches a hide of that sheet.
 */
typealias ShowBottomSheet = (showRequest: (SheetState) -> Unit) -> Unit
typealias ShowBottomSheetContent = @Composable (ShowBottomSheet) -> Unit

fun Activity.showAsBottomSheet(
    content: ShowBottomSheetContent,
    @ColorRes modalBottomSheetColor: Int = R.color.gray_7,
    tag: String = "BottomSheetWrapper"
) {
    val contentViewGroup = findViewById<View>(android.R.id.content) as ViewGroup
    contentViewGroup.addContentToView(
        content = content,
        modalBottomSheetColor = modalBottomSheetColor,
        tag = tag
    )
}

fun Fragment.showAsBottomSheet(
    content: ShowBottomSheetContent,
    @ColorRes modalBottomSheetColor: Int = R.color.gray_7,
    tag: String = "BottomSheetWrapper"
) {
    // requireActivity throws if the fragment is not attached, so this must run while it is
    // attached.
    val contentViewGroup = requireActivity().findViewById<View>(android.R.id.content) as ViewGroup
    contentViewGroup.addContentToView(
        content = content,
        modalBottomSheetColor = modalBottomSheetColor,
        tag = tag
    )
}

private fun ViewGroup.addContentToView(
    content: ShowBottomSheetContent,
    @ColorRes modalBottomSheetColor: Int,
    tag: String
) {
    // Replace a sheet previously shown with the same tag
    (0 until childCount).map { getChildAt(it) }.firstOrNull { it.tag == tag }?.let(::removeView)

    // The tag is what lets a later call with the same tag find and replace this view.
    val composeView = ComposeView(context).apply {
        this.tag = tag
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // The content lambda captures composeView and this parent, so the wrapper can detach its own
    // host once the sheet closes.
    composeView.setContent {
        BottomSheetWrapper(
            parent = this,
            composeView = composeView,
            content = content,
            modalBottomSheetColor = modalBottomSheetColor
        )
    }

    addView(composeView)
}

@Composable
fun BottomSheetWrapper(
    parent: ViewGroup,
    composeView: ComposeView,
    content: ShowBottomSheetContent,
    @ColorRes modalBottomSheetColor: Int
) {
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Stays false until the effect below first calls show. After that, reaching Hidden means the
    // sheet was closed and the view can be removed.
    var sheetOpened by remember { mutableStateOf(false) }
    ModalBottomSheet(
        modifier = Modifier
            .wrapContentHeight()
            .statusBarsPadding()
            .imePadding(),
        onDismissRequest = remember(scope, sheetState) {
            { dismiss(scope, sheetState) { sheetOpened = it } }
        },
        sheetState = sheetState,
        containerColor = colorResource(modalBottomSheetColor),
        dragHandle = {},
        content = {
            content { showRequest ->
                showRequest(sheetState)
                // Example: content calls the callback, showRequest runs, and hide is launched.
                // currentValue then becomes Hidden with sheetOpened already true, so the effect
                // removes composeView.
                triggerLaunch(scope, sheetState)
            }
        }
    )

    // Consumes the back press while this composition is active and hides the sheet; the resulting
    // Hidden value then removes the view.
    BackHandler(
        onBack = remember(scope, sheetState) {
            { triggerLaunch(scope, sheetState) }
        }
    )

    // Show the sheet on first composition; remove the view once it has been hidden again
    LaunchedEffect(sheetState.currentValue) {
        // Trace: on first composition the value is Hidden and the flag is false, so the flag is
        // set and show runs. Expanded does nothing. The next Hidden finds the flag true and
        // removes the view.
        when (sheetState.currentValue) {
            SheetValue.Hidden -> if (sheetOpened) {
                parent.removeView(composeView)
            } else {
                sheetOpened = true
                sheetState.show()
            }

            else -> {/*NoOp*/
            }
        }
    }
}

/**
 * Returns the launched Job, which the onDismissRequest caller ignores.
 */
private fun dismiss(
    scope: CoroutineScope,
    sheetState: SheetState,
    setSheetOpened: (Boolean) -> Unit
) = scope.launch {
    // The flag stays set after the hide animation, so the Hidden effect removes the view.
    sheetState.hide()
    setSheetOpened(true)
}

/**
 * Only hides the sheet and leaves the flag alone, relying on the opening effect having set it to
 * true already.
 */
private fun triggerLaunch(
    scope: CoroutineScope,
    sheetState: SheetState
) = scope.launch { sheetState.hide() }
