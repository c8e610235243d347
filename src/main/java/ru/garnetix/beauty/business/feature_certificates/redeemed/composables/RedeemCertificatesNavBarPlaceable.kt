/*
 * Wraps the shared NavigationBar for the written-off certificates screen and supplies its window
 * colour, its header string and a back callback that emits a screen intent.
 */
package ru.garnetix.beauty.business.feature_certificates.redeemed.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.compose.NavigationBar
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.redeemed.mvi.RedeemedCertificatesIntent

/**
 * Navigation bar of the written-off certificates header. Back taps are forwarded as OnBackClick.
 */
@Composable
internal fun RedeemCertificatesNavBarPlaceable(
    onIntent: (RedeemedCertificatesIntent) -> Unit,
) {
    // backgroundColor takes the colour resource id as is, without resolving it here.
    NavigationBar(
        backgroundColor = R.color.color_window,
        onBackClick = { onIntent.invoke(RedeemedCertificatesIntent.OnBackClick) },
        header = stringResource(R.string.written_off),
    )
}
