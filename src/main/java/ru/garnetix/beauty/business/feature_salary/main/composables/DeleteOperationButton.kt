/*
 * Draws the red "delete" action for a salary operation row, but only when the rules below allow
 * it; a tap just sets showRemove to true, and confirmation and removal are left to whoever
 * observes that flag.
 */
package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.SalaryOperationsResponse
import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalaryState

internal class DeleteOperationButton(
    private val operation: SalaryOperationsResponse.Operation?,
    private val state: SalaryState,
    private val showRemove: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Shown for a missing operation or any type other than 1, and only outside employee mode
        // and when the project permits salary deletion; e.g. a type 1 operation, or any operation
        // in employee mode, renders nothing.
        if (
            (operation == null || operation.type != 1) && !state.employeeMode &&
            state.project.canDeleteSalary()
        ) {
            // fillMaxHeight followed by wrapContentHeight stretches the button to the row's height
            // and centres the text vertically, and background before padding paints red under the
            // 16dp side padding as well.
            Text(
                text = stringResource(R.string.delete),
                modifier = Modifier
                    .fillMaxHeight()
                    .rippleClickable {
                        showRemove.value = true
                    }
                    .background(colorResource(R.color.red))
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .wrapContentHeight(),
                style = textNormal14().copy(color = colorResource(R.color.white)),
                textAlign = TextAlign.Center
            )
        }
    }
}
