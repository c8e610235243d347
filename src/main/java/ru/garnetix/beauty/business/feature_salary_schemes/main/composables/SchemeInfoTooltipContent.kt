/*
 * Renders the body of the salary-schemes info tooltip inside a caller's column: an explanatory
 * text, then a blue semibold text that acts as a link. Tapping the link closes the tooltip through
 * the MutableState shared with the caller, then sends two intents in a fixed order, close first
 * and wiki navigation second. The class only holds that state and the intent callback, and the
 * content appears when invoke is called in a ColumnScope.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SalarySchemesIntent

internal class SchemeInfoTooltipContent(
    private val showInfoTooltip: MutableState<Boolean>,
    private val onIntent: (SalarySchemesIntent) -> Unit,
) {

    @Composable
    fun ColumnScope.invoke() {
        // Bottom padding is 16dp while the other sides are 8dp, which separates the explanation
        // from the link below it.
        Text(
            text = stringResource(R.string.salary_schemes_tooltip_text),
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_8dp),
                top = dimensionResource(R.dimen.margin_8dp),
                end = dimensionResource(R.dimen.margin_8dp),
                bottom = dimensionResource(R.dimen.margin_16dp)
            ),
            style = textNormal14()
        )
        Text(
            text = stringResource(R.string.salary_schemes_tooltip_button),
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(R.dimen.margin_8dp),
                    start = dimensionResource(R.dimen.margin_8dp),
                    end = dimensionResource(R.dimen.margin_8dp),
                )
                .rippleClickable(onClick = remember(showInfoTooltip, onIntent) {
                    {
                        // The shared flag is cleared before any intent is sent, so the tooltip
                        // hides whatever the intent handler does.
                        showInfoTooltip.value = false
                        onIntent(SalarySchemesIntent.OnCloseTooltip)
                        // Wiki navigation is sent last, so the handler receives OnCloseTooltip
                        // before it.
                        onIntent(SalarySchemesIntent.OnGoToWikiClick)
                    }
                }),
            style = textNormal14()
                .copy(
                    color = colorResource(R.color.blue),
                    fontWeight = FontWeight.SemiBold
                )
        )
    }
}
