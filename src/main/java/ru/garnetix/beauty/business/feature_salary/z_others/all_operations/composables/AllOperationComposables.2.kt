package ru.garnetix.beauty.business.feature_salary.z_others.all_operations.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R

/**
 * Declared as an extension on AnimatedVisibilityScope, so it can only be called from inside an
 * AnimatedVisibility content block.
 */
@Composable
private fun AnimatedVisibilityScope.SalaryAmountText() {
    Text(
        text = "11 000.00",
        color = colorResource(id = R.color.color_text),
        fontSize = textSizeResource(R.dimen.text_size_14sp),
        fontFamily = googleSansFamily
    )
}
