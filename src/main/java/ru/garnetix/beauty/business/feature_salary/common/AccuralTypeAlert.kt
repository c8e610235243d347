/*
 * Shows a modal bottom sheet where the user picks one of two accrual types for employees, single
 * or by scheme, or cancels. The sheet draws no background or handle of its own, so two gray cards
 * float over the screen: the first holds a title and the two choices, and the second holds the
 * cancel action. Each choice calls its own callback and then onDismiss, so the caller hides the
 * sheet in onDismiss alone. The caller creates and owns the SheetState passed in.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium14
import ru.garnetix.beauty.business.common.compose.textNormal10

/**
 * Диалог выбора типа начисления сотрудникам
 * */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccuralTypeAlert(
    state: SheetState,
    onDismiss: () -> Unit,
    onSchemeClicked: () -> Unit,
    onSingleClicked: () -> Unit,
) {
    // The container color is transparent and dragHandle is empty, so only the two DefaultCard
    // blocks are visible, with margin_8dp between them. onDismissRequest fires when the user taps
    // the scrim or swipes the sheet down, and it uses the same callback the buttons use.
    ModalBottomSheet(
        modifier = Modifier.wrapContentHeight(),
        sheetState = state,
        onDismissRequest = onDismiss,
        containerColor = colorResource(id = R.color.transparent),
        dragHandle = {},
        content = {
            DefaultCard(
                modifier = Modifier,
                color = colorResource(id = R.color.gray_7)
            ) {
                // The title row is not clickable and uses the smaller gray style, which sets it
                // apart from the blue action rows below it.
                Text(
                    text = stringResource(R.string.choose_type),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(dimensionResource(R.dimen.margin_12dp)),
                    textAlign = TextAlign.Center,
                    style = textNormal10().copy(
                        color = colorResource(id = R.color.gray_2)
                    )
                )
                // The separators divide the title and the two choices inside the first card.
                Separator()
                // onSingleClicked runs before onDismiss, so the caller receives the choice before
                // it is asked to close the sheet.
                Text(
                    text = stringResource(R.string.single_accural),
                    modifier = Modifier
                        .fillMaxWidth()
                        .rippleClickable(onClick = {
                            onSingleClicked()
                            onDismiss()
                        })
                        .padding(vertical = dimensionResource(R.dimen.margin_16dp)),
                    textAlign = TextAlign.Center,
                    style = textMedium14().copy(
                        color = colorResource(id = R.color.blue)
                    )
                )
                Separator()
                // This row follows the same order as the single choice: onSchemeClicked first,
                // then onDismiss.
                Text(
                    text = stringResource(R.string.scheme_accural),
                    modifier = Modifier
                        .fillMaxWidth()
                        .rippleClickable(onClick = {
                            onSchemeClicked()
                            onDismiss()
                        })
                        .padding(vertical = dimensionResource(R.dimen.margin_16dp)),
                    textAlign = TextAlign.Center,
                    style = textMedium14().copy(
                        color = colorResource(id = R.color.blue)
                    )
                )
            }
            DefaultCard(
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.margin_8dp),
                    bottom = dimensionResource(R.dimen.margin_16dp)
                ),
                color = colorResource(id = R.color.gray_7)
            ) {
                // Cancel calls only onDismiss, so neither choice callback fires, the same as
                // dismissing by swipe or scrim tap.
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .rippleClickable(onClick = {
                            onDismiss()
                        })
                        .padding(vertical = dimensionResource(R.dimen.margin_16dp)),
                    textAlign = TextAlign.Center,
                    style = textMedium14().copy(
                        color = colorResource(id = R.color.blue)
                    )
                )
            }
        })
}
