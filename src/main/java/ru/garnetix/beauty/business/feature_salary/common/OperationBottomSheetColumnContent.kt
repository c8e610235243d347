/*
 * Renders a bottom-sheet body with a date row and an amount row, split by a separator. Every value
 * lives in MutableState objects owned by the caller, so recomposition follows their changes and
 * the chosen values outlive this object. Tapping the date only sets showDatePickerState to true;
 * the caller must show the picker and write the result into selDateState. In edit mode the amount
 * is typed into a field that writes back into rememberedSumState; otherwise the stored amount is
 * shown read-only.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary.R

/**
 * ```
 * Нижний лист с выбором даты и указанием суммы
 * ```
 * @param showDatePickerState состояние виджета выбора даты
 * @param selDateState выбранная дата
 * @param edit режим редактирования
 * @param rememberedSumState состояние для сохранения суммы
 * */
internal class OperationBottomSheetColumnContent(
    private val showDatePickerState: MutableState<Boolean>,
    private val selDateState: MutableState<LocalDate>,
    private val edit: Boolean,
    private val rememberedSumState: MutableState<String>
) {
    /**
     * The operator form lets a built instance be called like a function inside the sheet's content
     * lambda.
     */
    @Composable
    operator fun invoke(defaultCardScope: ColumnScope) {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.size_48dp))
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the label all free width, which pushes the date text to the row's
                // end.
                Text(
                    text = stringResource(id = R.string.currentDate),
                    style = textNormal16(),
                    modifier = Modifier.weight(1F)
                )

                // Shows the day without a leading zero and a four-digit year; the month
                // abbreviation follows the default locale. Reading selDateState.value here makes
                // the row recompose when the caller stores a new date.
                Text(
                    text = selDateState.value.format(DateTimeFormatter.ofPattern("MMM d, yyyy")),
                    style = textNormal16().copy(color = colorResource(R.color.blue)),
                    modifier = Modifier
                        .rippleClickable {
                            // Only raises the flag, so repeated taps keep it true until the caller
                            // resets it.
                            showDatePickerState.value = true
                        }
                )
            }

            // Draws the divider between the date row and the amount row.
            Separator()

            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_12dp)
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(id = R.string.text_summ),
                    style = textNormal16()
                )

                // The edit flag is fixed per instance, so switching between editing and viewing
                // needs a new instance.
                if (edit) {
                    EditText(
                        modifier = Modifier.weight(1F),
                        s = rememberedSumState.value,
                        onTextChanged = { newText -> rememberedSumState.value = FormatUtils.toMoneyValue(newText).replace(",", ".") },
                        style = textNormal16(),
                        hint = "0.00",
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        options = KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Done
                        ),
                        filter = { FormatUtils.toMoneyValue(it).replace(",", ".") }
                    )
                } else {
                    // Applies the same normalization at display time, so a read-only amount
                    // appears in the same form the edit field would store.
                    Text(
                        text = FormatUtils.toMoneyValue(rememberedSumState.value).replace(",", "."),
                        style = textNormal16(),
                        modifier = Modifier.weight(1F),
                        textAlign = TextAlign.End,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
