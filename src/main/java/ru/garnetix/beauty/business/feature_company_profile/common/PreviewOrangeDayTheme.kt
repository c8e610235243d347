package ru.garnetix.beauty.business.feature_company_profile.common

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview annotation of this package's item previews.
 */
@Preview
annotation class PreviewOrangeDayTheme
