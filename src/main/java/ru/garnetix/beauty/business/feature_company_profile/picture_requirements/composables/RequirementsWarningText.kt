/*
 * Shows the requirements_warning string as centered red text, as lazy-list item content.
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

import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.feature_company_profile.R

internal val RequirementsWarningText: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.requirements_warning),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = textNormal12().copy(color = colorResource(R.color.red)),
    )
}
