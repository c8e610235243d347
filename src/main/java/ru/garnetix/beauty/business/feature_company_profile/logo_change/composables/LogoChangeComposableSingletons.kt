/*
 * Holds ready-made content lambdas for a lazy list: vertical spacers sized from dimension
 * resources, two light grey caption texts for the profile photo and the background photo, and two
 * fixed-width horizontal spacers. Each is a val on a single object, so every reference returns the
 * same lambda instance. The `LazyItemScope` receiver means each lambda runs as the content of a
 * lazy list item.
 */
package ru.garnetix.beauty.business.feature_company_profile.logo_change.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_company_profile.R

object LogoChangeComposableSingletons {

    /**
     * Height is resolved from the margin_8dp dimension resource during composition, so it follows
     * whatever value that resource holds for the current configuration.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                height = dimensionResource(id = R.dimen.margin_8dp),
            ),
        )
    }

    /**
     * Same body as lambda_1 but stored as a separate instance, so changing one spacer's height
     * does not change the other.
     */
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                height = dimensionResource(id = R.dimen.margin_8dp),
            ),
        )
    }

    /**
     * Only the start edge is padded, so long text runs to the end edge. Colour, size and weight
     * come from resources and match the description in backgroundPhotoDescription.
     */
    internal val profilePhotoDescription: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.profile_photo_profile_description),
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
            ),
            color = colorResource(id = R.color.gray_2),
            fontSize = textSizeResource(id = R.dimen.text_size_12sp),
            fontWeight = FontWeight.Light,
            fontFamily = googleSansFamily,
        )
    }

    /**
     * Uses the margin_16dp resource, the same one that pads the start of both captions, so it
     * gives a larger vertical gap than the 8dp spacers.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                height = dimensionResource(id = R.dimen.margin_16dp),
            ),
        )
    }

    /**
     * Same 8dp resource height as lambda_1 and lambda_2.
     */
    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                height = dimensionResource(id = R.dimen.margin_8dp),
            ),
        )
    }

    /**
     * Same as lambda_5; kept as its own instance like the other spacers.
     */
    internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(
                height = dimensionResource(id = R.dimen.margin_8dp),
            ),
        )
    }

    /**
     * Styled exactly like profilePhotoDescription and differs only in its string resource, so a
     * style change has to be made in both.
     */
    internal val backgroundPhotoDescription: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.profile_photo_background_profile_description),
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_16dp),
            ),
            color = colorResource(id = R.color.gray_2),
            fontSize = textSizeResource(id = R.dimen.text_size_12sp),
            fontWeight = FontWeight.Light,
            fontFamily = googleSansFamily,
        )
    }

    /**
     * Width is the literal 4.dp rather than a dimension resource, so resource overrides do not
     * affect it; only the width is set here.
     */
    internal val lambda_8: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.width(
                width = 4.dp,
            ),
        )
    }

    /**
     * Same fixed 4dp horizontal spacer as lambda_8.
     */
    internal val lambda_9: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.width(
                width = 4.dp,
            ),
        )
    }
}
