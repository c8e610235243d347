/*
 * Builds a static card layout of fixed salary details and a short note. RetentionWorker stacks its
 * children top to bottom in a Column: two label-and-value cards, a caption, and a note card, all
 * with hardcoded text. ItemViewRetention wraps whatever the caller passes in a full-width Card.
 * Inside it, a Row spreads that content across the card. The preview just renders RetentionWorker.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.retention.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R

@Composable
fun RetentionWorker() {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Each card has 16dp of top padding and no bottom padding, so the space between stacked
        // cards comes only from the top padding of the lower card.
        ItemViewRetention(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                end = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_16dp)
            )
        ) {
            // No color or font is set here, so this label falls back to the Text defaults, unlike
            // the other labels.
            Text(text = "ЗАРПЛАТА СПЕЦИАЛИСТА")

            Text(
                text = "70 000 р.",
                color = colorResource(R.color.green_medium),
                fontFamily = googleSansFamily
            )
        }
        ItemViewRetention(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                end = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_16dp)
            )
        ) {
            Text(
                text = "СТАВКА",
                color = colorResource(R.color.gray_2),
                fontSize = textSizeResource(R.dimen.text_size_14sp),
                fontFamily = googleSansFamily
            )

            Text(
                text = "70%",
                color = colorResource(R.color.green_medium),
                fontFamily = googleSansFamily
            )
        }
        // The 32dp start padding equals the cards' 16dp outer padding plus their 16dp inner Row
        // padding, so this caption lines up with the text inside the cards.
        Text(
            text = "\u041a\u041e\u041c\u0415\u041d\u0422\u0410\u0420\u0418\u0419",
            color = colorResource(R.color.gray_2),
            fontSize = textSizeResource(R.dimen.text_size_14sp),
            fontFamily =googleSansFamily,
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_32dp),
                end = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_16dp),
            )
        )
        // This card has no end padding, so fillMaxWidth stretches it to the right edge of the
        // Column. Its 4dp top padding keeps it close to the caption.
        ItemViewRetention(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_4dp)
            )
        ) {
            Text(
                text = "Сотрудник выходит завтра в 14.00",
                fontFamily = googleSansFamily
            )
        }
    }
}

/**
 * When itemContent is null, the card shows only its inner padding. Because fillMaxWidth comes
 * after the caller's modifier, the card fills the width left over after that padding.
 */
@Composable
fun ItemViewRetention(modifier: Modifier, itemContent: (@Composable ColumnScope.() -> Unit)? = null) {
    Card(
        modifier = modifier
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.white_or_gray_06)
        )
    ) {
        // SpaceBetween pushes the first child to the start and the last child to the end. A single
        // child, as in the note card, stays at the start.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content is laid out in the row but receives the card's column scope
            itemContent?.invoke(this@Card)
        }
    }
}


@Preview
@Composable
fun PreviewSalaryWorkerScreen() {
    RetentionWorker()
}
