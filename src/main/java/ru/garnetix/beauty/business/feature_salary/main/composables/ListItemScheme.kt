/*
 * Shows one scheme as a row: SchemeListItem takes the remaining width and a dots IconButton sits
 * at the end. The two MutableState values belong to the caller, which reads them to show the
 * actions for the recorded scheme.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.common.SchemeListItem
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

/**
 * One scheme row: a tap opens the scheme, the dots button records it and opens the scheme
 * actions.
 */
@Composable
internal fun ListItemScheme(
    scheme: SalarySchemeUi,
    state: SalaryState,
    lastClickedScheme: MutableState<SalarySchemeUi?>,
    showSchemeAction: MutableState<Boolean>,
    onClick: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) keeps the icon button at its natural width while the item fills the rest.
        Box(modifier = Modifier.weight(1f)) {
            // The chosen balance type is passed down from state, so the item uses the same balance
            // type as the header.
            SchemeListItem(
                salarySchemeUi = scheme,
                goToSchemeEditor = { onClick() },
                selectedBalanceType = state.selectedBalanceType,
            )
        }
        // Both values are written in the same click, so whatever shows the actions finds this
        // scheme already recorded.
        IconButton(onClick = {
            lastClickedScheme.value = scheme
            showSchemeAction.value = true
        }) {
            Icon(
                painter = painterResource(R.drawable.dots_horizontal),
                contentDescription = null,
                tint = colorResource(R.color.gray_2)
            )
        }
    }
}
