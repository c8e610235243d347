/*
 * Draws one employee row for an operation bottom sheet: a rounded 36dp avatar loaded with Coil,
 * then the name, an optional fired badge and the category name. The employee may be null, and
 * every field is read null-safely, so a null employee still lays out with empty texts and no
 * badge. Sizes, colours and strings come from the feature's resources, read during composition.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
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

import ru.garnetix.beauty.business.common.compose.GoogleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.feature_salary.R

/** Строка мастера в bottom sheet операции: иконка, имя, категория, отметка об увольнении. */
@Composable
internal fun OperationBottomSheetEmployeeContent(employee: Employee?) {
    // The Row aligns children to the top, but the text Column overrides this for itself, so only
    // the avatar stays top-aligned.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp)
            ),
        verticalAlignment = Alignment.Top
    ) {
        // ImageRequest.Builder needs a Context, and a CompositionLocal can only be read inside
        // composition, so it is taken here rather than passed in.
        val context = LocalContext.current
        // A null employee or icon passes null as the request data.
        AsyncImage(
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
                .size(36.dp),
            model = ImageRequest.Builder(context).data(employee?.icon).build(),
            contentDescription = ""
        )
        // weight(1f) gives the Column all width left after the 36dp avatar and its 16dp start
        // padding, so long texts ellipsize instead of overflowing the row.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1.0f)
                .padding(start = dimensionResource(R.dimen.margin_16dp)),
        ) {
            // Single line with ellipsis; a null employee or name gives an empty string.
            Text(
                text = employee?.name.orEmpty(),
                color = colorResource(R.color.color_text),
                fontFamily = GoogleSansFamily,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Row(verticalAlignment = Alignment.Top) {
                // statusId 3 marks a fired employee
                val isEmployeeFired = employee?.statusId == 3
                // A null employee compares null with 3, which is false, so no badge is shown.
                if (isEmployeeFired) {
                    // Modifier order builds the pill: the first padding adds 2dp of space outside
                    // it, the background fills what remains, and the inner padding insets the text
                    // inside the 12%-alpha red fill.
                    Text(
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.margin_2dp))
                            .background(
                                color = colorResource(R.color.red).copy(alpha = .12f),
                                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                            )
                            .padding(horizontal = dimensionResource(R.dimen.margin_4dp), vertical = 1.dp),
                        text = stringResource(R.string.fired),
                        color = colorResource(R.color.red),
                        fontFamily = GoogleSansFamily,
                        fontSize = textSizeResource(R.dimen.text_size_10sp)
                    )
                }
                // The category follows the badge on the same line and ellipsizes to one line.
                Text(
                    text = employee?.categoryName.orEmpty(),
                    color = colorResource(R.color.gray_2),
                    fontFamily = GoogleSansFamily,
                    fontSize = textSizeResource(R.dimen.text_size_12sp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
