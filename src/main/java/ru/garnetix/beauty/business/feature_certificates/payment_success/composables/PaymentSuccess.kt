/*
 * Shows the confirmation screen after a certificate sale. A top-aligned, horizontally centred
 * column stacks an illustration, a success message, the date and email from PaymentSuccessState,
 * and a done button. The composable keeps no state of its own. It only reads the two strings from
 * the state it receives and reports the single button press upward as
 * PaymentSuccessIntent.OnDoneClick.
 */
package ru.garnetix.beauty.business.feature_certificates.payment_success.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.payment_success.mvi.PaymentSuccessIntent
import ru.garnetix.beauty.business.feature_certificates.payment_success.mvi.PaymentSuccessState

/**
 * Both date and email are read straight from state on every recomposition, so the caller decides
 * when the screen changes and how the done intent is handled.
 */
@Composable
internal fun PaymentSuccess(
    state: PaymentSuccessState,
    onIntent: (PaymentSuccessIntent) -> Unit,
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // A fixed 50dp gap that does not follow the dimension resources used elsewhere on this
        // screen.
        Spacer(modifier = Modifier.height(50.dp))

        // Width is 80% of the column and height is width divided by 1.135, so a 300dp-wide column
        // gives 240dp by about 211dp. A null contentDescription keeps accessibility services from
        // announcing the image.
        Image(
            painter = painterResource(id = R.drawable.ic_certificate_confirmation),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .aspectRatio(1.135f),
            contentScale = ContentScale.Fit,
        )

        // Full width is needed so that TextAlign.Center centres wrapped lines across the screen,
        // not only within the text's own bounds.
        Text(
            text = stringResource(R.string.certificate_success_sold),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            style = textNormal16().copy(
                color = colorResource(R.color.gray_2),
                textAlign = TextAlign.Center,
            ),
        )

        // The date string is shown exactly as given, so any formatting must happen before it
        // reaches the state.
        Text(
            text = state.date,
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_8dp),
            ),
            style = textNormal14(),
        )

        Row(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                end = dimensionResource(R.dimen.margin_16dp),
                bottom = dimensionResource(R.dimen.margin_8dp),
            ),
        ) {
            // The ": " separator is appended in code, so it stays the same in every locale.
            Text(
                text = stringResource(R.string.email) + ": ",
                style = textNormal14().copy(
                    color = colorResource(R.color.gray_2),
                ),
            )
            Text(
                text = state.email,
                style = textNormal14(),
            )
        }

        // Each tap sends one OnDoneClick intent, and nothing here stops repeated taps from sending
        // more.
        GradientButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.ready_text_button),
            onClick = { onIntent(PaymentSuccessIntent.OnDoneClick) },
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewCertificateConfirmationScreen() {
    val state = PaymentSuccessState(
        date = "posidonium",
        email = "jane.doe@example.com",
    )
    // The empty lambda discards intents, so the button does nothing in the preview.
    PaymentSuccess(state, { })
}
