/*
 * Shows a modal dialog with a title, a message and a button row, in one of two modes chosen by
 * whether onClick is given. With onClick, the row holds Cancel (calls onDismiss) and OK (calls
 * onClick). Without it, only OK is shown, and it calls onDismiss. The dialog never hides itself:
 * the caller must stop composing it from within these callbacks. When onClick is given, OK calls
 * only onClick, so that callback must close the dialog too if that is wanted.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.garnetix.beauty.business.common.R

/**
 * The default title is resolved through stringResource at composition, so it follows the current
 * configuration. A null onClick selects the single-button mode.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageAlert(
    title: String = stringResource(R.string.attention),
    message: String,
    onClick: (() -> Unit)? = null,
    onDismiss: () -> Unit,
) {
    // onDismissRequest fires on a back press or a tap outside the dialog. The clip comes before
    // the background, so the gray fill takes the rounded shape.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.gray_7))
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A fixed 56dp height followed by wrapContentHeight centers the title vertically
            // within that band.
            Text(
                text = title,
                modifier = Modifier
                    .height(dimensionResource(R.dimen.size_56dp))
                    .wrapContentHeight(),
                style = textMedium16().copy(
                    fontWeight = FontWeight.SemiBold
                ),
                textAlign = TextAlign.Center,
            )
            // The 16dp bottom padding spaces the message from the separator below it.
            Text(
                text = message,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                    .wrapContentHeight(),
                style = textNormal12().copy(
                    lineHeight = 18.sp
                ),
                textAlign = TextAlign.Center,
            )
            // A full-width 1dp line separates the message from the buttons.
            Separator(
                modifier = Modifier.height(1.dp)
            )
            // Buttons use fillMaxHeight and then wrapContentHeight, so each one spans the 44dp row
            // while its text sits vertically centered.
            Row(
                modifier = Modifier.height(44.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Cancel is shown only in two-button mode.
                if (onClick != null) {
                    // Keyed on onDismiss, so a new lambda is built only when the caller passes a
                    // different onDismiss.
                    val onDismissClick = remember(onDismiss) {
                        { onDismiss() }
                    }
                    Text(
                        text = stringResource(R.string.cancel),
                        modifier = Modifier
                            .weight(1f)
                            .rippleClickable(onClick = onDismissClick)
                            .fillMaxHeight()
                            .wrapContentHeight(),
                        style = textMedium16().copy(
                            color = colorResource(R.color.blue),
                            fontWeight = FontWeight.SemiBold,
                        ),
                        textAlign = TextAlign.Center,
                    )

                    // A vertical 1dp divider between Cancel and OK, as tall as the row.
                    Separator(
                        modifier = Modifier
                            .width(1.dp)
                            .fillMaxHeight()
                    )
                }
                // Keyed on onClick and onDismiss, so the lambda passed to rippleClickable is rebuilt
                // only when one of them changes.
                val onConformClick: () -> Unit = remember(onClick, onDismiss) {
                    { if (onClick != null) onClick() else onDismiss() }
                }
                // With weight 1f, OK fills the whole row when it is alone. When Cancel is present,
                // each takes half of the width left after the 1dp divider.
                Text(
                    text = stringResource(R.string.ok),
                    modifier = Modifier
                        .weight(1f)
                        .rippleClickable(onClick = onConformClick)
                        .fillMaxHeight()
                        .wrapContentHeight(),
                    style = textMedium16().copy(
                        color = colorResource(R.color.blue),
                        fontWeight = FontWeight.SemiBold,
                    ),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
