/*
 * Performs the placement pass of a constraint layout by delegating to measurer. The measurables
 * and their placeable map are passed through unchanged.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Размещает элементы [measurables] с помощью [measurer] в области [Placeable.PlacementScope]
 * */
internal class ConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            // performLayout is called as an extension on the placement scope inside
            // with(measurer), so it needs both measurer and scope as receivers.
            scope.performLayout(measurables, placeableMap)
        }
    }
}
