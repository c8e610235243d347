/*
 * Renders one pager page as a lazy vertical list of four SalaryRow items, with indices 0 to 3.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.composables

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

@Composable
fun PagerScope.SalaryPage() {
    LazyColumn {
        items(4) {
            SalaryRow(it)
        }
    }
}
