/*
 * Draws the auto-accrual settings card and, while the state asks for it, a date picker for
 * choosing the date from which auto-accrual is switched on or off. The composable keeps no state
 * of its own: it reads AutoAccuralConfigState and reports every user action through onIntent.
 * Tapping the toggle button sends PickerVisibility(true), choosing a date sends ChangeConfig, and
 * dismissing sends PickerVisibility(false). Two top-level helpers work out the earliest date the
 * picker allows.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import java.util.Calendar

import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.toMillis
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config.mvi.AutoAccuralConfigIntent
import ru.garnetix.beauty.business.feature_salary_schemes.autoaccural_config.mvi.AutoAccuralConfigState

/**
 * The link text stays clickable even when onLinkClicked is null, and a tap then does nothing. A
 * null config is treated the same as an inactive one in every branch below.
 */
@Composable
fun AutoAccuralConfig(
    state: AutoAccuralConfigState,
    onIntent: (AutoAccuralConfigIntent) -> Unit,
    onLinkClicked: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        DefaultCard(
            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_8dp))
        ) {
            Image(
                painter = painterResource(R.drawable.ic_salary_autoaccural),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        top = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_16dp)
                    )
            )
            Text(
                text = stringResource(R.string.autoaccurals_descr_2),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                style = textNormal14().copy(colorResource(R.color.gray_2)),
                textAlign = TextAlign.Center
            )
            // Modifier order matters here: the vertical padding sits outside the clickable area,
            // while the horizontal padding added after rippleClickable falls inside it, so the
            // ripple spans the text's full width but not the spacing above and below.
            Text(
                text = stringResource(R.string.repeat_visit_more),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = dimensionResource(R.dimen.margin_8dp),
                        bottom = dimensionResource(R.dimen.margin_16dp)
                    )
                    .rippleClickable(onClick = { onLinkClicked?.invoke() })
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                style = textNormal14().copy(colorResource(R.color.blue)),
                textAlign = TextAlign.Center
            )
            Separator(modifier = Modifier.height(1.dp))
            Row(
                modifier = Modifier
                    .padding(vertical = dimensionResource(R.dimen.margin_8dp))
                    .padding(horizontal = dimensionResource(R.dimen.margin_12dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both a null config and active == false select the "turned off" wording.
                val textRes = if (state.config?.active == true)
                    R.string.turned_on_from else R.string.turned_off_from
                // Both format arguments are the same begin date. A missing beginDate falls back to
                // 0L millis, and a null result from createUIDate becomes an empty string.
                Text(
                    text = stringResource(
                        textRes,
                        DateUtil.createUIDate(state.config?.beginDate?.toMillis() ?: 0L) ?: "",
                        DateUtil.createUIDate(state.config?.beginDate?.toMillis() ?: 0L) ?: ""
                    ),
                    modifier = Modifier.weight(1f),
                    style = textNormal16()
                )

                // clip comes before rippleClickable and background, so both the ripple and the 15%
                // tint are drawn inside the rounded shape. The button only opens the picker; it
                // does not change the active flag itself.
                Text(
                    text = stringResource(
                        if (state.config?.active == true) R.string.turn_off else R.string.turn_on
                    ),
                    modifier = Modifier
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                        .rippleClickable { onIntent(AutoAccuralConfigIntent.PickerVisibility(true)) }
                        .background(
                            colorResource(if (state.config?.active == true) R.color.red else R.color.green)
                                .copy(0.15f)
                        )
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_16dp),
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        ),
                    style = textNormal12().copy(
                        colorResource(if (state.config?.active == true) R.color.red else R.color.green),
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }
        }
    }
    // These values are recomputed on every recomposition while the picker is shown, so "now" moves
    // with the clock.
    if (state.showPeriodPicker) {
        // With no begin date, start equals now, which gives a length of 1 day, and minDate below
        // is then null.
        val startMillis = state.config?.beginDate?.toMillis() ?: System.currentTimeMillis()
        val endMillis = System.currentTimeMillis()
        // For example, a begin date 10 days ago gives 11, which is at most 31, so the begin date
        // itself is the minimum. A begin date 40 days ago gives 41, so the minimum becomes 31 days
        // before now.
        val lengthInDays = calculateLengthInDays(startMillis, endMillis)
        // The chosen date is sent together with the current active flag, unchanged, and dates
        // after the current moment cannot be picked.
        DatePicker(
            onDateSelected = { selectedDate ->
                onIntent(
                    AutoAccuralConfigIntent.ChangeConfig(
                        selectedDate,
                        state.config?.active == true
                    )
                )
            },
            onDismissRequest = { onIntent(AutoAccuralConfigIntent.PickerVisibility(false)) },
            minDate = if (lengthInDays <= 31) state.config?.beginDate?.toMillis() else getMinus31daysMillis(),
            maxDate = System.currentTimeMillis()
        )
    }
}

/**
 * Uses the default time-zone Calendar, keeps the current time of day, and rolls back across month
 * and year boundaries as needed.
 */
fun getMinus31daysMillis(): Long {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_MONTH, -31)
    return calendar.timeInMillis
}

/**
 * Integer division drops partial days, and the +1 counts both ends. For example, a start 36 hours
 * before the end gives 129,600,000 / 86,400,000 = 1, plus 1 = 2. If end is before start, the
 * result can be 0 or negative.
 */
fun calculateLengthInDays(startMillis: Long, endMillis: Long): Int {
    val millisInDay = 1000 * 60 * 60 * 24
    return ((endMillis - startMillis) / millisInDay).toInt() + 1
}

@Preview
@Composable
fun AutoAccuralConfigPreview() {
    // The default state is previewed with a no-op intent handler and no link callback.
    val state = AutoAccuralConfigState()
    AutoAccuralConfig(
        state = state,
        onIntent = {}
    )
}
