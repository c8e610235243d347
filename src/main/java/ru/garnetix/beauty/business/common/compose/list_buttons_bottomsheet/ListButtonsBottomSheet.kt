/*
 * Shows a modal bottom sheet with an optional title, subtitle and a list of caller-supplied
 * buttons. ListButtonsBottomSheet puts ListButtonsSheetContent inside a Material 3
 * ModalBottomSheet that has a transparent container, and passes the sheet state, texts, buttons
 * and click handlers through unchanged. Each button entry is a composable that takes a click
 * callback, and TextButton is one ready-made entry of that kind.
 */
package ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListButtonsBottomSheet(
    sheetState: androidx.compose.material3.SheetState,
    onDismiss: (() -> Unit)? = null,
    title: String? = null,
    subTitle: String? = null,
    buttonList: List<@Composable (() -> Unit) -> Unit>,
    onClicks: List<() -> Unit>
) {
    // A null onDismiss turns dismiss requests into a no-op here, but the null itself is still
    // passed on to the content.
    ModalBottomSheet(
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        onDismissRequest = onDismiss ?: {},
        containerColor = colorResource(R.color.transparent),
        // The sheet content is drawn without the default drag handle
        dragHandle = {},
    ) {
        ListButtonsSheetContent(
            onDismiss = onDismiss,
            sheetState = sheetState,
            title = title,
            subTitle = subTitle,
            buttonList = buttonList,
            onClicks = onClicks
        )
    }
}

/**
 * Full-width centred text that acts as a button. The padding comes after rippleClickable, so the
 * 16dp vertical padding sits inside the clickable area and ripple.
 */
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    style: TextStyle = textNormal14()
) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .rippleClickable(onClick = onClick)
            .padding(vertical = dimensionResource(R.dimen.margin_16dp)),
        style = style,
        textAlign = TextAlign.Center,
    )
}


@OptIn(ExperimentalMaterial3Api::class)
@Preview(showBackground = true)
@Composable
fun ListButtonsBottomSheetPreview() {
    // Starting expanded makes the preview draw the sheet content already open.
    val state = rememberStandardBottomSheetState(initialValue = SheetValue.Expanded)
    val onDismiss: () -> Unit = {}
    // Each entry gets its click handler as a parameter and hands it to TextButton.
    val buttonList = listOf<@Composable (() -> Unit) -> Unit>(
        { onClick -> TextButton(text = "Option 1", onClick = onClick) },
        { onClick -> TextButton(text = "Option 2", onClick = onClick) }
    )
    val onClicks = listOf<() -> Unit>(
        {}
    )
    ListButtonsBottomSheet(
        sheetState = state,
        onDismiss = onDismiss,
        title = "Title here example",
        subTitle = "subTitle here example",
        buttonList = buttonList,
        onClicks = onClicks
    )
}
