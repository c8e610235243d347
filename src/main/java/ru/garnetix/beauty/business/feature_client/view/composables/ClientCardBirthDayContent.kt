/*
 * Renders one client-card row that pairs a birthday label with the client's birthday from a
 * ClientState, as a composable lambda meant to run inside a Column. The instance keeps the state
 * it was built with, and invoke builds the row from it on each composition; the ColumnScope
 * argument is not used.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * Implements the composable ColumnScope extension function type, so an instance can be passed
 * wherever such content is expected; the state it shows is fixed for the instance's lifetime.
 */
class ClientCardBirthDayContent(
    private val state: ClientState
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // SpaceBetween combined with fillMaxWidth pushes the label to the start and the value to
        // the end of the row, inside 16dp side padding and 12dp vertical padding.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_12dp)
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.filter_settings_birth_day),
                color = colorResource(id = R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End
            )
            Text(
                text = when {
                    // Null and blank values, for example "" or "   ", both show the not-entered
                    // text and never reach the date formatter.
                    state.birthDay.isNullOrBlank() -> {
                        stringResource(R.string.not_enters)
                    }
                    else -> {
                        // A non-blank value for which the formatter returns null shows the
                        // not-specified text instead, so the value text is never empty.
                        DateUtil.createUiDateWithoutTime(
                            state.birthDay
                        ) ?: stringResource(R.string.non_specified)
                    }
                },
                color = colorResource(id = R.color.gray_2),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End
            )
        }
    }
}
