/*
 * Draws the header of a certificates screen: a gradient panel with a title row, a row of three
 * action cards and a rounded strip, optionally followed by a grid/list mode switch. The class
 * implements the composable function type itself, so an instance can be passed wherever a
 * `@Composable () -> Unit` slot is expected, and recomposition reads the three constructor values.
 * Every user action in the header becomes a CertificatesIntent handed to onIntent. The only state
 * the header keeps is the mode toggle's local selection.
 */
package ru.garnetix.beauty.business.feature_certificates.main.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesIntent

/**
 * The values are fixed for an instance, so showing a different switchVisible or listMode takes a
 * new instance.
 */
internal class HeaderPlaceableContent(
    private val switchVisible: Boolean,
    private val onIntent: (CertificatesIntent) -> Unit,
    private val listMode: Boolean
) : @Composable () -> Unit {
    /**
     * The supertype is a composable function type, so the override has to carry the same
     * annotation to be callable from composition.
     */
    @Composable
    override fun invoke() {
        Column {
            // statusBarsPadding comes before background in the chain, so the inset is added
            // outside the painted area and the two-stop vertical gradient starts below the status
            // bar rather than behind it.
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(Color(0xFF005BEA), Color(0xFF00C6FB))
                        )
                    )
            ) {
                Column {
                    // A fixed gap of the min_height_56dp dimension sits above the title row inside
                    // the gradient.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.min_height_56dp)))
                    Row(
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            top = dimensionResource(id = R.dimen.margin_12dp),
                            end = dimensionResource(id = R.dimen.margin_16dp)
                        ),
                    ) {
                        // This label has no click handler and keeps the full white from its style.
                        // The two labels after it are dimmed and clickable.
                        Text(
                            text = stringResource(id = R.string.templates),
                            style = textNormal18().copy(color = colorResource(R.color.white)),
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16dp)))
                        // The explicit color argument takes precedence over the white in style, so
                        // this label draws white at 0.5 alpha. A tap sends OnSoldClick.
                        Text(
                            text = stringResource(id = R.string.sold),
                            modifier = Modifier.rippleClickable {
                                onIntent(CertificatesIntent.OnSoldClick)
                            },
                            style = textNormal18().copy(color = colorResource(R.color.white)),
                            fontWeight = FontWeight.Bold,
                            color = Color.White.copy(alpha = 0.5f),
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16dp)))
                        // This label uses the same dimmed styling as the one before it, and a tap
                        // sends OnRedeemedClick.
                        Text(
                            text = stringResource(id = R.string.certificate_write_off),
                            modifier = Modifier.rippleClickable {
                                onIntent(CertificatesIntent.OnRedeemedClick)
                            },
                            style = textNormal18().copy(color = colorResource(R.color.white)),
                            fontWeight = FontWeight.Bold,
                            color = Color.White.copy(alpha = 0.5f)
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
                    // Each card gets its own lambda mapping its click to a distinct intent: add,
                    // create-and-sale and promote, in that order from start to end.
                    Row(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp)
                        )
                    ) {
                        AddCertificateCard(onClick = { onIntent(CertificatesIntent.OnAddClick) })
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16dp)))
                        CreateAndSaleCard(onClick = { onIntent(CertificatesIntent.OnCreateAndSaleClick) })
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_16dp)))
                        PromoteCard(onClick = { onIntent(CertificatesIntent.OnPromoteClick) })
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))
                    // This 20dp strip is filled with the window color and rounded only at its top
                    // corners, so the gradient shows around the rounded edge. The clip precedes
                    // background, so the fill is cut to that shape.
                    Box(
                        modifier = Modifier
                            .clip(
                                shape = RoundedCornerShape(
                                    topStart = dimensionResource(
                                        id = R.dimen.card_corner_radius_12dp
                                    ),
                                    topEnd = dimensionResource(
                                        id = R.dimen.card_corner_radius_12dp
                                    )
                                )
                            )
                            .fillMaxWidth()
                            .height(20.dp)
                            .background(colorResource(id = R.color.color_window)),
                    )
                    // When switchVisible is false, the header ends at the rounded strip, and
                    // neither the mode toggle nor its remembered state is created.
                    if (switchVisible) {
                        // The background repeats the strip's window color, so this row reads as a
                        // continuation of the strip. SpaceBetween puts the title at the start and
                        // the toggle at the end.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(colorResource(id = R.color.color_window))
                                .padding(
                                    start = dimensionResource(id = R.dimen.margin_16dp),
                                    end = dimensionResource(id = R.dimen.margin_16dp),
                                    bottom = dimensionResource(id = R.dimen.margin_8dp),
                                ),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = stringResource(id = R.string.templates),
                                style = textMedium16()
                            )
                            // Item order defines the segment order: false first, then true. The
                            // when below names false as grid and true as list. Having no remember
                            // keys keeps one list instance across recompositions.
                            val list = remember { listOf(false, true) }
                            // Keyed on listMode, so a new listMode resets the toggle; taps then
                            // drive the shown selection until listMode changes.
                            val state = remember(listMode) { mutableStateOf(listMode) }
                            // A tap first writes the local state so the toggle redraws at once,
                            // then reports the choice through ChangeMode. Example: with listMode
                            // false, tapping the second segment sets state to true and sends
                            // ChangeMode(true). The toggle shows list even before the caller
                            // passes listMode = true.
                            SegmentedControl(
                                items = list,
                                selectedItem = state.value,
                                onItemSelection = { value ->
                                    state.value = value
                                    onIntent(CertificatesIntent.ChangeMode(value))
                                },
                                modifier = Modifier.width(80.dp),
                                itemContent = { position ->
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Text(
                                            text = stringResource(
                                                id = when (position) {
                                                    false -> R.string.mode_grid_name
                                                    true -> R.string.mode_list_name
                                                }
                                            ),
                                            style = textNormal14()
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
