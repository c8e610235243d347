/*
 * Keeps one icon-drawing composable lambda in an object, so every caller shares the same instance
 * and only supplies the drawable id.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.edit.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.feature_referral_offfer.R

// Shared composable lambda: a 16dp icon for the given drawable resource id.
object `ComposableSingletons$RecommenderEditKt` {
  /**
   * The Int argument, read as it, must name a drawable resource, because painterResource loads it.
   */
  internal val lambda_1: @Composable (Int) -> Unit = @Composable {

        // The tint is resolved from a color resource, so it follows the current configuration.
        Icon(
        modifier = Modifier.size(16.dp),
            painter = painterResource(id = it),
             contentDescription = "",
            tint = colorResource(id = R.color.black_or_white)
        )

    }
}
