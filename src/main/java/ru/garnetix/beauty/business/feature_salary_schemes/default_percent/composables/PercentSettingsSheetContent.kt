/*
 * Builds the form for setting a salary rate on one or more selectable exceptions, either as a
 * percent or as a fixed amount in a given currency. A single composable keeps two pieces of local
 * state: the selected unit index and the typed value text. The segmented buttons, the input filter
 * and the Ready button all read the unit index. Results leave only through the caller's callbacks,
 * and the preview feeds it one sample exception.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.default_percent.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.default_percent.mvi.SchemeSelectableExceptionUi

/**
 * Builds the form UI and holds no data of its own beyond the unit and text state. The caller gets
 * the exceptions list back unchanged from every action, so it decides what to do with it. With
 * showRemove false, onRemove is never called, so it may stay null.
 */
@Composable
fun PercentSettingsSheetContent(
    exceptionsList: List<SchemeSelectableExceptionUi>,
    currency: String,
    showRemove: Boolean = false,
    updateExceptions: (list: List<SchemeSelectableExceptionUi>, percent: String?, money: String?) -> Unit,
    onRemove: ((List<SchemeSelectableExceptionUi>) -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With more than one exception, the title is the generic setting string. With exactly one,
        // it is that exception's name, and an empty list gives an empty title.
        Text(
            if (exceptionsList.size > 1) stringResource(R.string.percent_setting)
            else exceptionsList.firstOrNull()?.name ?: "",
            modifier = Modifier.fillMaxWidth(),
            style = textNormal16().copy(textAlign = TextAlign.Center)
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

        Text(
            stringResource(R.string.value).uppercase(), Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.margin_32dp),
                    end = dimensionResource(id = R.dimen.margin_16dp)
                ), style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
        )
        // The position in this list is the unit index, so "%" must stay first to match index 0 in
        // checkedItem.
        val options = listOf("%", currency)
        // 0 — percent, 1 — money in the given currency
        var checkedItem = remember {
            // The form opens on the money tab only when there is exactly one exception and its
            // percent is null. For example, a single exception with percent null starts at 1,
            // while two exceptions always start at 0, whatever their values.
            mutableIntStateOf(
                if (exceptionsList.size == 1 && exceptionsList.firstOrNull()?.percent == null) 1 else 0
            )
        }
        // The starting text follows the unit chosen above. With several exceptions it is "0" in
        // either unit. With one exception it is its percent as text (15 gives "15"), or its money
        // passed through FormatUtils.getMoneyValue, and a missing value counts as 0 or 0f.
        val value = rememberSaveableWithVolatileInitialValue(
            when {
                checkedItem.value == 0 -> when {
                    exceptionsList.size > 1 -> "0"
                    else -> (exceptionsList.firstOrNull()?.percent ?: 0).toString()
                }
                else -> when {
                    exceptionsList.size > 1 -> "0"
                    else -> FormatUtils.getMoneyValue(
                        exceptionsList.firstOrNull()?.money ?: 0f
                    )
                }
            }
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                )
                .clip(
                    RoundedCornerShape(
                        CornerSize(
                            dimensionResource(id = R.dimen.card_corner_radius_12dp)
                        )
                    )
                )
                .background(colorResource(id = R.color.gray_5))
                .padding(dimensionResource(id = R.dimen.margin_16dp))
        ) {
            // Each edit goes through the filter of the unit active at that moment before it is
            // stored. Percent text goes through toIntPercentString, and money text goes through
            // toMoneyValue with commas turned into dots, so the money string handed on uses a dot
            // as its decimal point.
            EditText(
                modifier = Modifier.weight(1f),
                s = value.value,
                onTextChanged = { value.value = it },
                hint = "",
                options = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
                filter = {
                    when {
                        checkedItem.value == 0 -> FormatUtils.toIntPercentString(it)
                        else -> FormatUtils.toMoneyValue(it)
                            .replace(",", ".")
                    }
                }
            )
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.background(
                    colorResource(id = R.color.gray_6),
                    RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp))
                )
            ) {
                SingleChoiceSegmentedButtonRow(
                    Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_4dp))
                ) {
                    // Picking a segment clears the typed value, so a number entered as a percent
                    // is never sent as money or the other way round. The empty text also disables
                    // Ready until something new is typed.
                    options.forEachIndexed { index, label ->
                        SegmentedButton(
                            selected = checkedItem.value == index,
                            onClick = {
                                checkedItem.value = index
                                value.value = ""
                            },
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_8dp)),
                            modifier = Modifier.height(dimensionResource(id = R.dimen.margin_32dp)),
                            colors = SegmentedButtonDefaults.colors(
                                activeContainerColor = colorResource(id = R.color.color_card),
                                inactiveContainerColor = colorResource(id = R.color.gray_6)
                            ),
                            border = SegmentedButtonDefaults.borderStroke(Color.Transparent, 0.dp),
                            icon = {}
                        ) {
                            // The segment label is the raw option text, so the money segment shows
                            // whatever currency string the caller passed.
                            Text(
                                label,
                                color = colorResource(id = R.color.color_text),
                                fontFamily = googleSansFamily
                            )
                        }
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        // This link takes no notice of the selected unit and the typed text. It always reports
        // both percent and money as "0".
        Text(
            stringResource(R.string.not_count_salary),
            modifier = Modifier
                .rippleClickable {
                    updateExceptions(exceptionsList, "0", "0")
                },
            style = textNormal14().copy(
                color = colorResource(R.color.blue),
                textAlign = TextAlign.Center
            ),
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
        // Ready sends the typed text in the slot of the active unit and null in the other. For
        // example, the percent tab with "20" calls updateExceptions(list, "20", null), and the
        // money tab with "150.5" calls updateExceptions(list, null, "150.5").
        GradientButton(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                )
                .padding(vertical = dimensionResource(id = R.dimen.margin_8dp)),
            text = stringResource(R.string.ready),
            onClick = {
                when {
                    checkedItem.value == 0 -> updateExceptions(
                        exceptionsList, value.value, null
                    )

                    else -> updateExceptions(
                        exceptionsList, null, value.value
                    )

                }
            },
            enabled = value.value.isNotEmpty(),
        )
        // The remove link appears only when showRemove is set. If onRemove is null, tapping it
        // does nothing.
        if (showRemove) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
            Text(
                stringResource(R.string.remove_from_exceptions),
                modifier = Modifier
                    .rippleClickable {
                        onRemove?.invoke(exceptionsList)
                    },
                style = textNormal14().copy(
                    color = colorResource(R.color.red),
                    textAlign = TextAlign.Center
                ),
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
    }
}

/**
 * The single sample exception has a null percent, so the preview opens on the money tab with "est"
 * as the currency label. The title shows the exception's name, and the remove link is visible.
 */
@Preview
@Composable
fun PercentSettingsSheetContentPreview() = PercentSettingsSheetContent(
    exceptionsList = listOf(
        SchemeSelectableExceptionUi(
            id = 7969, name = "Alex Sample", group = "donec", money = null, percent = null, isSelected = false
        )
    ),
    currency = "est",
    showRemove = true,
    updateExceptions = { _, _, _ -> },
    onRemove = { },
)
