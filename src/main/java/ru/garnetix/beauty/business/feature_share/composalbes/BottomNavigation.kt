/*
 * Draws a bottom bar of three equal-width tabs (background, logo, text) that highlights the tab
 * last tapped and reports each tap to the caller as an index. Selection is held in three
 * remembered booleans that belong to this composable. Each tab's click handler sets its own flag
 * true and the other two false, then calls onItemClicked. This means at most one tab is
 * highlighted at a time. The caller cannot preset or clear the highlight; it only learns of taps.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_share.R

/**
 * onItemClicked gets 0 for the background tab, 1 for logo and 2 for text. It fires on every tap,
 * including a repeat tap on the tab already highlighted, and only after the local flags have been
 * updated.
 */
@Composable
fun BottomNavigation(
    onItemClicked: (item: Int) -> Unit
) {
    // All three flags start false, so no tab is highlighted until the first tap. remember keeps
    // them across recompositions only while this composable stays in composition.
    var isPaletteSelected by remember { mutableStateOf(false) }
    var isLogoSelected by remember { mutableStateOf(false) }
    var isTextSelected by remember { mutableStateOf(false) }
    // Each child Column takes weight 1f, so the three tabs split the width evenly. SpaceBetween
    // then leaves no extra gap to distribute, and the bar's height comes from the 56dp dimension
    // resource.
    Row(
        modifier = Modifier
            .background(color = colorResource(id = R.color.gray_07_or_black))
            .height(dimensionResource(id = R.dimen.min_height_56dp)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Tapping here clears the logo and text flags so that only the background tab shows as
        // selected, then reports index 0.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .rippleClickable(onClick = {
                    isPaletteSelected = true
                    isTextSelected = false
                    isLogoSelected = false
                    onItemClicked(0)
                }),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tint switches between blue when selected and gray otherwise. contentDescription
            // is null, so the label below is the only text describing the tab.
            Icon(
                painter = painterResource(id = R.drawable.ic_rs_pallette),
                contentDescription = null,
                tint = if (isPaletteSelected) colorResource(id = R.color.blue)
                else colorResource(id = R.color.gray_2)
            )
            // The label uses the same flag and colors as the icon, so both change together. The
            // top padding separates it from the icon.
            Text(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                text = stringResource(id = R.string.review_share_background),
                style = textNormal14().copy(
                    color = if (isPaletteSelected) colorResource(id = R.color.blue)
                    else colorResource(id = R.color.gray_2), fontWeight = FontWeight.SemiBold
                )
            )
        }

        // This handler sets only isLogoSelected true and reports index 1. The order of the three
        // assignments has no effect, because all of them happen before the next recomposition
        // reads them.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .rippleClickable(onClick = {
                    isPaletteSelected = false
                    isTextSelected = false
                    isLogoSelected = true
                    onItemClicked(1)
                }),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_rs_logo),
                contentDescription = null,
                tint = if (isLogoSelected) colorResource(id = R.color.blue)
                else colorResource(id = R.color.gray_2)
            )
            Text(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                text = stringResource(id = R.string.review_share_logo),
                style = textNormal14().copy(
                    color = if (isLogoSelected) colorResource(id = R.color.blue)
                    else colorResource(id = R.color.gray_2), fontWeight = FontWeight.SemiBold
                )
            )
        }

        // This handler sets only isTextSelected true and reports index 2, keeping the
        // one-highlight rule shared by the other two tabs.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .rippleClickable(onClick = {
                    isPaletteSelected = false
                    isTextSelected = true
                    isLogoSelected = false
                    onItemClicked(2)
                }),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tint is driven by isTextSelected, with the same blue-or-gray choice as the other
            // icons.
            Icon(
                painter = painterResource(id = R.drawable.ic_rs_text),
                contentDescription = null,
                tint = if (isTextSelected) colorResource(id = R.color.blue)
                else colorResource(id = R.color.gray_2)
            )
            // The label color follows isTextSelected, so it always matches the icon above it.
            Text(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_4dp)),
                text = stringResource(id = R.string.review_share_text),
                style = textNormal14().copy(
                    color = if (isTextSelected) colorResource(id = R.color.blue)
                    else colorResource(id = R.color.gray_2), fontWeight = FontWeight.SemiBold
                )
            )
        }
    }

}
