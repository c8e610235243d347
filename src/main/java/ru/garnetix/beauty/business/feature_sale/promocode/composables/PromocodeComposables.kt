/*
 * Shows a fixed-height promo code panel built from a PromocodeState plus optional callbacks. The
 * text field edits a local holder seeded from state.promocode and reports each accepted edit
 * through onPromocodeChange. The caller is expected to feed the new code back as state. The apply
 * button sends state.promocode, not the local holder, so that round trip keeps the two in step.
 * The error line comes straight from state.errorText. A preview renders the panel with a sample
 * code and error.
 */
package ru.garnetix.beauty.business.feature_sale.promocode.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.promocode.mvi.PromocodeState

/**
 * Every callback is nullable and invoked with a safe call, so a null callback turns that action
 * into a no-op.
 */
@Composable
fun Promocode(
    state: PromocodeState,
    onPromocodeChange: ((String) -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    onApply: ((String) -> Unit)? = null
) {
    val scrollState = rememberScrollState()
    // The field reads and writes this holder, not state.promocode, so typing updates the field
    // before any new state arrives.
    val promocode = rememberSaveableWithVolatileInitialValue(state.promocode)
    val requester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested once when the panel enters composition rather than on
    // every recomposition.
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }

    // The height is fixed at 350dp. imePadding and navigationBarsPadding then shrink the space
    // inside it, keeping the bottom button above the keyboard and the navigation bar.
    Column(
        modifier = Modifier.height(350.dp)
            .imePadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Weight 1f gives this box all the column's height. Its children overlap and are placed
        // only by their align modifiers.
        Box(Modifier.weight(1f).fillMaxHeight()) {
            val margin = dimensionResource(R.dimen.margin_16dp)
            Icon(
                painter = painterResource(R.drawable.ic_close_secondary),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = margin, end = margin)
                    .size(16.dp)
                    .clickable {
                        onClose?.invoke()
                    },
                tint = colorResource(R.color.gray_2)
            )

            // Only the display is uppercased; the holder keeps whatever the field reports. For
            // example, if the holder is "ab", "AB" is shown, and typing "c" reports "ABc", which
            // is stored and passed on unchanged.
            TextField(
                value = promocode.value.uppercase(),
                onValueChange = {
                    // Input longer than 10 characters is ignored
                    if (it.length <= 10) {
                        // A 10-character edit is accepted and an 11-character one is dropped
                        // whole, including a long paste. The field then keeps its previous text
                        // and no callback fires.
                        promocode.value = it
                        onPromocodeChange?.invoke(promocode.value)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .focusRequester(requester),
                textStyle = TextStyle(
                    fontSize = textSizeResource(R.dimen.text_size_28sp),
                    fontWeight = FontWeight.Black,
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center
                ),
                label = {},
                colors = TextFieldDefaults.colors(
                    focusedTextColor = colorResource(R.color.color_text),
                    unfocusedTextColor = colorResource(R.color.color_text),
                    focusedContainerColor = colorResource(R.color.white_or_gray_07),
                    unfocusedContainerColor = colorResource(R.color.white_or_gray_07),
                    cursorColor = colorResource(R.color.blue),
                    focusedIndicatorColor = colorResource(R.color.white_or_gray_07),
                    unfocusedIndicatorColor = colorResource(R.color.white_or_gray_07)
                )
            )

            // The 64dp bottom padding lifts the error above the 56dp apply button, which is
            // anchored to the same bottom edge.
            Text(
                text = state.errorText,
                modifier = Modifier
                    .wrapContentHeight()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 64.dp),
                color = colorResource(R.color.red),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(56.dp)
                    .background(colorResource(R.color.blue), RectangleShape)
                    .clickable {
                        // This sends state.promocode, so it holds the latest typed code only if
                        // the caller has updated state from onPromocodeChange.
                        onApply?.invoke(state.promocode)
                    }
            ) {
                // fillMaxSize followed by wrapContentHeight centres the label vertically within
                // the 56dp button.
                Text(
                    text = stringResource(R.string.service_apply),
                    modifier = Modifier
                        .fillMaxSize()
                        .wrapContentHeight(),
                    color = colorResource(R.color.white),
                    fontSize = textSizeResource(R.dimen.text_size_18sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center
                )
            }

        }
    }
}

/**
 * The preview passes no callbacks, so close, apply and edits do nothing beyond updating the local
 * holder.
 */
@Preview
@Composable
fun PromocodeReview() {
    Promocode(
        state = PromocodeState(promocode = "h5c82", errorText = "Неверный промокод"),
    )
}
