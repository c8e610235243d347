/*
 * Draws a Material 3 button in the app's look: a blue container, corners at the 12dp card radius
 * from resources, and the label in the medium 16 style tinted white, with clicks passed straight
 * to onClick.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.R

/**
 * The app's filled button: white text on blue.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.blue)),
    ) {
        // The colour is copied onto the style, so it overrides any colour the style sets.
        Text(text = text, style = textMedium16().copy(color = colorResource(R.color.white)))
    }
}
