/*
 * Renders one salary-scheme exception as a list row: a 56dp card row with the exception's name,
 * its value line and a grey arrow, passed to SwipeToRevealContainer alongside a red delete icon.
 * Tapping the row calls onExceptionClick with no arguments, while tapping the icon hands the whole
 * exception to onDelete. The currency string is appended only to money values, never to percents.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.SwipeToRevealContainer
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi
import ru.garnetix.beauty.business.feature_salary_schemes.R

/**
 * Stateless: every value shown comes from the parameters, so the caller owns the exception and
 * must handle onExceptionClick and onDelete to change what is displayed.
 */
@Composable
fun SchemeExceptionItem(
    modifier: Modifier = Modifier,
    exception: SchemeSelectableExceptionUi,
    onExceptionClick: () -> Unit,
    onDelete: (SchemeSelectableExceptionUi) -> Unit,
    currency: String,
) {
    // The row goes in draggableContent and the delete icon in content; both use rippleClickable,
    // so each reacts to taps independently.
    SwipeToRevealContainer(
        modifier = modifier,
        draggableContent = {
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .background(colorResource(R.color.color_card))
                    .rippleClickable { onExceptionClick() }
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_8dp),
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the text column all width left over after the arrow, keeping the
                // arrow at the row's end.
                Column(
                    modifier = Modifier.weight(weight = 1f)
                ) {
                    Text(
                        text = exception.name,
                        style = textNormal16().copy(color = colorResource(R.color.color_text)),
                        overflow = TextOverflow.Ellipsis
                    )
                    // A zero money or zero percent value means the exception is not counted
                    if (exception.money == 0f || exception.percent?.let { it == 0 } == true) {
                        // Both null checks are false when a value is null, so an exception with
                        // neither money nor percent falls through to the else branch rather than
                        // showing this label.
                        Text(
                            text = stringResource(R.string.not_count),
                            style = textNormal14().copy(color = colorResource(R.color.red)),
                        )
                    } else {
                        // Money wins over percent: with money set to 10.11 and currency "$", the
                        // text is FormatUtils' result plus " $", and any percent is ignored. Only
                        // when money is null does a percent of 8 show as "8 %". With both null the
                        // line is empty.
                        Text(
                            text = exception.money?.let { FormatUtils.getMoneyValue(it) + " $currency" }
                                ?: exception.percent?.let { "$it %" }
                                ?: "",
                            style = textNormal14().copy(color = colorResource(R.color.gray_2)),
                        )
                    }
                }
                // The arrow is decorative, so it has no content description.
                Image(
                    painter = painterResource(R.drawable.ic_grey_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        },
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_delete_white_19dp_x_22dp),
                contentDescription = null,
                modifier = Modifier
                    .background(colorResource(R.color.red))
                    .rippleClickable { onDelete(exception) }
                    .padding(dimensionResource(R.dimen.margin_16dp)),
                tint = colorResource(R.color.white)
            )
        }
    )
}

/**
 * Preview only: the two calls pass different positional values to SchemeSelectableExceptionUi, one
 * of them null, so both branches of the value line can be seen.
 */
@Preview
@Composable
fun SchemeExceptionItemPreview() {
    Column {
        SchemeExceptionItem(
            exception = SchemeSelectableExceptionUi(
                5787,
                "Alex Sample",
                "eirmod",
                8,
                10.11f,
                false,
            ),
            onExceptionClick = { },
            onDelete = { },
            currency = "$",
        )
        SchemeExceptionItem(
            exception = SchemeSelectableExceptionUi(
                6054,
                "Alex Sample",
                "faucibus",
                16,
                null,
                true,
            ),
            onExceptionClick = { },
            onDelete = { },
            currency = "$",
        )
    }
}
