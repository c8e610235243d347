/*
 * Shows a modal bottom sheet warning that the work schedule is about to run out or has already run
 * out. It offers a button to book the scheduler and, unless the schedule has expired, a link to
 * stop showing the sheet. A day count read once from GlobalScope.daysBeforeLastWorkingDay() sets
 * the banner colour, the title and whether the opt-out link appears. Each action calls its own
 * callback first and then onDismiss, so the caller learns what the user chose before it closes the
 * sheet.
 */
package ru.garnetix.beauty.business.feature_schedule.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium24
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_schedule.R
import ru.garnetix.beauty.business.common.utils.GlobalScope

@Composable
internal fun InfoBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onReady: () -> Unit,
    doNotShow: () -> Unit
) {
    // remember keeps the first value while this call stays in composition, so the banner and texts
    // do not follow later changes to the day count while the sheet is open. A new value is read
    // only when the sheet is composed again.
    val daysBeforeLastWorkingDay = remember { mutableIntStateOf(GlobalScope.daysBeforeLastWorkingDay()) }
    // Swiping the sheet away or tapping outside it calls only onDismiss, without onReady or
    // doNotShow.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.gray_7)
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .wrapContentHeight()
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(
                        when(daysBeforeLastWorkingDay.intValue) {
                            in 2 until 8 -> R.drawable.ic_notification_banner_yellow
                            1 -> R.drawable.ic_notification_banner_orange
                            else -> R.drawable.ic_notification_banner_red
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // The text column takes 65% of the Box width and is drawn over the image, which
                // fills the full width beneath it in the same Box.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.65f)
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_20dp),
                            vertical = dimensionResource(R.dimen.margin_20dp)
                        )
                ) {
                    // Only negative counts select the expired title. With a count of 0 the banner
                    // is red, while the title still uses the to-expire text.
                    Text(
                        text = stringResource(
                            if (daysBeforeLastWorkingDay.intValue < 0) R.string.work_schedule_has_expired
                            else R.string.work_schedule_to_expire
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        style = textMedium24().copy(color = colorResource(R.color.white))
                    )
                    Text(
                        text = stringResource(R.string.work_schedule_to_expire_info),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = dimensionResource(R.dimen.margin_8dp)),
                        style = textNormal16().copy(color = colorResource(R.color.white))
                    )
                }
            }

            Card(
                modifier = Modifier
                    .rippleClickable {
                        // onReady runs before onDismiss, so the caller can start booking before it
                        // reacts to the dismissal.
                        onReady()
                        onDismiss()
                    }
                    .fillMaxWidth()
                    .padding(vertical = dimensionResource(R.dimen.margin_20dp)),
                colors = CardDefaults.cardColors().copy(
                    containerColor = colorResource(R.color.blue)
                ),
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = stringResource(R.string.book_scheduler),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(vertical = dimensionResource(R.dimen.margin_20dp)),
                        style = textMedium16().copy(color = colorResource(R.color.white))
                    )
                }
            }
            // Hidden while the schedule has already expired
            if (daysBeforeLastWorkingDay.intValue !in -Int.MAX_VALUE until 0) Text(
                text = stringResource(R.string.do_not_show_anymore),
                modifier = Modifier
                    .rippleClickable(color = colorResource(R.color.gray_07_or_black)) {
                        // This link is shown for 0 and positive counts, because the range test
                        // hides it for -1 down to -Int.MAX_VALUE. Tapping it reports the opt-out
                        // through doNotShow and then calls onDismiss.
                        doNotShow()
                        onDismiss()
                    }
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_20dp),
                        end = dimensionResource(R.dimen.margin_20dp),
                        bottom = dimensionResource(R.dimen.margin_20dp)
                    ),
                textAlign = TextAlign.Center,
                style = textMedium16().copy(
                    color = colorResource(R.color.blue),
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
