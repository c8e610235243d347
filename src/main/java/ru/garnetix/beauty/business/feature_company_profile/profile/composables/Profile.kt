/*
 * Draws the company profile from a ProfileState and reports every user action through the
 * callbacks it is given. The only local state is the scroll position, so each value on screen
 * changes only when the caller passes in a new state. The screen has two modes chosen by
 * state.isDeleted: a short screen shown after deletion, or the scrolling editor. ProfileLine draws
 * each clickable section row, and ProfilePhotos draws each photo list with its add, open and
 * delete actions.
 */
package ru.garnetix.beauty.business.feature_company_profile.profile.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.feature_company_profile.profile.mvi.ProfileState

/**
 * The company profile screen: the editable name, one line per section (each opens its editor),
 * the interior and example photos, the mailing agreement and the delete action. Once the project
 * is deleted, it offers another project or closing the app.
 */
@Composable
fun Profile(
    state: ProfileState,
    onCompanyNameChange: (String) -> Unit,
    onDeleteProjectClick: () -> Unit,
    onDescriptionClick: () -> Unit,
    onAddressClick: () -> Unit,
    onPhoneClick: () -> Unit,
    onScheduleClick: () -> Unit,
    onCurrencyClick: () -> Unit,
    onLinksClick: () -> Unit,
    hasDeleteProjectAccess: Boolean,
    onChooseInteriorPhoto: () -> Unit,
    onDeleteInteriorPhoto: (ImageUi) -> Unit,
    onOpenInteriorPhoto: (ImageUi) -> Unit,
    onChooseExamplePhoto: () -> Unit,
    onDeleteExamplePhoto: (ImageUi) -> Unit,
    onOpenExamplePhoto: (ImageUi) -> Unit,
    onOnlineEntryClick: () -> Unit,
    onChangeProfilePhotoClick: () -> Unit,
    onCompanyLineClick: () -> Unit,
    onClientsLanguageClick: () -> Unit,
    onWorkersLanguageClick: () -> Unit,
    onGoToAnotherProjectClick: (Int) -> Unit,
    onCloseAppClick: () -> Unit,
    onProjectDeleted: () -> Unit,
    onMailingChecked: (Boolean) -> Unit,
) {
    // Read once here because both branches use it; the deleted branch still needs the company id.
    val company = state.company
    if (state.isDeleted) {
        // The Unit key runs onProjectDeleted once when this branch enters composition, not on
        // every recomposition. If isDeleted turns false and then true again, the effect runs
        // again.
        LaunchedEffect(Unit) { onProjectDeleted() }
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            // Passes the id of the project that was just deleted.
            Button(onClick = { onGoToAnotherProjectClick(company.id) }) {
                Text(text = stringResource(R.string.select_another_project))
            }
            TextButton(onClick = onCloseAppClick) {
                Text(text = stringResource(R.string.close))
            }
        }
        // Returning here means none of the editor below is composed while the project is deleted.
        return
    }
    // Because padding comes after verticalScroll, the 16dp padding belongs to the scrolled content
    // and moves with it.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // The text comes from state, so a typed character appears only after the caller feeds the
        // new name back in.
        OutlinedTextField(
            value = company.companyName,
            onValueChange = onCompanyNameChange,
            label = { Text(text = stringResource(R.string.company_name)) },
            modifier = Modifier.fillMaxWidth()
        )
        // Shows the icon link, or an empty line when there is no profile icon.
        ProfileLine(stringResource(R.string.change), company.profileIcon?.link.orEmpty(), onChangeProfilePhotoClick)
        // joinToString uses ", " by default, and a null name becomes an empty entry; for example,
        // names "Hair" and null give "Hair, ".
        ProfileLine(stringResource(R.string.categories), company.categories.joinToString { it.name.orEmpty() }, onCompanyLineClick)
        ProfileLine(stringResource(R.string.description), company.description, onDescriptionClick)
        ProfileLine(stringResource(R.string.address), company.address.streetAndHouse, onAddressClick)
        // One phone number per line.
        ProfileLine(stringResource(R.string.phone), company.phonesList.joinToString("\n"), onPhoneClick)
        ProfileLine(stringResource(R.string.schedule), company.getScheduleString(), onScheduleClick)
        // The title here is the currency abbreviation, not a string resource, so a null currency
        // leaves both texts empty.
        ProfileLine(company.currency?.abbr.orEmpty(), company.currency?.title.orEmpty(), onCurrencyClick)
        ProfileLine(stringResource(R.string.links), company.links.joinToString("\n") { it.link }, onLinksClick)
        // This row has no value text; it only opens its editor.
        ProfileLine(stringResource(R.string.online_entry), "", onOnlineEntryClick)
        // This row and the next share the same title, so only their values and callbacks tell the
        // client and employee languages apart.
        ProfileLine(stringResource(R.string.language), company.clientNotificationLang?.description.orEmpty(), onClientsLanguageClick)
        ProfileLine(stringResource(R.string.language), company.employeeNotificationLang?.description.orEmpty(), onWorkersLanguageClick)
        // Interior and example photos use the same layout; only their lists and callbacks differ.
        ProfilePhotos(company.interiorImages, onChooseInteriorPhoto, onOpenInteriorPhoto, onDeleteInteriorPhoto)
        ProfilePhotos(company.exampleImages, onChooseExamplePhoto, onOpenExamplePhoto, onDeleteExamplePhoto)
        Row(modifier = Modifier.fillMaxWidth()) {
            // The checked state comes only from company.agreementAd, and each toggle is reported
            // through onMailingChecked.
            Checkbox(checked = company.agreementAd, onCheckedChange = onMailingChecked)
        }
        // Without access, no delete action is shown at all.
        if (hasDeleteProjectAccess) {
            TextButton(onClick = onDeleteProjectClick) {
                Text(text = stringResource(R.string.delete_project))
            }
        }
    }
}

/**
 * The title and value are stacked. Because clickable comes before padding, the 8dp padding is part
 * of the touch area.
 */
@Composable
private fun ProfileLine(title: String, value: String, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(text = title)
        Text(text = value)
    }
}

/**
 * The add button is always shown, so an empty list shows that button alone. Each image gets its
 * own row with its link and a delete button.
 */
@Composable
private fun ProfilePhotos(
    images: List<ImageUi>,
    onAddClick: () -> Unit,
    onOpenClick: (ImageUi) -> Unit,
    onDeleteClick: (ImageUi) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        TextButton(onClick = onAddClick) {
            Text(text = stringResource(R.string.add_photo))
        }
        images.forEach { image ->
            Row(modifier = Modifier.fillMaxWidth()) {
                // weight(1f) gives the link the remaining width, which keeps the delete button at
                // its natural size.
                Text(text = image.link, modifier = Modifier.weight(1f).clickable { onOpenClick(image) })
                TextButton(onClick = { onDeleteClick(image) }) {
                    Text(text = stringResource(R.string.delete))
                }
            }
        }
    }
}
