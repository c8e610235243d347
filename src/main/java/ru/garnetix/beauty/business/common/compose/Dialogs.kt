/*
 * Defines the app's Compose dialogs: a two-button confirm dialog, a one-button notice dialog, two
 * text-entry dialogs, their previews and a private card wrapper. Each public function opens a
 * platform `Dialog` window and draws its content inside it. The two-button and edit dialogs pass
 * their texts, alignments and callbacks to separate content builders. The first edit dialog keeps
 * its text inside the window and reports each change through a callback. The V2 edit dialog keeps
 * its text outside the window, shares that state with its content and takes a `String` in its
 * confirm callback.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ru.garnetix.beauty.business.common.R

/**
 * Hands everything to `TwoButtonsDialogContent`. The same `onDismissRequest` goes both to the
 * window and to the content. `colorRes` reaches the content as the cancel button colour.
 */
@Composable
fun TwoButtonsDialog(
    modifier: Modifier = Modifier,
    header: String? = null,
    description: String? = null,
    headerAlign: TextAlign = TextAlign.Center,
    descriptionAlign: TextAlign = TextAlign.Center,
    cancelButtonText: String = stringResource(R.string.cancel),
    confirmButtonText: String = stringResource(R.string.ok),
    onDismissRequest: () -> Unit,
    onCancelClick: (() -> Unit)? = null,
    onConfirmClick: () -> Unit,
    colorRes: Int = R.color.blue
) {
    // With default `DialogProperties`, both the back button and a tap outside the window call
    // `onDismissRequest`. The caller must stop showing the dialog in that callback, or it stays on
    // screen.
    Dialog(onDismissRequest = onDismissRequest) {
        TwoButtonsDialogContent(
            modifier = modifier,
            header = header,
            headerAlign = headerAlign,
            description = description,
            descriptionAlign = descriptionAlign,
            onCancelClick = onCancelClick,
            onDismissRequest = onDismissRequest,
            onConfirmClick = onConfirmClick,
            cancelButtonColor = colorRes,
            cancelButtonText = cancelButtonText,
            confirmButtonText = confirmButtonText,
        )
    }
}


/**
 * `header` and `description` default to empty strings rather than null, and blank ones are left
 * out. Dismissing by back press or outside tap calls only `onDismissRequest`, never
 * `onConfirmClick`.
 */
@Composable
fun OneButtonDialog(
    modifier: Modifier = Modifier,
    header: String = "",
    description: String = "",
    headerAlign: TextAlign = TextAlign.Center,
    descriptionAlign: TextAlign = TextAlign.Center,
    confirmButtonText: String = stringResource(R.string.ok),
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit
) {
    Dialog(onDismissRequest = onDismissRequest) {
        // `fillMaxWidth` is chained after the caller's modifier, so the card fills the width the
        // dialog window allows.
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
            colors = CardDefaults.cardColors(containerColor = colorResource(R.color.color_card)),
        ) {

            // `spacedBy` puts 16dp only between children that are actually drawn. When the header
            // and description are both blank, the button sits alone with no extra gap.
            Column(
                modifier = Modifier.padding(dimensionResource(R.dimen.margin_24dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp))
            ) {

                // `isNotBlank` also skips whitespace-only text such as "  ". With `maxLines = 1`,
                // a long header is cut to one line, while the description may wrap freely.
                if (header.isNotBlank()) {
                    Text(
                        text = header,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = headerAlign,
                        style = MaterialTheme.typography.headlineSmall,
                        maxLines = 1
                    )
                }
                if (description.isNotBlank()) {
                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = descriptionAlign,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                AppButton(
                    modifier = Modifier.fillMaxWidth(),

                    onClick = onConfirmClick,
                    text = confirmButtonText
                )
            }
        }
    }
}


/**
 * `onConfirmClick` receives no value, so the caller must keep the entered text from
 * `onTextChange`. The hint shown is `placeholder`, or `label` when `placeholder` is null. Back
 * press never closes this dialog, because `dismissOnBackPress` is false.
 */
@Composable
fun EditValueDialog(
    modifier: Modifier = Modifier,
    header: String? = null,
    description: String? = null,
    headerAlign: TextAlign = TextAlign.Center,
    descriptionAlign: TextAlign = TextAlign.Center,
    cancelButtonText: String = stringResource(R.string.cancel),
    confirmButtonText: String = stringResource(R.string.ok),
    onDismissRequest: (() -> Unit)? = null,
    onConfirmClick: () -> Unit,
    onCancelClick: (() -> Unit)? = null,
    onTextChange: (String) -> Unit,
    colorRes: Int = R.color.blue,
    label: String? = null,
    placeholder: String? = null,
    options: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
    dismissOnClickOutside: Boolean = true,
    transform: ((String) -> String)? = null,
) {

    // When `onDismissRequest` is null, an outside tap calls an empty lambda, so the dialog stays
    // open until the caller removes it.
    Dialog(
        onDismissRequest = onDismissRequest ?: {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = true
        )
    ) {
        // The field keeps the typed text here and reports every change through onTextChange.
        val textState = remember { mutableStateOf("") }
        // `textState` is remembered inside the window's content, so the field always starts empty.
        // `EditValueDialogContent(...)` returns a value that is invoked with the card's
        // `ColumnScope`, placing its children in the card's column. Each keystroke first updates
        // the local state so the field shows it, and then forwards the text to the caller.
        EditValueDialogCard(modifier) {
            EditValueDialogContent(
                header = header,
                headerAlign = headerAlign,
                description = description,
                descriptionAlign = descriptionAlign,
                textValue = textState.value,
                formatter = transform,
                onTextChange = {
                    textState.value = it
                    onTextChange(it)
                },
                keyboardOptions = options,
                hint = placeholder ?: label,
                onCancelButtonClick = onCancelClick,
                onConfirmClick = onConfirmClick,
                cancelButtonColor = colorRes,
                cancelButtonText = cancelButtonText,
                confirmButtonText = confirmButtonText,
            )(this)
        }
    }

}

/**
 * Unlike `EditValueDialog`, it has no `onTextChange`. The text state is handed whole to the
 * content, and the confirm callback takes a `String`. The hint comes only from `placeholder`.
 */
@Composable
fun EditValueDialogV2(
    initialValue: String? = null,
    modifier: Modifier = Modifier,
    header: String? = null,
    description: String? = null,
    headerAlign: TextAlign = TextAlign.Center,
    descriptionAlign: TextAlign = TextAlign.Center,
    cancelButtonText: String = stringResource(R.string.cancel),
    confirmButtonText: String = stringResource(R.string.ok),
    onDismissRequest: () -> Unit,
    onConfirmClick: (String) -> Unit,
    colorRes: Int = R.color.blue,
    placeholder: String? = null,
    options: KeyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
    dismissOnClickOutside: Boolean = true,
    transform: ((String) -> String)? = null,
) {
    // The state is remembered with no key, so a new `initialValue` does not reset text the user
    // already typed while the dialog stays in composition. A null `initialValue` starts the field
    // as "".
    val textState = remember { mutableStateOf(initialValue ?: "") }
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = dismissOnClickOutside,
            usePlatformDefaultWidth = true
        )
    ) {
        // `with` makes the content object the receiver, so `Content()` runs as its member inside
        // the card's `ColumnScope`.
        EditValueDialogCard(modifier) {
            with(
                EditValueDialogV2Content(
                    header = header,
                    headerAlign = headerAlign,
                    description = description,
                    descriptionAlign = descriptionAlign,
                    formatter = transform,
                    keyboardOptions = options,
                    textValue = textState,
                    hint = placeholder,
                    onDismissRequest = onDismissRequest,
                    onConfirmClick = onConfirmClick,
                    cancelButtonColor = colorRes,
                    cancelButtonText = cancelButtonText,
                    confirmButtonText = confirmButtonText,
                )
            ) { Content() }
        }
    }

}

/**
 * Preview only: it renders in the IDE with a red cancel colour and no-op callbacks.
 */
@Preview(device = Devices.PIXEL_3)
@Composable
fun TwoButtonsDialogPreview() {
    TwoButtonsDialog(
        header = "elementum",
        description = "lorem ipsum dolor sit amet consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
        headerAlign = TextAlign.Center,
        descriptionAlign = TextAlign.Start,
        cancelButtonText = "testsets",
        confirmButtonText = "postea",
        onDismissRequest = { },
        onConfirmClick = {},
        colorRes = R.color.red
    )
}

/**
 * Preview only: it shows the one-button layout with a centred header and start-aligned
 * description.
 */
@Preview(device = Devices.PIXEL_3)
@Composable
fun OneButtonDialogPreview() {
    OneButtonDialog(
        header = "elementum",
        description = "lorem ipsum dolor sit amet consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat, sed diam voluptua.",
        headerAlign = TextAlign.Center,
        descriptionAlign = TextAlign.Start,
        confirmButtonText = "postea",
        onDismissRequest = { },
        onConfirmClick = {},
    )
}

/**
 * Preview only: outside taps are disabled here, and back press is always disabled by the dialog
 * itself, so no dismiss path exists in this state.
 */
@Preview(device = Devices.PIXEL_3)
@Composable
fun EditValueDialogPreview() {
    EditValueDialog(
        header = "quis",
        description = "noster",
        cancelButtonText = "dico",
        confirmButtonText = "graecis",
        onDismissRequest = { },
        onConfirmClick = {},
        onCancelClick = {},
        onTextChange = { },
        colorRes = 6911,
        dismissOnClickOutside = false
    )
}

/** The rounded card the edit-value dialogs are drawn on. */
@Composable
private fun EditValueDialogCard(modifier: Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier is applied unchanged, with no `fillMaxWidth` as in `OneButtonDialog`.
    // The width therefore comes from that modifier and the platform default dialog width.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.color_card)),
    ) {
        // A plain `Column` with default arrangement hands its `ColumnScope` to `content`, so
        // callers can use `weight` and `align` on their children.
        Column(content = content)
    }
}
