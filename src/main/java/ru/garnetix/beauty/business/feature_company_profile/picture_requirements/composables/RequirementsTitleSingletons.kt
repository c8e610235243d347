/*
 * Provides the heading item for the picture requirements list as a shared lazy-list item lambda.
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

internal object RequirementsTitleSingletons {

	/**
	 * Copies the textNormal12 style and overrides only its colour with gray_2, so every other
	 * style setting comes from textNormal12. fillMaxWidth makes TextAlign.Center centre the text
	 * across the whole row rather than within the text's own width.
	 */
	val content: @Composable LazyItemScope.() -> Unit = {
			Text(
					stringResource(R.string.requirements_title_picture),
					Modifier
							.fillMaxWidth(),
					style = textNormal12().copy(color = colorResource(R.color.gray_2)),
					textAlign = TextAlign.Center,
			)
	}
}
