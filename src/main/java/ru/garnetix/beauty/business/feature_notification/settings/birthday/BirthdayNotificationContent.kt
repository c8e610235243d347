package ru.garnetix.beauty.business.feature_notification.settings.birthday

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.settings.birthday.mvi.BirthdayScreenState

/**
 * Renders the birthday notification settings rows from a screen state; the fragment supplies the
 * context used to open links.
 */
internal class BirthdayNotificationContent(
    val fragment: BirthdayNotificationFragment,
    val state: BirthdayScreenState
) {

    /**
     * Declared on ColumnScope so the rows and separators stack inside the caller's Column, so it
     * can only be called from a Column.
     */
    @Composable
    fun ColumnScope.MainContent() {
        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp), vertical = dimensionResource(R.dimen.margin_12dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.send_date),
                fontFamily = googleSansFamily,
                style = textNormal16()
            )

            // weight(1f, false) gives this value only the width left after the label and does not
            // stretch it. A long value wraps here instead of pushing the label aside, and
            // TextAlign.End keeps wrapped lines flush right.
            Text(
                modifier = Modifier
                    .weight(1f, false)
                    .padding(start = dimensionResource(R.dimen.margin_8dp)),
                text = stringResource(R.string.at_credit_moment),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                style = textNormal16().copy(colorResource(R.color.gray_2))
            )
        }

        Separator()

        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp), vertical = dimensionResource(R.dimen.margin_12dp))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.send_time),
                fontFamily = googleSansFamily,
                style = textNormal16()
            )

            // Weighted the same way as the send-date value, so the label keeps its full width.
            Text(
                modifier = Modifier
                    .weight(1f, false)
                    .padding(start = dimensionResource(R.dimen.margin_8dp)),
                text = stringResource(R.string.under_bonus_program),
                fontFamily = googleSansFamily,
                textAlign = TextAlign.End,
                style = textNormal16().copy(colorResource(R.color.gray_2))
            )
        }

        Separator()

        Row(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp), vertical = dimensionResource(R.dimen.margin_12dp))
                .fillMaxWidth()
                .rippleClickable {
                    // Opens the second SMS template in a browser tab
                    fragment.context?.let {
                        // If the state has no SMS list type or no second template, or the fragment
                        // is detached, the tap does nothing. The context is cast to Activity, so
                        // the fragment must be hosted by an Activity.
                        state.smsListType?.secondTemplate?.let { it1 ->
                            GoogleTabsUtils.openGoogleTabs(
                                it as Activity,
                                it1
                            )
                        }
                    }
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.bonus_template),
                fontFamily = googleSansFamily,
                style = textNormal16()
            )

            Icon(
                painter = painterResource(R.drawable.ic_arrow_right_7_x_12),
                contentDescription = "",
                tint = colorResource(R.color.gray_2)
            )
        }
    }
}
