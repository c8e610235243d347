/*
 * Draws one salary scheme as a tappable list row: an icon loaded asynchronously, three single-line
 * texts and a trailing arrow. The whole row passes the tapped SchemeUi back through onSchemeClick,
 * so the caller decides what a tap does. The colour of the validity line depends on the scheme's
 * SchemeType, and a preview builds a sample SchemeUi to show the row in the IDE.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeType
import ru.garnetix.beauty.business.feature_salary_schemes.main.mvi.SchemeUi

@Composable
fun SchemeItem(
    modifier: Modifier = Modifier,
    salaryScheme: SchemeUi,
    onSchemeClick: (SchemeUi) -> Unit,
) {
    // Inside this block, icon, workerName, date and the other bare names refer to the SchemeUi's
    // properties, while onSchemeClick still receives the whole object.
    with(salaryScheme) {
        // rippleClickable comes before padding in the chain, so the ripple and the click area
        // cover the padded edges as well as the content.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .rippleClickable { onSchemeClick(salaryScheme) }
                .padding(
                    vertical = dimensionResource(R.dimen.margin_8dp),
                    horizontal = dimensionResource(R.dimen.margin_16dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 40dp size keeps the row's layout steady whether or not the image has
            // loaded yet, and the clip rounds its corners.
            AsyncImage(
                model = icon,
                contentDescription = "",
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp)))
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
            // weight(1f) gives the text column only the width left after the icon, the spacers and
            // the arrow, so long texts are cut with an ellipsis instead of pushing the arrow out
            // of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = workerName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = textNormal16(),
                )
                Text(
                    text = salarySchemesDescription,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = textNormal14().copy(color = colorResource(R.color.color_text)),
                )
                // The date is passed as given into the valid_from string resource as its format
                // argument and is not reformatted here.
                Text(
                    text = stringResource(R.string.valid_from, date),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = textNormal12().copy(
                        color = when (schemeType) {
                            // Because the when supplies a value, it must cover every SchemeType,
                            // so adding a new type will not compile until it has a colour here.
                            SchemeType.PRESENT -> colorResource(R.color.green)
                            SchemeType.FUTURE -> colorResource(R.color.orange)
                        }
                    ),
                )
            }
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
            // The arrow carries no content description and no click handler of its own; taps on it
            // reach the row's handler.
            Image(
                painter = painterResource(R.drawable.ic_grey_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
        }
    }
}

@Preview
@Composable
fun SchemeListPreview() {
    // The sample values exist only so the preview can render; its click callback does nothing.
    val schemeUi = SchemeUi(
        id = 3110,
        icon = "iriure",
        workerName = "Angeline Potts",
        date = "detracto",
        salarySchemesDescription = "epicurei",
        schemeType = SchemeType.PRESENT
    )
    SchemeItem(
        modifier = Modifier,
        salaryScheme = schemeUi,
        onSchemeClick = {}
    )
}
