/*
 * Draws a full-size panel with rounded top corners in which the user picks one of a list of
 * percentage grades, then confirms or goes back. Everything shown comes from FakeFilterState, read
 * through with(state) as grades and value, and the pane keeps no state of its own. Each user
 * action leaves as a FakeFilterIntent through onIntent: back, ready, the "more" link and slider
 * moves. The selected index value drives both the highlighted label under the slider and the
 * number sent with OnReadyClick. So whoever handles ChangeValue must store the new index and pass
 * a new state back, or the slider and labels will not move.
 */
package ru.garnetix.beauty.business.feature_windows.fake.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_windows.R

/**
 * Stateless pane that simply re-renders from whatever state it is given. The one precondition is
 * that value lies in grades.indices. The label row tolerates a bad index and just highlights
 * nothing, but the Ready click indexes grades with it and would throw IndexOutOfBoundsException.
 */
@Composable
fun FakeFilterPane(
    state: FakeFilterState,
    onIntent: (FakeFilterIntent) -> Unit
) {
    // Makes grades and value readable unqualified below. The click lambdas capture them from the
    // state of the composition that installed them, so Ready reports the selection that was on
    // screen when it was tapped.
    with(state) {
        // clip comes before background so the background is painted inside the shape. Only the top
        // corners are rounded and the bottom edge stays square.
        Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = dimensionResource(R.dimen.card_corner_radius_22dp),
                        topEnd = dimensionResource(R.dimen.card_corner_radius_22dp)
                    )
                )
                .background(colorResource(R.color.gray_07_or_gray_06))
                .fillMaxSize()
        ) {
            Column() {
                // The back and ready slots hold Text rather than icons, and each sets its blue
                // colour explicitly through its style. Because of that, the transparent
                // navigationIconContentColor and actionIconContentColor do not hide them; those
                // colours only affect content that falls back to the local content colour.
                CenterAlignedTopAppBar(
                    title = {
                        Text(
                            stringResource(id = R.string.fake_it),
                            style = textMedium16().copy(color = colorResource(R.color.color_text))
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    navigationIcon = {
                        Box(
                            modifier = Modifier
                                .clip(
                                    RoundedCornerShape(
                                        dimensionResource(R.dimen.card_corner_radius_12dp)
                                    )
                                )
                                .rippleClickable {
                                    // Back carries no data; closing the pane or dropping the
                                    // selection is left to the intent's receiver.
                                    onIntent(FakeFilterIntent.OnBackClick)
                                }
                        ) {
                            Text(
                                text = stringResource(R.string.back),
                                modifier = Modifier
                                    .padding(
                                        horizontal = dimensionResource(R.dimen.margin_8dp),
                                        vertical = dimensionResource(R.dimen.margin_4dp)
                                    ),
                                style = textNormal18().copy(color = colorResource(R.color.blue)),
                            )
                        }
                    },
                    actions = {
                        Box(
                            modifier = Modifier
                                .clip(
                                    RoundedCornerShape(
                                        dimensionResource(R.dimen.card_corner_radius_12dp)
                                    )
                                )
                                .rippleClickable {
                                    // Sends the grade itself, not its index. For example, with
                                    // grades holding 10, 50 and 100 and value = 1, this emits
                                    // OnReadyClick(50). toInt() turns the grade into the integer
                                    // the intent expects.
                                    onIntent(FakeFilterIntent.OnReadyClick(grades[value].toInt()))
                                }
                        ) {
                            Text(
                                text = stringResource(R.string.ready),
                                modifier = Modifier.padding(
                                    horizontal = dimensionResource(R.dimen.margin_8dp),
                                    vertical = dimensionResource(R.dimen.margin_4dp)
                                ),
                                style = textNormal18().copy(
                                    color = colorResource(R.color.blue)
                                )
                            )
                        }
                    },
                    colors = TopAppBarColors(
                        containerColor = colorResource(R.color.gray_07_or_gray_06),
                        scrolledContainerColor = colorResource(R.color.color_window),
                        navigationIconContentColor = colorResource(R.color.transparent),
                        titleContentColor = colorResource(R.color.color_text),
                        actionIconContentColor = colorResource(R.color.transparent),
                    )
                )

                // Information card. fillMaxWidth is applied first, then the top and horizontal
                // paddings inset it, giving an 8dp gap under the top bar and 16dp margins on each
                // side.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.margin_8dp))
                        .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.white_or_gray_07)
                    )
                ) {
                    // Centres the icon, title, description and link, and pads them 16dp from the
                    // card's edges.
                    Column(
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.margin_16dp))
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_fake),
                            contentDescription = "",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.size_48dp))
                        )
                        // Title of the card, set 16dp below the icon.
                        Text(
                            text = stringResource(R.string.load_simulation),
                            modifier = Modifier
                                .padding(top = dimensionResource(R.dimen.margin_16dp)),
                            color = colorResource(R.color.color_text),
                            fontFamily = googleSansFamily,
                            style = textMedium16()
                        )
                        // Centred grey description under the title; TextAlign.Center matters once
                        // it wraps to several lines.
                        Text(
                            text = stringResource(R.string.fake_it_filter_descr),
                            modifier = Modifier
                                .padding(top = dimensionResource(R.dimen.margin_8dp)),
                            color = colorResource(R.color.gray_2),
                            fontFamily = googleSansFamily,
                            textAlign = TextAlign.Center,
                            style = textNormal14()
                        )
                        // The click modifier is chained before padding, so the 8dp top gap belongs
                        // to the tappable area, not only the text itself.
                        Text(
                            text = stringResource(R.string.notification_text_more),
                            modifier = Modifier
                                .rippleClickable {
                                    // Only reports the tap; what "more" opens is decided by the
                                    // handler of OnMoreClick.
                                    onIntent(FakeFilterIntent.OnMoreClick)
                                }
                                .padding(top = dimensionResource(R.dimen.margin_8dp)),
                            color = colorResource(R.color.blue),
                            fontFamily = googleSansFamily,
                            textAlign = TextAlign.Center,
                            style = textNormal14()
                        )
                    }
                }

                // Grade-selection card. Here the top padding comes before fillMaxWidth, while the
                // horizontal padding after it gives the same 16dp side margins as the card above.
                Card(
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.margin_16dp))
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.white_or_gray_07)
                    )
                ) {
                    // Only vertical padding is applied here, so the slider can span the full card
                    // width. The hint and label row add their own 16dp horizontal padding.
                    Column(
                        modifier = Modifier
                            .padding(vertical = dimensionResource(R.dimen.margin_16dp))
                            .fillMaxWidth()
                    ) {
                        // Grey hint above the slider, inset to match the label row below.
                        Text(
                            text = stringResource(R.string.fake_it_filter_hint),
                            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                            style = textNormal14().copy(color = colorResource(R.color.gray_2))
                        )
                        // The slider reports positions that are used directly as indexes into
                        // grades, both for the highlighted label and for the Ready result, so it
                        // gets exactly grades.size positions.
                        HorizontalSlider(
                            currentGrade = value,
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_16dp)),
                            gradeCount = grades.size,
                            onGradeChanged = { onIntent(FakeFilterIntent.ChangeValue(it)) }
                        )
                        // One label per grade, in index order. SpaceBetween pins the first label
                        // to the start edge and the last to the end edge, with equal gaps between
                        // the rest.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Loops over indices rather than values so that each label's position
                            // i can be compared with the selected index value.
                            for (i in grades.indices) {
                                // A grade of 50 reads "50%". The label at i == value is drawn at
                                // 14sp bold and all others at 12sp normal. Because the selected
                                // label gets wider, the SpaceBetween gaps shift slightly each time
                                // the selection changes.
                                Text(
                                    text = "${grades[i]}%",
                                    modifier = Modifier
                                        .padding(top = dimensionResource(R.dimen.margin_12dp)),
                                    style = textNormal12()
                                        .copy(
                                            fontSize = textSizeResource(
                                                if (i == value) {
                                                    R.dimen.text_size_14sp
                                                } else {
                                                    R.dimen.text_size_12sp
                                                }
                                            ),
                                            fontWeight = if (i == value) {
                                                FontWeight.Bold
                                            } else {
                                                FontWeight.Normal
                                            }
                                        )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}


/**
 * Design-time preview only; it is not called by the pane itself.
 */
@Preview
@Composable
fun FakePreview() {
    // Uses FakeFilterState's constructor defaults, so the grades and index shown come from those
    // defaults.
    val state = FakeFilterState()
    // The no-op handler ignores every intent, so in the preview taps do nothing and the slider
    // never changes value.
    FakeFilterPane(
        state = state,
        onIntent = {}
    )
}
