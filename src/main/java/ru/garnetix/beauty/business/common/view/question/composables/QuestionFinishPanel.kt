/*
 * Shows the closing screen of a question flow as one full-height centered column: an image, a
 * thank-you title, a gray subtitle and a blue full-width card. Tapping the card runs the caller's
 * close callback, which is the panel's only output.
 */
package ru.garnetix.beauty.business.common.view.question.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal16

@Composable
fun QuestionFinish(close: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.margin_12dp))
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The two weighted spacers share the free height 0.5 to 0.4, so about 56% sits above the
        // content and 44% below it. This puts the group slightly under the middle, and because the
        // spacers take all spare height, the weights rather than Arrangement.Center set that
        // position.
        Spacer(modifier = Modifier.weight(0.5f))
        Image(
            painter = painterResource(id = R.drawable.ic_smail),
            contentDescription = "",
            modifier = Modifier.size(120.dp)
        )
        Text(
            text = stringResource(id = R.string.message_thanks),
            style = textMedium20(),
            fontFamily = googleSansFamily,
            modifier = Modifier.padding(
                top = dimensionResource(id = R.dimen.margin_12dp),
                bottom = dimensionResource(id = R.dimen.margin_4dp)
            )
        )
        // The copy replaces only the color, so size and weight still come from textNormal16.
        Text(
            text = stringResource(id = R.string.message_make_better),
            style = textNormal16().copy(
                color = colorResource(id = R.color.gray_2)
            ),
            fontFamily = googleSansFamily
        )
        Spacer(modifier = Modifier.weight(0.4f))
        // The card is the tap target that calls close. Its top padding is applied before
        // fillMaxWidth, so the gap lies outside the blue area.
        Card(
            onClick = { close() },
            colors = CardDefaults.cardColors(
                containerColor = colorResource(
                    id = R.color.blue
                )
            ),
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_12dp))
                .fillMaxWidth(),
        ) {

        }
    }
}

@Preview
@Composable
fun QuestionFinishPreview() {
    // The preview passes an empty lambda, so taps do nothing there.
    QuestionFinish { }
}
