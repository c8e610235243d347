/*
 * Runs the placement step of a custom ConstraintLayout measure policy by passing the stored
 * measurables and their placeables to Measurer2.performLayout inside the given placement scope.
 */
package ru.garnetix.beauty.business.feature_retention.main.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

internal class DetailsAreaPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, placeableMap)
    }
}
