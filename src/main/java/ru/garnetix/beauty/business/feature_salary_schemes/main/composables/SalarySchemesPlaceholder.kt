/*
 * Draws the empty-state screen for salary schemes as one scrollable column. The column holds an
 * image, a title, a description, three icon-and-text rows built by SalarySchemesPlaceholderItem, a
 * gradient button and a blue text link. It keeps no state of its own apart from the remembered
 * scroll position. User actions leave only through the two callbacks, and the preview at the end
 * composes the screen with no-op lambdas.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.main.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.Description
import ru.garnetix.beauty.business.common.compose.GradientButton
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary_schemes.R

/**
 * The caller's modifier is applied before fillMaxSize and verticalScroll, so constraints set by
 * the caller bound the scrollable area. onAddSchemeClick is wired only to the button and
 * onMoreClick only to the text link.
 */
@Composable
fun SalarySchemesPlaceholder(
    modifier: Modifier = Modifier,
    onAddSchemeClick: () -> Unit,
    onMoreClick: () -> Unit
) {
    // verticalScroll keeps every element reachable when the content is taller than the screen.
    // rememberScrollState keeps the offset across recompositions.
    Box(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center
    ) {
        // The 32dp horizontal padding keeps the text away from the edges, and CenterHorizontally
        // centres each child inside the column.
        Column(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_32dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services treat the image as decorative.
            // Height and width both read min_height_56dp, which keeps it square.
            Image(
                painter = painterResource(R.drawable.salary_schemes_placeholder_56dp_x_56dp),
                contentDescription = null,
                modifier = Modifier
                    .height(dimensionResource(R.dimen.min_height_56dp))
                    .width(dimensionResource(R.dimen.min_height_56dp))
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_32dp)))
            // copy on the shared textNormal16 style overrides only size and weight and keeps its
            // other properties.
            Text(
                text = stringResource(R.string.salary_schemes),
                style = textNormal16().copy(
                    fontSize = textSizeResource(id = R.dimen.text_size_28sp),
                    fontWeight = FontWeight.Bold
                )
            )
            // The column centres the Text box, but TextAlign.Center is still needed to centre each
            // wrapped line inside a multi-line description.
            Text(
                text = stringResource(R.string.salary_schemes_placeholder_description),
                textAlign = TextAlign.Center,
                style = textNormal16().copy(
                    color = colorResource(id = R.color.gray_2)
                )
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            // The three items differ only in header, description and drawable id, and 16dp spacers
            // separate them.
            SalarySchemesPlaceholderItem(
                header = stringResource(R.string.salary_schemes_placeholder_header_1),
                description = stringResource(R.string.salary_schemes_placeholder_desc_1),
                icon = R.drawable.percent_icon_22dp_x_24dp
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            SalarySchemesPlaceholderItem(
                header = stringResource(R.string.fixed_payment),
                description = stringResource(R.string.salary_schemes_placeholder_desc_2),
                icon = R.drawable.calendar_with_time_icon_27dp_x_23dp
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            SalarySchemesPlaceholderItem(
                header = stringResource(R.string.guaranteed_payment),
                description = stringResource(R.string.salary_schemes_placeholder_desc_3),
                icon = R.drawable.guaranteed_payment_icon_24dp_x_24dp
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_32dp)))
            GradientButton(
                text = stringResource(R.string.salary_schemes_add_scheme),
                onClick = onAddSchemeClick
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            // rippleClickable makes this plain Text act as a link that calls onMoreClick.
            Text(
                text = stringResource(R.string.repeat_visit_more),
                modifier = Modifier.rippleClickable(onClick = onMoreClick),
                style = textNormal16().copy(
                    color = colorResource(id = R.color.blue)
                )
            )
        }
    }
}

/**
 * Lays out one row with an icon on the left and a bold header above a description on the right.
 * icon is a drawable resource id that is handed straight to painterResource.
 */
@Composable
fun SalarySchemesPlaceholderItem(
    modifier: Modifier = Modifier,
    header: String,
    description: String,
    icon: Int
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, and the image keeps its
        // intrinsic size.
        Image(painter = painterResource(icon), contentDescription = null)
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_16dp)))
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // fillMaxWidth on both texts makes them take the width left after the icon and spacer,
            // so long text wraps there.
            Text(
                text = header,
                modifier = Modifier.fillMaxWidth(),
                style = textNormal16().copy(
                    fontWeight = FontWeight.Bold
                )
            )
            // horizontalSpacing is passed as 0.dp explicitly instead of relying on Description's
            // own value.
            Description(
                modifier = Modifier.fillMaxWidth(),
                text = description,
                horizontalSpacing = 0.dp
            )
        }
    }
}

/**
 * Renders the placeholder in the IDE preview, where the empty lambdas make both clicks do nothing.
 */
@Preview
@Composable
fun SalarySchemesPlaceholderPreview() {
    SalarySchemesPlaceholder(
        modifier = Modifier,
        onAddSchemeClick = {},
        onMoreClick = {}
    )
}
