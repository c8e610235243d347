/*
 * Shows one centred line of hint text as a lazy list item, with its wording, size and colour read
 * from this module's resources so that locale and theme apply.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_company_profile.R

internal object HintPictureExampleLabel {
    @Composable
    operator fun LazyItemScope.invoke() {
        val textSize: TextUnit = textSizeResource(R.dimen.text_size_12sp)
        // The text must fill the full width, or TextAlign.Center has no wider box to centre the
        // words in.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.hint_picture_example),
            fontSize = textSize,
            color = colorResource(R.color.color_text),
            textAlign = TextAlign.Center
        )
    }
}
