/*
 * Adapts a measurer into a placement lambda that a layout can run during its placement phase.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class MeasurerPlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Hands placement to the measurer, along with the measured children and the map from each
        // child to its placeable.
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
