/*
 * Shows a modal bottom sheet for choosing salary operation types, with a header holding cancel and
 * ready actions, a checklist and a reset button. TypeBottomSheet keeps the list in remembered
 * state and draws each entry through TypeItem, which reports the flipped selection back up. The
 * selection lives in the mutable selected flag of the Type objects passed in, so the caller's
 * items change as the user toggles, and every callback receives those same objects. Each of the
 * sheet's own buttons calls onDismiss after any callback it fires.
 */
package ru.garnetix.beauty.business.feature_salary.common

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.R

/**
 * The caller owns sheetState and decides whether the sheet is shown; both selection callbacks are
 * optional and are skipped when null, while onDismiss is required.
 */
@Composable
fun TypeBottomSheet(
    items: List<SalaryOperationsResponse.Type>,
    sheetState: SheetState,
    onTypeItemClicked: ((List<SalaryOperationsResponse.Type>) -> Unit)? = null,
    onAllTypesSelected: ((List<SalaryOperationsResponse.Type>) -> Unit)? = null,
    onDismiss: () -> Unit,
) {
    // The state inside content is remembered without a key, so a new items list passed on a later
    // recomposition is ignored while the sheet stays in composition. neverEqualPolicy is needed
    // because the toggle writes a toList copy that holds the same objects, and that copy equals
    // the old list. Under the default structural policy the write would be dropped and no row
    // would redraw.
    ModalBottomSheet(
        onDismissRequest = onDismiss, // called when clicking outside
        modifier = Modifier
            .wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.gray_7),
        dragHandle = {},
        content = {
            val typeItems = remember { mutableStateOf(items, neverEqualPolicy()) }

            Column {
                // The three header texts share one Box and are pinned to start, center and end, so
                // the title stays centered whatever the button widths.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(R.dimen.margin_24dp),
                            bottom = dimensionResource(R.dimen.margin_16dp)
                        )
                        .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                ) {
                    // Cancel only dismisses. Flags already written onto the Type objects by
                    // toggling are not restored.
                    Text(
                        text = stringResource(R.string.cancel),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .rippleClickable(onClick = onDismiss),
                        style = textNormal16().copy(color = colorResource(id = R.color.blue)),
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(R.string.type),
                        modifier = Modifier.align(Alignment.Center),
                        style = textMedium16().copy(fontWeight = FontWeight.SemiBold),
                        textAlign = TextAlign.Center
                    )
                    // The current list goes to onAllTypesSelected before onDismiss, so the
                    // receiver sees the selection while the sheet is still composed.
                    Text(
                        text = stringResource(R.string.ready),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .rippleClickable(onClick = {
                                onAllTypesSelected?.invoke(typeItems.value)
                                onDismiss()
                            }),
                        style = textNormal16().copy(color = colorResource(id = R.color.blue)),
                        textAlign = TextAlign.Center
                    )
                }

                // Rows appear in list order; the card adds no separators of its own.
                DefaultCard(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                    color = colorResource(R.color.white_or_black),
                ) {
                    // Toggling writes selected straight onto the Type objects, which are the
                    // same instances passed in as items, so the caller's objects change before any
                    // callback runs. The state then gets a fresh list copy holding those same
                    // objects.
                    typeItems.value.forEach { type ->
                        TypeItem(
                            isSelected = type.selected,
                            itemName = type.name,
                            onCheckedChange = { checked ->
                                type.selected = checked
                                typeItems.value = typeItems.value.toList()
                                onTypeItemClicked?.invoke(typeItems.value)
                            }
                        )
                    }
                }

                // Clears every flag, then reports through onAllTypesSelected, the same callback
                // Ready uses. For example, three types with two selected arrive as three with none
                // selected. onTypeItemClicked is not called on this path. The top padding comes
                // before the click and background modifiers, so that margin is neither clickable
                // nor tinted, while the inner padding sits inside the tinted pill.
                Text(
                    text = stringResource(R.string.all_type),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = dimensionResource(R.dimen.margin_16dp))
                        .rippleClickable(onClick = {
                            typeItems.value.forEach { it.selected = false }
                            onAllTypesSelected?.invoke(typeItems.value)
                            onDismiss()
                        })
                        .background(
                            color = colorResource(R.color.red).copy(0.15f),
                            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp))
                        )
                        .padding(
                            horizontal = dimensionResource(R.dimen.margin_24dp),
                            vertical = dimensionResource(R.dimen.margin_8dp)
                        ),
                    color = colorResource(R.color.red),
                    fontSize = textSizeResource(R.dimen.text_size_14sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = googleSansFamily
                )
                // Keeps space below the reset button so it does not touch the sheet's bottom edge.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            }
        }
    )
}


/**
 * Holds no state: it draws from isSelected and reports !isSelected on a click. The row only
 * changes when the parent feeds back a new value.
 */
@Composable
fun TypeItem(
    isSelected: Boolean,
    itemName: String,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // The whole row is the tap target. With a null onCheckedChange a tap does nothing.
    Row(
        modifier = Modifier
            .rippleClickable(
                onClick = { onCheckedChange?.invoke(!isSelected) }
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the name take all the width the checkmark leaves, which pushes the icon
        // to the end edge.
        Text(
            text = itemName,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                ),
            style = textNormal16()
        )
        // Only selected rows draw the checkmark, and there is no placeholder, so unselected rows
        // show just the text. The icon has no content description.
        if (isSelected) {
            Image(
                painter = painterResource(R.drawable.ic_action_done),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.blue)),
            )
        }
    }
}
