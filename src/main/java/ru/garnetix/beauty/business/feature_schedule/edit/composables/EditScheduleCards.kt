package ru.garnetix.beauty.business.feature_schedule.edit.composables

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.feature_schedule.R

/**
 * Content of the edit screen's weekday card: the title of the weekday sheet it opens.
 */
@Composable
internal fun WeekdayContent(modifier: Modifier = Modifier) {
    EditScheduleCardContent(modifier, stringResource(R.string.by_weekdays))
}

/**
 * Content of the edit screen's scheme card: the title of the schemes sheet it opens.
 */
@Composable
internal fun SchemesContent(modifier: Modifier = Modifier) {
    EditScheduleCardContent(modifier, stringResource(R.string.by_scheme))
}

@Composable
private fun EditScheduleCardContent(modifier: Modifier, title: String) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            color = colorResource(id = R.color.black_or_white),
            style = textMedium16(),
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right_7_x_12),
            contentDescription = null,
            tint = colorResource(id = R.color.gray_2)
        )
    }
}
