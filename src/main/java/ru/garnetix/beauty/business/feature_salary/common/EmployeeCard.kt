/*
 * Draws one employee row. On the left is a small rounded avatar that is loaded asynchronously from
 * the employee's icon. Beside it is a column with the name and, below that, an optional status
 * badge next to the category name. Every field is read through a safe call, so a null employee
 * still lays out the whole row, with empty texts and no badge. The function extends ColumnScope,
 * so it can only be called from inside a Column.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.feature_salary.R

@Composable
fun ColumnScope.EmployeeCard(employee: Employee?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp)
            )
    ) {
        // Coil loads the image from employee?.icon, and the clipped 36dp size keeps the slot fixed
        // so the text column does not shift while the image loads.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(employee?.icon)
                .build(),
            contentDescription = "",
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                .size(36.dp),
        )
        // weight(1f) gives the text column all the width left after the avatar, so its single-line
        // texts are cut with an ellipsis and do not run past the row's end.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .padding(start = dimensionResource(R.dimen.margin_16dp))
        ) {
            Text(
                text = employee?.name ?: "",
                color = colorResource(R.color.color_text),
                fontFamily = googleSansFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Row {
                // The badge is drawn only when statusId equals 3. A null employee yields null,
                // which never equals 3, so no badge appears.
                if (employee?.statusId == 3) {
                    // The padding before background sits outside the tinted shape and spaces the
                    // badge from the category text; the padding after it pads the label inside the
                    // shape.
                    Text(
                        text = stringResource(R.string.fired),
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.margin_2dp))
                            .background(
                                colorResource(R.color.red).copy(alpha = 0.12f),
                                RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                            )
                            .padding(
                                horizontal = dimensionResource(R.dimen.margin_4dp),
                                vertical = 1.dp
                            ),
                        color = colorResource(R.color.red),
                        fontSize = textSizeResource(R.dimen.text_size_10sp),
                        fontFamily = googleSansFamily
                    )
                }
                // When the badge is shown, this text starts after it and is cut to one line with
                // an ellipsis once the remaining width runs out.
                Text(
                    text = employee?.categoryName ?: "",
                    color = colorResource(R.color.gray_2),
                    fontSize = textSizeResource(R.dimen.text_size_12sp),
                    fontFamily = googleSansFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
