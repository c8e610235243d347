/*
 * Renders the country-code choices inside a dropdown column as a lazily built list of fixed 300 dp
 * width, whose height is read from a shared MutableState so the caller can resize it and trigger
 * recomposition. Each row shows the code's toString text and highlights the entry flagged as
 * selected. Tapping a row first reports that code through onCountryClick, then calls
 * onDismissRequest with false to close the menu.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.phone_change.mvi.CountryCodeUi

/**
 * Контент дроп-дауна кодов
 * @param countryCodesList список кодов
 * @param onCountryClick клик по коду
 * @param onDismissRequest закрытие дроп-дауна
 * @param heightDelegate высота списка кодов
 */
@Composable
internal fun ColumnScope.CountriesDropdownMenuContent(
    countryCodesList: List<CountryCodeUi>,
    onCountryClick: (CountryCodeUi) -> Unit,
    onDismissRequest: (Boolean) -> Unit,
    heightDelegate: MutableState<Dp>,
) = LazyColumn(
    modifier = Modifier.width(300.dp).height(heightDelegate.value),
) {
    // Rows are created by position, from 0 to size minus 1, so an empty list renders no rows; each
    // click handler looks up its entry by that same index when tapped.
    items(countryCodesList.size) { index ->
        Text(
            modifier = Modifier.fillMaxWidth().clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = colorResource(R.color.gray_2),
                ),
                onClick = {
                    onCountryClick(countryCodesList[index])
                    onDismissRequest(false)
                },
            ).background(
                color = if (countryCodesList[index].isSelected) {
                    // The highlight comes from each item's own isSelected flag, so every flagged
                    // entry is shaded, not only the last one tapped.
                    colorResource(R.color.gray_07_or_gray_06)
                } else {
                    // Because background comes after clickable and before padding in the chain,
                    // the color fills the padded area as well.
                    colorResource(R.color.color_card)
                },
            ).padding(dimensionResource(R.dimen.margin_16dp)),
            text = countryCodesList[index].toString(),
            color = colorResource(R.color.color_text),
        )
    }
}
