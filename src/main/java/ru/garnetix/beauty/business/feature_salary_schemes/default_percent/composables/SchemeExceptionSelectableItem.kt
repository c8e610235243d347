/*
 * Renders one selectable salary-scheme exception as a fixed-height card row. The row shows the
 * exception's name, a value line beneath it and, while the exception is selected, a check icon on
 * the right. A tap anywhere on the row calls onExceptionClick with no arguments, so the caller
 * must already know which exception the row stands for. The value line shows a red not-counted
 * label when money and percent are both zero. Otherwise it shows the money amount, or the percent
 * when money is null.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi

@Composable
fun SchemeExceptionSelectableItem(
    modifier: Modifier = Modifier,
    exception: SchemeSelectableExceptionUi,
    onExceptionClick: () -> Unit,
    onDelete: (SchemeSelectableExceptionUi) -> Unit,
) {
    // The ripple click sits before the padding, so the whole 56 dp row, padding included, reacts
    // to taps.
    Row(
        modifier = modifier
            .height(56.dp)
            .background(colorResource(R.color.color_card))
            .rippleClickable(onClick = { onExceptionClick() })
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_8dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ){
        // Weight 1 gives the text column all the width the check icon leaves free, so the icon
        // stays at the row's right edge.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = exception.name,
                style = textNormal16().copy(color = colorResource(R.color.color_text)),
                overflow = TextOverflow.Ellipsis,
            )

            // Zero money and zero percent means the exception is not counted
            if (exception.money == 0f && exception.percent == 0) {
                Text(
                    text = stringResource(R.string.not_count),
                    style = textNormal14().copy(colorResource(R.color.red)),
                )
            } else {
                // Money takes priority whenever it is non-null, even when it is zero. For example,
                // money 0f with percent 5 shows "0.0", and money null with percent 24 shows "24".
                // No currency or percent sign is added to either number.
                Text(
                    text = if (exception.money == null) {
                        exception.percent.toString()
                    } else {
                        exception.money.toString()
                    },
                    style = textNormal14().copy(colorResource(R.color.gray_2)),
                )
            }
        }
        // The icon only enters the composition when selected, so unselected rows reserve no space
        // for it and their text spans the full width.
        if (exception.isSelected){
            Image(
                painter = painterResource(id = R.drawable.ic_check_blue_16dp_x_14dp),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
        }
    }
}

@Preview
@Composable
fun SchemeExceptionSelectableItemPreview() {
    // Stacks two sample rows with no-op callbacks so they can be compared side by side in the
    // preview pane.
    Column {
        SchemeExceptionSelectableItem(
            exception = SchemeSelectableExceptionUi(
                1745,
                "Jordan Doe",
                "platea",
                24,
                26.27f,
                false,
            ),
            onExceptionClick = {},
            onDelete = {},
        )

        SchemeExceptionSelectableItem(
            exception = SchemeSelectableExceptionUi(
                1190,
                "Casey Doe",
                "risus",
                32,
                34.35f,
                true,
            ),
            onExceptionClick = {},
            onDelete = {},
        )
    }
}
