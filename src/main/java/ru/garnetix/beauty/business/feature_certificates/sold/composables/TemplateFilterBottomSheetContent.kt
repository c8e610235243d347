/*
 * Builds the content of a bottom sheet for choosing one template to filter by. It shows a header
 * row with a title and a red reset action, then a vertically scrolling list of the given
 * templates. Tapping an item passes it to onCertificateClick, calls dismissTemplateFilterSheet on
 * the supplied coroutine scope with the sheet state and open flag, then calls onDismiss. Being a
 * ColumnScope extension, it must be called inside a Column, such as the sheet's content.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.CoroutineScope

import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.CertificateForFilter

/**
 * Модальное окно для фильтрации по выбору абонементов/сертификатов из списка шаблонов
 */
@ExperimentalMaterial3Api
@Composable
fun ColumnScope.TemplateFilterBottomSheet(
    onResetClick: () -> Unit,
    templates: List<CertificateForFilter>,
    onCertificateClick: (CertificateForFilter) -> Unit,
    coroutineScope: CoroutineScope,
    modalBottomSheetState: SheetState,
    onDismiss: () -> Unit,
    isSheetOpenedDelegate: MutableState<Boolean>
) {
    // SpaceBetween puts the title at the start and the reset text at the end of the full-width
    // row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensionResource(R.dimen.margin_16dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.choose_template),
            style = textNormal16()
        )
        Text(
            text = stringResource(R.string.reset),
            modifier = Modifier.rippleClickable {
                // Reset only invokes the callback, so the sheet stays open after it.
                onResetClick()
            },
            style = textNormal16().copy(
                color = colorResource(R.color.red)
            )
        )
    }
    // The list scrolls on its own, below the header row, which stays fixed.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        // A separator goes before every item except the first. Three templates give two
        // separators, and an empty list draws nothing below the header.
        templates.forEachIndexed { index, certificate ->
            if (index != 0) {
                // The 64dp start inset leaves the separator's leading part blank.
                Separator(
                    modifier = Modifier.padding(start = 64.dp)
                )
            }
            // On tap, templates[index] is the same element as certificate. It is reported before
            // the sheet is dismissed and before onDismiss runs.
            TemplateFilterItem(
                filter = certificate,
                onCertificateClick = {
                    onCertificateClick(templates[index])
                    coroutineScope.dismissTemplateFilterSheet(
                        modalBottomSheetState,
                        isSheetOpenedDelegate
                    )
                    onDismiss()
                }
            )
        }
    }
}
