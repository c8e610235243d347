/*
 * Draws one list row with a date label on the left and an amount on the right. Both texts share
 * the same color resource, 16sp size resource and font family.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.remain_and_overpayment.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R

@Composable
fun LazyItemScope.SalaryRow(index: Int) {
    // Padding comes before fillMaxWidth, so the row spans the full width minus 16dp on each side
    // and has 12dp above and below. SpaceBetween pushes the two texts to opposite edges, and they
    // are centered vertically against each other.
    Row(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left-hand date label.
        Text(
            text = "10 января",
            color = colorResource(id = R.color.color_text),
            fontSize = textSizeResource(id = R.dimen.text_size_16sp),
            fontFamily = googleSansFamily
        )
        // Right-hand amount, pinned to the end edge by SpaceBetween.
        Text(
            text = "2000 р",
            color = colorResource(id = R.color.color_text),
            fontSize = textSizeResource(id = R.dimen.text_size_16sp),
            fontFamily = googleSansFamily
        )
    }
}
