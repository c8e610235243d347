/*
 * Shows a bottom-sheet menu with two actions, creating a salary scheme or going to the balance,
 * and a separate cancel card. The caller owns sheetState and whether the sheet is shown. Every way
 * out of the sheet ends in onDismiss: a tapped option, cancel, or a dismiss request from the sheet
 * itself. So the caller should stop showing the sheet there. Each option runs its own callback
 * before onDismiss.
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
import ru.garnetix.beauty.business.common.compose.textNormal12

/**
 * The opt-in is required because ModalBottomSheet and SheetState are experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmployeeActionAlert(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onSchemeClicked: () -> Unit,
    onBalanceClicked: () -> Unit
) {
    // With a transparent container and an empty dragHandle, the sheet draws no surface or handle
    // of its own, so only the two cards below are visible, stacked vertically in the sheet's
    // content column.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.wrapContentHeight(),
        sheetState = sheetState,
        containerColor = colorResource(id = R.color.transparent),
        dragHandle = {},
    ) {
        // The first card holds a non-clickable title and the two action rows, divided by Separator
        // lines.
        DefaultCard(
            modifier = Modifier,
            color = colorResource(id = R.color.gray_7)
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(all = dimensionResource(id = R.dimen.margin_12dp)),
                text = stringResource(id = R.string.choose_action),
                textAlign = TextAlign.Center,
                style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
            )
            Separator()
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable {
                        // The action callback runs first and onDismiss second, so the caller
                        // learns which option was chosen before it is told to close the sheet.
                        onSchemeClicked()
                        onDismiss()
                    }
                    .padding(vertical = dimensionResource(id = R.dimen.margin_16dp)),
                text = stringResource(id = R.string.create_salary_scheme),
                textAlign = TextAlign.Center,
                style = textMedium14().copy(color = colorResource(id = R.color.blue))
            )
            Separator()
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable {
                        // Same order as the scheme row: report the balance choice, then close.
                        onBalanceClicked()
                        onDismiss()
                    }
                    .padding(vertical = dimensionResource(id = R.dimen.margin_16dp)),
                text = stringResource(id = R.string.go_to_balance),
                textAlign = TextAlign.Center,
                style = textMedium14().copy(color = colorResource(id = R.color.blue))
            )
        }
        // The cancel card is set apart from the first card by top padding and gets extra space
        // below it.
        DefaultCard(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.margin_8dp),
                    bottom = dimensionResource(id = R.dimen.margin_16dp)
                ),
            color = colorResource(id = R.color.gray_7)
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable {
                        // Cancel reports only the dismissal. This is the same callback the sheet
                        // calls through onDismissRequest on a swipe or outside tap.
                        onDismiss()
                    }
                    .padding(vertical = dimensionResource(id = R.dimen.margin_16dp)),
                text = stringResource(id = R.string.cancel),
                textAlign = TextAlign.Center,
                style = textMedium14().copy(color = colorResource(id = R.color.blue))
            )
        }
    }
}
