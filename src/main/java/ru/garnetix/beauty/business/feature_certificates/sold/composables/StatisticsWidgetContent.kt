/*
 * Draws a sold-certificates statistics widget inside a constraint layout. Count labels run down
 * the left edge, and the price and the used amount run down the right edge. A sales chart view is
 * centred in the widget. Each composition first records that the content has run, then rebuilds
 * the constraint references from scratch. After the composition is applied, it snapshots the
 * resulting constraints: the first snapshot seeds both the start and end sets, and every later one
 * is offered to the channel.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesStats

@Composable
private fun ConstraintLayoutScope.StatisticsWidgetContent(
    contentTracker: MutableState<Unit?>,
    compositionSource: Ref<CompositionSource>,
    channel: Channel<RawConstraintSet>,
    startSet: MutableState<RawConstraintSet?>,
    endSet: MutableState<RawConstraintSet?>,
    stats: SoldCertificatesStats,
) {
    // Records that the content has composed; the stored value carries no data beyond being
    // non-null.
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source already set by other code is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Must run before createRefs so the references below are rebuilt on each recomposition rather
    // than added to old ones.
    reset()
    // Destructuring is positional, so reordering these names changes which composable each
    // reference binds to.
    val (soldCertificates, price, soldOut, salesAmount, amount, amountDenomination, amountLeft, percent, writtenOff, salesChart) = createRefs()

    Text(
        text = stats.count,
        modifier = Modifier.constrainAs(soldCertificates) { start.linkTo(parent.start, margin = 16.dp); top.linkTo(parent.top, margin = 12.dp) },
        style = textNormal18(),
    )

    Text(
        text = stats.price,
        modifier = Modifier.constrainAs(price) { baseline.linkTo(soldCertificates.baseline); end.linkTo(parent.end, margin = 16.dp) },
        style = textNormal18(),
    )

    Text(
        text = stringResource(id = R.string.sold_out),
        modifier = Modifier.constrainAs(soldOut) { top.linkTo(soldCertificates.bottom); start.linkTo(soldCertificates.start) },
        style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
    )

    Text(
        text = stringResource(id = R.string.sales_amount),
        modifier = Modifier.constrainAs(salesAmount) { top.linkTo(price.bottom); end.linkTo(price.end) },
        style = textNormal14().copy(color = colorResource(id = R.color.gray_2)),
    )

    Text(
        text = stats.amount,
        modifier = Modifier.constrainAs(amount) { top.linkTo(soldOut.bottom); start.linkTo(soldOut.start) },
        style = textNormal18(),
    )

    Text(
        text = stringResource(id = R.string.denomination_sum),
        modifier = Modifier.constrainAs(amountDenomination) { top.linkTo(amount.bottom); start.linkTo(amount.start) },
        style = textNormal14().copy(color = colorResource(id = R.color.green)),
    )

    // For example, amount "1500" and amountLeft "400" give "1100.0". Any string that does not
    // parse counts as 0, so "abc" and "400" give "-400.0".
    Text(
        text = ((stats.amount.toFloatOrNull() ?: 0f) - (stats.amountLeft.toFloatOrNull() ?: 0f)).toString(),
        modifier = Modifier.constrainAs(amountLeft) { baseline.linkTo(amountDenomination.baseline); end.linkTo(parent.end, margin = 16.dp) },
        style = textNormal18(),
    )

    Text(
        text = getAmountPercent(stats),
        modifier = Modifier.constrainAs(percent) { top.linkTo(amountLeft.bottom); end.linkTo(amountLeft.end) },
        style = textNormal12().copy(color = colorResource(R.color.blue)),
    )

    Text(
        text = stringResource(id = R.string.written_off),
        modifier = Modifier.constrainAs(writtenOff) { top.linkTo(percent.bottom); end.linkTo(percent.end) },
        style = textNormal14().copy(color = colorResource(id = R.color.blue)),
    )

    // Being constrained on all four sides at a fixed 100dp size centres the chart between the
    // margins.
    AndroidView(factory = chartFactory, modifier = Modifier
        .size(100.dp)
        .constrainAs(salesChart) { start.linkTo(parent.start, margin = 4.dp); top.linkTo(parent.top, margin = 6.dp); end.linkTo(parent.end, margin = 4.dp); bottom.linkTo(parent.bottom, margin = 20.dp) },
        update = remember(stats) { statsUpdate(stats) })

    // Runs only after a composition has been applied, so the constraints it reads are this pass's
    // final ones.
    SideEffect {
        // The clone freezes this pass's constraints, so later recompositions do not alter a set
        // that was already sent.
        val set = RawConstraintSet(containerObject.clone())
        // Until both sets exist, the first snapshot becomes both start and end.
        if (startSet.value == null || endSet.value == null) {
            startSet.value = set
            endSet.value = startSet.value
        } else {
            // trySend does not suspend; if the channel cannot take the set right now, the set is
            // dropped.
            channel.trySend(set)
        }
    }
}
