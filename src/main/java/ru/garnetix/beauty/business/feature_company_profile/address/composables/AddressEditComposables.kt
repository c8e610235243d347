/*
 * Renders the company address editing form as a stateless composable: every value comes from
 * AddressEditState and each user action is passed up through callbacks. Because of this, the
 * caller owns the state and must feed the updated address back before any row changes. Country and
 * city are clickable read-only rows. Street, office and zip code are text rows that share one
 * focus manager with the background tap handler. A preview supplies sample data.
 */
package ru.garnetix.beauty.business.feature_company_profile.address.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.entity.City
import ru.garnetix.beauty.business.common.entity.Profile
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressEditState
import ru.garnetix.beauty.business.feature_company_profile.address.mvi.AddressUi
import ru.garnetix.beauty.business.feature_company_profile.common.EditableInfoItem
import ru.garnetix.beauty.business.feature_company_profile.common.InverseInfoItem
import ru.garnetix.beauty.business.feature_company_profile.common.ItemPosition

@Composable
fun AddressEdit(
    state: AddressEditState,
    onStreetChanged: (String) -> Unit,
    onOfficeChanged: (String) -> Unit,
    onZipCodeChanged: (String) -> Unit,
    onCountryClick: () -> Unit,
    onCityClick: () -> Unit,
) {
    // Read once here so that the same focus manager serves both the background tap handler and
    // each editable row below.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_window))
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
            // A tap outside the input fields clears the focus
            .pointerInput(Unit) {
                // With the Unit key, this gesture coroutine is not restarted on recomposition.
                detectTapGestures {
                    focusManager.clearFocus()
                }
            }
    ) {
        // Groups the five rows as one block: Top marks the first row, Middle the inner ones and
        // Bottom the last, with a Separator between each pair.
        Column(Modifier.fillMaxWidth()) {
            // A null country name is shown as an empty string. The row cannot be edited here; a
            // click only invokes onCountryClick.
            InverseInfoItem(
                itemPosition = ItemPosition.Top,
                headerText = stringResource(R.string.country),
                infoParameterValue = state.address.country.name ?: "",
                showArrow = true,
                onClickAction = { onCountryClick() }
            )
            Separator()
            // Same pattern as the country row: a null city falls back to an empty string, and a
            // click only calls onCityClick.
            InverseInfoItem(
                itemPosition = ItemPosition.Middle,
                headerText = stringResource(R.string.city),
                infoParameterValue = state.address.city.city ?: "",
                showArrow = true,
                onClickAction = { onCityClick() }
            )
            Separator()
            // Shows the value from state and reports each edit through onStreetChanged. The text
            // on screen changes only after the caller updates state.
            EditableInfoItem(
                itemPosition = ItemPosition.Middle,
                headerText = stringResource(R.string.address_line_1),
                infoParameterValue = state.address.streetAndHouse,
                manager = focusManager,
                onTextChanged = onStreetChanged
            )
            Separator()
            EditableInfoItem(
                itemPosition = ItemPosition.Middle,
                headerText = stringResource(R.string.address_line_2),
                infoParameterValue = state.address.office,
                manager = focusManager,
                onTextChanged = onOfficeChanged
            )
            Separator()
            EditableInfoItem(
                itemPosition = ItemPosition.Bottom,
                headerText = stringResource(R.string.zip_code),
                infoParameterValue = state.address.zipCode,
                manager = focusManager,
                onTextChanged = onZipCodeChanged
            )
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
        // Section header for the map placement, built from the string resource and uppercased at
        // runtime.
        Text(
            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.map_placement).uppercase(),
            color = colorResource(R.color.gray_2),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_8dp)))
    }
}

@Preview(showBackground = true)
@Composable
fun DescriptionInputPreview() {
    // Country and city hold nulls here, so the preview shows both rows empty through the
    // empty-string fallback.
    val address = AddressUi(
        country = Profile.Country(null, null),
        city = City(7180, null, null, null),
        streetAndHouse = "condimentum",
        office = "eos",
        zipCode = "12206"
    )
    val state = AddressEditState(address)
    // The callbacks are no-ops, so typing in the preview leaves the displayed text unchanged
    // because state is never updated.
    AddressEdit(
        state = state,
        onStreetChanged = {},
        onOfficeChanged = {},
        onZipCodeChanged = {},
        onCountryClick = {},
        onCityClick = {},
    )
}
