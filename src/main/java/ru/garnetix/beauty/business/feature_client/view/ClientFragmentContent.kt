/*
 * Draws a top bar for the client screen that floats above the other content and blurs whatever
 * lies beneath it. The blur samples content through the shared HazeState, so it only has something
 * to blur where the layouts underneath are registered as a haze source with that same state. Both
 * bar actions are handed to the fragment through a click listener it creates on each tap. The edit
 * action is hidden for one project role id.
 */
package ru.garnetix.beauty.business.feature_client.view

import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import dev.chrisbanes.haze.HazeProgressive
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.materials.HazeMaterials
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_client.R

@Composable
internal fun ClientFragmentContent(
    hazeState: HazeState,
    fragment: ClientFragment,
){
    // A transparent container color means the material adds no color of its own on top of the
    // blur.
    val containerColor = Color.Transparent
    val hazeMaterial = HazeMaterials.ultraThin(containerColor = containerColor)
    // zIndex(2f) draws the bar over siblings with a lower z index in the same parent. Because
    // hazeEffect comes before statusBarsPadding in the chain, the blur also covers the status bar
    // inset, while the row is pushed below that inset.
    Column(
        modifier = Modifier
            .zIndex(2f)
            .hazeEffect(
                hazeState,
                style = hazeMaterial,
            ) {
                // The progressive blur runs from full intensity at the top to none at the bottom,
                // eased by EaseOutCubic, so the bar fades into the content below instead of ending
                // in a hard edge.
                blurEnabled = true
                blurRadius = 8.dp
                progressive = HazeProgressive.verticalGradient(easing = EaseOutCubic,
                    startIntensity = 1f, endIntensity = 0f)
            }.fillMaxWidth()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pins the back icon to the start edge and the Box to the end edge. When the
        // edit text is hidden, the empty Box still holds the end slot.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.size_56dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Icon(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_12dp),
                        vertical = dimensionResource(R.dimen.margin_12dp)
                    )
                    .rippleClickable {
                        // Each tap asks the fragment for a listener and lets that listener pop the
                        // back stack.
                        fragment.createClientClickListener().popBackStack()
                    },
                painter = painterResource(R.drawable.ic_arrow_navigation_white),
                tint = colorResource(R.color.white),
                contentDescription = ""
            )
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ){
                // The edit action is hidden only when roleId equals "3". A null project gives a
                // null roleId, which is not equal to "3", so the text is shown.
                if (fragment.project?.roleId != "3") {
                    Text(
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(R.dimen.margin_12dp),
                                vertical = dimensionResource(R.dimen.margin_12dp)
                            )
                            .rippleClickable {
                                // Editing is delegated to clickChange on the listener that the
                                // fragment supplies.
                                fragment.createClientClickListener().clickChange()
                            },
                        text = stringResource(R.string.change),
                        color = colorResource(R.color.blue),
                        fontSize = textSizeResource(R.dimen.text_size_14sp),
                        fontFamily = googleSansFamily,
                    )
                }
            }
        }
    }
}
