/*
 * Stateless single instance that anchors a composable to the parent's top-start corner with a 16dp
 * start margin and a 12dp top margin.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object SaleSettingsTopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, 16.dp)
            top.linkTo(parent.top, 12.dp)
        }
    }
}
