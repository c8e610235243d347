/*
 * Holds two composable lambdas that each draw a TextButton with a label from a string resource and
 * the textNormal14 style recolored blue, passing the caller's click handler through.
 */
package ru.garnetix.beauty.business.feature_menu.settings.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.compose.list_buttons_bottomsheet.TextButton
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_menu.R

/**
 * As vals in an object, each lambda is created once and reused on every access.
 */
internal object GenericMenuComposablesSingletons {
    /**
     * The text and color are looked up inside the lambda, so they follow the current resource
     * configuration.
     */
    internal val helpMaintenanceButton: @Composable (onClick: () -> Unit) -> Unit = { onClick ->
        TextButton(text = stringResource(R.string.help_maintanance), onClick = onClick,
            style = textNormal14().copy(color = colorResource(R.color.blue)))
    }

    internal val helpFaqButton: @Composable (onClick: () -> Unit) -> Unit = { onClick ->
        TextButton(text = stringResource(R.string.help_faq), onClick = onClick,
            style = textNormal14().copy(color = colorResource(R.color.blue)))
    }
}
