/*
 * Draws the bottom sheet for one employee's salary operation, which is an accrual when type is 2
 * and a penalty otherwise, and lets the user view, edit or remove it. The comment, sum, date,
 * date-picker visibility and removal flag live in MutableState holders passed in by the caller.
 * The child composables write to them, and this sheet reads them. In edit mode a Save button reads
 * the current values, builds two request objects in saveOperation and passes them to the callback.
 * For an existing operation with deletion allowed, a Delete row only raises the removal flag.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import java.time.LocalDate

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.compose.DefaultCard
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationFRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.salary.SaveSalaryOperationQRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.AccuralSum
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.R as CommonR
import ru.garnetix.beauty.business.feature_salary.R

/**
 * The constructor parameters are all of the sheet's inputs. Because the MutableState fields are
 * the caller's own holders, any write made here or in a child card is seen by the caller and
 * triggers recomposition.
 */
internal class OperationBottomSheetContent(
    private val edit: Boolean,
    private val onSaveOperationClicked: ((
        SaveSalaryOperationQRequest,
        SaveSalaryOperationFRequest
    ) -> Unit)?,
    private val id: Int,
    private val type: Int,
    private val rememberedText: MutableState<String>,
    private val employee: Employee?,
    private val rememberedSum: MutableState<String>,
    private val delete: Boolean,
    private val onDismiss: () -> Unit,
    private val showDatePicker: MutableState<Boolean>,
    private val selDate: MutableState<LocalDate>,
    private val showRemove: MutableState<Boolean>
) {
    /**
     * This is an extension on ColumnScope, so it must be called inside a parent Column. The inner
     * Column and the Save and Delete rows that follow it are stacked by that parent. Only the
     * inner Column gets navigation-bar and keyboard insets.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Box overlays the full-width centred title and the top-end close icon, so the
            // title stays centred no matter how wide the icon is.
            Box(modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp))) {
                Text(
                    text = stringResource(if (type == 2) R.string.accrual else R.string.penalty_operation),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = colorResource(R.color.color_text),
                    fontSize = textSizeResource(R.dimen.text_size_18sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center
                )

                val backgroundColor = colorResource(id = R.color.gray_6)
                val color = colorResource(id = R.color.gray_2)
                // The background is applied before size, so it fills the whole 30dp circle. The
                // 8dp padding that follows leaves 30 − 2×8 = 14dp for the glyph. Tapping it calls
                // onDismiss.
                Icon(
                    modifier = Modifier
                        .background(
                            color = backgroundColor,
                            shape = CircleShape
                        )
                        .align(Alignment.TopEnd)
                        .size(30.dp)
                        .padding(8.dp)
                        .clickable { onDismiss() },
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    tint = color
                )
            }
            DefaultCard(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp)),
                color = colorResource(R.color.white_or_black)
            ) {
                // Employee can be null here. The child composable receives it unchanged.
                OperationBottomSheetEmployeeContent(employee)
            }
            DefaultCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = dimensionResource(R.dimen.margin_16dp)),
                color = colorResource(R.color.white_or_black)
            ) {
                // The call returns something that is applied at once to this card's receiver
                // scope. It gets the date-picker flag, the selected date, the edit mode and the
                // sum holder, so it can change the date and the sum.
                OperationBottomSheetColumnContent(
                    showDatePicker,
                    selDate,
                    edit,
                    rememberedSum
                )(this)
            }
            DefaultCard(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp)),
                color = colorResource(R.color.white_or_black)
            ) {
                // The comment card writes into rememberedText, which saveOperation later sends as
                // the comment.
                OperationBottomSheetComment(rememberedText)
            }
        }
        // Outside edit mode there is no Save button, and the Spacer keeps the same bottom gap.
        if (edit) {
            // The enabled check short-circuits, so an empty sum is rejected before toFloat runs.
            // For example, "" gives disabled, "0.00" parses to 0F and gives disabled, and "150"
            // gives enabled.
            GradientButton(
                modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
                text = stringResource(id = R.string.save),
                onClick = {
                    saveOperation(
                        onSaveOperationClicked,
                        id,
                        type,
                        employee,
                        selDate,
                        rememberedText,
                        rememberedSum
                    )
                },
                enabled = rememberedSum.value.isNotEmpty() && rememberedSum.value.toFloat() != 0F
            )
        } else {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        }
        // Delete appears only for a stored operation, where id is not 0, and only when the caller
        // allows deletion.
        if (id != 0 && delete) {
            // The bottom padding comes before height, so it sits outside the 44dp row. The
            // horizontal padding comes after height, so the red tinted background is inset 16dp on
            // each side.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(id = R.dimen.margin_16dp))
                    .height(dimensionResource(id = R.dimen.margin_44dp))
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                    .background(
                        color = colorResource(R.color.red).copy(alpha = 0.1f),
                        shape = RoundedCornerShape(dimensionResource(id = CommonR.dimen.card_corner_radius_12dp))
                    )
                    .rippleClickable {
                        // This only sets the flag. Confirming and actually removing the operation
                        // is left to whoever observes showRemove.
                        showRemove.value = true
                    }
            ) {
                Text(
                    text = stringResource(id = R.string.delete),
                    modifier = Modifier.align(Alignment.Center),
                    style = textNormal16().copy(
                        color = colorResource(id = R.color.red),
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }
}

/**
 * Reads the state holders when the click happens, so the requests carry the latest values. If the
 * callback is null, nothing happens.
 */
private fun saveOperation(
    onSaveOperationClicked: ((SaveSalaryOperationQRequest, SaveSalaryOperationFRequest) -> Unit)?,
    id: Int,
    type: Int,
    employee: Employee?,
    selDate: MutableState<LocalDate>,
    rememberedText: MutableState<String>,
    rememberedSum: MutableState<String>
) {
    // The query part carries the operation id and type. The form part carries the date as
    // LocalDate's ISO text (for example 2024-03-05), the comment and exactly one sum entry. A null
    // employee gives employeeId 0, and the sum goes out as the raw entered string.
    onSaveOperationClicked?.invoke(
        SaveSalaryOperationQRequest(
            id = id,
            type = type
        ),
        SaveSalaryOperationFRequest(
            date = selDate.value.toString(),
            comment = rememberedText.value,
            sums = listOf(
                AccuralSum(
                    employeeId = employee?.id ?: 0,
                    sum = rememberedSum.value
                )
            )
        )
    )
}
