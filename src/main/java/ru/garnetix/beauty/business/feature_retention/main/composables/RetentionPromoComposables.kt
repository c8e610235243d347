/*
 * Builds a full-screen retention promo screen. It stacks two background images under a white
 * title, then lists three icon-and-text rows and pins an activate button near the bottom. The
 * button's clicks go to the caller's onActivateClick. PromoRetentionItem draws one row from a
 * drawable id and a string id, and the preview shows the pane with a click handler that does
 * nothing.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing

@Composable
fun RetentionPromoPane(
    modifier: Modifier = Modifier,
    onActivateClick: () -> Unit
) {
    // The caller's modifier comes first, and the background is set before the padding, so the
    // window color also fills the 16dp inset.
    Box(
        modifier
            .background(colorResource(id = R.color.color_window))
            .padding(dimensionResource(id = R.dimen.margin_16dp))
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Background images with the title on top
            Box {
                // Both images sit in the same Box, so the second is drawn over the first. Each
                // image takes its height as width divided by the ratio, so at 360dp wide this one
                // is about 318dp tall.
                Image(
                    modifier = Modifier
                        .aspectRatio(ratio = 1.1320754f)
                        .fillMaxWidth(),
                    painter = painterResource(id = R.drawable.background_finance_promo),
                    contentDescription = null
                )
                // At 360dp this image is about 317dp tall (360 / 1.1363636), so the first image
                // can show a thin strip below it.
                Image(
                    modifier = Modifier
                        .aspectRatio(ratio = 1.1363636f)
                        .fillMaxWidth(),
                    painter = painterResource(id = R.drawable.background_retention),
                    contentDescription = null
                )
                // The title is declared last, so it draws on top of both images. Its 200dp width
                // includes the 16dp start padding, which leaves 184dp for wrapping the title.
                Text(
                    text = stringResource(id = R.string.promo_retention_title),
                    modifier = Modifier
                        .width(200.dp)
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            top = dimensionResource(id = R.dimen.margin_16dp)
                        ),
                    color = colorResource(id = R.color.white),
                    fontSize = dimensionResource(id = R.dimen.text_size_12sp).value.sp,
                    fontFamily = FontFamily(Font(R.font.beauty_bold)),
                )
            }


            // retention descriptions
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
            // The extra horizontal padding indents the rows by 16dp more than the outer Box
            // padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PromoRetentionItem(
                    icon = R.drawable.ic_promo_retention_1,
                    text = R.string.promo_retention_descr_1
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
                PromoRetentionItem(
                    icon = R.drawable.ic_promo_retention_2,
                    text = R.string.promo_retention_descr_2
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
                PromoRetentionItem(
                    icon = R.drawable.ic_promo_retention_3,
                    text = R.string.promo_retention_descr_3
                )
            }

            // The weighted spacer takes all the leftover height of the full-size Column, which
            // pushes the button and the bar spacing to the bottom edge. If content is added above,
            // it eats into that gap first.
            Spacer(modifier = Modifier.weight(1f))
            GradientButton(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_16dp)
                    ),
                text = stringResource(id = R.string.activate),
                onClick = { onActivateClick() },
                startColor = colorResource(id = R.color.orange),
                endColor = colorResource(id = R.color.orange)
            )

            // Comes after the button, so any space it adds lies below the button.
            NavigationBarSpacing()
        }
    }
}

@Composable
fun PromoRetentionItem(
    @DrawableRes icon: Int,
    @StringRes text: Int,
    modifier: Modifier = Modifier
) {
    // The rows are centred vertically, so the icon stays level with the text even when the text
    // wraps onto more lines.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services treat the icon as decorative and
        // read only the text.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16dp)))
        Text(
            text = stringResource(id = text),
            color = colorResource(id = R.color.color_text),
            fontSize = dimensionResource(id = R.dimen.text_size_16sp).value.sp,
            fontFamily = FontFamily(Font(R.font.beauty_bold))
        )
    }
}

@Preview
@Composable
fun RetentionPromoPanePreview() {
    // onActivateClick has no default value, so the preview must pass an empty lambda.
    RetentionPromoPane(onActivateClick = {})
}
