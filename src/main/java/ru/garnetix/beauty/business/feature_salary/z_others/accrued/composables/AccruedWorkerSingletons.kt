/*
 * Holds ready-made composable lambdas for an accrued-salary view, created once as fields of a
 * single object so they can be handed to content slots of Column, Card and pager APIs. Two of them
 * draw one label-and-value row, one builds a card with a bold heading and four labelled rows, each
 * over a thin progress bar, and one picks a pager page by index. The pager lambda is the only
 * member that uses another: it passes the card content lambda to a Card. All texts and bar
 * fractions are literals, while colours, sizes and the font come from resources and shared
 * helpers.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.accrued.composables

import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R

/**
 * Each val is set up once, when the object is first touched, so a caller passing one of these
 * lambdas gets the same instance on every recomposition.
 */
object AccruedWorkerSingletons {
    /**
     * Draws one row with a label at the start edge and a value at the end edge, because
     * SpaceBetween places the two Texts at opposite ends of the full-width Row. Padding is read
     * from dimension resources on each composition.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        val PADVERTICAL = dimensionResource(R.dimen.margin_12dp)
        val PADHORIZONTAL = dimensionResource(R.dimen.margin_16dp)
        Row(
            modifier = Modifier
                .padding(horizontal = PADHORIZONTAL, vertical = PADVERTICAL)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Start-side label. It uses the same colour, 16sp size and font as the value, so the
            // two differ only in position.
            Text(
                "\u0414\u0430\u0442\u0430",
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily
            )
            Text(
                "13 \u044f\u043d\u0432\u0430\u0440\u044f",
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily
            )
        }
    }

    /**
     * Same row layout and styling as lambda_1, with a different label and an amount as the value.
     */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
        val PADVERTICAL = dimensionResource(R.dimen.margin_12dp)
        val PADHORIZONTAL = dimensionResource(R.dimen.margin_16dp)
        Row(
            modifier = Modifier
                .padding(horizontal = PADHORIZONTAL, vertical = PADVERTICAL)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "\u0418\u0442\u043e\u0433\u043e",
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily
            )
            // The amount is a fixed string with its currency sign already in the text, so nothing
            // here formats a number.
            Text(
                "4 500.00 \u20bd",
                color = colorResource(R.color.color_text),
                fontSize = textSizeResource(R.dimen.text_size_16sp),
                fontFamily = googleSansFamily
            )
        }
    }

    /**
     * Builds the body of the breakdown card: a bold heading, then four blocks, each made of a
     * label/amount row and a 6dp bar below it. The Column's 12dp padding sits inside the Card, so
     * the content keeps clear of the card edge.
     */
    internal val accrualBreakdownCardContent: @Composable ColumnScope.() -> Unit = {
        val PADINSIDERESPBEZEL = dimensionResource(R.dimen.margin_12dp)
        Column(
            modifier = Modifier
                .padding(PADINSIDERESPBEZEL)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // run only groups the children and its result is discarded. It adds no layout node, so
            // every Text, Row and bar below is placed straight into the enclosing Column in source
            // order.
            run {
                Text(
                    "\u0412\u0438\u0434\u044b \u043d\u0430\u0447\u0438\u0441\u043b\u0435\u043d\u0438\u0439",
                    color = colorResource(R.color.color_text),
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = googleSansFamily,
                )
                // The 8dp top and 2dp bottom padding put each label row near the bar under it and
                // further from the bar of the block above.
                Row(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen.margin_8dp),
                            bottom = dimensionResource(R.dimen.margin_2dp)
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each block labels its row in gray at 12sp, set against the amount on the
                    // right, which is bold in the main text colour.
                    Text(
                        "\u041f\u0440\u043e\u0446\u0435\u043d\u0442 \u0441 \u043f\u0440\u043e\u0434\u0430\u0436",
                        color = colorResource(R.color.gray_2),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontFamily = googleSansFamily
                    )
                    Text(
                        "4 500.00 \u20bd",
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontWeight = FontWeight.Bold,
                        fontFamily = googleSansFamily
                    )
                }
                // The progress lambda returns a constant, so 0.7f fills 70% of the bar's width on
                // every draw. clip(CircleShape) comes after the height and width are set, which
                // rounds the 6dp strip into a pill. The track is the gray colour at 10% alpha.
                // This bar is the only one given a strokeCap, taken from the circular indicator's
                // defaults.
                LinearProgressIndicator(
                    progress = {
                        0.7f
                    },
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.margin_6dp))
                        .fillMaxWidth()
                        .clip(CircleShape),
                    color = colorResource(R.color.green),
                    trackColor = colorResource(R.color.gray_2).copy(alpha = 0.1f),
                    strokeCap = ProgressIndicatorDefaults.CircularDeterminateStrokeCap
                )

                // Second block, laid out like the first, with a gray label and a bold amount at
                // the row's two ends.
                Row(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen.margin_8dp),
                            bottom = dimensionResource(R.dimen.margin_2dp)
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "\u041e\u043a\u043b\u0430\u0434 / \u041f\u043e\u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e",
                        color = colorResource(R.color.gray_2),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontFamily = googleSansFamily
                    )
                    Text(
                        "0.00 \u20bd",
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontWeight = FontWeight.Bold,
                        fontFamily = googleSansFamily
                    )
                }
                // Fills 30% in orange. With no strokeCap argument, this bar uses the linear
                // indicator's default cap and not the one set on the first bar.
                LinearProgressIndicator(
                    progress = {
                        0.3f
                    },
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.margin_6dp))
                        .fillMaxWidth()
                        .clip(CircleShape),
                    color = colorResource(R.color.orange),
                    trackColor = colorResource(R.color.gray_2).copy(alpha = 0.1f)
                )

                // Third block, with the same row padding and end-to-end arrangement as the blocks
                // above.
                Row(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen.margin_8dp),
                            bottom = dimensionResource(R.dimen.margin_2dp)
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "\u0413\u0430\u0440\u0430\u043d\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u043e",
                        color = colorResource(R.color.gray_2),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontFamily = googleSansFamily
                    )
                    Text(
                        "0.00 \u20bd",
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontWeight = FontWeight.Bold,
                        fontFamily = googleSansFamily
                    )
                }
                // Fills 20% in purple, with the same height, clipping and track colour as the
                // other bars.
                LinearProgressIndicator(
                    progress = {
                        0.2f
                    },
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.margin_6dp))
                        .fillMaxWidth()
                        .clip(CircleShape),
                    color = colorResource(R.color.purple),
                    trackColor = colorResource(R.color.gray_2).copy(alpha = 0.1f)
                )

                // Fourth and last block. Its amount Text below repeats the literal used in the
                // first block.
                Row(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen.margin_8dp),
                            bottom = dimensionResource(R.dimen.margin_2dp)
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "\u041f\u0440\u0435\u043c\u0438\u044f",
                        color = colorResource(R.color.gray_2),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontFamily = googleSansFamily
                    )
                    Text(
                        "4 500.00 \u20bd",
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontWeight = FontWeight.Bold,
                        fontFamily = googleSansFamily
                    )
                }
                // Fills 40% in the primary design colour. This is the last child, so the card
                // content ends here, with no bottom spacer after the bar.
                LinearProgressIndicator(
                    progress = {
                        0.4f
                    },
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.margin_6dp))
                        .fillMaxWidth()
                        .clip(CircleShape),
                    color = colorResource(R.color.design_default_color_primary),
                    trackColor = colorResource(R.color.gray_2).copy(alpha = 0.1f)
                )

            }
        }
    }


    // Pager pages: 0 shows the accrual breakdown card, 1 shows the inflated chart view
    internal val accruedPagerPage: @Composable PagerScope.(Int) -> Unit = { pos ->
        when (pos) {
            // Positions other than 0 and 1 match no branch of the when, so such a page composes
            // nothing. The card is fixed at 176dp high. Its 4dp start and end padding leaves a gap
            // between neighbouring pages. Its content slot gets accrualBreakdownCardContent, which
            // runs in the Card's ColumnScope.
            0 ->
                Card(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_4dp),
                            end = dimensionResource(R.dimen.margin_4dp)
                        )
                        .height(176.dp)
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.white_or_gray_06),
                    ),
                    content = accrualBreakdownCardContent,
                )
            // Uses the same height, padding and container colour as page 0, so both pages are the
            // same size. The 12dp rounded background is drawn by the Box itself, and the chart is
            // centred inside it.
            1 ->
                Box(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_4dp),
                            end = dimensionResource(R.dimen.margin_4dp)
                        )
                        .height(176.dp)
                        .background(
                            color = colorResource(R.color.white_or_gray_06),
                            shape = RoundedCornerShape(dimensionResource(R.dimen.margin_12dp))
                        )
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The factory runs when the view is first created in composition. With no
                    // update block, later recompositions leave the inflated view untouched.
                    // Inflating with a null root means no parent is used to build layout params
                    // from the XML root's layout attributes. Nested scrolling is turned on for the
                    // inflated view through ViewCompat, so its scroll gestures can be dispatched
                    // to nested-scroll parents.
                    AndroidView(
                        factory = { context ->
                            val view = LayoutInflater.from(context)
                                .inflate(
                                    R.layout.custom_combined_chart_view,
                                    null
                                )
                            ViewCompat.setNestedScrollingEnabled(view, true)
                            view
                        }
                    )
                }

        }
    }


    /**
     * Emits no UI. It fits a ColumnScope content slot where the slot is required but nothing
     * should be drawn.
     */
    internal val emptyColumnContent: @Composable ColumnScope.() -> Unit = {
    }
}
