/*
 * Creates a PickerState once per composition position and keeps it across recompositions, so later
 * value arguments are ignored.
 */
@file:JvmName("PickerStateKt")

package ru.garnetix.beauty.business.common.compose.pickers.time_picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberPickerState(value: String = ""): PickerState {
    return remember { PickerState(value) }
}
