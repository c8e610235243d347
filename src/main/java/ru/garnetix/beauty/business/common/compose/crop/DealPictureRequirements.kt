/*
 * Lays out a vertically scrolling screen with two intro texts, five icon-and-text hint rows and a
 * gradient button, and hands the button's click straight to the caller's onSelectClick. The screen
 * holds no state of its own apart from the scroll position. All texts, images and spacing come
 * from resources in the common module's R. HintRow is the shared building block for the five
 * hints, each given a drawable id and a string id. A preview renders the screen with an empty
 * click handler.
 */
package ru.garnetix.beauty.business.common.compose.crop

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16

/** Экран с описанием требований к фото процедуры. */
@Composable
fun DealPictureRequirements(
    modifier: Modifier = Modifier,
    onSelectClick: () -> Unit,
) {
    // verticalScroll lets the whole column scroll, so the button at the end stays reachable on
    // short screens; the caller's modifier comes first, so its size limits set the scroll
    // viewport.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this first text is centered; without fillMaxWidth it takes its content width, so
        // centering shows only between the lines of wrapped text.
        Text(
            text = stringResource(R.string.discount_photo_title_msg_1),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_16dp),
                end = dimensionResource(R.dimen.margin_16dp),
            ),
            style = textNormal16(),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.discount_photo_title_msg_2),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_16dp),
                end = dimensionResource(R.dimen.margin_16dp),
            ),
            style = textNormal16(),
        )
        // The inner column adds only top and end padding, and each HintRow supplies its own start
        // padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.margin_16dp), end = dimensionResource(R.dimen.margin_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The first row gets no top padding because the column's 16dp top padding already
            // separates it from the text above; rows two to five each add 8dp.
            HintRow(
                imageRes = R.drawable.require_discount_add_pic_1,
                textRes = R.string.hint_discount_pic_1,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp)),
            )
            HintRow(
                imageRes = R.drawable.require_discount_add_pic_2,
                textRes = R.string.hint_discount_pic_2,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp), top = dimensionResource(R.dimen.margin_8dp)),
            )
            HintRow(
                imageRes = R.drawable.require_discount_add_pic_3,
                textRes = R.string.hint_discount_pic_3,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp), top = dimensionResource(R.dimen.margin_8dp)),
            )
            HintRow(
                imageRes = R.drawable.require_discount_add_pic_4,
                textRes = R.string.hint_discount_pic_4,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp), top = dimensionResource(R.dimen.margin_8dp)),
            )
            HintRow(
                imageRes = R.drawable.require_discount_add_pic_5,
                textRes = R.string.hint_discount_pic_5,
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp), top = dimensionResource(R.dimen.margin_8dp)),
            )
        }
        // Fixed 16dp gap before the button; with Arrangement.Top nothing flexible pushes the
        // button to the bottom, so it follows directly after the hints.
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
        // Navigation-bar insets are applied before the 16dp side and bottom margins, so the margin
        // adds to the inset and the button sits above the system bar.
        GradientButton(
            text = stringResource(R.string.choose_photo),
            onClick = onSelectClick,
            modifier = Modifier
                .padding(WindowInsets.navigationBars.asPaddingValues())
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    bottom = dimensionResource(R.dimen.margin_16dp),
                ),
        )
    }
}

/**
 * imageRes must be a drawable id and textRes a string id, because they go straight to
 * painterResource and stringResource.
 */
@Composable
private fun HintRow(
    imageRes: Int,
    textRes: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the hint text beside it.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.size_36dp)),
        )
        // Keeps a 16dp gap between the 36dp icon and the text; the row centers both vertically, so
        // multi-line hints stay level with the icon.
        Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))
        Text(
            text = stringResource(textRes),
            style = textMedium16(),
        )
    }
}

@Preview
@Composable
fun DealPictureRequirementsPreview() {
    // The preview passes an empty lambda, so tapping the button in the preview does nothing.
    DealPictureRequirements(onSelectClick = {})
}
