package ru.garnetix.beauty.business.feature_salary_schemes.main.composables

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a screen of this package on the app's background.
 */
@Preview(showBackground = true)
annotation class AppFontPreview
