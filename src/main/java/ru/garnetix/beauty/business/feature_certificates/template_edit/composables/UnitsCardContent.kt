/*
 * Fills a popup column with the selectable date units and writes the pick straight into two
 * MutableState objects owned by the caller instead of raising an event. Because the settings sheet
 * holds the same states, writing units updates the sheet directly, and writing isUnitsShown is the
 * only way this content asks to be closed.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.getUiString
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits

/**
 * The units popup of the settings sheet: one row per concrete unit (UNLIMITED comes only from the
 * sheet's first option). A tap sets the unit and closes the popup.
 */
@Composable
internal fun ColumnScope.CardContent(
    units: MutableState<DateUnits>,
    isUnitsShown: MutableState<Boolean>,
) {
    // Indexes count only the filtered units, so index 0 is the first concrete unit; separators go
    // between rows and never above the first one.
    DateUnits.entries.filter { it != DateUnits.UNLIMITED }.forEachIndexed { index, unit ->
        if (index != 0) {
            Separator()
        }
        Row(
            modifier = Modifier
                .rippleClickable {
                    // The unit is written before the popup flag is cleared, and both writes happen
                    // within the same click.
                    units.value = unit
                    isUnitsShown.value = false
                }
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_8dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = dimensionResource(id = R.dimen.margin_8dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) stretches the text across the row, and the fixed 48dp height with
            // wrapContentHeight centres the text vertically in a full-height tap target.
            Text(
                text = unit.getUiString(),
                modifier = Modifier
                    .weight(1f)
                    .height(dimensionResource(id = R.dimen.min_height_48dp))
                    .wrapContentHeight(),
                style = textNormal16()
            )
        }
    }
}
