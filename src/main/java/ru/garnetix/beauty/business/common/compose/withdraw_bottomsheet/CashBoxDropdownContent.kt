/*
 * Draws a rounded card row with a cash-box caption on the left and, on the right, the title and
 * money of the currently selected cash box, which opens a dropdown for choosing another box. The
 * caller owns two MutableState objects that the code shares: a Boolean that serves as the
 * dropdown's expanded flag, and a list of SelectableCashBox whose isSelected field marks the
 * current choice. Tapping the card sets the flag, dismissing the menu clears it, and picking an
 * item rewrites the list and then clears the flag. Content is an extension on
 * ExposedDropdownMenuBoxScope, so it can only be called inside that scope, which supplies
 * menuAnchor and ExposedDropdownMenu.
 */
package ru.garnetix.beauty.business.common.compose.withdraw_bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.crop
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal18

/**
 * Holds the caller's two states by reference and never creates or resets them, so every change
 * made here is visible to whatever else reads those same objects.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class CashBoxDropdownContent(
    private val showCashBoxSelector: MutableState<Boolean>,
    private val cashBoxListRemembered: MutableState<List<SelectableCashBox>>,
) {
    /**
     * Reads both states during composition, so any new value assigned to either one recomposes
     * this row and the menu.
     */
    @Composable
    fun ExposedDropdownMenuBoxScope.Content() {
        // The first padding is the card's outer margin, and it sits outside the clickable area.
        // The clip comes before the click and background modifiers so that both are bounded by the
        // 12dp rounded shape. The last padding insets the content inside the card.
        Row(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    end = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_16dp),
                )
                .clip(
                    RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                )
                .rippleClickable(
                    onClick = remember {
                        {
                            // A tap on the card sets the shared flag when there is more than one
                            // cash box; the dropdown reads that flag as its expanded state.
                            if (cashBoxListRemembered.value.size > 1) {
                                // The remembered lambda is built only once, but it reads .value
                                // when the tap happens, so it always sees the current list: with 2
                                // boxes the flag becomes true, with 1 or 0 the tap does nothing.
                                showCashBoxSelector.value = true
                            }
                        }
                    }
                )
                .background(colorResource(R.color.color_card))
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The caption and the value group both have weight 1f, so they split the row's width
            // equally.
            Text(
                text = stringResource(id = R.string.account_cahsbox),
                modifier = Modifier
                    .weight(1f),
                style = textNormal18().copy(color = colorResource(R.color.gray_2))
            )
            Row(
                modifier = Modifier
                    .weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The selector only opens when there is more than one cash box to choose from
                Column(
                    modifier = Modifier
                        .menuAnchor(
                            ExposedDropdownMenuAnchorType.PrimaryNotEditable,
                            cashBoxListRemembered.value.size > 1
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // Shows the first entry marked selected; if the list is empty or nothing is
                    // selected, an empty string is shown instead.
                    Text(
                        text = cashBoxListRemembered.value
                            .firstOrNull { it.isSelected }?.title ?: "",
                        style = textNormal16().copy(textAlign = TextAlign.End),
                    )
                    // The money text is displayed exactly as stored, using the same selected entry
                    // and the same empty-string fallback as the title.
                    Text(
                        text = cashBoxListRemembered.value
                            .firstOrNull { it.isSelected }?.money ?: "",
                        style = textNormal16().copy(
                            color = colorResource(R.color.gray_2), textAlign = TextAlign.End
                        ),
                    )
                }
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                Image(
                    painter = painterResource(id = R.drawable.ic_action_arrow_right),
                    contentDescription = null
                )
                // The expanded state comes only from the shared flag, and a dismissal (such as a
                // tap outside the menu) clears it. The menu is limited to 80% of the available
                // width.
                ExposedDropdownMenu(
                    expanded = showCashBoxSelector.value,
                    onDismissRequest = remember {
                        {
                            showCashBoxSelector.value = false
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .background(colorResource(R.color.color_card))
                        .crop(
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        )
                ) {
                    // The current state objects are passed through explicitly, so the items write
                    // to the same flag and list that this row reads.
                    dropdownMenuItems(
                        cashBoxListRemembered = cashBoxListRemembered,
                        showCashBoxSelector = showCashBoxSelector
                    )
                }
            }
        }
    }

    /**
     * One row per cash box; a click leaves that box alone selected and closes the menu.
     */
    @Composable
    private fun dropdownMenuItems(
        cashBoxListRemembered: MutableState<List<SelectableCashBox>>,
        showCashBoxSelector: MutableState<Boolean>,
    ) {
        // Each click builds a new list rather than changing entries in place, so the state change
        // triggers recomposition. For example, with ids 1, 2 and 3 where 1 is selected, clicking 3
        // leaves only 3 selected. If several entries share an id, all of them end up selected.
        cashBoxListRemembered.value.forEach { cashBox ->
            DropdownMenuItem(
                text = { Text(text = cashBox.title, style = textNormal16()) },
                onClick = {
                    cashBoxListRemembered.value =
                        cashBoxListRemembered.value.map { it.copy(isSelected = it.id == cashBox.id) }
                    showCashBoxSelector.value = false
                }
            )
        }
    }
}
