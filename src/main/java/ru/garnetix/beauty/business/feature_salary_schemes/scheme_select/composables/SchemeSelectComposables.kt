/*
 * Renders a salary-scheme selection screen from a SchemeSelectState, in three stacked parts: a
 * chip row built from chipList, a scrollable list of schemes with rounded corners built from
 * schemesList, and a bottom bar with two colored labels. Every scheme item reports taps through
 * onSchemeClick. The outer column uses SpaceBetween, so the chip row sits at the top and the
 * bottom bar at the bottom.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_select.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common.CategoryChipList
import ru.garnetix.beauty.business.feature_salary_schemes.main.composables.SchemeItem
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_select.mvi.SchemeSelectState

@Composable
fun SchemeSelectScreen(
    state: SchemeSelectState,
    onDefaultPercentClick: () -> Unit,
    onClientDiscountClick: () -> Unit,
    onSchemeClick: () -> Unit
) {

    // Remembered so the list's scroll offset survives recomposition. It is attached to the middle
    // column.
    val scrollState = rememberScrollState()
    val defaultPercentState = remember { mutableStateOf(true) }
    val globalVisibility = remember { mutableStateOf(true) }
    val clientDiscountVisibility = remember { mutableStateOf(true) }
    val clientDiscountSwitch = remember { mutableStateOf(true) }

    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(id = R.color.color_window))
                .padding(top = dimensionResource(id = R.dimen.margin_8dp)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                CategoryChipList(state.chipList, {})
            }
            // weight(1f, fill = false) caps this column at the height left over after the chip row
            // and bottom bar, without stretching a short list. A long list scrolls here instead of
            // pushing the bottom bar off screen.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                    .clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Emits one SchemeItem per scheme, in list order. All items share the same
                // no-argument onSchemeClick, and the trailing empty lambda is passed as
                // SchemeItem's third parameter.
                state.schemesList.forEach {
                    SchemeItem(modifier = Modifier.rippleClickable(onClick = onSchemeClick), salaryScheme = it, {})
                }
            }
            // The row is painted with the window color and padded on all sides. Its SpaceBetween
            // arrangement puts its two labels at opposite ends.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.color_window))
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Both labels are plain Text without click handlers, styled from textNormal16 with
                // red and blue overrides.
                Text(text = "Сбросить", style = textNormal16().copy(color = colorResource(R.color.red)))
                Text(text = "Выбрано 5", style = textNormal16().copy(color = colorResource(R.color.blue)))
            }
        }
    }
}

/**
 * Preview renders the screen with a string and two empty lists, so only the bottom bar shows
 * content.
 */
@Preview
@Composable
fun SchemeSelectScreenPreview() {
    SchemeSelectScreen(SchemeSelectState("praesent", emptyList(), emptyList()), {}, {}, {})
}
