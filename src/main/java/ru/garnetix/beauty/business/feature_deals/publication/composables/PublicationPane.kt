/*
 * Renders a screen shown before publishing a deal: an intro line, a fixed list of three benefits,
 * a continue button, a tappable requirements sentence with a highlighted terms phrase, and a
 * cancel button. PublicationPane builds the benefit list once and lays everything out in one
 * vertically scrolling column, handing each benefit to PublicationBenefitRow for drawing. The pane
 * keeps no state of its own beyond the remembered list and scroll position. Every user action is
 * passed straight to one of the three caller-supplied callbacks.
 */
package ru.garnetix.beauty.business.feature_deals.publication.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.TextButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16

@Composable
fun PublicationPane(
    modifier: Modifier = Modifier,
    onContinueClick: () -> Unit,
    onCancelClick: () -> Unit,
    onRequirementsClick: () -> Unit,
) {
    // The list is kept across recompositions, so it is built only when the pane enters
    // composition; its order is the order the rows appear on screen.
    val benefits = remember {
        listOf(
            PublicationBenefitItem(
                iconRes = R.drawable.sale_icon_1,
                titleRes = R.string.deal_publication_title_1,
                descriptionRes = R.string.deal_publication_description_1,
            ),
            PublicationBenefitItem(
                iconRes = R.drawable.sale_icon_2,
                titleRes = R.string.deal_publication_title_2,
                descriptionRes = R.string.deal_publication_description_2,
            ),
            PublicationBenefitItem(
                iconRes = R.drawable.sale_icon_3,
                titleRes = R.string.deal_publication_title_3,
                descriptionRes = R.string.deal_publication_description_3,
            ),
        )
    }

    // The caller's modifier comes first, so the full-size window-coloured background is always
    // added on top of whatever the caller passes.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.color_window)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column is centred inside the box, so content shorter than the screen sits in the
        // middle and taller content scrolls. Scroll is applied before padding, so the padding
        // scrolls together with the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                ), // Добавляем горизонтальный отступ внутри Column
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This text gets another 16dp on each side on top of the column's own padding, so it
            // wraps narrower than the buttons below it.
            Text(
                text = stringResource(id = R.string.deal_availability_locations_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                    ),
                textAlign = TextAlign.Center,
                style = textNormal16().copy(color = colorResource(id = R.color.gray_2)),
            )

            // Each row fills the width itself, so Start alignment here only matters for rows
            // narrower than the column.
            Column(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                benefits.forEach { item ->
                    PublicationBenefitRow(item = item)
                }
            }

            // The 30dp top padding is the only gap between the benefit list and this button.
            GradientButton(
                text = stringResource(R.string.txt_continue),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.margin_30dp),
                    ),
                onClick = onContinueClick,
            )

            // Формируем текст с выделенными условиями публикации через AnnotatedString
            val termsLabel = stringResource(id = R.string.deal_publication_terms)
            // The template is not formatted through stringResource arguments, so the inserted
            // terms phrase can carry its own span style.
            val requirementsTemplate = stringResource(id = R.string.deal_publication_requirements_public)

            val annotatedText = buildAnnotatedString {
                // indexOf finds only the first "%1$s" and returns -1 when it is absent. For "Read
                // %1$s first" the index is 5: "Read " is appended, then the blue terms label, then
                // the text from 5 + 4 = 9, which is " first". Any later placeholder stays as
                // literal text.
                val placeholderIndex = requirementsTemplate.indexOf("%1\$s")

                // Without a placeholder the template is shown unchanged, and the terms label does
                // not appear at all.
                if (placeholderIndex >= 0) {
                    // Добавляем текст до плейсхолдера
                    append(requirementsTemplate.substring(0, placeholderIndex))
                    // The blue colour is applied only to text appended inside this block; the text
                    // before and after keeps the default style.
                    withStyle(
                        style = SpanStyle(color = colorResource(id = R.color.blue)),
                    ) {
                        append(termsLabel)
                    }
                    // Добавляем текст после плейсхолдера
                    append(requirementsTemplate.substring(placeholderIndex + 4)) // +4 для "%1\$s"
                } else {
                    append(requirementsTemplate)
                }
            }

            // Кликабельный текст с условиями публикации
            Box(
                modifier = Modifier
                    .rippleClickable {
                        // The click target is the whole box, including its 4dp padding, not just
                        // the highlighted words.
                        onRequirementsClick()
                    }
                    .padding(dimensionResource(R.dimen.margin_4dp))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))),
            ) {
            // Side and top padding are set but there is no bottom padding; the gap below comes
            // from the following spacer.
            Text(
                text = annotatedText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                    ),
                textAlign = TextAlign.Center,
                style = textNormal16(),
                )
            }

            // The 16dp spacer is the only space between the requirements text and the cancel
            // button. The button gets no modifier, so its size comes from its own defaults.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            TextButton(
                text = stringResource(id = R.string.cancel),
                onClick = onCancelClick,
            )
        }
    }
}

/**
 * Отображает одну строку списка преимуществ публикации: иконка + заголовок + описание.
 */
@Composable
private fun PublicationBenefitRow(
    item: PublicationBenefitItem,
    modifier: Modifier = Modifier,
) {
    // Each row has 8dp above and below it, so neighbouring rows end up 16dp apart, and the icon is
    // centred against the two-line text block.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(R.dimen.margin_8dp),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null content description marks the icon as decorative for accessibility services. The
        // icon is always drawn at the fixed 36dp size.
        Image(
            painter = painterResource(id = item.iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.size_36dp)),
        )

        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_16dp)))

        // The weight gives this column the width left over after the icon and spacer, so long
        // titles and descriptions wrap instead of pushing past the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = item.titleRes),
                style = textMedium16(),
            )
            Text(
                text = stringResource(id = item.descriptionRes),
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
            )
        }
    }
}

/**
 * The preview passes empty callbacks and the default modifier, so taps do nothing there.
 */
@Preview(showBackground = true)
@Composable
fun PublicationPanePreview() {
    PublicationPane(
        onContinueClick = {},
        onCancelClick = {},
        onRequirementsClick = {},
    )
}
