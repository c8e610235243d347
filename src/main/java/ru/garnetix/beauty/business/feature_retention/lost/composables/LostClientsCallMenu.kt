/*
 * Shows a dropdown of ways to contact a client: a phone call, WhatsApp or Viber. The caller owns
 * visibility through expanded, and this composable keeps no state of its own. Every item runs the
 * same sequence on click: it calls onDismiss first and then its own channel callback. The preview
 * at the end only exercises the function signature.
 */
package ru.garnetix.beauty.business.feature_retention.lost.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Call
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R

@Composable
fun LostClientsCallMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onPhoneClicked: () -> Unit,
    onWhatsAppClicked: () -> Unit,
    onViberClicked: () -> Unit,
) {
    // This list sets the top-to-bottom order of the items. A CallAction left out of it is never
    // shown, even though the when below handles it.
    val list = listOf(
        CallAction.TELEPHONE,
        CallAction.WATS_APP,
        CallAction.VIBER
    )
    // The menu hides only when the caller passes expanded = false. onDismissRequest just reports
    // an outside tap or a back press.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        containerColor = colorResource(R.color.white_or_gray_06),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
    ) {
        // Kotlin requires this when over an enum to cover every value. A new CallAction therefore
        // needs both a branch here and an entry in list.
        list.forEach { action ->
            when (action) {
                // remember, keyed on both lambdas, keeps one onClick instance across
                // recompositions until either callback changes.
                CallAction.TELEPHONE -> DropdownMenuItem(
                    onClick = remember(onDismiss, onPhoneClicked) {
                        {
                            // Dismissing first means the menu is already closing when the channel
                            // callback runs.
                            onDismiss()
                            onPhoneClicked()
                        }
                    },
                    text = {
                        Text(
                            color = colorResource(R.color.black_or_white),
                            text = stringResource(R.string.tab_calls)
                        )
                    },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Outlined.Call,
                            contentDescription = stringResource(R.string.tab_calls)
                        )
                    }
                )

                // Uses the same click pattern as the phone item. The tint of Color.Unspecified
                // keeps the drawable's own colours instead of tinting it with the content colour.
                CallAction.WATS_APP -> DropdownMenuItem(
                    onClick = remember(onDismiss, onWhatsAppClicked) {
                        {
                            onDismiss()
                            onWhatsAppClicked()
                        }
                    },
                    text = {
                        Text(
                            color = colorResource(R.color.black_or_white),
                            text = stringResource(R.string.wats_app)
                        )
                    },
                    leadingIcon = {
                        Icon(
                            painter = painterResource(R.drawable.whatsapp),
                            contentDescription = stringResource(R.string.wats_app),
                            tint = Color.Unspecified
                        )
                    }
                )

                // Mirrors the WhatsApp item, using the Viber drawable and string.
                CallAction.VIBER -> DropdownMenuItem(
                    onClick = remember(onDismiss, onViberClicked) {
                        {
                            onDismiss()
                            onViberClicked()
                        }
                    },
                    text = {
                        Text(
                            color = colorResource(R.color.black_or_white),
                            text = stringResource(R.string.viber)
                        )
                    },
                    leadingIcon = {
                        Icon(
                            painter = painterResource(R.drawable.viber),
                            contentDescription = stringResource(R.string.viber),
                            tint = Color.Unspecified
                        )
                    }
                )
            }
        }
    }
}

/**
 * Because expanded is false, the DropdownMenu shows nothing, so the preview renders only the white
 * background.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
fun LostClientsCallMenuPreview() {
    LostClientsCallMenu(
        expanded = false,
        onDismiss = {},
        onPhoneClicked = {},
        onWhatsAppClicked = {},
        onViberClicked = {}
    )
}
