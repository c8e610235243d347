package ru.garnetix.beauty.business.feature_salary.main.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi

/**
 * Holds one scheme's row in the calculations list, keyed on the scheme, and animates the row's size
 * when its content changes.
 */
@Composable
internal fun SchemeAnimatedCard(scheme: SalarySchemeUi, content: @Composable () -> Unit) {
    key(scheme.id) {
        Box(modifier = Modifier.animateContentSize()) { content() }
    }
}
