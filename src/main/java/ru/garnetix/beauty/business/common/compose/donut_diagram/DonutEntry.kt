package ru.garnetix.beauty.business.common.compose.donut_diagram

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * One sector of a [DonutChart]: its value (the sector is its share of the sum), colour and label.
 */
data class DonutEntry(
    val value: Float,
    val color: Color,
    val label: String,
    @DrawableRes val icon: Int? = null,
)
