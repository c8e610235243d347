/*
 * Builds the body of a bottom sheet from two cards: one holds an optional title and subtitle above
 * a stack of buttons supplied by the caller, and the other holds a single cancel action. Each
 * button composable is handed a click lambda created here. That lambda hides the shared SheetState
 * in a coroutine and then runs the handler at the same index in onClicks. Cancel starts hiding the
 * sheet and calls onDismiss right away, without waiting for the hide to finish.
 */
package ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textNormal14

/**
 * buttonList and onClicks are paired by position and may differ in length. A button past the end
 * of onClicks only hides the sheet, and any extra handlers are never called. With an empty
 * buttonList the first card shows just the header and one separator.
 */
@Composable
fun ListButtonsSheetContent(
    sheetState: SheetState,
    onDismiss: (() -> Unit)? = null,
    title: String? = null,
    subTitle: String? = null,
    buttonList: List<@Composable (() -> Unit) -> Unit>,
    onClicks: List<() -> Unit>,
) {
    // hide() is a suspend function, so every click launches it in this scope, which is tied to the
    // composition.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .background(colorResource(R.color.transparent))
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        DefaultCard(
            modifier = Modifier,
            color = colorResource(R.color.gray_7),
        ) {
            // The bottom padding is 0 so that a subtitle sits only 4dp below the title.
            title?.let {
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = dimensionResource(R.dimen.margin_12dp),
                            top = dimensionResource(R.dimen.margin_12dp),
                            end = dimensionResource(R.dimen.margin_12dp),
                            bottom = 0.dp
                        ),
                    textAlign = TextAlign.Center,
                    style = textNormal14().copy(
                        fontWeight = FontWeight.Bold
                    ),
                )
            }

            subTitle?.let {
                Text(
                    text = subTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = dimensionResource(R.dimen.margin_12dp),
                            top = dimensionResource(R.dimen.margin_4dp),
                            end = dimensionResource(R.dimen.margin_12dp),
                            bottom = dimensionResource(R.dimen.margin_12dp)
                        ),
                    textAlign = TextAlign.Center,
                    style = textNormal14(),
                )
            }

            // This separator is drawn even when both title and subtitle are null.
            Separator()

            for (i in buttonList.indices) {
                // Separators go only between buttons, so three buttons get two here, plus the one
                // above the list.
                if (i != 0) Separator()
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Hides the sheet first, then runs the click handler at the same index
                    val onClick: () -> Unit = remember(coroutineScope, sheetState, onClicks, i) {
                        {
                            // The handler waits until hide() returns because it runs after it in
                            // the same coroutine; if that coroutine is cancelled first, the
                            // handler is skipped.
                            coroutineScope.launch {
                                sheetState.hide()
                                onClicks.getOrNull(i)?.invoke()
                            }
                        }
                    }
                    // The button composable decides where to attach the lambda; if it never uses
                    // it, the row does nothing when tapped.
                    buttonList[i](onClick)
                }
            }
        }

        // The cancel action sits in its own card, 8dp below the button card and 16dp above the
        // bottom edge.
        DefaultCard(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.margin_8dp),
                    bottom = dimensionResource(R.dimen.margin_16dp)
                ),
            color = colorResource(R.color.gray_7),
        ) {
            val onDismissClick: () -> Unit = remember(coroutineScope, sheetState, onDismiss) {
                {
                    coroutineScope.launch { sheetState.hide() }
                    // onDismiss runs at once, while the hide is still animating, unlike the button
                    // handlers, which wait.
                    onDismiss?.invoke()
                }
            }
            // rippleClickable comes before padding, so the 16dp vertical padding is part of the
            // tap area.
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable(onClick = onDismissClick)
                    .padding(
                        horizontal = 0.dp,
                        vertical = dimensionResource(R.dimen.margin_16dp)
                    ),
                textAlign = TextAlign.Center,
                style = textMedium14().copy(
                    color = colorResource(R.color.blue),
                    fontWeight = FontWeight.Bold
                ),
            )
        }

    }
}
