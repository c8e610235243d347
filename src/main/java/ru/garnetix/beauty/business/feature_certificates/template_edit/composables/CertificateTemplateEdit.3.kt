package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Spacer
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_certificates.R

/**
 * Background card of a certificate template: the image, the example view, the optional
 * info texts and the "customize appearance" action.
 */
@Composable
fun BackgroundView(
    title: String,
    usedFor: String,
    price: String,
    startDate: String,
    imageUrl: String? = null,
    onDesignChangeClick: () -> Unit,
    hideInfo: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box takes its size from the image, and the clip rounds the corners of everything
        // drawn inside it.
        Box(
            modifier = Modifier.clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))).fillMaxWidth(),
        ) {
            AsyncImage(
                model = imageUrl ?: R.drawable.background_dummy,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1.58f),
                contentScale = ContentScale.Crop
            )
            // Declared after the image, so it draws on top of it, aligned to the bottom-right
            // corner.
            CertificateExampleView(modifier = Modifier.align(alignment = Alignment.BottomEnd))
            // hideInfo removes only the text overlay; the image, example view and action stay.
            if (!hideInfo) {
                // Drawn last, so these texts sit above both the image and the example view.
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            top = dimensionResource(id = R.dimen.margin_16dp)
                        ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = title,
                        style = textMedium20().copy(color = colorResource(id = R.color.white))
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

                    Text(
                        text = usedFor,
                        style = textNormal14().copy(color = colorResource(id = R.color.white))
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

                    Text(
                        text = price,
                        style = textMedium18().copy(color = colorResource(id = R.color.white))
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

                    Text(
                        text = startDate,
                        style = textNormal14().copy(color = colorResource(id = R.color.white))
                    )
                }
            }

        }

        // Padding comes after rippleClickable, so it lies inside the clickable area and enlarges
        // the touch target and ripple.
        Text(
            text = stringResource(id = R.string.customize_appearance),
            modifier = Modifier
                .rippleClickable(onClick = onDesignChangeClick)
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_8dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = dimensionResource(id = R.dimen.margin_8dp)
                ),
            style = textMedium16().copy(
                color = colorResource(id = R.color.blue),
                fontWeight = FontWeight.Bold
            )
        )
    }

}
