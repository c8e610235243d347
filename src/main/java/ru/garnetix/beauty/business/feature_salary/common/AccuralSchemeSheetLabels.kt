package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.feature_salary.R

/**
 * What the employee line of the accrual sheet is built from: the text between name and category.
 */
internal class FormatterStringRes(val separator: String)

@Composable
internal fun rememberFormatterStringRes(): FormatterStringRes = remember { FormatterStringRes(separator = ", ") }

/**
 * The employee's name and category; empty without an employee.
 */
internal fun getEmployeeInfo(employee: Employee?, formatterStringRes: FormatterStringRes): String =
    listOfNotNull(employee?.name, employee?.categoryName).joinToString(formatterStringRes.separator)

/**
 * The chosen period's bounds, or the prompt to choose one.
 */
@Composable
internal fun getRangeLabel(period: MainPeriod?): String =
    if (period == null) stringResource(R.string.choose_period) else "${period.start} - ${period.end}"

/**
 * A small title over its content; with a click listener the whole label is clickable, and
 * showeThrough marks it with an arrow.
 */
@Composable
internal fun GradientLabel(
    modifier: Modifier = Modifier,
    title: String,
    content: String,
    onClickListener: (() -> Unit)? = null,
    showeThrough: Boolean = false,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClickListener != null) Modifier.clickable { onClickListener() } else Modifier)
            .padding(vertical = dimensionResource(R.dimen.margin_8dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = textNormal12(), color = colorResource(R.color.gray_2))
            Text(text = content, style = textNormal16())
        }
        if (showeThrough) Text(text = ">", style = textNormal16(), color = colorResource(R.color.gray_2))
    }
}
