/*
 * Holds a shared Compose title for the promocode screen, stored as a lambda inside an object.
 * Callers invoke this one value instead of declaring their own composable. Its text and gray color
 * are read from resources at composition time, and the font comes from the common family.
 */
package ru.garnetix.beauty.business.feature_sale.promocode.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.feature_sale.R

/**
 * Because this is an object, the lambda is created once and reused, and its internal modifier
 * limits callers to this module.
 */
object PromocodeSingletons {
    // Centered promocode title
    internal val promocodeTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.promocode),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.gray_2),
            fontWeight = FontWeight.Black,
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center
        )
    }
}
