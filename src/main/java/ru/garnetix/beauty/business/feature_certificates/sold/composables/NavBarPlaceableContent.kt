/*
 * Supplies the screen's top navigation bar as a composable function object, titled with the sold
 * string. Pressing back sends OnBackClick to onIntent, and that is the only intent it emits.
 */
package ru.garnetix.beauty.business.feature_certificates.sold.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.compose.NavigationBar
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.SoldCertificatesIntent

internal class NavBarPlaceableContent(
    private val onIntent: ((SoldCertificatesIntent) -> Unit),
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {
        NavigationBar(
            backgroundColor = R.color.color_window,
            onBackClick = { onIntent.invoke(SoldCertificatesIntent.OnBackClick) },
            header = stringResource(R.string.sold),
        )
    }
}
