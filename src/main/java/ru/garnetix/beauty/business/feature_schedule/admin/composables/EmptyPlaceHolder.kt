/*
 * Shows the placeholder for a schedule that has no data: a full-screen background picture with a
 * title, a hint and a gradient "add employees" button drawn over it. The only input is an optional
 * click callback, which is passed to the button.
 */
package ru.garnetix.beauty.business.feature_schedule.admin.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal20
import ru.garnetix.beauty.business.feature_schedule.R

/**
 * Uses the default null callback, so the button in the preview shows a ripple but does nothing.
 */
@Preview
@Composable
fun PreviewEmptySchedule() {
    EmptySchedule()
}

@Composable
fun EmptySchedule(
    onClick: (() -> Unit)? = null,
) {

    // Box stacks its children in order, so the image drawn first sits behind the column of text
    // and the button.
    Box(
        modifier = Modifier.fillMaxSize(),

        ) {
        // A null content description marks the picture as decorative, so accessibility services
        // skip it. FillWidth scales it to the screen width, so its height follows its aspect ratio
        // and may crop or leave space.
        Image(
            painter = painterResource(id = R.drawable.back_empty_schedule),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )

        Column() {
            Text(
                text = stringResource(id = R.string.schedule_not_available),
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp), top = dimensionResource(R.dimen.margin_16dp)),
                style = textNormal20().copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = stringResource(id = R.string.schedule_hint),
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp), top = dimensionResource(R.dimen.margin_16dp)),
                style = textMedium14()
            )
            // Modifier order matters here. The outer padding comes before the click handler, so
            // the margin cannot be tapped. Clipping before rippleClickable keeps the ripple inside
            // the rounded corners. The horizontal padding after the background insets the label
            // while the gradient still fills the full 44dp pill.
            Box(
                modifier =Modifier
                    .wrapContentWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_16dp)
                    )
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp)))
                    .rippleClickable(
                        onClick = {
                            onClick?.invoke()
                        }
                    )
                    .height(44.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(R.color.color_garnetix_gradient_end),
                                colorResource(R.color.color_garnetix_gradient_start),
                            )
                        ),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)))
                    .padding(horizontal = dimensionResource(R.dimen.margin_24dp)),
                contentAlignment = Alignment.Center
            ) {
                // The label is white and bold so it stands out against the gradient; the button's
                // content alignment centres it.
                Text(
                    text = stringResource(id = R.string.add_employees),
                    style = textNormal16().copy(color = colorResource(R.color.white), fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}
