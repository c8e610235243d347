/*
 * Draws the salary feature's three centred empty-state placeholders: one with a bold title, a grey
 * message and a red reset button, one with a grey message and a gradient add button, and one with
 * a message only. All three use the same layout, a full-size Box whose Column is pinned to the
 * centre, so the block sits in the middle of whatever space the caller gives it. The two variants
 * with buttons take an optional callback, and the three previews at the end render each one with
 * its defaults.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R

/**
 * The onClick parameter is optional. When it is null, the reset button is still drawn, but a tap
 * runs nothing because the lambda only calls onClick?.invoke().
 */
@Composable
fun SalaryEmptyFilter(onClick: (() -> Unit)? = null) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier.align(Center) overrides the Box's TopStart alignment for this child only, so
        // the group is centred both ways. Because the Column aligns children to the start, the
        // full-width texts centre themselves through TextAlign.Center, while the button needs its
        // own CenterHorizontally.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.nothing_is_founded),
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(id = R.color.color_text),
                fontSize = textSizeResource(id = R.dimen.text_size_22sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center,
            )

            // fillMaxWidth comes before the 4dp top padding, so the padding only adds a gap under
            // the title and does not narrow the text.
            Text(
                text = stringResource(id = R.string.filters_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                color = colorResource(id = R.color.gray_2),
                fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center,
            )

            // Modifier order sets the hit area here. The 16dp top padding comes first, so that gap
            // lies outside the tap area. Next comes the click handler, then the rounded
            // background, and last the 24dp by 8dp inner padding. Because that padding sits inside
            // the background, the tinted pill is larger than the word and all of it is tappable.
            // The fill is the same red as the text at 15% opacity.
            Text(
                text = stringResource(id = R.string.reset),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                    .rippleClickable { onClick?.invoke() }
                    .background(
                        color = colorResource(id = R.color.red).copy(alpha = 0.15f),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_8dp))
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_24dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                color = colorResource(id = R.color.red),
                fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
            )
        }
    }
}

/**
 * Uses the same centred layout as SalaryEmptyFilter, but shows no title, only a grey bold message
 * above an add button. A null onClick leaves the button visible but inert.
 */
@Composable
fun SalaryEmptyData(onClick: (() -> Unit)? = null) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.add_worker_for_salary),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_32dp))
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_32dp)),
                color = colorResource(id = R.color.gray_2),
                fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center,
            )

            // The modifiers run in the same order as on the reset button, but the fill is a
            // horizontal gradient. horizontalGradient goes from the first listed colour on the
            // left to the last on the right, so gradient_blue_end is drawn at the left edge under
            // the white text.
            Text(
                text = stringResource(id = R.string.add_workers),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = dimensionResource(id = R.dimen.margin_16dp))
                    .rippleClickable { onClick?.invoke() }
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                colorResource(id = R.color.gradient_blue_end),
                                colorResource(id = R.color.gradient_blue_start)
                            )
                        ),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_8dp))
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_24dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                color = colorResource(id = R.color.white),
                fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily
            )
        }
    }
}

/**
 * This variant has no parameters and no button, so nothing in it responds to taps.
 */
@Composable
fun SalaryEmpty() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Because the text fills the width and uses TextAlign.Center, wrapped lines stay
            // centred even though the Column aligns its children to the start.
            Text(
                text = stringResource(id = R.string.period_empty_data),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_32dp))
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_32dp)),
                color = colorResource(id = R.color.gray_2),
                fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                fontWeight = FontWeight.Bold,
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Each preview calls its composable with default arguments. The two variants with buttons
 * therefore render with a null onClick, and their buttons do nothing in the preview.
 */
@Preview
@Composable
fun SalaryEmptyFilterPreview() {
    SalaryEmptyFilter()
}

@Preview
@Composable
fun SalaryEmptyDataPreview() {
    SalaryEmptyData()
}

/**
 * SalaryEmpty takes no arguments, so this preview shows exactly what callers get.
 */
@Preview
@Composable
fun SalaryEmptyDatePreview() {
    SalaryEmpty()
}
