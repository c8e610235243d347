package ru.garnetix.beauty.business.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * A size in pixels as Dp on the current screen density.
 */
@Composable
fun Int.toDp(): Dp = Dp(this / LocalDensity.current.density)

@Composable
fun Float.toDp(): Dp = Dp(this / LocalDensity.current.density)

/**
 * A size in pixels as the number of dp it spans on the current screen density.
 */
@Composable
fun Int.toFloatPx(): Float = this / LocalDensity.current.density
