/*
 * Small composables used by the drawer profile screen: two pickers driven by integer codes, text
 * fields that write into a MutableState owned by the caller, a one-button dialog, and labels
 * placed in Column-scoped card and button slots. None of them holds state of its own. Each picker
 * shows its selection from the value it is given and reports a click through a view model or a
 * callback. The card labels share CardLabel, and the save labels share SaveLabel.
 */
package ru.garnetix.beauty.business.feature_drawer.profile.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.OneButtonDialog
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_drawer.R
import ru.garnetix.beauty.business.feature_drawer.profile.UserViewModel

/** The explicit theme picker under the system-theme switch: 1 is light, 2 is dark. */
@Composable
internal fun themeSwitchContent(viewModel: UserViewModel, themeState: Int) {
    // A themeState other than 1 or 2 leaves both rows unchecked. A click goes straight to the view
    // model, and the check mark moves only when the caller passes a new themeState.
    Column(modifier = Modifier.fillMaxWidth()) {
        Separator()
        ChoiceRow(stringResource(id = R.string.light_theme), themeState == 1) { viewModel.onLightThemeClicked() }
        Separator()
        ChoiceRow(stringResource(id = R.string.dark_theme), themeState == 2) { viewModel.onDarkThemeClicked() }
    }
}

/** The start-of-week picker under its switch: 1 is Monday, 2 is Sunday. */
@Composable
internal fun startOfWeekContent(setStartDayOfWeek: (Int) -> Unit, startDayOfWeek: Int) {
    // The callback receives 1 or 2. As with the theme picker, the check mark follows only the
    // value passed back in.
    Column(modifier = Modifier.fillMaxWidth()) {
        Separator()
        ChoiceRow(stringResource(id = R.string.monday), startDayOfWeek == 1) { setStartDayOfWeek(1) }
        Separator()
        ChoiceRow(stringResource(id = R.string.sunday), startDayOfWeek == 2) { setStartDayOfWeek(2) }
    }
}

/**
 * Because rippleClickable comes before padding, the whole padded row is the touch target.
 * SpaceBetween pushes the check mark to the far end.
 */
@Composable
private fun ChoiceRow(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(modifier = Modifier
        .rippleClickable { onClick() }
        .fillMaxWidth()
        .padding(dimensionResource(id = R.dimen.margin_12dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Text(text = text, fontFamily = googleSansFamily, style = textNormal16())
        if (selected) {
            // The check icon is drawn only for the selected row and has an empty content
            // description.
            Icon(painter = painterResource(id = R.drawable.ic_check_blue),
                contentDescription = "",
                modifier = Modifier.size(dimensionResource(id = R.dimen.margin_16dp)),
                tint = colorResource(id = R.color.blue))
        }
    }
}

/** The email field of the email sheet; it edits the sheet's remembered value. */
@Composable
internal fun emailField(field: MutableState<String>) {
    // Each keystroke writes into the caller's state, which recomposes everything that reads it. No
    // validation happens here.
    EditText(modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_12dp)),
        s = field.value,
        onTextChanged = { field.value = it },
        hint = stringResource(id = R.string.email))
}

/** The name field of the name sheet; it edits the sheet's remembered value. */
@Composable
internal fun nameField(field: MutableState<String>) {
    // Works the same way as emailField, with the name hint.
    EditText(modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_12dp)),
        s = field.value,
        onTextChanged = { field.value = it },
        hint = stringResource(id = R.string.name))
}

/** Shows the server's message; both dismissing and the button call onDismiss. */
@Composable
internal fun AttentionDialog(message: String, onDismiss: () -> Unit) {
    // Confirming and dismissing call the same callback, so the caller cannot tell the two apart.
    OneButtonDialog(header = stringResource(id = R.string.attention),
        description = message,
        onDismissRequest = onDismiss,
        onConfirmClick = onDismiss)
}

/** The red log-out label of its card (the same label as ProfileSingletons.logOutLabel). */
@Composable
internal fun ColumnScope.logoutContent() = CardLabel(stringResource(R.string.logout), R.color.red)

/**
 * Red like the logout label, using the delete_profile string.
 */
@Composable
internal fun ColumnScope.deleteAccountContent() = CardLabel(stringResource(R.string.delete_profile), R.color.red)

/** The privacy-policy link, smaller and with 8dp vertical padding. */
@Composable
internal fun ColumnScope.policyContent() {
    // Blue comes from a copy of textNormal14, and the explicit font family sets Google Sans.
    Text(
        stringResource(R.string.view_privacy_policy),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.margin_12dp),
                vertical = dimensionResource(R.dimen.margin_8dp)
            ),
        fontFamily = googleSansFamily,
        textAlign = TextAlign.Center,
        style = textNormal14().copy(color = colorResource(R.color.blue)),
    )
}

/**
 * Both save labels delegate to SaveLabel, so the email and name sheets show identical buttons.
 */
@Composable
internal fun ColumnScope.saveEmailContent() = SaveLabel()

@Composable
internal fun ColumnScope.saveNameContent() = SaveLabel()

/**
 * color must be a color resource id such as R.color.red, because it is resolved through
 * colorResource; a raw color value is not a resource id.
 */
@Composable
private fun CardLabel(text: String, color: Int) {
    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = dimensionResource(R.dimen.margin_12dp)),
        fontFamily = googleSansFamily,
        textAlign = TextAlign.Center,
        style = textNormal16().copy(color = colorResource(color)),
    )
}

/** The white "save" label of a sheet's blue button. */
@Composable
private fun SaveLabel() {
    // White text meant to sit on the button's background. Padding is applied before fillMaxWidth.
    Text(
        stringResource(R.string.save),
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.margin_12dp),
                vertical = dimensionResource(R.dimen.margin_8dp)
            )
            .fillMaxWidth(),
        fontFamily = googleSansFamily,
        textAlign = TextAlign.Center,
        style = textNormal16().copy(color = colorResource(R.color.white)),
    )
}
