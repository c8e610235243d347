/*
 * Shows a dropdown of four messaging channels for contacting a client, and reports the chosen
 * channel to the caller through its callback. The menu keeps no state of its own. The caller
 * controls whether it is open through expanded, and should set that to false when onDismiss fires.
 * A fixed list of WriteAction values decides which items appear and in what order. A when block
 * then maps each value to its label and callback.
 */
package ru.garnetix.beauty.business.feature_retention.lost.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import ru.garnetix.beauty.business.common.R

/**
 * Outside taps and item clicks both reach onDismiss, so a caller that ignores onDismiss leaves the
 * menu open.
 */
@Composable
fun LostClientsWriteMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onSmsClicked: () -> Unit,
    onViberClicked: () -> Unit,
    onWhatsAppClicked: () -> Unit,
    onWhatsAppBusinessClicked: () -> Unit,
) {
    // Corner radius and background colour are read from the common module's resources rather than
    // set here.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        containerColor = colorResource(R.color.white_or_gray_06),
    ) {
        // The order of this list is the on-screen order, and a WriteAction value left out of it
        // never appears as an item.
        listOf(
            WriteAction.SMS,
            WriteAction.VIBER,
            WriteAction.WATS_APP,
            WriteAction.WHATS_APP_BUSINESS,
        ).forEach { action ->
            when (action) {
                WriteAction.SMS -> {
                    // In every branch onDismiss runs before the channel callback, so the close
                    // request is sent before the caller handles the chosen channel.
                    DropdownMenuItem(
                        text = { Text(text = "SMS") },
                        onClick = {
                            onDismiss()
                            onSmsClicked()
                        },
                        leadingIcon = { Icon(Icons.Default.Check, contentDescription = null) }
                    )
                }

                WriteAction.VIBER -> {
                    DropdownMenuItem(
                        text = { Text(text = "Viber") },
                        onClick = {
                            onDismiss()
                            onViberClicked()
                        },
                        leadingIcon = { Icon(Icons.Default.Check, contentDescription = null) }
                    )
                }

                WriteAction.WATS_APP -> {
                    DropdownMenuItem(
                        text = { Text(text = "WhatsApp") },
                        onClick = {
                            onDismiss()
                            onWhatsAppClicked()
                        },
                        leadingIcon = { Icon(Icons.Default.Check, contentDescription = null) }
                    )
                }

                WriteAction.WHATS_APP_BUSINESS -> {
                    DropdownMenuItem(
                        text = { Text(text = "WhatsApp Business") },
                        onClick = {
                            onDismiss()
                            onWhatsAppBusinessClicked()
                        },
                        leadingIcon = { Icon(Icons.Default.Check, contentDescription = null) }
                    )
                }
            }
        }
    }

}

@Preview
@Composable
fun LostClientsWriteMenuPreview() {
    LostClientsWriteMenu(
        expanded = false,
        onDismiss = {},
        onSmsClicked = {},
        onViberClicked = {},
        onWhatsAppClicked = {},
        onWhatsAppBusinessClicked = {})
}
