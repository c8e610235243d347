/*
 * Draws a block with a centred question, a grey hint and two full-width answer rows split by thin
 * grey dividers. A tap on either row is passed on to the matching callback from the constructor.
 * The class keeps no state besides those two lambdas, so what a tap leads to depends entirely on
 * the caller. Content is drawn through an invoke operator declared as a ColumnScope extension. A
 * caller therefore needs both this instance and a ColumnScope receiver in scope, for example
 * with(buttons) { invoke() } inside a Column's content.
 */
package ru.garnetix.beauty.business.feature_notification.history.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.feature_notifications.R

// Card content asking whether the message should be sent manually.
internal class CheckMessageSendingButtons(
    private val clickYes: () -> Unit,
    private val clickNo: () -> Unit
) {

    /**
     * As a member extension, this takes the instance as dispatch receiver and an enclosing
     * ColumnScope as extension receiver.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Children stack top-down in the order written. The Start alignment has no visible effect,
        // because every child fills the width and centres its own text.
        Column(
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(R.dimen.margin_12dp)
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.manual_sending_question),
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontFamily = googleSansFamily,
                style = textMedium16()
            )
            // copy keeps the size and weight of textMedium14 and replaces only the colour.
            Text(
                text = stringResource(R.string.manual_sending_question_hint),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.margin_4dp))
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontFamily = googleSansFamily,
                style = textMedium14().copy(color = colorResource(R.color.gray_2)),
            )
            // The divider uses the same gray_2 colour as the hint, so the answer rows read as
            // separate from the question.
            HorizontalDivider(
                modifier = Modifier
                    .padding(vertical = dimensionResource(R.dimen.margin_8dp)),
                thickness = 0.8.dp,
                color = colorResource(R.color.gray_2)
            )
            // The click modifier comes after fillMaxWidth, so the whole row responds to taps, not
            // just the word. Each tap calls clickYes once.
            Text(
                text = stringResource(R.string.yes),
                modifier = Modifier
                    .fillMaxWidth().rippleClickable(onClick = { clickYes() }),
                textAlign = TextAlign.Center,
                fontFamily = googleSansFamily,
                style = textMedium18().copy(color = colorResource(R.color.blue)),
            )
            HorizontalDivider(
                modifier = Modifier
                    .padding(vertical = dimensionResource(R.dimen.margin_8dp)),
                thickness = 0.8.dp,
                color = colorResource(R.color.gray_2)
            )
            // This is the negative answer, shown in red. It mirrors the row above but calls
            // clickNo.
            Text(
                text = stringResource(R.string.dont_notification),
                modifier = Modifier
                    .fillMaxWidth().rippleClickable(onClick = { clickNo() }),
                textAlign = TextAlign.Center,
                fontFamily = googleSansFamily,
                style = textMedium18().copy(color = colorResource(R.color.red)),
            )
        }
    }
}
