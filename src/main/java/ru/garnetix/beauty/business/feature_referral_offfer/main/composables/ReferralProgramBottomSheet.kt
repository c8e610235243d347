/*
 * Shows a modal bottom sheet that asks the user to confirm starting or stopping the referral
 * program. The isStarted flag picks the description, the main button's label and colors, and which
 * callback that button fires. The main button calls onStart or onStop and then onDismiss, so one
 * tap both acts and closes the sheet. Cancel, a swipe or a tap outside calls only onDismiss. The
 * sheet keeps no state of its own, so it stays shown until the caller stops composing it and
 * passes a fresh isStarted value next time.
 */
package ru.garnetix.beauty.business.feature_referral_offfer.main.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_referral_offfer.R

/**
 * isStarted defaults to false, so a caller that omits it gets the start variant.
 */
@Composable
fun ReferralProgramBottomSheet(
    isStarted: Boolean = false,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        containerColor = colorResource(id = R.color.white_or_gray_07),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        // Both flags follow the app theme: enabled only when the dark theme is off
        properties = ModalBottomSheetProperties(
            !GlobalScope.isDarkAppThemeOn(),
            !GlobalScope.isDarkAppThemeOn()
        )
    ) {
        // The content gets 16dp padding on every side and 12dp gaps between the title, the
        // description and the two buttons.
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.margin_12dp)
            )
        ) {

            Text(
                text = stringResource(id = R.string.attention),
                style = textMedium16()
            )

            // The description depends on isStarted, so it explains the action the main button is
            // about to take.
            Text(
                text = stringResource(
                    id = if (isStarted) {
                        R.string.referral_stop_descr
                    } else {
                        R.string.referral_start_descr
                    }
                ),
                style = textNormal16()
            )

            // With isStarted true the button shows the stop label in red on gray, and with false
            // the start label in white on blue. Both gradient ends use the same color, so the fill
            // is flat.
            GradientButton(
                text = stringResource(if (isStarted) R.string.deal_action_stop else R.string.deal_action_start),
                onClick = if (isStarted) {
                    {
                        // The state change is sent before the dismiss request, so the caller sees
                        // the action first and the close second.
                        onStop()
                        onDismiss()
                    }
                } else {
                    {
                        onStart()
                        onDismiss()
                    }
                },
                startColor = colorResource(
                    id = if (isStarted) {
                        R.color.gray_5
                    } else {
                        R.color.blue
                    }
                ),
                endColor = colorResource(
                    id = if (isStarted) {
                        R.color.gray_5
                    } else {
                        R.color.blue
                    }
                ),
                contentColor = colorResource(
                    id = if (isStarted) {
                        R.color.red
                    } else {
                        R.color.white
                    }
                )
            )

            // Cancel only dismisses and never touches the program state.
            GradientButton(
                text = stringResource(R.string.action_cancel),
                onClick = { onDismiss() },
                startColor = colorResource(R.color.gray_5),
                endColor = colorResource(R.color.gray_5),
                contentColor = colorResource(R.color.color_text)
            )
        }
    }
}
