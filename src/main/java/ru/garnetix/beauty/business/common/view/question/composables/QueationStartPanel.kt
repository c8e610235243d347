/*
 * Shows a centred heading above a row of two equal-width tappable cards offering two ways to
 * proceed. Tapping a card sends QuestionIntent.SetEffort with "no" (first card) or "yes" (second
 * card), then runs the click callback. The composable keeps no state, so the caller decides what
 * the choice leads to.
 */
package ru.garnetix.beauty.business.common.view.question.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textBold16
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.view.question.mvi.QuestionIntent

/**
 * Each tap runs sendIntent first and click second, so whatever handles click can rely on the
 * effort choice having been sent already.
 */
@Composable
fun QuestionStart(
    sendIntent: (QuestionIntent) -> Unit,
    click: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.question_easy_setup),
            fontFamily = googleSansFamily,
            textAlign = TextAlign.Center,
            style = textMedium20()
        )
        // The 24dp top padding separates the heading from the cards, and the 12dp spacedBy gap is
        // placed only between the two cards, not at the row's edges.
        Row(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_24dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_12dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This card uses the same blue as its text but at 15% alpha as its background, which
            // marks it as the lighter option next to the solid card. Tapping it sends the effort
            // value "no".
            Card(
                onClick = {
                    sendIntent(QuestionIntent.SetEffort("no"))
                    click.invoke()
                },
                modifier = Modifier.weight(1f),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(id = R.color.blue)
                        .copy(
                            alpha = 0.15f
                        )
                )
            ) {
                // Labels are capped at two lines with an ellipsis, so a long translation or narrow
                // screen cannot make one card taller than two text lines.
                Text(
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.margin_24dp)),
                    text = "Я заполню сам",
                    style = textBold16(color = colorResource(id = R.color.blue)),
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // This card differs from the first only in its solid blue background, white text and
            // the effort value "yes".
            Card(
                onClick = {
                    sendIntent(QuestionIntent.SetEffort("yes"))
                    click.invoke()
                },
                modifier = Modifier.weight(1f),
                colors = CardDefaults.cardColors(
                    containerColor = colorResource(id = R.color.blue)
                )
            ) {
                Text(
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.margin_24dp)),
                    text = "Отвечу на несколько вопросов",
                    style = textBold16(color = colorResource(id = R.color.white)),
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * The preview passes no-op lambdas, so tapping a card in the preview sends nothing.
 */
@Preview(showBackground = true)
@Composable
fun QuestionStartPreview() {
    QuestionStart(
        sendIntent = {},
        click = {}
    )
}
