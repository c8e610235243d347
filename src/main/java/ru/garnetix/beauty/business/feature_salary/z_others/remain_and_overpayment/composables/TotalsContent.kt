/*
 * Emits a totals label followed by an amount into the caller's Column, styled like SalaryRow.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R

@Composable
fun ColumnScope.TotalsContent() {
    Text(
        text = "Итого",
        color = colorResource(id = R.color.color_text),
        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
        fontFamily = googleSansFamily
    )
    Text(
        text = "2000 р",
        color = colorResource(id = R.color.color_text),
        fontSize = textSizeResource(id = R.dimen.text_size_16sp),
        fontFamily = googleSansFamily
    )
}
