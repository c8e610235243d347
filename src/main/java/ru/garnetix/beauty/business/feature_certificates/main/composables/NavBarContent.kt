/*
 * Supplies the top navigation bar for the certificates screen: a titled bar in the certificates
 * toolbar colour and two white colours, whose back action becomes an intent.
 */
package ru.garnetix.beauty.business.feature_certificates.main.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.compose.NavigationBar
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesIntent

internal fun NavBarContent(
    onIntent: (CertificatesIntent) -> Unit,
): @Composable () -> Unit = {
    NavigationBar(
        Modifier,
        {
            // Back navigation is not handled here. It is sent as OnBackClick for the intent
            // handler to act on.
            onIntent(CertificatesIntent.OnBackClick)
        },
        stringResource(R.string.certificates),
        R.color.color_certificates_toolbar,
        R.color.white,
        R.color.white,
    )
}
