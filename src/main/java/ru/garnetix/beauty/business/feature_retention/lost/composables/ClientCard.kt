/*
 * Renders one lost client as a rounded card showing the avatar, name, phone, entry count, last
 * entry and an optional removed label, with a round overflow button in the top-right corner. Five
 * remembered booleans decide which popup is open. The actions menu either forwards straight to a
 * caller callback or flips one of those flags, which then shows a submenu or a dialog. The call
 * and write submenus hand the caller's callbacks through unchanged. Making an appointment and
 * deleting the client can each pass through a two-button dialog before any callback runs.
 */
package ru.garnetix.beauty.business.feature_retention.lost.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.TwoButtonsDialog
import ru.garnetix.beauty.business.common.compose.gray2
import ru.garnetix.beauty.business.common.compose.red
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14

/**
 * Stateless toward its caller: every action leaves through a lambda parameter, and only popup
 * visibility is held here. isEditable is forwarded to the actions menu as hasPhone, and
 * servicesEnabled picks how an appointment starts.
 */
@Composable
fun ClientCard(
    name: String,
    avatarUrl: String?,
    phone: String,
    entriesCount: Int,
    lastEntry: String,
    isRemoved: Boolean,
    onEdit: () -> Unit,
    onPhoneCall: () -> Unit,
    onWhatsAppCall: () -> Unit,
    onViberCall: () -> Unit,
    onSmsClick: () -> Unit,
    onViberClick: () -> Unit,
    onWhatsAppClicked: () -> Unit,
    onWhatsAppBusinessClick: () -> Unit,
    onStartAppointmentFromWorkers: () -> Unit,
    onStartAppointmentFromServices: () -> Unit,
    onDelete: () -> Unit,
    servicesEnabled: Boolean,
    isEditable: Boolean
){
    // These flags use remember, not rememberSaveable, so any open menu or dialog closes again when
    // the activity is recreated. Each flag is cleared only by its own dismiss or button handler,
    // so they are independent of one another.
    var menuVisible by remember { mutableStateOf(false) }
    var callMenuVisible by remember { mutableStateOf(false) }
    var writeMenuVisible by remember { mutableStateOf(false) }
    var createEntryVisible by remember { mutableStateOf(false) }
    var deleteVisible by remember { mutableStateOf(false) }

    // Clip comes before background so the card colour is cut to the rounded corners. The TopStart
    // Box lets the menu button below sit on top of the content Row and be aligned to TopEnd on its
    // own.
    Box(modifier = Modifier
        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)))
        .background(colorResource(id = R.color.color_card))
        .fillMaxWidth(),
        contentAlignment = Alignment.TopStart) {

        Row(modifier = Modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

            // The avatar is a fixed 48dp circle, and the Row's CenterVertically keeps it centred
            // against the text column however many lines that column has.
            Box(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_16dp)), contentAlignment = Alignment.TopStart) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
                // Only null selects the bundled default image. Any non-null URL goes to Coil's
                // AsyncImage, which shows the same drawable as a placeholder while the image
                // loads.
                if (avatarUrl != null) {
                    AsyncImage(
                        model = avatarUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(48.dp),
                        placeholder = painterResource(id = R.drawable.ic_user_ava)
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.ic_user_ava),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(48.dp),
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
            }

            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))

            // weight(1f) gives the text column all the width left after the avatar and the 8dp
            // spacer, so the card stays at full width whatever the name's length.
            Column(modifier = Modifier
                .weight(1f)
                .padding(vertical = dimensionResource(id = R.dimen.margin_12dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = name, style = textMedium16())
                Text(text = phone, style = textNormal14())
                // The localized label and the count are joined with one space, so an entriesCount
                // of 2 shows the label followed by " 2".
                Text(text = stringResource(id = R.string.entries) + " " + entriesCount,
                    style = textNormal12().gray2())
                Text(text = lastEntry, style = textNormal12().gray2())
                // This red line is added only for removed clients, so a removed client's card is
                // one line taller.
                if (isRemoved) {
                    Text(text = stringResource(id = R.string.client_removed),
                        style = textNormal12().red())
                }

            }
        }

        // The modifiers are chained in order. Clipping before rippleClickable keeps the ripple
        // circular. Padding after the click modifier still counts as part of the tappable area.
        // align(TopEnd) places the button in the outer Box's corner, over the Row.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .rippleClickable{
                    menuVisible = true
                }
                .padding(dimensionResource(id = R.dimen.margin_4dp))
                .align(Alignment.TopEnd),
            contentAlignment = Alignment.Center
        ) {
            Image(painter = painterResource(id = R.drawable.ic_action_menu),
                contentDescription = null,
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.margin_8dp))
                    .size(dimensionResource(id = R.dimen.size_24dp)))

            // The three menus are hosted inside the button's Box. Only menuVisible is set by the
            // tap, and the submenus open through flags set from this menu's handlers.
            LostClientsActionsMenu(
                expanded = menuVisible,
                onDismiss = { menuVisible = false },
                onCreateAppointment = {
                    if (servicesEnabled) {
                        onStartAppointmentFromServices()
                    } else {
                        createEntryVisible = true
                    }
                },
                onCall = { callMenuVisible = true },
                onWrite = { writeMenuVisible = true },
                onEdit = onEdit,
                onDelete = { deleteVisible = true },
                hasPhone = isEditable
            )
            // The caller's call and write callbacks are passed through directly. This card clears
            // callMenuVisible and writeMenuVisible only through each menu's onDismiss.
            LostClientsCallMenu(
                expanded = callMenuVisible, onDismiss = { callMenuVisible = false },
                onPhoneClicked = onPhoneCall,
                onWhatsAppClicked = onWhatsAppCall,
                onViberClicked = onViberCall
            )
            LostClientsWriteMenu(
                expanded = writeMenuVisible, onDismiss = { writeMenuVisible = false },
                onSmsClicked = onSmsClick,
                onViberClicked = onViberClick,
                onWhatsAppClicked = onWhatsAppClicked,
                onWhatsAppBusinessClicked = onWhatsAppBusinessClick
            )
        }
    }
    // The dialogs are emitted after the card's Box rather than inside it, so their display does
    // not depend on the card's layout. In this dialog, the cancel button is labelled with services
    // and starts that flow, and the confirm button is labelled with workers. Each button clears
    // the flag before calling out.
    if (createEntryVisible) {
        TwoButtonsDialog(
            header = stringResource(R.string.create_entry),
            description = stringResource(R.string.create_entry_hint),
            cancelButtonText = stringResource(R.string.services),
            confirmButtonText = stringResource(R.string.workers),
            onDismissRequest = { createEntryVisible = false },
            onCancelClick = {
                createEntryVisible = false
                onStartAppointmentFromServices()
            },
            onConfirmClick = {
                createEntryVisible = false
                onStartAppointmentFromWorkers()
            },
        )
    }
    // onDelete runs only from the confirm button, and after the flag is cleared.
    // Cancelling just hides the dialog, so nothing is deleted without this second step.
    if (deleteVisible) {
        // Unlike the appointment dialog, this one has no header, only the notification text and
        // the cancel and yes buttons.
        TwoButtonsDialog(
            description = stringResource(R.string.delete_client_notification),
            cancelButtonText = stringResource(R.string.cancel),
            confirmButtonText = stringResource(R.string.yes),
            onDismissRequest = { deleteVisible = false },
            onConfirmClick = {
                deleteVisible = false
                onDelete()
            },
        )
    }
}

/**
 * Shows both card states together. The first card has no removed label and both flags true, so an
 * appointment starts directly from services. The second card shows the removed label and has both
 * flags false, so an appointment goes through the chooser dialog. Both pass a non-null avatarUrl,
 * so both take the AsyncImage branch.
 */
@Preview
@Composable
fun ClientCardPreview() {
    Column(verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start) {
        ClientCard(name = "John Doe Mitchel",
            avatarUrl = "",
            phone = "phone",
            entriesCount = 1,
            lastEntry = "01.01.1970 в 12:00",
            isRemoved = false,
            onEdit = {},
            onPhoneCall = {},
            onWhatsAppCall = {},
            onViberCall = {},
            onSmsClick = {},
            onViberClick = {},
            onWhatsAppClicked = {},
            onWhatsAppBusinessClick = {},
            onStartAppointmentFromWorkers = {},
            onStartAppointmentFromServices = {},
            onDelete = {},
            isEditable = true,
            servicesEnabled = true
            )
        ClientCard(name = "John Doe Mitchel",
            avatarUrl = "",
            phone = "phone",
            entriesCount = 2,
            lastEntry = "01.01.1970 в 12:00",
            isRemoved = true,
            onEdit = {},
            onPhoneCall = {},
            onWhatsAppCall = {},
            onViberCall = {},
            onSmsClick = {},
            onViberClick = {},
            onWhatsAppClicked = {},
            onWhatsAppBusinessClick = {},
            onStartAppointmentFromWorkers = {},
            onStartAppointmentFromServices = {},
            onDelete = {},
            isEditable = false,
            servicesEnabled = false
        )

    }
}
